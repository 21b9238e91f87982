/*
 * Names four download states: not started, in progress, finished and failed.
 */
package com.quadevel.madura.core.chat.data.models

enum class DownloadStatus {
    NOT_DOWNLOADED_YET,
    DOWNLOADING,
    DOWNLOADED,
    ERROR_DOWNLOADING
}
