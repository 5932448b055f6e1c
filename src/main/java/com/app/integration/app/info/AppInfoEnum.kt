package com.app.integration.app.info

enum class AppInfoEnum {
    INSTANCE; // 싱글톤 인스턴스

    var appInfoObject: AppInfoObject? = null

    /**
     * Returns an empty string while appInfoObject is still null.
     */
    override fun toString(): String = appInfoObject?.toString() ?: ""

    // Callers reach the singleton's object as AppInfoEnum.appInfoObject.
    companion object {
        var appInfoObject: AppInfoObject?
            get() = INSTANCE.appInfoObject
            set(value) { INSTANCE.appInfoObject = value }
    }
}
