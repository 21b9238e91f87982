package com.quadevel.madura.core.chat.utils

object ChatFileUtil {

    /**
     * The part of the file name after its last dot, or "" when it has none.
     */
    fun getExtension(fileName: String): String = fileName.substringAfterLast('.', "")
}
