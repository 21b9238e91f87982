package com.belvevia.sdk.chat.entity

/**
 * What choosing an option does besides answering. A location choice needs the place first, so it
 * is not sent when picked.
 */
sealed class Action {
    open val needsDataBeforeSending: Boolean = false

    data class ChooseLocation(val target: Target) : Action() {
        override val needsDataBeforeSending: Boolean = true
    }

    data class Phone(val phoneNumber: String) : Action()
    data class Email(val email: String) : Action()
    data class AppView(val target: AppViewTarget) : Action()
    object Unknown : Action()
}

/** The kind of place a ChooseLocation action looks for. */
enum class Target { HOSPITAL, PHARMACY, EYE_HOSPITAL, STD_CLINIC }

/** The app screen an AppView action opens. */
enum class AppViewTarget { BOOK_CONSULTATION, START_NEW_CHAT, HEALTHCHECK }
