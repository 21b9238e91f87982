package com.quadevel.madura.chat.messagetypes.call

val KEY_CONSULTATION_ID = "consultation_id"

val KEY_CONVERSATION_ID = "conversation_id"

val KEY_CALL_INIT_USER = "call_init_user"

val KEY_AV_ROOM_ID = "av_room_id"

val KEY_CALL_TYPE = "call_type"

val KEY_REQUEST_TIME = "request_time"

val KEY_CALL_INIT_USER_NAME = "call_init_user_name"

/**
 * Expected values for KEY_CALL_TYPE.
 */
val CALL_TYPE_VOICE = "voice"
val CALL_TYPE_VIDEO = "video"

val KEY_CALL_DURATION = "call_duration"
val KEY_DISCONNECT_REASON = "disconnect_reason"
val KEY_FIRST_RESPONSE_DURATION = "first_response_duration"
val KEY_IS_SECURE_CALL = "is_secure_call"

/**
 * Identifies call-start messages, alongside the KEY_ fields listed above.
 */
val CALL_START_MIME_TYPE = "application/hd.consultation.call_start"
