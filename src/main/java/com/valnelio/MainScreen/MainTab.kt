/*
 * Holds one tab entry filled by Gson and orders tabs by ascending position: positions 2 and 5 give
 * -1 from compareTo, and equal positions give 0.
 */
package com.valnelio.MainScreen

import com.google.gson.annotations.SerializedName

class MainTab : Comparable<MainTab> {

    @SerializedName("position")
    private val position: Int = 0

    @SerializedName("title")
    val title: String = ""

    override operator fun compareTo(other: MainTab): Int {
        return comparePosition(other)
    }

    private fun comparePosition(other: MainTab): Int {
        if (other.position == position)
            return 0

        return if (other.position > position)
            -1
        else
            1
    }

}
