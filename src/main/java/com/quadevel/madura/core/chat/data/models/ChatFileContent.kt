/*
 * File content adds an optional caption, attachment, local path, remote URL and download status to
 * the message, and each defaults to null.
 */
package com.quadevel.madura.core.chat.data.models

class ChatFileContent(
    message: String,
    var caption: String? = null,
    var attachment: String? = null,
    // Local media path
    var localPath: String? = null,
    // Remote media url
    var remotePath: String? = null,
    var downloadStatus: DownloadStatus? = null,
) : ChatContent(
    message
)
