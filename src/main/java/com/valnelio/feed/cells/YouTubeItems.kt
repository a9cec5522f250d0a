/*
 * Builds a cell from the ytIds array of the first data entry. Each element becomes a LinkPreview
 * whose watch URL and thumbnail URL are built from the video id held in text. Populate then fixes
 * the ids to 27, 28, 85, 27.
 */
package com.valnelio.feed.cells

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valnelio.Models.LinkPreview

class YouTubeItems(val appn: JsonObject) : CellBase() {
    private val gson: Gson = Gson();
    val items = ArrayList<LinkPreview>()
    val ids: MutableList<Int> = mutableListOf<Int>()

    init {
        parseItems()
    }

    private fun parseItems() {
        // Throws if data or ytIds is absent.
        val dataArray = appn.get("data").asJsonArray[0].asJsonObject.get("ytIds").asJsonArray
        val length = dataArray.size()
        if (length > 0) {
            for (i in 0 until length) {
                val item = gson.fromJson(dataArray.get(i) as JsonElement, LinkPreview::class.java)
                item.url = "https://www.youtube.com/watch?v=${item.text}";
                item.imageUrl = "https://img.youtube.com/vi/${item.text}/0.jpg";
                items.add(item)
            }
        }
        populate()
    }

    override fun populate() {
        ids.clear()

        ids.add(27)
        ids.add(28)
        ids.add(85)
        ids.add(27)

    }

}
