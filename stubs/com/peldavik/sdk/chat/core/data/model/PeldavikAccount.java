// Stand-in for the Peldavik chat SDK (not served by any registry): the logged-in user.
package com.peldavik.sdk.chat.core.data.model;

public class PeldavikAccount {
    private final String email;
    private final String username;
    private final String avatar;
    private final String token;

    public PeldavikAccount(String email, String username, String avatar, String token) {
        this.email = email;
        this.username = username;
        this.avatar = avatar;
        this.token = token;
    }

    public String getEmail() { return email; }
    public String getUsername() { return username; }
    public String getAvatar() { return avatar; }
    public String getToken() { return token; }
}
