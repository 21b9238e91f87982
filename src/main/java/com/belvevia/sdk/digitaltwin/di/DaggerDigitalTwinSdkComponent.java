/*
 * Component implementation that builds the digital-twin API on top of a CoreSdkComponent
 * dependency. The builder must be given that dependency before build is called. Each
 * babylonDigitalTwinApi call then creates a new BabylonDigitalTwinUnityImpl from the core
 * component's log.
 */
package com.belvevia.sdk.digitaltwin.di;

import com.belvevia.sdk.core.di.CoreSdkComponent;
import com.belvevia.sdk.digitaltwin.BabylonDigitalTwinApi;
import com.belvevia.sdk.digitaltwin.BabylonDigitalTwinUnityImpl;

import dagger.internal.Preconditions;

public final class DaggerDigitalTwinSdkComponent implements DigitalTwinSdkComponent {

    private CoreSdkComponent coreSdkComponent;

    private DaggerDigitalTwinSdkComponent(Builder builder) {
        coreSdkComponent = builder.coreSdkComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public final BabylonDigitalTwinApi babylonDigitalTwinApi() {
        // A null log from the core component throws NullPointerException with this message instead
        // of being passed into the implementation.
        return new BabylonDigitalTwinUnityImpl(Preconditions.checkNotNull(this.coreSdkComponent.babyLog(),
                "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private Builder() {
        }

        private CoreSdkComponent coreSdkComponent;

        public final Builder coreSdkComponent(CoreSdkComponent component) {
            this.coreSdkComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public final DigitalTwinSdkComponent build() {
            // The setter already rejects null, so this check only catches a build without any
            // setter call.
            if (coreSdkComponent == null) {
                throw new IllegalStateException(
                        CoreSdkComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDigitalTwinSdkComponent(this);
        }
    }
}
