package com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput

import com.belvevia.sdk.chat.chatapi.input.optionsinput.OptionData

/** The options of a multiple-choice input, in the conversation's order. */
data class MultiOptionInputData(val optionDataList: List<OptionData>)
