/*
 * Base class for handlers that each serve one ForgeRock callback type on a Node. The subclass's
 * generic argument names the callback class, and that class is read reflectively to fetch the
 * matching callback from the node. handleCallback passes that callback to populateMap, which fills
 * a WritableMap for the React side. handleNext passes it to processNext along with the request
 * array, identifier and counter, and returns the HandleNextResult unchanged.
 */
package com.lannodex.socialmedia.handler

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson
import com.lannodex.socialmedia.logDebug
import com.lannodex.socialmedia.logError
import com.lannodex.socialmedia.logMessage
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.Callback
import java.lang.reflect.ParameterizedType

abstract class FRCallbackHandler<C : Callback>(private val callbackType: FRCallbackType) {
    private val handlerName: String = this::class.java.simpleName

    @Suppress("UNCHECKED_CAST")
    private fun getCallbackClass(): Class<C> {
        // Reflection holds only when the concrete handler directly extends this class with a
        // concrete type, such as FRCallbackHandler<NameCallback>, which yields NameCallback. A
        // deeper subclass or a type variable makes either cast throw ClassCastException. The
        // lookup runs again on every call.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        return (type as Class<C>).also {
            "====== getCurrentCallbackType : $it".logMessage()
        }
    }

    fun isIdentifierEqual(
        identifier: String,
        cnt: Int,
        callbackType: String
    ): Boolean {
        // An identifier matches when it is the callback type name followed by the counter, so
        // "NameCallback" with cnt 2 matches only "NameCallback2". This parameter shadows the
        // constructor property of the same name.
        val isEquals = identifier == "${callbackType}${cnt}"
        "isCallbackIdentifierEqual -> identifier : ${identifier} , cnt : ${cnt} , callbackType : ${callbackType}".logDebug()
        return isEquals
    }

    fun handleCallback(
        map: WritableMap,
        currentNode: Node
    ) {
        val callback = currentNode.getCallback(getCallbackClass())
        "====== onHandleCallback callback : $callback".logDebug()
        populateMap(map, callback)
    }

    fun handleNext(
        cnt: Int,
        requestArray: ReadableArray,
        identifier: String,
        map: HashMap<String, Any>,
        currentNode: Node,
        context: ReactApplicationContext
    ): HandleNextResult {
        "====== handleNext : ${getCallbackClass()} , identifier : $identifier".logDebug()
        "====== handleNext : ${getCallbackClass()} , map : ${Gson().toJson(map)}".logDebug()

        // The callback is looked up again from the node here rather than reused from
        // handleCallback.
        val callback = currentNode.getCallback(getCallbackClass())
        "====== onHandleNext callback : $callback".logDebug()
        return processNext(callback, cnt, requestArray, identifier, map, currentNode, context)
    }

    protected abstract fun populateMap(map: WritableMap, callback: C)

    protected abstract fun processNext(
        callback: C,
        cnt: Int,
        requestArray: ReadableArray,
        identifier: String,
        map: HashMap<String, Any>,
        currentNode: Node,
        context: ReactApplicationContext
    ): HandleNextResult

    protected fun parseSelectIndex(value: Any?): Int =
        try {
            // Numbers are truncated, so 2.7 gives 2, and "3" gives 3. Null or other types give 0,
            // as does any string that fails to parse, so such input selects the same as index 0.
            when (value) {
                is Number -> value.toInt()
                is String -> value.toInt()
                else -> 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "====== ChoiceCallbackHandler parseSelectIndex error : ${e.message}".logError()
            0
        }

    companion object
}
