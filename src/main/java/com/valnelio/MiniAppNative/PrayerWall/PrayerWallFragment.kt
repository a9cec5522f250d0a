/*
 * Shows a prayer wall in one of two layouts, chosen by the "from_tab" argument. Tab mode swaps two
 * PrayersFragment lists (ALL and USER) into the activity's fragmentContainer with three buttons
 * whose colours updateTabColors keeps in step. The other mode shows the same two lists as pages of
 * a ViewPager under a TabLayout. Both modes reach openCreatePrayer, which checks verification,
 * asks the server whether the user may pray and, on a 2xx reply, stacks a CreatePrayerFragment
 * under the back stack name "createPrayer". The flags showingAllPrayers and drawerHidden are
 * shared by the click handlers, the network callback and the "prayerPosted" broadcast receiver.
 */
package com.valnelio.MiniAppNative.PrayerWall

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentPagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonElement
import com.valnelio.AppResources
import com.valnelio.Activities.ValneLioBaseActivity
import com.valnelio.Api.PrayersApi
import com.valnelio.Application.ValneLioApplication
import com.valnelio.Fragments.BaseFragment
import com.valnelio.R
import com.valnelio.Signup.VerifyPhoneDialog
import com.valnelio.data.KeyValue
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.AppUtils
import com.valnelio.util.UiUtils
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap

class PrayerWallFragment : BaseFragment() {

    /**
     * Assigned only in the pager branch of onViewCreated; in tab mode it stays uninitialized and
     * must not be read.
     */
    private lateinit var tabAdapter: PrayerPagerAdapter
    /**
     * Page order is fixed: index 0 is the ALL list and index 1 the USER list, matching
     * getPageTitle and onPageSelected.
     */
    private lateinit var fragments: Array<BaseFragment>

    /**
     * showingAllPrayers records which list tab mode shows. drawerHidden blocks repeat taps on the
     * create button until updateTabColors or a failed create attempt clears it.
     */
    private var fromTab = false
    private var showingAllPrayers = true
    private var drawerHidden = false

    // Resets the tab buttons once a prayer has been posted.
    private val postedReceiver = object : BroadcastReceiver() {
        // Has visible effect only in tab mode, because updateTabColors does nothing otherwise;
        // there it also clears drawerHidden so the create button responds again.
        override fun onReceive(context: Context, intent: Intent) {
            updateTabColors()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onCreateView, so it outlives view recreation; the
        // matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(
            postedReceiver,
            IntentFilter("prayerPosted")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing arguments bundle or missing key both give false, which selects the parent
        // (pager) layout.
        fromTab = arguments?.getBoolean("from_tab", false) ?: false
        rootView = if (fromTab) {
            inflater.inflate(R.layout.fragment_prayer_tab, container, false)
        } else {
            inflater.inflate(R.layout.fragment_prayer_parent, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (context as ValneLioBaseActivity).logEvent(
            AnalyticsEvents.AllPrayersShown,
            HashMap()
        )

        // Both list fragments are built anew on every onViewCreated, and the click listeners below
        // capture these exact instances, so switching tabs reuses them rather than creating new
        // ones.
        val arguments1 = Bundle()
        arguments1.putSerializable(
            "fragmentType",
            PrayersFragment.PrayerFragmentType.ALL
        )
        val allPrayersFragment = PrayersFragment()
        allPrayersFragment.arguments = arguments1

        val arguments2 = Bundle()
        arguments2.putSerializable(
            "fragmentType",
            PrayersFragment.PrayerFragmentType.USER
        )
        val userAllPrayersFragment = PrayersFragment()
        userAllPrayersFragment.arguments = arguments2

        if (fromTab) {
            val prayerButton = requireView().findViewById<TextView>(AppResources.ViewIds.btnCreatePrayer)
            prayerButton.setTypeface(UiUtils.getIconTypeface(context!!))
            // showingAllPrayers starts true, so this first call also highlights the All Prayers
            // button.
            showFragment(allPrayersFragment)

            requireView().findViewById<TextView>(AppResources.ViewIds.btnAllPrayers).setOnClickListener {
                val fragmentManager = activity!!.supportFragmentManager
                // Acts if the user list is showing, or, when the all list is already showing, only
                // if a "createPrayer" entry was popped. Example: all list plus create screen open,
                // so the pop returns true and the list is shown again and recoloured. With the
                // user list showing, the short-circuit skips the pop entirely.
                if (!showingAllPrayers || fragmentManager.popBackStackImmediate("createPrayer", FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
                    showingAllPrayers = true
                    showFragment(allPrayersFragment)
                }
            }

            requireView().findViewById<TextView>(AppResources.ViewIds.btnMyPrayers).setOnClickListener {
                val fragmentManager = activity!!.supportFragmentManager
                // Mirror of the All Prayers handler: the pop is tried only when the user list is
                // already the current one.
                if (showingAllPrayers || fragmentManager.popBackStackImmediate("createPrayer", FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
                    showingAllPrayers = false
                    showFragment(userAllPrayersFragment)
                }
            }

            requireView().findViewById<TextView>(AppResources.ViewIds.btnCreatePrayer).setOnClickListener {
                // Set before the request is made, so further taps do nothing until updateTabColors
                // or a failed create attempt resets the flag.
                if (!drawerHidden) {
                    drawerHidden = true
                    // Posts a KeyValue with key "hide_miniapp_drawer" and value true on the
                    // default EventBus before the server check starts.
                    EventBus.getDefault().post(KeyValue("hide_miniapp_drawer", true))
                    openCreatePrayer(R.id.fragmentContainer)
                }
            }
        } else {
            setupHeader()
            bindHeaderButtons()

            // Pager mode hosts the lists through childFragmentManager, while tab mode places them
            // with the activity's supportFragmentManager.
            tabAdapter = PrayerPagerAdapter(childFragmentManager)
            fragments = arrayOf<BaseFragment>(allPrayersFragment, userAllPrayersFragment)

            val vpViewPager = requireView().findViewById<ViewPager>(AppResources.ViewIds.viewPager)
            vpViewPager.adapter = tabAdapter
            val tabLayout = requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout)
            tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(AppResources.ViewIds.viewPager))
            requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout)
                .setTabMode(TabLayout.MODE_FIXED)

            val tabStrip = requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout)
            // Indicator height is 2 dp, converted to pixels by AppUtils.
            tabStrip.setSelectedTabIndicatorHeight(AppUtils.dpToPixelsByXdpi(context!!, 2))

            // First colour is for unselected tabs, second for the selected tab.
            requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout)
                .setTabTextColors(
                    ContextCompat.getColor(context!!, R.color.gray_dark3),
                    ContextCompat.getColor(context!!, R.color.white)
                )

            requireView().findViewById<TabLayout>(AppResources.ViewIds.tabLayout)
                .setSelectedTabIndicatorColor(ContextCompat.getColor(context!!, R.color.white))

            val vpTabViewPager = requireView().findViewById<ViewPager>(AppResources.ViewIds.viewPager)
            vpTabViewPager
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(position: Int) {}

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    // The first page is not logged here; AllPrayersShown was already logged when
                    // the view was created.
                    override fun onPageSelected(position: Int) {
                        var event: String = ""
                        when (position) {
                            0 -> event = AnalyticsEvents.AllPrayersShown
                            1 -> event = AnalyticsEvents.MyPrayersShown
                        }
                        // Logging is skipped when the fragment is detached or not the user-visible
                        // page, so programmatic page changes in hidden fragments leave no event.
                        if (context != null && userVisibleHint) {
                            (context as ValneLioBaseActivity).logEvent(event, HashMap())
                        }
                    }
                })
        }
    }

    /**
     * Uses replace, so the previous list is removed from fragmentContainer. commit is
     * asynchronous, but the recolouring runs at once from showingAllPrayers, which callers set
     * before calling.
     */
    private fun showFragment(fragment: PrayersFragment) {
        activity!!.supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
        updateTabColors()
    }

    override fun onPause() {
        super.onPause()
        // Dismisses any soft keyboard left open, for example by the create screen, when the
        // fragment stops being in the foreground.
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the receiver stops being called after this
        // fragment is gone.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(postedReceiver)
    }

    /**
     * The OK button has no listener, so it only dismisses the dialog.
     */
    private fun showMessageDialog(context: Context, message: String) {
        AlertDialog.Builder(context)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(context.getString(R.string.prayerWallTitle))
            .setMessage(message)
            .setPositiveButton(getString(R.string.ok), null)
            .show()
    }

    /**
     * Only tab mode has these buttons. The chosen list button gets prayer_round_corner_bg with
     * white text; the other list button and the create button get bg_grey_rounded with black text.
     * Because this always clears drawerHidden, any call re-enables the create button.
     */
    private fun updateTabColors() {
        if (fromTab) {
            drawerHidden = false
            if (showingAllPrayers) {
                requireView().findViewById<TextView>(AppResources.ViewIds.btnAllPrayers)
                    .background =
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.prayer_round_corner_bg
                    )
                requireView().findViewById<TextView>(AppResources.ViewIds.btnAllPrayers)
                    .setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.white
                        )
                    )
                requireView().findViewById<TextView>(AppResources.ViewIds.btnMyPrayers)
                    .background =
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_grey_rounded
                    )
                requireView().findViewById<TextView>(AppResources.ViewIds.btnMyPrayers)
                    .setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.black
                        )
                    )
                requireView().findViewById<TextView>(AppResources.ViewIds.btnCreatePrayer)
                    .background =
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_grey_rounded
                    )
                requireView().findViewById<TextView>(AppResources.ViewIds.btnCreatePrayer)
                    .setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.black
                        )
                    )
            } else {
                requireView().findViewById<TextView>(AppResources.ViewIds.btnMyPrayers)
                    .background =
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.prayer_round_corner_bg
                    )
                requireView().findViewById<TextView>(AppResources.ViewIds.btnMyPrayers)
                    .setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.white
                        )
                    )
                requireView().findViewById<TextView>(AppResources.ViewIds.btnAllPrayers)
                    .background =
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_grey_rounded
                    )
                requireView().findViewById<TextView>(AppResources.ViewIds.btnAllPrayers)
                    .setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.black
                        )
                    )

                requireView().findViewById<TextView>(AppResources.ViewIds.btnCreatePrayer)
                    .background =
                    ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_grey_rounded
                    )
                requireView().findViewById<TextView>(AppResources.ViewIds.btnCreatePrayer)
                    .setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            R.color.black
                        )
                    )
            }
        }
    }

    /**
     * Pager-mode header. Back defers to the activity, and Add opens the create screen into
     * R.id.container without the drawerHidden guard used in tab mode.
     */
    private fun bindHeaderButtons() {
        requireView().findViewById<TextView>(AppResources.ViewIds.btnBack).setOnClickListener {
            activity!!.onBackPressed()
        }
        requireView().findViewById<TextView>(AppResources.ViewIds.btnAddPrayer).setOnClickListener {
            openCreatePrayer(R.id.container)
        }
    }

    /**
     * Any view attached to the window supplies a usable token; the create button is used here.
     * Exceptions, such as requireView throwing when no view exists, are printed and swallowed.
     */
    private fun hideKeyboard() {
        try {
            val `in` = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            `in`.hideSoftInputFromWindow(requireView().findViewById<TextView>(AppResources.ViewIds.btnCreatePrayer).windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unverified users get the phone verification dialog and no request is made. Verified users
     * trigger an asynchronous canUserDoPrayer call. Retrofit delivers its callbacks on the Android
     * main thread, so they may run after the fragment has left the screen.
     */
    private fun openCreatePrayer(container: Int) {
        if (AppUtils.isVerifiedUser()) {

            val prayerService =
                ValneLioApplication.getRetrofit().create(PrayersApi::class.java)
            val call = prayerService.canUserDoPrayer(AppUtils.getUserId(context!!))
            call.enqueue(object : Callback<JsonElement> {
                override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                    // A network failure shows the same message as a rejected request.
                    // Ignored once the fragment is no longer attached.
                    drawerHidden = false
                    // drawerHidden is cleared before this check, so the create button is
                    // re-enabled even when no alert can be shown.
                    if (!isAdded) return
                    showErrorAlert(context!!)
                }

                override fun onResponse(
                    call: Call<JsonElement>,
                    response: Response<JsonElement>
                ) {
                    // Committing a fragment transaction after state is saved throws, and the
                    // button lookups need a view, so the reply is dropped here and only the guard
                    // flag is reset.
                    if (!isAdded || view == null || activity!!.supportFragmentManager.isStateSaved) {
                        drawerHidden = false
                        return
                    }
                    // Only the HTTP status decides; the JSON body is never read, so any 2xx reply
                    // counts as permission.
                    if (response.isSuccessful) {

                        // Highlights the create button and greys both list buttons.
                        // showingAllPrayers is left unchanged, so a later updateTabColors restores
                        // the correct list highlight.
                        if (fromTab) {
                            requireView().findViewById<TextView>(AppResources.ViewIds.btnCreatePrayer).run {
                                background =
                                    ContextCompat.getDrawable(
                                        context!!,
                                        R.drawable.prayer_round_corner_bg
                                    )
                                setTextColor(
                                    ContextCompat.getColor(
                                        context!!,
                                        R.color.white
                                    )
                                )
                            }
                            requireView().findViewById<TextView>(AppResources.ViewIds.btnMyPrayers)
                                .run {
                                    background =
                                        ContextCompat.getDrawable(
                                            context!!,
                                            R.drawable.bg_grey_rounded
                                        )
                                    setTextColor(
                                        ContextCompat.getColor(
                                            context!!,
                                            R.color.black
                                        )
                                    )
                                }
                            requireView().findViewById<TextView>(AppResources.ViewIds.btnAllPrayers).run {
                                background =
                                    ContextCompat.getDrawable(
                                        context!!,
                                        R.drawable.bg_grey_rounded
                                    )
                                setTextColor(
                                    ContextCompat.getColor(
                                        context!!,
                                        R.color.black
                                    )
                                )
                            }
                        }

                        // Uses add, not replace, so the list stays underneath. The back stack name
                        // "createPrayer" is the one the list buttons pop, and from_tab tells the
                        // create screen which mode opened it.
                        val f = activity!!.supportFragmentManager.beginTransaction()
                        val createPrayerFragment = CreatePrayerFragment()
                        val arguments = Bundle()
                        arguments.putBoolean("from_tab", fromTab)
                        createPrayerFragment.arguments = arguments
                        f.add(container, createPrayerFragment)
                        f.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        // The analytics event is logged as soon as the create screen is opened,
                        // not after a prayer is actually submitted.
                        f.addToBackStack("createPrayer").commit()
                        (context as ValneLioBaseActivity).logEvent(
                            AnalyticsEvents.PRAYER_POSTED,
                            HashMap()
                        )

                    } else {
                        // A non-2xx reply re-enables the create button and shows
                        // minPrayerErrorMessage, the same alert as a network failure.
                        drawerHidden = false
                        showErrorAlert(context!!)
                    }
                }
            })
        } else {
            drawerHidden = false
            // drawerHidden is reset first, so the create button works again after the dialog.
            VerifyPhoneDialog.show(context!!)
        }
    }

    /**
     * Back and Add use the icon typeface, so their text renders as glyphs; the title is the prayer
     * wall string.
     */
    private fun setupHeader() {
        val backBtn = requireView().findViewById<TextView>(AppResources.ViewIds.btnBack)
        backBtn.typeface = UiUtils.getIconTypeface(context!!)

        val addBtn = requireView().findViewById<TextView>(AppResources.ViewIds.btnAddPrayer)
        addBtn.typeface = UiUtils.getIconTypeface(context!!)

        val headerTitle = requireView().findViewById<TextView>(AppResources.ViewIds.tvTitle)
        headerTitle.text = getString(R.string.prayerWallTitle)
    }

    /**
     * Loads the fixed error string and shows it with showMessageDialog, titled with the prayer
     * wall name.
     */
    fun showErrorAlert(ctx: Context) {
        val msg = ctx.getString(R.string.minPrayerErrorMessage)
        showMessageDialog(ctx, msg)
    }

    /**
     * An inner class, so it reads the outer fragments array; it is created only after that array
     * is assigned in pager mode.
     */
    inner class PrayerPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Returns the prebuilt instances instead of creating new ones, so each page keeps the
            // arguments set in onViewCreated.
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Titles follow the array order: position 0 for all prayers, position 1 for the user's
            // own.
            when (position) {
                0 -> return getString(R.string.allPrayerTitle)
                1 -> return getString(R.string.yourPrayerTitle)
            }
            return ""
        }
    }


}
