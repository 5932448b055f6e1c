package com.sydabex.shop.settings

/**
 * Activity 콜백을 받기위해 사용되는 타입을 모은다.
 */
interface ActivityCallbackType {

    /**
     * These codes share one numeric space, so each must stay distinct for a receiver to tell
     * requests and messages apart.
     */
    companion object {
        // 연락처 권한을 요청하고 결과를 받아서 처리하기 위함
        const val PERMISSION_CHECK_GO_CONTACT = 20000

        const val UI_UPDATE_MYBAG_COUNT = 30000

        const val UI_UPDATE_PEDO_COUNT = 30001

        // 이동하려는 url를 Activity 에서 직접 처리하기 위해
        const val LOAD_URL = 40000

        const val DOWNLOAD_SHOP_APP_INTRO_IMAGE = 50000

        // Gnb 노출 제어를 위해
        const val MSG_WHAT_CONTROLL_GNB = 70000

        // 인앱리뷰 실행을 위해
        const val MSG_WHAT_SHOW_IN_APP_REVIEW = 80000

        // 이벤트 페이지 이동을 위해
        const val EVENT_PAGE_GO = 90090
    }
}
