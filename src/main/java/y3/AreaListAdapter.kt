/*
 * Keeps one selected area id and shows the matching row's name in bold at bind time.
 */
package y3

import android.graphics.Typeface
import app.alsavik.alsavik.databinding.AreaItemBinding
import com.alsavik.app.entity.AreaListEntity
import h5.BaseListAdapter

/** The home page's area tabs; the selected area's name is shown bold. 0 (no area chosen) is the start. */
class AreaListAdapter : BaseListAdapter<AreaItemBinding, AreaListEntity>() {

    private var selectedAreaId = 0

    fun getSelectedAreaId(): Int = selectedAreaId

    fun setSelectedAreaId(areaId: Int) {
        // Only stores the id; rows change once the list is rebound.
        selectedAreaId = areaId
    }

    override fun bindView(binding: AreaItemBinding, data: AreaListEntity, pos: Int) {
        binding.tvName.text = data.name
        // Rows that don't match are set back to the default typeface, because views are reused.
        binding.tvName.typeface = if (data.areaId == selectedAreaId) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
