/*
 * Holds the parameters of a call request as a parcelable data class, so it can travel inside a
 * Bundle; groupId and extra default to null.
 */
package com.quadevel.madura.core.call.models

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallRequest(
    val roomId: String?,
    val userName: String?,
    val userAvatar: String?,
    val callMode: CallMode,
    val callType: CallType,
    val userId: String?,
    val userToken: String?,
    val isSecure: Boolean,
    val extra: Bundle? = null,
    val groupId: String? = null) : Parcelable {

    fun isVideoCall(): Boolean {
        return callType == CallType.VIDEO
    }

    /**
     * Omits user name, avatar, id, token and extra from the text.
     */
    override fun toString(): String {
        return "roomId $roomId\t groupId  $groupId" +
                "\t callMode ${callMode.name}" +
                "\t callType ${callType.name}" +
                "\t isSecure $isSecure"
    }

}
