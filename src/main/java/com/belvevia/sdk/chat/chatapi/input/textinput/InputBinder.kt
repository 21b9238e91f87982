package com.belvevia.sdk.chat.chatapi.input.textinput

import com.belvevia.sdk.chat.system.ChatState

/** Hands one input's data and sender, read from the conversation's state, to its callback. */
interface InputBinder<T> {
    fun bind(inputCallback: T, chatState: ChatState)
}
