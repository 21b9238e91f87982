package com.galnotia.media.audio.provider

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileNotFoundException

/**
 * Serves the audio cover as album art to the media session's readers (notification, system media
 * controls), which can open content URIs but not the page's own http or file cover URLs. The cover
 * URL travels as the single path segment of the content URI.
 */
class NeoAudioAlbumContentProvider : ContentProvider() {

    companion object {
        private const val AUTHORITY_SUFFIX = ".neo.audio.album"

        @JvmStatic
        fun getUri(uri: Uri, packageName: String): Uri =
            Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(packageName + AUTHORITY_SUFFIX)
                .appendPath(uri.toString())
                .build()
    }

    override fun onCreate(): Boolean = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        val context = context ?: return null
        val cover = Uri.parse(uri.lastPathSegment ?: throw FileNotFoundException(uri.toString()))
        return when (cover.scheme) {
            ContentResolver.SCHEME_CONTENT -> context.contentResolver.openFileDescriptor(cover, "r")
            ContentResolver.SCHEME_FILE, null ->
                ParcelFileDescriptor.open(File(cover.path ?: ""), ParcelFileDescriptor.MODE_READ_ONLY)
            else -> {
                // Remote covers are downloaded once into Glide's disk cache.
                val file = try {
                    Glide.with(context).asFile().load(cover).submit().get()
                } catch (e: Exception) {
                    throw FileNotFoundException("$cover: ${e.message}")
                }
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            }
        }
    }

    override fun getType(uri: Uri): String = "image/*"

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?
    ): Int = 0
}
