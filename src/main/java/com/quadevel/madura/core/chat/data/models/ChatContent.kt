/*
 * Base class holding mutable message text, open so typed content classes can extend it.
 */
package com.quadevel.madura.core.chat.data.models

open class ChatContent(
    var message: String,
)
