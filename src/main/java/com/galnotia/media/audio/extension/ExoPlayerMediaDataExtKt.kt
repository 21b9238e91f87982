/*
 * Reads the track duration that is kept in the extras bundle of ExoPlayer media metadata, giving
 * null without extras and -1 when the key is absent.
 */
package com.galnotia.media.audio.extension

import android.support.v4.media.MediaMetadataCompat

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata

fun MediaItem.getMediaItemDuration(): Long? = mediaMetadata.getMetadataDuration()

fun MediaMetadata.getMetadataDuration(): Long? {
    return extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1L)
}
