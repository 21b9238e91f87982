package com.quadevel.madura.chat.messagetypes.welcome;

import com.quadevel.madura.chat.messagetypes.MimeTypePayload;

/**
 * Payload of the welcome message: a title, a plain message and a rich message.
 */
public class WelcomePayload implements MimeTypePayload {

    private String title;
    private String message;
    private String richMessage;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public String getRichMessage() { return richMessage; }

    public void setRichMessage(String richMessage) { this.richMessage = richMessage; }
}
