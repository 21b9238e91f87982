/*
 * Download stages; DONE and ERROR are the terminal ones.
 */
package com.neo.common.nativelib.minimodules.download

enum class NeoDownloadEventType{
    START,
    PROGRESS,
    DONE,
    ERROR
}
