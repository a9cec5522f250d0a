/*
 * Builds an audio detail cell. The whole JSON object is mapped onto an InAppAudioModel, and
 * imageUrl and title are then copied from the top-level fields. Optional header and bottom bar
 * objects are read from metadata before populate builds the id list.
 */
package com.valnelio.feed.cells

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valnelio.Models.HttpModels.InAppAudioModel
import com.valnelio.Models.HttpModels.InAppBottomTopBar

class InAppAudioDetailItem(val appn: JsonObject) : CellBase() {
    private val gson: Gson = Gson();

    var bottomBar: InAppBottomTopBar.Bottom? = null
        private set
    var header: InAppBottomTopBar.Header? = null
        private set
    val ids: MutableList<Int> = mutableListOf()
    lateinit var appnModel: InAppAudioModel
        private set

    init {
        parseAppn()
    }

    private fun parseAppn() {
        appnModel = gson.fromJson(appn, InAppAudioModel::class.java)
        // Both imageUrl and title must be present, because a missing field makes get return null
        // and the asString call throw.
        appnModel.imageUrl = appn.get("imageUrl").asString;
        appnModel.title = appn.get("title").asString;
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
     * Example: a header and a bottom bar together give [27, 102, 105, 103, 27], and neither gives
     * [27, 105, 27].
     */
    override fun populate() {
        ids.clear()

        ids.add(27)
        if (header != null) {
            ids.add(102)
        }
        ids.add(105)

        if (bottomBar != null) {
            ids.add(103)
        }
        ids.add(27)


    }
}
