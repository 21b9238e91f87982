/*
 * Copies id, room name and token unchanged from the Gson-read VideoSessionModel into a domain
 * VideoSession, without checks.
 */
package com.belvevia.gatewaymodule.video.network.model.mapper

import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.gpconsultation.model.VideoSession
import com.belvevia.gatewaymodule.video.VideoSessionModel

class VideoSessionMapper : Mapper<VideoSessionModel, VideoSession> {
    override fun map(from: VideoSessionModel) = VideoSession(from.id, from.roomName, from.token)
}
