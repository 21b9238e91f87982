// Stand-in for the ForgeRock Android SDK (not served): a token issued by JourneyServer.
package org.forgerock.android.auth;

public class Token {
    private final String value;

    public Token(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
