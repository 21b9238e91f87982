/*
 * Turns the caller-supplied ICustomHttpClientFactory into the IHttpClient interface. Each create
 * call asks that factory for a client once and wraps the result in ExternalHttpClient.
 */
package com.meltatec.client.android.sdk.backend.communication.http

import com.meltatec.client.android.sdk.contract.http.ICustomHttpClient
import com.meltatec.client.android.sdk.contract.http.ICustomHttpClientFactory

internal class ExternalHttpClientFactory(private val customHttpClientFactory: ICustomHttpClientFactory) {
    fun create() : IHttpClient {
        val client: ICustomHttpClient = customHttpClientFactory.create()
        return ExternalHttpClient(client)
    }
}
