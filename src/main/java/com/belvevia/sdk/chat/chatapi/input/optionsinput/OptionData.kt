package com.belvevia.sdk.chat.chatapi.input.optionsinput

import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.ChatPlaceType

/**
 * One option of a choice input: [id] is what is sent back, [name] what is shown. A unique choice
 * cannot be combined with others.
 */
data class OptionData(
    val id: String,
    val name: String,
    val isUniqueChoice: Boolean,
    val placeType: ChatPlaceType?,
    val phoneNumber: String?,
    val isPreselected: Boolean
)
