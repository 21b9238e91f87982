/*
 * Maps a NeoAudioModel into MediaMetadataCompat fields and turns that compat metadata into
 * ExoPlayer's MediaItem and MediaMetadata. fillMetadata fills a builder that the caller passes in
 * and builds. toMediaItem then reads the URI key and delegates the descriptive fields to
 * toExoMediaMetadata. The duration is the only value carried into the ExoPlayer extras bundle,
 * which is where getMetadataDuration later looks for it.
 */
package com.galnotia.media.audio.extension

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.galnotia.media.audio.been.NeoAudioModel
import com.galnotia.media.audio.provider.NeoAudioAlbumContentProvider

/**
 * #Description: mapping NeoAudioModel to MediaMetadataCompat
 */
fun MediaMetadataCompat.Builder.fillMetadata(context: Context, audioItemData: NeoAudioModel): MediaMetadataCompat.Builder {
    val coverUri = audioItemData.coverURL

    // The media id and the media URI hold the same audio URL, so an item is identified by its URL,
    // and two models with the same URL share one id.
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, audioItemData.audioURL)
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, audioItemData.audioURL)
    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, audioItemData.duration)
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, audioItemData.title)
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, audioItemData.title)
    // The notification's content text comes from the description subtitle, so an empty display
    // subtitle leaves that line blank.
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "")
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, audioItemData.descrip)
    putLong(
        "com.galnotia.media.media.METADATA_KEY_NEO_FLAGS", 2L
    )
    putLong(
        MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,
        MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
    )
    // The album art URI is rewritten through NeoAudioAlbumContentProvider for this package. The
    // display icon below keeps the raw cover URL, and the session description takes its iconUri
    // from that display icon URI first.
    putString(
        MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, NeoAudioAlbumContentProvider.getUri(
            Uri.parse(coverUri), context.packageName
        ).toString()
    )
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, coverUri)
    return this
}
fun MediaMetadataCompat.toMediaItem(): MediaItem {
    val builder =
        MediaItem.Builder()
    // The id and the playback URI both come from METADATA_KEY_MEDIA_URI. A missing key becomes
    // Uri.EMPTY rather than null.
    builder.setMediaId(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).parseUriOrEmpty().toString())
        .setUri(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).parseUriOrEmpty())
    return builder.setMediaMetadata(toExoMediaMetadata()).build()
}

fun MediaMetadataCompat.toExoMediaMetadata(): MediaMetadata {
    val builder =
        MediaMetadata.Builder()
    builder.setTitle(getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        .setDisplayTitle(getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
        .setArtist(getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        .setAlbumTitle(getString(MediaMetadataCompat.METADATA_KEY_ALBUM))
        .setComposer(getString(MediaMetadataCompat.METADATA_KEY_COMPOSER))
        .setTrackNumber(getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER).toInt())
        .setTotalTrackCount(getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS).toInt())
        .setDiscNumber(getLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER).toInt())
        .setWriter(getString(MediaMetadataCompat.METADATA_KEY_WRITER))
        .setArtworkUri(getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI).parseUriOrEmpty())

    // A fresh bundle holds only the duration, and every other compat extra is dropped. A missing
    // duration is stored as 0.
    val customExtras = Bundle()
    customExtras.putLong(
        MediaMetadataCompat.METADATA_KEY_DURATION,
        getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
    )
    builder.setExtras(customExtras)

    return builder.build()
}
