/*
 * Lets a family's details be edited and, when allowed, the family disbanded. initView fills the
 * form from a FamilyListEntity passed in the intent and wires the click handlers. Saving either
 * uploads a newly picked portrait first or calls saveFamily directly. FamilyVM results come back
 * through the LiveData observers set up in initObservers. The fields portraitPath,
 * uploadedPortrait, familyType and intro collect the edits and are read only when saveFamily
 * builds the modify request.
 */
package com.alsavik.app.chatroom

import android.os.Build
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.dialog.IntroEditDialog
import com.alsavik.app.chatroom.entity.FamilyListEntity
import com.alsavik.app.chatroom.vm.FamilyVM
import com.alsavik.app.dialog.CommonDialog
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.util.ActivityRouteUtils
import com.alsavik.app.util.EmojiFilter as NameInputFilter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import databinding.ActivityFamilySettingBinding
import common.MediaPickerHelper
import n5.click
import image.ImageLoader
import utils.LogUtils
import utils.StringUtils

class FamilySettingUI : TransparentStatusBar2UI<ActivityFamilySettingBinding>() {
    /**
     * Path of the portrait to send. It is set from the picked image's availablePath, then replaced
     * by the value the upload returns.
     */
    private var portraitPath: String? = null
    /**
     * Last value the upload returned. onSaveClick compares it with portraitPath so an already
     * uploaded portrait is not uploaded again on a second save.
     */
    private var uploadedPortrait: String? = null
    private val viewModel by viewModels<FamilyVM>()
    /**
     * Stays null until a type is picked in showTypePicker, and saveFamily passes it as it is.
     */
    private var familyType: Int? = null
    private var familyEntity: FamilyListEntity? = null
    private var selectedMedia: LocalMedia? = null

    private fun onDisbandClick(v: View) {
        val commonDialog =
            CommonDialog.Builder()
                .setTitle(getString(R.string.agl))
                .setNegativeButton(getString(R.string.a5l)) { dialog: CommonDialog ->
                    dialog.dismissAllowingStateLoss()
                }
                .setPositiveButton(getString(R.string.a5x)) impl@{ dialog: CommonDialog ->
                    viewModel.disbandFamily(MyApplication.getCurrentUser().id)
                    dialog.dismissAllowingStateLoss()
                }
                .build()
        commonDialog.show(supportFragmentManager)
    }

    private fun onSaveClick(v: View) {
        // Disabled so repeated taps cannot start overlapping saves. Only the getModifyResult
        // observer turns it back on.
        mViewBinding.flSave.isEnabled = false
        // A picked portrait not yet uploaded is uploaded first; the imageUrl observer then replaces
        // portraitPath with the returned value and calls saveFamily, so the save always carries the
        // uploaded path.
        if (!TextUtils.isEmpty(portraitPath) && portraitPath != uploadedPortrait) {
            viewModel.uploadPortrait(portraitPath!!)
        } else {
            saveFamily()
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onPortraitClick(v: View) {
        pickPortrait()
    }

    private fun onTypeClick(v: View) {
        showTypePicker()
    }

    /**
     * Null until the intro dialog confirms, so a save that never edited the intro passes null
     * rather than the text shown from the entity.
     */
    private var intro: String? = null
    private fun onIntroClick(v: View) {
        val introEditDialog = IntroEditDialog()
        // Seeds the dialog with the text currently displayed, which may have come from the entity.
        introEditDialog.setContent(mViewBinding.etIntro.text.toString())
        introEditDialog.setOnConfirm {
            intro = it
            mViewBinding.etIntro.setText(it)
        }
        introEditDialog.show(supportFragmentManager)
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)
        observeViewModels(viewModel)
        // After a disband, shows a toast, opens the family list and closes this screen. The
        // emitted value is not read.
        viewModel.getDisbandResult().observe(this) { familyDetailEntity ->
            ToastUtils.showShort(R.string.a3z)
            ActivityRouteUtils.openFamilyList(this)
            finish()
        }
        viewModel.getImageUrl().observe(this) { s ->
            portraitPath = s
            // Storing the same value in both fields lets a later save with an unchanged portrait
            // go straight to saveFamily.
            uploadedPortrait = s
            saveFamily()
        }
        viewModel.getModifyResult().observe(this) { s ->
            mViewBinding.flSave.isEnabled = true
            ToastUtils.showShort(R.string.a3z)
        }
    }

    override fun initView() {
        super.initView()
        // From API 33 the typed getSerializableExtra overload is used. Older versions use the
        // untyped call with a safe cast, so an extra of another type yields null.
        familyEntity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "familyListEntity",
                FamilyListEntity::class.java
            ) as FamilyListEntity?
        } else {
            intent.getSerializableExtra("familyListEntity") as? FamilyListEntity
        }
        // Without an entity the form stays empty and the disband option stays hidden.
        if (familyEntity != null) {
            ImageLoader.load(
                this,
                familyEntity?.icon,
                mViewBinding.ivPortrait,
                R.mipmap.hy,
                10
            )
            mViewBinding.etName.setText(familyEntity?.name)
            mViewBinding.etType.setText(FamilyListEntity.getTypeStr(familyEntity!!.type))
            mViewBinding.etIntro.setText(familyEntity?.intro)
        }
        // The disband option is shown and clickable only when the entity's role equals 100.
        if (familyEntity != null && familyEntity?.role == 100) {
            mViewBinding.tvDisbandFamily.visibility = View.VISIBLE
            mViewBinding.tvDisbandFamily.setOnClickListener { v: View -> onDisbandClick(v) }
        }
        mViewBinding.flSave.click(
            View.OnClickListener { v: View -> onSaveClick(v) })
        mViewBinding.tvBack.setOnClickListener { v: View -> onBackClick(v) }
        mViewBinding.clPortrait.setOnClickListener { v: View -> onPortraitClick(v) }
        mViewBinding.etType.setOnClickListener { v: View -> onTypeClick(v) }
        mViewBinding.etName.setFilters(arrayOf<InputFilter>(NameInputFilter()))
        mViewBinding.etIntro.setOnClickListener { v: View -> onIntroClick(v) }
    }

    private fun saveFamily() {
        val name = mViewBinding.etName.text.toString()
        // The name is read from the field at save time, while type and intro are whatever the
        // picker and dialog last set, possibly null.
        viewModel.modifyFamilySetting(name, familyType, portraitPath, intro)
    }

    private fun pickPortrait() {
        MediaPickerHelper.selectImage(this)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    // Only the first selected item is used, and only if it was cropped with a
                    // non-empty cutPath. Otherwise the pick is ignored and the previous portrait
                    // remains.
                    if (result.size > 0) {
                        if (result[0]!!.isCut) {
                            if (StringUtils.isNotEmpty(result[0]!!.cutPath)) {
                                // The stored path comes from availablePath, while the preview
                                // below loads cutPath.
                                portraitPath = result[0]!!.availablePath
                                selectedMedia = result[0]
                                ImageLoader.load(
                                    this@FamilySettingUI,
                                    result[0]!!.cutPath,
                                    mViewBinding.ivPortrait,
                                    R.mipmap.gr,
                                    13
                                )
                            }
                        }
                    }
                }

                override fun onCancel() {
                    // 取消
                }
            })
    }

    private var typePicker: OptionsPickerView<String>? = null
    private fun showTypePicker() {
        // Built once and cached in typePicker, so the labels are read from resources only on the
        // first call.
        if (typePicker == null) {
            val typeList = arrayListOf(
                getString(R.string.ag7),
                getString(R.string.agk),
                getString(R.string.agb),
                getString(R.string.agi),
                getString(R.string.age)
            )
            var pvTime = OptionsPickerBuilder(
                this
            ) { options1, option2, options3, v ->
                //返回的分别是三个级别的选中位置
                familyType = options1 + 1
                LogUtils.d("onPickerSelect", typeList[options1])
                mViewBinding.etType.setText(typeList[options1])
            }.setSubmitText("confirm")
                .setCancelText("cancel")
                .build<String>()
            // A single-level list, so only options1 carries the selection.
            pvTime.setPicker(typeList)
            typePicker = pvTime
        }
        typePicker?.show()
    }
}
