/*
 * Gives each call its own new default MessagePack buffer packer, so no packer state is shared.
 */
package com.meltatec.client.android.sdk.wrappers

import org.msgpack.core.MessageBufferPacker
import org.msgpack.core.MessagePack

internal class MessagePackFactory {
    fun newDefaultBufferPacker(): MessageBufferPacker = MessagePack.newDefaultBufferPacker()
}
