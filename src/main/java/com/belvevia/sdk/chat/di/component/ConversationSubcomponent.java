package com.belvevia.sdk.chat.di.component;

@dagger.Subcomponent(modules = {com.belvevia.sdk.chat.di.module.ConversationModule.class})
@kotlin.Metadata(
   mv = {1, 1, 11},
   bv = {1, 0, 2},
   k = 1,
   d1 = {"\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\ba\u0018\u00002\u00020\u0001:\u0001\u0004J\b\u0010\u0002\u001a\u00020\u0003H&¨\u0006\u0005"},
   d2 = {"Lcom/belvevia/sdk/chat/di/component/ConversationSubcomponent;", "", "conversationManager", "Lcom/belvevia/sdk/chat/chatapi/ConversationManager;", "Builder", "chat_release"}
)
public abstract interface ConversationSubcomponent {
   @org.jetbrains.annotations.NotNull
   public abstract com.belvevia.sdk.chat.chatapi.ConversationManager conversationManager();

   @dagger.Subcomponent.Builder
   @kotlin.Metadata(
      mv = {1, 1, 11},
      bv = {1, 0, 2},
      k = 1,
      d1 = {"\u0000\u001e\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\bg\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00002\u0006\u0010\u0002\u001a\u00020\u0003H\'J\b\u0010\u0004\u001a\u00020\u0005H&J\u0010\u0010\u0006\u001a\u00020\u00002\u0006\u0010\u0007\u001a\u00020\bH\'¨\u0006\t"},
      d2 = {"Lcom/belvevia/sdk/chat/di/component/ConversationSubcomponent$Builder;", "", "actionsCallback", "Lcom/belvevia/sdk/chat/chatapi/ActionsCallback;", "build", "Lcom/belvevia/sdk/chat/di/component/ConversationSubcomponent;", "startConversationStrategy", "conversationStrategy", "Lcom/belvevia/sdk/chat/entity/StartConversationStrategy;", "chat_release"}
   )
   public interface Builder {
      @dagger.BindsInstance
      @org.jetbrains.annotations.NotNull
      public abstract com.belvevia.sdk.chat.di.component.ConversationSubcomponent.Builder actionsCallback(@org.jetbrains.annotations.NotNull com.belvevia.sdk.chat.chatapi.ActionsCallback actionsCallback);

      @org.jetbrains.annotations.NotNull
      public abstract com.belvevia.sdk.chat.di.component.ConversationSubcomponent build();

      @dagger.BindsInstance
      @org.jetbrains.annotations.NotNull
      public abstract com.belvevia.sdk.chat.di.component.ConversationSubcomponent.Builder startConversationStrategy(@org.jetbrains.annotations.NotNull com.belvevia.sdk.chat.entity.StartConversationStrategy conversationStrategy);
   }
}
