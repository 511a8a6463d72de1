/*
 * Both the last ImageLoader argument and the lock icon follow data.unlock on every bind: a locked
 * picture passes true and shows the icon, and an unlocked one passes false and hides it.
 */
package adapter

import android.view.View
import com.alsavik.app.mvp.bean.PrivatePictureBean
import databinding.PrivatePictureItemBinding
import h5.BaseListAdapter
import image.ImageLoader

/** A user's private pictures; a locked one is shown blurred with a lock mark until unlocked. */
class PrivatePictureAdapter : BaseListAdapter<PrivatePictureItemBinding, PrivatePictureBean.PrivatePicture>() {
    override fun bindView(binding: PrivatePictureItemBinding, data: PrivatePictureBean.PrivatePicture, pos: Int) {
        ImageLoader.load(context, data.path, binding.ivPicture, 0, 8, !data.unlock)
        binding.ivLock.visibility = if (data.unlock) View.GONE else View.VISIBLE
    }
}
