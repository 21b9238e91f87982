package com.belvevia.domainmodule.util.validator;

/** Password validator. */
public class PasswordValidator {
    private final LengthMoreThanValidator lengthMoreThanValidator;
    private final LowerAndUpperCaseLetterAndNumberValidator lowerAndUpperCaseLetterAndNumberValidator;

    public PasswordValidator(LengthMoreThanValidator lengthMoreThanValidator, LowerAndUpperCaseLetterAndNumberValidator lowerAndUpperCaseLetterAndNumberValidator) {
        this.lengthMoreThanValidator = lengthMoreThanValidator;
        this.lowerAndUpperCaseLetterAndNumberValidator = lowerAndUpperCaseLetterAndNumberValidator;
    }
}
