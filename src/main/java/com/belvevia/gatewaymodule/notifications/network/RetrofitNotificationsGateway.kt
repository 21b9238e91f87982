/*
 * Calls the device-registration endpoints for push notifications. registerDevice first resolves
 * the logged-in user and only then posts the payload under that user's patientId, while
 * unregisterDevice takes the patientId from its caller and logs once the delete succeeds.
 */
package com.belvevia.gatewaymodule.notifications.network

import com.belvevia.domainmodule.logging.BabyLog
import com.belvevia.domainmodule.notifications.gateway.DeviceRegistrationPayload
import com.belvevia.domainmodule.notifications.gateway.NotificationsGateway
import com.belvevia.domainmodule.settings.gateway.SdkSettingsGateway
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway
import com.belvevia.gatewaymodule.notifications.model.mapper.MarkNotificationsReadMapper
import com.belvevia.gatewaymodule.notifications.model.mapper.NotificationsListMapper
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/** Retrofit service of the push-notification devices (AI server). */
interface NotificationsService {
    /**
     * Completable ignores the response body; with the RxJava 2 call adapter, a non-2xx status
     * arrives as an HttpException error.
     */
    @POST("api/v1/patients/{patientId}/devices")
    fun registerDevice(@Path("patientId") patientId: String, @Body payload: DeviceRegistrationPayload): Completable

    /**
     * Retrofit URL-encodes path values by default, so the token is sent as a single path segment.
     */
    @DELETE("api/v1/patients/{patientId}/devices/{token}")
    fun unregisterDevice(@Path("patientId") patientId: String, @Path("token") token: String): Completable
}

/** Registers the logged-in patient's device for push notifications, and removes it again. */
class RetrofitNotificationsGateway(
    private val notificationsService: NotificationsService,
    private val userAccountsGateway: UserAccountsGateway,
    private val notificationsListMapper: NotificationsListMapper,
    private val markNotificationsReadMapper: MarkNotificationsReadMapper,
    private val sdkSettingsGateway: SdkSettingsGateway,
    private val babyLog: BabyLog
) : NotificationsGateway {
    /**
     * No POST is sent until loggedInUser emits a user; an error from that source passes through
     * without any request being made.
     */
    override fun registerDevice(payload: DeviceRegistrationPayload): Completable =
        userAccountsGateway.loggedInUser
            .flatMapCompletable { notificationsService.registerDevice(it.patientId, payload) }

    /**
     * The debug log line runs only on completion, not when the delete fails.
     */
    override fun unregisterDevice(patientId: String, token: String): Completable =
        notificationsService.unregisterDevice(patientId, token)
            .doOnComplete { babyLog.d("Device unregistered from notifications") }
}
