package app.remote.callbacks;

import com.google.gson.JsonObject;
import com.peldavik.sdk.chat.core.data.remote.PeldavikApi;

import rx.functions.Action1;

public final class MetaRoomMembersCallback implements Action1 {
  private final PeldavikApi.MetaRoomMembersListener listener;

  public MetaRoomMembersCallback(PeldavikApi.MetaRoomMembersListener listener) {
    this.listener = listener;
  }

  // Hands the room members meta response to PeldavikApi with the stored listener.
  @Override
  public final void call(Object value) {
    // Non-JsonObject values throw ClassCastException here; a null value passes the cast unchanged.
    PeldavikApi.readMetaRoomMembers(listener, (JsonObject) value);
  }
}
