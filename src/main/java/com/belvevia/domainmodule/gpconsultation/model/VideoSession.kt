package com.belvevia.domainmodule.gpconsultation.model

/** The room and token of a video consultation. */
data class VideoSession(val id: String, val roomName: String, val token: String)
