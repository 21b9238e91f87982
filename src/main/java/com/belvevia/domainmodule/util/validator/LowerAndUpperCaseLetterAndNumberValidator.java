package com.belvevia.domainmodule.util.validator;

/** Lower and upper case letter and number validator. */
public class LowerAndUpperCaseLetterAndNumberValidator {
    public LowerAndUpperCaseLetterAndNumberValidator() {
    }
}
