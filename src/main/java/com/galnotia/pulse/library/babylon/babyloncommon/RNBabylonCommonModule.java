/*
 * Bridges a language change from JavaScript to the common SDK, with execute dispatching on a
 * method-type string. The handle returned by the SDK's setLanguage call is kept in a
 * CompositeDisposable that the module owns. A second method type lets JavaScript clear that
 * container, which disposes every held handle while leaving the container open for later language
 * changes.
 */
package com.galnotia.pulse.library.babylon.babyloncommon;

import android.os.Bundle;

import com.belvevia.sdk.common.BabylonCommonSdk;
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageOutput;
import com.belvevia.sdk.common.usecase.setlanguage.SetLanguageRequest;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.CompositeDisposable;

public class RNBabylonCommonModule extends ReactContextBaseJavaModule {

    /**
     * Collects the handles from every setLanguage call so that one clear can dispose all of them
     * together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public RNBabylonCommonModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNBabylonCommonBridge";
    }

    /**
     * Sends the "language" value from the map to the SDK. The promise resolves once the SDK
     * reports the language set, and any unknown error rejects with the throwable itself rather
     * than with a code string.
     */
    void setLanguage(ReadableMap data, Promise promise) {
        String language;

        Bundle initData = Arguments.toBundle(data);
        language = initData.getString("language");

        SetLanguageRequest request = new SetLanguageRequest(language);
        this.compositeDisposable.add(BabylonCommonSdk.getApiInstance().
                setLanguage(request, new SetLanguageOutput() {
                    @Override
                    public void onLanguageSet() {
                        promise.resolve("Language change successful");
                    }

                    @Override
                    public void onUnknownError(@NotNull Throwable throwable) {
                        promise.reject(throwable);
                    }
                }));

    }

    /**
     * CompositeDisposable.clear disposes every added handle but keeps the container usable, unlike
     * dispose, so setLanguage can add to it again afterwards.
     */
    public void cleanCompositeDisposable(Promise promise) {
        if (this.compositeDisposable != null) {
            this.compositeDisposable.clear();
            promise.resolve("Disposable clean successful");
        } else {
            promise.reject("disposableCleanError", "Disposable clean fail");
        }
    }

    /**
     * The match is exact, including the spelling of "cleanBabylonCommonModuleDisplosable", and any
     * other string rejects with "MethodTypeError".
     */
    @ReactMethod
    public void execute(String methodType, ReadableMap data, Promise promise) {
        switch (methodType) {
            case "changeBabylonLanguage":
                setLanguage(data, promise);
                break;
            case "cleanBabylonCommonModuleDisplosable":
                cleanCompositeDisposable(promise);
                break;
            default:
                promise.reject("MethodTypeError", "Method type doesn't exist");
                break;
        }
    }

}
