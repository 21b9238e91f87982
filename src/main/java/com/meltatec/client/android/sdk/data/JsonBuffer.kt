/*
 * Holds a FIFO (first in, first out) list of arbitrary values that drops its oldest entries
 * whenever it grows past maxSize, where a maxSize of zero means no cap. Every public member locks
 * on the instance. get drains the list into a JSONArray, while peek copies it and leaves it
 * intact.
 */
package com.meltatec.client.android.sdk.data

import org.json.JSONArray
import java.util.LinkedList

class JsonBuffer(private var maxSize: Int = 0) {

    private val internalList: LinkedList<Any> = LinkedList()

    private fun trimToSize() {
        // Removes from the head, so with maxSize 3 and five items the two oldest go.
        while (maxSize != 0 && size > maxSize) {
            internalList.remove()
        }
    }

    @Synchronized
    fun add(element: Any): Boolean {
        return internalList.add(element).also {
            trimToSize()
        }
    }

    @Synchronized
    fun addAll(c: Collection<Any>) {
        internalList.addAll(c)
        trimToSize()
    }

    @Synchronized
    fun clear() {
        internalList.clear()
    }

    @Synchronized
    fun get(): JSONArray {
        // Copies first and then clears, so the caller takes ownership of everything buffered.
        val result = JSONArray(internalList)
        clear()
        return result
    }

    @Synchronized
    fun getMaxSize(): Int {
        return maxSize
    }

    @Synchronized
    fun setMaxSize(maxSize: Int) {
        this.maxSize = maxSize
        trimToSize()
    }

    @get:Synchronized
    val size: Int
        get() = internalList.size

    @Synchronized
    fun isEmpty(): Boolean {
        return size == 0
    }

    @Synchronized
    fun peek(): JSONArray {
        return JSONArray(internalList)
    }

    @Synchronized
    fun toCollection(): Collection<Any> {
        // Returns the live list itself, so later changes show through.
        return internalList
    }
}
