/*
 * Shows one private picture, either in full or blurred behind a lock panel, and lets the user
 * spend coins to unlock it. initView reads the picture from the fragment arguments and picks the
 * starting panel. Tapping the coin label sends the picture id to the view model's unlock. The
 * unlockResult and pictureState observers then switch the panels, load the full image, or report a
 * refusal.
 */
package com.alsavik.app.fm

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvvm.vm.PrivatePictureVM
import com.alsavik.app.util.RechargeDialogHelper
import databinding.FragmentPrivatePictureBinding
import j5.BaseBindingFragment
import image.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import n5.ViewClickUtils
import jp.wasabeef.blurry.Blurry
import utils.ToastUtils2
import java.io.File
import java.lang.ref.WeakReference

class PrivatePictureFm:BaseBindingFragment<FragmentPrivatePictureBinding>(),View.OnClickListener
{
    // Set in initView from the arguments. It stays null when the key is absent or holds another
    // type; then the lock panel shows and tapping the coin label does nothing.
    var privatePicture:PrivatePictureBean.PrivatePicture?=null
    val viewModel:PrivatePictureVM by viewModels()
    override fun initObservers(view: View) {
        super.initObservers(view)

        // Null results are ignored. On success the image is loaded from the path inside the
        // result, not from the argument's path.
        viewModel.unlockResult.observe(viewLifecycleOwner){ if (it == null) return@observe
            if (it.isSuccess){
                binding.clUnlocked.visibility=View.VISIBLE
                binding.clBeLocked.visibility=View.GONE
                ImageLoader.load(requireContext(),it.data?.path,binding .pvPrivatePicture, R.mipmap.bo, 0, false)
            }else{
                // 4003: the unlock was refused, so the recharge dialog is opened
                if (it.code==4003){
                    RechargeDialogHelper.show(requireContext(),requireActivity().supportFragmentManager,1,"PrivatePictureFm")
                }
                else{
                    ToastUtils2.showToast(it.msg)

                }
            }

        }
        // Any state other than 1 counts as locked, and showLockedState leaves clUnlocked's
        // visibility unchanged.
        viewModel.pictureState().observe(viewLifecycleOwner){
            if (it==1){
                showUnlockedState()
            }else{
                showLockedState()
            }
        }

    }
    override fun initView(view: View) {
        super.initView(view)
        // From API 33 the typed getSerializable overload is used; older versions use the untyped
        // call with a safe cast, so a mismatched type gives null instead of throwing.
        privatePicture=if (Build.VERSION.SDK_INT >= 33) { arguments?.getSerializable( "privatePicture", PrivatePictureBean.PrivatePicture::class.java) } else { arguments?.getSerializable("privatePicture") as? PrivatePictureBean.PrivatePicture}
        val picture=privatePicture
        if (picture!=null) picture.run {
            if (unlock){
                binding.clBeLocked.visibility=View.GONE
                ImageLoader.load(requireContext(),path,binding .pvPrivatePicture, R.mipmap.bo, 0, false)
            }else{
                // Locked pictures are downloaded as a file and shown blurred
                val activityRef=WeakReference(activity)
                val builder=Glide.with(requireContext()).asFile()
                builder.load(path).into(object : SimpleTarget<File>() {
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        try {
                            val activity=activityRef.get()
                            activity?.let {
                                if (it.isFinishing&&it.isDestroyed){
                                    return@let
                                }
                                // The whole file is decoded, then Blurry blurs it with radius 20
                                // at sampling 2, which halves the bitmap before blurring, and
                                // draws it into the picture view.
                                val bitmap: Bitmap=BitmapFactory.decodeFile(resource.absolutePath)
                                Blurry.with(it).radius(20)
                                    .sampling(2)
                                    .from(bitmap)
                                    .into(binding.pvPrivatePicture)
                            }
                        }catch (e:Exception){}
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {
                        super.onLoadCleared(placeholder)
                    }
                })
                // The lock panel is made visible at once, before the blurred download finishes.
                binding.clBeLocked.visibility=View.VISIBLE
            }
        } else {
            binding.clBeLocked.visibility=View.VISIBLE
        }
        // The price is appended with a " Coins" suffix, so a value of 50 reads "50 Coins".
        binding.tvCoin.text=MyApplication.unlockGoldPrice+" Coins"
        binding.pvPrivatePicture.scaleType=ImageView.ScaleType.FIT_CENTER
        ViewClickUtils.setOnSingleClickListener(binding.tvCoin,this)
    }

    override fun onClick(v: View?) {
        // Only the coin label is handled, and it calls unlock only when the picture and its id are
        // non-null.
        when(v){
            binding.tvCoin ->{
                privatePicture?.id?.let {
                    viewModel.unlock(it)
                }
            }
        }
    }

    private fun showUnlockedState() {
        binding.clUnlocked.visibility=View.VISIBLE
        binding.clBeLocked.visibility=View.GONE
    }

    private fun showLockedState() {
        binding.clBeLocked.visibility=View.VISIBLE
    }
}
