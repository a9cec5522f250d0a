/*
 * Shows one of three temple lists in a RecyclerView, picked by an integer list type that
 * newInstance stores and onCreate reads back: joined temples in a three-column grid, popular
 * temples, or a leaderboard built from two parallel requests. Each loader resets the error, empty
 * and loading views around its Retrofit call. A successful response replaces the shared items list
 * and hands it to the adapter. In leaderboard mode the top-donors and top-temples callbacks meet
 * through isLoading, and whichever finishes second builds the rows: labels, donors, temples and a
 * promo banner. Swipe-to-refresh and the retry button rerun the same load for the current mode.
 */
package com.valnelio.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Adapters.TempleAdapter
import com.valnelio.Api.TemplesApi
import com.valnelio.AppResources
import com.valnelio.Application.ValneLioApplication
import com.valnelio.Models.AddTempleItem
import com.valnelio.Models.Temple
import com.valnelio.Models.TopDonorLabels
import com.valnelio.Models.User
import com.valnelio.Models.UserList
import com.valnelio.Models.topicSelection.TitleWithButtonModel
import com.valnelio.R
import com.valnelio.Utilities.ToastUtils
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AppUtils
import com.valnelio.util.UiUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Must be created through newInstance, because onCreate dereferences arguments with !! and throws
 * when none were set.
 */
class TempleListFragment : BaseFragment() {
    /**
     * Created in setupRecyclerView and null until then, which is why every callback reaches it
     * with ?.
     */
    var adapter: TempleAdapter? = null
        private set

    // Set once the first of the two leaderboard requests has finished, so the second one builds the list
    var isLoading = false
    /**
     * Only TYPE_JOINED and TYPE_POPULAR are tested, so any other value selects the leaderboard
     * load. That includes the Bundle default of 0 when the key is missing.
     */
    private var listType = 0
    /**
     * Rows handed to the adapter, shared by all modes and refilled by each successful load. Its
     * emptiness decides whether onViewCreated initializes and whether a load shows the loading
     * group.
     */
    val items: ArrayList<Any> = ArrayList()
    /**
     * Latest donors response, kept so whichever leaderboard callback finishes second can pass it
     * to donorsHeader.
     */
    val topDonors: ArrayList<User> = ArrayList()
    /**
     * In leaderboard mode this holds the last non-empty top-temples response, so the donors
     * callback can build the list when it finishes after the temples request.
     */
    val joinedTemples: ArrayList<Any> = ArrayList()
    /**
     * Assigned in setupRecyclerView; the same instance is added as both the first and the third
     * leaderboard row.
     */
    lateinit var leaderboardTempleSimpleText: TopDonorLabels
        private set
    /**
     * A single row wrapping the donor list; setUsers is called with topDonors before every
     * rebuild.
     */
    val donorsHeader = UserList()
    /**
     * One banner instance reused on every rebuild; only its index changes, computed from the list
     * size at insertion.
     */
    val promoBanner = AddTempleItem()
    /**
     * Created in initFragment from the activity's Retrofit instance; being lateinit, any load
     * before that throws.
     */
    private lateinit var templesApi: TemplesApi

    private fun setListType(listType: Int) {
        this.listType = listType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so listType is known by the time setupRecyclerView
        // picks the layout manager.
        arguments!!.let { setListType(it.getInt(KEY_LIST_TYPE)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept in rootView and returned again when the view is recreated, so
        // the adapter and listeners attached by setupRecyclerView stay on it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_followed_temples, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Items is filled only by a successful load, so a recreated view that already holds rows
        // keeps its data without reloading. After loads that failed or came back empty,
        // initFragment runs again and creates a new adapter.
        if (items.isEmpty()) {
            initFragment()
        }
    }

    private fun initFragment() {
        (context as BaseActivity).let {
            // The cast throws ClassCastException when the host activity is not a BaseActivity.
            templesApi = BaseActivity.getRetrofit().create(TemplesApi::class.java)
            // view!! holds here because initFragment is only reached from onViewCreated; the retry
            // button gets the typeface returned by UiUtils.getIconTypeface.
            view!!.findViewById<Button>(AppResources.ViewIds.retryButton).typeface =
                UiUtils.getIconTypeface(context!!)
            // Setup has to come first, since it creates the adapter and the lateinit label row
            // that the response callbacks use.
            setupRecyclerView()
            loadTemples()
        }
    }

    private fun setupRecyclerView() {
        leaderboardTempleSimpleText = TopDonorLabels(context)
        adapter = TempleAdapter(context!!)
        // Joined temples are laid out three per row; every other mode uses a vertical list.
        if (listType == TYPE_JOINED) {
            val manager = GridLayoutManager(context, 3)
            view?.findViewById<RecyclerView>(AppResources.ViewIds.templesRecyclerView)?.layoutManager = manager
        } else {
            view?.findViewById<RecyclerView>(AppResources.ViewIds.templesRecyclerView)?.layoutManager =
                LinearLayoutManager(context)
        }
        view!!.findViewById<RecyclerView>(AppResources.ViewIds.templesRecyclerView).adapter = adapter
        // The adapter receives the same raw list type that chose the load.
        adapter!!.setViewType(listType)
        // Refresh and retry both call loadTemples, which resets isLoading and reruns the load for
        // the current mode.
        view?.findViewById<SwipeRefreshLayout>(AppResources.ViewIds.swipeRefreshLayout)
            ?.setOnRefreshListener {
                loadTemples()
            }
        view?.findViewById<Button>(AppResources.ViewIds.retryButton)
            ?.setOnClickListener {
                loadTemples()
            }
        view?.findViewById<RecyclerView>(AppResources.ViewIds.templesRecyclerView)
            ?.addOnScrollListener(ScrollListener())
    }

    private fun loadTemples() {
        // Resetting here starts each leaderboard round with neither callback marked done.
        isLoading = false
        if (listType == TYPE_JOINED) {
            loadJoinedTemples()
        } else if (listType == TYPE_POPULAR) {
            loadPopularTemples()
        } else {
            // Both requests are enqueued back to back without waiting. Retrofit delivers callbacks
            // on the Android main thread, so they never race on isLoading. The list is built only
            // when both succeed and the temples body is non-empty. A failed donors call or an
            // unsuccessful temples response resets the flag, and an empty temples body never sets
            // it.
            loadTopDonors()
            loadTopTemples()
        }
    }

    /**
     * Requests the list from topDonorsOfYesterday. It leaves the loading and error views before
     * the call to loadTopTemples.
     */
    private fun loadTopDonors() {
        templesApi.topDonorsOfYesterday.enqueue(object : Callback<ArrayList<User>?> {
            override fun onResponse(call: Call<ArrayList<User>?>, response: Response<ArrayList<User>?>) {
                // A null body counts as a failure here and shows the error layout, whereas the
                // temples callback shows the empty layout for a null body.
                if (response.isSuccessful && response.body() != null) {
                    topDonors.clear()
                    topDonors.addAll(response.body()!!)
                    // True means the temples response already arrived and joinedTemples holds it,
                    // so this callback builds the list; otherwise it only marks itself done.
                    if (isLoading) {
                        view?.findViewById<LinearLayout>(AppResources.ViewIds.emptyLayout)?.visibility =
                            View.GONE
                        donorsHeader.setUsers(topDonors)
                        items.clear()
                        items.add(0, leaderboardTempleSimpleText)
                        items.add(1, donorsHeader)
                        items.add(2, leaderboardTempleSimpleText)
                        // With 3 temples the rows are label, donors, label and the three temples,
                        // and the banner then goes to index 6, the end.
                        items.addAll(joinedTemples)
                        // The banner is inserted at index 8, or at the end when the list holds
                        // fewer than 8 entries (the 3 header rows plus 5 temples). With 3 headers
                        // and 10 temples, the banner lands between the fifth and sixth temple.
                        items.add(minOf(8, items.size), promoBanner)
                        adapter?.setItems(items)
                    } else {
                        isLoading = true
                    }
                } else {
                    // After this reset, a temples response arriving later in the same round only
                    // sets the flag again and does not build the list.
                    isLoading = false
                    view?.findViewById<TextView>(AppResources.ViewIds.errorText)
                        ?.setText(R.string.toast_message_failed)
                    view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)?.visibility =
                        View.VISIBLE
                }
            }

            // Transport failures get the same error text and flag reset as an unsuccessful
            // response.
            override fun onFailure(call: Call<ArrayList<User>?>, t: Throwable) {
                isLoading = false
                view?.findViewById<TextView>(AppResources.ViewIds.errorText)
                    ?.setText(R.string.toast_message_failed)
                view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)?.visibility =
                    View.VISIBLE
            }
        })
    }

    /**
     * Also drives the loading and error views for the whole leaderboard, since loadTopDonors
     * leaves them alone.
     */
    private fun loadTopTemples() {
        val call = templesApi.topTemples
        // Clears any error left by a previous attempt before the new request starts.
        view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)?.visibility = View.GONE
        // The loading group appears only while no rows are held; on a refresh with rows present,
        // the old rows stay visible instead.
        if (items.isEmpty()) {
            view?.findViewById<LinearLayout>(AppResources.ViewIds.emptyLayout)?.visibility =
                View.GONE
            view?.findViewById<Group>(AppResources.ViewIds.loadingGroup)?.visibility =
                View.VISIBLE
        }
        call.enqueue(object : Callback<ArrayList<Temple>?> {
            override fun onResponse(
                call: Call<ArrayList<Temple>?>,
                response: Response<ArrayList<Temple>?>
            ) {
                // The pull-to-refresh spinner stops whatever the outcome.
                view?.findViewById<SwipeRefreshLayout>(AppResources.ViewIds.swipeRefreshLayout)?.isRefreshing =
                    false
                if (response.isSuccessful) {
                    // A null body and an empty list both take the empty-state branch below.
                    val size = response.body()?.size
                    if (size != null && size != 0) {
                        // Kept so the donors callback can build the rows if it finishes second.
                        joinedTemples.clear()
                        joinedTemples.addAll(response.body()!!)
                        if (isLoading) {
                            view?.findViewById<LinearLayout>(AppResources.ViewIds.emptyLayout)?.visibility =
                                View.GONE
                            donorsHeader.setUsers(topDonors)
                            items.clear()
                            items.add(0, leaderboardTempleSimpleText)
                            items.add(1, donorsHeader)
                            items.add(2, leaderboardTempleSimpleText)
                            items.addAll(response.body()!!)
                            // The banner is inserted at index 8, or at the end when fewer than 5
                            // temples follow the 3 header rows, the same as in the donors callback.
                            items.add(minOf(8, items.size), promoBanner)
                            adapter?.setItems(items)
                        } else {
                            isLoading = true
                        }
                    } else {
                        // The empty state's button opens the nearby temple screen. isLoading is
                        // left as it is, so no leaderboard is built this round, and items keeps
                        // its previous rows.
                        view?.findViewById<LinearLayout>(AppResources.ViewIds.emptyLayout)?.visibility =
                            View.VISIBLE
                        view?.findViewById<Button>(AppResources.ViewIds.emptyStateButton)
                            ?.setOnClickListener {
                                ActivityNavigator.openNearbyTempleScreen(
                                    context
                                )
                            }
                    }
                } else {
                    // An unsuccessful status shows the error layout and a toast, and leaves the
                    // list unchanged.
                    isLoading = false
                    view?.findViewById<TextView>(AppResources.ViewIds.errorText)
                        ?.setText(R.string.toast_message_failed)
                    view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)?.visibility =
                        View.VISIBLE
                    // Once the fragment is detached, context is null and the toast is skipped; the
                    // preference write below is guarded the same way.
                    if (context != null) {
                        ToastUtils.showShortToast(
                            context!!,
                            context?.getString(R.string.nw_error_unknown).toString()
                        )
                    }
                }
                // Hidden after every response, successful or not.
                view?.findViewById<Group>(AppResources.ViewIds.loadingGroup)?.visibility =
                    View.GONE
                if (context != null) {
                    // Stores this response's time under lastTempleTimeStamp, which
                    // loadJoinedTemples sends on its next request. All three loaders write it
                    // after any response, including unsuccessful ones.
                    AppUtils.putPreference(context!!, "lastTempleTimeStamp", System.currentTimeMillis())
                }
            }

            // No response reached the app, so the timestamp is not updated and isLoading is left
            // unchanged.
            override fun onFailure(call: Call<ArrayList<Temple>?>, throwable: Throwable) {
                view?.findViewById<SwipeRefreshLayout>(AppResources.ViewIds.swipeRefreshLayout)?.isRefreshing =
                    false
                // ConnectException, UnknownHostException and SocketTimeoutException all extend
                // IOException, so this branch is taken for every IOException.
                if (throwable is ConnectException
                    || throwable is UnknownHostException
                    || throwable is SocketTimeoutException
                    || throwable is IOException
                ) {
                    // The adapter is emptied but items keeps its old rows, so the next load does
                    // not show the loading group; the error text keeps whatever it last held.
                    adapter?.setItems(ArrayList<Any>())
                    view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)
                        ?.visibility = View.VISIBLE
                } else {
                    // Any throwable that is not an IOException gets the generic failed message.
                    view?.findViewById<TextView>(AppResources.ViewIds.errorText)
                        ?.setText(R.string.toast_message_failed)
                    view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)
                        ?.visibility = View.VISIBLE
                }
                view?.findViewById<Group>(AppResources.ViewIds.loadingGroup)?.visibility =
                    View.GONE
            }
        })
    }

    /**
     * A single request, so isLoading plays no part in this mode.
     */
    private fun loadJoinedTemples() {
        var lastTempleTimeStamp =
            AppUtils.getLongPref(context!!, "lastTempleTimeStamp")
        // A stored value of 0 is replaced by the current time before it is sent.
        if (lastTempleTimeStamp == 0L) {
            lastTempleTimeStamp = System.currentTimeMillis()
        }
        // ?.id!! throws a NullPointerException when there is no current user or its id is null.
        // The second argument is 0 on every call.
        val call =
            templesApi.getJoinedTemples(ValneLioApplication.getCurrentUser()?.id!!, 0, lastTempleTimeStamp)
        view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)?.visibility = View.GONE
        // Same first-load rule as loadTopTemples: the loading group appears only while items is
        // empty.
        if (items.isEmpty()) {
            view?.findViewById<LinearLayout>(AppResources.ViewIds.emptyLayout)?.visibility =
                View.GONE
            view?.findViewById<Group>(AppResources.ViewIds.loadingGroup)?.visibility =
                View.VISIBLE
        }
        call.enqueue(object : Callback<List<Temple>?> {
            override fun onResponse(
                call: Call<List<Temple>?>,
                response: Response<List<Temple>?>
            ) {
                view?.findViewById<SwipeRefreshLayout>(AppResources.ViewIds.swipeRefreshLayout)?.isRefreshing =
                    false
                if (response.isSuccessful) {
                    val size = response.body()?.size
                    // A null body and an empty list both take the empty-state branch.
                    if (size != null && size != 0) {
                        view?.findViewById<LinearLayout>(AppResources.ViewIds.emptyLayout)?.visibility =
                            View.GONE
                        items.clear()
                        // Items becomes exactly the response plus one trailing row; for example, 4
                        // temples give 5 rows.
                        items.addAll(response.body()!!)

                        //Add button in last raw
                        val objModelTitle = TitleWithButtonModel()
                        // This row is always last, with the fixed text "Add Item".
                        objModelTitle.titleText = "Add Item"
                        items.add(objModelTitle)
                        adapter?.setItems(items)
                    } else {
                        // Items and the adapter keep their previous rows; only the empty layout is
                        // shown.
                        view?.findViewById<LinearLayout>(AppResources.ViewIds.emptyLayout)?.visibility =
                            View.VISIBLE
                        view?.findViewById<Button>(AppResources.ViewIds.emptyStateButton)
                            ?.setOnClickListener {
                                ActivityNavigator.openNearbyTempleScreen(
                                    context
                                )
                            }
                    }
                } else {
                    // An unsuccessful status shows the error layout and a toast, and leaves the
                    // rows unchanged.
                    view?.findViewById<TextView>(AppResources.ViewIds.errorText)
                        ?.setText(R.string.toast_message_failed)
                    view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)?.visibility =
                        View.VISIBLE
                    if (context != null) {
                        ToastUtils.showShortToast(
                            context!!,
                            context?.getString(R.string.nw_error_unknown).toString()
                        )
                    }
                }
                view?.findViewById<Group>(AppResources.ViewIds.loadingGroup)?.visibility =
                    View.GONE
                if (context != null) {
                    // Written after any response while attached, and read back by the next call of
                    // this method.
                    AppUtils.putPreference(context!!, "lastTempleTimeStamp", System.currentTimeMillis())
                }
            }

            // Failure handling matches loadTopTemples: IOExceptions empty the adapter, and other
            // throwables set the failed message.
            override fun onFailure(call: Call<List<Temple>?>, throwable: Throwable) {
                view?.findViewById<SwipeRefreshLayout>(AppResources.ViewIds.swipeRefreshLayout)?.isRefreshing =
                    false
                if (throwable is ConnectException
                    || throwable is UnknownHostException
                    || throwable is SocketTimeoutException
                    || throwable is IOException
                ) {
                    adapter?.setItems(ArrayList<Any>())
                    view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)
                        ?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<TextView>(AppResources.ViewIds.errorText)
                        ?.setText(R.string.toast_message_failed)
                    view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)
                        ?.visibility = View.VISIBLE
                }
                view?.findViewById<Group>(AppResources.ViewIds.loadingGroup)?.visibility =
                    View.GONE
            }
        })
    }

    /**
     * Uses the current user's id with the same !! throw as loadJoinedTemples; the list gets no
     * header, banner or trailing row.
     */
    private fun loadPopularTemples() {
        val call = templesApi.getPopularTemples(ValneLioApplication.getCurrentUser()?.id!!)
        view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)?.visibility = View.GONE
        if (items.isEmpty()) {
            view?.findViewById<LinearLayout>(AppResources.ViewIds.emptyLayout)?.visibility =
                View.GONE
            view?.findViewById<Group>(AppResources.ViewIds.loadingGroup)?.visibility =
                View.VISIBLE
        }
        call.enqueue(object : Callback<ArrayList<Temple>?> {
            override fun onResponse(
                call: Call<ArrayList<Temple>?>,
                response: Response<ArrayList<Temple>?>
            ) {
                view?.findViewById<SwipeRefreshLayout>(AppResources.ViewIds.swipeRefreshLayout)?.isRefreshing =
                    false
                if (response.isSuccessful) {
                    val size = response.body()?.size
                    // The empty layout is shown only for an empty list; a null body hides it.
                    if (size == null || size != 0) {
                        view?.findViewById<LinearLayout>(AppResources.ViewIds.emptyLayout)?.visibility =
                            View.GONE
                    } else {
                        view?.findViewById<LinearLayout>(AppResources.ViewIds.emptyLayout)?.visibility =
                            View.VISIBLE
                        view?.findViewById<Button>(AppResources.ViewIds.emptyStateButton)
                            ?.setOnClickListener {
                                ActivityNavigator.openNearbyTempleScreen(
                                    context
                                )
                            }
                    }
                    // Unlike the other loaders, items is replaced on every successful response. A
                    // null body becomes an empty list through orEmpty, so the adapter gets no rows
                    // while the empty layout stays hidden.
                    items.clear()
                    items.addAll(response.body().orEmpty())
                    adapter?.setItems(items)
                } else {
                    view?.findViewById<TextView>(AppResources.ViewIds.errorText)
                        ?.setText(R.string.toast_message_failed)
                    view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)?.visibility =
                        View.VISIBLE
                    if (context != null) {
                        ToastUtils.showShortToast(
                            context!!,
                            context?.getString(R.string.nw_error_unknown).toString()
                        )
                    }
                }
                // Hidden after every response, as in the other loaders.
                view?.findViewById<Group>(AppResources.ViewIds.loadingGroup)?.visibility =
                    View.GONE
                if (context != null) {
                    // This mode never reads lastTempleTimeStamp; it only updates it for
                    // loadJoinedTemples.
                    AppUtils.putPreference(context!!, "lastTempleTimeStamp", System.currentTimeMillis())
                }
            }

            override fun onFailure(call: Call<ArrayList<Temple>?>, throwable: Throwable) {
                view?.findViewById<SwipeRefreshLayout>(AppResources.ViewIds.swipeRefreshLayout)?.isRefreshing =
                    false
                // The subclasses listed all extend IOException, so any IOException takes this
                // branch.
                if (throwable is ConnectException
                    || throwable is UnknownHostException
                    || throwable is SocketTimeoutException
                    || throwable is IOException
                ) {
                    // Only the adapter is emptied; items keeps its rows until the next successful
                    // response.
                    adapter?.setItems(ArrayList<Any>())
                    view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)
                        ?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<TextView>(AppResources.ViewIds.errorText)
                        ?.setText(R.string.toast_message_failed)
                    view?.findViewById<LinearLayout>(AppResources.ViewIds.errorLayout)
                        ?.visibility = View.VISIBLE
                }
                view?.findViewById<Group>(AppResources.ViewIds.loadingGroup)?.visibility =
                    View.GONE
            }
        })
    }

    class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }
    }

    companion object {
        private const val KEY_LIST_TYPE = "listType"
        /**
         * Only TYPE_JOINED and TYPE_POPULAR are compared in loadTemples; the other constants all
         * reach its leaderboard branch.
         */
        val TYPE_JOINED = 1
        val TYPE_POPULAR = 2
        val TYPE_DONORS = 3
        val TYPE_TEMPLES = 4
        val TYPE_FIVE = 5
        val TYPE_SIX = 6
        /**
         * The list type goes into the arguments Bundle, which Android restores with the fragment,
         * so onCreate reads it again after recreation.
         */
        fun newInstance(listType: Int): TempleListFragment {
            val fragment = TempleListFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_LIST_TYPE, listType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
