/*
 * Adapts an RxJava Action1 so each emitted value, cast to a Gson JsonObject, reaches
 * PeldavikApi.readMetaRoomParticipants with the listener given at construction.
 */
package app.remote.callbacks;

import com.google.gson.JsonObject;
import com.peldavik.sdk.chat.core.data.remote.PeldavikApi;

import rx.functions.Action1;

public final class MetaRoomParticipantsCallback implements Action1 {
  private final PeldavikApi.MetaRoomParticipantsListener listener;

  public MetaRoomParticipantsCallback(PeldavikApi.MetaRoomParticipantsListener listener) {
    this.listener = listener;
  }

  // Hands the room participants meta response to PeldavikApi with the listener.
  @Override
  public final void call(Object value) {
    // An emitted value that is not a JsonObject throws ClassCastException here, before PeldavikApi
    // is called.
    PeldavikApi.readMetaRoomParticipants(listener, (JsonObject) value);
  }
}
