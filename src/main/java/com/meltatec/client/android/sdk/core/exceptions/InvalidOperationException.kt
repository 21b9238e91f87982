/*
 * Thrown by MeltaTecClient when a call doesn't fit the current state.
 */
package com.meltatec.client.android.sdk.core.exceptions

class InvalidOperationException(message: String) : Exception(message)
