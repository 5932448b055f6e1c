package com.app.integration.app.info

enum class AppInfoEnum {
    INSTANCE; // 싱글톤 인스턴스

    var appInfoObject: AppInfoObject? = null

    /**
     * Returns an empty string while appInfoObject is still null.
     */
    override fun toString(): String = appInfoObject?.toString() ?: ""
}
