/*
 * Declares the Retrofit endpoints for a patient's subscriptions, with their wire models, and
 * implements the subscriptions gateway on top of them. Each gateway method makes one service call
 * and keeps no state between calls. Every method except downgrade maps its response into domain
 * types with one of the injected mappers. Listing emits subscriptions one at a time, while
 * downgrade reasons arrive as a single list. Create and downgrade send the domain request objects
 * as the request bodies.
 */
package com.belvevia.gatewaymodule.subscriptions

import com.belvevia.domainmodule.subscriptions.SubscriptionsGateway
import com.belvevia.domainmodule.subscriptions.model.CreateSubscriptionGatewayRequest
import com.belvevia.domainmodule.subscriptions.model.DowngradeReason
import com.belvevia.domainmodule.subscriptions.model.DowngradeSubscriptionGatewayRequest
import com.belvevia.domainmodule.subscriptions.model.Subscription
import com.belvevia.domainmodule.useraccounts.model.UserAccount
import com.belvevia.gatewaymodule.subscriptions.model.mapper.SubscriptionPaymentMapper
import com.belvevia.gatewaymodule.subscriptions.model.mapper.SubscriptionPlanMapper
import com.belvevia.gatewaymodule.subscriptions.model.mapper.SubscriptionStatusMapper
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** A subscription as the subscriptions service sends it. */
data class SubscriptionModel(val id: String, @SerializedName("plan_id") val planId: String?, val state: String?)

/** A downgrade reason as the service sends it. */
data class DowngradeReasonModel(val id: String, val text: String)

/** Retrofit service of the patient's subscriptions (Ruby server). */
interface SubscriptionsService {
    /**
     * The patient id goes in the path, and the response is an array of subscriptions.
     */
    @GET("api/v1/patients/{patientId}/subscriptions")
    fun getSubscriptions(@Path("patientId") patientId: String): Single<List<SubscriptionModel>>

    @GET("api/v1/subscriptions/downgrade_reasons")
    fun getDowngradeReasons(): Single<List<DowngradeReasonModel>>

    /**
     * The domain request object is serialised as it is, so its own serialised form is the body.
     */
    @POST("api/v1/subscriptions")
    fun createSubscription(@Body request: CreateSubscriptionGatewayRequest): Single<SubscriptionModel>

    @POST("api/v1/subscriptions/downgrade")
    fun downgradeSubscription(@Body request: DowngradeSubscriptionGatewayRequest): Completable
}

class RetrofitSubscriptionsGateway(
    private val subscriptionsService: SubscriptionsService,
    private val subscriptionPaymentMapper: SubscriptionPaymentMapper,
    private val subscriptionPlanMapper: SubscriptionPlanMapper,
    private val subscriptionStatusMapper: SubscriptionStatusMapper
) : SubscriptionsGateway {
    /**
     * Splits the list into one emission per subscription. Example: a response of two subscriptions
     * gives two emissions and then completion, while an empty list completes without emitting.
     */
    override fun findPatientSubscriptions(userAccount: UserAccount, accountId: String): Observable<Subscription> =
        subscriptionsService.getSubscriptions(accountId).flattenAsObservable { it }.map { subscriptionStatusMapper.map(it) }

    /**
     * Each reason is mapped on its own, and the server's order is kept.
     */
    override fun getDowngradeReasons(): Single<List<DowngradeReason>> =
        subscriptionsService.getDowngradeReasons().map { list -> list.map { subscriptionPlanMapper.map(it) } }

    /**
     * The payment mapper copies the id, plan id and state, just as the status mapper does for
     * listed subscriptions.
     */
    override fun createSubscription(request: CreateSubscriptionGatewayRequest): Single<Subscription> =
        subscriptionsService.createSubscription(request).map { subscriptionPaymentMapper.map(it) }

    /**
     * Completes when the server answers with success; there is no response body to read.
     */
    override fun downgradeSubscription(request: DowngradeSubscriptionGatewayRequest): Completable =
        subscriptionsService.downgradeSubscription(request)
}
