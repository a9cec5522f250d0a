/*
 * Holds the fixed id sequence 27, 83, 27; nothing here calls populate, so ids stays empty until a
 * caller does.
 */
package com.valnelio.feed.cells

import com.valnelio.Models.HttpModels.InAppAudioModel

class InAppAudioIdsItem() : CellBase() {
    val ids: ArrayList<Int> = ArrayList()
    lateinit var appnModel: InAppAudioModel
        private set

    override fun populate() {
        ids.clear()

        ids.add(27)
        ids.add(83)
        ids.add(27)

    }
}
