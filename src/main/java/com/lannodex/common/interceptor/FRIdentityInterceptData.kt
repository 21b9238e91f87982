/*
 * Builds the URL rewrite rules that the request interceptor applies. Each rule pairs an origin
 * base URL, read from Android string resources, with a replacement URL taken from
 * ForgeRockConfigData. createIdentityListData makes one rule for the ForgeRock URL and one for the
 * OAuth URL. It reads resources through ForgeRockContext.application, so that field must be set
 * before the call.
 */
package com.lannodex.common.interceptor

import com.lannodex.R
import com.lannodex.common.config.ForgeRockConfigData
import com.lannodex.socialmedia.logInfo
import com.lannodex.socialmedia.utils.ForgeRockContext

data class FRIdentityInterceptData(
    val originUrl: String,
    val identityUrl: String,
) : Comparable<FRIdentityInterceptData> {
    /**
     * Only originUrl is compared. Two entries with the same origin but different identity URLs
     * compare as 0, although the data class equals still treats them as different.
     */
    override fun compareTo(other: FRIdentityInterceptData): Int {
        return originUrl.compareTo(other.originUrl)
    }

    companion object {
        fun createIdentityListData(
            configData: ForgeRockConfigData,
        ): List<FRIdentityInterceptData> {
            val forgerockInterceptData = forgeRockInterceptData(configData)
            val oauthInterceptData = oauthInterceptData(configData)
            // Sorted by origin URL in descending order
            val identityInterceptList = listOf(
                forgerockInterceptData, oauthInterceptData
            ).sortedByDescending { it.originUrl }

            logInfo("identityInterceptList : $identityInterceptList")
            return identityInterceptList
        }

        private fun oauthInterceptData(
            configData: ForgeRockConfigData
        ): FRIdentityInterceptData {
            // The resource value is the URL that outgoing requests will contain. The replacement
            // URL comes from the parsed config.
            val oauthUrl = ForgeRockContext.application
                .getString(R.string.forgerock_oauth_url)
            return FRIdentityInterceptData(
                originUrl = oauthUrl,
                identityUrl = configData.forgerockOAuthUrl
            )
        }

        private fun forgeRockInterceptData(
            configData: ForgeRockConfigData
        ): FRIdentityInterceptData {
            val originUrl = ForgeRockContext.application
                .getString(R.string.forgerock_url)
            return FRIdentityInterceptData(
                originUrl = originUrl,
                identityUrl = configData.forgerockUrl
            )
        }
    }
}
