package com.belvevia.sdk.common.di;

import com.belvevia.sdk.common.BabylonCommonApi;
import com.belvevia.sdk.common.BabylonRxCommonApi;

/** The common SDK's graph over a core component. */
public interface CommonSdkComponent {
    BabylonCommonApi getCommonApi();

    BabylonRxCommonApi getRxCommonApi();
}
