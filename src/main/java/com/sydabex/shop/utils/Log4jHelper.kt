/*
 * Offers a static getLogger that takes a nullable name and returns nothing.
 */
package com.sydabex.shop.utils

import kotlin.jvm.JvmStatic

object Log4jHelper {
    @JvmStatic
    fun getLogger(name: String?) {
    }
}
