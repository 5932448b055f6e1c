/*
 * Describes one intro image, filled by Gson from the AD_IDX, TITLE, IMGNAME and ADIMGURL keys and
 * passed as a Parcelable. The parcel constructor reads fields in the order writeToParcel writes
 * them, and CREATOR rebuilds instances from that parcel. getFileIntroFile maps an instance to a
 * file in an IntroImages folder inside the app directory, creating missing folders first.
 */
package com.sydabex.shop.objects

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.sydabex.shop.App
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * Intro화면 진입시 이미지 표시 객체
 */
class ShopAppIntroData : Parcelable {
	@SerializedName("AD_IDX")
	var bannerId: Int = 0		// 배너 ID
	@SerializedName("TITLE")
	var title: String = ""
	@SerializedName("IMGNAME")
	var imgName: String = ""
	@SerializedName("ADIMGURL")
	var adImgUrl: String = ""
	
	constructor()

	/**
	 * Reads an int and then three strings, matching writeToParcel, and turns a null string into an
	 * empty one.
	 */
	constructor(parcel: Parcel) : this() {
		bannerId = parcel.readInt()
		title = parcel.readString() ?: ""
		imgName = parcel.readString() ?: ""
		adImgUrl = parcel.readString() ?: ""
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(bannerId)
		dest.writeString(title)
		dest.writeString(imgName)
		dest.writeString(adImgUrl)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun toString(): String {
		var ret: String = "bannerId = $bannerId" + "\n"
		ret += " , title = $title" + "\n"
		ret += " , imgName = $imgName" + "\n"
		ret += " , adImgUrl = $adImgUrl" + "\n"
		ret = "{\n$ret}\n"
		return ret
	}

	/**
	 * Intro이미지 파일이름를 생성한다.
	 *
	 * @return String
	 */
	fun fileName(): String {
		// For example, bannerId 7 and imgName a.png give SAI_7_a.png, so the same image name under
		// two IDs maps to two files.
		var ret = "SAI_"
		ret += "${bannerId}_$imgName"
		return ret
	}

	/**
	 * Intro이미지 File객체를 생성 반환한다.
	 *
	 * @param context Context
	 * @return File
	 */
	fun getFileIntroFile(context: Context): File {
		return File(getFileIntroDir(context), fileName())
	}

	companion object CREATOR : Parcelable.Creator<ShopAppIntroData> {
		/**
		 * Intro 이미지 폴더
		 *
		 * @param context Context
		 * @return File
		 */
		fun getFileIntroDir(context: Context): File {
			var appDir = App.getAppDir(context)
			// App.getAppDir must not return null here, and mkdir creates only the last folder
			// level.
			if (!appDir!!.exists()) appDir.mkdir()

			var fileIntroDir = File(appDir, "IntroImages")
			if (!fileIntroDir.exists()) fileIntroDir.mkdir()

			return fileIntroDir
		}

		override fun createFromParcel(parcel: Parcel): ShopAppIntroData {
			return ShopAppIntroData(parcel)
		}

		override fun newArray(size: Int): Array<ShopAppIntroData?> {
			return arrayOfNulls(size)
		}
	}
}
