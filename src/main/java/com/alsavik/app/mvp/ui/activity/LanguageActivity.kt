/*
 * The initial check and the save both read the applied language through LanguageUtils and compare
 * only language codes. That way the screen marks, and keeps unchanged, whatever is already in
 * effect.
 */
package com.alsavik.app.mvp.ui.activity

import app.alsavik.alsavik.R
import app.alsavik.binding.LanguageSettingsBinding
import com.alsavik.app.base.TransparentStatusBar2UI
import com.blankj.utilcode.util.LanguageUtils
import n5.click
import java.util.Locale

/**
 * Language settings: one radio button per language, "auto" follows the system. Save applies the
 * checked language to the app (which restarts its screens) or closes when nothing changed.
 */
class LanguageActivity : TransparentStatusBar2UI<LanguageSettingsBinding>() {

    /**
     * Lazy because the button ids exist only once the binding is inflated. The auto button is not
     * in the map, so its id looks up to null.
     */
    private val locales by lazy {
        mapOf(
            mViewBinding.rbtnLanguageEnglish.id to Locale.ENGLISH,
            mViewBinding.rbtnLanguageChina.id to Locale.SIMPLIFIED_CHINESE,
            mViewBinding.rbtnLanguageArabic.id to Locale("ar"),
            mViewBinding.rbtnLanguageTuErQi.id to Locale("tr"),
            mViewBinding.rbtnLanguageYinDi.id to Locale("hi"),
            mViewBinding.rbtnLanguageYinNi.id to Locale("in")
        )
    }

    override fun initView() {
        super.initView()
        mViewBinding.viewTitleBar.tvTitle.text = getString(R.string.profile_language_title)
        mViewBinding.viewTitleBar.flTitleBack.click { finish() }
        val applied = if (LanguageUtils.isAppliedLanguage()) LanguageUtils.getAppliedLanguage() else null
        // Matched by language code alone, so an applied zh_TW also checks the Chinese button. No
        // applied language, or no match, checks auto.
        val checkedId = locales.entries.firstOrNull { it.value.language == applied?.language }?.key
            ?: mViewBinding.rbtnLanguageAuto.id
        mViewBinding.rgLanguage.check(checkedId)
        mViewBinding.flLanguageSave.click { save() }
    }

    private fun save() {
        val locale = locales[mViewBinding.rgLanguage.checkedRadioButtonId]
        val applied = if (LanguageUtils.isAppliedLanguage()) LanguageUtils.getAppliedLanguage() else null
        // Example: auto checked with nothing applied gives null == null, so the screen just
        // closes. Auto checked while Arabic is applied falls to applySystemLanguage.
        when {
            locale?.language == applied?.language -> finish()
            locale == null -> LanguageUtils.applySystemLanguage()
            else -> LanguageUtils.applyLanguage(locale)
        }
    }
}
