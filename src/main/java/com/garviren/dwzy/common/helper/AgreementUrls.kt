package com.garviren.dwzy.common.helper

/**
 * The user agreement and privacy policy pages, shipped in assets.
 */
object AgreementUrls {
    @JvmStatic
    fun userAgreementUrl(): String = "file:///android_asset/user_agreement.html"

    @JvmStatic
    fun userAgreementTitle(): String = "用户协议"

    @JvmStatic
    fun privacyPolicyUrl(): String = "file:///android_asset/privacy_policy.html"

    @JvmStatic
    fun privacyPolicyTitle(): String = "隐私政策"
}
