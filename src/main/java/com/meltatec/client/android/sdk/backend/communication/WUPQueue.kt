package com.meltatec.client.android.sdk.backend.communication

/**
 * A `TransmissionQueue` of `WupMessage` objects.
 *
 * Whenever a message is taken from the queue and its data should have its properties overridden,
 * session data is appended to it through the `WupMessageBuilder` before it is returned.
 */
internal class WUPQueue(
        private val wupMessageBuilder: WupMessageBuilder,
        capacity: Int) : TransmissionQueue<WupMessage>(capacity) {

    /**
     * Casts the base take() result to the WupMessage type so the override can read its data.
     */
    internal fun callSuperTake() = super.take() as TQMessage<WupMessage> //in order for type Erasure to recognize the generic type properly

    override fun take(): TQMessage<WupMessage> {
        val originalTQMessage: TQMessage<WupMessage> = callSuperTake()

        // Only a non-null message that opts in gets session data, appended in place when taken.
        if (originalTQMessage.data != null) {
            val shouldAppendSessionData: Boolean? = originalTQMessage.data?.shouldOverrideProperties
            if (shouldAppendSessionData == true) {
                wupMessageBuilder.appendSessionData(originalTQMessage.data!!)
            }
        }
        return originalTQMessage
    }
}
