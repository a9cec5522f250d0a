// Stand-in for Firebase JobDispatcher's Job (com.firebase.jobdispatcher): what a job is.
package com.firebase.jobdispatcher;

import android.app.Service;

public final class Job implements JobParameters {
    final Class<? extends Service> service;
    final String tag;
    final boolean recurring;
    final int lifetime;
    /**
     * The stub's driver starts the service at once, ignoring trigger, constraints, lifetime and
     * recurrence, unlike the library.
     */
    final JobTrigger trigger;
    final boolean replaceCurrent;
    final int[] constraints;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        recurring = builder.recurring;
        lifetime = builder.lifetime;
        trigger = builder.trigger;
        replaceCurrent = builder.replaceCurrent;
        constraints = builder.constraints;
    }

    @Override
    public String getTag() {
        return tag;
    }

    public static final class Builder {
        private Class<? extends Service> service;
        private String tag;
        private boolean recurring;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private JobTrigger trigger = Trigger.NOW;
        private boolean replaceCurrent;
        private int[] constraints = new int[0];

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        /**
         * Only a null service or tag is rejected here; the library's builder also runs the
         * dispatcher's validator.
         */
        public Job build() {
            if (service == null || tag == null) {
                throw new IllegalArgumentException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
