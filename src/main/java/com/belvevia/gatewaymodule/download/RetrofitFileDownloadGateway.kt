/*
 * Downloads a file over Retrofit into a partial file next to the destination, resuming from that
 * file's length and reusing an entity tag kept in its name. downloadFile builds a DownloadState
 * from the partial file and sends the request with a range header and the tag. It then folds the
 * response headers into the stats, checks free space and status, and tags the partial file's name.
 * Finally it streams the body to disk, emitting one state per read. Progress is mapped to a
 * fraction and sampled every 500 ms, and on completion the partial file is renamed to the
 * destination. removePartiallyDownloadedFile deletes one partial file matching the destination.
 */
package com.belvevia.gatewaymodule.download

import com.belvevia.common.util.StringUtils
import com.belvevia.domainmodule.download.FileDownloadGateway
import com.belvevia.domainmodule.download.FileDownloadGatewayRequest
import com.belvevia.domainmodule.download.FileDownloadResponse
import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.domainmodule.util.ObjectUtils
import dagger.Lazy
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import java.io.EOFException
import java.io.File
import java.io.FileFilter
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.sink

/**
 * Implementation of [FileDownloadGateway] that uses Retrofit to drive file download.
 */
class RetrofitFileDownloadGateway @Inject internal constructor(
        private val downloadService: Lazy<DownloadService>,
        private val babyLog: BabyLog
) : FileDownloadGateway {

    /**
     * Download a file from the provided url to the provided destination path.
     *
     * <p>
     * Fails if a file already exists at the destination path.
     * </p>
     * <p>
     * The data is written to a partial file. An existing partial file for the destination is
     * resumed, otherwise a new one is created. Once the entity tag of the resource is known it is
     * appended to the partial file's name. When the download completes the partial file is
     * renamed to the destination path; after an error or cancellation it stays to be resumed.
     * </p>
     *
     * @param request contains downloads parameters
     * @return response with incremental updates of the download progress and stats.
     */
    override fun downloadFile(request: FileDownloadGatewayRequest): Flowable<FileDownloadResponse> {
        // The existence check and prepareDownloadParameters run when downloadFile is called, not
        // on subscription, so the partial file is found or created even if the Flowable is never
        // subscribed.
        return if (File(request.destinationPath).exists()) {
            Flowable.error(
                    DownloadException(
                            FileDownloadErrorType.FILE_ALREADY_EXISTS, IOException("File already exists")
                    )
            )
        } else {
            // Held outside the chain so doOnComplete can locate the partial file by its untagged
            // path even after embedEntityTagInFilename swaps in a renamed file.
            val downloadState = prepareDownloadParameters(request)

            // Order matters: header info is merged into the stats before checkPreconditions and
            // embedEntityTagInFilename read them. concatMap keeps each state's disk stream in
            // sequence, and sample with emitLast set to true still delivers the final progress
            // value when the stream completes.
            Flowable.just(downloadState)
                    .flatMap { d ->
                        downloadService.get()
                                .download(request.urlPath, d.stats.getRangeHeader(), d.stats.entityTag, request.headers)
                                .map { response ->
                                    d.withResponse(response)
                                }
                    }
                    .map { d ->
                        extractResponseHeaderInfo(d) // updates the filestats and gives us a new object
                    }
                    .map { d ->
                        checkPreconditions(d)
                    }
                    .map { d ->
                        embedEntityTagInFilename(d)
                    }
                    .concatMap { d -> streamToDiskFlowable(d) }
                    .map { d ->
                        FileDownloadResponse(calculateProgressPercentage(d.stats), d.stats.totalLength)
                    }
                    .sample(500, TimeUnit.MILLISECONDS, true)
                    .doOnComplete {
                        // Matches by prefix on the original partial path, so a file already
                        // renamed with an entity tag suffix is found too. doOnComplete runs
                        // only on completion, not after an error or cancellation.
                        renameCompletedFile(downloadState.file, request.destinationPath)
                    }
        }
    }

    /**
     * Flowable.using opens an appending buffered sink per subscription and ties its lifetime to
     * the inner Flowable, so the disposer closes it on completion, error or cancellation.
     */
    private fun streamToDiskFlowable(initialState: DownloadState): Flowable<DownloadState> {
        // One-element array shared by the disposer and writeToSink, so the write loop can see that
        // the sink has already been closed.
        val flag = booleanArrayOf(false)
        val flowable = Flowable.using<DownloadState, BufferedSink>(
                {
                    try {
                        // Appending puts resumed bytes after those already on disk, which is where
                        // the range request continues from.
                        initialState.file.sink(append = true).buffer()
                    } catch (e: FileNotFoundException) {
                        throw DownloadException(FileDownloadErrorType.IO_EXCEPTION, e)
                    }
                },
                { sink ->
                    Flowable.create<DownloadState>(
                            { emitter ->
                                writeToSink(initialState, emitter, sink, flag)
                            }, BackpressureStrategy.LATEST)
                },
                { sink ->
                    try {
                        // Set before closing, so an IOException or IllegalStateException that
                        // writeToSink hits from the closed sink is rethrown as it is rather than
                        // wrapped in a DownloadException.
                        flag[0] = true
                        sink.close()
                    } catch (e: IOException) {
                        throw DownloadException(FileDownloadErrorType.IO_EXCEPTION, e)
                    }
                })
        return flowable
    }

    /**
     * Emits the initial state first, then pulls the body through a ForwardingSource so that every
     * successful read adds its byte count to a running copy of the stats and emits a new state. A
     * read returning -1 completes the emitter, and with BackpressureStrategy.LATEST a slow
     * consumer sees only the newest state.
     */
    private fun writeToSink(initialState: DownloadState, emitter: FlowableEmitter<DownloadState>, sink: BufferedSink, flag: BooleanArray) {
        val body = initialState.response?.body()
        emitter.onNext(initialState)
        val source: BufferedSource? = body?.source()
        try {
            sink.writeAll(object : ForwardingSource(source!!) {

                // Accumulates across reads; initialState itself keeps its original stats.
                var downloadFileStats: DownloadFileStats = initialState.stats

                @Throws(IOException::class)
                override fun read(sink: Buffer, byteCount: Long): Long {
                    val bytesRead = super.read(sink, byteCount)
                    if (bytesRead > 0) {
                        downloadFileStats = downloadFileStats.addBytes(bytesRead)
                        emitter.onNext(initialState.withStats(downloadFileStats))
                    } else {
                        // We've finished reading
                        emitter.onComplete()
                    }
                    return bytesRead
                }
            })
        } catch (e: Exception) {
            var throwable = e
            // Network errors are always wrapped in a DownloadException; other I/O and state
            // errors only while the sink has not been closed yet.
            when {
                throwable is SocketTimeoutException || throwable is SocketException ->
                    throwable = DownloadException(FileDownloadErrorType.IO_EXCEPTION, throwable)
                (throwable is IOException || throwable is IllegalStateException) && !flag[0] ->
                    throwable = DownloadException(FileDownloadErrorType.IO_EXCEPTION, throwable)
            }

            throw throwable
        } finally {
            // The source is closed whether or not the copy succeeded; EOF and null-pointer
            // failures while closing are swallowed so they cannot replace an error already being
            // thrown.
            if (source != null) {
                try {
                    source.close()
                } catch (e: EOFException) {
                    // Ignore
                } catch (e: NullPointerException) {
                    // Ignore
                }

            }
        }
    }

    /**
     * Only a file still ending in the partial suffix with a non-empty tag is renamed, e.g.
     * video.mp4.part with tag abc becomes video.mp4.part.abc. A resumed file that already carries
     * a tag does not end in the suffix and is left as it is.
     */
    private fun embedEntityTagInFilename(state: DownloadState): DownloadState {
        val fileStats = state.stats
        val file = state.file
        val fileName = file.absolutePath
        // Rename part file to contain eTag information
        if (fileName.endsWith(PARTIAL_DOWNLOAD_SUFFIX) && StringUtils.isNotEmpty(fileStats.entityTag)) {
            val eTagPartialFile = File(file.absolutePath + "." + fileStats.entityTag)
            if (!file.renameTo(eTagPartialFile)) {
                val downloadException = DownloadException(
                        FileDownloadErrorType.IO_EXCEPTION,
                        "Partial download file could not be renamed!",
                        IOException()
                )
                babyLog.w(downloadException)
                throw downloadException
            }
            return state.withFile(eTagPartialFile)
        }
        return state
    }

    /**
     * A state without a response passes unchanged. The space check runs before the status check,
     * so even an error response can fail with NOT_ENOUGH_SPACE_FOR_DOWNLOAD. For example, an
     * expected 500 MB with 200 MB already on disk needs 300 MB usable. An unknown expected length
     * of zero or less skips the check.
     */
    private fun checkPreconditions(state: DownloadState): DownloadState {
        val fileStats = state.stats
        val resumeOffset = fileStats.resumeOffset
        val downloadSizeInBytes = fileStats.expectedLength

        val response = state.response ?: return state

        // Check there is enough free space for the rest of the download
        if (downloadSizeInBytes > 0 && downloadSizeInBytes - resumeOffset > state.file.usableSpace) {
            throw DownloadException(
                    FileDownloadErrorType.NOT_ENOUGH_SPACE_FOR_DOWNLOAD,
                    IOException()
            )
        }

        if (response.isSuccessful) {
            return state
        }

        // 412 Precondition Failed becomes FILE_CHANGED_ON_SERVER; every other non-successful code
        // becomes RESPONSE_UNSUCCESSFUL.
        if (response.code() == PRE_CONDITION_FAILED) {
            throw DownloadException(
                    FileDownloadErrorType.FILE_CHANGED_ON_SERVER,
                    IOException()
            )
        } else {
            throw DownloadException(
                    FileDownloadErrorType.RESPONSE_UNSUCCESSFUL,
                    IOException()
            )
        }
    }

    /**
     * Returns a fraction from 0 to 1, not a percentage: 250 of 1000 bytes gives 0.25. An unknown
     * total of zero yields 0 instead of a NaN from the float division.
     */
    private fun calculateProgressPercentage(fileStats: DownloadFileStats): Float {
        if (fileStats.totalLength == 0L) {
            return 0F
        }
        return fileStats.downloadedBytes.toFloat() / fileStats.totalLength
    }

    private fun extractResponseHeaderInfo(state: DownloadState): DownloadState {
        val fileStats = state.stats
        val response = state.response

        val headers = response?.headers()

        var request = fileStats.totalLength

        // With no total yet, Content-Length is taken, which for a ranged response counts only the
        // remaining bytes; it is therefore added to downloadedBytes below. For example, 400 bytes
        // on disk and Content-Length 600 give a total of 1000.
        if (request == 0L) {
            request = headers?.get(CONTENT_LENGTH)
                    ?.toLong() ?: 0L
        }

        // Keep the known eTag, otherwise take it from the response header.
        val responseETag = when (fileStats.entityTag) {
            null -> headers?.get(ETAG)
            else -> fileStats.entityTag
        }

        val totalLength = fileStats.downloadedBytes + request
        // The same state object is returned when neither the total nor the tag changed; otherwise
        // fresh stats keep downloadedBytes and carry the new total and tag.
        return if (totalLength == fileStats.totalLength && ObjectUtils.equals(responseETag, fileStats.entityTag)) {
            state
        } else state.withStats(DownloadFileStats(fileStats.downloadedBytes, totalLength, responseETag))
    }

    /**
     * Deletes only the first matching partial file; if there is no match, or the directory cannot
     * be listed, it completes without error.
     */
    override fun removePartiallyDownloadedFile(path: String): Completable = Completable.fromAction {
        val matchingFile = findMatchingPartialFiles(path)
        if (matchingFile != null && matchingFile.isNotEmpty() && !matchingFile[0].delete()) {
            throw IOException("Partial download could not be deleted!")
        }
    }

    private fun renameCompletedFile(finalFile: File, filePath: String) {
        // Rename the last downloaded file to remove any attached eTag
        val matchingFileName = finalFile.parentFile.listFiles(FileFilter { pathname -> pathname.absolutePath.startsWith(finalFile.absolutePath) })
        if (matchingFileName != null && matchingFileName.isNotEmpty()) {
            if (!matchingFileName[0].renameTo(File(filePath))) {
                val downloadException = DownloadException(
                        FileDownloadErrorType.IO_EXCEPTION,
                        "Partial download file could not be renamed!",
                        IOException()
                )
                babyLog.w(downloadException)
                throw downloadException
            }
        }
    }

    companion object {

        private fun findMatchingPartialFiles(filePath: String): Array<File>? {
            val partialFilePath = filePath + PARTIAL_DOWNLOAD_SUFFIX
            // listFiles returns null when the parent directory cannot be listed, hence the
            // nullable result that callers check.
            return File(filePath).parentFile.listFiles(FileFilter { pathname -> pathname.absolutePath.startsWith(partialFilePath) })
        }

        /**
         * Files are initially downloaded with this suffix
         */
        private val PARTIAL_DOWNLOAD_SUFFIX = ".part"

        private val ETAG = "ETag"
        private val CONTENT_LENGTH = "Content-Length"
        private val PRE_CONDITION_FAILED = 412

        /**
         * Reuses the first existing partial file for the destination, or creates an empty one,
         * possibly creating parent directories. A tagged name is parsed by skipping the
         * destination name, the suffix and the separating dot: video.mp4.part.abc skips 9 + 5 + 1
         * = 15 characters and yields abc.
         */
        private fun prepareDownloadParameters(request: FileDownloadGatewayRequest): DownloadState {
            val destinedFile = request.destinationPath
            val partialFilePath = destinedFile + PARTIAL_DOWNLOAD_SUFFIX
            var entityTag: String? = null
            var partialFile: File? = null

            val fileList = findMatchingPartialFiles(request.destinationPath)
            if (fileList != null && fileList.isNotEmpty()) {
                partialFile = fileList[0]
                val fileName = partialFile.name
                // Work out if eTag exists
                if (!fileName.endsWith(PARTIAL_DOWNLOAD_SUFFIX)) {
                    entityTag = fileName.substring(
                            File(destinedFile).name.length + PARTIAL_DOWNLOAD_SUFFIX.length + 1)
                }
            } else {
                partialFile = File(partialFilePath)
                try {
                    //noinspection ResultOfMethodCallIgnored
                    partialFile.parentFile.mkdirs()
                    partialFile.createNewFile()
                } catch (e: IOException) {
                    throw DownloadException(FileDownloadErrorType.IO_EXCEPTION, e)
                }

            }

            // The partial file's current length becomes the bytes already downloaded and drives
            // the range header; the total stays 0 until the response headers are read.
            val fileStats = DownloadFileStats(partialFile.length(), 0, entityTag)
            return DownloadState(fileStats, partialFile, request)
        }
    }
}
