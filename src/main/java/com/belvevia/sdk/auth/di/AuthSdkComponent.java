package com.belvevia.sdk.auth.di;

import com.belvevia.sdk.auth.BabylonAuthApi;
import com.belvevia.sdk.auth.BabylonRxAuthApi;

/** The auth SDK's graph over a core component. */
public interface AuthSdkComponent {
    BabylonAuthApi getBabylonAuthApi();

    BabylonRxAuthApi getBabylonRxAuthApi();
}
