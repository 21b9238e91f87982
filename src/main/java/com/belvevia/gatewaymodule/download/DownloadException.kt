/*
 * Runtime exception that carries a FileDownloadErrorType with its message or cause, set once by
 * whichever constructor is used.
 */
package com.belvevia.gatewaymodule.download

class DownloadException : RuntimeException {
    val errorType: FileDownloadErrorType
        get
    constructor(errorType: FileDownloadErrorType, message: String, cause: Throwable) : super(message, cause) {
        this.errorType = errorType
    }

    constructor(errorType: FileDownloadErrorType, cause: Throwable) : super(cause) {
        this.errorType = errorType
    }
}
