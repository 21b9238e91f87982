/*
 * Continues registration for one user profile. It implements the SDK registration listener
 * directly, without the shared base class, so it carries its own submit, error and completion
 * handling. Each submitted request gets six profile attributes added to the body, tagged with the
 * constructor's method, and is posted to the constructor's path. The server's reply goes back to
 * the SDK. The promise settles at the first step that reports back. Cancelling profile validation
 * gives "cancelled". An OTP prompt or a completed response gives JSON. An error rejects the
 * promise. An eKYC failure is only logged.
 */
package com.galnotia.pulse.main.wallet.listeners;

import static java.lang.String.format;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;
import com.galnotia.pulse.main.wallet.util.HttpRequestUtil;

import java.util.HashMap;
import java.util.Map;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

public class PWSdkRegistrationContinueListener implements SSWalletSdkRegistrationListener {

    private final static Gson gson = new Gson();
    /**
     * The profile is read on every submit, so any changes made to it after construction still show
     * up in later requests.
     */
    private final SSUserProfileVO profile;
    private final String requestPath;
    private final Promise promise;
    private final FasspayMethod method;

    public PWSdkRegistrationContinueListener(String requestPath, Promise promise, FasspayMethod method, SSUserProfileVO profile) {
        this.requestPath = requestPath;
        this.promise = promise;
        this.method = method;
        this.profile = profile;

    }

    /**
     * All six values come from the profile getters, and null getters are stored as null entries.
     * profile must be non-null, since each put calls a method on it.
     */
    private Map<String, String> buildProfileParams() {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("mobileNumber", profile.getMobileNo());
        extraParams.put("mobileCountryCode", profile.getMobileNoCountryCode());
        extraParams.put("email", profile.getEmail());
        extraParams.put("fullName", profile.getFullName());
        extraParams.put("identityNumber", profile.getIdentificationNo());
        extraParams.put("nationalityCountryCode", profile.getNationalityCountryCode());

        return extraParams;
    }

    /**
     * A private copy of the helper, because this class does not extend PWSdkListenerAbstract.
     */
    private String getSimpleClassName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onCancelledProfileValidation(boolean withId) {
        Log.d("PulseWallet", format("Inside onCancelledProfileValidation on RegistrationConsitnueListner class = %s", getSimpleClassName()));
        // Cancellation resolves rather than rejects, so JavaScript must check for the "cancelled"
        // string instead of catching.
        promise.resolve("cancelled");
    }

    @Override
    public void onEkycFailure(SSUpdateProfileModelVO ssUpdateProfileModelVO, Activity activity) {
        // Only logs; neither the profile model nor the activity is used, and the promise is not
        // touched.
        Log.d("PulseWallet", "Inside onEKycFailure on RegistrationConsitnueListner");
    }

    @Override
    public void onError(SSError ssError) {
        Log.e("PulseWallet", format("onError Failed on RegistrationConsitnueListner  class = %s", getSimpleClassName()), ssError);
        // Unlike the base class, no throwable is passed, so JavaScript gets only the code and
        // message.
        promise.reject(ssError.getCode(), ssError.getMessage());
    }

    @Override
    public void onResponseCompleted(SSResponseVO ssResponseVO) {
        Log.d("PulseWallet", format("Inside onResponseCompleted on RegistrationConsitnueListner ssResponseVO = %s class = %s", gson.toJson(ssResponseVO), getSimpleClassName()));
        promise.resolve(gson.toJson(ssResponseVO));
    }

    @Override
    public String onSubmitRequest(String payload, String requestPath) {
        // A new HttpRequestUtil is made for each submit, where the base class reuses one per
        // listener.
        HttpRequestUtil requestUtil = new HttpRequestUtil(method.toString());
        String requestBody = requestUtil.buildRequestBodyWithAttributes(payload, buildProfileParams());
        Log.d("PulseWallet", format("Inside onSubmitRequest on RegistrationConsitnueListner class = %s", getSimpleClassName()));

        // The SDK's requestPath argument is ignored in favour of the path given to the
        // constructor.
        return requestUtil.sendRequest(this.requestPath, requestBody);
    }

    @Override
    public void shouldPerformOTPValidation(SSOtpModelVO ssOtpModelVO) {
        Log.d("PulseWallet", format("Inside PWSdkRegistrationContinueListner on RegistrationConsitnueListner  ssOtpModelVO = %s class = %s", gson.toJson(ssOtpModelVO), getSimpleClassName()));
        // The OTP model settles the promise here, so JavaScript receives it as JSON before any
        // final response.
        promise.resolve(gson.toJson(ssOtpModelVO));
    }
}
