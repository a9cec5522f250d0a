/*
 * Shows one temple's page: a collapsing header with the temple's details, member avatars, donation
 * progress and a reactions row, above a two-tab pager with the temple feed and an about page. The
 * launching intent supplies a temple id or code, and loadTemple fetches the temple into the shared
 * templeCallback, which stores the Temple, fills the header and builds the pager. Most later
 * actions read that stored temple and templeId. Donations, reactions, prayers, joining, header
 * photo upload and check-in each send a Retrofit request and then update the shown counts or add
 * an item to the feed fragment from the reply. Check-in goes through login, location, a permission
 * check and a 200 m distance test before a check-in post is opened, and allowBackPress holds back
 * navigation while a donation is in flight.
 */
package com.valnelio.v2.Temples.MainTemplePage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.JsonObject;
import com.valnelio.Activities.AddPostActivity2;
import com.valnelio.Activities.ValneLioBaseActivity;
import com.valnelio.Api.PrayersApi;
import com.valnelio.Api.TemplesApi;
import com.valnelio.Application.ValneLioApplication;
import com.valnelio.Application.ParamMap;
import com.valnelio.CustomViews.DonateBottomSheet;
import com.valnelio.FilePicker.activity.ImagePickActivity;
import com.valnelio.FilePicker.filter.entity.ImageFile;
import com.valnelio.Fragments.PostNCheckinFragment;
import com.valnelio.Fragments.TempleFeedFragment;
import com.valnelio.MiniAppNative.LiveVideo.ReactionItemView;
import com.valnelio.Modals.WelcomeToTempleModal;
import com.valnelio.Models.Member;
import com.valnelio.Models.Reaction;
import com.valnelio.Models.Temple;
import com.valnelio.Models.TemplePhoto;
import com.valnelio.Models.User;
import com.valnelio.Models.contributions.Donation;
import com.valnelio.Models.contributions.Prayer;
import com.valnelio.R;
import com.valnelio.Receivers.UploadImageReceiver;
import com.valnelio.Services.UploadService;
import com.valnelio.Signup.SignupFragment;
import com.valnelio.Signup.VerifyPhoneDialog;
import com.valnelio.Utilities.NetworkUtils;
import com.valnelio.Utilities.SoundUtils;
import com.valnelio.ViewHolders.TempleDetailsViewHolder;
import com.valnelio.callbacks.ReactionsListener;
import com.valnelio.dialog.CheckinErrorDialog;
import com.valnelio.data.KeyValue;
import com.valnelio.util.ActivityNavigator;
import com.valnelio.util.AnalyticsEvents;
import com.valnelio.util.AppUtils;
import com.valnelio.util.FrescoHelper;
import com.valnelio.util.MapHelper;
import com.valnelio.util.ReactionsRepository;
import com.valnelio.util.ShareLinks;
import com.valnelio.util.StoragePermissions;
import com.valnelio.util.UiUtils;
import com.valnelio.v2.Temples.Checkin.TempleCheckinWelcome;
import com.valnelio.v2.Temples.LocationAwareFragment;
import com.theartofdev.edmodo.cropper.CropImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Gets the chosen coin amount from DonateBottomSheet and location requests from the check-in
 * welcome screen through the listener interfaces it implements. The post-adding, progress dialog,
 * toast, analytics and retrofit helpers it calls come from its base activities.
 */
public class TempleHomeFeedActivity extends AddPostActivity2 implements DonateBottomSheet.CoinSelectListener, TempleCheckinWelcome.TempleCheckinListener, TempleCheckinWelcome.LocationRequestListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_back_button)
    TextView toolbarBackButton;
    @BindView(R.id.toolbar_share_button)
    TextView toolbarShareButton;
    @BindView(R.id.share_button)
    TextView shareButton;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.progressToReachTarget)
    ProgressBar progressToReachTarget;
    @BindView(R.id.backdrop)
    View backdrop;
    @BindView(R.id.reactionsLayout)
    LinearLayout reactionsLayout;
    @BindView(R.id.main_content)
    View main_content;
    @BindView(R.id.progressbar_container)
    View progress_container;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.progress_message)
    TextView progress_message;
    @BindView(R.id.progress_subtext)
    TextView progress_message_subtext;
    @BindView(R.id.retry_message)
    TextView retry_message;
    @BindView(R.id.targetCoins)
    TextView targetCoins;
    @BindView(R.id.reactions_animation_view)
    View reactions_animation_view;
    @BindView(R.id.xDonors)
    TextView xDonors;
    @BindView(R.id.xCoinsDonatedYet)
    TextView xCoinsDonatedYet;
    @BindView(R.id.donation_success_card_view)
    TextView donationSuccessCV;
    @BindView(R.id.donationTermsAndConditionsText)
    TextView donationTermsAndConditionsText;
    /**
     * Kept in a field so onDestroy can detach its callback. Each photo upload replaces it with a
     * new receiver.
     */
    UploadImageReceiver uploadReceiver;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.enterPrayerET)
    EditText enterPrayerET;
    /**
     * Created only after a temple has loaded. The donation, prayer and join callbacks reach the
     * feed and post fragments through it, so those paths assume a load has already succeeded.
     */
    private TemplePagerAdapter pagerAdapter;
    /**
     * Weak reference to this activity. Many calls cast its target back to ValneLioBaseActivity to
     * reach the progress dialog and logEvent; the logEvent override below still runs because the
     * target is this instance.
     */
    private WeakReference<Context> contextRef;
    private Activity activity;
    private Temple temple;
    /**
     * Taken from the TEMPLE_ID extra, or from the loaded temple once the by-code path finishes. It
     * goes into each donation, reaction, prayer and image request, and into every event logged
     * through this class.
     */
    private long templeId;
    private int screenWidth;
    /**
     * Records what to resume once storage permission request 101 is granted. Only the image-pick
     * value is acted on in onRequestPermissionsResult.
     */
    private int pendingRequestCode = 0;
    /**
     * Request code for ImagePickActivity. It is also the value pendingRequestCode is compared
     * against when the permission result arrives.
     */
    private int imagePickRequestCode = 81;
    private int cropRequestCode = 82;
    /**
     * Read from the launch extras. The first successful load shows the welcome modal and clears
     * this flag, so a later reload does not show it again.
     */
    private Boolean showWelcomeModal = false;
    /**
     * When true, loadTemple fetches by templeCode instead of by templeId.
     */
    private boolean hasTempleCode = false;
    private String templeCode;
    /**
     * Set from AppUtils.isTempleMember when the temple loads, and set to true after a join whose
     * reply carries a membership.
     */
    private boolean isAdmin = false;
    /**
     * Cleared by onCoinSelected before a donation request is sent, so onBackPressed skips the
     * normal back handling. It is set again on failure, on a rejected donation, or when the
     * success popup appears.
     */
    private boolean allowBackPress = true;
    private TempleDetailsViewHolder detailsViewHolder;
    /**
     * Last fix delivered by LocationAwareFragment. checkInIfNearTemple measures the temple's
     * distance against it.
     */
    private Location userLocation;
    /**
     * One callback shared by the by-id and by-code loads, so both fill the screen the same way.
     */
    private Callback<Temple> templeCallback = new Callback<Temple>() {
        @Override
        public final void onResponse(Call<Temple> call, Response<Temple> response) {
            // Only a successful reply with a non-null body fills the screen. A successful reply
            // with an empty body changes nothing and leaves the loading state showing.
            if (response.isSuccessful()) {
                temple = response.body();
                if (temple != null) {
                    // Overwrites templeId so a temple opened by code gets its real id before any
                    // later request or logged event uses it.
                    templeId = temple.getId();
                    isAdmin = AppUtils.isTempleMember(temple);
                    toolbarTitle.setText(temple.getName());

                    // Builds the donation note from the temple's own donation threshold, so each
                    // temple shows its own coin target in the text.
                    String donationDiscript = "Temple Connect team will donate Rs.101/- on every " + temple.getDonationThreshold() +
                            " coins donated. T&C applied.";
                    SpannableString spannableString = new SpannableString(donationDiscript);
                    ClickableSpan termsAndConditionsClick = new ClickableSpan() {
                        @Override
                        public final void onClick(View view) {
                            ActivityNavigator.openWebView(TempleHomeFeedActivity.this, "https://terms.example/donation");
                        }
                    };
                    // Both spans run from the start of "T&C" to the start of " applied", so they
                    // cover exactly the three characters T&C. Those characters are colored blue
                    // and open the terms web view when tapped.
                    spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), donationDiscript.indexOf("T&C"), donationDiscript.indexOf(" applied"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(termsAndConditionsClick, donationDiscript.indexOf("T&C"), donationDiscript.indexOf(" applied"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    donationTermsAndConditionsText.setText(spannableString);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps. Without it
                    // the text is colored but inert.
                    donationTermsAndConditionsText.setMovementMethod(LinkMovementMethod.getInstance());
                    donationTermsAndConditionsText.setHighlightColor(Color.BLUE);

                    // Counts are turned into strings by concatenating with an empty string before
                    // they go into the TextViews.
                    String x = "" + temple.getNoOfDonations();
                    xDonors.setText(x);
                    // Draws the bar from the temple's current coin total, which updateProgress
                    // scales against the donation threshold.
                    updateProgress(temple.getCoins());
                    x = "" + temple.getCoins();
                    xCoinsDonatedYet.setText(x);
                    x = "" + temple.getTotalDonationsSoFar();
                    // The adapter's constructor reads both temple and user, so it can only be
                    // built here, after temple has been assigned.
                    pagerAdapter = new TemplePagerAdapter(getSupportFragmentManager());
                    mViewPager.setAdapter(pagerAdapter);
                    // setupTabs needs the adapter already attached, because it reads the tab views
                    // that setupWithViewPager creates.
                    setupTabs(mViewPager);
                    // Passing true also logs the screen-shown event for the first tab.
                    bindTemple(true);
                    // The flag is cleared before the modal opens so that a later reload does not
                    // show it again.
                    if (showWelcomeModal) {
                        showWelcomeModal = false;
                        showWelcomeToTemple();
                    }
                }
            } else {
                // A failed lookup by code ends in a dialog whose OK button closes the activity. A
                // failed lookup by id shows the retry state instead.
                if (templeCode != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.temple_not_found_with_code).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

                    builder.show();
                } else {
                    showLoadError();
                }
            }
        }

        @Override
        public final void onFailure(Call<Temple> call, Throwable t) {
            // Network or parse failures go to the same retry screen as a failed lookup by id.
            showLoadError();
        }
    };

    boolean pendingFlag = false;
    /**
     * The current user, read in onCreate. Its id goes into the donation, reaction, prayer and
     * share requests, and the pager adapter reads it as well.
     */
    private User user;

    /**
     * Computes the bar's percent of the temple's donation threshold. Small positive totals are
     * raised to a minimum so the bar shows a sliver instead of nothing.
     */
    private void updateProgress(int coins) {
        int progress = 0;
        try {
            // With a threshold of 10000, a total of 40 coins is treated as 100, giving 1 percent.
            // With a threshold of 50000, 200 coins becomes 500, also 1 percent. Totals at or above
            // those floors, or zero, are used as they are.
            if (coins > 0 && coins < 100 && temple.getDonationThreshold() == 10000) {
                coins = 100;
            } else if (coins > 0 && coins < 500 && temple.getDonationThreshold() == 50000) {
                coins = 500;
            }
            // Float division keeps fractions: 2500 coins of a 10000 threshold gives 0.25, times
            // 100, which is 25. The cast then drops any remaining fraction.
            progress = (int) (((float) coins / temple.getDonationThreshold()) * 100);
        } catch (Exception e) {
        }
        // If anything in the try block throws, such as a null temple, progress stays 0 and the bar
        // is emptied.
        progressToReachTarget.setProgress(progress);

    }

    /**
     * Donating needs a logged-in user. Otherwise the phone verification dialog opens and no sheet
     * is shown.
     */
    @OnClick
    public void btnDonateClicked() {
        if (AppUtils.isLoggedIn()) {
            showDonateSheet();
        } else {
            VerifyPhoneDialog.Companion.show(TempleHomeFeedActivity.this);
        }
    }

    /**
     * The sheet reports the chosen amount back through onCoinSelected.
     */
    private void showDonateSheet() {
        DonateBottomSheet modal = new DonateBottomSheet();
        modal.show(getSupportFragmentManager(), "donateBottomSheet");
    }

    /**
     * Sends the donation, and on success plays the coin animation and sound, shows a success
     * popup, adds a donation item to the feed and updates the header counts locally without
     * reloading the temple.
     */
    private void donateCoins(final int coins) {
        ValneLioApplication.getRetrofit()
                .create(TemplesApi.class)
                .userDonationToTemple(user.getId(), coins, templeId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            // A successful reply is expected to carry a body, because toString is
                            // called on it here.
                            Log.d("donation_response", "onResponse: " + response.body().toString());
                            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.mm_coin);
                            // Emits one coin particle per donated coin, each living 1500 ms, so a
                            // 50-coin gift throws 50 coins.
                            new com.plattysoft.leonids.ParticleSystem(activity, coins, drawable, 1500)
                                    .setAcceleration(-0.0005f, 90)
                                    .setSpeedRange(0.005f, 0.001f)
                                    .setFadeOut(200, new AccelerateInterpolator())
                                    .setScaleRange(0.4f, 0.8f)
                                    .oneShot(reactions_animation_view, 20);
                            // A local Donation model is built from the current user's details so
                            // the feed can show the gift without fetching it again.
                            final Donation donation = new Donation();
                            donation.setCoins(coins);
                            donation.setUserImage(user.getImageUrl());
                            donation.setUserName(user.getName());
                            donation.setUserId(new Long(user.getId()).intValue());
                            // Temple donate success modal
                            LayoutInflater inflater = (LayoutInflater) activity.getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);
                            View donate_modal_View = inflater.inflate(R.layout.overlay_dialog_on_donation_success, null);
                            View rootView = donate_modal_View.findViewById(R.id.donation_success_card_view);
                            // The popup is built now but shown only after the delay below.
                            final PopupWindow finalPopupWindow = new PopupWindow(donate_modal_View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            final View finalRootView;
                            if (rootView != null) {
                                finalRootView = rootView.getRootView();
                                // The 1500 ms delay matches the particle lifetime, so the popup
                                // appears as the coins finish. Back navigation is allowed again at
                                // the same moment.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        allowBackPress = true;
                                        finalPopupWindow.showAtLocation(finalRootView, Gravity.CENTER, 0, 0);
                                    }
                                }, 1500);
                            }
                            ImageView closeBtn = (ImageView) donate_modal_View.findViewById(R.id.closeBtn);
                            TextView shareBtn = (TextView) donate_modal_View.findViewById(R.id.shareBtn);
                            closeBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    finalPopupWindow.dismiss();
                                }
                            });
                            shareBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    // Passing true picks the donation share message in
                                    // onShareLinkReady.
                                    shareTemple(true);
                                }
                            });
                            AppUtils.playCoinSound(TempleHomeFeedActivity.this);

                            // The feed fragment gets the new donation item directly, without a
                            // feed reload.
                            pagerAdapter.getFeedFragment().addPost(donation);

                            if (temple != null) {
                                // The stored total is updated so later donations add on top of it.
                                // For example, 900 + 100 gives 1000, which is 10 percent of a
                                // 10000 threshold.
                                int newCoins = temple.getCoins() + coins;
                                temple.setCoins(newCoins);
                                xCoinsDonatedYet.setText(String.valueOf(newCoins));

                                // The label shows one more donor than the temple's count. The
                                // Temple's own donation count is left as it was.
                                int donorCount = temple.getNoOfDonations() + 1;
                                xDonors.setText(String.valueOf(donorCount));

                                HashMap<String, String> params = new HashMap<>();
                                params.put("Amount", coins + "");
                                logEvent(AnalyticsEvents.TEMPLE_DONATION_DONE, params);

                                //update progress bar
                                updateProgress(newCoins);


                            }
                        } else {
                            // Any unsuccessful reply is reported as insufficient coins, and back
                            // navigation is allowed again.
                            ValneLioBaseActivity.showToast(activity, getString(R.string.insufficient_coins_text));
                            allowBackPress = true;

                        }
                    }

                    @Override
                    public final void onFailure(Call<JsonObject> call, Throwable t) {
                        ValneLioBaseActivity.showToast(activity, getString(R.string.nw_error_unknown));
                        allowBackPress = true;
                    }
                });
    }

    @OnClick
    void onRetryClick(View v) {
        // Runs the same loading path as the first open, so the choice between code and id still
        // applies.
        loadTemple();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temple_home_feed);
        // Views must be bound before anything below touches them, including the detail view holder
        // built on the backdrop.
        ButterKnife.bind(this);
        this.activity = this;
        // Intent extras are read before the load so that templeId, templeCode and the welcome flag
        // are set when loadTemple runs.
        readIntentExtras(getIntent());
        contextRef = new WeakReference<Context>(this);
        detailsViewHolder = new TempleDetailsViewHolder(backdrop, contextRef.get());
        setupToolbarButtons();
        user = ValneLioApplication.getCurrentUser();
        if (showWelcomeModal) {
            Log.i("MMModal", "Non Founding Member");
        }

        screenWidth = AppUtils.getScreenDimension(contextRef.get(), "width");

        // The temple load and the reactions load start together and fill different parts of the
        // screen independently.
        loadTemple();
        loadReactions();
        // Logs a screen-shown event on each page change. The page name comes from the position: 0
        // is "all" and 1 is "fromTemple", and a position with no case logs only the temple id.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int i) {
                ParamMap params = new ParamMap();
                switch (i) {
                    case 0:
                        params.put("page", "all");
                        break;
                    case 1:
                        params.put("page", "fromTemple");
                        break;
                    case 2:
                        params.put("page", "photo");
                        break;
                    case 3:
                        params.put("page", "video");
                        break;
                    case 4:
                        params.put("page", "information");
                        break;
                }
                logEvent(AnalyticsEvents.TEMPLE_SCREEN_SHOWN, params);
            }

            @Override
            public final void onPageScrolled(int i, float v, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Loads the reaction list for the saved language and rebuilds the reactions row. Each shown
     * reaction plays a sound and sends itself when tapped.
     */
    private void loadReactions() {
        String language = AppUtils.getStringPref(this, "language");
        ReactionsRepository repository = new ReactionsRepository(this);
        repository.loadReactions(System.currentTimeMillis(), language, new ReactionsListener() {
            @Override
            public final void onReactionsReceived(List<Reaction> reactions) {
                LinearLayout reactionsLayout = TempleHomeFeedActivity.this.reactionsLayout;
                // Clears the row first so a repeated delivery does not duplicate the icons.
                reactionsLayout.removeAllViews();
                Iterator<Reaction> iterator = reactions.iterator();
                while (iterator.hasNext()) {
                    final Reaction reaction = iterator.next();
                    ReactionItemView reactionItemView = new ReactionItemView(getApplicationContext());
                    // Reactions whose name key is "Like" are not bound and not added to the row.
                    if (!reaction.getNameKey().equals("Like")) {
                        reactionItemView.bind(reaction);
                        reactionsLayout.addView(reactionItemView.getView());
                    }
                    reactionItemView.setOnReactionClickListener(new ReactionItemView.OnReactionClickListener() {
                        @Override
                        public final void onReactionClick(Reaction reaction) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("type", reaction.getName());
                            logEvent(AnalyticsEvents.TEMPLE_REACTION_DONE, params);
                            // A fresh player is made for each tap and released when it finishes
                            // playing, so overlapping taps each get their own sound.
                            MediaPlayer player = SoundUtils.createReactionPlayer(TempleHomeFeedActivity.this);
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public final void onCompletion(MediaPlayer player) {
                                    player.release();
                                }
                            });
                            player.start();
                            // Logging, sound and sending all happen on the same tap, before any
                            // reply from the server.
                            sendReaction(reaction);
                        }
                    });
                }
            }
        });
    }

    /**
     * Plays a particle burst with the reaction's static image, then posts the reaction. The post
     * does not wait for the image to load.
     */
    public final void sendReaction(Reaction reaction) {
        ValneLioApplication.getLocalStore().loadImage(reaction.getStatic_url(), new ReactionsRepository.ImageLoadListener() {
            @Override
            public final void onSuccess(Object drawable) {
                // 100 particles, each living 3000 ms, drawn from the loaded image.
                new com.plattysoft.leonids.ParticleSystem(activity, 100, (Drawable) drawable, 3000)
                        .setAcceleration(-0.0005f, 90)
                        .setSpeedRange(0.005f, 0.001f)
                        .setFadeOut(200, new AccelerateInterpolator())
                        .setScaleRange(0.4f, 0.8f)
                        .oneShot(reactions_animation_view, 20);
            }

            @Override
            public final void onFailure() {
                Log.d("KREACTIONS", "Failed to get drawable");
            }
        });
        // The request is sent whether or not the image loaded.
        postReaction(reaction.getId());
    }

    /**
     * Posts the reaction for the current user and temple. Any awards returned in the reply are
     * shown through AppUtils.
     */
    private void postReaction(int reactionId) {
        ValneLioApplication.getRetrofit()
                .create(TemplesApi.class)
                .postUserReactionOnTemple(user.getId(), templeId, reactionId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            JsonObject responseJson = response.body();
                            if (responseJson != null) {
                                // A successful reply with an empty body shows nothing.
                                AppUtils.showAwardsFromJson(activity, responseJson);
                            }
                        }
                    }

                    @Override
                    public final void onFailure(Call<JsonObject> call, Throwable t) {
                        ValneLioBaseActivity.showToast(activity, getString(R.string.nw_error_unknown));
                    }
                });
    }

    /**
     * Hides the keyboard and logs the prayer event on every tap, before the login and empty-text
     * checks.
     */
    @OnClick
    void sendPrayerButtonClicked() {
        AppUtils.hideKeyboard(activity, enterPrayerET);
        HashMap<String, String> params = new HashMap<>();
        logEvent(AnalyticsEvents.TEMPLE_PRAYER_DONE, params);
        if (AppUtils.isLoggedIn()) {
            // Trimming means input of only spaces counts as empty and is refused with a toast.
            if (!enterPrayerET.getText().toString().trim().isEmpty()) {
                createPrayer();
            } else {
                showToast(TempleHomeFeedActivity.this, getString(R.string.empty_prayer_error_msg));
            }

        } else {
            VerifyPhoneDialog.Companion.show(TempleHomeFeedActivity.this);
        }
    }

    /**
     * Posts the trimmed prayer text, then builds a Prayer from the reply's user object and title
     * and adds it to the first feed tab.
     */
    private void createPrayer() {
        HashMap<String, String> params = new HashMap<>();
        logEvent(AnalyticsEvents.CREATE_PRAYER_CLICKED, params);
        ValneLioApplication.getRetrofit()
                .create(PrayersApi.class)
                .createPrayer(user.getId(), enterPrayerET.getText().toString().trim(), templeId)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The progress dialog is dismissed before the reply is handled, on success
                        // and on failure alike.
                        dismissProgressDialog();
                        if (response.isSuccessful()) {
                            Log.d("donation_response2", "onResponse: " + response.body().toString());
                            JsonObject responseJson = response.body();
                            if (responseJson != null) {
                                AppUtils.showAwardsFromJson(activity, responseJson);
                                // The reply is read as an object with a nested "user" holding
                                // imageUrl, name and id, plus a top-level "title".
                                JsonObject response_values = responseJson.getAsJsonObject("user");
                                String user_imgUrl = response_values.get("imageUrl").getAsString();
                                String title_of_prayer = responseJson.get("title").getAsString();
                                String user_name = response_values.get("name").getAsString();
                                Prayer userPrayer = new Prayer();
                                userPrayer.setUserImage(user_imgUrl);
                                userPrayer.setTitle(title_of_prayer);
                                userPrayer.setUserName(user_name);
                                userPrayer.setUserId(response_values.get("id").getAsInt());
                                // Switches to the feed page first so the new prayer is visible
                                // where it is added.
                                if (mViewPager.getCurrentItem() != 0) {
                                    mViewPager.setCurrentItem(0);
                                }
                                pagerAdapter.getFeedFragment().addEvent(userPrayer);
                                // The input is cleared only after the prayer has been added to the
                                // feed.
                                enterPrayerET.setText("");

                                ValneLioBaseActivity.showToast(activity, getString(R.string.prayerPostedMessage));
                            }
                        } else {
                            // Any unsuccessful reply shows the minimum-prayer message.
                            ValneLioBaseActivity.showToast(activity, getString(R.string.minPrayerErrorMessage));
                        }
                    }

                    @Override
                    public final void onFailure(Call<JsonObject> call, Throwable t) {
                        dismissProgressDialog();
                        ValneLioBaseActivity.showToast(activity, getString(R.string.nw_error_unknown));
                    }
                });
    }

    /**
     * Every event logged through this activity gets the temple id added. For example, templeId 42
     * adds "templeId" = "42". The caller's map is changed in place, and before a by-code load
     * finishes the id is still 0.
     */
    @Override
    public final void logEvent(String event, HashMap<String, String> params) {
        params.put("templeId", String.valueOf(templeId));
        super.logEvent(event, params);
    }

    private void readIntentExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        // A TEMPLE_ID of 0 counts as absent, so templeId keeps its default.
        if (intent.getLongExtra("TEMPLE_ID", 0) != 0) {
            templeId = intent.getLongExtra("TEMPLE_ID", 0);
        }

        // Any TEMPLECODE extra, even when a TEMPLE_ID is also present, makes the load go by code.
        if (intent.getStringExtra("TEMPLECODE") != null) {
            hasTempleCode = true;
            templeCode = intent.getStringExtra("TEMPLECODE");
        }

        if (bundle != null) {
            // Bundle.getBoolean returns false when the key is missing, so the modal is off unless
            // the caller asks for it.
            showWelcomeModal = bundle.getBoolean("showWelcomeForNonFoundingMember");
        }
    }

    /**
     * Puts the screen into its loading state, then fetches by code if one was supplied or by id
     * otherwise. Both paths report to templeCallback.
     */
    private void loadTemple() {
        progress_message.setText(getString(R.string.progress_message_loading));
        progress_container.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.VISIBLE);
        progress_message_subtext.setVisibility(View.GONE);
        retry_message.setVisibility(View.GONE);
        main_content.setVisibility(View.GONE);
        if (!hasTempleCode) {
            loadTempleById();
            return;
        }
        loadTempleByCode();
    }

    /**
     * Notes that the image picker is what to resume, then opens it at once if storage permission
     * is already held. Otherwise it waits for onRequestPermissionsResult with code 101.
     */
    private void checkPhotoPermission() {
        logEvent(AnalyticsEvents.UPLOAD_TEMPLE_PHOTO_CLICKED, new HashMap<String, String>());
        pendingRequestCode = imagePickRequestCode;
        if (!StoragePermissions.checkStoragePermission(this, 101)) {
            return;
        }
        openImagePicker();
    }

    private void openImagePicker() {
        Intent intent = new Intent(this, ImagePickActivity.class);
        // Asks the picker for camera access, folder browsing and at most one image.
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        startActivityForResult(intent, imagePickRequestCode);
    }

    /**
     * Handles three results: a picked image, which is sent on to cropping; request code 8346,
     * which continues check-in after sign-up; and the crop result, which is uploaded as the temple
     * photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == imagePickRequestCode && resultCode == Activity.RESULT_OK) {
            ArrayList<ImageFile> imageFiles;
            // A result with no "image" list is ignored.
            imageFiles = data.getParcelableArrayListExtra("image");
            if (imageFiles == null) {
                return;
            }

            // The network state is refreshed before it is checked, so an upload is not started
            // offline. Only the first picked file is cropped.
            NetworkUtils.refresh();
            if (NetworkUtils.isOnline(getApplicationContext())) {
                CropImage.activity(Uri.fromFile(new File(imageFiles.get(0).getPath())))
                        .start(this);
            } else {
                Toast.makeText(this, getString(R.string.internet_issue_text), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 8346) {
            if (resultCode == RESULT_OK) {
                try {
                    signupFragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Dismiss failures are only printed, so locating still runs even when the fragment
                // is already gone.
                locateUser();
            } else {
                Toast.makeText(this, getString(R.string.retryText), Toast.LENGTH_SHORT).show();
            }
            return;
        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            // The crop result arrives under request code 203, and the local path of its Uri is
            // what gets uploaded.
            String croppedImagePath = CropImage.getActivityResult(data).getUri().getPath();
            uploadTempleImage(croppedImagePath);
        }
    }

    /**
     * Code 101 resumes the image pick, and code 302 resumes the check-in. Other codes go to the
     * base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // An empty results array, which Android reports when the request is cancelled, is
                // treated like a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Opens the picker only when that is what the permission was requested for.
                    if (pendingRequestCode == imagePickRequestCode) {
                        openImagePicker();
                    }

                } else {
                    Toast.makeText(contextRef.get(), getString(R.string.permission_photos_text), Toast.LENGTH_LONG).show();
                }
                break;
            }
            // On a grant, check-in runs again with the location already stored in userLocation.
            case 302: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkInIfNearTemple();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.permission_photos_text), Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Uploads the cropped file through UploadService, then saves the returned URL as the temple
     * image and redraws the header from the updated Temple in the reply.
     */
    private void uploadTempleImage(String imageUrl) {
        ((ValneLioBaseActivity) contextRef.get()).progressDialog.setMessage(getResources().getString(R.string.wait_to_update_temple));
        ((ValneLioBaseActivity) contextRef.get()).progressDialog.show();

        new WeakReference<Context>(contextRef.get());
        // The receiver's Handler is created on this thread, so the result callback runs on the
        // main thread.
        uploadReceiver = new UploadImageReceiver(new Handler());
        uploadReceiver.setReceiver(new UploadImageReceiver.OnResultCallback() {
            @Override
            public final void onResult(int resultCode, Bundle resultData) {
                switch (resultCode) {
                    case 1:
                        // Result 1 carries the uploaded URLs in "uploadedFilesUrlList". Only the
                        // first one is used, because only one file was sent.
                        final String imageUrl = ((ArrayList) resultData.get("uploadedFilesUrlList")).get(0).toString();
                        getRetrofit()
                                .create(TemplesApi.class)
                                .updateTempleImage(ValneLioApplication.getCurrentUser().getId(), templeId, imageUrl)
                                .enqueue(new Callback<Temple>() {
                                    @Override
                                    public final void onResponse(Call<Temple> call, Response<Temple> response) {
                                        ((ValneLioBaseActivity) contextRef.get()).progressDialog.hide();
                                        // An unsuccessful update only hides the dialog and leaves
                                        // the old header in place.
                                        if (response.isSuccessful()) {
                                            Temple temple = response.body();
                                            // The reply replaces the stored temple before
                                            // bindTemple reads it.
                                            TempleHomeFeedActivity.this.temple = temple;
                                            bindTemple(false);
                                        }
                                    }

                                    @Override
                                    public final void onFailure(Call<Temple> call, Throwable t) {
                                        Log.d("CallBack", " Throwable is " + t);
                                        ((ValneLioBaseActivity) contextRef.get()).progressDialog.hide();
                                        Toast.makeText(contextRef.get(), getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                                    }
                                });
                        break;
                    case 0:
                        // Result 0 means the upload failed. The dialog is hidden and a failure
                        // toast shown.
                        Log.i("Failed", "Imaged upload");
                        ((ValneLioBaseActivity) contextRef.get()).progressDialog.hide();
                        Toast.makeText(contextRef.get(), getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });


        Intent intent = new Intent(Intent.ACTION_SYNC, null, contextRef.get(), UploadService.class);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("receiver", uploadReceiver);
        // makeAPost false asks the service only to upload the file and return its URL, without
        // creating a feed post.
        intent.putExtra("makeAPost", false);
        intent.putExtra("objectType", "image");
        contextRef.get().startService(intent);
    }

    /**
     * Joins the temple for the current user. On success it stores the returned Temple, shows the
     * welcome modal, rebinds the header and refreshes the post fragment. On an error reply it
     * shows the server's "error" text in a dialog.
     */
    public final void joinTemple(long mTempleId) {
        ((ValneLioBaseActivity) contextRef.get()).progressDialog.setMessage(getResources().getString(R.string.wait_to_join_temple));

        ((ValneLioBaseActivity) contextRef.get()).progressDialog.show();
        ((ValneLioBaseActivity) contextRef.get()).logEvent(AnalyticsEvents.JOIN_THIS_TEMPLE_CLICKED, new HashMap<String, String>());
        ValneLioBaseActivity.getRetrofit()
                .create(TemplesApi.class)
                .joinTemple(AppUtils.getUserId(contextRef.get()), mTempleId)
                .enqueue(new Callback<Temple>() {
                    @Override
                    public final void onResponse(Call<Temple> call, Response<Temple> response) {
                        Log.d("CallBack", " response is " + response.code());
                        if (response.isSuccessful()) {
                            Temple t = response.body();
                            // A non-null membership in the reply makes this user an admin for this
                            // screen.
                            if (t.getUserMembership() != null) {
                                isAdmin = true;
                            }
                            temple = t;
                            ((ValneLioBaseActivity) contextRef.get()).progressDialog.dismiss();
                            showWelcomeToTemple();                         // As temple admission completed
                            bindTemple(false);

                            // The post fragment is given the updated temple before refreshing, so
                            // its feed reflects the new membership.
                            if (pagerAdapter.postFragment != null) {
                                pagerAdapter.postFragment.setTemple(temple);
                                pagerAdapter.postFragment.refreshFeed();
                            }
                        } else {
                            try {
                                ((ValneLioBaseActivity) contextRef.get()).progressDialog.dismiss();
                                // The error body is parsed as JSON and its "error" field is shown.
                                // If parsing fails, the exception is only printed and no dialog
                                // appears.
                                JSONObject jObjError = new JSONObject(response.errorBody().string());
                                Log.i("error", jObjError.toString());
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(contextRef.get());
                                builder.setTitle("");
                                builder.setMessage(
                                        jObjError.getString("error"))
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                builder.create().show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public final void onFailure(Call call, Throwable t) {
                        Log.d("CallBack", " Throwable is " + t);
                        try {
                            ((ValneLioBaseActivity) contextRef.get()).progressDialog.dismiss();
                            Toast.makeText(contextRef.get(), contextRef.get().getResources().getString(R.string.toast_message_failed), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the welcome modal with the temple's name. Any failure to start it is caught and
     * printed.
     */
    private void showWelcomeToTemple() {
        try {
            Intent intent = new Intent(this, WelcomeToTempleModal.class);
            intent.putExtra("templeName", temple.getName());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches from the loading state to the content and fills the header from the stored temple.
     * Passing true also logs the first tab as shown.
     */
    private void bindTemple(boolean alsoUpateFeed) {
        // The donate button is hidden first, then shown again below only when donations are
        // enabled.
        detailsViewHolder.getDonateButton().setVisibility(View.GONE);
        progress_container.setVisibility(View.GONE);
        main_content.setVisibility(View.VISIBLE);

        //Toolbar collapsing title set
        collapsing_toolbar.setTitle(temple.getName());

        //update UI
        detailsViewHolder.getTempleName().setText(temple.getName());
        // A second address line is added after a comma only when it is not empty. For example,
        // "Main St" with "Block B" gives "Main St, Block B", and with an empty second line just
        // "Main St".
        detailsViewHolder.getTempleAddress().setText(temple.getAddress() + (temple.getAddress2().isEmpty() ? "" : (", " + temple.getAddress2())));

        if (temple.isDonationEnabled()) {
            detailsViewHolder.getDonateButton().setVisibility(View.VISIBLE);
        } else {
            detailsViewHolder.getDonateButton().setVisibility(View.GONE);
        }

        // The temple's own image is used first, then the last entry of its photo list. With
        // neither, the no-image container is shown.
        if (temple.getImageUrl() != null && !temple.getImageUrl().isEmpty()) {
            loadHeaderImage(temple.getImageUrl());
        } else if (temple.getPhotos() != null && temple.getPhotos().size() > 0) {
            loadHeaderImage(((TemplePhoto) temple.getPhotos().get(temple.getPhotos().size() - 1)).getPlacesPhotoString());
        } else {
            detailsViewHolder.getNoImageHeaderContainer().setVisibility(View.VISIBLE);
        }

        String x = temple.getMemberCount() + " " + getString(R.string.temple_members);

        populateMembers(detailsViewHolder, temple);

        // Admins get the add-photo button, and this temple's id is saved as the "templeAdminOf"
        // preference.
        if (AppUtils.isTempleAdmin(temple)) {
            detailsViewHolder.getAddPhotoButton().setVisibility(View.VISIBLE);
            detailsViewHolder.getAddPhotoButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    checkPhotoPermission();
                }
            });
            AppUtils.savePref(this, "templeAdminOf", Long.valueOf(templeId));
        } else {
            // For a non-admin, the preference is reset to 0 only when it currently names this
            // temple, so another temple's saved value is kept.
            if (AppUtils.getLongPref(this, "templeAdminOf") == temple.getId()) {
                if (!AppUtils.isTempleAdmin(temple)) {
                    AppUtils.savePref(this, "templeAdminOf", Long.valueOf(0));
                }
            }
            detailsViewHolder.getAddPhotoButton().setVisibility(View.GONE);
        }

        // The join button stays hidden, though its click handler is still set below.
        detailsViewHolder.getJoinTempleButton().setVisibility(View.GONE);
        detailsViewHolder.getJoinTempleButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                logEvent(AnalyticsEvents.BECOME_ADMIN_TEMPLE_CLICKED, new ParamMap());
                joinTemple(temple.getId());
            }
        });
        // Only the first bind after a load logs the screen-shown event. Rebinds after a join or
        // photo upload pass false.
        if (alsoUpateFeed) {
            logEvent(AnalyticsEvents.TEMPLE_SCREEN_SHOWN, new ParamMap().with("page", "all"));
        }
    }

    /**
     * Sets the header image at screen width. Admins get the image container shown, and others get
     * the no-image container hidden.
     */
    private void loadHeaderImage(String imageUrl) {
        if (AppUtils.isTempleAdmin(temple)) {
            detailsViewHolder.getImageHeaderContainer().setVisibility(View.VISIBLE);
        } else {
            detailsViewHolder.getNoImageHeaderContainer().setVisibility(View.GONE);
        }

        // Loaded at screen width by 164. screenWidth is the display width read in onCreate.
        detailsViewHolder.getBackdropImage().setController(FrescoHelper.loadThumbnail(Uri.parse(imageUrl), screenWidth, 164, detailsViewHolder.getBackdropImage()));
        detailsViewHolder.setBackdropImageUrl(imageUrl);
    }

    /**
     * Offline, it shows the no-network message and the retry prompt instead of calling the server.
     * onRetryClick runs the whole load again.
     */
    private void loadTempleByCode() {
        if (!NetworkUtils.isOnline(contextRef.get())) {
            progress_container.setVisibility(View.VISIBLE);
            progress_message.setText(contextRef.get().getString(R.string.no_network_string));
            progress_message_subtext.setVisibility(View.GONE);
            // The subtext is filled in but stays hidden.
            progress_message_subtext.setText(contextRef.get().getString(R.string.genericRetry));
            progress_bar.setVisibility(View.GONE);
            showToast(contextRef.get(), contextRef.get().getString(R.string.nw_error_no_internet) + ". " + contextRef.get().getResources().getString(R.string.noInternetPopupQuestion));
            retry_message.setVisibility(View.VISIBLE);
            return;
        }
        // The lookup by code also sends the user id and reports to the shared templeCallback.
        ValneLioBaseActivity.getRetrofit()
                .create(TemplesApi.class)
                .getTempleFromCode(templeCode, AppUtils.getUserId(contextRef.get()))
                .enqueue(templeCallback);
    }

    /**
     * Links the tabs to the pager, styles them, bolds the selected tab's label and registers this
     * activity for EventBus tab-change events.
     */
    private void setupTabs(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorHeight(AppUtils.dpToPx(this, 4));
        tabLayout.setTabTextColors(
                ContextCompat.getColor(this, R.color.blackColor),
                ContextCompat.getColor(this, R.color.redColorForIcon));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.redColorForIcon));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // Reaches the label through TabLayout's child views: the first child holds one
                // view per tab, and the label is that view's second child. This depends on that
                // internal order. The label is set bold, and the callback below resets it to normal.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                vg = (ViewGroup) vg.getChildAt(tab.getPosition());
                ((TextView) (vg.getChildAt(1))).setTypeface(null, Typeface.BOLD);
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                vg = (ViewGroup) vg.getChildAt(tab.getPosition());
                ((TextView) (vg.getChildAt(1))).setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab starts selected, but no selection callback has run for it, so its label is
        // bolded here by hand.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        vg = (ViewGroup) vg.getChildAt(0);
        ((TextView) (vg.getChildAt(1))).setTypeface(null, Typeface.BOLD);
        // EventBus rejects registering the same subscriber twice, so the check protects against
        // setup running again after a reload. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so the pager can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(KeyValue event) {
        // Only the key "transfer_action" with the value "see_all_clicked" switches to the second
        // page, the about tab.
        if (event.getKey().equals("transfer_action") && event.getValue().equals("see_all_clicked")) {
            if (mViewPager != null)
                mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Same offline handling as loadTempleByCode, then the temple is fetched by templeId with the current
     * user's id.
     */
    private void loadTempleById() {
        if (!NetworkUtils.isOnline(contextRef.get())) {
            progress_container.setVisibility(View.VISIBLE);
            progress_message.setText(contextRef.get().getString(R.string.no_network_string));
            progress_message_subtext.setVisibility(View.GONE);
            progress_message_subtext.setText(contextRef.get().getString(R.string.genericRetry));
            progress_bar.setVisibility(View.GONE);
            showToast(contextRef.get(), contextRef.get().getString(R.string.nw_error_no_internet) + ". " + contextRef.get().getResources().getString(R.string.noInternetPopupQuestion));
            retry_message.setVisibility(View.VISIBLE);
            return;
        }
        TemplesApi api = ValneLioBaseActivity.getRetrofit().create(TemplesApi.class);
        User user = ValneLioApplication.getCurrentUser();
        isApplicationReady();
        // Uses the same callback as the by-code path, so both loads end in the same screen
        // handling.
        api.getData(templeId, user.getId()).enqueue(templeCallback);
    }

    /**
     * Logs the check-in click, then locates the user at once if logged in. Otherwise it opens
     * sign-up, and locating starts once sign-up succeeds.
     */
    public final void checkLoginThenLocate() {
        ((ValneLioBaseActivity) contextRef.get()).logEvent(AnalyticsEvents.TEMPLE_CHECKIN_CLICKED, new HashMap<String, String>());
        if (AppUtils.isLoggedIn()) {
            locateUser();
        } else {
            signupFragment = new SignupFragment();
            signupFragment.setListener(new SignupFragment.SignupResultListener() {
                @Override
                public final void onSuccess() {
                    try {
                        // Dismiss failures are only printed, so the flow still goes on to locate.
                        signupFragment.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    locateUser();
                }

                @Override
                public final void onFailure() {
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();

                }
            });
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            signupFragment.show(transaction, "");
        }
    }

    /**
     * Shows the location dialog and, once a fix arrives, continues straight into the distance
     * check.
     */
    private void locateUser() {
        LocationAwareFragment fragment = LocationAwareFragment.newInstance();
        fragment.show(getSupportFragmentManager().beginTransaction(), "");

        // The found location is stored before checkInIfNearTemple reads it.
        fragment.setLocationFoundCallback(new LocationAwareFragment.LocationFoundCallback() {
            @Override
            public final void onLocationFound(Location location) {
                userLocation = location;
                checkInIfNearTemple();
            }
        });
    }

    /**
     * Called from the check-in welcome screen. onBackPressed runs first, including the task-root
     * and allowBackPress checks, and then locating starts, after sign-up if the user is not logged
     * in.
     */
    @Override
    public final void onLocationRequest() {
        if (AppUtils.isLoggedIn()) {
            onBackPressed();
            locateUser();
        } else {
            signupFragment = new SignupFragment();
            signupFragment.setListener(new SignupFragment.SignupResultListener() {
                @Override
                public final void onSuccess() {
                    try {
                        signupFragment.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onBackPressed();
                    locateUser();
                }

                @Override
                public final void onFailure() {
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_message_failed), Toast.LENGTH_SHORT).show();

                }
            });
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            signupFragment.show(transaction, "");
        }
    }

    /**
     * Checks permission, then compares the stored user location with the temple's coordinates.
     * Within 200 m it caches a map image and opens the check-in post; farther away it shows the
     * too-far dialog.
     */
    private void checkInIfNearTemple() {
        // When the check returns false the method stops. A grant reported under code 302 calls
        // this method again from onRequestPermissionsResult.
        if (!StoragePermissions.checkStoragePermission(this, 302)) {
            return;
        }

        // distanceTo gives metres, so a user 150 m away passes and one 250 m away gets the too-far
        // dialog.
        Location templeLocation = getTempleLocation();
        // User is within 200 m of the temple
        if (templeLocation.distanceTo(userLocation) <= 200) {
            showProgressDialog();
            MapHelper.cacheMapImage(this, temple.getLatitude(), temple.getLongitude(), new MapHelper.PathCallback() {
                @Override
                public final void onResult(String path) {
                    dismissProgressDialog();
                    // An empty path means the map image could not be cached, so an error toast is
                    // shown and no post is opened.
                    if (path.isEmpty()) {
                        Toast.makeText(activity, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ArrayList<String> imagePaths = new ArrayList<>();
                    imagePaths.add(path);
                    // The cached map image is the only picture passed to the check-in post,
                    // together with the temple and its coordinates.
                    ActivityNavigator.openCheckinPost(activity, imagePaths, temple.getId(), temple, temple.getLatitude(), temple.getLongitude());
                }
            });
        } else {
            showTooFarError();
        }
    }

    /**
     * Hides the content and the spinner and shows the load-failed message with the retry prompt.
     */
    private void showLoadError() {
        main_content.setVisibility(View.GONE);
        progress_bar.setVisibility(View.GONE);
        progress_container.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.GONE);
        progress_message.setText(getString(R.string.loading_error_could_not_load_posts));
        retry_message.setVisibility(View.VISIBLE);
    }

    /**
     * Shows avatars for the first four members in an overlapping row, marks those who are admins,
     * and makes the row open the full member list.
     */
    private void populateMembers(TempleDetailsViewHolder holder, Temple temple) {
        // With no members the method returns before clearing, so earlier avatars and click
        // handling stay as they were.
        if (temple.getMembers().size() == 0) {
            return;
        }
        ViewGroup container = holder.getMembersContainer();
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        final int size = temple.getMembers().size();
        for (int i = 0; i < size; i++) {
            Member member = (Member) temple.getMembers().get(i);
            // Only indexes 0 to 3 get a view, so a temple with six members shows four avatars.
            if (i < 4) {
                RelativeLayout view = (RelativeLayout) View.inflate(contextRef.get(), R.layout.temple_member_view, null);
                SimpleDraweeView profileImage = (SimpleDraweeView) view.findViewById(R.id.profileImageView);
                ImageView media = (ImageView) view.findViewById(R.id.templeAdminView);
                // The badge is shown when this member's id matches any admin and hidden otherwise.
                // With an empty admin list the layout's default visibility stays.
                for (Member admin : TempleHomeFeedActivity.this.temple.getAdminsList()) {
                    if (admin.getId() == member.getId()) {
                        media.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        media.setVisibility(View.GONE);
                    }
                }
                // The thumbnail is requested at 48 by 48 for a 40 dp view.
                profileImage.setController(FrescoHelper.loadThumbnail(Uri.parse(member.getImageUrl()), 48, 48, profileImage));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.dpToPx(40), UiUtils.dpToPx(40));
                // Every avatar after the first is pulled 15 dp left over its neighbour, which
                // makes the row overlap.
                if (i != 0) {
                    params.leftMargin = -UiUtils.dpToPx(15);
                }
                view.setLayoutParams(params);
                view.setPadding(UiUtils.dpToPx(2), UiUtils.dpToPx(2), UiUtils.dpToPx(2), UiUtils.dpToPx(2));
                container.addView(view);
            }
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityNavigator.openTempleMembers(contextRef.get(), templeId);
            }
        });
    }

    /**
     * Gives the three buttons the icon typeface and wires back and share. The app-bar listener
     * then switches the toolbar between its collapsed and expanded looks.
     */
    private void setupToolbarButtons() {
        toolbarShareButton.setTypeface(UiUtils.getIconTypeface(this));
        toolbarBackButton.setTypeface(UiUtils.getIconTypeface(this));
        shareButton.setTypeface(UiUtils.getIconTypeface(this));
        shareButton.setText(getString(R.string.icon_text_shareNew));
        toolbarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TempleHomeFeedActivity.this.onBackPressed();
            }
        });

        toolbarShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                shareTemple(false);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                shareTemple(false);
            }
        });

        // The offset is 0 when fully expanded and grows negative as the bar collapses. For
        // example, a height of 600 and an offset of -500 leave 100 visible; if that is below the
        // scrim trigger, the title shows and the icons turn black, otherwise the title is hidden
        // and the icons are white.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                //Check if the view is collapsed
                if (collapsing_toolbar.getHeight() + offset < collapsing_toolbar.getScrimVisibleHeightTrigger()) {
                    toolbarTitle.setVisibility(View.VISIBLE);
                    toolbarBackButton.setTextColor(Color.BLACK);
                    toolbarShareButton.setTextColor(Color.BLACK);
                } else {
                    toolbarTitle.setVisibility(View.INVISIBLE);
                    toolbarBackButton.setTextColor(Color.WHITE);
                    toolbarShareButton.setTextColor(Color.WHITE);
                }
            }
        });
    }

    @OnClick
    public void shareTempleIconClicked() {
        shareTemple(false);
    }

    /**
     * Builds a short Firebase Dynamic Link to this temple that carries the sharer's id, then hands
     * it to the share sheet. donationSuccess chooses which message template is used.
     */
    public final void shareTemple(boolean donationSuccess) {
        // Needs both the user and a loaded temple. Otherwise it shows a failure toast and opens no
        // progress dialog.
        if (user == null || temple == null) {
            showToast(this, getString(R.string.toast_message_failed));
            return;
        }

        showProgressDialog();
        // The sharer's id is added as invitedBy. For example, user 7 gives a link ending in
        // "&invitedBy=7".
        String llnk = ShareLinks.templeShareLink(temple) + "&invitedBy=" + user.getId();
        ((ValneLioBaseActivity) contextRef.get()).logEvent(AnalyticsEvents.TEMPLE_SHARE_CLICKED, new HashMap<String, String>());
        try {
            TempleHomeFeedActivity activity = this;
            // The analytics parameters tag the link with the source "temple", the temple id as
            // medium and the campaign "deepLink".
            FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(llnk))
                    .setDomainUriPrefix("https://share.example")

                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(getApplicationContext().getPackageName())
                            .build())

                    .setGoogleAnalyticsParameters(new DynamicLink.GoogleAnalyticsParameters.Builder().setSource("temple")
                            .setMedium(temple.getId() + "")
                            .setCampaign("deepLink")
                            .build())

                    .buildShortDynamicLink().addOnCompleteListener((OnCompleteListener<ShortDynamicLink>) result -> {
                // The complete listener runs for failed tasks too. Then getResult throws inside
                // onShareLinkReady's try block, so only the failure listener's toast is shown.
                activity.onShareLinkReady(donationSuccess, result);
            }).addOnFailureListener((OnFailureListener) error -> {
                activity.onShareFailed(error);
            });

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog, fills the chosen message template with the short link and the
     * temple name, and opens the share sheet. Exceptions are only printed.
     */
    private void onShareLinkReady(boolean donationSuccess, Task task) {
        dismissProgressDialog();
        try {
            String sharedMessage = "";
            // True comes from the donation success popup and picks the donation message. Toolbar
            // and icon shares pass false.
            if (donationSuccess) {
                sharedMessage = contextRef.get().getString(R.string.share_temple_on_donation, ((ShortDynamicLink) task.getResult()).getShortLink(), temple.getName());
            } else {
                sharedMessage = contextRef.get().getString(R.string.share_temple, ((ShortDynamicLink) task.getResult()).getShortLink(), temple.getName());
            }
            AppUtils.shareText((ValneLioBaseActivity) contextRef.get(), sharedMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog and shows a failure toast. The exception itself is not used.
     */
    private void onShareFailed(Exception exception) {
        dismissProgressDialog();
        showToast(this, activity.getString(R.string.toast_message_failed));
    }

    /**
     * Detaches the upload callback so a late upload result does not reach this activity, and
     * unregisters from EventBus if registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UploadImageReceiver old = uploadReceiver;
        if (old != null) {
            old.setReceiver(null);
            uploadReceiver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds a Location from the temple's coordinates for the distance check in checkInIfNearTemple.
     */
    private Location getTempleLocation() {
        Location templeLocation = new Location("");
        // The temple keeps its coordinates as strings, which are parsed to doubles here.
        templeLocation.setLatitude(Double.parseDouble(temple.getLatitude()));
        templeLocation.setLongitude(Double.parseDouble(temple.getLongitude()));
        return templeLocation;
    }

    /**
     * Opens the check-in error dialog for this temple with the given title, subtitle and note, and
     * the default temple icon.
     */
    private void showCheckinError(String title, String message, String note) {
        CheckinErrorDialog dialog = new CheckinErrorDialog(this, templeId);
        // The dialog is shown before its fields are set.
        dialog.show();
        dialog.setTitle(title);
        dialog.setSubtitle(message);
        dialog.setDefaultIcon(R.drawable.default_temple_icon);
        dialog.setNote(note);
    }

    private void showTooFarError() {
        String title = getString(R.string.checkInErrorFarTitle, temple.getName());
        String message = getString(R.string.checkInErrorFarSubtitle, temple.getName());
        // The note fills in the temple name and the support email string resource.
        String note = getString(R.string.checkInErrorFarNote, temple.getName(), getString(R.string.supportEmail));
        showCheckinError(title, message, note);
    }

    /**
     * Amounts of zero or less are refused with a toast. Otherwise back navigation is held off and
     * the donation is sent.
     */
    @Override
    public final void onCoinSelected(int coins) {
        if (coins <= 0) {
            showToast(this, getString(R.string.enter_amount_text));
        } else {
            allowBackPress = false;
            donateCoins(coins);
        }
    }

    /**
     * At the root of its task, the home screen is opened first. The normal back handling then runs
     * only when no donation is in flight.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            navigateToHome();
        }
        if (allowBackPress) {
            super.onBackPressed();
        }
    }

    /**
     * Two pages: the temple feed and the about page. It also holds a post-and-check-in fragment
     * that is not a page but is refreshed after a join.
     */
    public final class TemplePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public PostNCheckinFragment postFragment;
        public TempleFeedFragment feedFragment;

        public TemplePagerAdapter(FragmentManager fm) {
            super(fm);
            // Both fragments are built from user and temple, so the adapter can only be created
            // after a successful load.
            postFragment = PostNCheckinFragment.newTempleInstance(user.getId(), user.getName(), temple, "TEMPLE_ALL_POST");
            feedFragment = TempleFeedFragment.newInstance(temple.getId());
        }

        @Override
        public final Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Returns the stored instance, so getFeedFragment refers to the same fragment
                    // that donations and prayers are added to.
                    return feedFragment;
                case 1:
                    // The about page is created fresh from the temple each time the pager asks for
                    // it.
                    return AboutTempleFragment.newInstance(temple);
                default:
                    return null;
            }
        }

        @Override
        public final int getCount() {
            // The page count is two, matching the cases in getItem and getPageTitle.
            return 2;
        }

        /**
         * Donation and prayer callbacks add their new items through this.
         */
        final TempleFeedFragment getFeedFragment() {
            return feedFragment;
        }

        /**
         * Titles come from string resources, in the same order as getItem.
         */
        @Override
        public final CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.temple_feed_text);
                case 1:
                    return getString(R.string.about);
                default:
                    return null;
            }
        }
    }
}
