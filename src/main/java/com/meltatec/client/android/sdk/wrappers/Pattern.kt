/*
 * Reports whether a regex matches any part of a string: match("abc123", "\\d+") is true, because
 * find() needs no full match.
 */
package com.meltatec.client.android.sdk.wrappers

internal class Pattern {
    fun match(string: String, regex: String) =
        java.util.regex.Pattern.compile(regex)
            .matcher(string)
            .find()
}
