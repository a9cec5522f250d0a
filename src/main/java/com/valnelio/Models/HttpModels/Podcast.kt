/*
 * Podcast is a Gson-mapped record whose four nullable strings are passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor work as a pair, and CREATOR
 * is what Android calls to rebuild single instances and arrays.
 */
package com.valnelio.Models.HttpModels

import android.os.Parcel
import android.os.Parcelable

data class Podcast (
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("title")
    var title: String?,

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("url")
    var sourceUrl: String?,

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("imageUrl")
    var imageUrl: String?,

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("duration")
    var duration: String?
                   ) : Parcelable {

    /**
     * Reads back in the order writeToParcel writes: title, sourceUrl, imageUrl, duration. A Parcel
     * stores values by position, so reordering either side swaps fields without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
                                      ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(sourceUrl)
        parcel.writeString(imageUrl)
        parcel.writeString(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Podcast> {
        override fun createFromParcel(parcel: Parcel): Podcast {
            return Podcast(parcel)
        }

        override fun newArray(size: Int): Array<Podcast?> {
            return arrayOfNulls(size)
        }
    }

}
