/*
 * Collects a nickname, birth date and optional avatar for a new account and submits them through
 * SelectSexPresenter. initView seeds the fields from the "nickName" and "avatarPath" intent
 * extras, falling back to a generated nickname and a birth date 25 years back. onClick routes the
 * taps: the avatar views open a picker whose cropped result replaces any incoming path, the birth
 * field opens a lazily built date picker, and the done button builds a form-style body. The
 * presenter answers through onSubmitResult, which on success records flags and events, uploads
 * whichever avatar source is set, refreshes user info and opens MainActivity.
 */
package com.alsavik.app.mvp.ui.activity

import widget.DebounceClickListener
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioGroup
import app.alsavik.alsavik.R
import app.alsavik.binding.EditProfileBinding
import callback.ResultCallback
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.presenter.SelectSexPresenter
import com.facebook.appevents.AppEventsLogger
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import common.EventTracker
import utils.ParamEncoder
import common.RegistrationHooks
import app.notify.TimeFormatter
import app.notify.UserSession
import config.SpConfig
import contract.SignUpView
import image.ImageLoader
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import preview.ImagePreviewHelper
import user.AvatarManager
import app.user.UserRepository2
import utils.EditTextUtils
import utils.ResourceUtils
import utils.StringUtils
import utils.ToastUtils2
import java.util.Calendar
import java.util.Date
import java.util.Random

/**
 * Implementing SignUpView lets the presenter call back onSubmitResult, and the OnClickListener
 * role is what initListener registers on the buttons and fields.
 */
@SuppressLint("SetTextI18n")
class SelectSexActivity : BaseActivity<SelectSexPresenter>(), RadioGroup.OnCheckedChangeListener, SignUpView,View.OnClickListener{
    private lateinit var mViewBinding: EditProfileBinding
    private var birthPicker: TimePickerView? = null
    private var nickName: String? = null
    /**
     * Counts failed submissions: onSubmitResult increments it and onBackPressed reads it as
     * "failCount".
     */
    private var suc = 0
    /**
     * Set by the avatar picker; at upload time it takes precedence over path.
     */
    private var selectMedia: LocalMedia? = null
    /**
     * Avatar path from the intent; reset to null when empty or when a new image is cropped, so
     * non-null means an incoming avatar still to upload.
     */
    private var path: String? = null
    /**
     * Lazy, so one value both seeds an absent nickname extra and fills a nickname field left empty
     * at submit.
     */
    private val randomNickname by lazy {
        generateRandomNickname()
    }

    override fun createContentView(): View {
        mViewBinding = EditProfileBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBinding.viewTitleBar.tvTitle.setText(R.string.a__)
        if (intent.getStringExtra("nickName") != null) {
            nickName = intent.getStringExtra("nickName")
            mViewBinding.etNickname.setText(nickName)
        } else {
            mViewBinding.etNickname.setText(randomNickname)
        }
        intent.getStringExtra("avatarPath")?.let { avatarPath ->
            path = avatarPath
            // An empty extra is normalized to null so the visibility check below and the upload
            // branch in onSubmitResult treat it as no avatar.
            if (StringUtils.isNotEmpty(path)) {
                ImageLoader.load(context, path, mViewBinding.ivAvatar)
            }else{
                path=null
            }
        }

        mViewBinding.viewTitleBar.btnTitleBack.setCompoundDrawablesRelativeWithIntrinsicBounds(
            getDrawable(
                R.mipmap.h2
            ), null, null, null
        )
        mViewBinding.viewTitleBar.tvTitle.setTextColor(Color.WHITE)
        mViewBinding.viewTitleBar.tvTitle.setVisibility(View.VISIBLE)
        // Presses within 1000 ms of each other are debounced before finish runs.
        mViewBinding.viewTitleBar.btnTitleBack.setOnClickListener(object: DebounceClickListener( mViewBinding.viewTitleBar.btnTitleBack, 1000L, View.OnClickListener {
        finish()
        }){})
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = BarUtils.getStatusBarHeight()
        // The default birth date is today with the year reduced by 25, formatted the same way the
        // picker callback formats its choice.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -25)
        mViewBinding.etBirth.setText(TimeFormatter.formatDate(calendar.timeInMillis))
        // Runs after path normalization, so an empty extra shows the select-avatar view instead of
        // the avatar views.
        if (path.isNullOrEmpty()) {
            mViewBinding.selectAvatar.visibility = View.VISIBLE
            mViewBinding.avatarView.visibility = View.GONE
            mViewBinding.avatarView1.visibility = View.GONE
        } else {
            mViewBinding.selectAvatar.visibility = View.GONE
            mViewBinding.avatarView.visibility = View.VISIBLE
            mViewBinding.avatarView1.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        mViewBinding.btnDone.setOnClickListener(this)
        mViewBinding.avatarView.setOnClickListener(this)
        mViewBinding.selectAvatar.setOnClickListener(this)
        mViewBinding.etBirth.setOnClickListener(this)
        EditTextUtils.configure(mViewBinding.etNickname)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).autoDarkModeEnable(true).fitsSystemWindows(true).init()
    }

    override fun initData(bundle: Bundle?) {

    }

    override fun createPresenter(): SelectSexPresenter {
        return SelectSexPresenter(this)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            // Both ids open the picker. A result is accepted when its first item was cropped and
            // has a valid cut path; otherwise the previous avatar state stays.
            R.id.ci,
            R.id.a0j ->  ImagePreviewHelper.openAvatarPicker(this)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            if (result.size != 0 && result[0].isCut && StringUtils.isValidPath(result[0].cutPath)) {
                                // Clearing path makes onSubmitResult upload this crop rather than
                                // the intent avatar.
                                path=null
                                selectMedia = result[0]
                                ImageLoader.load(context, result[0].cutPath, mViewBinding.ivAvatar)
                                mViewBinding.selectAvatar.visibility = View.GONE
                                mViewBinding.avatarView.visibility = View.VISIBLE
                                mViewBinding.avatarView1.visibility = View.VISIBLE
                            }
                        }

                        override fun onCancel() {}
                    })
            R.id.jg -> {
                // The picker is built on the first tap and reused afterwards, keeping its last
                // position.
                if (birthPicker == null) showBirthPicker()
                birthPicker!!.show()
            }
            R.id.f6-> {
                // An empty birth text shows a toast and stops before any request is sent.
                if (StringUtils.isEmpty(mViewBinding.etBirth.text.toString())) {
                    ToastUtils2.showToast(context, R.string.a_4)
                    return
                }
                submitRegistration()
            }
            R.id.lq->onBackPressed()
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {}

    private fun generateRandomNickname(): String {
        // This fallback is returned if any step throws, for example when the array has 0 or 1
        // entries and nextInt gets a bound of -1 or 0.
        var result = "User123"
        try {
            val array = resources.getStringArray(R.array.random_nick_string)
            val rand = Random()
            // The index falls in 0 through size minus 2.
            val index = rand.nextInt(array.size - 1)
            var id = MyApplication.getCurrentUser().id.toString()
            // Longer ids keep three middle-end digits: id 123456 has length 6, so substring(2, 5)
            // gives "345". Ids of three or fewer characters, such as "42", are appended whole.
            if (id.length > 3) {
                id = id.substring(id.length - 4, id.length - 1)
            }
            result = array[index] + id
        } catch (ignored: Exception) {
        }
        return result
    }

    fun showBirthPicker() {
        // The range runs from 100 years back to now, and the wheel opens 18 years back. Later
        // dates can still be scrolled to, so the callback rejects under-18 choices with a toast
        // and leaves etBirth unchanged.
        val startDate = Calendar.getInstance()
        startDate.add(Calendar.YEAR, -100)
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, -18)
        val pvTime = TimePickerBuilder(this@SelectSexActivity) { date: Date, _: View? ->
            if (date.time.isUnder18()) {
                ToastUtils2.showToast(context, R.string.a3u)
            } else {
                mViewBinding.etBirth.setText(TimeFormatter.formatDate(date.time))
            }
        }
            .setRangDate(startDate, Calendar.getInstance())
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(false)
            .setItemVisibleCount(5).setLabel("", "", "", "", "", "")
            .setTitleText(ResourceUtils.getString(context, R.string.a48))
            .setCancelText(ResourceUtils.getString(context, R.string.a4t))
            .setSubmitText(ResourceUtils.getString(context, R.string.aa2))
            .setDate(endDate)
            .setSubmitColor(ResourceUtils.getColor(context, R.color.cu))
            .setCancelColor(ResourceUtils.getColor(context, R.color.cu))
            .setTitleColor(ResourceUtils.getColor(context, R.color.cu))
            .setLineSpacingMultiplier(2f)
            .setOutSideCancelable(false).build()
        birthPicker = pvTime
        //dialog处理
        val dialog = pvTime.getDialog()
        if (dialog != null) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.getDialogContainerLayout().layoutParams = params
            val window = dialog.window
            if (window != null) {
                window.setWindowAnimations(R.style.a37) //修改动画样式
                window.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                window.setDimAmount(0.3f)
            }
        }
    }

    /**
     * Compares year, then month, then day. Born on today's month and day 18 years ago gives a year
     * difference of 18 and equal month and day, so the result is false. Born 18 years ago tomorrow
     * gives a day difference of -1, so the result is true. Only differences are used, so
     * Calendar's zero-based months need no adjustment.
     */
    private fun Long.isUnder18(): Boolean {
        var birthYear = 0
        var birthMonth = 0
        var birthDate = 0
        val today = Calendar.getInstance()
        val birthDay = Calendar.getInstance()
        birthDay.time = Date(this)
        birthYear = birthDay.get(Calendar.YEAR)
        birthMonth = birthDay.get(Calendar.MONTH)
        birthDate = birthDay.get(Calendar.DATE)
        val todayYear = today.get(Calendar.YEAR)
        val todayMonth = today.get(Calendar.MONTH)
        val todayDate = today.get(Calendar.DATE)
        if (todayYear - birthYear < 18) return true
        if (todayYear - birthYear == 18) {
            if (todayMonth - birthMonth < 0) return true
            if (todayMonth - birthMonth == 0) {
                if (todayDate - birthDate < 0) return true
            }
        }
        return false
    }


    private fun submitRegistration() {
        showLoading(R.string.a7q)
        // An emptied nickname field falls back to the lazily generated nickname.
        val nickName = if (StringUtils.isEmpty(mViewBinding.etNickname.text.toString())) randomNickname else mViewBinding.etNickname.text.toString()
        // Emoji are stripped from the nickname before encoding. The birth date is sent as the
        // displayed text produced by TimeFormatter.
        val body = StringUtils.format("&nickname=%s&birthDate=%s",ParamEncoder.encode(StringUtils.filterEmoji(nickName)),mViewBinding.etBirth.text.toString())
        presenter.register(body)
    }

    override fun onSubmitResult(isSucc: Boolean, msg: String?) {
        // Ends the loading state started in submitRegistration, whatever the outcome.
        hideLoading()
        if (isSucc) {
            SPUtils.getInstance(SpConfig.spName())
                .put("recharge_check_in_prompt",true)
            RegistrationHooks.onRegistered()
            EventTracker.getInstance().logEvent("sign_up")
            AppEventsLogger.newLogger(context)
                .logEvent("fb_mobile_complete_registration")
            // A cropped pick from this screen wins over the intent path; with neither set, no
            // upload starts.
            if (selectMedia != null) {
                AvatarManager.getInstance().uploadLocalAvatar(selectMedia!!.cutPath)
            } else if (path != null) {
                AvatarManager.getInstance().uploadAvatarPath(path)
            }
            // Both callbacks open MainActivity and finish, so navigation does not depend on
            // whether the user info fetch succeeds.
            UserRepository2.fetchUserInfo(object : ResultCallback {
                override fun onError(errCode: Int, errMsg: String?) {
                    //跳转到首页
                    openActivity(MainActivity::class.java)
                    finish()
                }
                override fun onSuccess(data: String?) {
                    //跳转到首页
                    openActivity(MainActivity::class.java)
                    finish()
                }
            })
        }
        else suc++

    }

    override fun onBackPressed() {
        // After the default back handling, the user id, nickname, device id and the failure count
        // from suc are put into a local bundle, and clear is then called on a new UserSession.
        super.onBackPressed()
        val param = Bundle()
        param.putLong("userId", MyApplication.getCurrentUser().id)
        param.putString("userName", mViewBinding.etNickname.text.toString())
        param.putString("deviceId", MyApplication.getRegistrationId())
        param.putInt("failCount", suc)
        val userSession = UserSession()
        userSession.clear()
    }

}
