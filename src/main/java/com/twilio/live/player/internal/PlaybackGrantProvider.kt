/*
 * Turns an access token into a PlaybackGrant by decoding the JWT payload and reading playbackUrl
 * and playerStreamerSid from its grants.player JSON object.
 */
package com.twilio.live.player.internal

import com.twilio.live.player.PlayerException
import org.json.JSONObject

internal open class PlaybackGrantProvider(
    private val jwtDecoder: JwtDecoder = JwtDecoder(),
) {
    @Throws(PlayerException::class)
    open fun getPlaybackGrant(accessToken: String): PlaybackGrant {
        try {
            val jwtPayload = jwtDecoder.decodePayload(accessToken)
            val payload = JSONObject(jwtPayload)
            val grants = payload.get("grants") as JSONObject
            val player = grants.getJSONObject("player")
            val playbackUrl = player.getString("playbackUrl")
            val playerStreamerSid = player.getString("playerStreamerSid")

            return PlaybackGrant(
                playbackUrl = playbackUrl,
                playerStreamerSid = playerStreamerSid,
            )
        } catch (e: Exception) {
            // Every exception raised in the try block becomes PlayerException code 20101 with the
            // original kept as the cause. Examples are a malformed token, invalid JSON, a missing
            // "player" key or a non-object "grants" value.
            throw PlayerException(
                20101,
                "Twilio was unable to validate your Access Token",
                null,
                e,
            )
        }
    }
}
