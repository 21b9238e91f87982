/*
 * Dagger component interface listing what the chat's gateway graph hands out. Part of it is the
 * chat's own gateways, built from ChatGatewayModule and the classes they construct. The rest are
 * services taken from CoreSdkComponent. Every accessor is marked @NotNull, and
 * DaggerChatGatewayComponent checks each value taken from the core for null.
 */
package com.belvevia.sdk.chat.gateway.di;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.sdk.chat.gateway.ChatGateway;
import com.belvevia.sdk.chat.gateway.ChatResourcesGateway;
import com.belvevia.sdk.chat.system.UploadedImageGateway;
import com.belvevia.sdk.core.di.CoreSdkComponent;

import dagger.Component;

import org.jetbrains.annotations.NotNull;

/** What the chat SDK takes from its gateway layer (the chat server, the core's services). */
@Component(dependencies = {CoreSdkComponent.class}, modules = {ChatGatewayModule.class})
public interface ChatGatewayComponent {

    // DaggerChatGatewayComponent returns a new RetrofitChatGateway on each call, all sharing one
    // ChatService.
    @NotNull
    ChatGateway chatGateway();

    // One store per component instance, so all callers of one component share the same uploaded
    // images.
    @NotNull
    UploadedImageGateway uploadedImageGateway();

    @NotNull
    BabyLog babylog();

    @NotNull
    RxJava2Schedulers rxJava2Schedulers();

    @NotNull
    OutputErrorDispatcher outputErrorDispatcher();

    @NotNull
    UserAccountsGateway userAccountsGateway();

    @NotNull
    ChatResourcesGateway chatResourcesGatewat();
}
