/*
 * Parses a JSON object into two lists of BannerData, one from the INTRO_BANNER array and one from
 * the END_BANNER array. fromJson is the only builder. It fills introData first and endData second,
 * and on any parse error it logs the error and returns what was assigned so far.
 */
package com.sydabex.shop.objects

import com.sydabex.shop.utils.LogUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * 배너 데이터 관리 클래스
 */
class BannerDataResponse {
	var introData: ArrayList<BannerData>? = null
	var endData: ArrayList<BannerData>? = null

	/**
	 * Both lists must be set before calling, since each is dereferenced with !! and a null list
	 * throws.
	 */
	override fun toString(): String {
		var ret: String = "{ INTRO_BANNERDATA = "
		for (i in introData!!.indices) ret += ", ${introData!![i].toString()}"
		ret += " },{ END_BANNERDATA = "
		for (i in endData!!.indices) ret += ", ${endData!![i].toString()}"
		ret += " }"
		return ret
	}

	companion object {
		/**
		 * JSONObject를 분석해서 각각의 변수에 할당한다.
		 *
		 * @param json JSONObject
		 * @return BannerDataResponse
		 */
		fun fromJson(json: JSONObject): BannerDataResponse {
			var banner = BannerDataResponse()
			try {
				// Both arrays are fetched before any entry is parsed, so a missing END_BANNER key
				// leaves introData null as well.
				val introArray: JSONArray = json.getJSONArray("INTRO_BANNER")
				val endArray: JSONArray = json.getJSONArray("END_BANNER")
				var bnrDatas = ArrayList<BannerData>()
				for (i in 0 until introArray.length()) {
					val obj: JSONObject = introArray.getJSONObject(i)
					bnrDatas.add(BannerData(obj.getInt("BANNER_ID")
							, obj.getInt("BANNER_TYPE")
							, obj.getInt("MOVING_ROUTE")
							, obj.getString("BANNER_CONTS")
							, obj.getString("LINK_URL")
							, obj.getInt("VIEWTIME")))
				}
				banner.introData = bnrDatas

				bnrDatas = ArrayList<BannerData>()
				for (i in 0 until endArray.length()) {
					val obj: JSONObject = endArray.getJSONObject(i)
					bnrDatas.add(BannerData(obj.getInt("BANNER_ID")
							, obj.getInt("BANNER_TYPE")
							, obj.getInt("MOVING_ROUTE")
							, obj.getString("BANNER_CONTS")
							, obj.getString("LINK_URL")
							, obj.getInt("VIEWTIME")))
				}
				banner.endData = bnrDatas
			} catch (e: Exception) {
				// A missing key or a non-numeric int in any entry stops all remaining parsing. For
				// example, a bad second END_BANNER entry leaves introData set and endData null.
				LogUtil.e(e)
			}
			return banner
		}
	}
}
