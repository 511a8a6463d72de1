/*
 * Pairs a banner page's view with its optional binding: the view-only constructor leaves binding
 * null, and the binding constructor uses binding.root as the item view.
 */
package app.banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A banner page's holder: its view, and the binding when the page was inflated through one. */
class BannerViewHolder(itemView: View, val binding: ViewBinding?) : RecyclerView.ViewHolder(itemView) {

    constructor(itemView: View) : this(itemView, null)

    constructor(binding: ViewBinding) : this(binding.root, binding)
}
