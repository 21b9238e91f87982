/*
 * Display fields for one nudge; NudgeBarManager reads title, body and isShowCloseBtn.
 */
package com.neo.common.nativelib.view.nudgebar

data class NudgeNotificationData(
    val id: String,
    val title: String,
    val body: String,
    val isShowCloseBtn: Boolean,
    val fcmType: String
)
