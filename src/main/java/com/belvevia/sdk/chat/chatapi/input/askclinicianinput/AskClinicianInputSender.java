package com.belvevia.sdk.chat.chatapi.input.askclinicianinput;

import java.util.List;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(
  bv = { 1, 0, 2 },
  d1 = { "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\0\bf\u0018\u00002\u00020\u0001J \u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u000e\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0007H&\u00a8\u0006\b"},
  d2 = { "Lcom/belvevia/sdk/chat/chatapi/input/askclinicianinput/AskClinicianInputSender;", "", "sendMessage", "", "message", "", "imageUriList", "", "chat-domain" },
  k = 1,
  mv = { 1, 1, 11 }
)
public abstract interface AskClinicianInputSender
{
  public abstract void sendMessage(@NotNull String message, @Nullable List<String> imageUriList);
}
