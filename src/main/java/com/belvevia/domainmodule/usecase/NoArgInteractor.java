/*
 * Use-case contract like Interactor, but started with only an Output and no request.
 */
package com.belvevia.domainmodule.usecase;

import io.reactivex.disposables.Disposable;

public interface NoArgInteractor<OUTPUT extends Output> {

    Disposable execute(OUTPUT output);
}
