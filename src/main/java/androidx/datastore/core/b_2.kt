/*
 * Holds the Throwable passed in as finalException and returns it from a().
 */
package androidx.datastore.core

internal class b_2<T>(finalException: Throwable) : d_2<T>() {
    private val a: Throwable = finalException

    fun a(): Throwable = a
}
