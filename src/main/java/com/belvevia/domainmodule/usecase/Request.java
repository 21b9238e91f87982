package com.belvevia.domainmodule.usecase;

/**
 * These should be POJOs, with constructors taking ALL required parameters to perform.
 */
public interface Request {

}
