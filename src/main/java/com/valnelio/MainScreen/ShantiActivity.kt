/*
 * Runs the app's main home screen: a tabbed ViewPager built from the tab list that MainViewModel
 * emits, a top bar with language, notification and search buttons, a collapsible mini-app drawer
 * filled from the network, and a bottom banner ad plus exit interstitial for non-premium users.
 * onCreate wires the views in a fixed order and also hands a low-priority background task the work
 * that need not block the first frame. Some prompts are shown only once or on a schedule, gated by
 * shared-preference flags: language selection, rate-us or an in-app campaign popup, and the
 * add-post tooltip. The activity is registered on the EventBus only between onStart and onStop.
 * Back presses either close a story fragment or need a second press within two seconds to reach
 * the exit screen.
 */
package com.valnelio.MainScreen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.facebook.appevents.AppEventsLogger
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdSize
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.valnelio.Activities.AddPostActivity2
import com.valnelio.Activities.DeepLinkActivity
import com.valnelio.Activities.MudraPassbookActivity
import com.valnelio.Api.ConfigApi
import com.valnelio.Api.NotificationsApi
import com.valnelio.Api.UserApi
import com.valnelio.AddPost.Launcher.AddPostDialog
import com.valnelio.AnimatedSplashScreen.SplashAnimationManager
import com.valnelio.AppResources.ViewIds
import com.valnelio.Application.ValneLioApplication
import com.valnelio.Books.BooksFragment
import com.valnelio.CustomViews.InAppDialog
import com.valnelio.Fragments.MainTabs.VideoParentFragment
import com.valnelio.Fragments.PostShareDialogFragment
import com.valnelio.Fragments.Stories.StoryFragment
import com.valnelio.Home.PostsFragment
import com.valnelio.LanguageSelection.dialog.LanguageSelectionDialog
import com.valnelio.Models.Post
import com.valnelio.Panchang.MiniAppDrawerAdapter
import com.valnelio.Panchang.MiniAppDrawerItemModel
import com.valnelio.R
import com.valnelio.Utilities.AppDialogs
import com.valnelio.Utilities.PermissionSettings
import com.valnelio.Utilities.SoundUtils
import com.valnelio.ads.AdCallback
import com.valnelio.ads.InterstitialAdManager
import com.valnelio.data.KeyValue
import com.valnelio.data.Notice
import com.valnelio.executor.PriorityRunnable
import com.valnelio.executor.AppExecutors
import com.valnelio.executor.ThreadPriority
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.DynamicLinkHelper
import com.valnelio.util.LocaleHelper
import com.valnelio.util.PostCategoryLoader
import com.valnelio.util.UiUtils
import com.valnelio.util.UtilityHelper
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import java.lang.ref.WeakReference
import java.util.HashMap
import org.greenrobot.eventbus.ThreadMode

/**
 * Extends AddPostActivity2 and implements AdCallback. Its onEvent override opens the exit screen,
 * and the activity passes itself as that callback when it builds the interstitial manager.
 */
class ShantiActivity : AddPostActivity2(), AdCallback {

    /**
     * Assigned in initViewModel. Its tabs LiveData drives showTabs.
     */
    private lateinit var viewModel: MainViewModel
    /**
     * Set only when showPostTooltip builds a tooltip, and stays null once the user has clicked the
     * post button.
     */
    private var postTooltip: SimpleTooltip? = null
    /**
     * Null until showTabs runs on the first tabs emission. The tab listeners dereference it with
     * !!, and they exist only after that point.
     */
    var pagerAdapter: MainPagerAdapter? = null
        private set
    /**
     * showTabs only ever appends to this list with addAll and never clears it, so each new
     * emission adds to what is already here.
     */
    private val tabs = ArrayList<MainTab>()
    /**
     * Created on the background thread in onCreate's runnable, so it may still be null right after
     * onCreate returns.
     */
    private var splashScreen: SplashAnimationManager? = null
    /**
     * Read from the "shouldShowAnimation" preference on the background thread in onCreate, so its
     * value settles only after that task runs.
     */
    var shouldShowAnimation = false
    /**
     * Time in milliseconds of the last back press that showed the exit toast. A value of 0 means
     * no such press, and handleBackExit compares against it with a 2000 ms window.
     */
    private var lastBackPressTime = 0L
    /**
     * Tracks whether the drawer is shown. The app bar offset listener sets it to match the bar,
     * onExpandToggleClicked flips it, and hideMiniAppDrawer clears it.
     */
    private var miniAppDrawerOpen = false
    /**
     * True only while the app bar sits at its full scroll range, as computed in the offset
     * listener set up in onCreate.
     */
    private var appBarCollapsed = false
    /**
     * Both views are bound in onCreate before any ad callback or loadBannerAd can touch them.
     */
    lateinit var bannerAdView: View
    /**
     * Fills the ad slot while the banner is missing, loading or has failed. The ad listener hides
     * it on a successful load.
     */
    lateinit var removeAdView: View
    /**
     * Created lazily by setupBannerAd, either from onCreate or from the first loadBannerAd when
     * onCreate skipped it.
     */
    private var adView: AdView? = null

    // Visibility states of the mini-app drawer area: loading, list, error and collapsed.
    private enum class ViewState { LIST, EXPANDED, ERROR, COLLAPSED }

    /**
     * Listens for the local broadcast "showUserBlockedPopup". The background task in onCreate
     * registers it through LocalBroadcastManager, and it posts the dialog onto the UI thread
     * before touching views.
     */
    private val userBlockedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            runOnUiThread { AppDialogs.showBlockedUserDialog(this@ShantiActivity) }
        }
    }

    private val popupThreshold: Int = 3
    /**
     * Initialised in onCreate only when the user is not premium. handleBackExit reads it only
     * after its own isPremium check returns false.
     */
    lateinit var interstitialAdManager: InterstitialAdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shanti)
        // Both interstitials start loading at creation, which gives the secondary one time to be
        // ready before a double back press checks isLoaded.
        if (!ValneLioApplication.isPremium()) {
            interstitialAdManager = InterstitialAdManager(this, this)
            Log.d("IAD__", "RESUME")
            interstitialAdManager.loadInterstitial()
            interstitialAdManager.loadSecondaryInterstitial()
        }
        // On first run the language dialog is non-cancelable, because firstTimeUser=true. Later
        // runs open a cancelable one only when the intent carries openLanguageScreen=true.
        if (!UtilityHelper.getBooleanPref(this, "dontShowLanguageSelectionScreen"))
            showLanguageSelection(true)
        else if (intent.extras != null && intent.extras!!.containsKey("openLanguageScreen") &&
            intent.extras!!.getBoolean("openLanguageScreen")
        ) {
            showLanguageSelection(false)
        }
        // The count is bumped on every onCreate. fetchInAppPopup reads it after this increment and
        // shows a campaign only when the count exceeds 3.
        PermissionSettings.setLaunchCount(this, PermissionSettings.getLaunchCount(this) + 1)
        // Attaches the page listener before any adapter exists. The adapter is set later in
        // showTabs.
        setupViewPager()
        // Each creation runs at most one of the two prompts: rate-us when it is due, otherwise the
        // in-app campaign fetch.
        showRateUsOrInAppPopup()

        // The add-post button passes false, so the composer opens without the default tag. Only
        // the tooltip's dismissal passes true.
        findViewById<FloatingActionButton>(ViewIds.addPostFab).setOnClickListener { onPostRequested(false) }
        findViewById<RelativeLayout>(ViewIds.searchLayout).setOnClickListener { ActivityNavigator.openSearch(this) }

        // Low-priority work is moved off the main thread here. Because it writes splashScreen and
        // shouldShowAnimation and registers the receiver, none of those can be relied on
        // immediately after onCreate.
        AppExecutors.getInstance().threadPool.submit(object : PriorityRunnable(ThreadPriority.LOW) {
            override fun run() {
                (applicationContext as ValneLioApplication).clearTempFiles(applicationContext)
                if (isApplicationReady())
                    logEvent("TestUserEventFired", HashMap())
                PermissionSettings.markRequested(this@ShantiActivity)
                // The Crashlytics identity is set once per install. The flag is saved only after
                // both calls succeed, so a failure such as a null current user (thrown by !!) is
                // caught and the attempt repeats next launch.
                if (!UtilityHelper.getBooleanPref(this@ShantiActivity, "crashlyticsIdentifierInitialised")) {
                    try {
                        com.crashlytics.android.Crashlytics.setUserIdentifier(ValneLioApplication.getCurrentUser()!!.id.toString())
                        com.crashlytics.android.Crashlytics.setUserName(ValneLioApplication.getCurrentUser()!!.friendlyId.toString())
                        UtilityHelper.putPreference(this@ShantiActivity, "crashlyticsIdentifierInitialised", true)
                    } catch (e: Exception) { e.printStackTrace() }
                }
                // The user's language property is refreshed on every creation from the "language"
                // preference.
                ValneLioApplication.firebaseAnalytics.setUserProperty(
                    "userLanguage", UtilityHelper.getStringFromSharedPreference(this@ShantiActivity, "language")
                )
                splashScreen = SplashAnimationManager(this@ShantiActivity)
                shouldShowAnimation = UtilityHelper.getBooleanPref(this@ShantiActivity, "shouldShowAnimation")
                AppEventsLogger.setPushNotificationsRegistrationId(UtilityHelper.getStringFromSharedPreference(this@ShantiActivity, "deviceToken"))
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this@ShantiActivity).registerReceiver(userBlockedReceiver, IntentFilter("showUserBlockedPopup"))
                launchApiIfDue()
                checkWelcomePopup()
                refreshNotificationBadge()
            }
        })

        // The sign-up start screen opens only when the showSignupFragment extra is present and
        // true.
        if (intent.hasExtra("showSignupFragment") &&
            intent.getBooleanExtra("showSignupFragment", false))
            openStartScreen()

        // Schedules showing a post from the launch intent one second later, so the share dialog
        // appears after the screen is up.
        handleIntent(intent)

        // A stored deep link is handled once and then reset. The value "0" is the stored marker
        // for "no pending link", so writing it back stops the link from running again on the next
        // launch.
        val deeplink = UtilityHelper.getStringFromSharedPreference(this, "deepLink")
        if (deeplink != "0") {
            DeepLinkActivity.handleDeepLink(this, deeplink)
            UtilityHelper.putPreference(this, "deepLink", "0")
        }

        // These run after the background task is submitted. initViewModel's refresh leads to
        // showTabs, and loadMiniAppDrawer starts its own network call.
        DynamicLinkHelper.generateHomeLink(this)
        initTopViews()
        initViewModel()
        loadMiniAppDrawer()

        findViewById<ImageView>(ViewIds.mudraIcon).setOnClickListener {
            startActivity(Intent(this, MudraPassbookActivity::class.java))
        }
        findViewById<ImageView>(ViewIds.mudraIcon).startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.spin_animation)
        )
        findViewById<ImageView>(ViewIds.drawerToggle).setOnClickListener { onExpandToggleClicked() }
        // verticalOffset grows more negative as the bar collapses. For example, with
        // totalScrollRange 300 an offset of -300 counts as collapsed, while -120 counts as open.
        // Any partial offset therefore marks the drawer open.
        findViewById<AppBarLayout>(ViewIds.appBar).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                    appBarCollapsed = true
                    findViewById<ImageView>(ViewIds.drawerCollapseIcon).visibility = View.GONE
                    miniAppDrawerOpen = false
                } else {
                    appBarCollapsed = false
                    findViewById<ImageView>(ViewIds.drawerCollapseIcon).visibility = View.VISIBLE
                    miniAppDrawerOpen = true
                }
            }
        )

        // Must be bound before setupBannerAd runs, which casts this view to RelativeLayout to host
        // the AdView.
        bannerAdView = findViewById(R.id.bottom_banner_ad)!!
        removeAdView = findViewById(R.id.remove_ad_view)!!
        // The banner stays hidden unless ads are allowed. When they are, the listener added in
        // setupBannerAd swaps between the banner and the remove-ad view as loads succeed or fail.
        bannerAdView.visibility = View.GONE
        // Both branches show the post tooltip. The ad-free branch also hides the ad slot and the
        // remove-ad view.
        if (!shouldShowBottomBannerAd()) {
            bannerAdView.visibility = View.GONE
            removeAdView.visibility = View.GONE
            showPostTooltip()
        } else {
            bannerAdView.visibility = View.VISIBLE
            removeAdView.visibility = View.VISIBLE
            // Only creates the AdView and its listener here. The actual request is made in
            // onResume through loadBannerAd, which runs after onCreate.
            setupBannerAd()
            showPostTooltip()
        }

        // Opens the payment screen tagged with the source "home".
        findViewById<View>(R.id.goPremiumBtn).setOnClickListener {
            ActivityNavigator.openPaymentScreen(this, "home")
        }
    }

    private fun showRateUsOrInAppPopup() {
        // Rate-us wins whenever the user has not rated and AppDialogs says it is due. Otherwise
        // the campaign popup is fetched.
        if (!AppDialogs.hasRatedApp(this) && AppDialogs.shouldShowRateUs(this)) {
            showRateUsDelayed()
        } else {
            fetchInAppPopup()
        }
    }

    /**
     * Sets isPostClicked so showPostTooltip never shows again, logs the click, and forwards the
     * flag: true opens the composer preset with the default tag.
     */
    private fun onPostRequested(fromFab: Boolean) {
        UtilityHelper.putPreference(this, "isPostClicked", true)
        logEvent(AnalyticsEvents.RED_POST_BUTTON_CLICKED, hashMapOf())
        launchAddPost(fromFab)
    }

    // Shows a tooltip on the add-post button until the user has tapped it once.
    private fun showPostTooltip() {
        if (!UtilityHelper.getBooleanPref(this, "isPostClicked")) {
            // The dismiss listener calls onPostRequested(true), so any dismissal, including an
            // outside touch, opens the composer with the default tag and retires the tooltip.
            postTooltip = SimpleTooltip.Builder(this)
                .anchorView(findViewById<View>(ViewIds.addPostFab))
                .text(getString(R.string.post_ad_tooltip_text))
                .gravity(Gravity.TOP)
                .dismissOnOutsideTouch(true)
                .modal(false)
                .backgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.redPrimary))
                .margin(io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils.pxFromDp(20.0f))
                .onDismissListener { onPostRequested(true) }
                .build()
            postTooltip!!.show()
        }
    }

    /**
     * There are three cases. Open with a collapsed bar only expands the bar, and the offset
     * listener then keeps the flag true. Open with an expanded bar collapses it and clears the
     * flag. Closed reloads the list when no adapter is attached (for example after a failed load),
     * or else expands, and sets the flag.
     */
    private fun onExpandToggleClicked() {
        if (miniAppDrawerOpen) {
            if (appBarCollapsed) {
                findViewById<AppBarLayout>(ViewIds.appBar).setExpanded(true)
            } else {
                setViewState(ViewState.COLLAPSED)
                miniAppDrawerOpen = !miniAppDrawerOpen
            }
        } else {
            if (findViewById<RecyclerView>(ViewIds.miniAppList).adapter == null) loadMiniAppDrawer()
            else setViewState(ViewState.EXPANDED)
            miniAppDrawerOpen = !miniAppDrawerOpen
        }
    }

    // region Lifecycle

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister in onStop, so hideMiniAppDrawer only gets events while the
        // activity is started.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Requests a fresh banner on every resume, which resets the slot to the remove-ad view
        // until a load succeeds.
        if (shouldShowBottomBannerAd()) loadBannerAd()
    }

    override fun onStop() {
        super.onStop()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun hideMiniAppDrawer(eventbusModel: KeyValue) {
        // The cast runs before the key check, so every KeyValue posted on the bus while this
        // activity is started must carry a Boolean value.
        val value = eventbusModel.value as Boolean
        if (eventbusModel.key == "hide_miniapp_drawer" && value) {
            setViewState(ViewState.COLLAPSED)
            miniAppDrawerOpen = false
        }
    }

    // endregion

    // region Ad banner

    private fun setupBannerAd() {
        // Builds a standard BANNER-size AdView, adds it as a child of bannerAdView, and installs a
        // listener that swaps bannerAdView and removeAdView depending on whether the load
        // succeeded.
        adView = AdView(this)
        adView!!.setAdSize(AdSize.BANNER)
        Log.d("ADS___: ", "Shanti")
        adView!!.setAdUnitId(
            getString(
                if (isApplicationReady()) R.string.google_test_banner_ad_unit_id
                else R.string.google_bottom_banner_ad_unit_id
            )
        )
        (bannerAdView as RelativeLayout).addView(adView)
        adView!!.setAdListener(object : com.google.android.gms.ads.AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                Log.e("AD__", "Error code: $errorCode")
                bannerAdView.visibility = View.GONE
                removeAdView.visibility = View.VISIBLE
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.i("AD___", "AdLoaded")
                removeAdView.visibility = View.GONE
                bannerAdView.visibility = View.VISIBLE
            }
        })
    }

    private fun loadBannerAd() {
        // Covers the case where onCreate skipped setupBannerAd, so adView is non-null before
        // loadAd below.
        if (adView == null) setupBannerAd()
        // Shows the remove-ad view until onAdLoaded swaps it for the banner. Each call sends a new
        // AdRequest, and this runs from onResume and on every tab selection.
        removeAdView.visibility = View.VISIBLE
        bannerAdView.visibility = View.GONE
        adView!!.loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
    }

    // endregion

    // region Mini-app drawer

    private fun loadMiniAppDrawer() {
        // The LIST state shows the loading view while the request runs. The request needs a
        // non-null current user because of the !! on its id.
        setViewState(ViewState.LIST)
        val api = ValneLioApplication.retrofit.create(UserApi::class.java)
        val fallbackDrawerCall = api.getMiniAppDrawerItemList(
            ValneLioApplication.getCurrentUser()!!.id, LocaleHelper.getPersistedLanguage(this)
        )
        // Retrofit on Android delivers these callbacks on the main thread, which is why the views
        // are updated directly inside them.
        fallbackDrawerCall.enqueue(object : retrofit2.Callback<ArrayList<MiniAppDrawerItemModel>> {
            override fun onResponse(call: retrofit2.Call<ArrayList<MiniAppDrawerItemModel>>, response: retrofit2.Response<ArrayList<MiniAppDrawerItemModel>>) {
                if (response.isSuccessful()) {
                    // An empty list is treated like a failure and shows the error view.
                    if (response.body()!!.isEmpty()) {
                        setViewState(ViewState.ERROR)
                        return
                    }
                    val drawerItemList = ArrayList<MiniAppDrawerItemModel>()
                    for (e in response.body()!!) {
                        // The flag is true when the item URL contains any of the four listed
                        // substrings; otherwise it is false.
                        e.isProductionUrl =
                            e.url.contains("astrochat") ||
                                e.url.contains("donations") ||
                                e.url.contains("rashifal") ||
                                e.url.contains("epuja")
                        drawerItemList.add(e)
                    }
                    // The adapter gets a fresh copy of the items, and attaching it is followed by
                    // EXPANDED, which also expands the app bar.
                    val drawerAdapter = MiniAppDrawerAdapter(
                        this@ShantiActivity, drawerItemList, R.layout.item_all_miniapps
                    )
                    findViewById<RecyclerView>(ViewIds.miniAppList).adapter = drawerAdapter
                    setViewState(ViewState.EXPANDED)

                    // Scroll hint on every third of the first 13 drawer loads.
                    val fallbackCount = UtilityHelper.getIntPref(this@ShantiActivity, "miniappDrawerLoaded")
                    // The counter starts from the stored value and stops rising at 13. The hint
                    // fires when the count before the increment is 0, 3, 6, 9 or 12, which gives
                    // five hints in all.
                    if (fallbackCount < 13) {
                        if (fallbackCount % 3 == 0)
                            findViewById<RecyclerView>(ViewIds.miniAppList).postDelayed({ scrollDrawer(this@ShantiActivity) }, 1000)
                        UtilityHelper.putPreference(
                            this@ShantiActivity,
                            "miniappDrawerLoaded",
                            fallbackCount + 1
                        )
                    }
                }
            }

            override fun onFailure(call: retrofit2.Call<ArrayList<MiniAppDrawerItemModel>>, t: Throwable) {
                setViewState(ViewState.ERROR)
            }
        })
    }

    private fun scrollDrawer(activity: ShantiActivity) {
        // Uses the list's right coordinate in pixels as the scroll distance. For example, a value
        // of 1080 scrolls forward 1080 px, and scrollDrawerBack returns by -1080 one second later.
        val oneDrawer = activity.findViewById<RecyclerView>(ViewIds.miniAppList).right
        activity.findViewById<RecyclerView>(ViewIds.miniAppList).smoothScrollBy(oneDrawer, 0)
        activity.findViewById<RecyclerView>(ViewIds.miniAppList).postDelayed({ scrollDrawerBack(activity, oneDrawer) }, 1000)
    }

    private fun scrollDrawerBack(activity: ShantiActivity, oneDrawer: Int) {
        activity.findViewById<RecyclerView>(ViewIds.miniAppList).smoothScrollBy(-oneDrawer, 0)
    }

    /**
     * LIST shows the loading view and the list together and hides the collapse icon without
     * freeing its space. EXPANDED clears the loading and error views and expands the bar. ERROR
     * hides the list but keeps its space. COLLAPSED only hides the icon and collapses the bar,
     * leaving list visibility unchanged.
     */
    private fun setViewState(state: ViewState) {
        when (state) {
            ViewState.LIST -> {
                findViewById<LinearLayout>(ViewIds.drawerLoadingView).visibility = View.VISIBLE
                findViewById<RecyclerView>(ViewIds.miniAppList).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.drawerErrorView).visibility = View.GONE
                findViewById<ImageView>(ViewIds.drawerCollapseIcon).visibility = View.INVISIBLE
            }
            ViewState.EXPANDED -> {
                findViewById<RecyclerView>(ViewIds.miniAppList).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.drawerCollapseIcon).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.drawerLoadingView).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.drawerErrorView).visibility = View.GONE
                // Expanding the bar fires the offset listener, which sets appBarCollapsed and
                // miniAppDrawerOpen to match.
                findViewById<AppBarLayout>(ViewIds.appBar).setExpanded(true)
            }
            ViewState.ERROR -> {
                findViewById<LinearLayout>(ViewIds.drawerErrorView).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.drawerLoadingView).visibility = View.GONE
                findViewById<RecyclerView>(ViewIds.miniAppList).visibility = View.INVISIBLE
                findViewById<ImageView>(ViewIds.drawerCollapseIcon).visibility = View.INVISIBLE
            }
            ViewState.COLLAPSED -> {
                findViewById<ImageView>(ViewIds.drawerCollapseIcon).visibility = View.GONE
                findViewById<AppBarLayout>(ViewIds.appBar).setExpanded(false)
            }
        }
    }

    // endregion

    // region In-app popup and tab selection

    private fun fetchInAppPopup() {
        // The response body must contain metadata.campaign as a string, and the dialog fields are
        // read from name, description, imageUrl, buttonTextKey and metadata.actionUrl.
        val inappCall = getRetrofit().create(ConfigApi::class.java).getInAppPopup(
            UtilityHelper.getUserId(this), UtilityHelper.getStringFromSharedPreference(this, "language")
        )
        inappCall.enqueue(object : retrofit2.Callback<JsonObject> {
            override fun onResponse(call: retrofit2.Call<JsonObject>, response: retrofit2.Response<JsonObject>) {
                if (response.isSuccessful()) {
                    val inAppDialogData = response.body()
                    val campign = inAppDialogData!!
                        .get("metadata")
                        .getAsJsonObject()
                        .get("campaign")
                        .getAsString()
                    // Each campaign is shown at most once. For example, a stored "A" with a server
                    // "A" is skipped, while a server "B" stores "B" and shows the dialog. An empty
                    // stored value always shows it.
                    if (PermissionSettings.getLaunchCount(this@ShantiActivity) > 3) {
                        val lastPopupCampign = UtilityHelper.getStringFromSharedPreference(this@ShantiActivity, "InAppCampign")!!
                        if (lastPopupCampign.isEmpty() ||
                            UtilityHelper.getStringFromSharedPreference(this@ShantiActivity, "InAppCampign") != campign
                        ) {
                            // The campaign is saved before the dialog is shown, so it counts as
                            // seen even if the dialog is dismissed at once.
                            UtilityHelper.putPreference(this@ShantiActivity, "InAppCampign", campign)
                            val inAppDialog = InAppDialog(this@ShantiActivity)
                            inAppDialog.setCancelable(true)
                            inAppDialog.show()
                            // The window layout is set after show, giving a full-width dialog
                            // whose height wraps its content.
                            inAppDialog.window?.setLayout(
                                WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.WRAP_CONTENT
                            )
                            inAppDialog.updateContent(
                                inAppDialogData.get("name").getAsString(),
                                inAppDialogData.get("description").getAsString(),
                                inAppDialogData.get("imageUrl").getAsString(),
                                inAppDialogData.get("buttonTextKey").getAsString(),
                                inAppDialogData.get("metadata").getAsJsonObject().get("actionUrl").getAsString()
                            )
                        }
                    }
                } else Log.i("INAPP_ERROR", "Not 200 in api")
            }

            override fun onFailure(call: retrofit2.Call<JsonObject>, t: Throwable) {
                Log.i("INAPP_ERROR", "Failed ")
            }
        })
    }

    private fun showSecondTab() {
        // Posts setCurrentItem(1) 100 ms later on a main-thread Handler. It has a visible effect
        // only when the adapter has at least two pages.
        Handler().postDelayed(
            { findViewById<ViewPager>(ViewIds.viewPager).setCurrentItem(1) }, 100
        )
    }

    // endregion

    // region Add post

    /**
     * Opens the post composer, preset with the default post tag when [singleSelect] is true.
     */
    private fun launchAddPost(singleSelect: Boolean) {
        // The default tag is always built but used only on the singleSelect path.
        val defaultTag: ArrayList<String> = ArrayList()
        defaultTag.add(getString(R.string.added_post_tag))
        if (singleSelect) {
            AddPostDialog.openWithTags(this, this, defaultTag)
        } else {
            AddPostDialog.launch(this, this)
        }
    }

    // endregion

    // region Rate-us scheduling

    /**
     * Shows the rate-us dialog after a one-second delay.
     */
    private fun showRateUsDelayed() {
        val activityRef = WeakReference(this)
        // Runs on a main-thread Handler, so the rate-us dialog appears one second after this is
        // called.
        Handler().postDelayed({
            val activity = activityRef.get() as ShantiActivity
            val onFinish = AppDialogs.RateUsCallback { this@ShantiActivity.finish() }
            AppDialogs.showRateUsDialog(activity)
        }, 1000)
    }

    // endregion

    // region Push intent post show

    @Suppress("DEPRECATION")
    private fun showPostFromIntent(intent: Intent, activity: ShantiActivity) {
        // Acts only on intents carrying a "post" Parcelable. The two share callbacks open the post
        // share screen for the matching target.
        if (intent.hasExtra("post")) {
            val post = intent.getParcelableExtra<Post>("post")
            val fragment = PostShareDialogFragment()
            fragment.setListener(object : PostShareDialogFragment.ShareActionListener {
                override fun onWhatsAppShare(post: Post) {
                    ActivityNavigator.openPostShare(activity, post, "whatsapp")
                }

                override fun onFacebookShare(post: Post) {
                    ActivityNavigator.openPostShare(activity, post, "facebook")
                }
            })
            fragment.setPost(post)
            // Prayer posts use share mode 12 and every other post, including a null post, uses 10.
            if (post?.postType == "prayer") fragment.setShareMode(12)
            else fragment.setShareMode(10)
            fragment.show(activity.supportFragmentManager, "")
            // The sound is played once and never loops. Any exception from creating or starting
            // the player is caught and printed, so the dialog stays up.
            try {
                val mPlayer = SoundUtils.createMediaPlayer(activity)
                mPlayer.isLooping = false
                mPlayer.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls, including the check at the end of
        // showTabs, see the new extras.
        setIntent(intent)
        // An OPEN_TAB extra moves to tab 1 unless OPENMAIN is true.
        if (!intent.getBooleanExtra("OPENMAIN", false) &&
            intent.hasExtra("OPEN_TAB")
        ) {
            showSecondTab()
        }
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val activity = this
            // Every non-null intent is scheduled one second later; showPostFromIntent itself
            // filters on the "post" extra.
            Handler().postDelayed(
                { showPostFromIntent(intent, activity) }, 1000
            )
        }
    }

    // endregion

    // region ViewModel

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        // The observer is tied to this activity's lifecycle, and every emission runs showTabs.
        // refresh is what starts the first load.
        viewModel.tabs.observe(this) { feedDataList ->
            showTabs(feedDataList)
        }
        viewModel.refresh()
    }

    // endregion

    // region Top views

    private fun initTopViews() {
        findViewById<TextView>(ViewIds.languageText).text = getLocalizedTitle()
        // The badge starts visible. refreshNotificationBadge later sets it from the server count,
        // and tapping the notification button hides it before opening notifications.
        findViewById<SimpleDraweeView>(ViewIds.notificationBadge).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.notificationIconText).typeface = UiUtils.getIconTypeface(this)
        findViewById<TextView>(ViewIds.searchIconText).typeface = UiUtils.getIconTypeface(this)

        findViewById<RelativeLayout>(ViewIds.languageButton).setOnClickListener {
            logEvent(AnalyticsEvents.LANGUAGE_SELECTION_BUTTON_CLICKED, HashMap())
            showLanguageSelection(false)
        }

        findViewById<RelativeLayout>(ViewIds.notificationButton).setOnClickListener {
            findViewById<SimpleDraweeView>(ViewIds.notificationBadge).visibility = View.GONE
            ActivityNavigator.openNotifications(this)
        }
    }

    /**
     * Short label for the current app language, written in that language's script;
     * other languages show their language code.
     */
    private fun getLocalizedTitle(): String {
        // Languages not listed fall through to their code. For example, "en" shows "en", and a
        // null persisted language throws on the !!.
        return when (LocaleHelper.getPersistedLanguage(this)) {
            "te"       -> "\u0c24\u0c46" // తె
            "ta"       -> "\u0ba4" // த
            "or"       -> "\u0b15" // କ
            "mr"       -> "\u092e" // म
            "ml"       -> "\u0d2e" // മ
            "kn"       -> "\u0c95" // ಕ
            "hi"       -> "\u0939\u093f\u0902" // हिं
            "gu"       -> "\u0a97\u0ac1" // ગુ
            "bn"       -> "\u09ac\u09be" // বা
            else       -> LocaleHelper.getPersistedLanguage(this)!!
        }
    }

    // endregion

    // region Language dialog

    fun showLanguageSelection(firstTimeUser: Boolean) {
        try {
            val languageSelectionDialog = LanguageSelectionDialog()
            val bundle = Bundle()
            // A first-time user cannot cancel the dialog, while the language button opens a
            // cancelable one.
            languageSelectionDialog.setCancelable(!firstTimeUser)
            bundle.putBoolean("firstTimeUser", firstTimeUser)
            languageSelectionDialog.arguments = bundle
            languageSelectionDialog.show(
                supportFragmentManager.beginTransaction(), ""
            )
            // Once a language is chosen, control passes to ActivityNavigator.openShantiAndFinish.
            // Any exception while showing the dialog is caught and printed.
            languageSelectionDialog.setLanguageUpdateCallback(object : LanguageSelectionDialog.LanguageUpdateCallback {
                override fun onLanguageUpdated() {
                    ActivityNavigator.openShantiAndFinish(this@ShantiActivity)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // endregion

    // region ViewPager wiring

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        // Each page selection re-tracks the channel and posts a "Destroyed" notice on
        // the event bus.
        override fun onPageSelected(position: Int) {
            trackCurrentChannel()
            org.greenrobot.eventbus.EventBus.getDefault().post(Notice("Destroyed", "1"))
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageScrollStateChanged(position: Int) {}
    }

    private fun setupViewPager() {
        // Removing before adding keeps this listener registered at most once, even if this method
        // runs again.
        findViewById<ViewPager>(ViewIds.viewPager).removeOnPageChangeListener(pageChangeListener)
        findViewById<ViewPager>(ViewIds.viewPager).addOnPageChangeListener(pageChangeListener)
    }

    private fun showTabs(dataList: ArrayList<MainTab>?) {
        // The list must be non-null and non-empty, because dataList[0] is read below.
        tabs.addAll(dataList!!)
        val postCategoryList = PostCategoryLoader.loadPostCategories(this)
        pagerAdapter = MainPagerAdapter.create(
            supportFragmentManager, this, postCategoryList, dataList
        )
        findViewById<ViewPager>(ViewIds.viewPager).adapter = pagerAdapter
        // setupWithViewPager creates one tab per adapter page. The loop then indexes dataList by
        // tab position, so the adapter must have exactly one page per dataList entry.
        findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(
            findViewById<ViewPager>(ViewIds.viewPager)
        )
        findViewById<TabLayout>(ViewIds.tabLayout)
            .setSelectedTabIndicatorHeight(UtilityHelper.dpToPixelsByXdpi(this, 4))
        findViewById<TabLayout>(ViewIds.tabLayout)
            .setSelectedTabIndicatorColor(
                androidx.core.content.ContextCompat.getColor(this, R.color.tooltipColor)
            )

        // The Context.getColorStateList(int) overload exists only from API 23, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<TabLayout>(ViewIds.tabLayout)
                .setTabRippleColor(getColorStateList(R.color.white))
        }
        val tabCount = findViewById<TabLayout>(ViewIds.tabLayout).tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                // Clearing each tab's text leaves icon-only tabs. Every icon starts in the grey
                // state, and then tab 0 switches to blue below.
                findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(i)!!.setText("")
                updateTabIconAt(dataList[i], i)
            }
        }
        updateTabIcon(dataList[0], 0, true)
        findViewById<TabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Reselecting a tab refreshes its fragment when it is one of the three known
                    // types; any other fragment type is ignored.
                    if (pagerAdapter!!.fragments[tab.position] is ShantiFragment) {
                        (pagerAdapter!!.fragments[tab.position] as ShantiFragment).refreshFeed()
                    } else if (pagerAdapter!!.fragments[tab.position] is VideoParentFragment) {
                        (pagerAdapter!!.fragments[tab.position] as VideoParentFragment).refreshTagFragment()
                    } else if (pagerAdapter!!.fragments[tab.position] is BooksFragment) {
                        (pagerAdapter!!.fragments[tab.position] as BooksFragment).refresh()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) updateTabIcon(dataList[tab.position], tab.position, false)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    updateTabIcon(dataList[tab.position], tab.position, true)
                    // The add-post button shows only on the home, social and trending tabs.
                    if (dataList[tab.position].title == "home" ||
                        dataList[tab.position].title == "social" ||
                        dataList[tab.position].title == "trending"
                    ) {
                        findViewById<FloatingActionButton>(ViewIds.addPostFab).visibility = View.VISIBLE
                    } else {
                        findViewById<FloatingActionButton>(ViewIds.addPostFab).visibility = View.GONE
                    }
                    // For the home, trending, audio and video tabs, a PostsFragment has its banner
                    // hidden and a VideoParentFragment is told it is visible.
                    if (dataList[tab.position].title == "home" ||
                        dataList[tab.position].title == "trending" ||
                        dataList[tab.position].title == "audio" ||
                        dataList[tab.position].title == "video"
                    ) {
                        if (pagerAdapter!!.fragments[tab.position] is PostsFragment) {
                            (pagerAdapter!!.fragments[tab.position] as PostsFragment).hideBannerAd()
                        } else if (pagerAdapter!!.fragments[tab.position] is VideoParentFragment) {
                            (pagerAdapter!!.fragments[tab.position] as VideoParentFragment).onPageVisible()
                        }
                    }
                }
                // Runs on every selection, even when tab is null, so switching tabs always
                // requests a new bottom banner.
                if (shouldShowBottomBannerAd()) loadBannerAd()
            }
        })
        // Logs the starting page once. Later changes are logged by the page listener.
        trackCurrentChannel()
        // Home opens on the first tab; an intent carrying OPEN_TAB (a push started with a new
        // task) moves to tab 1, as onNewIntent does.
        if (!intent.getBooleanExtra("OPENMAIN", false) && intent.hasExtra("OPEN_TAB")) showSecondTab()
    }

    private fun updateTabIconAt(tab: MainTab, position: Int) {
        updateTabIcon(tab, position, false)
    }

    /**
     * Each known title gets its blue icon when active and its grey icon otherwise; unknown titles
     * leave the icon unchanged.
     */
    private fun updateTabIcon(tab: MainTab, position: Int, isActive: Boolean) {
        when (tab.title) {
            "social" -> findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(position)!!.setIcon(
                if (isActive) R.drawable.icon_social_blue else R.drawable.icon_social_grey
            )
            "prayers" -> findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(position)!!.setIcon(
                if (isActive) R.drawable.icon_prayer_blue else R.drawable.icon_prayer_grey
            )
            "calendar" -> findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(position)!!.setIcon(
                if (isActive) R.drawable.icon_calendar_blue else R.drawable.icon_calendar_grey
            )
            "book" -> findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(position)!!.setIcon(
                if (isActive) R.drawable.icon_book_blue else R.drawable.icon_book_grey
            )
            "home" -> findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(position)!!.setIcon(
                if (isActive) R.drawable.icon_home_blue else R.drawable.icon_home_grey
            )
            "audio" -> findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(position)!!.setIcon(
                if (isActive) R.drawable.icon_audio_blue else R.drawable.icon_audio_grey
            )
            "video" -> findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(position)!!.setIcon(
                if (isActive) R.drawable.icon_video_blue else R.drawable.icon_video_grey
            )
            "trending" -> findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(position)!!.setIcon(
                if (isActive) R.drawable.icon_trending_blue_26dp else R.drawable.icon_trending_grey
            )
            "setting" -> findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(position)!!.setIcon(
                if (isActive) R.drawable.icon_setting_blue else R.drawable.icon_setting_grey
            )
        }
    }

    /**
     * Channel names follow the page index, not dataList titles. For example, position 1 logs
     * Channel=Trending, and positions above 4 log HOME_SHOWN with an empty map. The finally block
     * logs even if the lookup throws.
     */
    fun trackCurrentChannel() {
        val map = HashMap<String, String>()
        try {
            when (findViewById<ViewPager>(ViewIds.viewPager).currentItem) {
                0 -> map["Channel"] = "Follow"
                1 -> map["Channel"] = "Trending"
                2 -> map["Channel"] = "Video"
                3 -> map["Channel"] = "Audio"
                4 -> map["Channel"] = "Settings"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            logEvent(AnalyticsEvents.HOME_SHOWN, map)
        }
    }

    // endregion

    // region Welcome popup

    private fun checkWelcomePopup() {
        try {
            if (UtilityHelper.getBooleanPref(this, "show_welcome_popup")) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            com.crashlytics.android.Crashlytics.logException(e)
        }
    }

    // endregion

    // region Notification badge

    private fun refreshNotificationBadge() {
        // A missing stored time, read as 0, is replaced with the current time before the request.
        var lastTempleTimeStamp = UtilityHelper.getLongPref(this, "lastTempleTimeStamp")
        if (lastTempleTimeStamp == 0L) {
            lastTempleTimeStamp = System.currentTimeMillis()
        }
        val notificationCountCall = getRetrofit().create(
            NotificationsApi::class.java
        ).getNewNotificationCount(UtilityHelper.getUserId(this), lastTempleTimeStamp)
        notificationCountCall.enqueue(object : retrofit2.Callback<JsonObject> {
            override fun onResponse(call: retrofit2.Call<JsonObject>, response: retrofit2.Response<JsonObject>) {
                // The badge shows only when userNotifications is above 0 and hides when the count
                // is 0 or the field is missing. On a failed call it keeps its current state.
                if (response.isSuccessful()) {
                    val body = response.body()
                    if (body!!.has("userNotifications")) {
                        if (body.get("userNotifications").getAsInt() > 0)
                            findViewById<SimpleDraweeView>(ViewIds.notificationBadge).visibility = View.VISIBLE
                        else findViewById<SimpleDraweeView>(ViewIds.notificationBadge).visibility = View.GONE
                    } else findViewById<SimpleDraweeView>(ViewIds.notificationBadge).visibility = View.GONE
                    if (body.has("totalTempleNotifications")) {
                        body.get("totalTempleNotifications").getAsInt()
                    }
                }
            }

            override fun onFailure(call: retrofit2.Call<JsonObject>, t: Throwable) {}
        })
    }

    // endregion

    // region Back nav

    override fun onBackPressed() {
        try {
            // Any exception in this lookup falls back to the default back behaviour in the catch
            // block.
            if (supportFragmentManager.getBackStackEntryCount() == 1) {
                if (supportFragmentManager.getBackStackEntryAt(1).getName() ==
                    "storyfragment"
                ) {
                    StoryFragment.goingBack = true
                } else {
                    handleBackExit()
                }
            } else if (supportFragmentManager.getBackStackEntryCount() > 0 &&
                supportFragmentManager
                    .getBackStackEntryAt(supportFragmentManager.getBackStackEntryCount() - 1)
                    .getName() == "storyfragment"
            ) {
                // When the top back-stack entry is named "storyfragment", the flag is set before
                // the default back pops it.
                StoryFragment.goingBack = true
                super.onBackPressed()
            } else {
                handleBackExit()
            }
        } catch (e: Exception) {
            super.onBackPressed()
        }
    }

    private fun handleBackExit() {
        // Two presses within 2000 ms exit. For example, a press at t=10000 stores the time and
        // shows the toast, and a press at t=11500 gives a 1500 ms gap and takes the exit path.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            if (ValneLioApplication.isPremium()) {
                // Premium users go straight to the exit screen through onEvent.
                onEvent()
                return
            }
            // If the secondary interstitial is not loaded, this press does nothing and
            // lastBackPressTime keeps the first press time, so a press more than 2000 ms later
            // shows the toast again.
            if (interstitialAdManager.secondaryInterstitialAd.isLoaded()) {
                interstitialAdManager.secondaryInterstitialAd.show()
                return
            }
        } else {
            lastBackPressTime = System.currentTimeMillis()
            Toast.makeText(
                this@ShantiActivity,
                getString(R.string.double_press_exit_text),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onEvent() {
        // Opens the exit screen. handleBackExit calls this directly for premium users, and this
        // activity is the AdCallback given to InterstitialAdManager.
        ActivityNavigator.openExitScreen(this@ShantiActivity)
    }

    // endregion
}
