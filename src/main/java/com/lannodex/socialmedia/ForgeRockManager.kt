package com.lannodex.socialmedia

import android.content.Context
import android.text.TextUtils
import org.forgerock.android.auth.Config
import org.forgerock.android.auth.FRAuth
import org.forgerock.android.auth.FRListener
import org.forgerock.android.auth.FROptions
import org.forgerock.android.auth.FRUser
import org.forgerock.android.auth.UserInfo
import org.forgerock.android.auth.callback.IdPCallback
import org.forgerock.android.auth.collector.FRDeviceCollector
import org.json.JSONException
import org.json.JSONObject

/**
 * A singleton object responsible for managing ForgeRock-related authentication operations,
 * such as initialization, device profiling, user info retrieval, and token extraction.
 */
object ForgeRockManager {

    /**
     * Built once, when the object is first used, and shared by every collectDeviceProfile call.
     */
    private val deviceCollector = FRDeviceCollector.builder()
        .collectors(listOf()) // No device collectors registered
        .build()


    @JvmStatic
    fun getCurrentUser(): FRUser?  = FRUser.getCurrentUser()

    /**
     * Collects device profile information using FRDeviceCollector.
     *
     * @param successCallback Function that handles success response with the device profile JSON.
     * @param errorCallback Function that handles any error encountered during collection.
     */
    @JvmStatic
    @JvmOverloads
    fun collectDeviceProfile(
        successCallback: ((profile:JSONObject) -> Unit)? = null,
        errorCallback: ((Exception) -> Unit)? = null
    ) {
        // Uses the context held by the SDK Config rather than a parameter, so initialize should
        // run first. If a callback is null, that result or error is dropped silently.
        deviceCollector.collect(Config.getInstance().context, object : FRListener<JSONObject> {
            override fun onSuccess(result: JSONObject) {
                successCallback?.invoke(result)
            }

            override fun onException(e: Exception) {
                errorCallback?.invoke(e)
            }
        })
    }

    /**
     * Extracts the ID token from the IdPCallback response.
     *
     * @param callback The IdPCallback instance containing the token in its content field.
     * @return The extracted ID token value or an empty string if not found.
     */
     @JvmStatic
     fun extractIdToken(callback: IdPCallback): String {
        var idToken = ""
        // Null or empty content returns "" without any parsing.
        if (!TextUtils.isEmpty(callback.content)) {
            try {
                // Expected shape: {"input":[{"name":"IDToken1token","value":"..."}]}. The first
                // matching entry wins. Any parse failure, missing key or non-object element is
                // swallowed by the catch, and "" is returned.
                val contentJson = JSONObject(callback.content)
                val inputArray = contentJson.getJSONArray("input")
                for (i in 0 until inputArray.length()) {
                    val inputObj = inputArray.get(i) as JSONObject
                    // An entry without "name" throws. That ends the scan with "", even if a later
                    // entry would have matched.
                    val name = inputObj.getString("name") ?: ""
                    if ("IDToken1token" == name) {
                        idToken = inputObj.getString("value")
                        break
                    }
                }
            } catch (e: java.lang.Exception) { /* no-op */ }
        }
        return idToken
    }

    /**
     * Fetches the logged-in user's information.
     *
     * @param successCallback Function to handle successful retrieval of [UserInfo].
     * @param errorCallback Function to handle errors during info retrieval.
     * @param onUserNotFound Function to handle cases where no current user is found.
     */
    @JvmStatic
    @JvmOverloads
    fun getUserInfo(
        successCallback: ((UserInfo) -> Unit)? = null,
        errorCallback: ((Exception?) -> Unit)? = null,
        onUserNotFound: ((Exception) -> Unit)? = null
    ) {
        val user = getCurrentUser()
        if (user != null) {
            user.getUserInfo(object : FRListener<UserInfo> {
                override fun onSuccess(res: UserInfo) {
                    // Only a JSONException thrown by successCallback is routed to errorCallback.
                    // Any other exception propagates into the SDK listener.
                    try {
                        successCallback?.invoke(res)
                    } catch (e: JSONException) {
                        "getUserInfo Failed : ${e.message}".logError()
                        errorCallback?.invoke(e)
                    }
                }

                override fun onException(e: Exception?) {
                    "getUserInfo Failed : ${e?.message ?: ""}".logError()
                    errorCallback?.invoke(e)
                }
            })
        } else {
            // With no current user, no request is made and errorCallback is not called. Only
            // onUserNotFound receives this exception.
            val e = RuntimeException("current user is null")
            onUserNotFound?.invoke(e)
        }
    }

    /**
     * Logs out the current authenticated user from the ForgeRock SDK session.
     */
    @JvmStatic
    fun logout() = getCurrentUser()?.logout()

    /**
     * Initializes the ForgeRock SDK with optional configuration options.
     *
     * @param context Android context for SDK initialization.
     * @param options Optional [FROptions] for customizing the SDK behavior.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, options: FROptions? = null) {
        // Must run before collectDeviceProfile, which reads the context stored by the SDK.
        FRAuth.start(context, options)
    }
}
