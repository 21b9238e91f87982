/*
 * Exposes the MeltaTecClient singleton to React Native JavaScript. Each @ReactMethod logs the call
 * and rejects missing string arguments on the calling thread. It then posts the SDK call to the UI
 * thread and settles the supplied Promise from there. Outcomes reach JS as one of three rejection
 * codes (invalid_argument, invalid_state, sdk_error) or as a resolve with null or a result string.
 * Integer codes from JS become SDK enums, and SDK enums become codes, inside those UI-thread
 * runnables. Only start checks for a current Activity; the other methods pass straight to the SDK
 * without checking its state.
 */
package com.meltatec.reactnative;

import android.app.Activity;
import android.util.Log;

import com.meltatec.client.android.sdk.MeltaTecClient;
import com.meltatec.client.android.sdk.contract.ExtendedOptions;
import com.meltatec.client.android.sdk.contract.LogLevel;
import com.meltatec.client.android.sdk.contract.State;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

public class RNMeltaTecModule extends ReactContextBaseJavaModule {

    /**
     * Serves both as the Logcat tag and as the module name JS looks this module up by, because
     * getName returns it.
     */
    private static final String TAG = "RNMeltaTec";
    private final ReactApplicationContext reactContext;

    public RNMeltaTecModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Used by methods that have nothing to return, so JS receives null.
     */
    private void completeSuccessfully(Promise promise) {
        completeSuccessfully(promise, null);
    }

    /**
     * Every success path goes through here, so each resolve is logged exactly once.
     */
    private void completeSuccessfully(Promise promise, Object result) {
        Log.d(TAG, "method call successful.");
        promise.resolve(result);
    }

    /**
     * A null string and an empty string both count as a missing argument.
     */
    private boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Used only for checks made before any SDK work is scheduled, so no SDK call happens on this
     * path.
     */
    private void rejectInvalidArgument(Promise promise, String error) {
        Log.e(TAG, String.format("method call failed with invalid argument. error: %s", error));
        promise.reject("invalid_argument", error, new IllegalArgumentException(error));
    }

    /**
     * Called only by start, when no Activity is attached to the React context.
     */
    private void rejectInvalidState(Promise promise, String message) {
        Log.e(TAG, String.format("method call failed with invalid state. error: %s", message));
        promise.reject("invalid_state", message, new IllegalStateException(message));
    }

    /**
     * The exception's message becomes the JS error message and the exception itself is passed
     * along as the cause.
     */
    private void rejectSDKError(Promise promise, Exception error) {
        Log.e(TAG, String.format("method call failed with sdk error. error: %s", error));
        promise.reject("sdk_error", error.getMessage(), error);
    }

    @ReactMethod
    public void changeContext(final String contextName, final Promise promise) {
        Log.d(TAG, String.format("changeContext method call received. contextName: %s", contextName));

        // Validated on the calling thread so that an empty name rejects at once without touching
        // the SDK.
        if (isNullOrEmpty(contextName)) {
            rejectInvalidArgument(promise, "Missing contextName");
            return;
        }

        // The promise is settled inside the runnable, so JS sees the outcome only after the UI
        // thread has run the SDK call; the catch keeps SDK exceptions from escaping on the UI
        // thread and turns them into rejections.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MeltaTecClient.INSTANCE.changeContext(contextName);
                    completeSuccessfully(promise);
                } catch (Exception e) {
                    rejectSDKError(promise, e);
                }
            }
        });
    }

    /**
     * JS reaches this module through this name, which is the same string as TAG.
     */
    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Resolves with a string rather than a map, so JS has to parse it itself.
     */
    @ReactMethod
    public void getState(final Promise promise) {
        Log.i(TAG, "getState method call received.");

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final State state = MeltaTecClient.INSTANCE.getState();
                    // States are reported to JS as numeric codes; anything unlisted maps to 0
                    String resultStrJson = "{'result':'0'}";
                    // A null state would make this switch throw NullPointerException, which the
                    // catch below reports as sdk_error.
                    switch (state) {
                        case STARTING:
                            resultStrJson = "{'result':'1'}";
                            break;
                        case STARTED:
                            resultStrJson = "{'result':'2'}";
                            break;
                        case PAUSED:
                            resultStrJson = "{'result':'3'}";
                            break;
                        case FAULTED:
                            resultStrJson = "{'result':'4'}";
                            break;
                        default:
                            break;
                    }
                    Log.i(TAG, "getState " + resultStrJson);
                    // For example, a STARTED state resolves with the string {'result':'2'}.
                    completeSuccessfully(promise, resultStrJson);

                } catch (Exception e) {
                    rejectSDKError(promise, e);
                }
            }
        });
    }

    /**
     * Resolves with null once the SDK's pause returns.
     */
    @ReactMethod
    public void pause(final Promise promise) {
        Log.d(TAG, "pause method call received.");

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MeltaTecClient.INSTANCE.pause();
                    completeSuccessfully(promise);
                } catch (Exception e) {
                    rejectSDKError(promise, e);
                }
            }
        });
    }

    /**
     * Resolves with null once the SDK's resume returns.
     */
    @ReactMethod
    public void resume(final Promise promise) {
        Log.d(TAG, "resume method call received.");

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MeltaTecClient.INSTANCE.resume();
                    completeSuccessfully(promise);
                } catch (Exception e) {
                    rejectSDKError(promise, e);
                }
            }
        });
    }

    @ReactMethod
    public void setLogLevel(final int logLevelInt, final Promise promise) {
        Log.i(TAG, String.format("setLogLevel method call received. LogLevel: %s", logLevelInt));

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unknown values fall back to ERROR
                    LogLevel defaultLogLevel = LogLevel.ERROR;
                    // Codes run 1 DEBUG, 2 INFO, 3 WARNING, 4 ERROR, 5 FATAL, 6 VERBOSE; for
                    // example 3 selects WARNING, while 0 or 7 keeps ERROR.
                    switch (logLevelInt) {
                        case 1:
                            defaultLogLevel = LogLevel.DEBUG;
                            break;
                        case 2:
                            defaultLogLevel = LogLevel.INFO;
                            break;
                        case 3:
                            defaultLogLevel = LogLevel.WARNING;
                            break;
                        case 4:
                            defaultLogLevel = LogLevel.ERROR;
                            break;
                        case 5:
                            defaultLogLevel = LogLevel.FATAL;
                            break;
                        case 6:
                            defaultLogLevel = LogLevel.VERBOSE;
                            break;
                        default:
                            break;
                    }
                    MeltaTecClient.INSTANCE.setLogLevel(defaultLogLevel);
                    completeSuccessfully(promise);
                } catch (Exception e) {
                    rejectSDKError(promise, e);
                }
            }
        });
    }

    /**
     * Only wupUrl is validated here; customerId and customerSessionID are passed on as they are,
     * so a null customerId is concatenated into the URL as the text null.
     */
    @ReactMethod
    public void start(final String wupUrl, final String customerId, final String customerSessionID, final boolean enableHybridSolution, final boolean enableAutoContext, final Promise promise) {
        Log.d(TAG, String.format("start method call received. wupUrl: %s customerId: %s customerSessionId: %s", wupUrl, customerId, customerSessionID));

        if (isNullOrEmpty(wupUrl)) {
            rejectInvalidArgument(promise, "Missing wupUrl");
            return;
        }

        // The Activity is captured on the calling thread before the post, so the runnable uses the
        // Activity that was current when JS made the call.
        final Activity currentActivity = getCurrentActivity();

        // A missing Activity rejects as invalid_state without reaching the SDK.
        if (currentActivity == null) {
            rejectInvalidState(promise, "Current activity cannot be null");
            return;
        }

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ExtendedOptions extendedOptions = new ExtendedOptions();
                    extendedOptions.setEnableAutoContext(enableAutoContext);
                    extendedOptions.setEnableHybridSolution(enableHybridSolution);
                    // The SDK expects the full WUP endpoint with the customer id as query parameter
                    String finalUrl = wupUrl + "/client/v3/web/wup?cid=" + customerId;
                    Log.d(TAG, "finalUrl: " + finalUrl);
                    // Both the Application and the Activity come from the same captured Activity,
                    // and the two flags from JS travel inside ExtendedOptions.
                    MeltaTecClient.INSTANCE.start(finalUrl, currentActivity.getApplication(), customerSessionID, extendedOptions, currentActivity);
                    // Unlike the other methods, start resolves with a fixed result string rather
                    // than null.
                    completeSuccessfully(promise, "{'result':'ok'}");
                } catch (Exception e) {
                    rejectSDKError(promise, e);
                }
            }
        });
    }

    /**
     * Resolves with null once the SDK's stop returns.
     */
    @ReactMethod
    public void stop(final Promise promise) {
        Log.d(TAG, "stop method call received.");

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MeltaTecClient.INSTANCE.stop();
                    completeSuccessfully(promise);
                } catch (Exception e) {
                    rejectSDKError(promise, e);
                }
            }
        });
    }


    /**
     * Rejects an empty session ID, whereas start passes an empty or null customerSessionID through
     * unchecked.
     */
    @ReactMethod
    public void updateCustomerSessionID(final String customerSessionID, final Promise promise) {
        Log.d(TAG, String.format("updateCustomerSessionID method call received. customerSessionID: %s", customerSessionID));

        if (isNullOrEmpty(customerSessionID)) {
            rejectInvalidArgument(promise, "Missing customerSessionID");
            return;
        }

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MeltaTecClient.INSTANCE.updateCustomerSessionID(customerSessionID);
                    completeSuccessfully(promise);
                } catch (Exception e) {
                    rejectSDKError(promise, e);
                }
            }
        });
    }
}
