/*
 * Maps the whole JSON object onto an InAppAudioModel and marks it as not a single-item model. It
 * then fills the ids with the fixed sequence 27, 28, 84, 27.
 */
package com.valnelio.feed.cells

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valnelio.Models.HttpModels.InAppAudioModel

class InAppAudioItem(val appn: JsonObject) : CellBase() {
    private val gson: Gson = Gson();
    val ids: MutableList<Int> = mutableListOf<Int>()
    lateinit var appnModel: InAppAudioModel
        private set

    init {
        parseAppn()
    }

    private fun parseAppn() {
        appnModel = gson.fromJson(appn, InAppAudioModel::class.java)
        // Overrides whatever the JSON set.
        appnModel.isSingleItemModel = false
        populate()
    }

    override fun populate() {
        ids.clear()

        ids.add(27)
        ids.add(28)
        ids.add(84)
        ids.add(27)

    }
}
