/*
 * A source whose take yields the next aggregated value of type T.
 */
package com.meltatec.client.android.sdk.backend

interface IAggregator<T> {
    fun take(): T
}
