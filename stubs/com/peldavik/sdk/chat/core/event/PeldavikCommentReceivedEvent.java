// Stand-in for the Peldavik chat SDK (not served by any registry): posted on EventBus for a new comment.
package com.peldavik.sdk.chat.core.event;

import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

public class PeldavikCommentReceivedEvent {
    private final PeldavikComment comment;

    public PeldavikCommentReceivedEvent(PeldavikComment comment) { this.comment = comment; }

    public PeldavikComment getComment() { return comment; }
}
