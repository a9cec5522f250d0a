/*
 * Describes a user's plan: premium and paid-plan flags, a plan name and three long time values.
 * The constructor or Gson sets these once, and after that they are only read.
 */
package com.valnelio.Models;

import com.google.gson.annotations.SerializedName;

public class MembershipPlan {
    @SerializedName("isPremium")
    private boolean isPremium;

    @SerializedName("subscriptionExpiryTime")
    private long subscriptionExpiryTime;

    @SerializedName("startTime")
    private long startTime;

    @SerializedName("expiryTime")
    private long expiryTime;

    @SerializedName("isOnPaidPlan")
    private boolean isOnPaidPlan;

    @SerializedName("plan")
    private String plan;



    /**
     * Takes every field in declaration order; the class has no setters, so a plan cannot change
     * after it is built.
     */
    public MembershipPlan(boolean isPremium, long subscriptionExpiryTime, long startTime, long expiryTime, boolean isOnPaidPlan, String plan) {
        this.isPremium = isPremium;
        this.subscriptionExpiryTime = subscriptionExpiryTime;
        this.startTime = startTime;
        this.expiryTime = expiryTime;
        this.isOnPaidPlan = isOnPaidPlan;
        this.plan = plan;
    }

    /*
     * isPremium
     * */

    public final boolean isPremium() {
        return isPremium;
    }

    /*
     * subscriptionExpiryTime
     * */

    public final long getSubscriptionExpiryTime() {
        return subscriptionExpiryTime;
    }

    /*
     * startTime
     * */
    public final long getStartTime() {
        return startTime;
    }

    /*
     * expiryTime
     * */
    public final long getExpiryTime() {
        return expiryTime;
    }

    /*
     * isOnPaidPlan
     * */
    public final boolean isOnPaidPlan() {
        return isOnPaidPlan;
    }

    /*
     * plan
     * */
    public final String getPlan() {
        return plan;
    }

    /**
     * Prints plan, subscriptionExpiryTime, startTime, expiryTime and isOnPaidPlan one per line;
     * isPremium is not printed.
     */
    @Override
    public String toString() {
        return "Plan: " + plan + "\nsubscriptionExpiryTime: " + subscriptionExpiryTime + "\nstartTime" +
                startTime + "\nexpiryTime" + expiryTime + "\nisOnPaidPlan" + isOnPaidPlan;
    }


}
