package com.belvevia.domainmodule.util.validator;

/** Length more than validator. */
public class LengthMoreThanValidator {
    public LengthMoreThanValidator() {
    }
}
