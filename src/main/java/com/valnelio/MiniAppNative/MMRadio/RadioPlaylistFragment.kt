/*
 * Shows one audio playlist: a collapsing header with the model's title, description and image, a
 * list of its entries, and playback through ExoplayerAudioService. The model arrives through
 * fragment arguments set by newInstance and read back in onCreate, before any view code runs. The
 * list and the service pick the same source, posts when data is non-null and items otherwise, so a
 * row position is also an index into the audio list.
 */
package com.valnelio.MiniAppNative.MMRadio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.valnelio.AppResources
import com.valnelio.Adapters.ApnListAdapter
import com.valnelio.Fragments.BaseFragment
import com.valnelio.Models.Audio
import com.valnelio.Models.HttpModels.InAppAudioModel
import com.valnelio.R
import com.valnelio.Services.ExoplayerAudioService
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.UiUtils

/**
 * Screen that shows a Playlist's posts
 */
class RadioPlaylistFragment : BaseFragment() {

    companion object {
        /**
         * The model and position go into the arguments Bundle rather than fields so they survive
         * fragment recreation; onCreate reads them back under the same keys.
         */
        fun newInstance(appnModel: InAppAudioModel, position: Int) =
            RadioPlaylistFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("appnModel", appnModel)
                    putInt("position", position)
                }
            }

        @JvmStatic
        fun startPlayback(context: Context, i: Int, model: InAppAudioModel) {
            startAudioService(context, true, i, model)
        }

        @JvmStatic
        private fun startAudioService(context: Context, autoPlay: Boolean, i: Int, model: InAppAudioModel) {
            // This picks posts when data is present and items otherwise; setupRecyclerView makes
            // the same choice, which keeps list positions and audio indices in step.
            val audio: ArrayList<Audio> = if (model.data != null) ExoplayerAudioService.postsToAudio(model.data?.posts) else ExoplayerAudioService.podcastsToAudio(model.items)
            val intent = Intent(context, ExoplayerAudioService::class.java)
            intent.putParcelableArrayListExtra("audio", audio)
            intent.putExtra("autoPlayAudio", true)
            // The service begins at this index of the audio list, so tapping the third row sends
            // 2.
            intent.putExtra("startPosition", i)
            context.startService(intent)
        }
    }

    private var position: Int = 0
    lateinit var appnModel: InAppAudioModel
    lateinit var adapter: ApnListAdapter
    lateinit var playAllButton: FloatingActionButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // appnModel must be set here because onViewCreated, the list and the click handlers all
        // read it; without arguments from newInstance the !! throws.
        appnModel = arguments!!.getParcelable<InAppAudioModel>("appnModel") as InAppAudioModel
        position = getArguments()!!.getInt("position")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_radio_playlist, container, false)
        playAllButton = v.findViewById(AppResources.ViewIds.mainPlayIcon)
        playAllButton.setOnClickListener { onPlayAllClicked(it) }
        return v
    }

    private fun onPlayAllClicked(v: View) {
        // Play all starts at index 0, the first entry of the same list the rows show.
        startAudioService(context!!, true, 0, appnModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(AppResources.ViewIds.toolbarTitle).text = appnModel.title
        val backButton = view.findViewById<TextView>(AppResources.ViewIds.backButton)
        // The back button's text is drawn with the icon typeface, so it renders as a glyph rather
        // than plain letters.
        val iconTypeface = UiUtils.getIconTypeface(context!!)
        backButton.typeface = iconTypeface
        view.findViewById<TextView>(AppResources.ViewIds.playlistTitle).text = appnModel.title
        view.findViewById<TextView>(AppResources.ViewIds.playlistDescription).text = appnModel.description
        view.findViewById<SimpleDraweeView>(AppResources.ViewIds.playlistImage)
            .setImageURI(appnModel.imageUrl)
        backButton.setOnClickListener { onBackClicked(it) }
        view.findViewById<AppBarLayout>(AppResources.ViewIds.appBarLayout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
                onAppBarOffsetChanged(
                    appBarLayout,
                    i
                )
            })
        // This runs after the view exists because setupRecyclerView finds its views through
        // requireView; the analytics call after it needs the host to be an MMRadioActivity, and
        // any other host throws ClassCastException.
        setupRecyclerView()
        (activity as MMRadioActivity).logEvent(AnalyticsEvents.PLAYLIST_SHOWN, HashMap<String, String>())
    }

    private fun onBackClicked(v: View) {
        activity!!.onBackPressed()
    }

    // Shows the toolbar title only once the header has collapsed past the scrim trigger
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val v = requireView()
        val toolbar = v.findViewById<CollapsingToolbarLayout>(AppResources.ViewIds.collapsingToolbar)
        // The offset is 0 when the header is fully expanded and goes negative as it collapses, so
        // height plus offset is the visible header height; with a height of 600 and an offset of
        // -450, 150 is left, which is below a trigger of 200 and shows the title.
        if (toolbar.height + offset < toolbar.scrimVisibleHeightTrigger) {
            v.findViewById<TextView>(AppResources.ViewIds.toolbarTitle).visibility = View.VISIBLE
        } else {
            v.findViewById<TextView>(AppResources.ViewIds.toolbarTitle).visibility = View.INVISIBLE
        }
    }

    private fun setupRecyclerView() {
        adapter = ApnListAdapter(context!!, ApnListAdapter.ItemType.PlaylistItems)
        requireView().findViewById<RecyclerView>(AppResources.ViewIds.playlistRecyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(AppResources.ViewIds.playlistRecyclerView).adapter = adapter
        if (appnModel.data != null) {
            adapter.setData(posts = appnModel.data?.posts)
        } else {
            adapter.setData(podcasts = appnModel.items)
        }
        adapter.setClickListener(object : ApnListAdapter.ClickListener {
            override fun onItemClick(position: Int) {
                // Here position is the adapter row, shadowing the fragment's field, and it maps
                // directly to the audio index.
                startPlayback(context!!, position, appnModel)
            }
        })
    }
}
