package com.belvevia.domainmodule.util.validator

/** An address with one @, a name before it and a dotted domain after it. */
class EmailValidator {
    fun isValid(email: String?): Boolean = email != null && EMAIL.matches(email)

    private companion object {
        val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}

/** More than MIN_LENGTH - 1 characters. */
class LengthMoreThanValidator {
    fun isValid(value: String?): Boolean = value != null && value.length >= MIN_LENGTH

    private companion object {
        const val MIN_LENGTH = 8
    }
}

/** At least one lower-case letter, one upper-case letter and one digit. */
class LowerAndUpperCaseLetterAndNumberValidator {
    fun isValid(value: String?): Boolean =
        value != null && value.any(Char::isLowerCase) && value.any(Char::isUpperCase) && value.any(Char::isDigit)
}

/** A password must pass both the length and the character checks. */
class PasswordValidator(
    private val lengthValidator: LengthMoreThanValidator,
    private val characterValidator: LowerAndUpperCaseLetterAndNumberValidator
) {
    fun isValid(password: String?): Boolean =
        lengthValidator.isValid(password) && characterValidator.isValid(password)
}
