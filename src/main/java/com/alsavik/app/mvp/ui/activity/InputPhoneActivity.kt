/*
 * Collects a phone number and dialing region, asks the server about them, then opens LoginActivity
 * with the number, region code, flag drawable id and a type value. initView reads the launch
 * "type" extra, loads the country list, preselects a region from the device locale and wires up
 * the input field. Tapping the region view starts PickActivity, and onActivityResult applies the
 * country picked there. onClick sends either the SMS login-method request or the check-phone
 * request, and handleCheckPhoneResult turns the check-phone reply into the next screen's type.
 * regionCode and regionFlagResId are shared by region selection and both requests, and onDestroy
 * clears the country data loaded in initView.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import app.api.ApiPaths
import app.alsavik.alsavik.R
import country.CountryBean
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.bean.LoginCheckPhoneBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.gyf.immersionbar.ImmersionBar
import com.sahooz.library.countrypicker.PickActivity
import databinding.InputPhoneBinding
import network.ApiClient
import java.io.IOException
import java.util.Locale
import org.json.JSONException
import utils.JsonUtils
import utils.Logger
import utils.StringUtils
import n5.click

class InputPhoneActivity : BaseActivity<EmptyPresenter>(), View.OnClickListener {
    private lateinit var mViewBinding: InputPhoneBinding

    /**
     * Dialing code without the plus sign, set by applyRegion or onActivityResult; it stays null
     * until a region is applied and is sent as the regionCode parameter.
     */
    private var regionCode: String? = null
    /**
     * Request code for PickActivity; onActivityResult ignores results carrying any other code.
     */
    private val requestCode = 10001
    /**
     * Flag drawable id looked up by name; -1 means no region has been applied yet. It is forwarded
     * to LoginActivity as the "flag" extra.
     */
    private var regionFlagResId: Int = -1
    /**
     * Value of the "type" launch extra, -1 when absent. Types 3 and 4 change the title and hide
     * the tip, 3 selects the SMS request, and -1 lets the check-phone reply decide the next type.
     */
    private var inputType = -1

    override fun createContentView(): View {
        mViewBinding = InputPhoneBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Applies a country picked in PickActivity with the same steps as applyRegion; a missing or
     * empty "country" extra leaves the current region unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                val countryStr = data?.getStringExtra("country")
                if (StringUtils.isEmpty(countryStr)) return

                val country = CountryBean.fromString(countryStr)
                // The flag is resolved by name, e.g. iso3Code "bra" gives
                // icon_counties_rectangle_bra.
                regionFlagResId = resources.getIdentifier("icon_counties_rectangle_" + country.iso3Code, "drawable", packageName)
                if (regionFlagResId >= 0) {
                    mViewBinding.ivRegion.setImageResource(regionFlagResId)
                }
                regionCode = country.phoneCode
                mViewBinding.tvRegion.text = StringUtils.format("+%s", regionCode)
            }
        }
    }

    override fun initListener() {
        mViewBinding.btnNext.setOnClickListener(this)
        mViewBinding.tvRegion.setOnClickListener(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        inputType = intent.getIntExtra("type", -1)
        if (inputType == 3) {
            mViewBinding.viewTitleBar.tvTitle.setText(R.string.a46)
            mViewBinding.tvTip.visibility = View.GONE
        } else if (inputType == 4) {
            mViewBinding.viewTitleBar.tvTitle.setText(R.string.a_c)
            mViewBinding.tvTip.visibility = View.GONE
        } else {
            mViewBinding.viewTitleBar.tvTitle.setText(R.string.a77)
        }
        mViewBinding.viewTitleBar.btnTitleBack.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.h2), null, null, null)
        mViewBinding.viewTitleBar.tvTitle.setTextColor(Color.WHITE)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        mViewBinding.viewTitleBar.btnTitleBack.click {
            finish()
        }
        // Moves the title bar down by the status bar height; the cast throws if the root's layout
        // params are not MarginLayoutParams.
        val layoutParams = mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()

        // Loads the list that CountryBean.getAll reads below; a failed load is only printed, and
        // initView carries on.
        try {
            CountryBean.load(this)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        mViewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The clear icon shows, and the next button is enabled, only while the field holds
            // text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mViewBinding.ivClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                mViewBinding.btnNext.isEnabled = !s.isNullOrEmpty()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        mViewBinding.ivClear.click {
            mViewBinding.etPhone.text.clear()
        }
        val local = Locale.getDefault()
        Logger.d("local.isO3Language=" + local.isO3Language)
        Logger.d("local.isO3Country=" + local.isO3Country)
        Logger.d("local.country=" + local.country)
        Logger.d("local.language=" + local.language)
        // Preselect the region matching the device locale (country first, then language)
        if (!local.isO3Country.isNullOrEmpty()) {
            val countries = CountryBean.getAll()
            for (cty in countries) {
                // The lowercased three-letter country code is compared with iso3Code, e.g. a pt_BR
                // locale gives "BRA", which becomes "bra". The first match is applied and returns
                // from initView, which skips the default below.
                if (!local.isO3Country.isNullOrEmpty() && local.isO3Country.lowercase(Locale.ROOT) == cty.iso3Code) {
                    applyRegion(cty)
                    return
                }
            }
        } else if (!local.isO3Language.isNullOrEmpty()) {
            val countries = CountryBean.getAll()
            for (cty in countries) {
                // Reached only when the locale has no country; the three-letter language code is
                // compared against country codes in the same way.
                if (!local.isO3Language.isNullOrEmpty() && local.isO3Language.lowercase(Locale.ROOT) == cty.iso3Code) {
                    applyRegion(cty)
                    return
                }
            }
        }
        // Reached only when no locale match returned early; applies a hard-coded default region
        // with phone code 55 and iso3Code "bra".
        if (regionFlagResId < 0) {
            val brazil = CountryBean(31, "55", "BAXI", "bra", "BAXI", R.drawable.icon_counties_rectangle_bra)
            applyRegion(brazil)
        }
    }

    /**
     * Shows the country's flag and "+code" label and stores both values for the later request and
     * the next screen's extras. getIdentifier returns 0 when no drawable has that name.
     */
    private fun applyRegion(country: CountryBean) {
        regionFlagResId =
            resources.getIdentifier("icon_counties_rectangle_" + country.iso3Code, "drawable", packageName)
        if (regionFlagResId >= 0) {
            mViewBinding.ivRegion.setImageResource(regionFlagResId)
        }
        regionCode = country.phoneCode
        // A regionCode of "55" is shown as "+55".
        mViewBinding.tvRegion.text = StringUtils.format("+%s", regionCode)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .autoDarkModeEnable(true)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Dispatches by view id; initListener registers this listener only on btnNext and tvRegion,
     * while the back button has its own click handler set in initView.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.lq -> {
                finish()
            }
            R.id.aa1 -> {
                val pickIntent = Intent(getContext(), PickActivity::class.java)
                // The result comes back through onActivityResult with requestCode 10001.
                startActivityForResult(pickIntent, requestCode)
            }
            R.id.f_ -> {
                val phone = mViewBinding.etPhone.text.toString()
                if (StringUtils.isNotEmpty(regionCode) || phone.isEmpty()) {
                    // Type 3 posts regionCode and phone to the SMS login-method path and, on
                    // success, opens LoginActivity without reading the reply. Other types go
                    // through the check-phone request. Errors are ignored in both cases, so a
                    // failed request leaves the user on this screen.
                    if (inputType == 3) {
                        ApiClient.getInstance().request(ApiPaths.phoneLoginMethodSmsUrl)
                            .param("regionCode", regionCode)
                            .param("phone", phone)
                            .success { jsonStr ->
                                val bundle = Bundle()
                                bundle.putInt("type", inputType)
                                bundle.putString("phone", phone)
                                bundle.putString("phoneCode", regionCode)
                                bundle.putInt("flag", regionFlagResId)
                                openActivity(LoginActivity::class.java, bundle)
                            }
                            .error { _, _ -> }
                            .build().enqueue()
                    } else {
                        ApiClient.getInstance().request(ApiPaths.checkPhoneUrl)
                            .param("regionCode", regionCode)
                            .param("phone", phone)
                            .success { jsonStr ->
                                handleCheckPhoneResult(jsonStr, phone, regionCode)
                            }.error { _, _ -> }.build().enqueue()
                    }
                }
            }
        }
    }

    /**
     * With no launch type (-1), the next type is 0 when the reply has data whose hasSetPassword is
     * false, and 1 otherwise, including a reply without data; any other launch type is passed
     * through unchanged. Example: inputType -1 and hasSetPassword false give type 0. The
     * regionCode parameter is the value read when the request was sent.
     */
    private fun handleCheckPhoneResult(jsonStr: String?, phone: String, regionCode: String?) {
        val phoneRespBean = JsonUtils.fromJson(jsonStr, LoginCheckPhoneBean::class.java)
        val bundle = Bundle()
        if (inputType == -1) {
            val data = phoneRespBean.data
            if (data != null && !data.hasSetPassword) {
                //未设置密码
                bundle.putInt("type", 0)
            } else {
                bundle.putInt("type", 1)
            }
        } else {
            bundle.putInt("type", inputType)
        }
        bundle.putString("phone", phone)
        bundle.putString("phoneCode", regionCode)
        bundle.putInt("flag", regionFlagResId)
        openActivity(LoginActivity::class.java, bundle)
    }

    /**
     * Releases the country data loaded in initView; the next initView loads it again.
     */
    override fun onDestroy() {
        super.onDestroy()
        CountryBean.clear()
    }
}
