/*
 * Loads an image from a URL into an inflated layout, showing a loading indicator until it arrives
 * and a separate placeholder view if it fails. The public load methods all call loadImageInternal,
 * which shows the loading views, may clip the root to rounded corners, and passes the request to
 * ImageLoader with a Glide listener. That listener switches visibility between the main and
 * placeholder image views and then calls hideLoading, unless the hosting Activity is already
 * finishing.
 */
package app.lorletor.alsavik.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import app.alsavik.binding.ImageLoadingBinding
import image.ImageLoader
import com.bumptech.glide.request.target.Target as ImageTarget

class DefaultImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned in init, so it is set before any load method can run.
     */
    lateinit var viewBinding: ImageLoadingBinding

    /**
     * Inflating with this as root attaches the layout's views to this ConstraintLayout before
     * binding them.
     */
    init {
        // 初始化视图绑定
        viewBinding = ImageLoadingBinding.bind(
            LayoutInflater.from(getContext())
                .inflate(app.alsavik.alsavik.R.layout.a8j, this)
        )
    }

    fun setImageUrl(url: String?) {
        loadImage(url, 0, 0)
    }

    // 加载图片（显示占位图）
    fun loadImageWithPlaceholder(url: String?, placeholderRes: Int) {
        loadImage(url, placeholderRes, 0)
    }

    /**
     * @param url 图片链接地址
     * @param placeholder 占位图的资源ID
     * @param cornerRadius 圆角大小
     */
    fun loadImage(url: String?, placeholder: Int, cornerRadius: Int) {
        // isFirstLoad is always true from this path and is passed through to ImageLoader
        // unchanged.
        loadImageInternal(url, placeholder, cornerRadius, true)
    }

    fun loadImageInternal(url: String?, placeholder: Int, cornerRadius: Int, isFirstLoad: Boolean) {
        // Loading views are hidden only by the listener callbacks, so they stay visible if the
        // Activity check returns early.
        viewBinding.indicatorView.show()
        viewBinding.loadingView.visibility = VISIBLE

        // 圆角设置
        if (cornerRadius > 0) {
            viewBinding.root.apply {
                clipToOutline = true
                outlineProvider = CornerOutlineProvider(cornerRadius)
            }
        }

        // 加载图片
        ImageLoader.load(context, url, viewBinding.imageView, placeholder, 0, isFirstLoad, object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable, model: Any, target: ImageTarget<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // 检查Context状态
                when (context) {
                    is Activity -> {
                        // Only an Activity context is checked; returning true tells Glide the
                        // callback was handled, so the drawable is not put into the target and no
                        // views are touched.
                        if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed) {
                            // 不处理UI更新
                            // 在Activity已结束的情况下，防止进入此方法的代码块会抛出错误
                            return true
                        }
                    }
                }

                // 使用加载的图片
                viewBinding.imageView.visibility = VISIBLE
                viewBinding.placeHolderImageView.visibility = GONE
                // 隐藏加载圈
                hideLoading()
                // Returning false lets Glide set the drawable on the image view target.
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<Drawable>, isFirstResource: Boolean): Boolean {
                // 检查Context状态
                when (context) {
                    is Activity -> {
                        if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed) {
                            // 不处理UI更新
                            // 在Activity已结束的情况下，防止进入此方法的代码块会抛出错误
                            return true
                        }
                    }
                }

                // 这里给一张默认图片
                viewBinding.imageView.visibility = GONE
                // Placeholder 0 comes from setImageUrl.
                viewBinding.placeHolderImageView.setImageResource(placeholder)
                viewBinding.placeHolderImageView.visibility = VISIBLE
                // 隐藏加载圈
                hideLoading()
                // Returning true tells Glide the failure was handled here, and the placeholder
                // view is shown instead of the main image view.
                return true
            }
        })
    }

    fun hideLoading() {
        viewBinding.indicatorView.hide()
        viewBinding.loadingView.visibility = GONE
    }
}
