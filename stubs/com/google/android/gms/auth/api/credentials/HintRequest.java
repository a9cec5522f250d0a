// Stand-in for play-services-auth's HintRequest (com.google.android.gms.auth.api.credentials).
package com.google.android.gms.auth.api.credentials;

public final class HintRequest {
    final boolean phoneNumberIdentifierSupported;

    HintRequest(boolean phoneNumberIdentifierSupported) {
        this.phoneNumberIdentifierSupported = phoneNumberIdentifierSupported;
    }

    public static final class Builder {
        private boolean phoneNumberIdentifierSupported;

        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            this.phoneNumberIdentifierSupported = supported;
            return this;
        }

        /**
         * This stub builds even with no identifier enabled; the real build throws
         * IllegalStateException then.
         */
        public HintRequest build() {
            return new HintRequest(phoneNumberIdentifierSupported);
        }
    }
}
