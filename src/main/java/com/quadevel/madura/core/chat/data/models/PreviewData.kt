/*
 * Holds a URL's preview title, description and image files; strings default empty, images null.
 */
package com.quadevel.madura.core.chat.data.models

import java.io.File

data class PreviewData(
    var url: String = "",
    var title: String = "",
    var description: String = "",
    var images: List<File>? = null
)
