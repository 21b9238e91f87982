package com.belvevia.sdk.healthrecords.domain.triage.model

/** What the patient is asked to do after a triage outcome. */
sealed class CallToAction(val label: String) {

    object NoAction : CallToAction("")

    class Phone(label: String, val number: String) : CallToAction(label)

    class Location(label: String, val placeType: PlaceType) : CallToAction(label) {
        enum class PlaceType { HOSPITAL, PHARMACY, EYE_HOSPITAL, STD_CLINIC }
    }

    class AppView(label: String, val view: View) : CallToAction(label) {
        enum class View { BOOK_CONSULTATION, START_NEW_CHAT, HEALTHCHECK }
    }
}
