/*
 * Builds Retrofit instances for the API domain stored in string resources, both on
 * SSLUtil.unsafeOkHttpClient; createRetrofit decodes bodies with Gson, and createRetrofitString
 * returns them as raw strings.
 */
package com.sydabex.shop.utils.http

import com.sydabex.shop.App
import com.sydabex.shop.R

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitCreator {
    /**
     * App.appContext must be set before this is called, or the !! throws; each call builds a new
     * Retrofit.
     */
    @JvmStatic
    fun createRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(App.appContext!!.getString(R.string.url_api_domain))
            .client(SSLUtil.unsafeOkHttpClient.build()!!)
            .addConverterFactory(GsonConverterFactory.create())
            .build()


    @JvmStatic
    fun createRetrofitString(): Retrofit =
        Retrofit.Builder()
            .baseUrl(App.appContext!!.getString(R.string.url_api_domain))
            .client(SSLUtil.unsafeOkHttpClient.build()!!)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
}
