/*
 * An empty class; d1 creates and hands out instances of it.
 */
package com.google.android.gms.internal.auth;

final class c1_2 {
}
