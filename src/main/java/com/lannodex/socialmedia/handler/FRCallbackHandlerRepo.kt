/*
 * Registry that maps callback type names to one handler instance per name. Callers use it to
 * dispatch a ForgeRock callback by the type string found on a node.
 */
package com.lannodex.socialmedia.handler

import com.lannodex.socialmedia.handler.callback.BooleanAttributeInputCallbackHandler
import com.lannodex.socialmedia.handler.callback.ChoiceCallbackHandler
import com.lannodex.socialmedia.handler.callback.ConfirmationCallbackHandler
import com.lannodex.socialmedia.handler.callback.DeviceProfileCallbackHandler
import com.lannodex.socialmedia.handler.callback.IdPCallbackHandler
import com.lannodex.socialmedia.handler.callback.NameCallbackHandler
import com.lannodex.socialmedia.handler.callback.PasswordCallbackHandler
import com.lannodex.socialmedia.handler.callback.SelectIdPCallbackHandler
import com.lannodex.socialmedia.handler.callback.TextOutputCallbackHandler
import com.lannodex.socialmedia.handler.callback.WebAuthnAuthenticationCallbackHandler
import com.lannodex.socialmedia.handler.callback.WebAuthnRegistrationCallbackHandler
import org.forgerock.android.auth.callback.AbstractCallback

object FRCallbackHandlerRepo {
    /**
     * The map is built once when the object is first used, so every lookup of a type shares the
     * same handler instance. There is one entry for each of the eleven FRCallbackType constants,
     * keyed by its type string.
     */
    private val handlers: Map<String, FRCallbackHandler<out AbstractCallback>> = mapOf(
        FRCallbackType.SelectIdPCallback.type to SelectIdPCallbackHandler(),
        FRCallbackType.IdPCallback.type to IdPCallbackHandler(),
        FRCallbackType.TextOutputCallback.type to TextOutputCallbackHandler(),
        FRCallbackType.ConfirmationCallback.type to ConfirmationCallbackHandler(),
        FRCallbackType.NameCallback.type to NameCallbackHandler(),
        FRCallbackType.PasswordCallback.type to PasswordCallbackHandler(),
        FRCallbackType.ChoiceCallback.type to ChoiceCallbackHandler(),
        FRCallbackType.DeviceProfileCallback.type to DeviceProfileCallbackHandler(),
        FRCallbackType.WebAuthnRegistrationCallback.type to WebAuthnRegistrationCallbackHandler(),
        FRCallbackType.WebAuthnAuthenticationCallback.type to WebAuthnAuthenticationCallbackHandler(),
        FRCallbackType.BooleanAttributeInputCallback.type to BooleanAttributeInputCallbackHandler()
    )

    /**
     * The lookup is an exact, case-sensitive key match, so "namecallback" or any unregistered name
     * gives null. The star projection limits callers to members that do not take the callback type
     * C.
     */
    fun getHandler(callbackType: String): FRCallbackHandler<*>? =
        handlers[callbackType]
}
