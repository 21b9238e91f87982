/*
 * Registration callback that adds email-already-exists and invalid-phone-number cases to the
 * common registration outputs.
 */
package com.belvevia.sdk.auth.usecase.register.babylon;

import com.belvevia.usecases.register.CommonRegistrationOutput;

public interface RegisterWithBabylonOutput extends CommonRegistrationOutput {

    void onEmailAlreadyExists();

    void onInvalidPhoneNumber();

}
