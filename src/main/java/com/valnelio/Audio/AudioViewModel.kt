/*
 * Drives the paginated audio screen. It asks AudioRepository for pages by offset, turns each JSON
 * response into the mixed item list that AudioFeedAdapter expects, and emits one-shot ViewState
 * events for progress, data, the empty view, errors and the loader row. feedData is a mapping over
 * the repository's LiveData that is created in loadCategory, so parseResponse runs only when that
 * mapping has an active observer. offset holds the position of the next page, isLoading stops
 * onScroll from starting overlapping requests, and the repository reports failures back through
 * the PaginationCallback methods.
 */
package com.valnelio.Audio

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valnelio.Models.TextListModel
import com.valnelio.Models.HttpModels.HashTag
import com.valnelio.Models.HttpModels.PostCategory
import com.valnelio.util.SingleLiveEvent

class AudioViewModel (appContext: Application) : AndroidViewModel(appContext) , PaginationCallback {
    private val application = appContext
    /**
     * loadCategory replaces this instance, so an observer attached before that call never receives
     * items; observe it after loadCategory.
     */
    var feedData: LiveData<ArrayList<Any>> = MutableLiveData()
        private set
    val stateEvents = SingleLiveEvent<ViewState>()
    private var isLoading = false
    private val repository: AudioRepository = AudioRepository(appContext, this)
    /**
     * Starts at 0 for the first page and is then taken from the response's nextOffset; a value of
     * -1 makes loadFeed skip the fetch.
     */
    private var offset: Long = 0
    /**
     * Records that a loader row was requested, so showData emits HIDE_LOADER_LIST instead of
     * SHOW_DATA.
     */
    private var addingLoader: Boolean = false

    enum class ViewState {
        SHOW_PROGRESS, SHOW_DATA, SHOW_NO_DATA_VIEW, FIRST_REQUEST_ERROR, PAGINATION_ERROR, ADD_LOADER_LIST, HIDE_LOADER_LIST
    }

    fun loadCategory(category: PostCategory) {
        repository.category = category
        // The fetch is asynchronous, so the response arrives after the mapping below is in place.
        loadFeed(false)
        feedData = Transformations.map(repository.feedData, { parseResponse(it) })
    }

    /**
     * With isPagination false, offset resets to 0, SHOW_PROGRESS is emitted and page 0 is fetched.
     * With true and offset 20, ADD_LOADER_LIST is emitted and page 20 is fetched. With offset -1,
     * isLoading still becomes true but no request is made, so later onScroll calls do nothing.
     */
    fun loadFeed(isPagination: Boolean) {
        if (!isPagination) {
            offset = 0
            showProgress()
        } else if (offset != -1L) addLoaderItem()

        // Set before the request starts so that scroll events during the fetch don't start a
        // second one.
        isLoading = true
        if (offset != -1L) repository.fetchFeed(offset)
    }

    private fun addLoaderItem() {
        addingLoader = true
        stateEvents.setValue(ViewState.ADD_LOADER_LIST)
    }

    private fun showProgress() {
        stateEvents.setValue(ViewState.SHOW_PROGRESS)
    }

    private fun showData() {
        isLoading = false
        if (addingLoader) {
            addingLoader = false
            stateEvents.setValue(ViewState.HIDE_LOADER_LIST)
        } else stateEvents.setValue(ViewState.SHOW_DATA)
    }

    override fun onPaginationError() {
        isLoading = false
        stateEvents.setValue(ViewState.PAGINATION_ERROR)
    }

    override fun onFirstRequestError() {
        isLoading = false
        stateEvents.setValue(ViewState.FIRST_REQUEST_ERROR)
    }

    private fun showNoDataView() {
        isLoading = false
        stateEvents.setValue(ViewState.SHOW_NO_DATA_VIEW)
    }

    /**
     * For example, 5 visible rows starting at position 15 with 20 rows in total gives 20 >= 20,
     * which loads the next page.
     */
    fun onScroll(visibleItemCount: Int, totalItemCount: Int, firstVisibleItemPosition: Int) {
        if (!isLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount) loadFeed(true)
    }

    /**
     * offset still holds the offset of the requested page here, because it is updated from
     * nextOffset only near the end. The returned list holds only the items from this response.
     */
    private fun parseResponse(n: JsonObject): ArrayList<Any> {
        val feedList = ArrayList<Any>()
        val categoryArrayList = ArrayList<Any>()
        val videoList = ArrayList<Any>()
        val gson = Gson()

        // The data state is emitted before parsing, so a parse failure below emits an error state
        // after it.
        showData()

        if (offset == 0L) {
            if (n.has("title")) {
                val textListModel = TextListModel()
                textListModel.titleString = n["title"].asString
                feedList.add(textListModel)
            }

            // Each tag becomes a PostCategory of type "AudioFeed", and the whole list is added as
            // one element, which the adapter shows as a single category row.
            if (n.has("tagList") && n["tagList"].asJsonArray.size() > 0) {
                for (thumbo in n["tagList"].asJsonArray) {
                    val hashTag = gson.fromJson<HashTag>(thumbo.asJsonObject, HashTag::class.java)
                    val postCategory = PostCategory()
                    postCategory.name = hashTag.text
                    postCategory.id = hashTag.id.toLong()
                    postCategory.type = "AudioFeed"
                    categoryArrayList.add(postCategory)
                }
                feedList.add(categoryArrayList)
            }
        }


        try {
            val audioList = n["audioList"].asJsonArray
            if (audioList.size() > 0) {
                for (its in audioList) videoList.add(gson.fromJson<AudioModel>(its.asJsonObject, AudioModel::class.java))
                feedList.addAll(videoList)
            } else if (offset == 0L && categoryArrayList.isEmpty() && videoList.isEmpty()) {
                feedList.clear()
                showNoDataView()
            }

            //Set next offset for pagination
            if (n.has("nextOffset")) offset = n["nextOffset"].asLong
        } catch (e: Exception) {
            // offset is left unchanged here, so the next paginated load asks for the same page
            // again.
            e.printStackTrace()
            // Any parse failure, including a missing audioList, is reported as a first-request
            // error on the first page and as a pagination error on later pages.
            if (offset == 0L) onFirstRequestError() else onPaginationError()
        }


        isLoading = false

        return feedList
    }

}
