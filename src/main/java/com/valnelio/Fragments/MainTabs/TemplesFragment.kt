/*
 * Hosts a tabbed screen that takes its pages from TabsPagerAdapter's default tabs and has a search
 * bar that opens SearchActivity. onCreateView inflates the view and keeps it in rootView.
 * onViewCreated then calls setupViews, which gives the adapter to the ViewPager, links the
 * TabLayout to the pager and attaches the search listener.
 */
package com.valnelio.Fragments.MainTabs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valnelio.Activities.SearchActivity
import com.valnelio.Adapters.TabsPagerAdapter
import com.valnelio.Fragments.BaseFragment
import com.valnelio.R
import com.valnelio.util.AppUtils
import com.valnelio.util.UiUtils

class TemplesFragment : BaseFragment() {

    companion object{

        fun newInstance(): TemplesFragment {
            return TemplesFragment()
        }

        /**
         * Opens SearchActivity with the goToTab extra set to 1.
         */
        private fun openSearch(fragment: TemplesFragment, view: View) {
            val intent = Intent(fragment.context, SearchActivity::class.java)
            intent.putExtra("goToTab", 1)
            fragment.context?.startActivity(intent)
        }

    }

    private var adapter: TabsPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_temples, container, false)
        }
        return rootView
    }

    private fun setupViews() {

        // Requires the fragment to be attached, since context is asserted non-null, and requires
        // onCreateView to have set rootView.
        val context = this.context!!

        val iconText = rootView!!.findViewById<TextView>(R.id.iconText)
        iconText.typeface = UiUtils.getIconTypeface(context.applicationContext)

        adapter = TabsPagerAdapter.createDefaultTabs(childFragmentManager, context)

        val postTabsViewPager = rootView!!.findViewById<ViewPager>(R.id.postTabsViewPager)!!
        val tabsLayout = rootView!!.findViewById<TabLayout>(R.id.tabsLayout)!!

        postTabsViewPager.adapter = adapter
        tabsLayout.tabMode =  TabLayout.MODE_FIXED
        tabsLayout.setSelectedTabIndicatorHeight(AppUtils.dpToPixelsByXdpi(context, 4))
        tabsLayout.setTabTextColors(ContextCompat.getColor(context!!, R.color.blackColor), ContextCompat.getColor(context!!, R.color.redColorForIcon))
        tabsLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context!!, R.color.redColorForIcon))
        // Keeps one page on each side of the visible one alive. setupWithViewPager must come after
        // the adapter is set so that the TabLayout has pages to build its tabs from.
        postTabsViewPager.offscreenPageLimit = 1
        tabsLayout.setupWithViewPager(postTabsViewPager)

        // One listener is shared by the container and the text field, so tapping either one opens
        // search. The safe calls skip any view the layout lacks.
        val onClickListener = View.OnClickListener { openSearch(this, it) }

        rootView!!.findViewById<RelativeLayout>(R.id.searchContainerRelativeLayout)?.setOnClickListener(onClickListener)
        rootView!!.findViewById<EditText>(R.id.searchEditText)?.setOnClickListener(onClickListener)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()



    }

}
