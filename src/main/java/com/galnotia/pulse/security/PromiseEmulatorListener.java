/*
 * Bridges the emulator detector's callback to a React Native promise by resolving the held promise
 * with the boolean the detector reports.
 */
package com.galnotia.pulse.security;

import com.facebook.react.bridge.Promise;
import com.framgia.android.emulator.EmulatorDetector;

public final class PromiseEmulatorListener implements EmulatorDetector.OnEmulatorDetectorListener {

    public final Promise promise;

    public PromiseEmulatorListener(Promise promise) {
        this.promise = promise;
    }

    @Override
    public final void onResult(boolean result) {
        promise.resolve(result);
    }
}
