package com.sydabex.shop

import android.app.PendingIntent
import android.os.Build

/**
 * PendingIntent 생성 시 플래그를 붙여주기 위한 유틸리티 함수
 */
fun Int.getPendingIntentFlags(isMutable: Boolean = true): Int {
    // FLAG_MUTABLE exists from API 31; earlier levels are mutable by default, so the flags stay
    // unchanged.
    return if (isMutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        this or PendingIntent.FLAG_MUTABLE
    } else if (!isMutable) {
        this or PendingIntent.FLAG_IMMUTABLE
    } else {
        this
    }
}
