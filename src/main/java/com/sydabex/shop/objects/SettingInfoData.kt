package com.sydabex.shop.objects

import com.google.gson.annotations.SerializedName

/**
 * 홈페이지 기본설정정보 담는 객체
 *
 * @property urlPrivacy 개인정보동의 주소
 * @property urlAgreement 이용약관 주소
 * @property urlNotice 운영정책 주소
 * @property appNewVer 앱 최신버전
 * @property csBusinessTellNo 고객센터전화번호
 * @property csBusinessHour 고객센터운영시간
 */
class SettingInfoData {
	/**
	 * Every field defaults to null, so a key absent from the JSON stays null; check before opening
	 * a URL or dialing.
	 */
	@SerializedName("PRIVACY_URL")
	var urlPrivacy: String? = null
	@SerializedName("USEYAK_URL")
	var urlAgreement: String? = null
	@SerializedName("NOTICE_URL")
	var urlNotice: String? = null
	@SerializedName("LATEST_VERSION")
	var appNewVer: String? = null
	@SerializedName("CALLCENTER_TEL")
	var csBusinessTellNo: String? = null
	@SerializedName("CALLCENTER_MSG")
	var csBusinessHour: String? = null

	override fun toString(): String {
		var ret: String = "{ urlPrivacy = $urlPrivacy" + "\n"
		ret += " , urlAgreement = $urlAgreement" + "\n"
		ret += " , urlNotice = $urlNotice" + "\n"
		ret += " , appNewVer = $appNewVer" + "\n"
		ret += " , csBusinessTellNo = $csBusinessTellNo" + "\n"
		ret += " , csBusinessHour = $csBusinessHour" + " }"
		return ret
	}
}
