package com.valnelio.Models.HttpModels

import com.google.gson.annotations.SerializedName

/**
 * Singleton Class to store Http Models for Articles
 */
object ArticleModels {

    /**
     * Gson sets fields reflectively, so a missing JSON key can leave these null despite their
     * non-null types.
     */
    data class Article(
           @SerializedName("imageUrl") val imageUrl: String,
           @SerializedName("url") val url: String,
           @SerializedName("text") val text: String
                      )

}
