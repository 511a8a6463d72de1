/*
 * Holds the per-user switches the server decides: VIP offer state, prompts with their videos, AI
 * chat, match type, live chat, the IM session lifetime and which events to report.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The signed-in user's settings and offers from the server. */
class UserConfigBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        /** The user may still take the first VIP offer. */
        var level1: Boolean = false
        var vipType: Int = 0
        var canPayCheckIn: Boolean = false
        var canAiChat: Boolean = false
        var showFirstRechargePrompt: Boolean = false
        /**
         * Each prompt flag pairs with its video text: showFirstRechargePrompt with
         * firstRechargePromptVideo, showFirstVipPrompt with firstVipPromptVideo.
         */
        var showFirstVipPrompt: Boolean = false
        var firstRechargePromptVideo: String? = null
        var firstVipPromptVideo: String? = null
        var matchType: Int = 0
        var liveCanSendMsg: Boolean = false
        /** Seconds the IM session stays valid. */
        var imSessionExpiresIn: Long = 0
        /**
         * Nullable, and each of its flags defaults to false.
         */
        var eventReport: EventReport? = null
    }

    /** Which app events the server wants reported. */
    class EventReport : Serializable {
        var activeInApp: Boolean = false
        var viewUserPage: Boolean = false
        var viewPostImage: Boolean = false
        var requestTsList: Boolean = false
        var viewImList: Boolean = false
    }
}
