/*
 * Declares the shop backend's HTTP endpoints as a Retrofit interface, with relative paths resolved
 * against the base URL of whichever Retrofit creates it. Calls typed with data objects need a Gson
 * converter and those typed String need the scalars converter, while Void and ResponseBody results
 * need neither, which matches the two builders in RetrofitCreator. Each method only returns an
 * unexecuted Call, and the caller decides whether to execute or enqueue it.
 */
package com.sydabex.shop.utils.http

import com.app.integration.app.info.AppInfoObject
import com.sydabex.shop.objects.PromotionBannerData
import com.sydabex.shop.objects.SettingInfoData
import com.sydabex.shop.objects.ShopAppIntroData

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface APIInterface {


    // shop app Info

    @GET("api/app_info.asp")
    fun requestGetAppCommonInfo(
        @Query("app_ver_code") packageVersionCode: Int,
        @Query("pkgname") packageName: String,
        @Query("market") currentMarket: String
    ): Call<AppInfoObject>

    /**
     * The result is typed nullable, so a body that Gson decodes as null reaches the caller as
     * null.
     */
    @GET("api/app_info/setting.asp")
    fun requestSettingInfo(
        @Query("pkgname") packageName: String,
        @Query("market") currentMarket: String
    ): Call<SettingInfoData?>

    /**
     * This is a form-encoded POST, and the nullable reg_id and gubun fields are left out of the
     * body when null rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/app_info/fcm_auto.asp")
    fun requestPostFcmTokenRegistered(
        @Field("encphone") encphone:String,
        @Field("reg_id") reg_id:String?,
        @Field("device_id") device_id:String,
        @Field("market") market:String,
        @Field("app_path") app_path:String,
        @Field("gubun") gubun: Int?,
        @Field("mode") mode:String
    ): Call<Void>

    @FormUrlEncoded
    @POST("api/app_info/fcm_auto_unregister.asp")
    fun requestPostFcmTokenUnregistered(
        @Field("reg_id") reg_id:String,
        @Field("device_id") device_id:String,
        @Field("market") market:String,
        @Field("app_path") app_path:String
    ): Call<Void>

    /**
     * Call<Void> discards any response body, so only the HTTP status reaches the caller.
     */
    @GET("api/app_info/fcm_connected.asp")
    fun requestGetFcmConnected(
        @Query("push_id") packageVersionCode: String
    ): Call<Void>

    @GET("api/app_info/fcm_receive.asp")
    fun requestGetFcmReceived(
        @Query("push_id") packageVersionCode: String
    ): Call<Void>

    @GET("api/app_info/shop_app_stat_log.asp")
    fun requestConnectedLogging(
        @Query("ad_id") adId: String,
        @Query("gubun") gubun: String,
        @Query("os") os: String
    ): Call<Void?>

    @GET("api/app_info/shop_app_popupad.asp")
    fun requestGetPromotionAd(): Call<List<PromotionBannerData>>

    /**
     * The query key is Market with a capital M, unlike the lowercase market key used by the other
     * endpoints.
     */
    @GET("api/app_info/shop_app_ad_daylog.asp")
    fun requestGetPromotionAdLogRequest(
        @Query("ad_idx") adIdx: Int,
        @Query("Market") market: String
    ): Call<Void?>

    /**
     * A null imgType drops the query parameter entirely rather than sending an empty value.
     */
    @GET("api/app_info/shop_app_intro.asp")
    fun requestShopAppIntro(
        @Query(value = "imgType") imgType: String?
    ): Call<ArrayList<ShopAppIntroData>>

    // walk
    @GET("api/walk/walk_reward_info.asp")
    fun requestGetWalkCashRewardInfo(): Call<String>

    @GET("api/walk/pedometer_use_info.asp")
    fun requestGetWalkUseInfo(): Call<String>

    @FormUrlEncoded
    @POST("api/walk/walk_db_ins.asp")
    fun requestPostWalkDBInsert(
        @Header("User-Agent") header: String,
        @Field("dt_nick_idx") dt_nick_idx: String,
        @Field("Regday") regday: String,
        @Field("device_os") device_os: String,
        @Field("walk") data: String
    ): Call<String>

    @FormUrlEncoded
    @POST("api/walk/daytotal_walk_db_ins.asp")
    fun requestPostTotalWalkDBInsert(
        @Header("User-Agent") header: String,
        @Field("dt_nick_idx") dt_nick_idx: String,
        @Field("Regday") regday: String,
        @Field("device_os") device_os: String,
        @Field("total_walk") data: String
    ): Call<String>

    /**
     * Unlike the per-day inserts, this one takes no Regday field.
     */
    @FormUrlEncoded
    @POST("api/walk/all_walk_db_ins.asp")
    fun requestPostAllWalkDBInsert(
        @Header("User-Agent") header: String,
        @Field("dt_nick_idx") dt_nick_idx: String,
        @Field("device_os") device_os: String,
        @Field("walk_data") data: String
    ): Call<String>

    @FormUrlEncoded
    @POST("api/walk/reward_ins.asp")
    fun requestPostRewardInsert(
        @Header("User-Agent") header: String,
        @Field("dt_nick_idx") dt_nick_idx: String,
        @Field("Regday") regday: String,
        @Field("device_os") device_os: String,
        @Field("walk") data: String
    ): Call<String>

    @FormUrlEncoded
    @POST("api/walk/daytotal_reward_ins.asp")
    fun requestPostTotalWalkRewardInsert(
        @Header("User-Agent") header: String,
        @Field("dt_nick_idx") dt_nick_idx: String,
        @Field("Regday") regday: String,
        @Field("device_os") device_os: String,
        @Field("total_walk") data: String
    ): Call<String>

    // shop push

    @GET("api/app_info/shop_push_popup.asp")
    fun requestShopPushPopup(
        @Query("nick_idx") nick_idx: String
    ): Call<String>

    /**
     * A null popup_idx omits the parameter, and the raw body is returned as a string for the
     * caller to parse.
     */
    @GET("api/app_info/shop_push_coupon.asp")
    fun requestShopPushCoupon(
        @Query("nick_idx") nick_idx: String,
        @Query("popup_idx") popup_idx: Int?
    ): Call<String?>

    /**
     * The second argument is sent under the device_os key.
     */
    @GET("api/app_info/shop_push_popup_log.asp")
    fun requestShopPushPopupLog(
        @Query("popup_idx") popup_idx: Int?,
        @Query("device_os") nick_idx: String
    ): Call<String?>


    @GET
    fun downloadFileWithDynamicUrlSync(
        @Url fileUrl: String?
    ): Call<ResponseBody?>
}
