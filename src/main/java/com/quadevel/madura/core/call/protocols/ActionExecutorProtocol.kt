/*
 * Runs an ActionType action with optional Bundle data, either returning a nullable typed result or
 * reporting through a generic success/error Callback.
 */
package com.quadevel.madura.core.call.protocols

import android.os.Bundle
import com.quadevel.madura.core.call.models.ActionType

interface ActionExecutorProtocol {
    interface Callback<T, E> {
        fun onSuccess(response: T)
        fun onError(error: E)
    }

    fun <T : Any> execute(actionType: ActionType, data: Bundle?): T?

    fun <T : Any, E : Any> executeAsync(actionType: ActionType, data: Bundle?, callback: Callback<T, E>)
}
