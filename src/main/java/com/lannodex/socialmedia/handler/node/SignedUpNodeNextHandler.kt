/*
 * Node step that reads neither the request nor the node's callbacks and continues the flow at once
 * by calling onNext.
 */
package com.lannodex.socialmedia.handler.node

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.lannodex.socialmedia.handler.FRNodeNextHandler
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.Callback

class SignedUpNodeNextHandler : FRNodeNextHandler() {
    override fun handle(
        callback: Callback?,
        requestArray: ReadableArray,
        context: ReactApplicationContext,
        currentNode: Node,
        onNext: () -> Unit
    ) {
        onNext()
    }
}
