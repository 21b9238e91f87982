/*
 * Wraps a caught exception under a descriptive message, keeping it as the cause.
 */
package com.meltatec.client.android.sdk.backend.communication.exceptions

internal class HttpException(message: String, exception: Exception) : Exception(message, exception)
