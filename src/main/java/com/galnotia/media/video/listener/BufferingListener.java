/*
 * Single-method callback that lets a caller ask whether playback is currently buffering.
 */
package com.galnotia.media.video.listener;

public interface BufferingListener {
    boolean isBuffering();
}
