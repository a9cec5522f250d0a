/*
 * Shows a user's profile screen: a header with avatar, name, bio, city and clickable stats,
 * buttons to follow, share, block or report, and a pager of the user's posts plus, on the viewer's
 * own profile, a saved-posts tab. onCreate reads the fragment arguments, builds the
 * UserProfilePresenter and registers for local "updateUserProfile" broadcasts. onViewCreated
 * starts the presenter, and the overridden view callbacks (setupViews, setContentVisible,
 * showError, showUser) switch between the loading, error and content layouts. showUser parses the
 * JSON into a UserFeedMemberModel, builds the tabs for non-cached results and binds the header
 * through bindFeed, which also stores the model in userFeed. The click handlers in the companion
 * object take the fragment as a parameter and read userFeed and isOwnProfile, so most of them need
 * a profile to have been bound first.
 */
package com.valnelio.Fragments.profile

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.widget.text.span.BetterImageSpan
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valnelio.AppResources.ViewIds
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Adapters.TabsPagerAdapter
import com.valnelio.Api.FollowApi
import com.valnelio.Application.ValneLioApplication
import com.valnelio.CustomViews.UserProfileView
import com.valnelio.Fragments.BaseFragment
import com.valnelio.Fragments.PostNCheckinFragment
import com.valnelio.Fragments.SavedPostsFragment
import com.valnelio.Models.HttpModels.UserFeedMemberModel
import com.valnelio.Models.User
import com.valnelio.R
import com.valnelio.presenters.UserProfilePresenter
import com.valnelio.callbacks.LoadListener
import com.valnelio.data.Notice
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.ShareLinks
import com.valnelio.util.SupportMailer
import com.valnelio.util.UiUtils
import com.valnelio.util.UtilityHelper
import com.stfalcon.frescoimageviewer.ImageViewer

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the presenter's view: the presenter is given this fragment through setListener in
 * onCreate, and the overridden methods below are the screen updates it can request.
 */
class UserProfileFragment : BaseFragment(), UserProfilePresenter.UserProfileView {
    /**
     * Comes from the "userId" argument, which Bundle.getLong reads as 0 when absent, as it is for
     * instances made by newInstanceByFriendlyId. showUser replaces it with the id the server
     * returns, so isOwnProfile is only reliable after a profile has loaded.
     */
    private var userId: Long = 0
    /**
     * Initialized only when the "userName" argument exists, or otherwise by the first bindFeed
     * from the model's name. Reading it before either has happened throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userNameString: String
    /**
     * Set only for fragments made by newInstanceByFriendlyId, and passed to the presenter along
     * with userId.
     */
    private var friendlyId: String? = null
    /**
     * Replaced in bindUser when the app broadcasts a profile update, so it can be newer than the
     * value read in onCreate.
     */
    private lateinit var currentUser: User
    /**
     * Assigned only in bindFeed. Every click handler that reads it needs a profile to have been
     * bound first, because reading a lateinit before assignment throws.
     */
    lateinit var userFeed: UserFeedMemberModel
    /**
     * From the "showBackArrow" argument. It decides both the toolbar icon and whether the toolbar
     * button opens settings or goes back.
     */
    private var showBackArrow: Boolean = false
    private lateinit var tabAdapter: ProfilePagerAdapter
    private lateinit var presenter: UserProfilePresenter
    /**
     * Holds one page (posts) for other users and two pages (posts, saved) for the viewer's own
     * profile.
     */
    private lateinit var fragmentList: Array<Fragment>
    /**
     * Only read in onViewCreated. While it is false, every view creation starts the presenter
     * again and re-centres the error layout.
     */
    private var dataLoaded: Boolean = false
    /**
     * Holds "post" or "saved" from setSelectedFragment. bindFeed uses it to choose the first page;
     * any other value leaves the pager where it is.
     */
    private var selectedTab: String? = null


    /**
     * Compares the logged-in user's id with userId, so a friendly-id profile only matches once
     * showUser has stored the real id.
     */
    private val isOwnProfile: Boolean
    get() = currentUser.id == userId


    /**
     * Lives as long as the fragment, not the view. bindUser therefore checks for a null view
     * before it touches any widgets.
     */
    private val profileUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The IntentFilter only admits "updateUserProfile", and the app's current user is
            // required to be non-null when it arrives.
            when (intent.action) {
                "updateUserProfile" -> onUserUpdated(this@UserProfileFragment, ValneLioApplication.getCurrentUser()!!)
            }
        }
    }


    /**
     * Reads all arguments eagerly. Both ProfileFactory builders supply an arguments bundle, which
     * the !! calls below require.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so updates that arrive while the view is
        // torn down are ignored by bindUser's guard.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(profileUpdateReceiver, IntentFilter("updateUserProfile"))
        // Reads as 0 for friendly-id instances, because newInstanceByFriendlyId does not put a
        // "userId".
        userId = arguments!!.getLong("userId")
        if (arguments!!.containsKey("userName")) {
            userNameString = arguments!!.getString("userName") ?: ""

        }
        if (arguments!!.containsKey("friendlyId")) {
            friendlyId = arguments!!.getString("friendlyId")

        }
        // getBoolean defaults to false, so friendly-id instances show the gear icon and open
        // settings from the toolbar button.
        showBackArrow = arguments!!.getBoolean("showBackArrow")
        // Requires a logged-in user; the !! throws otherwise.
        currentUser = ValneLioApplication.getCurrentUser()!!
        // Exactly one of userId and friendlyId is meaningful, depending on which ProfileFactory
        // builder created the fragment.
        presenter = UserProfilePresenter(context, userId, friendlyId)
        presenter.setListener(this)
    }


    /**
     * Inflates the parent layout that contains the content, loading and error layouts the
     * presenter callbacks switch between.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_user_profile_parent, container, false)
        if (context != null) {
            val logprops = HashMap<String, String>()
            // Logged as "posts" because page 0 is the posts tab. Later page changes log their own
            // tab in setupTabs' page listener.
            logprops["tab"] = "posts"
            (context as BaseActivity).logEvent(AnalyticsEvents.USER_PROFILE_SCREEN_SHOWN, logprops)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!dataLoaded) {
            // Starts the load only while dataLoaded is false. The presenter then drives the
            // callbacks below.
            presenter.start()
            var params = requireView().findViewById<LinearLayout>(ViewIds.errorLayout).layoutParams as RelativeLayout.LayoutParams
            // -1 is RelativeLayout.TRUE, so this centres the error layout in its RelativeLayout
            // parent.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
            requireView().findViewById<LinearLayout>(ViewIds.errorLayout).layoutParams = params
        }
        // These views render glyphs from the icon font, so they need its typeface before their
        // icon strings display correctly.
        requireView().findViewById<TextView>(ViewIds.ownProfileIconText).setTypeface(UiUtils.getIconTypeface(context!!))
        requireView().findViewById<TextView>(ViewIds.toolbarIconText).setTypeface(UiUtils.getIconTypeface(context!!))
        requireView().findViewById<TextView>(ViewIds.statsText).setTypeface(UiUtils.getIconTypeface(context!!))
        requireView().findViewById<Button>(ViewIds.retryButton).setTypeface(UiUtils.getIconTypeface(context!!))

        // Draws the options button as an image: a 40x40 px three-dots drawable replaces the single
        // space through an image span.
        val uploadLabelDrawable = context!!.resources.getDrawable(R.drawable.notch_three_dots)
        uploadLabelDrawable.setBounds(0, 0, 40, 40)
        val uploadLabelSpan = SpannableString(" ")
        uploadLabelSpan.setSpan(BetterImageSpan(uploadLabelDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(ViewIds.optionsText).text = uploadLabelSpan
        // Wired on every view creation, because each new view hierarchy needs its own listeners.
        bindClickListeners()
    }

    /**
     * Each listener forwards to a companion-object handler with this fragment, so the handlers can
     * read fragment state without being inner functions.
     */
    private fun bindClickListeners(){
        requireView().findViewById<RelativeLayout>(ViewIds.premiumLayout).setOnClickListener { onSettingsClicked(this, it) }
        requireView().findViewById<Button>(ViewIds.retryButton).setOnClickListener { onRefreshClicked(this, it) }
        requireView().findViewById<SimpleDraweeView>(ViewIds.avatarImage).setOnClickListener { onAvatarClicked(this, it) }
        requireView().findViewById<LinearLayout>(ViewIds.editProfileLayout).setOnClickListener { onMoreClicked(this, it) }
        requireView().findViewById<TextView>(ViewIds.followButton).setOnClickListener { onFollowClicked(this, it) }
        requireView().findViewById<TextView>(ViewIds.unblockButton).setOnClickListener { onBlockClicked(this, it) }
        requireView().findViewById<TextView>(ViewIds.cityText).setOnClickListener { onMessageClicked(this, it) }
        requireView().findViewById<TextView>(ViewIds.toolbarIconText).setOnClickListener { onBackClicked(this, it) }
        requireView().findViewById<TextView>(ViewIds.optionsText).setOnClickListener { onOptionsClicked(this, it) }
        requireView().findViewById<TextView>(ViewIds.shareButton).setOnClickListener { onShareClicked(this, it) }

    }

    /**
     * Net effect, in this order: content GONE, loading VISIBLE, error GONE. showError(true) must
     * run after setContentVisible(false) because the latter leaves the error layout visible.
     */
    override fun setupViews() {
        // Sets up the toolbar before the loading state. showLoadingState's final showError(true)
        // is what leaves the error layout hidden.
        setupToolbar()
        showLoadingState()
    }


    /**
     * Outcome for visible=false: content GONE, loading VISIBLE, error VISIBLE. For visible=true:
     * content VISIBLE, loading and error GONE. Any exception while finding views is printed and
     * swallowed.
     */
    override fun setContentVisible(visible: Boolean) {
        try {
            // Skips all work when the fragment is no longer active, so late presenter callbacks do
            // not touch a detached view.
            if (!isFragmentActive())
                return

            rootView.findViewById<CoordinatorLayout>(ViewIds.contentLayout).visibility = if (visible) View.VISIBLE else View.GONE
            rootView.findViewById<LinearLayout>(ViewIds.loadingLayout).visibility = if (!visible) View.VISIBLE else View.GONE
            rootView.findViewById<LinearLayout>(ViewIds.errorLayout).visibility = if (visible) View.GONE else View.VISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Picks one of three states: hideAll shows only the spinner; "NON_EXISTENT_USER" shows the
     * error without a retry button; any other error text shows the no-connection message with a
     * retry button.
     */
    override fun showError(hideAll: Boolean, error: String) {
        try {
            if (!isFragmentActive())
                return
            // Used by showLoadingState to undo the error layout that setContentVisible(false)
            // leaves visible; the error string is ignored here.
            if (hideAll) {
                rootView.findViewById<LinearLayout>(ViewIds.loadingLayout).visibility = View.VISIBLE
                rootView.findViewById<LinearLayout>(ViewIds.errorLayout).visibility = View.GONE
            } else if ("NON_EXISTENT_USER".equals(error, ignoreCase = true)) {
                rootView.findViewById<LinearLayout>(ViewIds.loadingLayout).visibility = View.GONE
                rootView.findViewById<LinearLayout>(ViewIds.errorLayout).visibility = View.VISIBLE
                // Hides retry, because retrying cannot bring back a missing user. The text comes
                // from a resource, not from the error string.
                rootView.findViewById<Button>(ViewIds.retryButton).visibility = View.GONE
                rootView.findViewById<TextView>(ViewIds.errorText).text = getString(R.string.non_existent_user_text)
            } else {
                rootView.findViewById<LinearLayout>(ViewIds.loadingLayout).visibility = View.GONE
                rootView.findViewById<LinearLayout>(ViewIds.errorLayout).visibility = View.VISIBLE
                // Retry calls presenter.start through onRefreshClicked.
                rootView.findViewById<Button>(ViewIds.retryButton).visibility = View.VISIBLE
                rootView.findViewById<TextView>(ViewIds.errorText).text = getString(R.string.noInternetConnectionText)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Expects JSON of the form results.user (the member model), results.postAppns (the first page
     * of posts) and results.nextOffset (an integer cursor). A missing key throws, and the
     * exception is printed and swallowed, leaving the screen as it was.
     */
    override fun showUser(feedModel: JsonObject, fromCache: Boolean) {
        try {
            if (!isFragmentActive())
                return

            // Runs before parsing, so the stats and share controls are re-enabled even when
            // parsing then fails.
            setEditable(true)
            val tToken = UserFeedTypeToken()

            // Uses the type from UserFeedTypeToken so Gson maps the user object onto
            // UserFeedMemberModel.
            val memberModel: UserFeedMemberModel = Gson().fromJson(feedModel["results"].asJsonObject["user"].asJsonObject, tToken.type)
            // Stores the friendlyId in the process-wide ProfileFactory.userName. It must run
            // before setupTabs, which passes ProfileFactory.userName to the posts fragment.
            ProfileFactory.submitUserName(memberModel.friendlyId)
            // Overwrites the argument id, so that a profile opened by friendly id gets the correct
            // isOwnProfile from here on.
            userId = memberModel.id

            // Cached results only rebind the header. The pager is built from a non-cached result,
            // whose preloaded posts and cursor go to the posts fragment.
            if (!fromCache) {
                val posts = feedModel["results"].asJsonObject["postAppns"].asJsonObject
                val cursor = feedModel["results"].asJsonObject["nextOffset"].asInt
                setupTabs(posts, cursor, memberModel)
            }
            // Runs after setupTabs, so selectInitialTab in bindFeed finds the adapter already
            // attached.
            bindFeed(memberModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the pager adapter and styles the tab strip. For the own profile it also pre-fills the
     * header from the cached current user, which bindFeed then overwrites with the server model.
     */
    private fun setupTabs(posts: JsonObject, cursor: Int, userFeed: UserFeedMemberModel) {
        if (isOwnProfile) {
            // Uses the app-level premium flag for the viewer, which equals the profile owner in
            // this branch.
            loadAvatars(currentUser.imageUrl,ValneLioApplication.isPremium())
            requireView().findViewById<TextView>(ViewIds.profileNameText).text = context!!.resources.getString(R.string.user_pofile_name, currentUser.name)
            requireView().findViewById<TextView>(ViewIds.collapsedNameText).text = currentUser.name
            requireView().findViewById<ImageView>(ViewIds.verifiedIcon).visibility = if(currentUser.isIdentityVerified) View.VISIBLE else View.GONE
            // Premium owners get the premium badge and the premium layout. Others get the plus
            // icon, and the premium layout is hidden.
            if (ValneLioApplication.isPremium()) {
                (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).visibility = View.VISIBLE
                (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).setImageResource(R.drawable.mm_plus_user_badge)
                requireView().findViewById<RelativeLayout>(ViewIds.premiumLayout).visibility = View.VISIBLE
            } else {
                (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).setImageResource(R.drawable.icon_blue_plus)
                (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).visibility = if (isOwnProfile) View.VISIBLE else View.GONE
                requireView().findViewById<RelativeLayout>(ViewIds.premiumLayout).visibility = View.GONE
            }
            setBio(currentUser.bio)
            setDisplayCity(currentUser.displayCityName)
            // Two pages: the posts fragment, preloaded with the first page and the next-offset
            // cursor, and the saved-posts fragment.
            fragmentList = arrayOf(PostNCheckinFragment.newInstanceWithPreloaded(userId, ProfileFactory.userName, "USER_ALL_POST", posts, cursor), SavedPostsFragment.newInstance())
            tabAdapter = ProfilePagerAdapter(childFragmentManager, context!!, fragmentList, userFeed)
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).tabMode = TabLayout.MODE_FIXED
            requireView().findViewById<ViewPager>(ViewIds.viewPager).adapter = tabAdapter
            // Called after the adapter is set, so the tabs take their titles from
            // ProfilePagerAdapter.getPageTitle.
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(requireView().findViewById(ViewIds.viewPager))
            // Converts 4 dp to pixels for the indicator height.
            this.requireView().findViewById<TabLayout>(ViewIds.tabLayout)!!.setSelectedTabIndicatorHeight(UtilityHelper.dpToPixelsByXdpi(context!!, 4))
            this.requireView().findViewById<TabLayout>(ViewIds.tabLayout).setTabTextColors(
                    ContextCompat.getColor(context!!, R.color.blackColor),
                    ContextCompat.getColor(context!!, R.color.redColorForIcon)
            )
            this.requireView().findViewById<TabLayout>(ViewIds.tabLayout)!!.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(context!!, R.color.redColorForIcon))
        } else {
            // Other users get only the posts page, so the tab strip is hidden below.
            fragmentList = arrayOf(PostNCheckinFragment.newInstanceWithPreloaded(userId, ProfileFactory.userName, "USER_ALL_POST", posts, cursor))

            tabAdapter = ProfilePagerAdapter(childFragmentManager, context!!, fragmentList, userFeed)
            requireView().findViewById<ViewPager>(ViewIds.viewPager).adapter = tabAdapter
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).tabMode = TabLayout.MODE_FIXED
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).visibility = View.GONE
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(requireView().findViewById(ViewIds.viewPager))
            this.requireView().findViewById<TabLayout>(ViewIds.tabLayout)!!.setSelectedTabIndicatorHeight(UtilityHelper.dpToPixelsByXdpi(context!!, 4))
            this.requireView().findViewById<TabLayout>(ViewIds.tabLayout).setTabTextColors(
                    ContextCompat.getColor(context!!, R.color.blackColor),
                    ContextCompat.getColor(context!!, R.color.redColorForIcon)
            )
            this.requireView().findViewById<TabLayout>(ViewIds.tabLayout)!!.setSelectedTabIndicatorColor(
                    ContextCompat.getColor(context!!, R.color.redColorForIcon))
            // Checks the viewer's own premium status here; bindFeed, which runs right after, sets
            // the badge and premium layout again from the profile's model.isPremium.
            if (ValneLioApplication.isPremium()) {
                (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).visibility = View.VISIBLE
                (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).setImageResource(R.drawable.mm_plus_user_badge)
                requireView().findViewById<RelativeLayout>(ViewIds.premiumLayout).visibility = View.VISIBLE
            }
        }
        // Makes the pager pick up the fragment list that was just assigned.
        tabAdapter.notifyDataSetChanged()
        requireView().findViewById<ViewPager>(ViewIds.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            override fun onPageSelected(position: Int) {
                // Posts a Notice("Destroyed", "1") on the default EventBus at every page switch,
                // for any subscribers to react to.
                EventBus.getDefault().post(Notice("Destroyed", "1"))

                // Page 0 maps to "posts" and page 1 to "saved"; any other position logs an empty
                // label.
                var labelName = when (position) {
                    0 -> "posts"
                    1 -> "saved"
                    else -> ""
                }

                // Logs only while the fragment is user-visible and attached, so a page change in a
                // hidden fragment does not count as a screen view.
                if (context != null && userVisibleHint) {
                    val logprops = HashMap<String, String>()
                    logprops["tab"] = labelName
                    (context as BaseActivity).logEvent(AnalyticsEvents.USER_PROFILE_SCREEN_SHOWN, logprops)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * The icon chosen here matches onBackClicked: the gear opens settings, and the back arrow
     * calls onBackPressed.
     */
    private fun setupToolbar() {
        if (!showBackArrow) {
            rootView.findViewById<TextView>(ViewIds.toolbarIconText).setText(R.string.icon_text_gear)

        } else {
            rootView.findViewById<TextView>(ViewIds.toolbarIconText).setText(R.string.icon_text_back_arrow)
        }
        // Re-evaluated on every app bar scroll to show or hide the collapsed header; see
        // onToolbarOffsetChanged.
        rootView.findViewById<AppBarLayout>(ViewIds.appBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onToolbarOffsetChanged(this, appBarLayout, verticalOffset)
        })
    }


    /**
     * Puts the screen into its pre-load state, which showUser and the error callbacks later
     * replace.
     */
    private fun showLoadingState() {
        // Everything except the ownProfileIconText step is described on setupViews.
        rootView.findViewById<TextView>(ViewIds.ownProfileIconText).visibility = if (isOwnProfile) View.VISIBLE else View.GONE
        rootView.findViewById<TextView>(ViewIds.statsText).requestFocus()
        // Makes the stats not clickable and, for other users, hides share until showUser
        // re-enables them.
        setEditable(false)
        setContentVisible(false)
        showError(true, "")
    }


    /**
     * For the own profile the share button's visibility is left alone here; updateFollowButton
     * shows it once the feed is bound.
     */
    private fun setEditable(enable: Boolean) {
        rootView.findViewById<TextView>(ViewIds.statsText).isClickable = enable
        rootView.findViewById<TextView>(ViewIds.shareButton).isCursorVisible = enable
        if (!isOwnProfile) {
            rootView.findViewById<TextView>(ViewIds.shareButton).visibility = if (enable) View.VISIBLE else View.GONE
        }
    }

    /**
     * Delegates entirely to the presenter with cancelRetry(true); this fragment's state is not
     * touched.
     */
    fun reloadProfile() {
        presenter.cancelRetry(true)
    }


    /**
     * Applies a broadcast profile update to the header. It only acts for the own profile, with a
     * live view and an already loaded feed; otherwise the update is dropped until the next load.
     */
    private fun bindUser(user: User) {
        if (view == null || !::userFeed.isInitialized || !isOwnProfile) return
        currentUser = user
        // Copies the new image URL into userFeed so the full-screen avatar viewer in
        // onAvatarClicked shows the new picture.
        userFeed.imageUrl = user.imageUrl
        loadAvatars(currentUser.imageUrl,user.isPremium)
        setBio(user.bio)
        requireView().findViewById<TextView>(ViewIds.profileNameText).text = context!!.resources.getString(R.string.user_pofile_name, user.name)
        // Keeps the collapsed name from userNameString rather than the updated user's name.
        requireView().findViewById<TextView>(ViewIds.collapsedNameText).text = userNameString
        requireView().findViewById<ImageView>(ViewIds.verifiedIcon).visibility = if(currentUser.isIdentityVerified) View.VISIBLE else View.GONE
        if (user.isPremium) {
            (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).visibility = View.VISIBLE
            (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).setImageResource(R.drawable.mm_plus_user_badge)
            requireView().findViewById<RelativeLayout>(ViewIds.premiumLayout).visibility = View.VISIBLE
        } else {
            (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).setImageResource(R.drawable.icon_blue_plus)
            (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).visibility = if (isOwnProfile) View.VISIBLE else View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.premiumLayout).visibility = View.GONE
        }
        setDisplayCity(user.displayCityName)

    }

    /**
     * Binds every header field from the server model. It is the only writer of userFeed and runs
     * again after block or unblock through onUserFeedUpdated.
     */
    private fun bindFeed(model: UserFeedMemberModel) {
        userFeed = model
        // Builds the stats line. With D standing for the string_dot_small text and counts 12, 3,
        // 5, 2, the result is "12  <posts> D 3 <following> D 5 <followers> D 2 <temples>".
        // linkifyStats relies on exactly these separators.
        requireView().findViewById<TextView>(ViewIds.statsText).text = model.postCount.toString()+"  " +
                getString(R.string.posts)+" "+getString(R.string.string_dot_small)+" " + model.followeeCount + " " +
                getString(R.string.following) + " " + getString(R.string.string_dot_small) + " " +
                model.followerCount + " " + getString(R.string.followers) + " " +
                getString(R.string.string_dot_small) + " "+model.templeCount +" "+getString(R.string.temples)

        // Load & Bind profile image
        loadAvatars(model.imageUrl,model.isPremium)
        requireView().findViewById<TextView>(ViewIds.profileNameText).text = context!!.resources.getString(R.string.user_pofile_name, model.name)
        // A name passed in the arguments wins; otherwise the first loaded model name is kept for
        // later binds too.
        if (!::userNameString.isInitialized) userNameString = model.name ?: ""
        requireView().findViewById<TextView>(ViewIds.collapsedNameText).text = userNameString

        setBio(model.bio)
        setDisplayCity(model.displayCityName)
        // Styles the follow button from whether the viewer already follows this user.
        updateFollowButton(model.isViewerFollowsUser)


        // Applies a tab chosen through setSelectedFragment; with none chosen, the pager stays on
        // its current page.
        if (selectedTab != null) {
            selectInitialTab()
        }

        // The options menu and the blocked layout only apply when viewing someone else while
        // UtilityHelper.isVerifiedUser() is true. In every other case only the options button is
        // hidden.
        if (!isOwnProfile && UtilityHelper.isVerifiedUser()) {
            // A blocked profile hides the options and action buttons and shows the blocked layout,
            // whose unblock button leads to onBlockClicked.
            if (model.isViewerBlockedUser) {
                requireView().findViewById<TextView>(ViewIds.optionsText).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.profileActionsLayout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.blockedLayout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(ViewIds.optionsText).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.profileActionsLayout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(ViewIds.blockedLayout).visibility = View.GONE

            }
        } else {
            requireView().findViewById<TextView>(ViewIds.optionsText).visibility = View.GONE

        }

        requireView().findViewById<ImageView>(ViewIds.verifiedIcon).visibility = if(model.isIdentityVerified) View.VISIBLE else View.GONE
        // Premium is taken from the profile owner's model. The plus icon is shown only on the own
        // profile.
        if (model.isPremium) {
            (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).visibility = View.VISIBLE
            (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).setImageResource(R.drawable.mm_plus_user_badge)
            requireView().findViewById<RelativeLayout>(ViewIds.premiumLayout).visibility = View.VISIBLE
        } else {
            (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).setImageResource(R.drawable.icon_blue_plus)
            (requireView().findViewById(ViewIds.avatarBadgeIcon) as ImageView).visibility = if (isOwnProfile) View.VISIBLE else View.GONE
            requireView().findViewById<RelativeLayout>(ViewIds.premiumLayout).visibility = View.GONE
        }
        // Must follow the stats text assignment above, because it reads that text back to find the
        // span ranges.
        linkifyStats()
    }

    /**
     * Hides the city view for a null or empty name, so no blank row is shown.
     */
    private fun setDisplayCity(cityName: String?) {
        if (cityName == null || cityName.isEmpty()) {
            requireView().findViewById<TextView>(ViewIds.cityText).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.cityText).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.cityText).text = cityName
        }

    }

    /**
     * Same rule as setDisplayCity: a null or empty bio hides the view.
     */
    private fun setBio(bio: String?) {
        if (bio == null || bio.isEmpty()) {
            requireView().findViewById<TextView>(ViewIds.bioText).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(ViewIds.bioText).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.bioText).text = bio
        }
    }

    /** Binds the given avatar URL to both avatar views and shows the premium mark if needed  */
    private fun loadAvatars(url: String?, isPremium: Boolean) {
        // Loads the same URL into the expanded and collapsed avatars, passing this fragment as the
        // caller context for the request.
        requireView().findViewById<SimpleDraweeView>(ViewIds.avatarImage).setImageURI(Uri.parse(url), this)
        requireView().findViewById<SimpleDraweeView>(ViewIds.collapsedAvatarImage).setImageURI(Uri.parse(url), this)

        // Only the collapsed header's premium icon is handled here; the expanded badge is set by
        // the callers.
        requireView().findViewById<ImageView>(ViewIds.collapsedPremiumIcon).visibility = if (isPremium) View.VISIBLE else View.GONE

    }

    /**
     * Makes three parts of the stats line clickable. Each span starts at a separator and ends at
     * the next one, and the last runs to the end of the text.
     */
    private fun linkifyStats() {
        // LinkMovementMethod is what routes taps on the ClickableSpans to ProfileLinkSpan.onClick.
        requireView().findViewById<TextView>(ViewIds.statsText).movementMethod = LinkMovementMethod.getInstance()
        val fullText = requireView().findViewById<TextView>(ViewIds.statsText).text.toString()
        val spliterator = getString(R.string.string_dot_small)
        val spanned = SpannableString(fullText)
        requireView().findViewById<TextView>(ViewIds.statsText).text = ""

        // Find text for spans
        val followingText1 = fullText.indexOf(spliterator, 0)
        // The +1 skips past the separator just found. If separators are at 9, 21 and 35 and the
        // length is 45, the spans are [9,21) following, [21,35) followers and [35,45) temples.
        val followingText2 = fullText.indexOf(spliterator, followingText1 + 1)
        // Starting at followingText2 finds that same separator again, so the followers span begins
        // where the following span ends.
        val followersText1 = fullText.indexOf(spliterator, followingText2)
        val followersText2 = fullText.indexOf(spliterator, followersText1 + 1)
        val templeText1 = fullText.indexOf(spliterator, followersText2)
        // If the separator text is absent, indexOf returns -1 and setSpan below throws.
        val templeText2 = fullText.length


        // Following clicked
        spanned.setSpan(ProfileLinkSpan(context, 1, userFeed),
                followingText1, followingText2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Followers clicked
        spanned.setSpan(ProfileLinkSpan(context, 2, userFeed),
                followersText1, followersText2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Temples clicked
        spanned.setSpan(ProfileLinkSpan(context, 3, userFeed),
                templeText1, templeText2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // Replaces the plain text that was cleared above with the spanned copy.
        requireView().findViewById<TextView>(ViewIds.statsText).text =spanned

    }

    //save selected tab
    fun setSelectedFragment(selectedFragment: String) {
        // Only stored here; it takes effect on the next bindFeed through selectInitialTab.
        selectedTab = selectedFragment


    }

    /**
     * "post" selects page 0 and "saved" selects page 1; any other value leaves the current page.
     */
    private fun selectInitialTab() {
        if (selectedTab == "post")
            requireView().findViewById<ViewPager>(ViewIds.viewPager).currentItem = 0
        else if (selectedTab == "saved")
            requireView().findViewById<ViewPager>(ViewIds.viewPager).currentItem = 1
    }

    /**
     * Provides swipe target tabs for accessing individual tabs within a user's profile
     */
    private inner class ProfilePagerAdapter internal constructor(fm: FragmentManager, context: Context, fragments: Array<Fragment>, private val memberModel: UserFeedMemberModel) : TabsPagerAdapter(fm, context, fragments, 5) {

        /**
         * Positions past 1 get an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence {
            when (position) {
                0 -> return getString(R.string.user_profile_tab_post).toString()
                1 -> return getString(R.string.user_profile_tab_saved)
            }

            return ""
        }
    }

    /**
     * Pairs with the registration in onCreate, so the receiver never outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(profileUpdateReceiver)
    }

    /** Custom link span used to bind the click actions for the connection stats  */
    private class ProfileLinkSpan(private val context: Context?, private val action: Int, private val feedUser: UserFeedMemberModel) : ClickableSpan() {

        override fun onClick(widget: View) {
            when (action) {
                1 // Following

                -> {
                    (context as BaseActivity).logEvent(AnalyticsEvents.USER_PROFILE_FOLLOWING_CLICKED, HashMap())
                    // Passes both the profile owner's id and the viewer's id to the following
                    // screen.
                    ActivityNavigator.openFollowing(context, feedUser.id, ValneLioApplication.getCurrentUser()!!.id)
                }

                2 // Followers

                -> {
                    (context as BaseActivity).logEvent(AnalyticsEvents.USER_PROFILE_FOLLOWING_CLICKED, HashMap())
                    ActivityNavigator.openFollowers(context, feedUser.id, ValneLioApplication.getCurrentUser()!!.id)
                }

                3 // Temples

                -> {
                    (context as BaseActivity).logEvent(AnalyticsEvents.USER_PROFILE_FOLLOWING_CLICKED, HashMap())
                    // The temples screen takes the owner's name instead of the viewer's id.
                    ActivityNavigator.openUserJoinedTemples(context, feedUser.id, feedUser.name)
                }

            }
        }

        /**
         * Styles the link text black on white with no underline, so the stats look like plain text
         * while staying clickable.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.bgColor = ContextCompat.getColor(context!!, R.color.white)
            ds.color = ContextCompat.getColor(context, R.color.blackColor)
            ds.linkColor = ContextCompat.getColor(context, R.color.blackColor)
            ds.isUnderlineText = false
        }

    }

    /**
     * Process-wide holder: userName keeps the friendlyId of the most recently loaded profile
     * across all instances. It also builds new fragments with their argument bundles.
     */
    object ProfileFactory {

        /**
         * Assigned only through submitUserName from showUser; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var userName: String
        private set

        fun submitUserName(userName: String) {
            this.userName = userName
        }

        /**
         * Creates a profile fragment for the given user id and name
         */
        fun newInstance(userId: Long, userName: String, showBackArrow: Boolean): UserProfileFragment {
            // Puts userId, userName and showBackArrow, all of which onCreate reads.
            val args = Bundle()
            args.putLong("userId", userId)

            args.putString("userName", userName)
            args.putBoolean("showBackArrow", showBackArrow)
            val fragment = UserProfileFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Creates a profile fragment that loads the user by friendly id
         */
        fun newInstanceByFriendlyId(friendlyId: String): UserProfileFragment {
            // Only "friendlyId" is set, so onCreate reads userId as 0 and showBackArrow as false,
            // and userNameString stays unset until bindFeed.
            val args = Bundle()

            args.putString("friendlyId", friendlyId)
            val fragment = UserProfileFragment()
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Handlers take the fragment explicitly; those reading fragment.userFeed need a bound profile.
     */
    companion object {

        /**
         * Premium users get no action; everyone else goes to the payment screen, tagged "User
         * Profile".
         */
        private fun onSettingsClicked(fragment: UserProfileFragment, v: View) {
            if (!ValneLioApplication.isPremium()) {
                ActivityNavigator.openPaymentScreen(fragment.context, "User Profile")
            }

        }

        /**
         * Restarts the same load flow that onViewCreated began.
         */
        private fun onRefreshClicked(fragment: UserProfileFragment, v: View) {
            fragment.presenter.start()
        }

        /**
         * Opens a full-screen viewer with the user's image, or the default drawable when the URL
         * is null or empty. On the own profile, the overlay's button leads to changing the
         * picture.
         */
        private fun onAvatarClicked(fragment: UserProfileFragment, v: View) {
            (fragment.context as BaseActivity).logEvent(AnalyticsEvents.USER_PROFILE_IMAGE_CLICKED, HashMap())

            // A one-element array lets the closeImageViewer lambda clear the viewer reference
            // after dismissing it.
            val imageViewerObj = arrayOfNulls<ImageViewer>(1)
            if (imageViewerObj[0] == null) {
                if (fragment.userFeed != null) {
                    val imageList = ArrayList<String>()
                    if (fragment.userFeed.imageUrl != null) {
                        if (fragment.userFeed.imageUrl.isEmpty())
                            imageList.add(UriUtil.getUriForResourceId(R.drawable.default_user_image).toString())
                        else
                            imageList.add(fragment.userFeed.imageUrl)
                    } else {
                        imageList.add(UriUtil.getUriForResourceId(R.drawable.default_user_image).toString())
                    }

                    val profileView = UserProfileView(fragment.context)

                    imageViewerObj[0] = ImageViewer.Builder(fragment.context, imageList).setOverlayView(profileView.view).show()

                    // The change-picture action is only wired when the viewer owns the profile.
                    if (fragment.userFeed.id == ValneLioApplication.getCurrentUser()!!.id) {
                        profileView.setButtonListener { closeImageViewer(fragment, imageViewerObj) }
                    }
                }
            } else {
                imageViewerObj[0]!!.show()
            }


        }

        /**
         * Opens change-profile before dismissing the viewer, then clears the slot so the dismissed
         * viewer is no longer referenced.
         */
        private fun closeImageViewer(fragment: UserProfileFragment, imageViewerObj: Array<ImageViewer?>) {
            ActivityNavigator.openChangeProfile(fragment.context!!)
            imageViewerObj[0]!!.onDismiss()
            imageViewerObj[0] = null
        }


        /**
         * Bound to the edit-profile layout and only acts on the own profile.
         */
        private fun onMoreClicked(fragment: UserProfileFragment, v: View) {
            if (fragment.isOwnProfile) {
                ActivityNavigator.openEditProfile(fragment.context!!)
            }
        }

        /**
         * On the own profile the follow button opens edit profile. Otherwise a followed user gets
         * an unfollow confirmation, and a not-followed user is followed at once through
         * UtilityHelper.toggleFollow.
         */
        private fun onFollowClicked(fragment: UserProfileFragment, v: View) {
            // Open edit profile rather than follow the user
            if (fragment.isOwnProfile) {
                ActivityNavigator.openEditProfile(fragment.context!!)
                return
            }

            // Already followed, show follow warning
            if (fragment.userFeed.isViewerFollowsUser) {
                (fragment.context as BaseActivity).logEvent(AnalyticsEvents.UNFOLLOW_CLICKED, HashMap())
                // Both callbacks redraw the button from userFeed.isViewerFollowsUser as it stands
                // when they run, on success and failure alike.
                showFollowDialog(fragment.context!!, fragment.userFeed, ValneLioApplication.getCurrentUser()!!, object : LoadListener {
                    override fun onSuccess() {
                        onFollowChanged(fragment, fragment.userFeed.isViewerFollowsUser)
                    }

                    override fun onFailure() {

                        onFollowChanged(fragment, fragment.userFeed.isViewerFollowsUser)
                    }
                })

            } else {
                val followProps = HashMap<String, String>()
                // Analytics props record the source page, "Channel" for channel users only, and
                // the followee id.
                followProps["FROM"] = "ProfilePage"
                if (fragment.userFeed.isChannelUser) {
                    followProps["TYPE"] = "Channel"
                }

                followProps["followee"] = fragment.userFeed.id.toString()

                UtilityHelper.toggleFollow(fragment.context!!, fragment.userFeed, ValneLioApplication.getCurrentUser()!!, object : LoadListener {
                    override fun onSuccess() {
                        onFollowChanged(fragment, fragment.userFeed.isViewerFollowsUser)
                    }

                    override fun onFailure() {
                        onFollowChanged(fragment, fragment.userFeed.isViewerFollowsUser)
                    }
                })
                (fragment.context as BaseActivity).logEvent(AnalyticsEvents.FOLLOW_CLICKED, followProps)

            }

        }

        /**
         * Bound to the unblock button of the blocked layout. toggleBlockUser picks unblock because
         * the profile is currently blocked.
         */
        private fun onBlockClicked(fragment: UserProfileFragment, v: View) {
            var unblockedProps = HashMap<String, String>()
            unblockedProps["userId"] = fragment.userFeed.id.toString() + ""
            unblockedProps["userStatus"] = fragment.userFeed.friendlyId
            (fragment.context as BaseActivity).logEvent(AnalyticsEvents.USER_UNBLOCKED_CLICKED, unblockedProps)
            fragment.toggleBlockUser()
        }

        /**
         * Bound to the city text. It opens edit profile only on the own profile and does nothing
         * otherwise.
         */
        private fun onMessageClicked(fragment: UserProfileFragment, v: View) {
            if (fragment.isOwnProfile) {
                ActivityNavigator.openEditProfile(fragment.context!!)
            }

        }

        /**
         * Mirrors setupToolbar: without the back arrow the icon is a gear, so the tap opens
         * settings.
         */
        private fun onBackClicked(fragment: UserProfileFragment, v: View) {
            if (!fragment.showBackArrow) {
                ActivityNavigator.openSettings(fragment.context)
            } else {
                fragment.activity!!.onBackPressed()
            }
        }

        /** Displays options for the current page participant  */
        private fun onOptionsClicked(fragment: UserProfileFragment, v: View) {
            fragment.showOptionsDialog()
        }

        /** Shares the page participant within various apps on the user's phone  */
        private fun onShareClicked(fragment: UserProfileFragment, v: View) {
            if (fragment.userFeed != null) {
                try {
                    fragment.showProgress()
                    var userurl = ShareLinks.userShareLink(fragment.userFeed)
                    // Adds the viewer's id as the invitedBy parameter, so the shared link carries
                    // who shared it.
                    userurl = userurl+"&invitedBy="+ValneLioApplication.getCurrentUser()!!.id

                    FirebaseDynamicLinks.getInstance().createDynamicLink()
                            .setLink(Uri.parse(userurl))
                            .setDomainUriPrefix("https://links.example")
                            .setAndroidParameters(DynamicLink.AndroidParameters.Builder(fragment.context!!.applicationContext.packageName).build())
                            .setGoogleAnalyticsParameters(DynamicLink.GoogleAnalyticsParameters.Builder().setSource("user").setMedium(fragment.userFeed.id.toString()).setCampaign("deepLink").build())
                            .buildShortDynamicLink()
                            .addOnCompleteListener(OnCompleteListener<ShortDynamicLink> { task ->
                                fragment.dismissProgress()
                                // A failed task returns here without sharing; the failure listener
                                // then dismisses progress again and shares the plain link.
                                if (task.exception != null) return@OnCompleteListener
                                try {
                                    var shareBody: String? = null

                                    // Own profiles use the self-share text; other profiles also
                                    // insert the owner's name.
                                    if (fragment.isOwnProfile) {
                                        shareBody = fragment.context!!.getString(R.string.profile_share_user_self, task.result!!.shortLink)
                                    } else {
                                        shareBody = fragment.context!!.getString(R.string.profile_share_user_other, task.result!!.shortLink, fragment.userFeed.name)
                                    }
                                    UtilityHelper.shareText(fragment.context!! as BaseActivity, shareBody)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    fragment.shareProfile()
                                }
                            })
                            .addOnFailureListener(OnFailureListener {
                                fragment.dismissProgress()
                                fragment.shareProfile()
                            })
                } catch (e: Exception) {
                    e.printStackTrace()
                    fragment.shareProfile()
                }
            }
        }


        /** Handles the chosen option: block/unblock or report the profile owner  */
        private fun onOptionSelected(fragment: UserProfileFragment, di: DialogInterface, position: Int) {
            val eventProps = HashMap<String, String>()
            eventProps["userId"] = fragment.userFeed.id.toString() + ""
            eventProps["userStatus"] = fragment.userFeed.friendlyId
            when (position) {
                0 -> {

                    // Blocking asks for confirmation first; unblocking runs immediately.
                    if (!fragment.userFeed.isViewerBlockedUser) {
                        val builder = AlertDialog.Builder(fragment.context)
                        builder.setTitle(fragment.context!!.resources.getString(R.string.blockUserString))
                        builder.setMessage(fragment.context!!.resources.getString(R.string.blockUserDesString))
                        builder.setPositiveButton(fragment.context!!.resources.getString(R.string.yes)) { dialog, which -> onBlockConfirmed(fragment, eventProps, dialog, which) }
                        builder.setNegativeButton(fragment.context!!.resources.getString(R.string.no)) { dialog, which -> onBlockCancelled(dialog, which) }.show()

                    } else {
                        fragment.toggleBlockUser()
                    }
                }

                1 -> {
                    (fragment.context as BaseActivity).logEvent(AnalyticsEvents.USER_REPORT_CLICKED, eventProps)
                    // Sends a report email about the profile owner through SupportMailer.
                    SupportMailer.getInstance().sendFeedMemberEmail("", "Report Mail", "", fragment.context!!, fragment.userFeed)
                }
            }

        }

        /**
         * Logs the block with the same props built in onOptionSelected, then runs the block call.
         */
        private fun onBlockConfirmed(fragment: UserProfileFragment, eventProps: HashMap<String, String>, i: DialogInterface, id: Int) {
            (fragment.context as BaseActivity).logEvent(AnalyticsEvents.USER_BLOCKED_CLICKED, eventProps)
            fragment.toggleBlockUser()
        }

        /** Nothing to do when blocking is cancelled  */
        private fun onBlockCancelled(i: DialogInterface, id: Int) {

        }

        /** Shows the collapsed header views once the toolbar scrim becomes visible  */
        private fun onToolbarOffsetChanged(fragment: UserProfileFragment, appBarLayout: AppBarLayout, verticalOffset: Int) {
            if (fragment.rootView.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbarLayout).height + verticalOffset < fragment.rootView.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingToolbarLayout).scrimVisibleHeightTrigger) {
                fragment.rootView.findViewById<LinearLayout>(ViewIds.collapsedHeaderLayout).visibility = View.VISIBLE
                fragment.rootView.findViewById<RelativeLayout>(ViewIds.collapsedToolbarLayout).visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the collapsed views' layout space.
                fragment.rootView.findViewById<LinearLayout>(ViewIds.collapsedHeaderLayout).visibility = View.INVISIBLE
                fragment.rootView.findViewById<RelativeLayout>(ViewIds.collapsedToolbarLayout).visibility = View.INVISIBLE
            }
        }

        /** Rebinds the profile views to the given user feed  */
        private fun onUserFeedUpdated(fragment: UserProfileFragment, user: UserFeedMemberModel) {
            // Rebinds the whole header, which also switches between the blocked layout and the
            // normal actions after a block or unblock.
            fragment.bindFeed(user)
        }

        /** Triggered any time the current user profile has been updated  */
        private fun onUserUpdated(fragment: UserProfileFragment, updatedUser: User) {
            // Only acts on the own profile once loaded; see bindUser.
            fragment.bindUser(updatedUser)
        }

        /**
         * Updates the follow/unfollow button to show the appropriate follow button
         *
         * @param isFollowed Denotes whether the user is currently followed
         */
        private fun onFollowChanged(fragment: UserProfileFragment, isFollowed: Boolean) {
            // Forwards to updateFollowButton, which does nothing when the fragment is inactive.
            fragment.updateFollowButton(isFollowed)
        }

        /**
         * Presents a confirmation dialog for unfollowing the user
         *
         * @param context The current application context
         * @param feedUser The member model to be unfollowed
         * @param currentUser The current user
         * @param callback A callback notified once the follow state has changed
         */
        private fun showFollowDialog(context: Context, feedUser: UserFeedMemberModel, currentUser: User, callback: LoadListener) {
            // Only the positive action reaches toggleFollow and the callback. Cancelling just
            // logs, so the button keeps its followed style.
            MaterialDialog.Builder(context)
                    .title(R.string.unfollow)
                    .positiveText(R.string.yesText)
                    .negativeText(R.string.noText)
                    .onPositive { dialog, which -> onFollowConfirmed(context, feedUser, currentUser, callback, dialog, which) }
                    .onNegative { dialog, which -> onFollowCancelled(context, dialog, which) }
                    .show()
        }

        /** Executes unfollowing the user and fires off callbacks to propagate state changes  */
        private fun onFollowConfirmed(context: Context, feedUser: UserFeedMemberModel, currentUser: User, callback: LoadListener, dialog: MaterialDialog, which: DialogAction) {
            // The callback given by onFollowClicked redraws the button after the toggle reports
            // back.
            UtilityHelper.toggleFollow(context, feedUser, currentUser, callback)
            (context as BaseActivity).logEvent(AnalyticsEvents.UNFOLLOW_CONFIRMED, HashMap())

        }

        /** Cancels the user follow action  */
        private fun onFollowCancelled(context: Context, dialog: MaterialDialog, which: DialogAction) {
            (context as BaseActivity).logEvent(AnalyticsEvents.UNFOLLOW_CANCELLED, HashMap())

        }
    }

    /**
     * Item order must match the positions handled in onOptionSelected: the block or unblock label
     * first, then report.
     */
    private fun showOptionsDialog() {
        val options = ArrayList<CharSequence>()
        // The first label reflects the current block state, so the same position blocks or
        // unblocks.
        if (!userFeed.isViewerBlockedUser) {
            options.add(Html.fromHtml("<b>" + context!!.resources.getString(R.string.blockUserString) + "<b>"))
        } else {
            options.add(Html.fromHtml("<b>" + context!!.resources.getString(R.string.unblockUserString) + "<b>"))
        }
        options.add(Html.fromHtml("<b>" + context!!.resources.getString(R.string.reportUserString) + "<b>"))

        val optionsArray = options.toTypedArray()

        val builder = AlertDialog.Builder(context)
        builder.setItems(optionsArray) { di, position -> onOptionSelected(this, di, position) }
        builder.show()
    }

    /** Blocks or unblocks the profile owner through the follow API  */
    private fun toggleBlockUser() {
        showProgress()

        val service = ValneLioApplication.getRetrofit().create(FollowApi::class.java)
        val call: Call<JsonObject>
        if (!userFeed.isViewerBlockedUser) {
            call = service.blockUser(ValneLioApplication.getCurrentUser()!!.id, userFeed.id)
        } else {
            call = service.unblockUser(ValneLioApplication.getCurrentUser()!!.id, userFeed.id)
        }

        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                dismissProgress()
                // Ignores the response once the fragment is detached or has no view, though the
                // progress indicator is still dismissed.
                if (!isAdded || view == null) return
                if (response.isSuccessful) {
                    // The toast is chosen from the flag before it is flipped, so it describes the
                    // action just performed.
                    if (!userFeed.isViewerBlockedUser) {
                        Toast.makeText(context, getString(R.string.userBlockedMesage, userFeed.name), Toast.LENGTH_SHORT).show()

                    } else {
                        Toast.makeText(context, getString(R.string.userUnblockedMesage, userFeed.name), Toast.LENGTH_SHORT).show()

                    }

                    // Flipped only after success, so a failed call leaves the blocked state and
                    // layout unchanged.
                    userFeed.isViewerBlockedUser = !userFeed.isViewerBlockedUser
                    onUserFeedUpdated(this@UserProfileFragment, userFeed)

                } else {
                    // Non-2xx responses show a generic error and keep the current state.
                    Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show()

                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                dismissProgress()
                // Only checks isAdded, because this path shows a toast and does not touch the
                // view.
                if (!isAdded) return
                Toast.makeText(context, getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show()

            }
        })
    }

    /** Shares the plain profile link when no short dynamic link is available  */
    private fun shareProfile() {
        // Used as the fallback when no short link is produced; the plain link has no invitedBy
        // parameter.
        var shareBody: String? = null
        if (isOwnProfile) {
            shareBody = context!!.getString(R.string.profile_share_user_self, ShareLinks.userShareLink(userFeed))
        } else {
            shareBody = context!!.getString(R.string.profile_share_user_other, ShareLinks.userShareLink(userFeed), userFeed.name)
        }

        UtilityHelper.shareText(context as BaseActivity, shareBody)
    }

    /** Updates the follow button to show the appropriate follow button  */
    private fun updateFollowButton(isFollowed: Boolean) {
        try {
            // Returns silently when the fragment is inactive or detached, for example when a
            // follow callback arrives late.
            if (!isFragmentActive() || context == null) {
                return
            }

            if (isOwnProfile) {
                requireView().findViewById<TextView>(ViewIds.followButton).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.shareButton).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.shareButton).text = context!!.getString(R.string.temple_feed_share)
                requireView().findViewById<TextView>(ViewIds.shareButton).setTextColor(ContextCompat.getColor(context!!, R.color.white))
                requireView().findViewById<TextView>(ViewIds.shareButton).background=ContextCompat.getDrawable(context!!,R.drawable.bg_noti_see_profile)
                return
            }

            requireView().findViewById<TextView>(ViewIds.shareButton).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.shareButton).text = context!!.getString(R.string.temple_feed_share)
            requireView().findViewById<TextView>(ViewIds.shareButton).setTextColor(ContextCompat.getColor(context!!, R.color.white))
            requireView().findViewById<TextView>(ViewIds.shareButton).background=ContextCompat.getDrawable(context!!,R.drawable.bg_noti_see_profile)

            // Followed users get the grey style with the unfollow label in normal weight;
            // not-followed users get the red style with the bold follow label.
            if (isFollowed) {
                requireView().findViewById<TextView>(ViewIds.followButton).setBackgroundResource(R.drawable.button1_disabled)
                UiUtils.setTextColorCompat(context!!, requireView().findViewById(ViewIds.followButton), R.color.blackColor)
                requireView().findViewById<TextView>(ViewIds.followButton).text = context!!.getString(R.string.unfollow)
                requireView().findViewById<TextView>(ViewIds.followButton).setTypeface(null, Typeface.NORMAL)
            } else {
                requireView().findViewById<TextView>(ViewIds.followButton).setBackgroundResource(R.drawable.bg_red_rounded)

                UiUtils.setTextColorCompat(context!!, requireView().findViewById(ViewIds.followButton), R.color.white)

                requireView().findViewById<TextView>(ViewIds.followButton).text = context!!.getString(R.string.follow)
                requireView().findViewById<TextView>(ViewIds.followButton).setTypeface(null, Typeface.BOLD)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
