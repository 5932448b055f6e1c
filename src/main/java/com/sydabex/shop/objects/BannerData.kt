package com.sydabex.shop.objects

import java.io.Serializable

/**
 * 배너 데이터 클래스
 *
 * @param bannerId 배너ID
 * @param bannerType 기획전별 베너 타입
 * @param movingRoute 베너클릭시 이동화면
 * @param bannerConts 이미지주소 또는 html태그
 * @param linkUrl 링크 주소
 * @param viewTime 베너노출시간
 */
class BannerData(var bannerId: Int
		 , var bannerType: Int
		 , movingRoute: Int
		 , var bannerConts: String
		 , var linkUrl: String
		 , var viewTime: Int) : Serializable {
	/**
	 * movingRoute is a plain constructor parameter copied into its own mutable property, so it
	 * behaves like the other fields and is still serialized and printed.
	 */
	var movingRoute: Int = movingRoute

	override fun toString(): String {
		var ret: String = "{ bannerId = $bannerId" + "\n"
		ret += " , bannerType = $bannerType" + "\n"
		ret += " , movingRoute = $movingRoute" + "\n"
		ret += " , bannerConts = $bannerConts" + "\n"
		ret += " , linkUrl = $linkUrl" + "\n"
		ret += " , viewTime = $viewTime" + " }"
		return ret
	}
}
