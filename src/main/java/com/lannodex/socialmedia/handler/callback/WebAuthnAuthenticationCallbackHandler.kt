/*
 * Bridges the WebAuthn authentication callback to React Native: only the callback's type reaches
 * JS, and submitting input never writes to the callback but always lets the flow advance.
 */
package com.lannodex.socialmedia.handler.callback

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.lannodex.socialmedia.handler.FRCallbackHandler
import com.lannodex.socialmedia.handler.FRCallbackType
import com.lannodex.socialmedia.handler.HandleNextResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.WebAuthnAuthenticationCallback

class WebAuthnAuthenticationCallbackHandler :
    FRCallbackHandler<WebAuthnAuthenticationCallback>(FRCallbackType.WebAuthnAuthenticationCallback) {

    override fun populateMap(
        map: WritableMap,
        callback: WebAuthnAuthenticationCallback
    ) {
        // The type string is the only property placed in the map.
        map.putString("type", callback.type)
    }

    override fun processNext(
        callback: WebAuthnAuthenticationCallback,
        cnt: Int,
        requestArray: ReadableArray,
        identifier: String,
        map: HashMap<String, Any>,
        currentNode: Node,
        context: ReactApplicationContext
    ): HandleNextResult {
        // Every argument is ignored, so the result is NEXT whatever the request array holds.
        return HandleNextResult.NEXT
    }
}
