/*
 * startFileSelection stores the listener, the allowed types and the size limit in companion fields
 * and then starts this activity. Those fields are the only link between the caller and onCreate,
 * so a second call made before the first result arrives overwrites them. onActivityResult builds
 * one result, either a failure or whatever readFile returns, where each kind of read error maps to
 * its own code. A result counts as a success only when its code is 0.
 */
package com.neo.common.nativelib.minimodules.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.neo.common.nativelib.util.encodeBase64
import com.neo.common.nativelib.util.getDisplayName
import com.neo.common.nativelib.util.getFileSize
import com.neo.common.nativelib.util.getMimeType
import java.io.FileNotFoundException

/**
 * A host activity that opens the system file chooser for the given types, reads the chosen file
 * (at most maxSize bytes) as Base64, reports one OpenFileResultData through the static listener,
 * then finishes.
 */
class HandleFileSelectResultActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, FileResourceType.getAllMineTypeList(types))
        }
        // Only a fresh start launches the chooser. After a recreation such as a rotation, the
        // earlier request is still pending and its result arrives in onActivityResult.
        if (savedInstanceState == null) startActivityForResult(intent, REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled chooser and a result with no URI both count as access errors.
        val result = if (resultCode != RESULT_OK || uri == null) {
            OpenFileResultData.createResultOnFailed(
                OpenFileResultData.ERROR_CODE_ACCESS_FILE_ERROR, "no file selected")
        } else readFile(uri)
        val success = result.getIntValue("code") == 0
        listener?.onFileSelected(result, success)
        // Cleared so this listener is called only once and is not kept in the static field after
        // the activity finishes.
        listener = null
        finish()
    }

    private fun readFile(uri: Uri) = try {
        val size = uri.getFileSize(this)
        // The size is checked before anything is read, so a file over the limit is never loaded.
        // Example: with maxSize 1000, a file reported as 1001 bytes fails with
        // ERROR_CODE_FILE_OVER_SIZE.
        if (size > maxSize) {
            OpenFileResultData.createResultOnFailed(
                OpenFileResultData.ERROR_CODE_FILE_OVER_SIZE, "file is larger than $maxSize bytes")
        } else {
            // The whole file is read into memory before it is encoded. A null stream throws here
            // and lands in the unknown-error branch.
            val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            OpenFileResultData.createResultOnSuccess(
                bytes.encodeBase64(), FileResourceType.getType(uri.getMimeType(this)),
                bytes.size, uri.getDisplayName(this))
        }
    } catch (e: FileNotFoundException) {
        // This branch sits ahead of the general Exception branch, so a missing file gets its own
        // code. Every other failure falls through to ERROR_CODE_UNKNOWN_ERROR.
        OpenFileResultData.createResultOnFailed(OpenFileResultData.ERROR_CODE_FILE_NOT_FOUND, e.message ?: "")
    } catch (e: Exception) {
        OpenFileResultData.createResultOnFailed(OpenFileResultData.ERROR_CODE_UNKNOWN_ERROR, e.message ?: "")
    }

    companion object {
        private const val REQUEST_CODE = 1001
        private var listener: HandleFileSelectListener? = null
        private var types: List<String> = emptyList()
        /**
         * Zero until startFileSelection sets it, and with 0 any file whose reported size is above
         * 0 is refused.
         */
        private var maxSize = 0

        @JvmStatic
        fun startFileSelection(context: Context, types: MutableList<String>, maxSize: Int, listener: HandleFileSelectListener) {
            this.listener = listener
            this.types = types
            this.maxSize = maxSize
            context.startActivity(Intent(context, HandleFileSelectResultActivity::class.java))
        }

        /**
         * Does the same as startFileSelection under another name.
         */
        @JvmStatic
        fun startFileSelect(context: Context, types: MutableList<String>, maxSize: Int, listener: HandleFileSelectListener) =
            startFileSelection(context, types, maxSize, listener)
    }
}
