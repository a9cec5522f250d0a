/*
 * Holds one audio item's metadata, filled from JSON through Gson's SerializedName keys and passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must read
 * and write the eight fields in the same order and with the same types. CREATOR is what the
 * platform uses to rebuild instances.
 */
package com.valnelio.Audio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AudioModel(
    @SerializedName("thumbnailUrl")
    val thumbnailurl: String = "",
    @SerializedName("audioUrl")
    val audioUrl: String = "",
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("rating")
    val rating: Float = 0.0f,
    @SerializedName("duration")
    val duration: Double = 0.0,
    @SerializedName("speakerName")
    val speakerName: String = "",
    @SerializedName("description")
    val description: String = ""
) : Parcelable {

    /**
     * A null string read back becomes "", which keeps the String properties non-null.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readLong(),
        source.readString() ?: "",
        source.readFloat(),
        source.readDouble(),
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(thumbnailurl)
        writeString(audioUrl)
        writeLong(id)
        writeString(title)
        writeFloat(rating)
        writeDouble(duration)
        writeString(speakerName)
        writeString(description)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable machinery looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AudioModel> = object : Parcelable.Creator<AudioModel> {
            override fun createFromParcel(source: Parcel): AudioModel = AudioModel(source)
            override fun newArray(size: Int): Array<AudioModel?> = arrayOfNulls(size)
        }
    }
}
