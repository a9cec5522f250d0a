/*
 * Builds a cell around a NativePanchang.Data entry with an optional header and bottom bar. The
 * constructor reads the first data element, the text and title strings, and the metadata objects.
 * Then populate builds the id list: 27, optional 102, 104, optional 103, 27.
 */
package com.valnelio.feed.cells

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valnelio.Models.HttpModels.InAppBottomTopBar
import com.valnelio.Models.HttpModels.NativePanchang

class InAppBottomTopItem(val appn: JsonObject) : CellBase() {
    lateinit var appnModel: NativePanchang.Data
        private set
    lateinit var subText: String
        private set
    lateinit var title: String
        private set
    var bottomBar: InAppBottomTopBar.Bottom? = null
        private set
    var header: InAppBottomTopBar.Header? = null
        private set

    private val gson: Gson = Gson();
    val ids: MutableList<Int> = mutableListOf<Int>()

    init {
        parseAppn()
    }

    private fun parseAppn() {
        // Without data, appnModel stays uninitialized and any read of it throws; only the first
        // array element is used.
        if (appn.has("data")) {
            appnModel = gson.fromJson(
                appn.get("data").asJsonArray[0],
                NativePanchang.Data::class.java
            )
        }
        // A missing text or title leaves an empty string rather than an uninitialized property.
        subText = if (appn.has("text")) {
            appn.get("text").asString
        } else {
            ""
        }
        title = if (appn.has("title")) {
            appn.get("title").asString
        } else {
            ""
        }
        // Header and bottom bar stay null when metadata or either key is missing, and populate
        // checks exactly that.
        if (appn.has("metadata")) {
            if (appn.get("metadata").asJsonObject.has("bottom")) {
                bottomBar = gson.fromJson(
                    appn.get("metadata").asJsonObject.get("bottom").asJsonObject,
                    InAppBottomTopBar.Bottom::class.java
                )
            }
            if (appn.get("metadata").asJsonObject.has("header")) {
                header = gson.fromJson(
                    appn.get("metadata").asJsonObject.get("header").asJsonObject,
                    InAppBottomTopBar.Header::class.java
                )
            }
        }
        populate()
    }

    /**
     * Example: a bottom bar with no header gives [27, 104, 103, 27].
     */
    override fun populate() {
        ids.clear()

        ids.add(27)
        if (header != null) {
            ids.add(102)
        }
        ids.add(104)
        if (bottomBar != null) {
            ids.add(103)
        }
        ids.add(27)


    }
}
