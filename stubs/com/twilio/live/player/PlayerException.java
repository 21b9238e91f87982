// Stand-in for the exception class of the Twilio Live Player Android SDK (not served by any
// registry); the first commit's PlayerException.kt holds only its error codes.
package com.twilio.live.player;

/** A player error: its Twilio error code, message and optional explanation. */
public class PlayerException extends Exception {
    private final int code;
    private final String explanation;

    public PlayerException(int code, String message, String explanation, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.explanation = explanation;
    }

    public PlayerException(int code, String message) {
        this(code, message, null, null);
    }

    public int getCode() {
        return code;
    }

    public String getExplanation() {
        return explanation;
    }

    @Override
    public String toString() {
        return "PlayerException " + code + ": " + getMessage();
    }
}
