/*
 * Contract for a step that acts on a node's possibly null callback. It returns nothing and signals
 * that it is finished only through onComplete.
 */
package com.lannodex.socialmedia.handler

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.Callback

abstract class FRNodeNextHandler {
    abstract fun handle(
        callback: Callback?,
        requestArray: ReadableArray,
        context: ReactApplicationContext,
        currentNode: Node,
        onComplete: () -> Unit
    )
}
