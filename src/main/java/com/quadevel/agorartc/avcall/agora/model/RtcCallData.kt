/*
 * Parcelable value with a call's channel, secure flag, optional user id and token.
 */
package com.quadevel.agorartc.avcall.agora.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RtcCallData(val isSecure: Boolean, val channel: String, val uId: String?, val token: String?) : Parcelable
