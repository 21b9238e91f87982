/*
 * Connects React Native to ForgeRock authentication trees, biometric journeys, identity-provider
 * sign-in and session helpers. A tree login starts in authenticateWithTree, which stores the JS
 * callback. Each node the SDK returns goes to handleCallbackReceived, which either lets a special
 * handler answer it and advance the tree on its own, or packs the node's callbacks into a map for
 * JS, which replies through nextWithUserCompletion. The current node and the JS callback are
 * shared mutable state. nextWithUserCompletion needs a node from an earlier step, and
 * handleSuccess or handleException end the flow by invoking the callback and clearing both.
 */
package com.lannodex

import android.content.Intent
import androidx.biometric.BiometricManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.lannodex.biometric.BiometricAction
import com.lannodex.biometric.BiometricDetectUtils
import com.lannodex.biometric.NeoRequestInterceptor
import com.lannodex.biometric.journey.LoginJourney
import com.lannodex.biometric.journey.RegisterJourney
import com.lannodex.common.interceptor.NeoIdentityInterceptor
import com.lannodex.socialmedia.ForgeRockErrorResponse
import com.lannodex.socialmedia.ForgeRockIdpPageFinishChecker
import com.lannodex.socialmedia.ForgeRockManager
import com.lannodex.socialmedia.ForgeRockUtils
import com.lannodex.socialmedia.logError
import com.lannodex.socialmedia.logInfo
import com.lannodex.socialmedia.toIdPHandler
import com.lannodex.socialmedia.transformLoginMessageJson
import com.lannodex.socialmedia.handler.FRCallbackHandlerRepo
import com.lannodex.socialmedia.handler.FRNodeNextHandlerFactory
import com.lannodex.socialmedia.handler.page.IdpActivity
import org.forgerock.android.auth.FRAccountUtils
import org.forgerock.android.auth.FRListener
import org.forgerock.android.auth.FRSession
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.NodeListener
import org.forgerock.android.auth.RequestInterceptorRegistry
import org.forgerock.android.auth.callback.IdPCallback
import org.forgerock.android.auth.exception.ApiException
import org.json.JSONObject

class ForgeRockModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    var context: ReactApplicationContext = context
    /**
     * Replaced by each authenticateWithTree and nextWithUserCompletion call. A React Native
     * Callback may be invoked only once, so every tree step needs a fresh one from JS.
     */
    var reactNativeCallback: Callback? = null
    /**
     * The same instance is registered at construction and later reset or reconfigured by
     * frAuthStart and frAuthStartWithConfig.
     */
    private val identityInterceptor = NeoIdentityInterceptor()
    /**
     * Set by handleCallbackReceived and cleared when the tree ends. Readers use !!, so calling
     * nextWithUserCompletion or IdP sign-in before any node has arrived throws.
     */
    var currentNode: Node? = null

    init {
        // Registered at construction, so requests made by the SDK calls below pass through both
        // interceptors.
        RequestInterceptorRegistry.getInstance().register(NeoRequestInterceptor(), identityInterceptor)
    }

    private fun finishIdpActivity() {
        IdpActivity.finishActivity()
    }

    override fun getName(): String {
        return FORGEROCK_MODULE
    }

    private fun clearReactNativeCallback() {
        reactNativeCallback = null
    }

    private fun clearNode() {
        currentNode = null
    }

    private fun updateReactNativeCallback(cb: Callback) {
        reactNativeCallback = cb
    }

    /**
     * Builds one map per callback that has a registered handler. Keys are the type plus the
     * position, so repeated types stay distinct: a type T at positions 0 and 2 gives "T0" and
     * "T2". LinkedHashMap keeps callback order. Unhandled types are only logged, so positions can
     * have gaps.
     */
    private fun handleCallbacks(): LinkedHashMap<String, WritableMap> {
        val result = LinkedHashMap<String, WritableMap>()
        val node = currentNode!!

        node.callbacks.forEachIndexed { index, callback ->
            logInfo("====== handleCallbacks : callback type : ${callback.type} , cnt : $index")
            val map = Arguments.createMap()

            val localCallbackHandler = FRCallbackHandlerRepo.getHandler(callback.type)
            if (localCallbackHandler != null) {
                localCallbackHandler.handleCallback(map, currentNode!!)
                result[callback.type + index] = map
            } else {
                logError("====== handleCallbacks : other callback type : ${callback.type}")
            }
        }

        return result
    }


    /**
     * Does not sign in directly. It installs a handler that IdpActivity calls with its fragment,
     * then starts that activity. When the handler runs, currentNode must hold an IdPCallback.
     */
    private fun loginWithIdpWithPage(promise: Promise) {
        val activity = context.currentActivity
        if (activity != null) {
            IdpActivity.fragmentSignInHandler = { fragment, fragmentActivity ->
                val node = currentNode!!

                val idpCallback = node.getCallback(IdPCallback::class.java)
                idpCallback.signIn(fragment, idpCallback.toIdPHandler(), object :
                    FRListener<Void> {
                    override fun onSuccess(p0: Void?) {
                        val token = ForgeRockManager.extractIdToken(idpCallback);
                        logInfo("====== idpSignOn onSuccess token received : ${token.isNotEmpty()}")

                        finishIdpActivity()
                        val resultMap = Arguments.createMap()
                        // An empty token still resolves, but with an empty map, so JS must check
                        // for the "token" key.
                        if (token.isNotEmpty()) {
                            resultMap.putString("token", token)
                        }
                        promise.resolve(resultMap)
                    }

                    override fun onException(p0: java.lang.Exception) {
                        p0.printStackTrace()
                        logError("====== idpSignOn onException : ${p0.message}")
                        finishIdpActivity()

                        val message = transformLoginMessageJson(p0)
                        logInfo("====== idpSignOn transformLoginMessageJson message : $message")

                        // The activity is closed first, and the rejection is delayed until the
                        // checker reports that the page has finished.
                        ForgeRockIdpPageFinishChecker().runWhenFinished {
                            logInfo("====== idpSignOn reject")
                            promise.reject("-1", message, p0)
                        }
                    }
                })
                true
            }
            activity.startActivity(Intent(activity, IdpActivity::class.java))
        } else {
            logError("====== idpSignOn failed : main activity is null")
            // Without a foreground activity, the promise is rejected at once and no sign-in
            // handler is installed.
            promise.reject("-1", "main activity is null")
        }

    }

    @Deprecated(
        message = "failed when try the second sign-in",
        replaceWith = ReplaceWith("loginWithIdpWithPage()")
    )
    private fun loginWithIdpWithNoPage(promise: Promise) {
        val node = currentNode!!
        val idpCallback = node.getCallback(IdPCallback::class.java)
        idpCallback.signIn(null, object : FRListener<Void> {
            override fun onSuccess(p0: Void?) {
                logInfo("====== idpSignOn onSuccess")
                promise.resolve(Arguments.createMap())
            }

            override fun onException(p0: Exception) {
                logError("====== idpSignOn onException : ${p0.message}")
                promise.reject(p0)
            }
        })

    }

    /**
     * Only the first callback of the node decides whether a special handler applies.
     */
    private fun handleCallbackReceived(node: Node) {
        currentNode = node
        val callback = node.callbacks.first()

        // While no special callback type, combine the normal callbacks and return them to React Native
        val specialNodeHandler = FRNodeNextHandlerFactory.createSpecialNodeHandler(callback)
        if (specialNodeHandler != null) {
            val params = Arguments.createArray()
            // When the special handler runs its block, node.next submits the node. Its listener
            // loops back here, so special nodes are chained without a round trip to JS until a
            // normal node, success or failure occurs.
            specialNodeHandler.handle(callback, params, context, node) {
                node.next(context, object : NodeListener<FRSession?> {
                    override fun onSuccess(p0: FRSession?) {
                        handleSuccess(p0!!)
                    }

                    override fun onException(p0: Exception?) {
                        handleException(p0)
                    }

                    override fun onCallbackReceived(p0: Node?) {
                        handleCallbackReceived(p0!!)
                    }
                })
            }
        } else {
            val map = handleCallbacks()

            val cbResult = Arguments.createMap()

            // Result shape for keys "T0" and "U1": {T0:{...}, U1:{...},
            // indexArray:{indexArr:["T0","U1"]}}. The array lets JS read the keys in order.
            val indexArray = Arguments.createMap()
            val indexArr = Arguments.createArray()
            map.keys.toTypedArray().forEach {
                cbResult.putMap(it, map[it])
                indexArr.pushString(it)
            }

            indexArray.putArray("indexArr", indexArr)
            cbResult.putMap("indexArray", indexArray)

            // This uses the callback stored by the call that started this step. Afterwards JS must
            // answer through nextWithUserCompletion with a new callback.
            reactNativeCallback!!.invoke(cbResult)
        }
    }


    /**
     * Reports the session token as accessToken, with indexArray and email set to empty strings. It
     * then clears the callback and node, so the flow cannot be continued.
     */
    private fun handleSuccess(result: FRSession) {
        logInfo("====== treeLogin onSuccess : $result")
        finishIdpActivity()

        val cbResult = Arguments.createMap()
        cbResult.putString("accessToken", result.sessionToken.value)
        cbResult.putString("indexArray", "")
        cbResult.putString("email", "")
        reactNativeCallback!!.invoke(cbResult)
        clearReactNativeCallback()
        clearNode()
    }

    private fun handleException(e: java.lang.Exception?) {
        logError("====== treeLogin onException : ${e?.message}")
        finishIdpActivity()

        // For an ApiException, the HTTP status code becomes the code. Any other failure, including
        // a null exception, gets "-1". The message fills message, description and detail, or ""
        // when it is null.
        val errMsg = if (e is ApiException) {
            ForgeRockErrorResponse.errorJson(
                code = e.statusCode.toString(),
                message = e.message ?: "",
                description = e.message ?: "",
                detail = e.message ?: "",
            )
        } else {
            ForgeRockErrorResponse.errorJson(
                code = "-1",
                message = e?.message ?: "",
                description = e?.message ?: "",
                detail = e?.message ?: "",
            )
        }

        val errMsgJson = JSONObject()
        // Sent as {"error": {...}}. The safe call skips delivery when no callback is stored.
        errMsgJson.put("error", JSONObject(errMsg))
        reactNativeCallback?.invoke(ForgeRockUtils.toWritableMap(errMsgJson))
        clearReactNativeCallback()
        clearNode()
    }

    /**
     * Biometric journeys report through their own Promise and do not touch currentNode or
     * reactNativeCallback.
     */
    @ReactMethod
    fun loginBiometric(promise: Promise) {
        val action = LoginJourney()
        action.startJourney(context, BiometricAction.LOGIN, promise)
    }

    @ReactMethod
    fun registerBiometric(promise: Promise) {
        val action = RegisterJourney()
        action.startJourney(context, BiometricAction.REGISTER, promise)
    }

    @ReactMethod
    fun loginWithIdP(promise: Promise) {
        logInfo("====== loginWithIdP")
        loginWithIdpWithPage(promise)
    }

    /**
     * The callback is stored before authenticate starts so that all three listener paths can reach
     * it.
     */
    @ReactMethod
    fun authenticateWithTree(tree: String, cb: Callback) {
        logInfo("====== authenticateWithTree : $tree")
        try {
            updateReactNativeCallback(cb)
            FRSession.authenticate(context, tree, object : NodeListener<FRSession?> {
                override fun onSuccess(p0: FRSession?) {
                    handleSuccess(p0!!)
                }

                override fun onException(p0: Exception?) {
                    handleException(p0)
                }

                override fun onCallbackReceived(p0: Node?) {
                    handleCallbackReceived(p0!!)
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by authenticate land here. JS then receives
            // (error string, null) instead of the map form built by handleException.
            logInfo("====== authenticateWithTree error : ${e.message}")
            cb.invoke(e.toString(), null)
        }
    }

    /**
     * The handler is built from the JS answers and given the stored node. When it runs its block,
     * next submits the node, and the outcome goes through the same three handlers as in
     * authenticateWithTree.
     */
    @ReactMethod
    fun nextWithUserCompletion(requestArray: ReadableArray, cb: Callback) {
        updateReactNativeCallback(cb)
        val handler = FRNodeNextHandlerFactory.createNormalNodeHandler(requestArray)
        handler.handle(null, requestArray, context, currentNode!!) {
            currentNode!!.next(context, object : NodeListener<FRSession?> {
                override fun onSuccess(p0: FRSession?) {
                    handleSuccess(p0!!)
                }

                override fun onException(p0: Exception?) {
                    handleException(p0)
                }

                override fun onCallbackReceived(p0: Node?) {
                    handleCallbackReceived(p0!!)
                }
            })
        }
    }


    @ReactMethod
    fun biometricState(promise: Promise) {
        // Outcome table: an unsupported SDK rejects with "1102". State 0 rejects with "1103" when
        // the key check fails, and otherwise resolves {"type":"biometrics"}. State 11 rejects with
        // "1104", and any other state rejects with "1102". All rejections carry an empty message.
        if (!BiometricDetectUtils.isSdkSupported()) {
            promise.reject(1102.toString(), "")
            return
        }

        val authenticateState = BiometricManager.from(context).canAuthenticate()
        if (authenticateState == 0) {
            if (BiometricDetectUtils.isKeyInvalidated()) {
                promise.reject(1103.toString(), "")
            } else {
                val resultMap = Arguments.createMap()
                resultMap.putString("type", "biometrics")
                promise.resolve(resultMap)
            }
        } else {
            promise.reject((if (authenticateState == 11) 1104 else 1102).toString(), "")
        }
    }

    @ReactMethod
    fun syncTokenID(token: String) {
        // Stored in the companion, so it is shared by every module instance and read through
        // getToken.
        tokenID = token
    }

    @ReactMethod
    fun frAuthStart() {
        logInfo("frAuthStart")
        // The interceptor is reset or reconfigured before initialize, so requests made during
        // initialization already see its state.
        identityInterceptor.reset()
        ForgeRockManager.initialize(context)
    }

    @ReactMethod
    fun frAuthStartWithConfig(configJson: String) {
        logInfo("frAuthStartWithConfig configJson : $configJson")
        identityInterceptor.updateConfig(configJson)
        ForgeRockManager.initialize(context)
    }


    @ReactMethod
    fun getUserInfo(promise: Promise) {
        logInfo("====== getUserInfo")
        // Resolves with the raw user info converted to a map. Both failure paths reject with code
        // "error".
        ForgeRockManager.getUserInfo({ userInfo ->
            promise.resolve(ForgeRockUtils.toWritableMap(userInfo.raw))
        }, { e -> promise.reject("error", e?.message ?: "", e) }, { e ->
            promise.reject("error", e?.message ?: "", e)
        })
    }

    @ReactMethod
    fun getDeviceInformation(promise: Promise) {
        logInfo("====== getDeviceInformation")
        ForgeRockManager.collectDeviceProfile({
            // The collected profile is passed to JS as its string form.
            promise.resolve(it.toString())
        }, { e -> promise.reject("error", e?.message ?: "", e) })
    }

    @ReactMethod
    fun unRegisterBiometric() {
        FRAccountUtils.a.a(context)
    }

    @ReactMethod
    fun performUserLogout() {
        logInfo("performUserLogout")
        // Only the SDK session and tokenID are cleared. currentNode and reactNativeCallback keep
        // any value left from an unfinished tree.
        ForgeRockManager.logout()
        tokenID = null
    }

    companion object {
        const val FORGEROCK_MODULE = "ForgeRockModule"
        private var tokenID: String? = null

        fun getToken() = tokenID;
    }
}
