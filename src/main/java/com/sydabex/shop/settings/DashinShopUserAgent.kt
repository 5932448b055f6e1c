/*
 * Builds the WebView user agent from the given one, appending the appflag and appVersionCode
 * segments only when each is absent, and logs the result.
 */
package com.sydabex.shop.settings

import com.sydabex.shop.utils.LogUtil

import kotlin.jvm.JvmStatic

/**
 * 웹뷰에 사용할 USER_AGENT를 정의한다.
 * 기존의 User-Agent에 appflag, appVersionCode 데이터가 없을경우에만 추가된다.
 */
object DashinShopUserAgent {

    @JvmStatic
    fun getUserAgent(originUserAgent: String, appFlag: String): String {
        val userAgent = StringBuffer(originUserAgent)

        // Given "Mozilla/5.0" and flag "A", the result is
        // "Mozilla/5.0;appflag=A;appVersionCode=57;".
        if (!originUserAgent.contains("appflag=")) {
            userAgent.append(";appflag=$appFlag")
        }

        if (!originUserAgent.contains("appVersionCode=")) {
            userAgent.append(";appVersionCode=57;")
        }

        LogUtil.i("user-agent ::::: $userAgent")

        return userAgent.toString()
    }


}
