package com.belvevia.gatewaymodule.appointments

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/** Retrofit service of the appointments endpoints (on the Ruby server's Retrofit). */
interface AppointmentsService {
    @GET
    fun getPicture(@Url urlPath: String): Single<ResponseBody>
}
