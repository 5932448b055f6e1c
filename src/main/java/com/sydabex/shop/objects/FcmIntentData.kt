/*
 * Carries ten fields in a Serializable object, each defaulting to 0 or an empty string so none
 * starts null, and toString prints all ten inside braces, one per line.
 */
package com.sydabex.shop.objects

import java.io.Serializable

class FcmIntentData : Serializable {
	var intentType: Int = 0
	var tokenId: String = ""
	var adId: String = ""
	var title: String = ""
	var body: String = ""
	var linkType: String = ""
	var linkUrl: String = ""
	var imgUrl: String = ""
	var bigImgUrl: String = ""
	var pushId: String = ""

	override fun toString(): String {
		var ret: String = "{ intentType = $intentType" + "\n"
		ret += " , tokenId = $tokenId" + "\n"
		ret += " , adId = $adId" + "\n"
		ret += " , title = $title" + "\n"
		ret += " , body = $body" + "\n"
		ret += " , linkType = $linkType" + "\n"
		ret += " , linkUrl = $linkUrl" + "\n"
		ret += " , imgUrl = $imgUrl" + "\n"
		ret += " , bigImgUrl = $bigImgUrl" + "\n"
		ret += " , pushId = $pushId" + " }"
		return ret
	}
}
