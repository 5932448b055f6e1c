/*
 * Callback contract that passes an ad ID string to the implementer.
 */
package com.sydabex.shop.utils

interface InterfaceGetAdID {
    fun getAdID(adId: String)
}
