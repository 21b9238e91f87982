package com.belvevia.sdk.chat.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.RUNTIME)
@javax.inject.Qualifier
@kotlin.Metadata(
   mv = {1, 1, 11},
   bv = {1, 0, 2},
   k = 1,
   d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\u0000\b\u0087\u0002\u0018\u00002\u00020\u0001B\u0000¨\u0006\u0002"},
   d2 = {"Lcom/belvevia/sdk/chat/di/ConversationId;", "", "chat-domain"}
)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
public @interface ConversationId {
}
