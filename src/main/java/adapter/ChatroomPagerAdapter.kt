/*
 * Hands ViewPager2 the fragments given at construction, by index. The list is never changed here,
 * so the page count is fixed, and createFragment returns the same instance each time a position is
 * asked for.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** ViewPager2 pages made of a fixed list of fragments, owned by an activity or a fragment. */
class ChatroomPagerAdapter : FragmentStateAdapter {

    private val fragments: List<Fragment>

    constructor(activity: FragmentActivity, fragments: List<Fragment>) : super(activity) {
        this.fragments = fragments
    }

    constructor(fragment: Fragment, fragments: List<Fragment>) : super(fragment) {
        this.fragments = fragments
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}

/**
 * A shorter name for the same class; both names refer to one type.
 */
typealias PagerAdapter = ChatroomPagerAdapter
