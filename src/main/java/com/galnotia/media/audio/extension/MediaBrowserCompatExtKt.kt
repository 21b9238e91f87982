/*
 * Reads the duration from a browser item's description extras, giving null without extras and 0
 * when the key is missing.
 */
package com.galnotia.media.audio.extension

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat

fun MediaBrowserCompat.MediaItem.getItemDuration(): Long? {
    return description.extras?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
}
