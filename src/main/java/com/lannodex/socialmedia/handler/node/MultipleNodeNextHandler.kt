/*
 * Applies a batch of request items to one node. Each item is a map carrying an identifier, and it
 * is offered to the handler of every callback in the node. onNext fires once, after all items are
 * done.
 */
package com.lannodex.socialmedia.handler.node

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.lannodex.socialmedia.handler.FRCallbackHandlerRepo
import com.lannodex.socialmedia.handler.FRNodeNextHandler
import com.lannodex.socialmedia.logInfo
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.Callback

class MultipleNodeNextHandler : FRNodeNextHandler() {
    override fun handle(
        callback: Callback?,
        requestArray: ReadableArray,
        context: ReactApplicationContext,
        currentNode: Node,
        onNext: () -> Unit
    ) {
        "====== MultipleNodeNextNextHandler handleNodeNextAction".logInfo()

        // Nested loop: with 2 request items and 3 callbacks, handleNext runs 6 times, with cnt
        // going 0 to 2 for each item, and its results are ignored. An item that is not a HashMap
        // makes the cast throw.
        requestArray.toArrayList()
            .forEach { item ->
                val map = item as HashMap<String, Any>
                // A missing identifier becomes the text "null", because toString on a null value
                // returns it.
                val identifier = map.get("identifier").toString()
                currentNode.callbacks.forEachIndexed { cnt, currentCallback ->
                    "====== nextWithUserCompletion identifier : $identifier , cnt : $cnt".logInfo()

                    val callbackType = currentCallback.type
                    // Callback types with no registered handler are skipped silently.
                    val handler = FRCallbackHandlerRepo.getHandler(callbackType)
                    handler?.handleNext(cnt, requestArray, identifier, map, currentNode, context)
                }
            }

        // Runs even when requestArray is empty or no handler matched.
        onNext()
    }
}
