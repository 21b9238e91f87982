/*
 * Closed set of lifecycle actions; Created is its only case.
 */
package com.belvevia.flow

sealed class LifecycleAction {
  object Created : LifecycleAction()
}
