/*
 * Holds one popup record that Gson reads from JSON with uppercase keys and that Android passes
 * between components as a Parcelable. The parcel constructor reads the fields in the same order
 * that writeToParcel writes them, and the CREATOR companion rebuilds instances through that
 * constructor.
 */
package com.sydabex.shop.objects

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 팝업 데이터를 받아오기 위한 데이터 클래스
 *
 */

class ShopPushPopupData() : Parcelable {
    /**
     * Gson maps each uppercase key onto the field below it. Because a no-arg constructor exists, a
     * key missing from the JSON leaves the field at its declared default, such as 0 or an empty
     * string.
     */
    @SerializedName("IDX")
    var idx: Int = 0
    @SerializedName("TITLE")
    var title: String = ""
    @SerializedName("POPUPIMG")
    var popupImg: String = ""
    @SerializedName("REWARD_YN")
    var rewardYN: String = ""
    @SerializedName("VIEW_TIMES")
    var viewTimes: Int = 0 // 팝업을 몇번 보여줄것인가
    @SerializedName("AGREE_TXT")
    var agreeText: String = ""  // 동의 문구
    @SerializedName("REJECT_TXT")
    var rejectText: String = ""  // 동의하지 않음 문구

    /**
     * Must mirror writeToParcel field for field: one int, three strings, one int, then two
     * strings, in that order. Any mismatch would read every later field from the wrong position. A
     * null string read back becomes empty.
     */
    constructor(parcel: Parcel) : this() {
        idx = parcel.readInt()
        title = parcel.readString() ?: ""
        popupImg = parcel.readString() ?: ""
        rewardYN = parcel.readString() ?: ""
        viewTimes = parcel.readInt()
        agreeText = parcel.readString() ?: ""
        rejectText = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idx)
        parcel.writeString(title)
        parcel.writeString(popupImg)
        parcel.writeString(rewardYN)
        parcel.writeInt(viewTimes)
        parcel.writeString(agreeText)
        parcel.writeString(rejectText)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        var objString = ""
        objString += "{\n"
        objString += "idx = $idx\n"
        objString += " , title = $title\n"
        objString += " , popupImg = $popupImg\n"
        objString += " , rewardYN = $rewardYN\n"
        objString += " , viewTimes = $viewTimes\n"
        objString += " , rewardYN = $agreeText\n"
        objString += " , rewardYN = $rejectText\n"
        objString += "}\n"

        return objString
    }

    /**
     * Android looks up the creator through a static field named CREATOR, and naming the companion
     * object CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<ShopPushPopupData> {
        override fun createFromParcel(parcel: Parcel): ShopPushPopupData {
            return ShopPushPopupData(parcel)
        }

        override fun newArray(size: Int): Array<ShopPushPopupData?> {
            return arrayOfNulls(size)
        }
    }
}
