/*
 * Lets the user pick a membership plan, rotates a feature carousel, and takes payment through
 * Razorpay Checkout. The subscribe button reads the checked radio button. For weekly, monthly or
 * quarterly, startPayment asks the backend for an order id and purchaseId, and openCheckout opens
 * Checkout with them. Checkout reports back through onPaymentSuccess or onPaymentError, and a
 * success is confirmed with the backend in processPayment. That confirmation either stores the
 * plan and opens the success screen or opens the failure screen. selectedPlan, purchaseId and
 * userApi are written by the earlier steps and read by the later ones, so the steps must run in
 * that order.
 */
package com.valnelio.MMBilling;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.UserApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Models.MembershipPlan;
import com.valnelio.R;
import com.valnelio.Signup.VerifyPhoneDialog;
import com.valnelio.api.FeedbackDialog;
import com.valnelio.callbacks.RefreshListener;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implementing PaymentResultListener is how Checkout, opened with this activity, hands back the
 * payment result.
 */
public class PaymentScreen extends ValneLioBaseActivity implements PaymentResultListener {

    @BindView(R.id.weeklyPlanRadioButton)
    RadioButton weeklyPlanRadioButton;
    @BindView(R.id.monthlyPlanRadioButton)
    RadioButton monthlyPlanRadioButton;
    @BindView(R.id.yearlyPlanRadioButton)
    RadioButton yearlyPlanRadioButton;
    @BindView(R.id.subscribePlusButton)
    TextView subscribePlusButton;
    @BindView(R.id.premium_features_vp)
    ViewPager viewPager;
    @BindView(R.id.payment_progress)
    RelativeLayout payment_progress;
    @BindView(R.id.halfYearlyPlanRadioButton)
    RadioButton halfYearlyPlanRadioButton;
    @BindView(R.id.planSelectionRadioGroup)
    RadioGroup planSelectionRadioGroup;
    @BindView(R.id.halfYearlyPlanRL)
    RelativeLayout halfYearlyPlanRL;
    @BindView(R.id.monthlyPlanRL)
    RelativeLayout monthlyPlanRL;
    @BindView(R.id.weeklyPlanRL)
    RelativeLayout weeklyPlanRL;
    @BindView(R.id.yearlyPlanRL)
    RelativeLayout yearlyPlanRL;
    @BindView(R.id.monthlyPriceText)
    TextView monthlyPriceText;
    @BindView(R.id.weeklyPriceText)
    TextView weeklyPriceText;
    @BindView(R.id.yearlyPriceText)
    TextView annualPriceText;
    @BindView(R.id.halfYearlyPriceText)
    TextView halfYearlyPriceText;
    @BindView(R.id.quarterlyPriceText)
    TextView quarterlyPriceText;
    @BindView(R.id.dots_container)
    LinearLayout dotsConatinerLayout;
    /**
     * These are the four page indicator dots; updateDots creates them on its first call.
     */
    ImageView[] dotViews;
    List<FeatureItem> planFeatures;
    /**
     * Created in startPayment and reused by processPayment, so a payment confirmation needs an
     * earlier startPayment.
     */
    private UserApi userApi;
    private boolean isPaymentStarted = false;
    /**
     * Only the weekly, monthly and quarterly choices set this. It is read by openCheckout, both
     * Checkout callbacks and processPayment.
     */
    private PlanType selectedPlan;
    private boolean isPlanSelected = false;
    private boolean isSubscribed = false;
    private String selectedPlanKey = "";
    private Context context;
    /**
     * This is the backend's reference for the purchase. It comes from the initiate response and is
     * sent back in processTxn and shown in the Checkout description.
     */
    private String purchaseId;
    private String planName = "";
    private FeaturesPagerAdapter featuresAdapter;
    /**
     * Current pager position. It grows with each slide and is reduced modulo 4 only when choosing
     * the active dot.
     */
    private int currentPage = 0;
    private Timer slideTimer;
    private Handler handler;
    private Runnable slideRunnable;
    long lastSwipeTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_screen);
        context = this;
        ButterKnife.bind(this);
        // Preloading lets Razorpay get its checkout resources ready before the first open call.
        Checkout.preload(getApplicationContext());
        String from = getIntent().getStringExtra("from");
        HashMap<String, String> params1 = new HashMap<>();
        // The "from" extra may be absent, in which case the logged value is null.
        params1.put("from", from);
        logEvent("paymentScreenShown", params1);
        planFeatures = new ArrayList<>();
        planFeatures.add(new FeatureItem(R.drawable.mmplus_ad_free, getString(R.string.mmplus_adfree)));
        planFeatures.add(new FeatureItem(R.drawable.mmplus_badge, getString(R.string.mmplus_badge)));
        planFeatures.add(new FeatureItem(R.drawable.mmplus_reactions, getString(R.string.mmplus_reactions)));
        planFeatures.add(new FeatureItem(R.drawable.mmplus_support, getString(R.string.mmplus_support)));
        featuresAdapter = new FeaturesPagerAdapter(planFeatures, this);
        // The view was already bound by ButterKnife; this looks up the same id again.
        viewPager = (ViewPager) findViewById(R.id.premium_features_vp);
        viewPager.setAdapter(featuresAdapter);
        // The first call builds the dots, with dot 0 active, before any page-change event arrives.
        updateDots(0);
        startSlideshow();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                lastSwipeTime = System.currentTimeMillis();
            }

            @Override
            public void onPageSelected(int position) {
                // Each pager position maps onto one of the four dots, matching the four features;
                // for example position 6 gives dot 2. Setting currentPage here means the slideshow
                // carries on from wherever a swipe left the pager.
                int activeDotPosition = position % 4;
                updateDots(activeDotPosition);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        planSelectionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking any plan, whether by its radio button or by tapping its row, enables
                // the subscribe button.
                subscribePlusButton.setEnabled(true);
            }
        });
        updatePriceTexts();
    }

    // Plan prices are held in paise; shown in rupees.
    private void updatePriceTexts() {
        // Each price string must parse as an integer in paise. Integer division drops the paise,
        // so "9900" shows 99 and "4950" shows 49. A non-numeric string throws
        // NumberFormatException.
        int weeklyPrice = Integer.parseInt(PlanType.WEEKLY.getPrice()) / 100;
        int monthlyPrice = Integer.parseInt(PlanType.MONTHLY.getPrice()) / 100;
        int quarterlyPrice = Integer.parseInt(PlanType.QUARTERLY.getPrice()) / 100;
        weeklyPriceText.setText(getString(R.string.mm_plan_price, String.valueOf(weeklyPrice)));
        monthlyPriceText.setText(getString(R.string.mm_plan_price, String.valueOf(monthlyPrice)));
        quarterlyPriceText.setText(getString(R.string.mm_plan_price, String.valueOf(quarterlyPrice)));
        // The button is enabled here even when no radio button is checked.
        subscribePlusButton.setEnabled(true);
    }

    // Advances the feature pager every two seconds after a short initial delay.
    private void startSlideshow() {
        // The Handler is created on the main thread, so posted runnables touch the pager on the UI
        // thread. The Timer's own thread does not touch views; it only posts.
        handler = new Handler();
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                // Resetting at Integer.MAX_VALUE stops the pre-increment below from overflowing to
                // a negative position.
                if (currentPage == Integer.MAX_VALUE) {
                    currentPage = 0;
                }
                // Pre-increment: advances, then shows the next page.
                viewPager.setCurrentItem(++currentPage);
            }
        };

        slideTimer = new Timer();
        // First tick after 500 ms, then one every 2000 ms. Each tick posts a single pager advance.
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(slideRunnable);
            }
        }, 500, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause sets slideTimer to null, and that is what makes this restart the slideshow. On
        // first start onCreate has already created it, so no second timer is added.
        if (slideTimer == null) {
            startSlideshow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cancels the timer and removes any advance already posted but not yet run.
        if (slideTimer != null && handler != null) {
            slideTimer.cancel();
            handler.removeCallbacks(slideRunnable);
        }
    }

    @OnClick
    public void backArrowPress() {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (slideTimer != null && handler != null) {
            // A cancelled Timer cannot be scheduled again, which is why startSlideshow creates a
            // new one.
            slideTimer.cancel();
            handler.removeCallbacks(slideRunnable);
            slideTimer = null;
        }
    }

    @OnClick
    void subscriptionButtonClicked() {
        // With nothing checked the id is -1 and no case matches. The half-yearly and annual cases
        // only record a plan key; they do not call startPayment.
        switch (planSelectionRadioGroup.getCheckedRadioButtonId()) {
            case R.id.yearlyPlanRadioButton:
                logEvent(AnalyticsEvents.ANNUAL_PLAN_CLICKED_ACTION, new HashMap<String, String>());
                selectAnnualPlan();
                break;
            case R.id.weeklyPlanRadioButton:
                logEvent(AnalyticsEvents.WEEKLY_PLAN_CLICKED_ACTION, new HashMap<String, String>());
                selectedPlan = PlanType.WEEKLY;
                startPayment();
                break;
            case R.id.monthlyPlanRadioButton:
                logEvent(AnalyticsEvents.MONTHLY_PLAN_CLICKED_ACTION, new HashMap<String, String>());
                selectedPlan = PlanType.MONTHLY;
                startPayment();
                break;
            case R.id.quarterlyPlanRadioButton:
                logEvent(AnalyticsEvents.QUARTERLY_PLAN_CLICKED_ACTION, new HashMap<String, String>());
                selectedPlan = PlanType.QUARTERLY;
                startPayment();
                break;
            case R.id.halfYearlyPlanRadioButton:
                logEvent(AnalyticsEvents.HALF_YEARLY_PLAN_CLICKED_ACTION, new HashMap<String, String>());
                selectHalfYearlyPlan();
                break;
        }
    }

    private void startPayment() {
        // Unverified users get the phone verification dialog and no request is sent.
        if (AppUtils.isVerifiedUser()) {
            Toast.makeText(context, R.string.please_wait, Toast.LENGTH_LONG).show();
            userApi = getRetrofit().create(UserApi.class);
            // The plan price is sent as the paise string from PlanType, the same value later
            // passed to Checkout as the amount.
            Call<JsonObject> call = userApi.initiateRazorpayTxn(AppUtils.getUserId(context), selectedPlan.getPlanCode(), selectedPlan.getPrice());
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            Log.d("PaymentScreen", "onResponse: body is:  " + response.body().toString());
                            // JsonObject.get returns null for a missing key, so both keys must be
                            // present or getAsString throws inside this callback.
                            String rzpOrderId = response.body().get("razorpay_order_id").getAsString();
                            purchaseId = response.body().get("purchaseId").getAsString();
                            // Checkout opens only after a successful response with a body; every
                            // other outcome is logged and reported with a toast.
                            openCheckout(rzpOrderId);
                        } else {
                            Log.d("PaymentScreen", "onResponse: body is null");
                            Toast.makeText(context, "Could not start payment. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Log.d("PaymentScreen", "onResponse is not successful: " + response.message());
                        Toast.makeText(context, "Could not start payment. Please try again.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.d("PaymentScreen", "onResponse: onFailure:  ", t);
                    Toast.makeText(context, "Could not start payment. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
        } else VerifyPhoneDialog.Companion.show(context);
    }

    private void openCheckout(String orderId) {
        // The test key is used when isApplicationReady() returns true, the live key otherwise.
        String rzpKey = isApplicationReady() ? "rzp_test_YOUR_KEY_ID" : "rzp_live_YOUR_KEY_ID";
        Checkout checkout = new Checkout();
        checkout.setKeyID(rzpKey);
        checkout.setImage(R.drawable.logo);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "PrayerHub");
            options.put("description", "Reference No. #" + purchaseId);
            options.put("image", "https://cdn.prayerhub.example/assets/prayerhub_logo.png");
            options.put("order_id", orderId);
            options.put("currency", "INR");
            // Checkout takes the amount in the smallest currency unit, so the paise string is
            // passed unchanged.
            options.put("amount", selectedPlan.getPrice());
            checkout.open(this, options);
        } catch (Exception e) {
            Log.e("PaymentScreen", "Error in starting Razorpay Checkout", e);
            Toast.makeText(context, "Could not open payment. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick
    public void paymentMsgButtonClicked() {
        logEvent(AnalyticsEvents.PAYMENTPAGE_CHAT_BUTTON_CLICKED, new HashMap<String, String>());
        FeedbackDialog feedbackDialog = new FeedbackDialog(this);
        feedbackDialog.show(getString(R.string.paymentPageMsgText), getString(R.string.contactNumber), new RefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
    }

    @OnClick
    void weeklyPlanSelected() {
        // Tapping a row checks its radio button, and the group listener then enables the subscribe
        // button.
        planSelectionRadioGroup.check(R.id.weeklyPlanRadioButton);
    }

    @OnClick
    void monthlyPlanSelected() {
        planSelectionRadioGroup.check(R.id.monthlyPlanRadioButton);
    }

    @OnClick
    void quarterlyPlanSelected() {
        planSelectionRadioGroup.check(R.id.quarterlyPlanRadioButton);
    }

    @OnClick
    void halfYearlyPlanSelected() {
        planSelectionRadioGroup.check(R.id.halfYearlyPlanRadioButton);
    }

    @OnClick
    void annualPlanSelected() {
        planSelectionRadioGroup.check(R.id.yearlyPlanRadioButton);
    }

    private void selectHalfYearlyPlan() {
        if (AppUtils.isVerifiedUser()) {
            // Records the plan key and resets the flags only; selectedPlan stays as it was and no
            // order is requested.
            selectedPlanKey = "half_yearly_plan";
            isPaymentStarted = false;
            isPlanSelected = true;
        } else VerifyPhoneDialog.Companion.show(context);
    }

    private void selectAnnualPlan() {
        if (AppUtils.isVerifiedUser()) {
            selectedPlanKey = "annual_plan";
            isPaymentStarted = false;
            isPlanSelected = true;
        } else VerifyPhoneDialog.Companion.show(context);
    }

    @OnClick
    public void mmPaymentTnCBtnClick() {
        ActivityNavigator.openWebView(context, "https://www.prayerhub.example/terms.html");
    }

    private static void logInfo(String msg) {
        Log.i("PaymentScreen", msg);
    }

    // Creates the four page indicator dots on first use, otherwise highlights the active one.
    private void updateDots(int activeDotPosition) {
        // The dots are built once, on the first call. setMargins takes pixels, so the 4 px gap
        // does not scale with screen density.
        if (dotViews == null || dotViews.length == 0) {
            dotViews = new ImageView[4];
            for (int i = 0; i < 4; i++) {
                dotViews[i] = new ImageView(this);
                dotViews[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.inactive_dot));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(4, 0, 4, 0);
                dotsConatinerLayout.addView(dotViews[i], lp);
            }
            dotViews[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_dot));
        } else {
            for (ImageView dot : dotViews) dot.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.inactive_dot));
            // activeDotPosition must be between 0 and 3; onPageSelected keeps it in range with %
            // 4.
            dotViews[activeDotPosition].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_dot));
        }
    }

    @Override
    public void onPaymentSuccess(String rzp_payment_id) {
        HashMap<String, String> params = new HashMap<>();
        // selectedPlan was set before startPayment, so it still names the plan that Checkout
        // charged for.
        params.put("plan", selectedPlan.getPlanName());
        params.put("amountInPaise", selectedPlan.getPrice());
        logEvent("rzpPaymentSuccess", params);
        Toast.makeText(context, R.string.please_wait, Toast.LENGTH_SHORT).show();
        processPayment(rzp_payment_id);
    }

    @Override
    public void onPaymentError(int code, String msg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("plan", selectedPlan.getPlanName());
        params.put("amountInPaise", selectedPlan.getPrice());
        params.put("failure_msg", msg);
        params.put("failure_code", String.valueOf(code));
        logEvent("rzpPaymentFailure", params);
    }

    private void processPayment(String paymentId) {
        // The duration is turned into a string by concatenation. userApi and purchaseId come from
        // the startPayment call that preceded Checkout.
        Call<JsonObject> call = userApi.processTxn(AppUtils.getUserId(context), purchaseId, paymentId, selectedPlan.getDuration() + "", selectedPlan.getPrice());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        JsonObject body = response.body();
                        logInfo("purchaseResponse: " + body.toString());
                        // The body must contain "success"; a missing key makes get return null and
                        // getAsBoolean throw.
                        if (body.get("success").getAsBoolean()) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("plan", selectedPlan.getPlanName());
                            params.put("amountInPaise", selectedPlan.getPrice());
                            logEvent("processTxnSuccess", params);
                            // The backend's subscriptionExpiryTime fills two of the constructor
                            // arguments, and the current time fills another.
                            MembershipPlan subscriptionPlan = new MembershipPlan(true, body.get("subscriptionExpiryTime").getAsLong(), System.currentTimeMillis(), body.get("subscriptionExpiryTime").getAsLong(), true, selectedPlan.getPlanName());
                            ValneLioApplication.storePremiumPlan(context, subscriptionPlan);
                            ActivityNavigator.openSubscriptionSuccess(context);
                        } else {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("plan", selectedPlan.getPlanName());
                            params.put("failure_msg", body.toString());
                            logEvent("processTxnFailure", params);
                            ActivityNavigator.openSubscriptionFailure(context);
                        }
                    } else {
                        // Every outcome other than a body with success true ends on the failure
                        // screen, including an empty body and an error status.
                        ActivityNavigator.openSubscriptionFailure(context);
                    }
                } else {
                    ActivityNavigator.openSubscriptionFailure(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                HashMap<String, String> params = new HashMap<>();
                params.put("plan", selectedPlan.getPlanName());
                params.put("failure_msg", t.getMessage());
                logEvent("processTxnFailure", params);
                logInfo("processTxn failed: " + t.getMessage());
                ActivityNavigator.openSubscriptionFailure(context);
            }
        });
    }
}
