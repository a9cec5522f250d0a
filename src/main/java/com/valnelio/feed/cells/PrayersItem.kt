/*
 * A prayer cell that pages through posts. Populate fixes the ids to 27, 109, 27, and loadPrayers
 * fetches prayers and appends them to listItems. currentItem marks the post being shown; nextItem
 * advances it and isFinished checks it.
 */
package com.valnelio.feed.cells

import android.content.Context
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valnelio.Api.PrayersApi
import com.valnelio.Application.ValneLioApplication
import com.valnelio.MiniAppNative.PrayerWall.PrayersFragment
import com.valnelio.Models.Post
import com.valnelio.util.UtilityHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrayersItem(private val appn: JsonObject) : CellBase() {
    val ids: MutableList<Int> = mutableListOf<Int>()
    val listItems: ArrayList<Post> = arrayListOf();
    var currentItem = 0
        private set

    init {
        // load builds the ids first, and the list and index are then reset, so every new item
        // starts empty at position zero.
        load();
        this.listItems.clear()
        this.currentItem = 0
    }

    private fun load() {
        populate();
    }

    fun nextItem() {
        currentItem++;
        Log.i("-->", currentItem.toString());
    }

    fun isFinished(): Boolean {
        // True once currentItem reaches the list size, including before anything has loaded.
        return (this.currentItem >= this.listItems.size)
    }

    override fun populate() {
        ids.clear()

        ids.add(27)
        ids.add(109)
        ids.add(27)


    }

    interface PrayerCallback {
        fun onPostLoaded(post: Post)
        fun onLoadFailed();
    }

    fun loadPrayers(context: Context, callback: PrayerCallback) {
        val api = ValneLioApplication.getRetrofit().create(PrayersApi::class.java)
        // currentItem is sent as the second request argument, and the results are appended to
        // listItems rather than replacing them.
        val calling = api.getAllPrayers(UtilityHelper.getUserId(context), currentItem)
        calling.enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>?) {
                if (response!!.isSuccessful) {
                    if (response.body()!!.size() > 0) {
                        for (json in response.body()!!) {
                            listItems.add(PrayersFragment.parsePrayer(json));
                        }
                        // Returns the post at currentItem in the grown list; an empty body, an
                        // unsuccessful response or a network failure reports onLoadFailed instead.
                        callback.onPostLoaded(listItems[currentItem]);
                    } else {
                        callback.onLoadFailed();
                    }
                } else {
                    callback.onLoadFailed();
                }
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                callback.onLoadFailed();
            }

        })
    }
}
