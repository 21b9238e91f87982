/*
 * Carries one stage of a download, created only through the four companion factories, each of
 * which fixes the type and the progress value. Fields are private, so subscribers read state
 * through the predicates and toString only.
 */
package com.neo.common.nativelib.minimodules.download

import kotlin.jvm.JvmStatic

class NeoDownloadEvent private constructor(
    private var type: NeoDownloadEventType = NeoDownloadEventType.START,
    private val param: NeoDownloadParam,
    private var progress: Int = 0,
    private var exception: Exception? = null,
){
    fun isDone() = type == NeoDownloadEventType.DONE

    /**
     * True for DONE or ERROR, the two stages after which the downloader emits nothing more before
     * completing.
     */
    fun isFinished() = isDone() || isError()
    fun isError() = type == NeoDownloadEventType.ERROR

    override fun toString(): String {
        return "NeoDownloadEvent(type=$type, param=$param, progress=$progress, exception=$exception)"
    }

    companion object {
        @JvmStatic
        fun start(param: NeoDownloadParam) = NeoDownloadEvent(
            NeoDownloadEventType.START,
            param,
            0,
            null
        )

        @JvmStatic
        fun progress(param: NeoDownloadParam, progress: Int) = NeoDownloadEvent(
            NeoDownloadEventType.PROGRESS,
            param,
            progress,
            null
        )

        /**
         * Done always reports 100 even if no PROGRESS event reached 100.
         */
        @JvmStatic
        fun done(param: NeoDownloadParam) = NeoDownloadEvent(
            NeoDownloadEventType.DONE,
            param,
            100,
            null
        )

        /**
         * Error resets progress to 0 regardless of how far the transfer got.
         */
        @JvmStatic
        fun error(param: NeoDownloadParam, exception: Exception?) = NeoDownloadEvent(
            NeoDownloadEventType.ERROR,
            param,
            0,
            exception
        )
    }
}
