/*
 * Wraps a URL path as an immutable Request, with data-class equality and copy based only on that
 * path.
 */
package com.belvevia.sdk.common.usecase.getpicture

import com.belvevia.domainmodule.usecase.Request
import kotlin.jvm.JvmStatic

data class GetPictureRequest(val urlPath: String) : Request {

    companion object {
        /**
         * Java sees this as a static factory, and it passes the path to the constructor unchanged.
         */
        @JvmStatic
        @Deprecated(
            message = "Use primary constructor",
            replaceWith = ReplaceWith("GetPictureRequest(urlPath)")
        )
        fun create(urlPath: String): GetPictureRequest {
            return GetPictureRequest(urlPath)
        }
    }
}
