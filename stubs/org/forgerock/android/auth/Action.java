// Stand-in for the ForgeRock Android SDK (not served): the tag of an outgoing request.
package org.forgerock.android.auth;

public class Action {
    public static final String START_AUTHENTICATE = "START_AUTHENTICATE";
    public static final String AUTHENTICATE = "AUTHENTICATE";
    public static final String USER_INFO = "USER_INFO";
    public static final String LOGOUT = "LOGOUT";

    private final String type;

    public Action(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
