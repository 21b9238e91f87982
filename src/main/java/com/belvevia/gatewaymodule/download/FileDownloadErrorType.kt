/*
 * Five causes a failed download can be reported with.
 */
package com.belvevia.gatewaymodule.download

/** Why a download failed. */
enum class FileDownloadErrorType {
    FILE_ALREADY_EXISTS,
    IO_EXCEPTION,
    NOT_ENOUGH_SPACE_FOR_DOWNLOAD,
    FILE_CHANGED_ON_SERVER,
    RESPONSE_UNSUCCESSFUL
}
