/*
 * Logging contract with one method per severity, each taking a tag, a message and an optional
 * throwable.
 */
package com.twilio.live.player.internal

interface Logger {
   fun d(tag:String,message:String, throwable: Throwable? = null)
   fun i(tag:String,message:String, throwable: Throwable? = null)
   fun w(tag:String,message:String, throwable: Throwable? = null)
   fun e(tag:String,message:String, throwable: Throwable? = null)
}
