/*
 * Parses one JSON object into a text cell: the first data entry's text plus the optional bottom
 * bar and header from metadata, read with Gson. Construction ends with populate, which turns the
 * bars into the id list exposed through ids.
 */
package com.valnelio.feed.cells

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valnelio.Models.HttpModels.InAppBottomTopBar

/**
 * The "genericText" appn: one text block (data[0].text) with the optional header and bottom
 * bars of its metadata.
 */
class GenericTextItem(val appn: JsonObject) : CellBase() {
    private val gson: Gson = Gson()
    val text: String
    private val idList: ArrayList<Int> = arrayListOf()
    val ids: List<Int>
        get() = idList
    var bottomBar: InAppBottomTopBar.Bottom? = null
        private set
    var header: InAppBottomTopBar.Header? = null
        private set

    init {
        // data must be a non-empty array whose first entry has a text field; both are read without
        // checks.
        text = appn.getAsJsonArray("data")[0].asJsonObject.get("text").asString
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
        // Runs after the bars are set, because populate reads them. For example, with both bars
        // the ids are 27, 102, 106, 103, 27.
        populate()
    }

    /** 27, 102 if header, 106, 103 if bottomBar, 27. */
    override fun populate() {
        idList.clear()
        idList.add(27)
        if (header != null) idList.add(102)
        idList.add(106)
        if (bottomBar != null) idList.add(103)
        idList.add(27)
    }
}
