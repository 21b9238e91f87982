/*
 * Marker annotation with source retention, so it is never visible at runtime.
 */
package com.neo.common.nativelib.minimodules.api

@Retention(AnnotationRetention.SOURCE)
annotation class FlagValue
