package com.sydabex.shop.objects

import java.io.Serializable

/**
 * 주간 걸음수 탑재 객체
 *
 * @property id ROW_ID
 * @property regAccount 회원ID
 * @property regStep 걸음수
 * @property regUpStep 업데이트유무
 * @property regStepDate 날짜
 */
class DBPedometerRowObject : Serializable {
	var id: Int = 0
	var regAccount: String? = null
	var regStep: Int = 0
	var regUpStep: Int = 0
	var regStepDate: String? = null

	/**
	 * Ends with a newline so that several rows joined into one log print one per line.
	 */
	override fun toString(): String {
		var ret = "$id"
		ret += ", regAccount = $regAccount"
		ret += ", regStep = $regStep"
		ret += ", regUpStep = $regUpStep"
		ret += ", regStepDate = $regStepDate" + "\n"
		return ret
	}
}
