package com.belvevia.sdk.chat.system

/** The loading states of starting, sending and undoing, taken together. */
enum class CombinedLoadingState { READY, LOADING, ERROR }
