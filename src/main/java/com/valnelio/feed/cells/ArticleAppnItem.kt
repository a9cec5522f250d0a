/*
 * Turns one feed JSON object into an article cell. The constructor parses Article objects from the
 * first data entry and reads optional header and bottom bar objects from metadata. It then calls
 * populate to build the ordered id list from what was found.
 */
package com.valnelio.feed.cells

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valnelio.Models.HttpModels.ArticleModels.Article
import com.valnelio.Models.HttpModels.InAppBottomTopBar

class ArticleAppnItem(val appn: JsonObject) : CellBase() {
    private val gson: Gson = Gson();
    val articles = ArrayList<Article>()
    private val idList: ArrayList<Int> = arrayListOf<Int>()
    /**
     * Read-only view of idList, so it reflects every rebuild done by populate.
     */
    val ids: List<Int>
        get() = idList
    var bottomBar: InAppBottomTopBar.Bottom? = null
        private set
    var header: InAppBottomTopBar.Header? = null
        private set

    /**
     * Kotlin runs initializers in textual order, so this block must stay below the property
     * declarations; otherwise header and bottomBar would be reset to null after parsing.
     */
    init {
        parseArticles()
    }

    private fun parseArticles() {
        // Throws if data is missing or empty, or if its first entry lacks articleIds.
        val dataArray = appn.getAsJsonArray("data")[0].asJsonObject.get("articleIds").asJsonArray
        val length = dataArray.size()
        if (length > 0) {
            for (i in 0 until length) {
                val item =
                    gson.fromJson(dataArray.get(i).asJsonObject, Article::class.java)
                articles.add(item)
            }
        }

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
     * Example: a header with no bottom bar gives [27, 102, 108, 27].
     */
    override fun populate() {
        idList.clear()

        idList.add(27)
        if (header != null) {
            idList.add(102)
        }
        idList.add(108)
        if (bottomBar != null) {
            idList.add(103)
        }
        idList.add(27)

    }
}
