/*
 * Hosts the radio mini app: a content container holds the radio list or a playlist, and a bottom
 * sheet shows a mini player fragment in its peek area and a full player fragment when expanded.
 * onCreate finds both player fragments and wires the sheet callback, which moves the mini player's
 * alpha with the sheet's position. It then routes the launch intent, which may re-attach a running
 * audio service through EventBus notices, show a playlist and start the service, or expand the
 * sheet. The list fragment reports picks through onAudioSelected, which either pushes a playlist
 * onto the back stack or starts the service. Back first collapses an expanded sheet before it
 * leaves the activity.
 */
package com.valnelio.MiniAppNative.MMRadio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valnelio.Application.ValneLioApplication
import com.valnelio.MiniAppNative.MiniAppActivity
import com.valnelio.Models.Audio
import com.valnelio.Models.HttpModels.InAppAudioModel
import com.valnelio.R
import com.valnelio.Services.ExoplayerAudioService
import com.valnelio.ads.InterstitialAdManager
import com.valnelio.data.Notice
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.AppUtils
import com.valnelio.Utilities.exoplayer.ExoplayerManager
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

class MMRadioActivity : MiniAppActivity(), RadioListFragment.AudioSelectionListener {

    /**
     * Looked up from the layout in onCreate; the non-null assertion there throws if the layout has
     * no fragment with that id.
     */
    lateinit var fullRadioFragment: FullRadioFragment

    @BindView(R.id.bottom_sheet_radio)
    lateinit var bottomSheetLayout: ConstraintLayout
    /**
     * Created from bottomSheetLayout in onCreate, so every method that reads it may only run after
     * onCreate.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var miniRadioFragment: MiniRadioFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mmradio)
        ButterKnife.bind(this)

        // Both player fragments come from the inflated layout, so they exist right after
        // setContentView.
        miniRadioFragment = (supportFragmentManager.findFragmentById(R.id.mini_player_fragment) as MiniRadioFragment?)!!
        fullRadioFragment = (supportFragmentManager.findFragmentById(R.id.full_radio_fragment) as FullRadioFragment?)!!

        bottomSheetLayout = findViewById(R.id.bottom_sheet_radio)
        // BottomSheetBehavior.from throws unless the view is a child of a CoordinatorLayout with a
        // bottom-sheet behavior set in the layout.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Passing 1 hides the mini player, because setMiniRadioAlpha inverts it to
                    // alpha 0; the shown event is logged each time the sheet settles open.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        setMiniRadioAlpha(1f)
                        logEvent(AnalyticsEvents.AUDIO_PLAYING_SHOWN, HashMap<String, String>())
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        setMiniRadioAlpha(0f)
                    }
                }
            }

            // Between collapsed and expanded, slideOffset rises from 0 to 1, so an offset of 0.25
            // draws the mini player at alpha 0.75.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                setMiniRadioAlpha(slideOffset)

            }
        })

        // A non-null saved state means the fragment manager has already restored the content
        // fragments, so handleLaunchIntent must not add another list or playlist.
        handleLaunchIntent(savedInstanceState != null)
        logEvent(AnalyticsEvents.MUSIC_HOME_SHOWN, HashMap<String, String>())

    }

    /**
     * Called by the mini player when a player is attached or cleared. Visible gives the sheet a 60
     * dp peek so the mini player shows at the bottom. Hidden sets the peek to 0, hides both
     * containers and puts the sheet back to collapsed.
     */
    public fun setMiniPlayerVisible(visible: Boolean) {
        if (visible) {
            bottomSheetBehavior.setPeekHeight(AppUtils.dpToPixelsFloat(this, 60f).toInt())
            findViewById<View>(R.id.radio_frame_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.bottom_sheet_radio).visibility = View.VISIBLE
        } else {
            bottomSheetBehavior.setPeekHeight(0)
            findViewById<View>(R.id.radio_frame_layout).visibility = View.GONE
            findViewById<View>(R.id.bottom_sheet_radio).visibility = View.GONE
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    public fun setBottomSheetExpanded(isExpanded: Boolean) {
        if (isExpanded) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    /**
     * The ad check runs on every back press, before the sheet logic. With the sheet expanded, back
     * only collapses it. Otherwise, when this activity is the task root, navigateToHome runs
     * before the default back handling.
     */
    override fun onBackPressed() {
        // Non-premium users get an interstitial ad shown when it is ready.
        if (!ValneLioApplication.isPremium()) {
            try {
                InterstitialAdManager(this)
                val interstitialAd = InterstitialAdManager.getInterstitialAd()
                // A null ad throws here through !!, and the catch logs it, so back handling still
                // goes on.
                if (interstitialAd!!.isLoaded()) {
                    interstitialAd.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            setBottomSheetExpanded(false)
        } else {
            if (isTaskRoot) {
                navigateToHome()
            }
            super.onBackPressed()
        }

    }

    override fun getMiniAppName(): String {
        return "MMRadio"
    }

    /**
     * If the audio service is already running in radio mode, the current player and audio are
     * posted again so the mini player re-attaches. A restored screen keeps its fragments and stops
     * there. Otherwise an "appnModel" extra shows its playlist
     * and starts playback. "open_bottom_sheet" expands the sheet, first showing the list when
     * supportFragmentManager.getBackStackEntryCount() is zero. Every other case shows the list.
     */
    private fun handleLaunchIntent(restored: Boolean) {
        val context = this
        if (AppUtils.isServiceRunning(context, ExoplayerAudioService::class.java) && ExoplayerAudioService.radioMode) {
            // MiniRadioFragment receives both notices on the main thread. A non-null player in
            // attach_view makes it call setMiniPlayerVisible(true), which gives the sheet its 60
            // dp peek.
            EventBus.getDefault().post(Notice("attach_view", ExoplayerManager.getInstance(context).player))
            EventBus.getDefault().post(Notice("current_audio", ExoplayerAudioService.currentAudio))
        }
        if (restored) return
        if (intent.extras != null && intent.extras!!.containsKey("appnModel")) {
            val appnModel = intent.extras!!.getParcelable<InAppAudioModel>("appnModel")
            // The playlist and the service get the same position. The playlist is not put on the
            // back stack, so back from it leaves the activity.
            showAudioFragment(appnModel!!, intent.extras!!.getInt("position"), false)
            startAudioService(context, intent.extras!!.getInt("position"), intent.extras!!.getParcelable<InAppAudioModel>("appnModel")!!)
            return
        } else if (intent.extras != null && intent.extras!!.containsKey("open_bottom_sheet") && intent.extras!!.getBoolean("open_bottom_sheet")) {
            // A non-zero count means earlier transactions already filled the content area, so only
            // the sheet is opened.
            if (supportFragmentManager.getBackStackEntryCount() != 0) {
                setMiniRadioAlpha(1f)
                setBottomSheetExpanded(true)
                return
            } else {
                showDefaultFragment()
                setMiniRadioAlpha(1f)
                setBottomSheetExpanded(true)
                return
            }
        } else {
            showDefaultFragment()
        }
    }

    /**
     * Adds the list without a back-stack entry, so back from the list goes to the activity's own
     * back handling.
     */
    private fun showDefaultFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.contentContainer, RadioListFragment.createInstance())
        transaction.commit()
    }

    // Fades the mini player out as the bottom sheet opens and hides it once fully covered.
    fun setMiniRadioAlpha(alpha: Float) {
        // If the fragment has no view yet, the call does nothing instead of failing on view!!.
        if (miniRadioFragment.view == null) return
        // The input is how far the sheet is open: 0 gives alpha 1 and visible, 0.4 gives 0.6, and
        // 1 gives alpha 0 and GONE.
        val alpha1 = 1 - alpha
        miniRadioFragment.view!!.alpha = alpha1
        miniRadioFragment.view!!.visibility = if (alpha1 == 0f) View.GONE else View.VISIBLE
    }

    /**
     * The playlist is added over whatever contentContainer already holds; with addToBackStack set,
     * back pops the "PlayerList" entry and shows the list again.
     */
    private fun showAudioFragment(appnModel: InAppAudioModel, position: Int, addToBackStack: Boolean) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.contentContainer, RadioPlaylistFragment.newInstance(appnModel, position))
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        if (addToBackStack) {
            transaction.addToBackStack("PlayerList")
        }
        transaction.commit()
    }

    /**
     * RadioListFragment uses position -1 to ask for a playlist, which is pushed with a back-stack
     * entry. Any other position starts the service at that index of the queue built from the
     * model.
     */
    override fun onAudioSelected(audioModel: InAppAudioModel, position: Int) {
        if (position == -1) {
            showAudioFragment(audioModel, position, true)
        } else {
            startAudioService(this, position, audioModel)
        }

    }

    companion object {

        /**
         * Builds the queue from the model's posts when getData() is non-null, otherwise from its
         * items. It sends the queue with autoPlayAudio and startPosition; startService either
         * starts the service or delivers the intent to the running one.
         */
        private fun startAudioService(context: Context, position: Int, appnModel: InAppAudioModel) {
            val audioList: ArrayList<Audio> = if (appnModel.getData() != null) {
                ExoplayerAudioService.postsToAudio(appnModel.getData()?.getPosts())
            } else {
                ExoplayerAudioService.podcastsToAudio(appnModel.getItems())
            }

            val intent = Intent(context, ExoplayerAudioService::class.java)
            intent.putParcelableArrayListExtra("audio", audioList)
            intent.putExtra("autoPlayAudio", true)
            intent.putExtra("startPosition", position)
            context.startService(intent)
        }
    }
}
