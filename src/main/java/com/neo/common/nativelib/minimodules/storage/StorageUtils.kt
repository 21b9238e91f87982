/*
 * Resolves target files and writes request content into them. getFilePath picks the public
 * Downloads folder or tempDir under the external cache, checks that the name stays inside it and
 * leaves an empty file there. saveFile then writes Base64 or text into that file and returns its
 * absolute path, or an empty string on failure.
 */
package com.neo.common.nativelib.minimodules.storage

import android.os.Environment
import android.util.Base64
import com.alipay.android.phone.mobilesdk.storage.utils.FileUtils
import com.neo.common.nativelib.manager.NeoCommonLibManager
import com.neo.common.nativelib.util.logWarning
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException

object StorageUtils {

    /**
     * 获取临时文件夹
     */
    @JvmStatic
    fun getTempDir(clean: Boolean): File {
        // 获取外部存储的Cache文件夹路径；
        var path = NeoCommonLibManager.application.application().externalCacheDir!!.absolutePath
        if (!path.endsWith(File.separator)) {
            path = path + File.separator
        }
        // 拼接 tempDir 文件夹路径
        val tmpdir = path + "tempDir"
        val file = File(tmpdir)
        // With clean set, tempDir and all its contents are removed and not recreated here;
        // getFilePath recreates it through mkdirs.
        if (clean){
            FileUtils.deleteQuietly(file)
        }
        return file
    }

    /**
     * 获取文件路径
     */
    @JvmStatic
    fun getFilePath(fileName: String?, permanent: Boolean): File {
        val dir: File
        dir = if (permanent) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        } else {
            // So each non-permanent request deletes the temporary files of earlier ones.
            getTempDir(true)
        }
        val file = File(dir, fileName)
        requireInside(dir, file)
        file.parentFile.mkdirs()
        // An old file of that name is replaced by an empty one; a create failure is only logged
        // and the File is still returned.
        if (file.exists()) {
            file.delete()
        }
        try {
            file.createNewFile()
        } catch (e: IOException) {
            logWarning("getFilePath error : $e")
        }
        return file
    }

    /**
     * Compares canonical paths with a trailing separator, so ".." and links are resolved first and
     * a sibling like "Downloads2" is not taken as inside "Downloads"; a name of "../x" throws
     * IllegalArgumentException before anything on disk changes.
     */
    private fun requireInside(dir: File, file: File) {
        val base = dir.canonicalPath
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        if (!file.canonicalPath.startsWith(prefix)) {
            throw IllegalArgumentException("invalid file name: ${file.path}")
        }
    }

    /**
     * write base64 to file
     */
    @JvmStatic
    fun writeBase64(file: File, content: String): Boolean {
        try {
            FileOutputStream(file).use { fos ->
                BufferedOutputStream(fos).use { bos ->
                    bos.write(
                        Base64.decode(
                            content,
                            Base64.DEFAULT
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Invalid Base64 makes decode throw IllegalArgumentException, which is caught here
            // too, so bad input gives false.
            return false
        }
        return true
    }

    /**
     * write normal string to file
     */
    @JvmStatic
    fun writeText(file: File, content: String): Boolean {
        try {
            FileWriter(file).use { fw -> BufferedWriter(fw).use { bw -> bw.write(content) } }
        } catch (e: IOException) {
            return false
        }
        return true
    }

    @JvmStatic
    fun saveFile(permanent: Boolean, fileName: String?, base64Encoded: Boolean, content: String): String? {
        val file = getFilePath(fileName, permanent)
        try {
            file.createNewFile()
        } catch (ignored: IOException) {
        }
        val ret: Boolean = if (base64Encoded) {
            writeBase64(file, content)
        } else {
            writeText(file, content)
        }
        return if (ret) file.absolutePath else ""
    }
}
