/*
 * A bounded deque of TQMessage wrappers. When the deque is full, offer makes room by dropping the
 * oldest message at the head, whereas offerFirst refuses the new message. createMessage only wraps
 * the data with an optional result listener and a mandatory flag, without queueing it.
 */
package com.meltatec.client.android.sdk.backend.communication

import com.meltatec.client.android.sdk.core.logging.Log
import java.util.concurrent.LinkedBlockingDeque

open class TransmissionQueue<TItem>(capacity: Int) : LinkedBlockingDeque<TQMessage<TItem>>(capacity) {
    fun createMessage(data: TItem, transmissionResultObserver: ITransmissionResultListener?, isMandatory: Boolean): TQMessage<TItem> {
        return TQMessage(data, transmissionResultObserver, isMandatory)
    }

    // Call the superclass versions of offer and offerFirst, bypassing the overrides below.
    internal fun callSuperOffer(message: TQMessage<TItem>): Boolean {
        return super.offer(message)
    }

    internal fun callSuperOfferFirst(message: TQMessage<TItem>): Boolean {
        return super.offerFirst(message)
    }

    override fun contains(element: TQMessage<TItem>?): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun offer(message: TQMessage<TItem>): Boolean {
        if (remainingCapacity() <= 0) {
            Log.logger.error("Buffer overflow, discarding oldest message")
            // Example: with capacity 3 holding A, B, C, offer(D) removes A and leaves B, C, D.
            removeFirst()
        }

        // The capacity check and the eviction are separate calls, so another thread filling the
        // freed slot can still make this return false.
        return callSuperOffer(message)
    }

    override fun offerFirst(message: TQMessage<TItem>): Boolean {
        if (remainingCapacity() <= 0) {
            Log.logger.error("Buffer overflow, discarding oldest message")
            // When the deque is full, it is left unchanged and the new message is not queued.
            return false
        }
        return callSuperOfferFirst(message)
    }

    override fun remove(element: TQMessage<TItem>?): Boolean {
        return super.remove(element)
    }
}
