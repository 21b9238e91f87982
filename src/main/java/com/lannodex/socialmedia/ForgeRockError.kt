/*
 * An enum with no constants. Each constant would carry a description string and a numeric error
 * code.
 */
package com.lannodex.socialmedia

enum class ForgeRockError(
    val localizedDescription: String,
    val errorCode: Int,
) {
}
