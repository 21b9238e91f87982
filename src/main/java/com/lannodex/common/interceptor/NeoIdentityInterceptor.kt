/*
 * Rewrites outgoing ForgeRock SDK requests whose URL contains a configured origin base URL. It
 * swaps that base for the configured identity URL and adds a subscription-key header plus any
 * extra configured headers. The rule list starts empty, so requests pass through unchanged until
 * updateConfig parses JSON and builds the rules. reset returns the interceptor to that
 * pass-through state. The flow is: intercept tests for a match, resolveUrl takes the first
 * matching rule, updateUrl splices the path, and buildNewRequest copies the request with the new
 * URL and headers.
 */
package com.lannodex.common.interceptor

import android.net.Uri
import com.lannodex.common.config.ForgeRockConfigData
import com.lannodex.socialmedia.logInfo
import org.forgerock.android.auth.Action
import org.forgerock.android.auth.FRRequestInterceptor
import org.forgerock.android.auth.Request

class NeoIdentityInterceptor : FRRequestInterceptor<Action?> {
    /**
     * configData and identityInterceptList are always replaced together by reset and updateConfig,
     * so the headers and the rules come from the same config.
     */
    private var configData = ForgeRockConfigData.createDefault()
    private var identityInterceptList: List<FRIdentityInterceptData> = ArrayList<FRIdentityInterceptData>();

    init {
        reset()
    }

    override fun intercept(request: Request, tag: Action?): Request {
        return if (isInterceptRequest(request)) {
            buildNewRequest(request)
        } else {
            request
        }
    }

    /**
     * If the URL cannot be resolved, the original request is returned without the added headers.
     */
    private fun buildNewRequest(request: Request): Request {
        val url = resolveUrl(request)
        if (url.isEmpty()) {
            logInfo("buildNewRequest get url failed")
            return request
        }

        val builder = request.newBuilder()
            .url(Uri.parse(url).buildUpon().toString())

        builder.addHeader("Ocp-Apim-Subscription-Key", configData.subscriptionKey)
        if (configData.headers.isNotEmpty()) {
            for (entry in configData.headers.entries.iterator()) {
                builder.addHeader(entry.key, entry.value)
            }
        }

        val newRequest = builder.build()

        logInfo("buildNewRequest url : ${newRequest.url()}" )
        // Logs only whether the key is present, masking its value as "****".
        logInfo("buildNewRequest key : ${if (newRequest.header("Ocp-Apim-Subscription-Key").isNullOrEmpty()) "" else "****"}")

        return newRequest
    }

    private fun resolveUrl(request: Request): String {
        val requestUrl = request.url().toString()

        return findInterceptData(requestUrl)?.let {
            updateUrl(requestUrl, it.originUrl, it.identityUrl)
        } ?: ""
    }

    /**
     * Returns the first rule in list order whose origin appears anywhere in the URL. Because the
     * list is sorted in descending order, a longer origin that shares a prefix with a shorter one
     * wins.
     */
    private fun findInterceptData(originUrl: String): FRIdentityInterceptData? {
        if (identityInterceptList.isEmpty()) return null

        for (data in identityInterceptList) {
            if (originUrl.contains(data.originUrl)) {
                return data
            }
        }
        return null
    }

    private fun isInterceptRequest(request: Request): Boolean {
        val url = request.url().toString()
        logInfo("isInterceptRequest url : $url")
        logInfo("isInterceptRequest config entries : ${identityInterceptList.size}")

        if (identityInterceptList.isEmpty()) {
            return false
        }

        // Uses the same contains test as findInterceptData, so any request accepted here also
        // resolves to a rule.
        return identityInterceptList.any { url.contains(it.originUrl) }
    }

    // Replaces the intercepted base URL with the identity URL, keeping the rest of the path
    private fun updateUrl(forgeRockFullUrl: String, interceptedUrl: String, identityUrl: String): String {
        logInfo("updateUrl forgeRockFullUrl   : $forgeRockFullUrl")
        logInfo("updateUrl identityUrl        : $identityUrl")
        logInfo("updateUrl interceptedUrl     : $interceptedUrl")

        // An empty identity URL keeps the original URL, but buildNewRequest still adds the headers
        // to the request.
        if (identityUrl.isEmpty()) return forgeRockFullUrl
        val path = forgeRockFullUrl.substring(interceptedUrl.length)
        return identityUrl + path
    }

    fun reset() {
        configData = ForgeRockConfigData.createDefault()
        identityInterceptList = ArrayList()
    }

    /**
     * A failure inside fromJson propagates to the caller, and in that case neither field is
     * changed.
     */
    fun updateConfig(configDataJson: String) {
        configData = ForgeRockConfigData.fromJson(configDataJson)
        identityInterceptList = FRIdentityInterceptData.createIdentityListData(configData)
        logInfo("update config data entries : ${identityInterceptList.size}")
    }
}
