/*
 * Loads a paged feed of prayers into the PostsFragment list, choosing the all, user or temple
 * endpoint from the "fragmentType" argument. fetchPrayers enqueues a Retrofit call, and a
 * non-empty page is parsed on a pool thread with parsePrayer into SharedPostCell items, then
 * handed to onFeedLoaded on the UI thread. refreshFeed resets both offsets and bumps
 * refreshGeneration, so a page requested before the refresh is dropped when it lands. Between
 * onCreate and onDestroy, a local "prayerPosted" broadcast inserts a newly posted prayer near the
 * top of the list.
 */
package com.valnelio.MiniAppNative.PrayerWall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valnelio.Api.PrayersApi
import com.valnelio.Application.ValneLioApplication
import com.valnelio.Home.PostsFragment
import com.valnelio.Models.Post
import com.valnelio.Models.Temple
import com.valnelio.R
import com.valnelio.feed.cells.CellBase
import com.valnelio.feed.cells.SharedPostCell
import com.valnelio.executor.AppExecutors
import com.valnelio.executor.PriorityRunnable
import com.valnelio.executor.ThreadPriority
import com.valnelio.util.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrayersFragment : PostsFragment() {

    /**
     * Number of prayers loaded so far: loadPage sets it, each accepted page adds its size, and
     * refreshFeed resets it to 0.
     */
    private var prayerOffset: Int = 0
    /**
     * Each fetch captures this value, and the UI-thread step discards its page if a refresh has
     * changed it in the meantime.
     */
    private var refreshGeneration: Int = 0
    /**
     * Assigned in onCreate from the arguments, so fetchPrayers must not run before onCreate.
     */
    private lateinit var prayersFragmentType: PrayerFragmentType

    override fun getScreenName(): String {
        return "PrayerScreen"
    }

    /**
     * For the ALL type with a non-empty feed, the new cell goes at index 1 so the item at index 0
     * stays first and the list scrolls to the new cell. Otherwise it goes at index 0, which also
     * covers an empty feed, so the empty-feed message is hidden.
     */
    private val postedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fragmentType = arguments!!.get("fragmentType") as PrayerFragmentType

            if (fragmentType == PrayerFragmentType.ALL && feedItems.size > 0) {
                feedItems.add(1, SharedPostCell(intent.getParcelableExtra("prayer")))
                postsAdapter!!.refresh()
                postsAdapter!!.notifyItemInserted(1)
                postsListRecyclerView!!.scrollToPosition(1)
            } else {
                feedItems.add(0, SharedPostCell(intent.getParcelableExtra("prayer")))
                postsAdapter!!.refresh()
                postsAdapter!!.notifyDataSetChanged()
                noPostsMsgTextview!!.setVisibility(View.GONE)
            }
        }
    }

    enum class PrayerFragmentType {
        ALL, USER, TEMPLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so broadcasts are only received between
        // the two.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(postedReceiver, IntentFilter("prayerPosted"))
        prayersFragmentType = arguments!!.getSerializable("fragmentType") as PrayerFragmentType
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(postedReceiver)
    }

    override fun loadPage(offset: Int) {
        this.prayerOffset = offset
        fetchPrayers()
    }

    /**
     * Does nothing if the refresh layout or list view is gone. Example: with refreshGeneration at
     * 3, a refresh makes it 4, so a fetch started at 3 returns early when its page arrives.
     */
    override fun refreshFeed() {
        if (swipeRefreshLayout != null && postsListRecyclerView != null) {
            swipeRefreshLayout!!.setRefreshing(true)
            isLoading = true
            postsListRecyclerView!!.scrollToPosition(0)

            reloadPending = true
            offset = 0
            prayerOffset = 0
            refreshGeneration++

            fetchPrayers()
        }
    }

    /**
     * The scroll-to-top view is hidden while scrolling down (dy > 0) and shown when scrolling up
     * with the first visible position at 5 or more. Clicking it jumps to position 0 and hides it.
     */
    override fun setUpRefreshAndPaging() {
        super.setUpRefreshAndPaging()
        postsListRecyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    scrollToTopView!!.setVisibility(View.GONE)
                } else {
                    if (layoutManager.findFirstVisibleItemPosition() > 4) {
                        scrollToTopView!!.setVisibility(View.VISIBLE)
                    }
                }
            }
        })
        scrollToTopView!!.setOnClickListener(View.OnClickListener {
            postsListRecyclerView!!.scrollToPosition(0)
            scrollToTopView!!.setVisibility(View.GONE)
        })
    }

    @OnClick
    override fun reloadButtonClickHandler() {
            noInternetLayoutContainer!!.setVisibility(View.GONE)
            fetchingProgressBar!!.setVisibility(View.VISIBLE)
            // Offsets and refreshGeneration are left as they are, so the retry asks for the same
            // page again.
            reloadPending = true
            fetchPrayers()
    }

    override fun positionLoadingViews() {
            val params = noInternetLayoutContainer!!.getLayoutParams() as RelativeLayout.LayoutParams
            // -1 is RelativeLayout.TRUE, pinning the view to the parent's top.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
            // Only the progress bar's cast is guarded; if it fails, the trace is printed and the
            // no-internet container still gets its new params.
            try {
                val params1 = fetchingProgressBar!!.getLayoutParams() as RelativeLayout.LayoutParams
                params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            noInternetLayoutContainer!!.setLayoutParams(params)
    }

    override fun startInitialLoad() {
        fetchPrayers()
    }

    fun fetchPrayers() {
        try {
            isLoading = true
            // Taken before the call is enqueued, so the callback compares against the generation
            // the request was made in.
            val generation = refreshGeneration

            val api = ValneLioApplication.getRetrofit().create(PrayersApi::class.java)
            val call: Call<JsonArray> = when (prayersFragmentType) {
                PrayersFragment.PrayerFragmentType.ALL -> api.getAllPrayers(AppUtils.getUserId(context!!), getRequestOffset())
                PrayersFragment.PrayerFragmentType.USER -> api.getUserPrayers(AppUtils.getUserId(context!!), getRequestOffset())
                PrayersFragment.PrayerFragmentType.TEMPLE -> {
                    val userId = AppUtils.getUserId(context!!)
                    val arguments = arguments
                    val temple = arguments!!.getParcelable<Temple>("temple")
                    // Stays 0 when no "temple" parcel was passed.
                    var templeId: Long = 0
                    if (temple != null) {
                        templeId = temple.id
                    }
                    api.getTemplePrayers(userId, templeId, getRequestOffset())
                }
            }

            val callback = object : Callback<JsonArray> {
                override fun onResponse(call: Call<JsonArray>?, response: Response<JsonArray>?) {
                    // A non-empty page is parsed in the background. An empty page with an empty
                    // feed shows the zero-prayers message. An empty page after earlier pages ends
                    // paging by removing the footer. A non-success status goes to onLoadError with
                    // no throwable.
                    if (response!!.isSuccessful) {
                        val body = response.body()!!
                        if (body.size() > 0) {
                            var dataSource: java.util.ArrayList<CellBase> = java.util.ArrayList()
                            // background populate the list
                            AppExecutors.getInstance().threadPool.submit(object : PriorityRunnable(ThreadPriority.HIGH) {
                                override fun run() {
                                    for (prayer in response.body()!!) {
                                        dataSource.add(SharedPostCell(parsePrayer(prayer)))
                                    }
                                    // The offset advances by the number of parsed prayers, so the
                                    // next page starts after them. For example, an offset of 20
                                    // plus a page of 10 gives 30.
                                    // Parsing runs on a pool thread, so the list and views are
                                    // only touched back on the UI thread.
                                    activity!!.runOnUiThread {
                                        if (generation != refreshGeneration) return@runOnUiThread
                                        prayerOffset += dataSource.size
                                        setOffset(prayerOffset)
                                        removeLoadMoreFooter()
                                        stopLoading()
                                        swipeRefreshLayout!!.setVisibility(View.VISIBLE)
                                        onFeedLoaded(dataSource)
                                    }
                                }
                            })
                        } else if(feedItems.size  == 0) {
                            noPostsMsgTextview!!.setText(context!!.getString(R.string.zeroPrayerMessage))
                            noPostsMsgTextview!!.setVisibility(View.VISIBLE)
                            fetchingProgressBar!!.setVisibility(View.GONE)
                        } else {
                            removeLoadMoreFooter()
                            stopLoading()
                        }
                    } else {
                        onLoadError(null)
                    }
                }

                // Called on a network or conversion failure; the spinner is hidden before the base
                // class handles the error.
                override fun onFailure(call: Call<JsonArray>?, t: Throwable?) {
                    fetchingProgressBar!!.setVisibility(View.GONE)
                    onLoadError(t)
                }
            }
            // The spinner only shows for the first page, and later pages rely on the load-more
            // footer that removeLoadMoreFooter clears.
            if( feedItems.size == 0) {
                fetchingProgressBar!!.setVisibility(View.VISIBLE)
            }
            call.enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {

        /**
         * Rewrites the prayer JSON in place into the shape Post expects, then deserializes it with
         * Gson. Example: {"user":{"id":7},"viewerIsPrecant":true,"precantCount":3} gains sender
         * {"id":7}, user 7, postType "prayer", liked true and likeCount 3. An input that is not an
         * object throws ClassCastException, and a missing user, id, viewerIsPrecant or
         * precantCount field throws.
         */
        fun parsePrayer(prayerJsonObject: JsonElement): Post {
            val jsonPrayerObj = prayerJsonObject as JsonObject

            val jsonUserObj = jsonPrayerObj.getAsJsonObject("user")
            // The user object is copied to "sender" before "user" is overwritten with its id, so
            // the ordering keeps both.
            jsonPrayerObj.add("sender", jsonUserObj)
            jsonPrayerObj.addProperty("postType", "prayer")
            jsonPrayerObj.addProperty("user", jsonUserObj.get("id").asLong)
            jsonPrayerObj.addProperty("liked", jsonPrayerObj.get("viewerIsPrecant").asBoolean)
            jsonPrayerObj.addProperty("likeCount", jsonPrayerObj.get("precantCount").asInt)
            return Gson().fromJson(prayerJsonObject, Post::class.java)
        }
    }
}
