/*
 * Calls ForgeRockModule's methods directly, passing a Received object as the promise or callback
 * and reading the reply maps back. Journeys are JSON trees registered with JourneyServer by name.
 * Each node lists the callbacks it shows, the answers it expects and the node that follows.
 * JourneyServer.received() keeps every request, so tests can check URLs and headers. Each test
 * starts the module with frAuthStart or frAuthStartWithConfig before anything else. A journey then
 * begins with authenticateWithTree, which replies with the first node's callbacks, and each
 * nextWithUserCompletion answers the current node. Session, synced token and biometric
 * registration persist across calls within a test, as the logout and unregister steps show.
 */
package com.lannodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.startup.InitializationProvider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.lannodex.socialmedia.handler.page.IdpActivity;

import org.forgerock.android.auth.JourneyServer;
import org.forgerock.android.auth.Request;
import org.forgerock.android.auth.idp.IdPHandler;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The auth module's jobs, called as JS calls them: ForgeRockModule from LannoDexPackage's module list,
 * with the ForgeRock SDK stand-in and its journey server (stubs/org/forgerock), over the plain
 * Application; the manifest's androidx-startup initializers run as at the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ForgeRockModuleTest.ShadowArguments.class)
public class ForgeRockModuleTest {
    /**
     * Node n1 asks for a name and password and accepts only alice and secret, as IDToken1 and
     * IDToken2 in callback order; n2 shows a text message before success. The user's email is what
     * getUserInfo later returns.
     */
    private static final String LOGIN = "{start:'n1', user:{email:'alice@example.com'}, nodes:{"
            + "n1:{callbacks:[{type:'NameCallback',prompt:'User Name'},{type:'PasswordCallback',prompt:'Password'}],"
            + "expect:{IDToken1:'alice',IDToken2:'secret'}, next:'n2'},"
            + "n2:{callbacks:[{type:'TextOutputCallback',message:'Signed Up Successfully',messageType:0}], next:'success'}}}";

    private ReactApplicationContext context;
    private ForgeRockModule module;

    /** React Native's Arguments make native maps; JS-side maps stand in for them here. */
    @Implements(Arguments.class)
    public static class ShadowArguments {
        @Implementation
        protected static WritableMap createMap() {
            // JavaOnlyMap and JavaOnlyArray live purely in the JVM, so replies can be read without
            // React Native's native library.
            return new JavaOnlyMap();
        }

        @Implementation
        protected static WritableArray createArray() {
            return new JavaOnlyArray();
        }

        @Implementation
        protected static WritableArray fromArray(Object array) {
            // Accepts only an Object[]; each item is pushed as its String.valueOf.
            JavaOnlyArray result = new JavaOnlyArray();
            for (Object item : (Object[]) array) {
                result.pushString(String.valueOf(item));
            }
            return result;
        }
    }

    /** What JS receives: the promise's outcome or the callback's arguments. */
    static class Received implements Promise, Callback {
        /**
         * Resolves and callback arguments are kept in arrival order; a reject keeps only its code
         * and message.
         */
        final List<Object> values = new ArrayList<>();
        String rejectCode;
        String rejectMessage;

        @Override public void invoke(Object... args) { values.addAll(Arrays.asList(args)); }
        @Override public void resolve(Object value) { values.add(value); }
        /**
         * Every reject overload funnels into the four-argument one; where a Throwable is given
         * without a message, its getMessage() fills the message.
         */
        @Override public void reject(String code, String message) { reject(code, message, null, null); }
        @Override public void reject(String code, Throwable e) { reject(code, e.getMessage(), e, null); }
        @Override public void reject(String code, String message, Throwable e) { reject(code, message, e, null); }
        @Override public void reject(Throwable e) { reject(null, e.getMessage(), e, null); }
        @Override public void reject(Throwable e, WritableMap userInfo) { reject(null, e.getMessage(), e, userInfo); }
        @Override public void reject(String code, WritableMap userInfo) { reject(code, null, null, userInfo); }
        @Override public void reject(String code, Throwable e, WritableMap userInfo) { reject(code, e.getMessage(), e, userInfo); }
        @Override public void reject(String code, String message, WritableMap userInfo) { reject(code, message, null, userInfo); }
        @Override public void reject(String message) { reject(null, message, null, null); }

        @Override
        public void reject(String code, String message, Throwable e, WritableMap userInfo) {
            // A later reject overwrites an earlier code and message.
            rejectCode = code;
            rejectMessage = message;
        }

        ReadableMap map() {
            // Assumes the first value is a map; an empty list or a non-map reply fails here rather
            // than in the assertion.
            return (ReadableMap) values.get(0);
        }
    }

    @Before
    public void setUp() throws Exception {
        // What the system does when the app's process starts: the manifest's startup provider runs.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.galnotia.pulse.androidx-startup");
        // The context has no host activity until a test calls onHostResume.
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The module is taken as the first entry of LannoDexPackage's module list.
        module = (ForgeRockModule) new LannoDexPackage().createNativeModules(context).get(0);
        // The Login tree is defined again before every test, so each test starts from the same
        // tree.
        JourneyServer.defineTree("Login", new JSONObject(LOGIN));
    }

    /**
     * Arguments come in identifier and text pairs; each pair becomes a map with "identifier" and
     * "text", the shape nextWithUserCompletion reads. Identifiers are a callback type plus its
     * position, such as NameCallback0.
     */
    private static JavaOnlyArray answers(String... identifierText) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < identifierText.length; i += 2) {
            Map<String, Object> item = new HashMap<>();
            item.put("identifier", identifierText[i]);
            item.put("text", identifierText[i + 1]);
            items.add(item);
        }
        return JavaOnlyArray.from(items);
    }

    private static Request lastRequest() {
        List<Request> received = JourneyServer.received();
        // The latest recorded request; throws if none has been sent yet.
        return received.get(received.size() - 1);
    }

    private String login(String user, String password) {
        // The first node's callbacks are not needed here, so that reply is discarded.
        module.authenticateWithTree("Login", new Received());
        Received done = new Received();
        module.nextWithUserCompletion(answers("NameCallback0", user, "PasswordCallback1", password), done);
        // Yields the access token, or null when the reply has none, as with the error map a wrong
        // password gives.
        return done.map().hasKey("accessToken") ? done.map().getString("accessToken") : null;
    }

    @Test
    public void startWithBuiltInConfigSendsToConfiguredServer() {
        module.frAuthStart();
        module.authenticateWithTree("Login", new Received());
        Request request = lastRequest();
        // The built-in config yields the localhost:8080 /am server, realm alpha, the tree as a
        // service auth index, ForceAuth=true at the end, and no subscription-key header.
        assertTrue(request.url().toString(), request.url().toString().startsWith(
                "http://localhost:8080/am/json/realms/alpha/authenticate?authIndexType=service&authIndexValue=Login"));
        assertTrue(request.url().toString().endsWith("ForceAuth=true"));
        assertNull(request.header("Ocp-Apim-Subscription-Key"));
    }

    @Test
    public void startWithJsonConfigRebasesRequestsAndAddsKeyAndHeaders() {
        module.frAuthStartWithConfig("{\"subscriptionKey\":\"key-1\",\"forgerock_url\":\"http://localhost:9090/identity\","
                + "\"headers\":{\"X-Channel\":\"app\"}}");
        module.authenticateWithTree("Login", new Received());
        Request request = lastRequest();
        // forgerock_url replaces the server base while the path after it stays; subscriptionKey is
        // sent as Ocp-Apim-Subscription-Key, and each entry of "headers" becomes a request header.
        assertTrue(request.url().toString(), request.url().toString().startsWith(
                "http://localhost:9090/identity/json/realms/alpha/authenticate?"));
        assertEquals("key-1", request.header("Ocp-Apim-Subscription-Key"));
        assertEquals("app", request.header("X-Channel"));

        // A config that isn't JSON starts with the defaults: nothing is re-based.
        module.frAuthStartWithConfig("not json");
        module.authenticateWithTree("Login", new Received());
        // Each start replaces the previous setup, so the earlier JSON config leaves no trace here.
        assertTrue(lastRequest().url().toString().startsWith("http://localhost:8080/am/"));
        // So does an empty config.
        module.frAuthStartWithConfig("");
        module.authenticateWithTree("Login", new Received());
        assertTrue(lastRequest().url().toString().startsWith("http://localhost:8080/am/"));
    }

    @Test
    public void treeLoginStepByStepGivesAccessToken() {
        module.frAuthStart();
        Received first = new Received();
        module.authenticateWithTree("Login", first);
        // The reply keys each callback by type plus position and adds indexArray listing those
        // keys in order, which is the order JS answers in.
        ReadableMap callbacks = first.map();
        assertEquals("User Name", callbacks.getMap("NameCallback0").getString("prompt"));
        assertEquals("PasswordCallback", callbacks.getMap("PasswordCallback1").getString("type"));
        assertEquals("[NameCallback0, PasswordCallback1]",
                callbacks.getMap("indexArray").getArray("indexArr").toArrayList().toString());

        // The "Signed Up Successfully" step after it is passed without JS.
        Received done = new Received();
        module.nextWithUserCompletion(answers("NameCallback0", "alice", "PasswordCallback1", "secret"), done);
        assertFalse(done.map().getString("accessToken").isEmpty());
        // A finished journey replies with a non-empty access token and an empty indexArray string.
        assertEquals("", done.map().getString("indexArray"));
    }

    @Test
    public void treeLoginWrongPasswordGivesErrorMap() {
        module.frAuthStart();
        module.authenticateWithTree("Login", new Received());
        Received done = new Received();
        module.nextWithUserCompletion(answers("NameCallback0", "alice", "PasswordCallback1", "wrong"), done);
        // A rejected password gives an error map with code "401" and a message containing "Login
        // failure" instead of a token.
        ReadableMap error = done.map().getMap("error");
        assertEquals("401", error.getString("code"));
        assertTrue(error.getString("message").contains("Login failure"));
    }

    @Test
    public void socialLoginThroughIdpPage() throws Exception {
        // Node "pick" offers two providers; node "idp" then asks for the chosen provider's
        // sign-in.
        JourneyServer.defineTree("Social", new JSONObject("{start:'pick', nodes:{"
                + "pick:{callbacks:[{type:'SelectIdPCallback',providers:[{provider:'google'},{provider:'IOSApple'}]}], next:'idp'},"
                + "idp:{callbacks:[{type:'IdPCallback',provider:'google'}], expect:{IDToken1token:'*'}, next:'success'}}}"));
        module.frAuthStart();
        Received select = new Received();
        module.authenticateWithTree("Social", select);
        // Only google reaches JS, so IOSApple is filtered out of the provider list.
        assertEquals("[google]", select.map().getMap("SelectIdPCallback0").getArray("providers").toArrayList().toString());
        Received idp = new Received();
        // Here the identifier is the callback type alone, without a position.
        module.nextWithUserCompletion(answers("SelectIdPCallback", "google"), idp);
        assertEquals("IdPCallback", idp.map().getMap("IdPCallback0").getString("type"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // loginWithIdP starts IdpActivity from the context's current activity, so an activity is
        // resumed as host first.
        context.onHostResume(host);

        // Not signed in with the provider: rejected once the page has closed.
        Received cancelled = new Received();
        module.loginWithIdP(cancelled);
        Robolectric.buildActivity(IdpActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // The reject is posted to the main thread after the page closes, so the looper must be
        // idled before reading it; the code is "-1", and the message is JSON carrying the same
        // code.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1", cancelled.rejectCode);
        assertEquals("-1", new JSONObject(cancelled.rejectMessage).getString("code"));

        // After signInAs, the provider answers with this token; the module resolves with it, and
        // the page finishes itself.
        IdPHandler.signInAs("google", "google-id-token");
        Received signedIn = new Received();
        module.loginWithIdP(signedIn);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(IdpActivity.class.getName(), page.getComponent().getClassName());
        IdpActivity activity = Robolectric.buildActivity(IdpActivity.class, page).setup().get();
        assertEquals("google-id-token", signedIn.map().getString("token"));
        assertTrue(activity.isFinishing());

        Received done = new Received();
        // With no answers from JS, the token obtained on the page completes the idp node and the
        // journey yields an access token.
        module.nextWithUserCompletion(new JavaOnlyArray(), done);
        assertFalse(done.map().getString("accessToken").isEmpty());
    }

    @Test
    public void biometricRegisterLoginStateUnregister() throws Exception {
        // The tree tries authentication first; when that fails, it moves to the register node.
        JourneyServer.defineTree("m_biometric_login", new JSONObject("{start:'auth', nodes:{"
                + "auth:{callbacks:[{type:'WebAuthnAuthenticationCallback'}], expect:{IDToken1:'$credential'}, next:'success', fail:'register'},"
                + "register:{callbacks:[{type:'WebAuthnRegistrationCallback'}], expect:{IDToken1:'*'}, next:'success'}}}"));
        module.frAuthStart();
        // Unregistering first clears any credential, so the first biometric login rejects with
        // 9900.
        module.unRegisterBiometric();

        Received notRegistered = new Received();
        module.loginBiometric(notRegistered);
        assertEquals("9900", notRegistered.rejectCode);

        Received registered = new Received();
        module.registerBiometric(registered);
        // Registration resolves with an empty string.
        assertEquals("", registered.values.get(0));

        Received login = new Received();
        module.loginBiometric(login);
        // A registered biometric login resolves with an array whose first map carries the access
        // token.
        assertFalse(((com.facebook.react.bridge.ReadableArray) login.values.get(0)).getMap(0).getString("accessToken").isEmpty());

        ShadowBiometricManager biometrics = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // With no usable biometrics the state check rejects with 1102; once they are available, it
        // resolves with type "biometrics".
        biometrics.setCanAuthenticate(false);
        Received none = new Received();
        module.biometricState(none);
        assertEquals("1102", none.rejectCode);
        biometrics.setCanAuthenticate(true);
        Received state = new Received();
        module.biometricState(state);
        assertEquals("biometrics", state.map().getString("type"));

        // Unregistering removes the credential again, so login returns to the 9900 reject.
        module.unRegisterBiometric();
        Received afterUnregister = new Received();
        module.loginBiometric(afterUnregister);
        assertEquals("9900", afterUnregister.rejectCode);
    }

    @Test
    public void userInfoThenLogout() {
        module.frAuthStart();
        assertFalse(login("alice", "secret").isEmpty());
        Received info = new Received();
        module.getUserInfo(info);
        // The subject is the user name entered; the email comes from the tree's user block.
        assertEquals("alice", info.map().getString("sub"));
        assertEquals("alice@example.com", info.map().getString("email"));

        module.performUserLogout();
        Received afterLogout = new Received();
        module.getUserInfo(afterLogout);
        // After logout there is no current user, so getUserInfo rejects with code "error".
        assertEquals("error", afterLogout.rejectCode);
        assertEquals("current user is null", afterLogout.rejectMessage);
    }

    @Test
    public void deviceInformation() throws Exception {
        // The ANDROID_ID setting becomes the profile's identifier, and the version reads "1.0".
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        module.frAuthStart();
        Received profile = new Received();
        module.getDeviceInformation(profile);
        JSONObject json = new JSONObject((String) profile.values.get(0));
        assertEquals("a1b2c3", json.getString("identifier"));
        assertEquals("1.0", json.getString("version"));
    }

    @Test
    public void syncedTokenIsSentUntilLogout() {
        module.frAuthStart();
        // The synced token goes out as the Authorization header on journey requests until
        // performUserLogout clears it.
        module.syncTokenID("sso-token-1");
        module.authenticateWithTree("Login", new Received());
        assertEquals("sso-token-1", lastRequest().header("Authorization"));

        module.performUserLogout();
        module.authenticateWithTree("Login", new Received());
        assertNull(lastRequest().header("Authorization"));
    }
}
