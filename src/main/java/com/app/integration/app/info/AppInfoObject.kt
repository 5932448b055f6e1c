/*
 * Holds one response of app and version info that Gson fills from JSON through the serialized key
 * names on each field. Keys missing from the JSON leave a field at its default: 0 for the two Int
 * fields and null for the rest. Fields are grouped as general state, values for when the app
 * closes ("end_" keys) and extra flags. toString gives a readable, line-by-line dump of every
 * field.
 */
package com.app.integration.app.info

import com.google.gson.annotations.SerializedName

/**
 * The explicit no-argument constructor lets Gson build an instance and keep the field defaults
 * before it sets the values found in the JSON.
 */
class AppInfoObject {
    @SerializedName("result")
    var result: Int = 0

    @SerializedName("active_yn")
    var activeYn: String? = null

    @SerializedName("new_url")
    var newUrl: String? = null


    @SerializedName("update_msg")
    var updateMsg: String? = null

    @SerializedName("update_yn")
    var updateYn: String? = null


    @SerializedName("view_cnt")
    var viewCnt: Int = 0

    @SerializedName("close_yn")
    var closeYn: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("version_msg")
    var versionMsg: String? = null


    // 종료시
    @SerializedName("end_update_yn")
    var endUpdateYn: String? = null

    /**
     * Unlike viewCnt, this count is declared as a String, so it holds whatever text the JSON
     * gives.
     */
    @SerializedName("end_view_cnt")
    var endViewCnt: String? = null

    @SerializedName("end_url")
    var endUrl: String? = null

    @SerializedName("end_pop_url")
    var endPopUrl: String? = null

    @SerializedName("end_msg")
    var endMsg: String? = null


    // 추가 정보
    @SerializedName("inspect_yn")
    var inspectYn: String? = null

    @SerializedName("main_yn")
    var mainYn: String? = null

    @SerializedName("end_bidx")
    var endBIdx: String? = null


    constructor()

    /**
     * Each field goes on its own line as ".name = value", and string concatenation turns a null
     * field into the text "null".
     */
    override fun toString(): String {
        return (AppInfoObject::class.java.name + ".result = " + result)
            .plus("\n" + ".result = " + result)
            .plus("\n" + ".activeYn = " + activeYn)
            .plus("\n" + ".newUrl = " + newUrl)
            .plus("\n" + ".updateMsg = " + updateMsg)
            .plus("\n" + ".updateYn = " + updateYn)
            .plus("\n" + ".viewCnt = " + viewCnt)
            .plus("\n" + ".closeYn = " + closeYn)
            .plus("\n" + ".url = " + url)
            .plus("\n" + ".versionMsg = " + versionMsg)
            .plus("\n" + ".endUpdateYn = " + endUpdateYn)
            .plus("\n" + ".endViewCnt = " + endViewCnt)
            .plus("\n" + ".endUrl = " + endUrl)
            .plus("\n" + ".endPopUrl = " + endPopUrl)
            .plus("\n" + ".endMsg = " + endMsg)
            .plus("\n" + ".inspectYn = " + inspectYn)
            .plus("\n" + ".mainYn = " + mainYn)
            .plus("\n" + ".endBIdx = " + endBIdx)
    }
}
