package com.valnelio.MMBilling;

/**
 * The plans PaymentScreen sells through Razorpay: product code, price as a String of whole paise
 * (Rs 99 is "9900"), name for analytics and the stored plan, and the days a payment adds.
 */
public enum PlanType {
    WEEKLY("weekly_plan", "2900", "weekly", 7),
    MONTHLY("monthly_plan", "9900", "monthly", 30),
    QUARTERLY("quarterly_plan", "24900", "quarterly", 90);

    private final String planCode;
    private final String price;
    private final String planName;
    private final int duration;

    PlanType(String planCode, String price, String planName, int duration) {
        this.planCode = planCode;
        this.price = price;
        this.planName = planName;
        this.duration = duration;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getPrice() {
        return price;
    }

    public String getPlanName() {
        return planName;
    }

    public int getDuration() {
        return duration;
    }
}
