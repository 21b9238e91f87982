/*
 * An Exception subclass that carries only a message, with no cause.
 */
package com.meltatec.client.android.sdk.core.exceptions

class UnsupportedAPIException(message: String) : Exception(message)
