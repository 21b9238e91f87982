/*
 * Bridges JavaScript calls to the SDK's auth API through a single React Native method, execute,
 * which picks one of four operations from a method-type string: register, log in with a JWT, check
 * login status and log out. Each operation reads its inputs from the JavaScript map converted to a
 * Bundle, calls the SDK asynchronously and settles the caller's promise from the SDK callback.
 * Success resolves with a fixed message, and errors reject with a short code string such as
 * "NetworkError". The auth API instance is fetched from BabylonAuthSdk on each call rather than at
 * construction.
 */
package com.galnotia.pulse.library.babylon.auth;

import android.os.Bundle;

import com.belvevia.domainmodule.gateway.exceptions.NetworkException;
import com.belvevia.domainmodule.onboarding.model.exception.JwtRegistrationField;
import com.belvevia.domainmodule.patients.model.Gender;
import com.belvevia.sdk.auth.BabylonAuthApi;
import com.belvevia.sdk.auth.BabylonAuthSdk;
import com.belvevia.sdk.auth.usecase.checkloggedinstatus.CheckUserLoggedInStatusOutput;
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginWithJwtOutput;
import com.belvevia.sdk.auth.usecase.loginaspartner.LoginWithJwtRequest;
import com.belvevia.sdk.auth.usecase.loginaspartner.RegisterWithJwtOutput;
import com.belvevia.sdk.auth.usecase.loginaspartner.RegisterWithJwtRequest;
import com.belvevia.usecases.auth.SdkLogoutOutput;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * React Native module whose promises resolve with fixed message strings, so JavaScript learns the
 * outcome from the resolved text or from the rejection code, not from SDK data.
 */
public class RNChatbotAuthModule extends ReactContextBaseJavaModule {

    /**
     * Filled when a call needs it: checkUserLoggedInStatus and logout fetch it from BabylonAuthSdk
     * first, so the module can be built before the SDK is initialised.
     */
    private BabylonAuthApi babylonAuthApi;

    public RNChatbotAuthModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * JavaScript reaches this module as NativeModules.RNChatbotBridgeExample.
     */
    @Override
    public String getName() {
        return "RNChatbotBridgeExample";
    }

    /**
     * Both login states resolve the promise, so JavaScript must compare the resolved text to tell
     * them apart; only an unknown SDK error rejects, with code "UnknownError".
     */
    private void checkUserLoggedInStatus(Promise promise) {
        babylonAuthApi = BabylonAuthSdk.getApiInstance();
        babylonAuthApi.checkUserLoggedInStatus(new CheckUserLoggedInStatusOutput() {
            @Override
            public void onUserNotLoggedIn() {
                promise.resolve("User not logged in");
            }

            @Override
            public void onUserLoggedIn() {
                promise.resolve("User already logged in");
            }

            @Override
            public void onUnknownError(@NotNull Throwable error) {
                promise.reject("UnknownError", error);
            }
        });
    }

    /**
     * Sends the "jwtToken" value from the map to the SDK. On success the user id that the SDK
     * returns is dropped and only a fixed message is resolved. Failures reject with
     * "NetworkError", "InvalidCredentialsError" or "UnknownError".
     */
    private void loginUser(ReadableMap data, Promise promise) {
        String jwtToken;
        Bundle initData = Arguments.toBundle(data);
        jwtToken = initData.getString("jwtToken");

        LoginWithJwtRequest loginRequest = new LoginWithJwtRequest(jwtToken);
        BabylonAuthSdk.getApiInstance().loginWithJwt(
                loginRequest, new LoginWithJwtOutput() {
                    @Override
                    public void onLoginSuccess(@NotNull String userId) {
                        promise.resolve("Login successful");
                    }

                    @Override
                    public void onNetworkError(@NotNull NetworkException error) {
                        promise.reject("NetworkError", error);
                    }

                    @Override
                    public void onInvalidCredentials() {
                        promise.reject("InvalidCredentialsError", "Invalid Credential Error");

                    }

                    @Override
                    public void onUnknownError(@NotNull Throwable error) {
                        promise.reject("UnknownError", error);
                    }
                });
    }

    /**
     * Logs the SDK user out and maps the SDK outcome onto the promise: a success resolves, and a
     * network or unknown error rejects with its code.
     */
    private void logout(Promise promise) {
        babylonAuthApi = BabylonAuthSdk.getApiInstance();
        if (babylonAuthApi != null) {
            babylonAuthApi.logout(new SdkLogoutOutput() {
                @Override
                public void onLogoutSuccess(@NotNull String message) {
                    promise.resolve("Logout successful");
                }

                @Override
                public void onNetworkError(@NotNull NetworkException error) {
                    promise.reject("NetworkError", error);
                }

                @Override
                public void onUnknownError(@NotNull Throwable error) {
                    promise.reject("UnknownError", error);
                }
            });
        }
    }

    /**
     * Checks the local inputs before contacting the SDK, date of birth first and gender second.
     * Each local failure rejects and returns early, so at most one rejection happens and no
     * registration request is sent. Only after both checks pass are the token read, the request
     * built and the SDK called.
     */
    private void registerUser(ReadableMap data, Promise promise) {
        String jwtToken, firstName, lastName, regionID, strDate;
        Gender gender;
        // Milliseconds since the epoch. It stays in use when dateOfBirth is missing.
        long epochDate = 967133635000L; /*default date of birth in epoch*/

        Bundle initData = Arguments.toBundle(data);
        firstName = initData.getString("firstName");
        lastName = initData.getString("lastName");
        regionID = initData.getString("regionID");
        strDate = initData.getString("dateOfBirth");

        // Parsed in the device's default time zone, so "25-12-1990" becomes local midnight of that
        // day in milliseconds. The format is strict: a date in another form or one that is no real
        // day, such as "32-01-2000", rejects the promise before any request is sent.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf.setLenient(false);


        // parse succeeds only for an exact "dd-MM-yyyy" match on a real calendar day. Its result
        // replaces the default epoch value.
        try {
            Date date = sdf.parse(strDate);
            epochDate = date.getTime();
        } catch (ParseException e) {
            promise.reject("InvalidDateOfBirth", e);
            // Returning here keeps the default date from being sent after the promise has already
            // been rejected.
            return;
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        String genderStr = initData.getString("gender");
        // "gender" must be present and spelled exactly like a Gender constant. Otherwise this
        // rejects the promise before any request is sent.
        try {
            gender = Gender.valueOf(Objects.requireNonNull(genderStr));
        } catch (IllegalArgumentException | NullPointerException e) {
            promise.reject("UnknownError", e);
            return;
        }
        // The token is read only after both validations have passed.
        jwtToken = initData.getString("jwtToken");

        RegisterWithJwtRequest registerRequest = RegisterWithJwtRequest.builder()
                .setJwtToken(jwtToken)
                .setFirstName(firstName)
                .setLastName(lastName)
                .setRegionId(regionID)
                .setGender(gender)
                .setDateOfBirth(epochDate)
                .build();

        // Each SDK outcome settles the promise once. Success resolves, and every failure kind
        // rejects with its own code.
        BabylonAuthSdk.getApiInstance().registerWithJwt(registerRequest,
                new RegisterWithJwtOutput() {
                    @Override
                    public void onRegistrationSuccess(@NotNull String userId) {
                        promise.resolve("Login successful");
                    }

                    @Override
                    public void onUnknownError(@NotNull Throwable t) {
                        promise.reject("UnknownError", t);
                    }

                    @Override
                    public void onNetworkError(@NotNull NetworkException e) {
                        promise.reject("NetworkError", e);
                    }

                    @Override
                    public void onInvalidCredentials() {
                        promise.reject("InvalidCredentialsError", "Invalid Credential Error");
                    }

                    // Joins the names of the rejected fields with commas. For example, two fields
                    // whose constants are named A and B give "A,B", and an empty list gives an
                    // empty message.
                    @Override
                    public void onInvalidFields(@NotNull List<? extends JwtRegistrationField> invalidFields) {
                        String errorMsg = "";
                        boolean firstFound = true;
                        for (JwtRegistrationField field : invalidFields) {
                            if (firstFound) {
                                errorMsg = field.name();
                                firstFound = false;
                            } else {
                                errorMsg += "," + field.name();
                            }
                        }
                        promise.reject("InvalidFields", errorMsg);
                    }

                    // Builds the same comma-joined list of constant names as for invalid fields,
                    // but under the code "MissingFields".
                    @Override
                    public void onMissingFields(@NotNull List<? extends JwtRegistrationField> missingFields) {
                        String errorMsg = "";
                        boolean firstFound = true;
                        for (JwtRegistrationField field : missingFields) {
                            if (firstFound) {
                                errorMsg = field.name();
                                firstFound = false;
                            } else {
                                errorMsg += "," + field.name();
                            }
                        }
                        promise.reject("MissingFields", errorMsg);
                    }
                });
    }


    /**
     * Entry point called from JavaScript. The method-type match is exact and case-sensitive, and
     * any other string rejects with "MethodTypeError" without touching the SDK.
     */
    @ReactMethod
    public void execute(String methodType, ReadableMap data, Promise promise) {

        switch (methodType) {
            case "RegisterUser":
                registerUser(data, promise);
                break;
            case "Login":
                loginUser(data, promise);
                break;
            case "LoginStatus":
                checkUserLoggedInStatus(promise);
                break;
            case "Logout":
                logout(promise);
                break;
            default:
                promise.reject("MethodTypeError", "Method type doesn't exist");
                break;
        }
    }
}
