package com.belvevia.gatewaymodule.download

import com.belvevia.domainmodule.download.FileDownloadGatewayRequest
import java.io.File
import okhttp3.ResponseBody
import retrofit2.Response

/** Bytes on disk, the expected total and the server's entity tag of one download. */
data class DownloadFileStats(val downloadedBytes: Long, val totalLength: Long, val entityTag: String?) {
    /** Where a resumed download starts. */
    val resumeOffset: Long
        get() = downloadedBytes

    /** What the server is still to send. */
    val expectedLength: Long
        get() = totalLength

    fun addBytes(bytes: Long) = copy(downloadedBytes = downloadedBytes + bytes)

    /** Asks for the rest of the file, from the first byte not yet on disk. */
    fun getRangeHeader() = "bytes=$downloadedBytes-"
}

/** One download in progress: its stats, the partial file, the request and the server's response. */
data class DownloadState(
    val stats: DownloadFileStats,
    val file: File,
    val request: FileDownloadGatewayRequest,
    val response: Response<ResponseBody>? = null
) {
    fun withStats(stats: DownloadFileStats) = copy(stats = stats)

    fun withFile(file: File) = copy(file = file)

    fun withResponse(response: Response<ResponseBody>) = copy(response = response)
}
