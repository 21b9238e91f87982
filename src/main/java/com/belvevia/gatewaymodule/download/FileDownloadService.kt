package com.belvevia.gatewaymodule.download

import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Retrofit service of file downloads: a whole address, resumed from a byte range when the file is unchanged. */
interface FileDownloadService {
    @Streaming
    @GET
    fun download(
        @Url url: String,
        @Header("Range") range: String,
        @Header("If-Range") entityTag: String?,
        @HeaderMap headers: Map<String, String>
    ): Flowable<Response<ResponseBody>>
}

/** The download gateway's name for the file download service. */
typealias DownloadService = FileDownloadService
