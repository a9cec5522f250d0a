/*
 * Parses one JSON object into an image cell. The first data entry gives the image URL and its
 * size, and the optional metadata gives the bottom bar and header, both read with Gson.
 * Construction ends with populate, which turns the header and bottom bar into the id list exposed
 * through ids.
 */
package com.valnelio.feed.cells

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valnelio.Models.HttpModels.InAppBottomTopBar

/**
 * The "genericImage" appn: one image (data[0].imageUrl, with width and height when known, else
 * 0) and the optional header and bottom bars of its metadata.
 */
class GenericImageItem(val appn: JsonObject) : CellBase() {
    /**
     * One Gson per instance, used only during init.
     */
    private val gson: Gson = Gson()
    val imageUrl: String
    val width: Int
    val height: Int
    private val idList: ArrayList<Int> = arrayListOf()
    /**
     * Read-only view of idList; it shows each later populate result.
     */
    val ids: List<Int>
        get() = idList
    var bottomBar: InAppBottomTopBar.Bottom? = null
        private set
    var header: InAppBottomTopBar.Header? = null
        private set

    init {
        // data must be a non-empty array; only its first element is read.
        val data = appn.getAsJsonArray("data")[0].asJsonObject
        // imageUrl must be present, since it is read without a check.
        imageUrl = data.get("imageUrl").asString
        // A missing width or height reads as 0. For example, data with width 640 and no height
        // gives 640 by 0.
        width = if (data.has("width")) data.get("width").asInt else 0
        height = if (data.has("height")) data.get("height").asInt else 0
        // Without metadata, both bars stay null.
        if (appn.has("metadata")) {
            val metadata = appn.get("metadata").asJsonObject
            if (metadata.has("bottom")) {
                bottomBar = gson.fromJson(metadata.get("bottom").asJsonObject, InAppBottomTopBar.Bottom::class.java)
            }
            if (metadata.has("header")) {
                header = gson.fromJson(metadata.get("header").asJsonObject, InAppBottomTopBar.Header::class.java)
            }
        }
        // Must run after the bars are set, because populate reads them. For example, with a header
        // and no bottom bar the ids are 27, 102, 107, 27.
        populate()
    }

    /** 27, 102 if header, 107, 103 if bottomBar, 27. */
    override fun populate() {
        idList.clear()
        idList.add(27)
        if (header != null) idList.add(102)
        idList.add(107)
        if (bottomBar != null) idList.add(103)
        idList.add(27)
    }
}
