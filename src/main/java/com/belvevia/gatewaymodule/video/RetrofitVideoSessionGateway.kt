/*
 * Fetches one video session by id and hands it on in the domain's form. Retrofit implements
 * VideoSessionService, Gson reads the JSON into VideoSessionModel, and the gateway maps the result
 * through VideoSessionMapper.
 */
package com.belvevia.gatewaymodule.video

import com.belvevia.domainmodule.gpconsultation.VideoSessionGateway
import com.belvevia.domainmodule.gpconsultation.model.VideoSession
import com.belvevia.gatewaymodule.video.network.model.mapper.VideoSessionMapper
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/** A video session as the service sends it. */
data class VideoSessionModel(val id: String, @SerializedName("room_name") val roomName: String, val token: String)

/** Retrofit service of the video consultations (Ruby server). */
interface VideoSessionService {
    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's own path; the
     * id fills {id} and is URL-encoded.
     */
    @GET("api/v1/video_sessions/{id}")
    fun getVideoSession(@Path("id") videoSessionId: String): Single<VideoSessionModel>
}

class RetrofitVideoSessionGateway(
    private val videoSessionMapper: VideoSessionMapper,
    private val videoSessionService: VideoSessionService
) : VideoSessionGateway {
    /**
     * The mapper runs only on success; a network or parse error reaches the subscriber unchanged.
     */
    override fun getVideoSession(videoSessionId: String): Single<VideoSession> =
        videoSessionService.getVideoSession(videoSessionId).map { videoSessionMapper.map(it) }
}
