package com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput

import com.belvevia.sdk.chat.chatapi.input.optionsinput.OptionData

/** The options of a single-choice input, in the conversation's order. */
data class SingleOptionInputData(val optionDataList: List<OptionData>)
