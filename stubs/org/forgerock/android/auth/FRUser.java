// Stand-in for the ForgeRock Android SDK (not served): the signed-in user of the current session.
package org.forgerock.android.auth;

import org.forgerock.android.auth.exception.ApiException;
import org.json.JSONObject;

public class FRUser {
    private final Token token;

    private FRUser(Token token) {
        this.token = token;
    }

    /** The user of the current session, or null when nobody is signed in. */
    public static FRUser getCurrentUser() {
        FRSession session = FRSession.getCurrentSession();
        return session == null ? null : new FRUser(session.getSessionToken());
    }

    public void getUserInfo(FRListener<UserInfo> listener) {
        Request request = new Request.Builder(Config.getInstance().url("forgerock_userinfo_endpoint"))
                .addHeader("Authorization", "Bearer " + token.getValue()).build();
        JSONObject claims;
        try {
            request = RequestInterceptorRegistry.getInstance().intercept(request, Action.USER_INFO);
            claims = JourneyServer.handle(request);
        } catch (ApiException e) {
            listener.onException(e);
            return;
        }
        listener.onSuccess(new UserInfo(claims));
    }

    /** Ends the session on the server and forgets it here. */
    public void logout() {
        Request request = new Request.Builder(Config.getInstance().url("forgerock_endsession_endpoint"))
                .addHeader(Config.getInstance().string("forgerock_cookie_name"), token.getValue()).build();
        try {
            JourneyServer.handle(RequestInterceptorRegistry.getInstance().intercept(request, Action.LOGOUT));
        } catch (ApiException e) {
            Logger.warn("FRUser", "logout: " + e.getMessage());
        }
        FRSession.clear();
    }
}
