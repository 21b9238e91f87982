package com.belvevia.domainmodule.download

/** A file to fetch from urlPath into destinationPath, with extra request headers. */
data class FileDownloadGatewayRequest(
    val urlPath: String,
    val destinationPath: String,
    val headers: Map<String, String> = emptyMap()
)

/** Progress of a download: the fraction done and the total length in bytes. */
data class FileDownloadResponse(val progress: Float, val totalLength: Long)
