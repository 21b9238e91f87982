/*
 * A marker type with no members; TQMessage holds one or null.
 */
package com.meltatec.client.android.sdk.backend.communication

interface ITransmissionResultListener
