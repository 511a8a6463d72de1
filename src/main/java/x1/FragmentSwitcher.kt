/*
 * Keeps its own map from key to fragment and commits asynchronously, so an add, hide and show
 * issued together run later, in that order.
 */
package x1

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Keeps fragments added to one container under an int key and switches them with hide/show.
 */
class FragmentSwitcher(private val fragmentManager: FragmentManager, @IdRes private val containerId: Int) {

    private val fragments = HashMap<Int, Fragment>()

    fun add(fragment: Fragment?, key: Int) {
        if (fragment == null) return
        // A second add under the same key only replaces the map entry; the earlier fragment stays
        // in the container.
        fragments[key] = fragment
        if (!fragment.isAdded) {
            // The fragment is added visible under the tag key.toString(), so callers must hide
            // what shouldn't show.
            fragmentManager.beginTransaction().add(containerId, fragment, key.toString()).commitAllowingStateLoss()
        }
    }

    fun hide(key: Int) {
        val fragment = fragments[key] ?: return
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
    }

    fun show(key: Int) {
        val fragment = fragments[key] ?: return
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
    }
}
