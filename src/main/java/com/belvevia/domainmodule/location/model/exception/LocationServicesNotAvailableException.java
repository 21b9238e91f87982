/*
 * Declares another bare unchecked exception, told apart by its type alone.
 */
package com.belvevia.domainmodule.location.model.exception;

public class LocationServicesNotAvailableException extends RuntimeException {
}
