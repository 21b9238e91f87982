/*
 * Enumerates four token kinds as a fixed set of constants.
 */
package com.belvevia.domainmodule.helpers;

public enum TokenType {
    REFRESH,
    KONG,
    CLINICAL,
    RUBY
}
