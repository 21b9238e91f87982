/*
 * Turns a JSONArray or JSONObject into MessagePack bytes by walking it recursively. Each convert
 * call makes a fresh packer, packs the root, closes the packer and returns its bytes. packJArray
 * and packJObject call each other for nested containers and hand leaf values to packPrimitive.
 * Each header announces an entry count, so exactly that many values must follow it. Leaf types
 * other than the five that packPrimitive checks abort the whole conversion with an IOException.
 */
package com.meltatec.client.android.sdk.data

import com.meltatec.client.android.sdk.wrappers.MessagePackFactory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.msgpack.core.MessageBufferPacker
import java.io.IOException

internal class JsonToMsgPack(
    private val messagePackFactory: MessagePackFactory
) {
    @Throws(IOException::class, JSONException::class)
    fun convert(data: JSONArray): ByteArray {
        val packer = messagePackFactory.newDefaultBufferPacker()
        packJArray(packer, data)
        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class, JSONException::class)
    fun convert(data: JSONObject): ByteArray {
        val packer = messagePackFactory.newDefaultBufferPacker()
        packJObject(packer, data)
        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class, JSONException::class)
    fun packJArray(packer: MessageBufferPacker, data: JSONArray) {
        // A three-element array writes header 3 and then three packed values, including nils.
        packer.packArrayHeader(data.length())
        for (i in 0 until data.length()) {
            val element = data.opt(i)

            if (element is JSONObject) {
                packJObject(packer, element)
            } else if (element is JSONArray) {
                packJArray(packer, element)
            } else {
                // A null from opt becomes a MessagePack nil instead of reaching packPrimitive.
                element?.let { packPrimitive(packer, it) } ?: packer.packNil()
            }
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun packJObject(packer: MessageBufferPacker, data: JSONObject) {
        // Each counted key is written as a string, immediately followed by its value.
        packer.packMapHeader(data.length())
        for (key in data.keys()) {
            packer.packString(key)
            val value = data[key]
            when (value) {
                is JSONArray -> packJArray(packer, value)
                is JSONObject -> packJObject(packer, value)
                else -> packPrimitive(packer, value)
            }
        }
    }

    @Throws(IOException::class)
    fun packPrimitive(packer: MessageBufferPacker, value: Any) {
        // Only these exact boxed types match, so a Float or BigDecimal falls to the else branch
        // and throws.
        when (value) {
            is String -> packer.packString(value)
            is Int -> packer.packInt(value)
            is Boolean -> packer.packBoolean(value)
            is Double -> packer.packDouble(value)
            is Long -> packer.packLong(value)
            else ->
                throw IOException("Invalid packing value of type ${value.javaClass.name}")
        }
    }
}
