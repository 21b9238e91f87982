/*
 * Wraps a value so consume() returns it once and then null, while peek() always returns it.
 */
package com.belvevia.flow

data class ConsumableState<T>(
  private val data: T?,
  private var consumedInternal: Boolean = false
) {
  val consumed: Boolean
    get() = consumedInternal

  fun consume(): T? {
    return if (!consumedInternal) {
      consumedInternal = true
      data
    } else {
      null
    }
  }

  fun peek(): T? {
    return data
  }
}
