/*
 * Checks a registration request field by field. Every failure is reported to the output callbacks
 * before one combined verdict is returned, so a form can show all errors at once.
 */
package com.belvevia.usecases.register;

import com.belvevia.common.util.StringUtils;
import com.belvevia.domainmodule.util.validator.EmailValidator;
import com.belvevia.domainmodule.util.validator.PasswordValidator;

import javax.inject.Inject;

public class CommonRegistrationRequestValidator {
    private final EmailValidator emailValidator;
    private final PasswordValidator passwordValidator;

    @Inject public CommonRegistrationRequestValidator(EmailValidator emailValidator,
            PasswordValidator passwordValidator) {
        this.emailValidator = emailValidator;
        this.passwordValidator = passwordValidator;
    }

    public boolean isValid(CommonBabylonRegistrationRequest request,
            CommonRegistrationOutput output) {
        boolean emailNotEmpty = StringUtils.isNotBlank(request.getEmail());
        // The email validator runs even on a blank email, but the else-if below then reports only
        // the empty error, never both.
        boolean emailValid = emailValidator.isValid(request.getEmail());
        if (!emailNotEmpty) {
            output.onEmailEmptyError();
        } else if (!emailValid) {
            output.onEmailInvalidError();
        }
        boolean firstNameNotEmpty = StringUtils.isNotBlank(request.getFirstName());
        if (!firstNameNotEmpty) output.onEmptyFirstNameError();

        boolean lastNameNotEmpty = StringUtils.isNotBlank(request.getLastName());
        if (!lastNameNotEmpty) output.onEmptyLastNameError();

        // The password is always checked, and the output has no separate empty-password callback.
        boolean passwordValid = passwordValidator.isValid(request.getPassword());
        if (!passwordValid) output.onPasswordInvalidError();

        // Example: a blank email with valid names and password triggers onEmailEmptyError alone
        // and returns false, because emailNotEmpty is false.
        return emailValid
                && emailNotEmpty
                && firstNameNotEmpty
                && lastNameNotEmpty
                && passwordValid;
    }
}
