/*
 * Loads the main screen's tab list and audio categories from bundled JSON assets. refresh reads
 * mm_tab.json, parses the array under the hi key into MainTab objects, sorts them by position and
 * publishes them through the tabs LiveData. The companion reads mm_audio_resources.json in the
 * same way to pick an audio category for the persisted language.
 */
package com.valnelio.MainScreen

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valnelio.Models.HttpModels.PostCategory
import com.valnelio.util.LocaleHelper
import java.io.IOException

class MainViewModel (private val appContext: Application) : AndroidViewModel(appContext) {

    val tabs: MutableLiveData<ArrayList<MainTab>> by lazy { MutableLiveData<ArrayList<MainTab>>() }

    fun refresh() {
        loadTabs()
    }

    private fun loadTabs() {

        val gson = Gson()

        val items = ArrayList<MainTab>()

        val jsonObject = gson.fromJson(readAsset(appContext, "mm_tab.json"), JsonObject::class.java)

        for (item in jsonObject["hi"].asJsonArray) {
            items.add(gson.fromJson(item, MainTab::class.java))
        }

        items.sort()

        // setValue must run on the main thread, so refresh is expected to be called from it.
        tabs.setValue(items)

    }

    companion object {

        private fun loadAudioCategories(context: Context): List<PostCategory> {

            val gson = Gson()

            val items = ArrayList<PostCategory>()

            val jsonObject = gson.fromJson(readAsset(context, "mm_audio_resources.json"), JsonObject::class.java)

            for (item in jsonObject["hi"].asJsonArray) {
                items.add(gson.fromJson(item, PostCategory::class.java))
            }

            items.sort()


            return items
        }

        /**
         * Reads the whole asset into a string. On IOException it prints the error and returns the
         * text of an empty JSON object.
         */
        fun readAsset(context: Context, fileName: String): String {
            return try {
                val inputStream = context.assets.open(fileName)
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                String(buffer)
            } catch (e: IOException) {
                e.printStackTrace()
                "{}"
            }
        }

        /**
         * Returns the first category whose language equals the persisted language, leaving the
         * function from inside forEach. Otherwise it logs a categoryNotFound event and returns the
         * last hi category seen, or null if there is none.
         */
        fun findAudioCategory(context: Context): PostCategory? {

            var defaultCategory: PostCategory? = null

            loadAudioCategories(context).forEach { category ->

                if (category.language.equals(LocaleHelper.getPersistedLanguage(context))) {
                    return category
                } else if (category.language.equals("hi")) {
                    defaultCategory = category
                }

            }

            Answers.getInstance().logCustom(CustomEvent("categoryNotFound").putCustomAttribute("lang", LocaleHelper.getPersistedLanguage(context)))

            return defaultCategory
        }

    }

}
