/*
 * Bridges React Native calls to the auth SDK. `execute` maps a method-type string to one of four
 * private operations, and each one settles the given Promise from inside an SDK callback instead
 * of returning a value. Login and registration read their inputs from a ReadableMap converted to a
 * Bundle, build an SDK request, and turn each callback outcome into a resolve with a message or a
 * reject with a fixed error code. The `babylonAuthApi` field is filled in the constructor and
 * refreshed by the status check; logout reads that field, while login and registration fetch their
 * own local instance.
 */
package com.reactlibrary.AuthModule;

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
import com.facebook.react.bridge.ReadableMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class BabylonAuthModule {

    /**
     * Set by the constructor and reassigned by `checkUserLoggedInStatus`. Only `logout` reads it,
     * because `loginUser` and `registerUser` shadow it with a local instance.
     */
    private BabylonAuthApi babylonAuthApi;

    public BabylonAuthModule() {
        babylonAuthApi = BabylonAuthSdk.getApiInstance();
    }

    private void checkUserLoggedInStatus(Promise promise) {
        // Refetched on each status check, so a later logout uses the instance obtained here.
        babylonAuthApi = BabylonAuthSdk.getApiInstance();
        // Each of the three callbacks settles the promise. Both the logged-in and not-logged-in
        // states resolve, so JavaScript must compare the message text to tell them apart; only an
        // unknown error rejects.
        babylonAuthApi.checkUserLoggedInStatus(new CheckUserLoggedInStatusOutput() {
            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                promise.reject("UnknownError", throwable);
            }

            @Override
            public void onUserLoggedIn() {
                promise.resolve("User already logged in");
            }

            @Override
            public void onUserNotLoggedIn() {
                promise.resolve("User not logged in");
            }
        });
    }

    private void loginUser(ReadableMap data, Promise promise) {
        Bundle dataBundle = Arguments.toBundle(data);
        // A missing `jwtToken` key yields null, which is passed unchanged into the request.
        String jwtToken = dataBundle.getString("jwtToken");

        LoginWithJwtRequest request = new LoginWithJwtRequest(jwtToken);

        BabylonAuthApi babylonAuthApi = BabylonAuthSdk.getApiInstance();
        // Only `onLoginSuccess` resolves, and the userId it receives is not forwarded to
        // JavaScript; the other three outcomes reject with distinct codes.
        babylonAuthApi.loginWithJwt(request, new LoginWithJwtOutput() {
            @Override
            public void onInvalidCredentials() {
                promise.reject("InvalidCredentialsError", "Invalid Credential Error");
            }

            @Override
            public void onLoginSuccess(@NotNull String userId) {
                promise.resolve("Login successful");
            }

            @Override
            public void onNetworkError(@NotNull NetworkException networkException) {
                promise.reject("NetworkError", networkException);
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                promise.reject("UnknownError", throwable);
            }
        });
    }

    private void logout(Promise promise) {
        // No SDK call is made when the field is null.
        if (babylonAuthApi != null) {
            babylonAuthApi.logout(new SdkLogoutOutput() {
                @Override
                public void onLogoutSuccess(@NotNull String userId) {
                    promise.resolve("Logout successful");
                }

                @Override
                public void onNetworkError(@NotNull NetworkException throwable) {
                    promise.reject("NetworkError", throwable);
                }

                @Override
                public void onUnknownError(@NotNull Throwable throwable) {
                    promise.reject("UnknownError", throwable);
                }
            });
        }
    }

    private void registerUser(ReadableMap data, Promise promise) {
        Bundle dataBundle = Arguments.toBundle(data);

        String firstName = dataBundle.getString("firstName");
        String lastName = dataBundle.getString("lastName");
        // The region is read from the key "regionID", with a capital ID, unlike the other
        // camel-case keys.
        String regionId = dataBundle.getString("regionID");
        // Used as the date of birth whenever the supplied string is missing.
        long dateOfBirth = 967133635000L;
        String dob = dataBundle.getString("dateOfBirth");
        // Uses the device's default time zone and strict parsing. For example, "05-03-1990"
        // becomes midnight local time on 5 March 1990. A date in another form or one that is no real
        // day, such as "32-01-2000", rejects the promise before any SDK call.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setLenient(false);
        try {
            Date date = format.parse(dob);
            dateOfBirth = date.getTime();
        } catch (ParseException e) {
            promise.reject("InvalidDateOfBirth", e);
            return;
        } catch (NullPointerException e) {
            // Reached when the `dateOfBirth` key is absent, since parsing null throws. The preset
            // timestamp is kept and registration continues instead of rejecting.
            e.printStackTrace();
        }

        // The string must exactly match a Gender constant name. A missing key or any other value
        // rejects the promise before any SDK call.
        Gender gender;
        // Checked after the date, so input with both a bad date and a bad gender rejects as
        // InvalidDateOfBirth.
        try {
            gender = Gender.valueOf(Objects.requireNonNull(dataBundle.getString("gender")));
        } catch (IllegalArgumentException | NullPointerException e) {
            promise.reject("InvalidGender", e);
            return;
        }
        String jwtToken = dataBundle.getString("jwtToken");

        RegisterWithJwtRequest request = RegisterWithJwtRequest.builder()
                .setJwtToken(jwtToken)
                .setFirstName(firstName)
                .setLastName(lastName)
                .setRegionId(regionId)
                .setGender(gender)
                .setDateOfBirth(dateOfBirth)
                .build();

        BabylonAuthApi babylonAuthApi = BabylonAuthSdk.getApiInstance();
        // Only `onRegistrationSuccess` resolves, with the same message text as a successful login;
        // field problems reject with the offending field names.
        babylonAuthApi.registerWithJwt(request, new RegisterWithJwtOutput() {
            @Override
            public void onInvalidCredentials() {
                promise.reject("InvalidCredentialsError", "Invalid Credential Error");
            }

            @Override
            public void onInvalidFields(@NotNull List<? extends JwtRegistrationField> invalidFields) {
                // Joins the enum constant names with commas and no spaces, so a list of two fields
                // A and B gives "A,B" and an empty list gives an empty string.
                String fieldsString = "";
                boolean isFirst = true;
                for (JwtRegistrationField item : invalidFields) {
                    if(isFirst) {
                        fieldsString = item.name();
                        isFirst = false;
                    } else {
                        fieldsString = fieldsString + "," + item.name();
                    }
                }
                promise.reject("InvalidFields", fieldsString);
            }

            @Override
            public void onMissingFields(@NotNull List<? extends JwtRegistrationField> missingFields) {
                // Same comma join as `onInvalidFields`, reported under the MissingFields code.
                String fieldsString = "";
                boolean isFirst = true;
                for (JwtRegistrationField item : missingFields) {
                    if(isFirst) {
                        fieldsString = item.name();
                        isFirst = false;
                    } else {
                        fieldsString = fieldsString + "," + item.name();
                    }
                }
                promise.reject("MissingFields", fieldsString);
            }

            @Override
            public void onNetworkError(@NotNull NetworkException networkException) {
                promise.reject("NetworkError", networkException);
            }

            @Override
            public void onRegistrationSuccess(@NotNull String userId) {
                promise.resolve("Login successful");
            }

            @Override
            public void onUnknownError(@NotNull Throwable throwable) {
                promise.reject("UnknownError", throwable);
            }
        });
    }

    public void execute(String methodType, ReadableMap data, Promise promise) {
        // Matching is exact and case-sensitive. A null `methodType` throws NullPointerException
        // from the string switch before any promise call.
        switch (methodType) {
            case "RegisterUser":
                registerUser(data, promise);
                break;
            case "Login": {
                loginUser(data, promise);
                break;
            }
            case "LoginStatus": {
                checkUserLoggedInStatus(promise);
                break;
            }
            case "Logout": {
                logout(promise);
                break;
            }
            default:
                // Unknown names reject at once, without any SDK call.
                promise.reject("MethodTypeError", "Method type doesn't exist");
        }
    }
}
