/*
 * Holds app-wide keys and a few mutable flags in a companion object, so callers read and write
 * them as static members without an instance. The const vals are fixed string keys. The @JvmField
 * vars and IS_UPDATE_TYPE are process-wide state that any caller may change; for example,
 * MainActivity resets IS_UPDATE_TYPE on each resume.
 */
package com.minetra.dailypunch.constant

class AppConstant {

    companion object {

        @JvmField
        var repeat_mode_constant = "0"
        @JvmField
        var repeat_mode_day_count = "1"
        @JvmField
        var showInsertAd = true

        const val SHARED_PRE = "app_data"

        /**
         * 是否登录
         */
        const val KEY_IS_LOGIN = "KEY_IS_LOGIN"

        /**
         * 用户头像
         */
        const val KEY_USER_HEADER = "KEY_USER_HEADER"

        /**
         * 用户名
         */
        const val KEY_USER_NAME = "KEY_USER_NAME"

        /**
         * 查询日期
         */
        const val KEY_QUERY_DATE = "query_date"

        /**
         * This equals the starting value of IS_UPDATE_TYPE, and MainActivity assigns it back on
         * every onResume.
         */
        const val UPDATE_TYPE_NONE = "update_type_none"

        const val SP_HEADER_POS = "header_pos"


        /***
         * 程序是否更新
         */
        var IS_UPDATE_TYPE = "update_type_none"


        /**
         * Each of these keys has the same text as its own name.
         */
        const val UM_TIME_START = "UM_TIME_START"
        const val UM_TIME_ADD_TARGET = "UM_TIME_ADD_TARGET"
        const val UM_TIME_PAUSE = "UM_TIME_PAUSE"
        const val UM_TIME_MUSIC = "UM_TIME_MUSIC"
        const val UM_TIME_OPENLIGHT = "UM_TIME_OPENLIGHT"
        const val UM_TIME_OFFLIGHT = "UM_TIME_OFFLIGHT"
        const val UM_TIME_STATISTICS = "UM_TIME_STATISTICS"
        const val PERSON_ABOUT = "person_about"
        const val PERSON_RATING = "person_rating"

        // bugly
        const val BUGLY_KEY = "YOUR_BUGLY_APP_ID"
    }
}
