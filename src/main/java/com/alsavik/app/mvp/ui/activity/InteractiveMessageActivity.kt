/*
 * Builds both tab pages up front. Each page is told its notice type by the tab's title text and is
 * told which tab was asked for first. The pager serves the pages by position and names the tabs
 * from the same list, so types, fragments and tabs always share one order.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.ui.fragment.InteractiveMessageFragment
import com.google.android.material.tabs.TabLayout

/**
 * The notices screen: two tabs of InteractiveMessageFragment, interactions (a7e) and system
 * notices (a7f). The "selectPage" extra picks the tab shown first; a page loads when first shown.
 */
class InteractiveMessageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interactive_message)
        val selectPage = intent.getIntExtra("selectPage", 0)
        val types = listOf(getString(R.string.a7e), getString(R.string.a7f))
        // Both fragments get the same selectPage value, not their own index.
        val fragments = types.map { type ->
            InteractiveMessageFragment().apply {
                arguments = Bundle().apply {
                    putString("type_interactive_message", type)
                    putInt("selectPage", selectPage)
                }
            }
        }
        val pager = findViewById<ViewPager>(R.id.vp_interactive_message)
        // With BEHAVIOR_SET_USER_VISIBLE_HINT the pages receive setUserVisibleHint calls as the
        // user switches tabs, which is how a page learns it is first shown.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getPageTitle(position: Int): CharSequence = types[position]
        }
        findViewById<TabLayout>(R.id.tl_interactive_message).setupWithViewPager(pager)
        // Set after the tab strip is linked, so the strip follows. ViewPager clamps the index, so
        // a selectPage of 5 shows the last tab (index 1).
        pager.currentItem = selectPage
        findViewById<android.view.View>(R.id.iv_interactive_message_back).setOnClickListener { finish() }
    }
}
