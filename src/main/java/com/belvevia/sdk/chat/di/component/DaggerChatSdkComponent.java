/*
 * Wires the chat SDK's objects from one ChatGatewayComponent, which the outer Builder must receive
 * before build(). initialize wraps that component in three providers that call into it on every
 * get(). babylonChatApi() assembles a new BabylonChatApiImpl from history, archive and
 * symptom-suggestion use cases plus a fresh ConversationSubcomponentBuilder. That builder needs an
 * ActionsCallback and a StartConversationStrategy before build(). The resulting subcomponent
 * chains provider-based use case factories into a chat system whose flow container is made once
 * per subcomponent and shared by every input sender and ConversationManager it returns.
 */
package com.belvevia.sdk.chat.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.belvevia.domainmodule.logging.BabyLog;
import com.belvevia.flow.BaseFlowContainer;
import com.belvevia.sdk.chat.BabylonChatApiImpl;
import com.belvevia.sdk.chat.ConversationUseCases;
import com.belvevia.sdk.chat.chatapi.ActionsCallback;
import com.belvevia.sdk.chat.chatapi.BabylonChatApi;
import com.belvevia.sdk.chat.chatapi.ConversationManager;
import com.belvevia.sdk.chat.chatapi.ConversationManagerImpl;
import com.belvevia.sdk.chat.chatapi.input.InputBinderImpl;
import com.belvevia.sdk.chat.chatapi.input.askclinicianinput.AskClinicianInputBinder;
import com.belvevia.sdk.chat.chatapi.input.askclinicianinput.AskClinicianInputSenderImpl;
import com.belvevia.sdk.chat.chatapi.input.dateinput.DateInputBinder;
import com.belvevia.sdk.chat.chatapi.input.dateinput.DateInputSenderImpl;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput.MultiOptionInputBinder;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.multioptioninput.MultiOptionInputSenderImpl;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.SingleOptionInputBinder;
import com.belvevia.sdk.chat.chatapi.input.optionsinput.singleoptioninput.SingleOptionInputSenderImpl;
import com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput.SymptomSuggestionInputBinder;
import com.belvevia.sdk.chat.chatapi.input.symptomsugestioninput.SymptomSuggestionInputSenderImpl;
import com.belvevia.sdk.chat.chatapi.input.textinput.TextInputBinder;
import com.belvevia.sdk.chat.chatapi.input.textinput.TextInputSenderImpl;
import com.belvevia.sdk.chat.di.module.ActionsRelayModule;
import com.belvevia.sdk.chat.di.module.FlowContainerModule;
import com.belvevia.sdk.chat.entity.StartConversationStrategy;
import com.belvevia.sdk.chat.gateway.ChatGateway;
import com.belvevia.sdk.chat.gateway.di.ChatGatewayComponent;
import com.belvevia.sdk.chat.system.ChatActions;
import com.belvevia.sdk.chat.system.ChatState;
import com.belvevia.sdk.chat.system.ChatSystemFactory;
import com.belvevia.sdk.chat.system.UploadedImageGateway;
import com.belvevia.sdk.chat.usecase.conversation.archive.ArchiveConversationUseCase;
import com.belvevia.sdk.chat.usecase.conversation.create.CreateConversationUseCaseFactory;
import com.belvevia.sdk.chat.usecase.conversation.gethistory.GetConversationHistoryUseCase;
import com.belvevia.sdk.chat.usecase.conversation.healthcheck.HealthCheckUseCaseFactory;
import com.belvevia.sdk.chat.usecase.conversation.messages.LoadMessagesUseCaseFactory;
import com.belvevia.sdk.chat.usecase.conversation.open.OpenConversationUseCaseFactory;
import com.belvevia.sdk.chat.usecase.conversation.start.StartConversationUseCaseFactory;
import com.belvevia.sdk.chat.usecase.getsymptomsuggestion.GetSymptomSuggestionUseCase;
import com.belvevia.sdk.chat.usecase.send.rating.SendRatingUseCaseFactory;
import com.belvevia.sdk.chat.usecase.send.report.ReportUseCase;
import com.belvevia.sdk.chat.usecase.send.text.SendTextUseCaseFactory;
import com.belvevia.sdk.chat.usecase.send.undo.SendUndoUseCaseFactory;
import com.jakewharton.rxrelay2.PublishRelay;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerChatSdkComponent implements ChatSdkComponent {
  /**
   * Kept so methods that build objects directly, not through providers, can call the component;
   * set once in initialize.
   */
  private ChatGatewayComponent chatGatewayComponent;

  /**
   * Raw Provider of ChatGateway handed to every use case factory in each conversation
   * subcomponent; each get() asks chatGatewayComponent again.
   */
  @SuppressWarnings("rawtypes")
  private Provider chatGatewayProvider;

  private UploadedImageGatewayProvider uploadedImageGatewayProvider;

  private BabyLogProvider babyLogProvider;

  /**
   * Only reachable through Builder.build(), which has already rejected a missing
   * chatGatewayComponent.
   */
  private DaggerChatSdkComponent(DaggerChatSdkComponent.Builder builder) {
    initialize(builder);
  }

  public static DaggerChatSdkComponent.Builder builder() {
    return new DaggerChatSdkComponent.Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DaggerChatSdkComponent.Builder builder) {
    // The builder itself is not stored, so calling its setter again after build() does not affect
    // this instance.
    chatGatewayComponent = builder.chatGatewayComponent;
    // The providers only hold the component reference; nothing is fetched until get(), so a null
    // gateway surfaces at first use rather than here.
    this.chatGatewayProvider = new ChatGatewayProvider(builder.chatGatewayComponent);
    this.uploadedImageGatewayProvider =
        new UploadedImageGatewayProvider(builder.chatGatewayComponent);
    this.babyLogProvider = new BabyLogProvider(builder.chatGatewayComponent);
  }

  @Override
  public BabylonChatApi babylonChatApi() {
    // Each call builds a new API object and new use cases, and chatGateway() is requested
    // separately for each of the three. checkNotNull throws NullPointerException with the given
    // message if any component method returns null. The subcomponent builder is an inner class, so
    // it reaches this component's providers.
    return new BabylonChatApiImpl(new DaggerChatSdkComponent.ConversationSubcomponentBuilder(),
        new ConversationUseCases(
            new GetConversationHistoryUseCase(checkNotNull(chatGatewayComponent.chatGateway(), 
    "Cannot return null from a non-@Nullable component method")),
            new ArchiveConversationUseCase(checkNotNull(chatGatewayComponent.chatGateway(), 
    "Cannot return null from a non-@Nullable component method")),
            new GetSymptomSuggestionUseCase(checkNotNull(chatGatewayComponent.chatGateway(), 
    "Cannot return null from a non-@Nullable component method"))), 
        checkNotNull(chatGatewayComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method"), 
        checkNotNull(chatGatewayComponent.outputErrorDispatcher(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The setter rejects null at once with NullPointerException; build() rejects a value that was
   * never set with IllegalStateException.
   */
  public static final class Builder {
    private ChatGatewayComponent chatGatewayComponent;

    private Builder() {
    }

    public DaggerChatSdkComponent.Builder chatGatewayComponent(
        ChatGatewayComponent chatGatewayComponent) {
      this.chatGatewayComponent = checkNotNull(chatGatewayComponent);
      return this;
    }

    public ChatSdkComponent build() {
      // Catches a setter that was never called; passing null to the setter fails earlier, inside
      // checkNotNull.
      if (chatGatewayComponent == null) {
        throw new IllegalStateException(ChatGatewayComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatSdkComponent(this);
    }
  }

  /**
   * Inner class so it can read the enclosing component's providers and chatGatewayComponent; each
   * instance owns its own use case factories and flow container.
   */
  private final class ConversationSubcomponentImpl implements ConversationSubcomponent {
    private ActionsCallback actionsCallback;

    private StartConversationStrategy startConversationStrategy;

    @SuppressWarnings("rawtypes")
    private CreateConversationUseCaseFactory createConversationUseCase;

    @SuppressWarnings("rawtypes")
    private LoadMessagesUseCaseFactory loadMessagesUseCase;

    @SuppressWarnings("rawtypes")
    private OpenConversationUseCaseFactory openConversationUseCase;

    @SuppressWarnings("rawtypes")
    private HealthCheckUseCaseFactory healthCheckUseCase;

    @SuppressWarnings("rawtypes")
    private StartConversationUseCaseFactory startConversationUseCase;

    private SendTextUseCaseFactory sendTextUseCase;

    private SendRatingUseCaseFactory sendRatingUseCase;

    private SendUndoUseCaseFactory sendUndoUseCase;

    @SuppressWarnings("rawtypes")
    private ChatSystemFactory chatSystem;

    /**
     * Memoised by DoubleCheck, so every caller of get() in this subcomponent receives the same
     * flow container.
     */
    private Provider<BaseFlowContainer<ChatState>> flowContainerProvider;

    @SuppressWarnings("unchecked")
    private void initialize(final DaggerChatSdkComponent.ConversationSubcomponentBuilder builder) {
      // The assignments below follow dependency order: each factory must already be assigned
      // before a later factory receives it, or that later factory would be handed null.
      this.startConversationStrategy = builder.startConversationStrategy;
      this.createConversationUseCase =
          CreateConversationUseCaseFactory.create(DaggerChatSdkComponent.this.chatGatewayProvider);
      this.loadMessagesUseCase =
          LoadMessagesUseCaseFactory.create(DaggerChatSdkComponent.this.chatGatewayProvider);
      // Needs loadMessagesUseCase, which is why that is assigned first.
      this.openConversationUseCase = OpenConversationUseCaseFactory.create(DaggerChatSdkComponent.this.chatGatewayProvider, 
          this.loadMessagesUseCase);
      this.healthCheckUseCase =
          HealthCheckUseCaseFactory.create(DaggerChatSdkComponent.this.chatGatewayProvider);
      // Combines the create, open and health-check factories, so all three must already be
      // assigned.
      this.startConversationUseCase =
          StartConversationUseCaseFactory.create(createConversationUseCase,
              openConversationUseCase, healthCheckUseCase);
      this.sendTextUseCase =
          SendTextUseCaseFactory.create(DaggerChatSdkComponent.this.chatGatewayProvider);
      this.sendRatingUseCase =
          SendRatingUseCaseFactory.create(DaggerChatSdkComponent.this.chatGatewayProvider);
      this.sendUndoUseCase =
          SendUndoUseCaseFactory.create(DaggerChatSdkComponent.this.chatGatewayProvider);
      // The chat system factory takes the start and three send factories plus the outer
      // image-gateway and log providers; like them, it is a provider, not a built object.
      this.chatSystem =
          ChatSystemFactory.create(startConversationUseCase, sendTextUseCase,
              sendRatingUseCase, sendUndoUseCase, DaggerChatSdkComponent.this.uploadedImageGatewayProvider, 
              DaggerChatSdkComponent.this.babyLogProvider);
      // DoubleCheck.provider makes the wrapped provider yield a single instance, created lazily on
      // the first get() and reused after that.
      this.flowContainerProvider =
          DoubleCheck.provider(FlowContainerModule.provideFlowContainer(chatSystem));
      // Used only by conversationManager(), so its place in this sequence does not matter.
      this.actionsCallback = builder.actionsCallback;
    }

    @Override
    public ConversationManager conversationManager() {
      // Returns a new ConversationManagerImpl on each call, but every flow-related argument goes
      // through flowContainerProvider, so repeated calls share one container. Each of the six
      // input binders gets its own sender built on actionsRelay(), and babylog() is fetched and
      // null-checked once per binder. rxJava2Schedulers() is requested twice to fill two separate
      // constructor parameters.
      return new ConversationManagerImpl(startConversationStrategy, 
          new InputBinderImpl(flowContainerProvider.get(),
      new TextInputBinder(new TextInputSenderImpl(actionsRelay()), 
      checkNotNull(DaggerChatSdkComponent.this.chatGatewayComponent.babylog(), "Cannot return null from a non-@Nullable component method")),
      new DateInputBinder(new DateInputSenderImpl(actionsRelay()), 
      checkNotNull(DaggerChatSdkComponent.this.chatGatewayComponent.babylog(), "Cannot return null from a non-@Nullable component method")),
      new SingleOptionInputBinder(new SingleOptionInputSenderImpl(actionsRelay()), 
      checkNotNull(DaggerChatSdkComponent.this.chatGatewayComponent.babylog(), "Cannot return null from a non-@Nullable component method")),
      new MultiOptionInputBinder(new MultiOptionInputSenderImpl(actionsRelay()), 
      checkNotNull(DaggerChatSdkComponent.this.chatGatewayComponent.babylog(), "Cannot return null from a non-@Nullable component method")),
      new AskClinicianInputBinder(new AskClinicianInputSenderImpl(actionsRelay()), 
      checkNotNull(DaggerChatSdkComponent.this.chatGatewayComponent.babylog(), "Cannot return null from a non-@Nullable component method")),
      new SymptomSuggestionInputBinder(new SymptomSuggestionInputSenderImpl(actionsRelay()), 
      checkNotNull(DaggerChatSdkComponent.this.chatGatewayComponent.babylog(), "Cannot return null from a non-@Nullable component method"))), 
              flowContainerProvider.get(), 
              checkNotNull(DaggerChatSdkComponent.this.chatGatewayComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method"), 
              checkNotNull(DaggerChatSdkComponent.this.chatGatewayComponent.userAccountsGateway(), "Cannot return null from a non-@Nullable component method"), 
              checkNotNull(DaggerChatSdkComponent.this.chatGatewayComponent.chatResourcesGatewat(), "Cannot return null from a non-@Nullable component method"), 
              checkNotNull(DaggerChatSdkComponent.this.chatGatewayComponent.rxJava2Schedulers(), "Cannot return null from a non-@Nullable component method"), 
              new ReportUseCase(checkNotNull(DaggerChatSdkComponent.this.chatGatewayComponent.chatGateway(), "Cannot return null from a non-@Nullable component method")), 
              actionsCallback);
    }

    /**
     * Only called from ConversationSubcomponentBuilder.build(), after both bound values have been
     * checked.
     */
    private ConversationSubcomponentImpl(
        final DaggerChatSdkComponent.ConversationSubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Derives the relay from the shared flow container on each call instead of storing it; whether
     * calls return the same relay object depends on provideActionsRelay.
     */
    private PublishRelay<ChatActions> actionsRelay() {
      return ActionsRelayModule
          .provideActionsRelay(flowContainerProvider.get());
    }
  }

  /**
   * A fresh instance comes with each babylonChatApi() call; the setters reject null and build()
   * requires both values.
   */
  private final class ConversationSubcomponentBuilder implements ConversationSubcomponent.Builder {
    private ActionsCallback actionsCallback;

    private StartConversationStrategy startConversationStrategy;

    @Override
    public ConversationSubcomponent.Builder actionsCallback(ActionsCallback callback) {
      this.actionsCallback = checkNotNull(callback);
      return this;
    }

    @Override
    public ConversationSubcomponent build() {
      // Checked first, so when both values are missing the exception names ActionsCallback.
      if (actionsCallback == null) {
        throw new IllegalStateException(ActionsCallback.class.getCanonicalName() + " must be set");
      }
      if (startConversationStrategy == null) {
        throw new IllegalStateException(StartConversationStrategy.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself; the subcomponent copies both values in its initialize and keeps
      // no reference to the builder.
      return new DaggerChatSdkComponent.ConversationSubcomponentImpl(this);
    }

    @Override
    public ConversationSubcomponent.Builder startConversationStrategy(
        StartConversationStrategy strategy) {
      this.startConversationStrategy = checkNotNull(strategy);
      return this;
    }
  }

  /**
   * Does no caching: each get() calls chatGateway() again and throws NullPointerException with the
   * message if it returns null.
   */
  private static final class ChatGatewayProvider implements Provider<ChatGateway> {
    private final ChatGatewayComponent chatGatewayComponent;

    ChatGatewayProvider(ChatGatewayComponent chatGatewayComponent) {
      this.chatGatewayComponent = chatGatewayComponent;
    }

    @Override
    public ChatGateway get() {
      return checkNotNull(chatGatewayComponent.chatGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for the uploaded image gateway, which only the chat system factory consumes.
   */
  private static final class UploadedImageGatewayProvider
      implements Provider<UploadedImageGateway> {
    private final ChatGatewayComponent chatGatewayComponent;

    UploadedImageGatewayProvider(ChatGatewayComponent chatGatewayComponent) {
      this.chatGatewayComponent = chatGatewayComponent;
    }

    @Override
    public UploadedImageGateway get() {
      return checkNotNull(chatGatewayComponent.uploadedImageGateway(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the chat system factory; conversationManager() calls babylog() directly instead
   * of through this provider.
   */
  private static final class BabyLogProvider implements Provider<BabyLog> {
    private final ChatGatewayComponent chatGatewayComponent;

    BabyLogProvider(ChatGatewayComponent chatGatewayComponent) {
      this.chatGatewayComponent = chatGatewayComponent;
    }

    @Override
    public BabyLog get() {
      return checkNotNull(chatGatewayComponent.babylog(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
