/*
 * Declares an empty marker class that @Keep protects from shrinking.
 */
package com.neo.common.nativelib.event;

import androidx.annotation.Keep;

@Keep
public class TinyBackEvent {
}
