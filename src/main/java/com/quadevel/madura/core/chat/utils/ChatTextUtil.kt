/*
 * Builds display text for chat messages by turning inline "@[key]" mention tags into "@Name"
 * spans. It also makes random strings from lowercase letters and digits. Members are looked up by
 * the bracketed key, and tags whose key matches no member stay in the text as typed. A
 * 36-character symbol table is built once when the object is first used.
 */
package com.quadevel.madura.core.chat.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.quadevel.madura.core.chat.data.models.ChatRoomMember
import java.util.Random

internal object ChatTextUtil {

    /**
     * Holds '0' through '9' followed by 'a' through 'z', for 36 characters in total.
     */
    private val symbols: CharArray
    private val random = Random()

    init {
        val tmp = StringBuilder()
        // Numbers
        for (ch in '0'.toInt().until('9'.toInt() + 1)) {
            tmp.append(ch.toChar())
        }
        // Alphabet
        for (alphabet in 'a'.toInt()..'z'.toInt()) {
            tmp.append(alphabet.toChar())
        }
        symbols = tmp.toString().toCharArray()
    }

    fun createChatSpannableText(
        message: String,
        members: Map<String, ChatRoomMember>,
    ): Spannable {
        val spannableString = SpannableStringBuilder()
        val messageLength = message.length
        // Start of the plain text not yet appended
        var textStartIndex = 0
        var tagStartIndex = 0
        var nextTagStartIndex = 0
        var isMentionDetected = false

        for (i in 0 until messageLength) {
            // The i < length-1 guard keeps a trailing '@' from reading past the end. A second "@["
            // inside an open tag is ignored.
            if (!isMentionDetected && i < messageLength - 1 &&
                message[i] == '@' &&
                message[i + 1] == '['
            ) {
                isMentionDetected = true
                tagStartIndex = i
            }

            if (isMentionDetected && message[i] == ']') {
                nextTagStartIndex = i
                isMentionDetected = false
                val extractedEmailId = message.substring(tagStartIndex + 2, nextTagStartIndex)
                val chatRoomMember = members[extractedEmailId]
                // For an unknown key, textStartIndex is not advanced, so the raw tag is emitted
                // later as part of the plain text.
                chatRoomMember?.let {
                    val mentionNameWithAt = SpannableString(
                        "@" + chatRoomMember.user.name,
                    )
                    mentionNameWithAt.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }

                            // Leaving this empty keeps link color and underline off the mention.
                            override fun updateDrawState(ds: TextPaint) {

                                /**
                                 * Overriding this and not calling super removes the default
                                 * link formatting
                                 */
                            }
                        },
                        0,
                        mentionNameWithAt.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    // Skips an empty append when a mention directly follows the previous one or
                    // starts the message.
                    if (textStartIndex != tagStartIndex) {
                        spannableString.append(
                            message.substring(
                                textStartIndex,
                                tagStartIndex,
                            ),
                        )
                    }
                    // Add mention string
                    spannableString.append(mentionNameWithAt)
                    textStartIndex = nextTagStartIndex + 1
                }
            }
        }
        // Appends any plain text after the last resolved mention, including unresolved tags.
        if (textStartIndex < messageLength) {
            spannableString.append(message.substring(textStartIndex, messageLength))
        }
        return spannableString
    }

    /**
     * Picks each character uniformly from symbols with java.util.Random. A length of 0 gives an
     * empty string, and a negative length throws when the array is created.
     */
    fun getRandomString(length: Int): String {
        val buf = CharArray(length)
        for (i in 0 until length) {
            buf[i] = symbols[random.nextInt(symbols.size)]
        }
        return String(buf)
    }
}
