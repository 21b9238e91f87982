/*
 * Empty marker interface for use-case result types; it declares no methods.
 */
package com.belvevia.domainmodule.usecase;

public interface Response {

}
