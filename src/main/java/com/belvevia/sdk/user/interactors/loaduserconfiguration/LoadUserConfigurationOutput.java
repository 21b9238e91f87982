package com.belvevia.sdk.user.interactors.loaduserconfiguration;

import com.belvevia.domainmodule.usecase.OutputWithAuthenticationError;
import com.belvevia.domainmodule.usecase.OutputWithNetworkError;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 2}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H&\u00a8\u0006\u0007", d2 = {
    "Lcom/belvevia/sdk/user/interactors/loaduserconfiguration/LoadUserConfigurationOutput;", "Lcom/belvevia/domainmodule/usecase/OutputWithNetworkError;", "Lcom/belvevia/domainmodule/usecase/OutputWithAuthenticationError;", "onUserConfigurationLoaded", "", "response", "Lcom/belvevia/sdk/user/interactors/loaduserconfiguration/LoadUserConfigurationResponse;", "sdk-user_release"}, k = 1, mv = {1, 1, 11})
public interface LoadUserConfigurationOutput extends OutputWithAuthenticationError, OutputWithNetworkError {
    void onUserConfigurationLoaded(@NotNull LoadUserConfigurationResponse response);
}
