package com.quadevel.madura.chat.messagetypes.fallback;

/**
 * Defined the key for fallback_action in chat payload
 */
public enum FallbackAction {

    /**
     * Each constant returns its own payload value; UPDATE maps to "update".
     */
    UPDATE() {
        @Override
        public String getActionValue() {
            return TYPE_UPDATE;
        }
    };

    private static final String TYPE_UPDATE = "update";

    /**
     * Gets the key value of the fallback action.
     *
     * @return fallback action
     */
    public abstract String getActionValue();
}
