package com.meltatec.client.android.sdk.backend.communication

/**
 * A message waiting in a transmission queue.
 */
class TQMessage<T>(val data: T?, val transmissionResultListener: ITransmissionResultListener?, val isMandatory: Boolean)
