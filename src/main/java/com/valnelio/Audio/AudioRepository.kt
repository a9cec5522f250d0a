/*
 * Fetches one page of the audio feed with Retrofit and publishes the JSON body through feedData.
 * fetchFeed calls the general endpoint or the per-tag endpoint depending on category. FeedCallback
 * sends a successful body to feedData and sends any failure to the PaginationCallback, split by
 * whether the page offset was 0.
 */
package com.valnelio.Audio

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.valnelio.Api.PostsApi
import com.valnelio.Application.ValneLioApplication
import com.valnelio.Models.HttpModels.PostCategory
import com.valnelio.util.UtilityHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AudioRepository (private val context: Context, private val callback : PaginationCallback) {
    private lateinit var postsApi: PostsApi
    /**
     * Holds the most recent request and is replaced on every fetchFeed call.
     */
    lateinit var call: Call<JsonObject>
    val feedData = MutableLiveData<JsonObject>()
    /**
     * Null selects the untagged feed; AudioViewModel.loadCategory sets it before fetching.
     */
    var category : PostCategory? = null



    fun fetchFeed(offset: Long) {
        postsApi = ValneLioApplication.getRetrofit().create(PostsApi::class.java)

        if(category == null){
            call = postsApi.getAudioFeed(UtilityHelper.getUserId(ValneLioApplication.getAppContext()), offset)
        }
        // Calling service based on tagged category
        else call = postsApi.getAudioFeedForTag(UtilityHelper.getUserId(ValneLioApplication.getAppContext()), category!!.name, offset)
        // The callback keeps the offset it was created with, so a later failure can be classed as
        // first page or later page.
        call.enqueue(FeedCallback(offset))
    }

    inner class FeedCallback(private val offset: Long) : Callback<JsonObject> {

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            if (offset == 0L) callback.onFirstRequestError()
            else callback.onPaginationError()
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            // Non-success HTTP statuses are handled like network failures; for example, a 500 on
            // offset 0 calls onFirstRequestError.
            if (response.isSuccessful) feedData.value = response.body()
            else if (offset == 0L) callback.onFirstRequestError()
            else callback.onPaginationError()
        }
    }

}
