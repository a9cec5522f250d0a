/*
 * Shows a grid of reactions for a post in a bottom sheet and handles the one the user picks.
 * onCreateView prepares an optional sound player, reads the post from the arguments and builds the
 * adapter. It either shows the reactions at once or shows a spinner while they are fetched, and it
 * logs an open event. Picking an available reaction plays the sound, logs a click event, notifies
 * delegate and reactionsCallback, and then loads the reaction's image to burst particles from the
 * view before dismissing. Picking an unavailable reaction opens the payment screen instead. The
 * host assigns delegate and reactionsCallback after newInstance.
 */
package com.valnelio.CustomViews

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.GridView
import android.widget.RelativeLayout
import android.widget.Toast
import com.plattysoft.leonids.ParticleSystem
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Adapters.ReactionAdapter
import com.valnelio.Application.ValneLioApplication
import com.valnelio.AppResources
import com.valnelio.Models.Post
import com.valnelio.Models.Reaction
import com.valnelio.R
import com.valnelio.Utilities.SoundUtils
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.AppUtils
import com.valnelio.util.DismissListener
import com.valnelio.util.ReactionsRepository

class ReactionsPopup : BaseBottomSheet(), ReactionAdapter.OnReactionSelectedListener {

    private lateinit var mAdapter: ReactionAdapter
    private lateinit var rootView: View
    private lateinit var reactionLayoutView: GridView
    private lateinit var progressBarWrapper: RelativeLayout

    lateinit var delegate: ReactionDelegate
    /**
     * Notified right after the delegate and before the image loads. Unlike delegate, it is read
     * without an isInitialized check.
     */
    lateinit var reactionsCallback: DismissListener

    /**
     * Stays null when SoundUtils cannot create a player; calls on it go through ?. so the sound is
     * simply skipped.
     */
    private var mediaPlayer: MediaPlayer? = null

    private lateinit var post: Post

    /**
     * Set in onAttach; getBaseActivity casts it to the base activity.
     */
    private lateinit var mContext: Context


    companion object Factory {
        /**
         * Stores the post under "post". onCreateView reads it with arguments!!, so a popup needs
         * arguments set this way.
         */
        fun newInstance(post: Post): ReactionsPopup {
            var popup = ReactionsPopup()
            var args = Bundle()
            args.putParcelable("post", post)
            popup.arguments = args
            return popup
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.reactions_pop_up, container, false)

        reactionLayoutView = rootView.findViewById(R.id.reactionLayoutView) as GridView
        progressBarWrapper = rootView.findViewById(R.id.progressBarWrapper) as RelativeLayout

        // Sound is optional. A failure to create the player is printed and leaves the field null.
        try {
            mediaPlayer = SoundUtils.createMediaPlayer(getBaseActivity())
        } catch (e: Exception) {
            e.printStackTrace()
            mediaPlayer = null
        }

        setCancelable(true)

        // Plays once per start. The completion listener set after a choice releases it.
        mediaPlayer?.isLooping = false

        post = arguments!!.getParcelable<Parcelable>("post") as Post
        mAdapter = ReactionAdapter(getBaseActivity(), this, this.post)
        // A non-empty adapter is shown at once, and the store refreshes only if it judges the data
        // stale. An empty adapter hides the grid behind the spinner until fetchReactions, given
        // the current time and the saved "language" preference, calls onReactionsLoaded.
        if (mAdapter.getReactions().size > 0) {
            reactionLayoutView.adapter = mAdapter
            ValneLioApplication.getLocalStore().fetchReactionsIfStale();

        } else {
            reactionLayoutView.visibility = View.GONE
            progressBarWrapper.visibility = View.VISIBLE
            ValneLioApplication.getLocalStore().fetchReactions(System.currentTimeMillis(),
                    AppUtils.getStringPref(getBaseActivity(), "language"),
                    ::onReactionsLoaded)
        }
        // Runs on every view creation, so recreating the view logs the open event again.
        sendOpenEvent()

        return rootView
    }


    /**
     * Only the first three tags are logged, and missing slots become "unknown". For example, one
     * tag "a" logs tag1=a, tag2=unknown and tag3=unknown. attachmentType is added only when a
     * first attachment exists. getCurrentUser()!! throws if it returns null.
     */
    private fun sendOpenEvent() {
        val props = HashMap<String, String>()
        props["postId"] = post.id.toString()
        props["from"] = "ReactionPopup"
        if (this.post.tags.size > 0)
            props["tag1"] = this.post.tags[0].text
        else
            props["tag1"] = "unknown"
        if (this.post.tags.size >= 2)
            props["tag2"] = this.post.tags[1].text
        else
            props["tag2"] = "unknown"
        if (this.post.tags.size >= 3)
            props["tag3"] = this.post.tags[2].text
        else
            props["tag3"] = "unknown"
        props["postType"] = this.post.type
        if (this.post.attachments != null && this.post.attachments!!.size > 0)
            props["attachmentType"] = this.post.attachments!![0].type
        val usr = ValneLioApplication.getCurrentUser()!!
        props["userId"] = "" + usr.id
        props["userStatus"] = "" + ValneLioApplication.getCurrentUser()!!.status
        (getBaseActivity() as BaseActivity).logEvent(AnalyticsEvents.REACTIONS_POPUP_SHOWN,props)

    }

    /**
     * Builds a new adapter for the post, then shows the grid in place of the spinner.
     */
    private fun onReactionsLoaded(reaction: List<Reaction>) {
        mAdapter = ReactionAdapter(getBaseActivity(), this, this.post)
        reactionLayoutView.adapter = mAdapter
        reactionLayoutView.visibility = View.VISIBLE
        progressBarWrapper.visibility = View.GONE
    }


    /**
     * isReactionAvailable chooses between handling the reaction here and sending the user to the
     * payment screen.
     */
    override fun onReactionSelected(reaction: Reaction, post: Post) {

        if (ReactionAdapter.isReactionAvailable(reaction)) {

            // Without a delegate the choice cannot be passed on, so the sheet closes with an error
            // toast and nothing else runs.
            if (!this::delegate.isInitialized) {
                dismiss()
                Toast.makeText(getBaseActivity(), getString(R.string.nw_error_unknown), Toast.LENGTH_SHORT).show()
                return
            }
            try {
                mediaPlayer?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Same tag and attachment fields as the open event, plus the chosen reaction id, taken
            // from the post passed in rather than the field.
            val props = HashMap<String, String>()
            props["reactionType"] = reaction.id.toString()
            props["postId"] = post.id.toString()
            props["from"] = "ReactionPopup"
            if (post.tags.size > 0)
                props["tag1"] = post.tags[0].text
            else
                props["tag1"] = "unknown"
            if (post.tags.size >= 2)
                props["tag2"] = post.tags[1].text
            else
                props["tag2"] = "unknown"
            if (post.tags.size >= 3)
                props["tag3"] = post.tags[2].text
            else
                props["tag3"] = "unknown"
            props["postType"] = post.type
            if (post.attachments != null && post.attachments!!.size > 0)
                props["attachmentType"] = post.attachments!![0].type
            (getBaseActivity() as BaseActivity).logEvent(AnalyticsEvents.LIKE_BUTTON_CLICKED, props)
            delegate.onReactionChosen(reaction)
            val agreeButton: View? = view?.findViewById(AppResources.ViewIds.reaction_view)

            // Called before the image loads, so the listener hears of the choice whether or not
            // the particle effect runs.
            reactionsCallback.onDismiss()

            val reactionId = reaction.id

            // On success, oneShot emits 50 particles of the reaction image from the sheet's view,
            // with at most 100 alive and each living 3 * 1000 = 3000 ms. On failure it only logs,
            // so the sheet stays open.
            ValneLioApplication.getLocalStore().loadImage(reaction.static_url, object : ReactionsRepository.ImageLoadListener {

                override fun onSuccess(drawable: Any) {
                    Log.d("KREACTIONS", "Got drawable")
                    try {
                        ParticleSystem(this@ReactionsPopup.getBaseActivity() as Activity,
                                100,
                                drawable as Drawable?, (3 * 1000).toLong())
                                .setAcceleration(-0.001f, 90)
                                .setSpeedRange(0.05f, 0.1f)
                                .setFadeOut(200, AccelerateInterpolator())
                                .setScaleRange(0.5f, 1f)
                                .oneShot(view, 50)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Dismissal waits for the image and happens after the particles are started.
                    dismiss()
                }

                override fun onFailure() {
                    Log.d("KREACTIONS", "Failed to get drawable")
                }
            })

            // Releases the player when the sound finishes.
            mediaPlayer?.setOnCompletionListener { mediaPlayer!!.release() }

        } else {
            // The string "reactions" is passed to the payment screen, and the sheet closes right
            // after.
            ActivityNavigator.openPaymentScreen(context, "reactions")
            dismiss()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A player still playing is released by its completion listener.
        try {
            // isPlaying == false holds only for a non-null player that is not playing. An
            // IllegalStateException from the player is ignored.
            if (mediaPlayer?.isPlaying == false) mediaPlayer?.release()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Both paths cast to the base activity, so a host of any other type fails with
     * ClassCastException.
     */
    fun getBaseActivity(): BaseActivity {
        if (mContext == null)
            return (context as BaseActivity)
        return this.mContext as BaseActivity
    }

    /**
     * Receives the reaction picked in the grid, before the sheet starts its particle effect.
     */
    interface ReactionDelegate {
        fun onReactionChosen(reaction: Reaction)
    }


}
