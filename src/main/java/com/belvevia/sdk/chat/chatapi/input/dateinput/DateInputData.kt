package com.belvevia.sdk.chat.chatapi.input.dateinput

import java.util.Date

/** What a date input starts from: an optional preselected date. */
data class DateInputData(val date: Date?)
