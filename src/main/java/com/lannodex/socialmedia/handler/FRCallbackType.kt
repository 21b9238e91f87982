/*
 * Callback kinds the registry serves. Each constant's type string equals its own name and is the
 * key that FRCallbackHandlerRepo uses to find handlers.
 */
package com.lannodex.socialmedia.handler

enum class FRCallbackType(val type: String) {
    SelectIdPCallback("SelectIdPCallback"),
    IdPCallback("IdPCallback"),
    NameCallback("NameCallback"),
    PasswordCallback("PasswordCallback"),
    ChoiceCallback("ChoiceCallback"),
    ConfirmationCallback("ConfirmationCallback"),
    TextOutputCallback("TextOutputCallback"),
    DeviceProfileCallback("DeviceProfileCallback"),
    WebAuthnRegistrationCallback("WebAuthnRegistrationCallback"),
    WebAuthnAuthenticationCallback("WebAuthnAuthenticationCallback"),
    BooleanAttributeInputCallback("BooleanAttributeInputCallback")
}
