/*
 * Builds the main screen's pager from a list of tab descriptors. create maps each tab title to a
 * fragment in list order and wraps the fragments in a FragmentStatePagerAdapter. All fragments are
 * built up front and kept in the fragments list, which getItem and getCount read directly.
 * currentFragment records the last page handed out by getItem. Creating the adapter also hides the
 * soft keyboard of the activity passed as context.
 */
package com.valnelio.MainScreen

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.valnelio.Application.ValneLioApplication
import com.valnelio.Books.BooksFragment
import com.valnelio.Fragments.MainTabs.SettingsFragment
import com.valnelio.Fragments.MainTabs.VideoParentFragment
import com.valnelio.Fragments.profile.UserProfileFragment
import com.valnelio.Home.PostsFragment
import com.valnelio.MiniAppNative.PrayerWall.PrayerWallFragment
import com.valnelio.Models.HttpModels.PostCategory

class MainPagerAdapter(fm: FragmentManager, private val mContext: Context, val fragments: ArrayList<Fragment>) : FragmentStatePagerAdapter(fm) {

    private var currentFragment: Fragment? = null

    companion object MainPagerAdapterFactory {

        /**
         * Hides the keyboard using the focused view's window token, or a new View's token when
         * nothing has focus. Any exception is printed and swallowed, so adapter creation does not
         * stop here.
         */
        private fun hideKeyboard(activity: Activity) {
            try {
                val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                        (activity.currentFocus ?: View(activity)).windowToken,
                        0
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * A null list gives an adapter with no pages. A title not matched below adds no page, so
         * the page count can be lower than the tab count. The context must be an Activity because
         * of the cast below.
         */
        fun create(fm: FragmentManager, context: Context, categoryList: ArrayList<PostCategory>, list: ArrayList<MainTab>?): MainPagerAdapter {

            val items = ArrayList<Fragment>()

            if (list != null) {


                hideKeyboard(context as Activity)

                // The category is picked by the tab's own position in the list
                list.forEachIndexed { index, mainTab ->

                    when (mainTab.title) {

                        "social" -> {
                            items.add(PostsFragment.newInstance(categoryList[index]))
                        }

                        "audio" -> {
                            // The audio page needs findAudioCategory to return a category, because
                            // a null result fails the non-null assertion.
                            items.add(PostsFragment.newInstance(
                                    MainViewModel.findAudioCategory(context)!!)
                            )
                        }

                        "video" -> {
                            items.add(VideoParentFragment.newInstance())
                        }

                        "prayers" -> {
                            // PrayerWallFragment is built directly, with a from_tab flag set in
                            // its arguments.
                            items.add(PrayerWallFragment().apply {
                                arguments = Bundle().apply {
                                    putBoolean("from_tab", true)
                                }
                            })
                        }

                        "book" -> {
                            items.add(BooksFragment.newInstance())
                        }

                        "calendar" -> {
                            // Shows the current user's profile, so a current user must exist when
                            // the tabs are built.
                            items.add(UserProfileFragment.ProfileFactory.newInstance(ValneLioApplication.getCurrentUser()!!.id, "", false))
                        }

                        "setting" -> {
                            items.add(SettingsFragment.newInstance())
                        }

                        "trending" -> {

                            // The trending and home pages both use ShantiFragment, each with an
                            // inline category that has its own fixed id and type and an empty
                            // image and url.
                            items.add(ShantiFragment.newInstance(
                                    PostCategory().apply {
                                        id = 110099
                                        type = "feed-trending"
                                        imageUrl = ""
                                        url = ""
                                    }))

                        }

                        "home" -> {

                            items.add(ShantiFragment.newInstance(
                                    PostCategory().apply {
                                        id = 110088
                                        type = "feed-follow"
                                        imageUrl = ""
                                        url = ""
                                    }))

                        }


                    }

                }

            }

            return MainPagerAdapter(fm, context, items)

        }

    }

    /**
     * Returns the prebuilt fragment at position i and remembers it in currentFragment.
     */
    override fun getItem(i: Int): Fragment {

        if(i < fragments.size) {
            currentFragment = fragments[i]
        } else {
            return null!!
        }

        return currentFragment!!
    }

    override fun getCount(): Int {
        return fragments.size
    }


}
