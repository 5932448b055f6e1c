package com.sydabex.shop.objects

import com.google.gson.annotations.SerializedName

/**
 * 프로모션 배너 데이터
 *
 * @property bannerId 프로모션 배너 ID
 * @property title 프로모션 배너 제목
 * @property bannerType 프로모션 배너 이미지 종류
 * @property viewTime 프로모션 배너 노출시간
 * @property viewType 프로모션 배너 다시보지않게 노출여부
 * @property isViewChecked 프로모션 배너 체크여부
 * @property movingRoute 프로모션 배너 이동페이지
 * @property imgUrl 프로모션 배너 이미지 주소
 * @property linkUrl 프로모션 이동할 링크 주소
 */
class PromotionBannerData(@SerializedName("AD_IDX") var bannerId: Int,
		                       @SerializedName("TITLE") var title: String?,
		                       @SerializedName("VIEWYN") var bannerType: Int,
		                       var viewTime: String,
		                       @SerializedName("VIEWLIMIT") var viewType: Int,
		                       var isViewChecked: Boolean,
		                       @SerializedName("MOVEIO") var movingRoute: String?,
		                       @SerializedName("ADIMG") var imgUrl: String?,
		                       @SerializedName("LINKURL") var linkUrl: String?
) {
	override fun toString(): String {
		var ret: String = "{ bannerId = $bannerId" + "\n"
		ret += " , title = $title" + "\n"
		ret += " , bannerType = $bannerType" + "\n"
		ret += " , viewTime = $viewTime" + "\n"
		ret += " , viewType = $viewType" + "\n"
		// No line break here, so viewChecked and movingRoute print on one line.
		ret += " , viewChecked = $isViewChecked"
		ret += " , movingRoute = $movingRoute" + "\n"
		ret += " , linkUrl = $linkUrl" + "\n"
		ret += " , imgUrl = $imgUrl" + " }"
		return ret
	}
}
