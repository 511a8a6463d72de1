/*
 * Collects an avatar, nickname, birth date and gender for a chatroom verification request, tied to
 * an invitation code from the launching intent, and passes them to ChatroomVerifyVM. Submitting
 * takes two steps: onDoneClick checks the form, disables the done button and asks the view model
 * for an image token for the avatar. The avatarPath observer then checks the form again and calls
 * submitVerification, and the verifyResult observer either opens the wait-for-review screen or
 * shows the error message. While this screen exists, the app-wide chatroomVisible and
 * floatingEnabled flags are held false.
 */
package com.alsavik.app.chatroom

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.activity.viewModels
import app.alsavik.alsavik.R
import com.alsavik.app.base.TransparentStatusBar2UI
import com.alsavik.app.chatroom.vm.ChatroomVerifyVM
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.util.ActivityRouteUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.notify.DateUtils
import app.alsavik.alsavik.databinding.ActivityChatroomVerifyEditInfoBinding
import image.ImageLoaderObject
import common.MediaPickerHelper
import n5.ViewClickUtils
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import utils.ResourceUtils as ContextColorUtils
import utils.StringUtils
import utils.ToastUtils2
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class ChatroomVerifyEditInfoUI : TransparentStatusBar2UI<ActivityChatroomVerifyEditInfoBinding>() {

    /**
     * Scoped to this activity through viewModels(), so both observers and the click handlers share
     * one instance.
     */
    private val viewModel: ChatroomVerifyVM by viewModels()

    /**
     * Starts as the picked image's path and is then replaced by whatever path the view model's
     * avatarPath stream emits; that emitted value is the one submitted.
     */
    private var avatarPath: String? = null
    /**
     * Required: an empty or missing extra shows a toast and closes the screen in initView.
     */
    private var invitationCode = ""
    /**
     * Holds "F" or "M" once set; stays empty when there is no current user and no radio button has
     * been chosen.
     */
    private var gender2 = ""
    /**
     * Built on the first tap of the birth field and reused after that, so the wheels keep their
     * last position.
     */
    private var birthPicker: TimePickerView? = null
    private var media: LocalMedia? = null

    override fun initView() {
        super.initView()

        // Both flags are cleared here and set back to true in onDestroy, so they stay off for this
        // screen's whole life.
        MyApplication.getInstance().chatroomVisible = false
        MyApplication.getInstance().floatingEnabled = false
        invitationCode = intent.getStringExtra("invitationCode") ?: ""
        if (TextUtils.isEmpty(invitationCode)) {
            ToastUtils2.showToast(this, R.string.aih)
            finish()
        }

        // Load default avatar placeholder
        ImageLoaderObject.loadResource(this, R.mipmap.icon_logo_round, mViewBinding.ivAvatar)

        // Default gender from the current user, falling back to "F"
        MyApplication.getCurrentUser()?.let { user ->
            if ((user.gender ?: "F") == "F") {
                mViewBinding.tvGenderFemale.isChecked = true
            } else {
                mViewBinding.tvGenderMale.isChecked = true
            }
            // A null user gender is stored as "F", matching the button checked above; with no
            // current user neither button is checked and gender2 stays empty.
            gender2 = user.gender ?: "F"
        }

        // Keeps gender2 in step with the radio group after the default is set.
        mViewBinding.rgGender.setOnCheckedChangeListener { group, checkedId ->
            onGenderChanged(group, checkedId)
        }

        // The avatar and the camera icon both open the same album picker.
        ViewClickUtils.setOnSingleClickListener(mViewBinding.ivAvatar) { view -> onAvatarClick(view) }
        ViewClickUtils.setOnSingleClickListener(mViewBinding.ivCamera) { view -> onCameraClick(view) }
        ViewClickUtils.setOnSingleClickListener(mViewBinding.tvBirth) { view -> onBirthClick(view) }
        ViewClickUtils.hideKeyboardOnDone(mViewBinding.etNickname)
        ViewClickUtils.setOnSingleClickListener(mViewBinding.tvDone) { view -> onDoneClick(view) }
        ViewClickUtils.setOnSingleClickListener(mViewBinding.flTitleBack) { view -> onBackClick(view) }
    }

    override fun initObservers() {
        super.initObservers()
        bindViewModel(viewModel)
        observeViewModels(viewModel)

        // Last step of a submission; the done button is re-enabled whatever the result.
        viewModel.verifyResult.observe(this) { resp ->
            if (resp.isSuccess) {
                ActivityRouteUtils.openWaitForReview(this)
            } else {
                ToastUtils2.showToast(resp.msg)
            }
            mViewBinding.tvDone.isEnabled = true
        }

        // Second step, run when the view model emits a path after getImageToken. The form is
        // checked again because fields can change while the request runs, and each failed check
        // re-enables the button because no submission follows.
        viewModel.avatarPath.observe(this) { path ->
            avatarPath = path
            if (TextUtils.isEmpty(avatarPath)) {
                ToastUtils2.showToast(this, R.string.aii)
                mViewBinding.tvDone.isEnabled = true
                return@observe
            }

            val nickname = mViewBinding.etNickname.text.toString()
            if (nickname.isEmpty()) {
                ToastUtils2.showToast(this, R.string.ain)
                mViewBinding.tvDone.isEnabled = true
                return@observe
            }

            val birth = mViewBinding.tvBirth.text.toString()
            if (StringUtils.isEmpty(birth)) {
                ToastUtils2.showToast(this, R.string.aa1)
                mViewBinding.tvDone.isEnabled = true
                return@observe
            }

            // avatarPath was just checked as non-empty, so the !! cannot fail here.
            viewModel.submitVerification(
                avatarPath!!,
                nickname,
                birth,
                invitationCode,
                gender2
            )
        }
    }

    private fun openAlbum() {
        MediaPickerHelper.selectImage(this).forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                // Only the first picked item is used, and only when it was cropped and has a
                // non-empty crop path; in any other case the previous avatar stays.
                if (result.size > 0 && result[0].isCut && StringUtils.isNotEmpty(result[0].cutPath)) {
                    // The stored path is availablePath, while the preview below loads cutPath.
                    avatarPath = result[0].availablePath
                    media = result[0]
                    ImageLoaderObject.load(this@ChatroomVerifyEditInfoUI, result[0].cutPath, mViewBinding.ivAvatar)
                }
            }

            override fun onCancel() {}
        })
    }

    /**
     * Ids other than the two gender buttons leave gender2 unchanged.
     */
    fun onGenderChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == mViewBinding.tvGenderFemale.id) {
            gender2 = "F"
        } else if (checkedId == mViewBinding.tvGenderMale.id) {
            gender2 = "M"
        }
    }

    fun onAvatarClick(view: View?) {
        openAlbum()
    }

    fun onCameraClick(view: View?) {
        openAlbum()
    }

    fun onBirthClick(view: View?) {
        if (birthPicker == null) {
            showBirthPicker()
        }
        // showBirthPicker assigns birthPicker, so it is non-null by this point.
        birthPicker!!.show()
    }

    /**
     * First step of a submission; these checks match the ones in the avatarPath observer.
     */
    fun onDoneClick(view: View?) {
        if (TextUtils.isEmpty(avatarPath)) {
            ToastUtils2.showToast(this, R.string.aii)
            return
        }

        val nickname = mViewBinding.etNickname.getText().toString()
        if (nickname.isEmpty()) {
            ToastUtils2.showToast(this, R.string.ain)
            return
        }

        val birth = mViewBinding.tvBirth.getText().toString()
        if (StringUtils.isEmpty(birth)) {
            ToastUtils2.showToast(this, R.string.aa1)
            return
        }

        // Re-enabled by the avatarPath or verifyResult observer
        mViewBinding.tvDone.setEnabled(false)

        // The real submission happens later, in the avatarPath observer, once the view model
        // emits.
        viewModel.getImageToken(avatarPath!!)
    }

    fun onBackClick(view: View?) {
        finish()
    }

    private fun showBirthPicker() {
        // The selectable range runs from 100 years ago to today, and the wheels open on the date
        // 18 years ago.
        val until = Calendar.getInstance()
        until.add(Calendar.YEAR, -100)

        val startDate = Calendar.getInstance()
        startDate.add(Calendar.YEAR, -18)

        // Shows only the year, month and day wheels with empty unit labels, and a tap outside does
        // not dismiss the picker.
        birthPicker = TimePickerBuilder(this) { date, v -> onBirthPicked(date, v) }
            .setRangDate(until, Calendar.getInstance())
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(false)
            .setItemVisibleCount(5)
            .setLabel("", "", "", "", "", "")
            .setSubmitText(ContextColorUtils.getString(this, R.string.a50))
            .setCancelText(ContextColorUtils.getString(this, R.string.a5l))
            .setTitleText(ContextColorUtils.getString(this, R.string.ab0))
            .setDate(startDate)
            .setSubmitColor(ContextColorUtils.getColor(this,R.color.cu))
            .setCancelColor(ContextColorUtils.getColor(this,R.color.cu))
            .setTitleColor(ContextColorUtils.getColor(this,R.color.cu))
            .setLineSpacingMultiplier(2.0f)
            .setOutSideCancelable(false)
            .build()

        // The layout and window changes apply only when the picker exposes a dialog; they pin it
        // full width at the bottom with a 0.3 dim.
        val mDialog = birthPicker!!.getDialog()
        if (mDialog != null) {
            var params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0

            birthPicker!!.dialogContainerLayout.setLayoutParams(params)

            var dialogWindow: Window? = mDialog.getWindow()
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.a3k)
                dialogWindow.setGravity(Gravity.BOTTOM)
                dialogWindow.setDimAmount(0.3f)
            }
        }
    }

    private fun onBirthPicked(date: Date, v: View) {
        // An under-age date only shows a toast, so the field keeps its earlier text, which may be
        // empty.
        if (isUnderAge(date.time)) {
            ToastUtils2.showToast(this, R.string.a4m)
        } else {
            // This displayed text is what onDoneClick and the avatarPath observer read and submit
            // as the birth value.
            mViewBinding.tvBirth.text = DateUtils.formatDate(date.time)
        }
    }

    /**
     * Compares calendar fields in the default time zone: years first, and months and days only
     * when the year gap is exactly 18. Example: today is month 5, day 10, and the birth date is 18
     * years back at month 5, day 11; that gives yearDiff 18, monthDiff 0 and dayDiff -1, so the
     * person is under age. A birth date at day 10 gives dayDiff 0 and passes.
     */
    private fun isUnderAge(date: Long): Boolean {
        val now = Calendar.getInstance()
        val age = Calendar.getInstance()
        age.setTime(Date(date))

        val yearDiff = now.get(Calendar.YEAR) - age.get(Calendar.YEAR)
        val monthDiff = now.get(Calendar.MONTH) - age.get(Calendar.MONTH)
        val dayDiff = now.get(Calendar.DAY_OF_MONTH) - age.get(Calendar.DAY_OF_MONTH)

        // Any year gap above 18 passes whatever the months and days are.
        return yearDiff < 18
                || (yearDiff == 18 && monthDiff < 0)
                || (yearDiff == 18 && monthDiff == 0 && dayDiff < 0)
    }

    /**
     * Restores the app-wide flags that initView cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getInstance().chatroomVisible = true
        MyApplication.getInstance().floatingEnabled = true
    }
}
