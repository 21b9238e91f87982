/*
 * Deployment environments, each tied to the base host URL it uses.
 */
package com.twilio.live.player.internal

internal enum class Environment(val host: String) {
    DEV("https://media.dev.streaming.example"),
    STAGE("https://media.stage.streaming.example"),
    PROD("https://media.streaming.example"),
}
