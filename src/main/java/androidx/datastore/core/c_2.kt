/*
 * Holds the Throwable passed in as readException and returns it from a().
 */
package androidx.datastore.core

internal class c_2<T>(readException: Throwable) : d_2<T>() {
    private val a: Throwable = readException

    fun a(): Throwable = a
}
