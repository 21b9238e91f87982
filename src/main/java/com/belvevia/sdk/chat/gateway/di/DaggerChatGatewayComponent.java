/*
 * Implements ChatGatewayComponent on top of a CoreSdkComponent, which the Builder requires. The
 * chat service and the uploaded-image store are built lazily, once per component, through
 * DoubleCheck providers. The chat gateway and the resources gateway are new on each call. The
 * remaining accessors forward to the core component after a null check. It is created with
 * builder(), then coreSdkComponent(...), then build().
 */
package com.belvevia.sdk.chat.gateway.di;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.domainmodule.rx.RxJava2Schedulers;
import com.belvevia.domainmodule.usecase.errors.OutputErrorDispatcher;
import com.belvevia.domainmodule.useraccounts.gateway.UserAccountsGateway;
import com.belvevia.sdk.chat.gateway.AndroidChatResourcesGateway;
import com.belvevia.sdk.chat.gateway.ChatGateway;
import com.belvevia.sdk.chat.gateway.ChatResourcesGateway;
import com.belvevia.sdk.chat.gateway.InMemoryUploadedImageGateway;
import com.belvevia.sdk.chat.gateway.RetrofitChatGateway;
import com.belvevia.sdk.chat.gateway.network.ChatService;
import com.belvevia.sdk.chat.system.UploadedImageGateway;
import com.belvevia.sdk.core.di.CoreSdkComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The chat's gateway graph over the core component: one chat service (on the AI server's
 * Retrofit) and one uploaded-image store per component; the rest is the core's.
 */
public final class DaggerChatGatewayComponent implements ChatGatewayComponent {
    /**
     * Source of the AI server's Retrofit, the context and the shared services, set once from the
     * Builder.
     */
    private final CoreSdkComponent coreSdkComponent;

    private final Provider<ChatService> chatServiceProvider;

    private final Provider<UploadedImageGateway> uploadedImageGatewayProvider;

    private DaggerChatGatewayComponent(Builder builder) {
        this.coreSdkComponent = builder.coreSdkComponent;
        // DoubleCheck runs this lambda at most once, on the first get. aiRetrofit is therefore
        // read, and the service built, at that first get rather than in the constructor. Every
        // later get returns the same ChatService.
        this.chatServiceProvider = DoubleCheck.provider(() -> ChatGatewayModule.provideChatService(
                Preconditions.checkNotNull(coreSdkComponent.aiRetrofit(), "Cannot return null from a non-@Nullable component method"),
                ChatGatewayModule.provideChatGson()));
        // Cached the same way, so every uploadedImageGateway() call on this component returns one
        // InMemoryUploadedImageGateway.
        this.uploadedImageGatewayProvider = DoubleCheck.provider(InMemoryUploadedImageGateway::new);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public ChatGateway chatGateway() {
        // A new gateway each time, but every one wraps the single cached ChatService.
        return new RetrofitChatGateway(chatServiceProvider.get());
    }

    @Override
    public UploadedImageGateway uploadedImageGateway() {
        return uploadedImageGatewayProvider.get();
    }

    @Override
    public BabyLog babylog() {
        // Forwards to the core and throws a NullPointerException with this message if the core
        // returns null. The accessors below do the same.
        return Preconditions.checkNotNull(coreSdkComponent.babyLog(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public RxJava2Schedulers rxJava2Schedulers() {
        return Preconditions.checkNotNull(coreSdkComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public OutputErrorDispatcher outputErrorDispatcher() {
        return Preconditions.checkNotNull(coreSdkComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public UserAccountsGateway userAccountsGateway() {
        return Preconditions.checkNotNull(coreSdkComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public ChatResourcesGateway chatResourcesGatewat() {
        // Builds a new resources gateway on the core's context on each call.
        return new AndroidChatResourcesGateway(Preconditions.checkNotNull(coreSdkComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private CoreSdkComponent coreSdkComponent;

        private Builder() {
        }

        public Builder coreSdkComponent(CoreSdkComponent coreSdkComponent) {
            // Rejects a null core at once with a NullPointerException.
            this.coreSdkComponent = Preconditions.checkNotNull(coreSdkComponent);
            return this;
        }

        public ChatGatewayComponent build() {
            // Calling build() without coreSdkComponent(...) fails here with an
            // IllegalStateException that names the missing class.
            if (coreSdkComponent == null) {
                throw new IllegalStateException(CoreSdkComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerChatGatewayComponent(this);
        }
    }
}
