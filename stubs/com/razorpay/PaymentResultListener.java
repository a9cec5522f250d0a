// Stand-in for Razorpay Checkout (com.razorpay), which no registry here serves: no payment can be made, so every
// checkout answers unpaid (the payer cancelled).
package com.razorpay;

public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
