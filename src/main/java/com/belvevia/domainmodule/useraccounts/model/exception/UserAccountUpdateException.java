/*
 * Checked Throwable with no fields or message, marking a failed account update.
 */
package com.belvevia.domainmodule.useraccounts.model.exception;

public class UserAccountUpdateException extends Throwable {
}
