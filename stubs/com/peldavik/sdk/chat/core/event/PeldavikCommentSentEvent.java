// Stand-in for the Peldavik chat SDK (not served by any registry): posted on EventBus once a comment is on the server.
package com.peldavik.sdk.chat.core.event;

import com.peldavik.sdk.chat.core.data.model.PeldavikComment;

public class PeldavikCommentSentEvent {
    private final PeldavikComment comment;

    public PeldavikCommentSentEvent(PeldavikComment comment) { this.comment = comment; }

    public PeldavikComment getComment() { return comment; }
}
