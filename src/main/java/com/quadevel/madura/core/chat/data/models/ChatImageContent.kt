/*
 * Image content has the same shape as file content: caption, attachment, local path, remote URL
 * and download status, each null by default.
 */
package com.quadevel.madura.core.chat.data.models

class ChatImageContent(
    message: String,
    var caption: String? = null,
    var attachment: String? = null,
    // Local image path
    var localPath: String? = null,
    // Remote image url
    var remotePath: String? = null,
    var downloadStatus: DownloadStatus? = null,
) : ChatContent(
    message
)
