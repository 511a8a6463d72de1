/*
 * Implemented by parent fragments and called with the child fragment that finished.
 */
package j5

import androidx.fragment.app.Fragment

/** A parent fragment that closes its child page when the child hands back the back press. */
interface FragmentCallback {
    fun onChildBack(fragment: Fragment)
}
