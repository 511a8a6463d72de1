/*
 * Shows a fixed entry row; binding sets no views and never reads the item, which is typed Any.
 */
package app.lorletor.alsavik.adapter.message

import base.BaseBindingAdapter
import databinding.VisitorItemBinding

/** The entry row to the visitors list; a tap on it is reported to the ItemBinder. */
class VisitorListAdapter : BaseBindingAdapter<VisitorItemBinding, Any>() {

    override fun bindData(binding: VisitorItemBinding, data: Any, position: Int) {
    }
}
