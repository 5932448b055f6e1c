/*
 * Holds the string and int constants shared by push handling. The EXTRA_* values match the FCM
 * payload keys, and EXTRA_INTENT_TYPE with its values 0, 1 and 2 tags intents and work data. The
 * EXTRA_FCM_DATA_KEY_* constants name the WorkManager input fields that FCMService fills for
 * FCMNotificationWorker.
 */
package com.sydabex.shop.settings

object CommonUtilities {

    // Tag used on log messages.
    const val TAG = "[CommonUtilities]"

    const val APP_PATH = "DIETSHOP"

    const val MARKET_CHECKER = "A"

    const val EXTRA_MESSAGE = "body"
    const val EXTRA_TITLE = "title"
    const val EXTRA_IMAGE_URL = "imgUrl"
    const val EXTRA_AD_ID = "adId"
    const val EXTRA_TOKEN_ID = "tokenId"
    const val EXTRA_GUBUN = "gubun" // 0:출석, 1:광고 , 값이 없을경우도 광고로 처리
    const val EXTRA_LINK_TYPE = "linkType"
    const val EXTRA_LINK_URL = "linkUrl"
    const val EXTRA_BIG_IMAGE_URL = "bigImgUrl"
    const val EXTRA_PUSH_ID = "pushId"
    const val EXTRA_TITLE_SMALL = "smallTitle"
    const val EXTRA_MESSAGE_SMALL = "smallBody"
    const val EXTRA_TEXT_TYPE = "text_type"

    const val EXTRA_REPLY_PUSH_TYPE = "gcm_type"
    const val EXTRA_REPLY_CONTENTS_ID = "contentId"

    /**
     * The same key holds the int type in WorkManager Data (MESSAGE) and in registration intents
     * (REG).
     */
    const val EXTRA_INTENT_TYPE = "type"
    const val EXTRA_INTENT_TYPE_MESSAGE = 0
    const val EXTRA_INTENT_TYPE_REG = 1
    const val EXTRA_INTENT_TYPE_UNREG = 2

    /**
     * Each key equals its own constant name, so a producer and a consumer match only when both use
     * these constants rather than the payload keys above.
     */
    const val EXTRA_FCM_DATA_KEY_PUSHID = "EXTRA_FCM_DATA_KEY_PUSHID"
    const val EXTRA_FCM_DATA_KEY_TITLE = "EXTRA_FCM_DATA_KEY_TITLE"
    const val EXTRA_FCM_DATA_KEY_BODY = "EXTRA_FCM_DATA_KEY_BODY"
    const val EXTRA_FCM_DATA_KEY_LINKTYPE = "EXTRA_FCM_DATA_KEY_LINKTYPE"
    const val EXTRA_FCM_DATA_KEY_LINKURL = "EXTRA_FCM_DATA_KEY_LINKURL"
    const val EXTRA_FCM_DATA_KEY_IMGURL = "EXTRA_FCM_DATA_KEY_IMGURL"
    const val EXTRA_FCM_DATA_KEY_BIGIMGURL = "EXTRA_FCM_DATA_KEY_BIGIMGURL"
    const val EXTRA_FCM_DATA_KEY_TITLE_SMALL = "EXTRA_FCM_DATA_KEY_TITLE_SMALL"
    const val EXTRA_FCM_DATA_KEY_BODY_SMALL = "EXTRA_FCM_DATA_KEY_BODY_SMALL"
    const val EXTRA_FCM_DATA_KEY_TEXT_TYPE = "EXTRA_FCM_DATA_KEY_TEXT_TYPE"
}
