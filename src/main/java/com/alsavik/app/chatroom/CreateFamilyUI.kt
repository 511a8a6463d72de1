/*
 * Runs the family-creation screen, where the user picks an avatar, a type and an intro and types a
 * name before submitting. A create click checks the avatar and the name and disables the button.
 * It then calls createFamily directly when the avatar is already a URL, or uploads it first and
 * lets the imageUrl observer call createFamily. A success finishes this screen and opens the
 * family list, and a not-enough-money signal opens the recharge dialog. The config loaded in
 * initData fills the price label.
 */
package com.alsavik.app.chatroom

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ActivityUtils
import com.alsavik.app.base.BaseTitle2UI
import com.alsavik.app.chatroom.dialog.IntroEditDialog as FamilyIntroDialog
import com.alsavik.app.chatroom.vm.FamilyVM
import com.alsavik.app.util.ActivityRouteUtils
import com.alsavik.app.util.EmojiFilter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.alsavik.alsavik.databinding.CreateFamilyBinding
import image.ImageLoaderObject
import common.MediaPickerHelper
import n5.ViewClickUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import utils.LogUtils
import utils.StringUtils
import utils.ToastUtils2

/**
 * 创建家族页面
 */
class CreateFamilyUI : BaseTitle2UI<CreateFamilyBinding>() {
    private var typePicker: OptionsPickerView<String>? = null
    /**
     * Stays 0 until a type is picked, then holds the picker index plus one.
     */
    private var familyType = 0//家族类型
    /**
     * Null until an image is picked, then a local path, then replaced by the uploaded URL once
     * imageUrl arrives.
     */
    private var avatarPath: String? = null
    private var selectedMedia: LocalMedia? = null
    private var intro = ""
    private val viewModel by viewModels<FamilyVM>()

    /**
     * ACTION_DOWN hides the keyboard before normal dispatch. Other actions go to the window first
     * and fall back to onTouchEvent only if the window did not consume them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            hideKeyboard()
            return super.dispatchTouchEvent(ev)
        }
        return if (window?.superDispatchTouchEvent(ev) == true) {
            true
        } else onTouchEvent(ev)
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        var v = window.peekDecorView()
        if (null != v) {
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }


    override fun initData() {
        super.initData()
        viewModel.loadFamilyConfig()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        bindViewModel(viewModel)
        // Fires after uploadPortrait. An empty URL ends the attempt and re-enables the button. The
        // name is read again because the field can change during the upload.
        viewModel.getImageUrl().observe(this) { imageUrl: String? ->
            avatarPath = imageUrl
            if (TextUtils.isEmpty(avatarPath)) {
                mViewBinding.tvCreateFamily.isEnabled = true
                ToastUtils2.showToast(this, R.string.aii)
                return@observe
            }
            val name: String = mViewBinding.etName.text.toString()
            if (name.isEmpty()) {
                mViewBinding.tvCreateFamily.isEnabled = true
                ToastUtils2.showToast(this, R.string.ain)
                return@observe
            }
            // avatarPath was just set to the non-empty uploaded URL, so the assertion holds here.
            viewModel.createFamily(name, familyType, avatarPath!!, intro)
        }
        // The result value is not inspected. Every open CreateFamilyUI is finished through
        // ActivityUtils before the list is opened.
        viewModel.getCreateResult().observe(this) { arg ->
            mViewBinding.tvCreateFamily.isEnabled = true
            ActivityUtils.finishActivity(CreateFamilyUI::class.java)
            ActivityRouteUtils.openFamilyList(this)
        }
        viewModel.getFamilyConfig().observe(this) {
            // The create fee from the loaded config is formatted into the R.string.afr template.
            mViewBinding.tvPrice.setText(getString(R.string.afr, it?.createGoldFee.toString()))
        }
        viewModel.getNotEnoughMoney().observe(this) {
            mViewBinding.tvCreateFamily.isEnabled = true
            ActivityRouteUtils.openRechargeDialog(this, 0, this::class.java.simpleName)
        }

    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.aft))
        // Only the create button goes through ViewClickUtils.setOnSingleClickListener; the other
        // views use plain click listeners.
        ViewClickUtils.setOnSingleClickListener(mViewBinding.tvCreateFamily, this::onCreateClick)
        mViewBinding.clAvatar.setOnClickListener(this::onAvatarClick)
        mViewBinding.tvType.setOnClickListener(this::onTypeClick)
        // EmojiFilter is applied as an input filter on the name field.
        mViewBinding.etName.filters = arrayOf(EmojiFilter())
        mViewBinding.clIntro.setOnClickListener(this::onIntroClick)
    }

    /**
     * 选择头像
     */
    private fun pickAvatar() {
        MediaPickerHelper.selectImage(this)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    // Only the first result is used, and only when it was cropped and its cut path
                    // passes isValidPath. The preview shows cutPath while avatarPath stores
                    // availablePath.
                    if (result.size > 0 && result[0]?.isCut == true && StringUtils.isValidPath(result[0]?.cutPath)) {
                        avatarPath = result[0]?.availablePath
                        selectedMedia = result[0]
                        ImageLoaderObject.load(
                            this@CreateFamilyUI,
                            result[0]?.cutPath,
                            mViewBinding.ivAvatar,
                            R.mipmap.gr,
                            13
                        )
                    }
                }

                // Cancelling keeps whatever avatar was chosen before.
                override fun onCancel() {
                }
            })
    }

    private fun onCreateClick(view: View) {
        //创建家族
        if (TextUtils.isEmpty(avatarPath)) {
            ToastUtils2.showToast(this, R.string.aii)
            return
        }
        val name: String = mViewBinding.etName.text.toString()
        if (name.isEmpty()) {
            ToastUtils2.showToast(this, R.string.ain)
            return
        }
        // The button stays disabled from here until createResult or notEnoughMoney arrives, or the
        // post-upload check fails, which blocks duplicate submissions while a request is in flight.
        mViewBinding.tvCreateFamily.isEnabled = false

        // 头像已是网络地址时直接创建家族，否则先上传头像
        if (StringUtils.isUrl(avatarPath)) {
            viewModel.createFamily(name, familyType, avatarPath!!, intro)
        } else {
            viewModel.uploadPortrait(avatarPath!!)
        }

    }


    /**
     * 选择头像
     */
    private fun onAvatarClick(view: View) {
        pickAvatar()
    }

    private fun onTypeClick(view: View) {
        showTypePicker()
    }

    private fun onIntroClick(view: View) {
        // The dialog opens prefilled with the current intro. Confirming updates both the stored
        // intro and the label.
        FamilyIntroDialog().apply {
            setContent(intro)
            setOnConfirm {
                intro = it
                mViewBinding.tvContent.text = it
            }
        }.show(supportFragmentManager)

    }

    /**
     * 家族类别选择器
     */
    private fun showTypePicker() {
        // The picker is built once and reused, so later openings show the same option list.
        if (typePicker == null) {
            val types = arrayListOf(
                getString(R.string.ag7),
                getString(R.string.agk),
                getString(R.string.agb),
                getString(R.string.agi),
                getString(R.string.age)
            )
            // The builder reports three option indices. Only the first matters because setPicker
            // is given a single list.
            typePicker = OptionsPickerBuilder(this) { options1, option2, options3, v ->
                onTypeSelected(types, options1, option2, options3, v)
            }
                .setSubmitText("confirm") //确认按钮文字
                .setCancelText("cancel") //取消按钮文字
                .build()
            typePicker?.setPicker(types)
        }
        typePicker?.show()
    }

    private fun onTypeSelected(types: ArrayList<String>, options1: Int, option2: Int, options3: Int, v: View?) {
        //返回的分别是三个级别的选中位置
        familyType = options1 + 1
        LogUtils.d("onPickerSelect", types[options1])

        mViewBinding.tvTypeSelected.setText(types[options1])
        mViewBinding.tvTypeSelected.setVisibility(View.VISIBLE)

    }
}
