/*
 * Exercises the JWT auth commands of RNChatbotBridgeExample through a JsHost, asserting on the
 * resolve or reject text each call returns. setUp builds a new host for every test and logs out
 * first, so each test starts without a session. register fills a RegisterUser payload from a token
 * for a subject, so tests that use different subjects create different users on the shared
 * servers. One test also calls BabylonAuthModule directly with a RecordingPromise, to compare that
 * path's rejection with the bridge's.
 */
package com.galnotia.pulse.library.babylon.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvevia.sdk.core.StandInEnvironment;
import com.belvevia.servers.SdkServersStandIn;
import com.facebook.react.bridge.JavaOnlyMap;
import com.galnotia.pulse.BaseMainApplication;
import com.galnotia.pulse.RecordingPromise;
import com.galnotia.pulse.jshost.JsHost;
import com.reactlibrary.AuthModule.BabylonAuthModule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The auth jobs through RNChatbotBridgeExample, from the app's start through the JS-host stand-in.
 * The SDK is initialised behind the allow-list once for the class (the auth SDK keeps the first
 * core component it gets), against the servers' stand-in; each test uses partner users of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class RNChatbotAuthModuleTest {
    /**
     * Static because JUnit makes a new instance per test; the null check in setUp means start and
     * initSdk run only for the first test in the JVM.
     */
    private static SdkServersStandIn servers;
    private JsHost host;

    @Before
    public void setUp() throws Exception {
        BaseMainApplication app = (BaseMainApplication) RuntimeEnvironment.getApplication();
        if (servers == null) {
            servers = SdkServersStandIn.start();
            StandInEnvironment.initSdk(app, servers);
        }
        host = JsHost.start(app, new PrintStream(new ByteArrayOutputStream()));
        host.setIdler(ShadowLooper::idleMainLooper);
        // The result is ignored: this only clears any session a previous test left open.
        call("Logout", new JSONObject());
    }

    /**
     * JSONObject.quote wraps and escapes the method name, and the data prints as compact JSON,
     * giving for example RNChatbotBridgeExample.execute "Login" {"jwtToken":"..."}.
     */
    private String call(String method, JSONObject data) {
        return host.call("RNChatbotBridgeExample.execute " + JSONObject.quote(method) + " " + data);
    }

    /**
     * Region "uk", gender "FEMALE" and a day-month-year birth date are fixed, so only the subject
     * and names vary between callers; returns the bridge's output text.
     */
    private String register(String subject, String firstName, String lastName) throws Exception {
        return call("RegisterUser", new JSONObject().put("jwtToken", StandInEnvironment.jwt(subject)).put("firstName", firstName)
                .put("lastName", lastName).put("regionID", "uk").put("gender", "FEMALE").put("dateOfBirth", "25-12-1990"));
    }

    @Test
    public void registerWithJwtReportsMissingFieldsThenOpensTheSession() throws Exception {
        // A first name of one space counts as missing just like the empty last name, and both are
        // listed together as FIRST_NAME,LAST_NAME.
        String refused = register("register-user", " ", "");
        assertTrue(refused, refused.contains("reject: MissingFields") && refused.contains("FIRST_NAME,LAST_NAME"));

        // The same subject then registers with real names, and registration alone leaves the user
        // logged in, as LoginStatus shows.
        String registered = register("register-user", "Ada", "Lovelace");
        assertTrue(registered, registered.contains("resolve: Login successful"));
        assertTrue(call("LoginStatus", new JSONObject()).contains("User already logged in"));
    }

    @Test
    public void aRegistrationWithAGenderTheSdkDoesNotKnowIsRejected() throws Exception {
        // Only the gender's case differs from register's "FEMALE", and the bridge rejects it with
        // UnknownError.
        String refused = call("RegisterUser", new JSONObject().put("jwtToken", StandInEnvironment.jwt("gender-user"))
                .put("firstName", "Ada").put("lastName", "Byron").put("regionID", "uk").put("gender", "Female")
                .put("dateOfBirth", "10-12-1815"));
        assertTrue(refused, refused.contains("reject: UnknownError"));
    }

    @Test
    public void aRegistrationWithADateOfBirthNotDayMonthYearIsRejected() throws Exception {
        // Year-month-day order is refused; the direct module call below sends the same fields to
        // check the same rejection.
        String refused = call("RegisterUser", new JSONObject().put("jwtToken", StandInEnvironment.jwt("dob-user"))
                .put("firstName", "Ada").put("lastName", "Byron").put("regionID", "uk").put("gender", "FEMALE")
                .put("dateOfBirth", "1815-12-10"));
        assertTrue(refused, refused.contains("reject: InvalidDateOfBirth"));
        RecordingPromise promise = new RecordingPromise();
        // This bypasses JsHost and records the outcome in the promise, whose text form has no
        // colon, unlike the host's "reject:" lines.
        new BabylonAuthModule().execute("RegisterUser", JavaOnlyMap.of("jwtToken", StandInEnvironment.jwt("dob-user"),
                "firstName", "Ada", "lastName", "Byron", "regionID", "uk", "gender", "FEMALE", "dateOfBirth", "1815-12-10"), promise);
        assertEquals("reject InvalidDateOfBirth", promise.result.toString());
    }

    @Test
    public void loginWithJwtOpensASessionForAKnownPartnerUserOnly() throws Exception {
        // Before registration the subject's token names no known user.
        String unknown = call("Login", new JSONObject().put("jwtToken", StandInEnvironment.jwt("login-user")));
        assertTrue(unknown, unknown.contains("reject: InvalidCredentialsError"));

        // Registration logs the user in, so a Logout is needed before Login can be tested on its
        // own.
        register("login-user", "Grace", "Hopper");
        call("Logout", new JSONObject());
        String login = call("Login", new JSONObject().put("jwtToken", StandInEnvironment.jwt("login-user")));
        assertTrue(login, login.contains("resolve: Login successful"));
    }

    @Test
    public void loginStatusFollowsTheSession() throws Exception {
        // The Logout in setUp guarantees this starting state.
        assertTrue(call("LoginStatus", new JSONObject()).contains("resolve: User not logged in"));
        register("status-user", "Alan", "Turing");
        assertTrue(call("LoginStatus", new JSONObject()).contains("resolve: User already logged in"));
    }

    @Test
    public void logoutEndsTheSessionOnTheServersAndTheDevice() throws Exception {
        register("logout-user", "Edsger", "Dijkstra");
        String logout = call("Logout", new JSONObject());
        assertTrue(logout, logout.contains("resolve: Logout successful"));
        // Zero live sessions on the servers shows the server side ended; the LoginStatus check
        // that follows shows the device side.
        assertEquals(0, servers.liveSessions());
        assertTrue(call("LoginStatus", new JSONObject()).contains("User not logged in"));
    }
}
