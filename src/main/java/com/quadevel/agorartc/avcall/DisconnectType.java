package com.quadevel.agorartc.avcall;

/**
 * Why a call ended; the names match com.quadevel.madura.core.call.models.DisconnectReason, since the
 * ack record stores the name.
 */
public enum DisconnectType {
    NONE,
    AUTO,
    TIMEOUT,
    CANCELLED,
    NETWORK_ERROR,
    MEDIA_ERROR,
    HUNG_UP,
    REMOTE_NETWORK_ERROR,
    REMOTE_CANCELLED,
    REMOTE_HUNG_UP
}
