/*
 * The outcome a callback handler's processNext reports to its caller.
 */
package com.lannodex.socialmedia.handler

enum class HandleNextResult {
    DONE,
    NEXT,
}
