/*
 * Declares reactive file downloading, with a stream of responses per request and removal of
 * partially downloaded files.
 */
package com.belvevia.domainmodule.download;

import io.reactivex.Completable;
import io.reactivex.Flowable;

public interface FileDownloadGateway {

    Flowable<FileDownloadResponse> downloadFile(FileDownloadGatewayRequest request);

    Completable removePartiallyDownloadedFile(String path);
}
