/*
 * Chooses which FRNodeNextHandler drives the next step of an authentication node. For normal
 * nodes, a null request array or one that isEmpty reports as empty gets a single-node handler, and
 * anything else gets a multiple-node handler. Special nodes are recognised only from a
 * TextOutputCallback whose trimmed message matches the signed-up text. Every other callback or
 * message yields null.
 */
package com.lannodex.socialmedia.handler

import com.facebook.react.bridge.ReadableArray
import com.lannodex.socialmedia.handler.node.MultipleNodeNextHandler
import com.lannodex.socialmedia.handler.node.SignedUpNodeNextHandler
import com.lannodex.socialmedia.handler.node.SingleNodeNextHandler
import com.lannodex.socialmedia.isEmpty
import com.lannodex.socialmedia.logMessage
import com.lannodex.socialmedia.selectAuthTypeMessage
import com.lannodex.socialmedia.signedUpMessage
import org.forgerock.android.auth.callback.Callback
import org.forgerock.android.auth.callback.TextOutputCallback

object FRNodeNextHandlerFactory {

    /**
     * Null and empty are treated the same, so a caller that passes no answers at all still gets a
     * single-node handler.
     */
    private fun isSingleNode(requestArray: ReadableArray?): Boolean {
        return requestArray == null || requestArray.isEmpty()
    }

    fun createNormalNodeHandler(requestArray: ReadableArray?): FRNodeNextHandler {
        // apply only logs the Boolean and returns it unchanged.
        val isSingleNode = isSingleNode(requestArray).apply {
            logMessage("====== createFRNormalNodeHandler requestArray : $this")
        }

        return if (isSingleNode) SingleNodeNextHandler() else MultipleNodeNextHandler()
    }

    fun createSpecialNodeHandler(callback: Callback): FRNodeNextHandler? {
        logMessage("====== createFRSpecialNodeHandler callback : $callback")
    
        return if (callback is TextOutputCallback) {
            // Trimming lets a message with stray surrounding whitespace still match, and the
            // comparisons below also ignore case.
            val message = callback.message.trim()
            when {
                callback.signedUpMessage().equals(message, ignoreCase = true) -> {
                    logMessage("====== createFRSpecialNodeHandler TextOutputCallback Signed Up Successfully")
                    SignedUpNodeNextHandler()
                }
                // The select-auth-type message is recognised and logged, but like any other text
                // it yields no handler.
                callback.selectAuthTypeMessage().equals(message, ignoreCase = true) -> {
                    logMessage("====== createFRSpecialNodeHandler TextOutputCallback Select AuthType")
                    null
                }
                else -> {
                    logMessage("====== createFRSpecialNodeHandler TextOutputCallback other")
                    null
                }
            }
        } else {
            logMessage("====== createFRSpecialNodeHandler other")
            null
        }
    }
    
}
