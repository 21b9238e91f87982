/*
 * Declares the callback-style auth calls. Each one starts work at once, reports what comes of it
 * through the output object passed in, and returns a Disposable for the caller to keep.
 */
package com.belvevia.sdk.auth;

import com.belvevia.sdk.auth.usecase.checkloggedinstatus.CheckUserLoggedInStatusOutput;
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginWithJwtOutput;
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginWithJwtRequest;
import com.belvevia.sdk.auth.usecase.loginaspartner.RegisterWithJwtOutput;
import com.belvevia.sdk.auth.usecase.loginaspartner.RegisterWithJwtRequest;
import com.belvevia.usecases.auth.SdkLogoutOutput;

import io.reactivex.disposables.Disposable;

/** The auth SDK's API: sessions opened with a partner's JWT, the logged-in status, and logout. */
public interface BabylonAuthApi {
    Disposable loginWithJwt(LoginWithJwtRequest request, LoginWithJwtOutput output);

    Disposable registerWithJwt(RegisterWithJwtRequest request, RegisterWithJwtOutput output);

    /**
     * Takes no request: the answer arrives only through the output, as its logged-in or
     * not-logged-in callback, or as its error callback.
     */
    Disposable checkUserLoggedInStatus(CheckUserLoggedInStatusOutput output);

    Disposable logout(SdkLogoutOutput output);
}
