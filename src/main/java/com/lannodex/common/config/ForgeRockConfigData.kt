/*
 * Holds ForgeRock settings parsed from JSON with Gson. Each key is accepted under either its
 * snake_case or its camelCase spelling through SerializedName alternates. fromJson never throws:
 * bad input is printed as a stack trace and gives an instance with every field at its default.
 */
package com.lannodex.common.config

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.lannodex.socialmedia.logD

/**
 * JvmOverloads generates Java constructors that leave out trailing defaulted parameters, so Java
 * callers can pass only the leading fields.
 */
data class ForgeRockConfigData @JvmOverloads constructor(
    @SerializedName(value = "subscriptionKey", alternate = ["subscription_key"])
    val subscriptionKey: String = "",
    @SerializedName(value = "forgerock_url", alternate = ["forgerockUrl"])
    val forgerockUrl: String = "",
    @SerializedName(value = "forgerock_oauth_url", alternate = ["forgerockOAuthUrl", "forgerockOauthUrl"])
    val forgerockOAuthUrl: String = "",
    @SerializedName("headers")
    val headers: HashMap<String, String> = hashMapOf()
) {
    companion object {
        fun createDefault(): ForgeRockConfigData = ForgeRockConfigData()

        fun fromJson(configJson: String): ForgeRockConfigData {
            val result = try {
                // Gson returns null for empty input or a literal JSON null, and the elvis operator
                // turns that into a default instance.
                Gson().fromJson(configJson, ForgeRockConfigData::class.java) ?: ForgeRockConfigData()
            } catch (e: Exception) {
                e.printStackTrace()
                ForgeRockConfigData()
            }
            "======> ForgeRockConfigData created".logD()
            return result
        }
    }
}
