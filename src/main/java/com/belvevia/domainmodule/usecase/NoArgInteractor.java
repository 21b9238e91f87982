package com.belvevia.domainmodule.usecase;

import h.d.u0.c_2;

/**
 * Like Interactor, but for use cases that take no request.
 */
public interface NoArgInteractor<OUTPUT extends Output> {

    c_2 execute(OUTPUT output);
}
