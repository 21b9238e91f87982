/*
 * STAND-IN, not the real service: the wallet backend that the wallet SDK's payloads are meant for
 * (the app posts them to its own API, PRU_API_HTTP_URL + the endpoint that ConfigurationModule
 * sets). That backend can't be had. This one listens on 127.0.0.1 only, over HTTPS (TLS 1.2, with
 * an RSA key and a self-signed certificate for 127.0.0.1 made by the JDK's keytool at start; the
 * client trusts it through the trust store file that trustStore() names, set as the JVM's
 * javax.net.ssl.trustStore by whoever starts it). It speaks the SDK's payload protocol both ways
 * (init with the client's RSA key, requests sealed for the server's key, replies sealed for the
 * client's) and keeps the wallet's state in memory: sessions and nonces, wallets with their login,
 * password hash, device, CDCVM PIN, cards, balance and transactions, OTPs (the SMS it would send is
 * kept in an outbox, sentOtp), pending top-ups, withdrawals and QR requests.
 * The operation is the envelope's "method" when it is one of the app's FasspayMethod names, else the
 * last segment of the endpoint's path, together with the message's model type (the SDK sends some
 * checks in the background under another listener's method).
 */
package my.com.elnefen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

import com.galnotia.pulse.main.wallet.constant.PulseWalletEnumType.FasspayMethod;

import my.com.elnefen.SSMobileServiceEngine.integration.impl.ServiceCipher;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginMode;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.OtpType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionFeatureType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType;
import my.com.elnefen.SSMobileWalletCore.qrcode.dto.MerchantQRDTO;
import my.com.elnefen.SSMobileWalletCore.qrcodec.MerchantQRCodec;
import my.com.elnefen.SSMobileWalletCore.qrcodec.QRCodeException;

public final class WalletServerStandIn {

    /** Error codes of this stand-in (the real service's codes are not known). */
    public static final String ERR_SESSION = "3001";
    public static final String ERR_NONCE = "20037";
    public static final String ERR_NOT_LOGGED_IN = "3002";
    public static final String ERR_LOGIN = "3003";
    public static final String ERR_OTP = "3004";
    public static final String ERR_EXISTS = "3005";
    public static final String ERR_INPUT = "3006";
    public static final String ERR_FUNDS = "3007";
    public static final String ERR_NOT_FOUND = "3008";
    public static final String ERR_FEATURE = "3009";
    public static final String ERR_OPERATION = "3010";

    private static final String PASSWORD = "walletstandin";
    /** The charges of a withdrawal, in cents. */
    private static final long WITHDRAWAL_CHARGES = 100;

    private final String apiKey;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair serverKeys = CryptoUtil.RSA.generateKeyPair(2048, random);
    private final Gson gson = new Gson();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Wallet> wallets = new LinkedHashMap<>();
    private final Map<String, Otp> otps = new LinkedHashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Map<String, JsonObject> pendingRegistrations = new HashMap<>();
    private String features;
    private HttpsServer server;
    private File trustStore;

    /** apiKey: the key the app must send (its PRU_API_KEY setting). */
    public WalletServerStandIn(String apiKey) {
        this.apiKey = apiKey;
        StringBuilder all = new StringBuilder();
        for (TransactionFeatureType type : TransactionFeatureType.values()) {
            all.append(all.length() == 0 ? "" : "|").append(type.getId());
        }
        this.features = all.toString();
    }

    /** The transaction features the server grants ("|"-joined ids), sent at init as parameter 405. */
    public synchronized void setFeatures(String features) {
        this.features = features;
    }

    /** The last OTP sent by SMS to the number (country code and number joined). */
    public synchronized String sentOtp(String mobileNo) {
        return outbox.get(mobileNo);
    }

    public void start() throws Exception {
        File dir = Files.createTempDirectory("walletserver").toFile();
        File keyStore = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("walletserver", keys.getCertificate("server"));
        trustStore = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trustStore)) {
            trust.store(out, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(keyManagers.getKeyManagers(), null, random);
        List<String> suites = new ArrayList<>();
        for (String suite : context.getSupportedSSLParameters().getCipherSuites()) {
            if (suite.equals("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256") || suite.equals("TLS_DHE_RSA_WITH_AES_128_GCM_SHA256")) {
                suites.add(suite);
            }
        }

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters parameters = getSSLContext().getDefaultSSLParameters();
                parameters.setProtocols(new String[]{"TLSv1.2"});
                parameters.setCipherSuites(suites.toArray(new String[0]));
                params.setSSLParameters(parameters);
            }
        });
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for the app's PRU_API_HTTP_URL setting. */
    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The PKCS#12 trust store holding this server's certificate; its password is trustStorePassword(). */
    public String trustStore() {
        return trustStore.getPath();
    }

    public String trustStorePassword() {
        return PASSWORD;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /* ----------------------------------------------------------------- HTTP and payload layer */

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            String query = exchange.getRequestURI().getRawQuery();
            if (!"POST".equals(exchange.getRequestMethod()) || query == null
                    || !query.contains("pgCode=FASSPAY") || !query.contains("apiKey=" + apiKey)) {
                status = 403;
                reply = "{}";
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject body = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("body");
                String method = string(body, "method");
                if (FasspayMethod.from(method) == null) {
                    // Not one of the app's operation names: the endpoint's last path segment names it.
                    String path = exchange.getRequestURI().getPath();
                    method = path.substring(path.lastIndexOf('/') + 1);
                }
                reply = process(method, body.getAsJsonObject("payload"));
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = "{}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String process(String method, JsonObject payload) {
        String outerJson;
        if (payload.has("pmk")) {
            outerJson = ServiceCipher.open(serverKeys.getPrivate(), string(payload, "pmk") + "." + string(payload, "payload"));
        } else {
            outerJson = new String(Base64.getDecoder().decode(string(payload, "payload")), StandardCharsets.UTF_8);
        }
        JsonObject outer = JsonParser.parseString(outerJson).getAsJsonObject();
        JsonObject message = JsonParser.parseString(string(outer, "message")).getAsJsonObject();
        JsonObject model = message.has("requestModel") && message.get("requestModel").isJsonObject()
                ? message.getAsJsonObject("requestModel") : new JsonObject();
        String modelType = string(message, "modelType");

        Session session;
        Reply reply;
        if ("InitModel".equals(modelType)) {
            session = sessions.get(string(outer, "session"));
            boolean refresh = session != null && string(message, "token") != null;
            PublicKey clientKey = CryptoUtil.RSA.restoreToPublicKeyFromXML(string(model, "cpkXML"));
            if (clientKey == null) {
                throw new IllegalArgumentException("no client key");
            }
            if (!refresh) {
                session = new Session();
                session.id = UUID.randomUUID().toString();
                session.udid = string(message, "udid");
                session.token = UUID.randomUUID().toString();
                sessions.put(session.id, session);
            }
            session.clientKey = clientKey;
            reply = init(session, model, refresh);
        } else {
            session = sessions.get(string(outer, "session"));
            if (session == null) {
                // Nothing to seal a reply for: the client has to init again.
                throw new IllegalArgumentException("unknown session");
            }
            reply = checkSession(session, message);
            if (reply == null) {
                reply = operation(method, modelType, session, message, model);
            }
            reply.modelType = modelType;
        }
        return seal(session, reply);
    }

    private Reply checkSession(Session session, JsonObject message) {
        if (session.nonce != null && !session.nonce.equals(string(message, "nonce"))) {
            return Reply.error(ERR_NONCE, "Nonce does not match the session");
        }
        if (!session.token.equals(string(message, "token"))) {
            return Reply.error(ERR_SESSION, "Session token does not match");
        }
        return null;
    }

    private String seal(Session session, Reply reply) {
        session.nonce = hex(bytes(16));
        JsonObject message = new JsonObject();
        message.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        message.addProperty("nonce", session.nonce);
        message.addProperty("token", session.token);
        message.addProperty("walletId", reply.walletId != null ? reply.walletId : session.walletId);
        message.addProperty("modelType", reply.modelType);
        if (reply.errorCode != null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", reply.errorCode);
            error.addProperty("message", reply.errorMessage);
            message.add("error", error);
        } else {
            message.add("responseModel", reply.model);
        }
        JsonObject outer = new JsonObject();
        outer.addProperty("message", gson.toJson(message));
        outer.addProperty("session", session.id);
        String[] sealed = ServiceCipher.seal(session.clientKey, gson.toJson(outer), random).split("\\.");
        JsonObject body = new JsonObject();
        body.addProperty("payload", sealed[1] + "." + sealed[2]);
        body.addProperty("pmk", sealed[0]);
        body.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        body.addProperty("responseStatus", reply.errorCode == null ? "00" : reply.errorCode);
        JsonObject envelope = new JsonObject();
        envelope.add("body", body);
        return gson.toJson(envelope);
    }

    /* ----------------------------------------------------------------- operations */

    private Reply init(Session session, JsonObject model, boolean refresh) {
        JsonObject result = new JsonObject();
        result.addProperty("spkXML", CryptoUtil.RSA.exportKeyToXML(serverKeys.getPublic()));
        result.addProperty("walletId", string(model, "walletId"));
        JsonArray configuration = new JsonArray();
        configuration.add(parameter(405, features));
        result.add("configurationList", configuration);
        if (refresh && session.walletId != null) {
            result.add("userSessionCreatedData", sessionData(wallets.get(session.walletId)));
        }
        return Reply.of(result);
    }

    private Reply operation(String method, String modelType, Session session, JsonObject message, JsonObject model) {
        String name = method == null ? "" : method;
        switch (modelType == null ? "" : modelType) {
            case "RegisterModel":
                if ("initiateMyInfo".equals(name)) {
                    return initiateMyInfo();
                }
                return "continueRegister".equals(name) ? registerContinue(session, model) : register(model);
            case "LoginModel":
                if (model.has("cdcvmPinHash") || "updateCdcvm".equals(name)) {
                    return loggedIn(session, message) ? updateCdcvm(session, model) : notLoggedIn();
                }
                return login(session, model);
            case "OtpModel":
                if (name.startsWith("validateOTP") || model.has("otp") && model.getAsJsonObject("otp").has("otpPacNo")) {
                    return validateOtp(session, message, model);
                }
                return resendOtp(session, model, name.equals("requestOTP"));
            case "LogoutModel":
                if (!loggedIn(session, message)) {
                    return notLoggedIn();
                }
                session.walletId = null;
                return Reply.of(new JsonObject());
            default:
                break;
        }
        if (!loggedIn(session, message)) {
            return notLoggedIn();
        }
        Wallet wallet = wallets.get(session.walletId);
        switch (modelType == null ? "" : modelType) {
            case "WalletCardModel":
                return cardList(wallet);
            case "BindCardModel":
                return unbind(wallet, model);
            case "TopUpModel":
                return "doTopup".equals(name) ? topUp(wallet, model) : topUpStatus(wallet, model);
            case "WithdrawalModel":
                if ("checkWithdrawal".equals(name)) {
                    return withdrawalCheck(wallet);
                }
                return "confirmWithdrawal".equals(name) ? withdrawalConfirm(wallet, model) : withdraw(wallet, model);
            case "SpendingModel":
                switch (name) {
                    case "qrRequest":
                        return qrRequest(wallet, model);
                    case "qrCheckStatus":
                        return qrStatus(wallet, model);
                    case "doInAppPurchase":
                        return spend(wallet, model, TransactionFeatureType.TransactionFeatureTypeSpendingInAppPurchase);
                    default:
                        return spend(wallet, model, TransactionFeatureType.TransactionFeatureTypeSpendingQRMerchantPresented);
                }
            case "DirectSpendingModel":
                return "doPassthrough".equals(name) ? passthrough(wallet, model) : passthroughStatus(wallet, model);
            case "TransactionHistoryModel":
                return history(wallet, model);
            case "UpdateProfileModel":
                return barcode(wallet);
            case "WalletTransferModel":
                if ("transferP2P".equals(name)) {
                    return transferP2P(wallet, model);
                }
                if ("verifyP2P".equals(name)) {
                    return verifyP2P(model);
                }
                return Reply.error(ERR_OPERATION, "Operation not served: " + name + " " + modelType);
            default:
                return Reply.error(ERR_OPERATION, "Operation not served: " + name + " " + modelType);
        }
    }

    /** The login id of a registration: the one given, else the mobile number with its country code. */
    private static String registrationId(JsonObject model) {
        JsonObject profile = model.has("userProfile") ? model.getAsJsonObject("userProfile") : new JsonObject();
        if (string(model, "loginId") != null) {
            return string(model, "loginId");
        }
        if (string(profile, "mobileNo") == null) {
            return null;
        }
        return (string(profile, "mobileNoCountryCode") == null ? "" : string(profile, "mobileNoCountryCode")) + string(profile, "mobileNo");
    }

    private Reply register(JsonObject model) {
        String loginId = registrationId(model);
        if (loginId == null) {
            return Reply.error(ERR_INPUT, "Login id or mobile number is required");
        }
        JsonObject result = new JsonObject();
        result.addProperty("loginId", loginId);
        Wallet existing = findWallet(loginId);
        if (existing != null) {
            result.addProperty("existingUser", true);
            result.add("userProfile", existing.profile);
            return Reply.of(result);
        }
        JsonObject profile = model.has("userProfile") ? model.getAsJsonObject("userProfile").deepCopy() : new JsonObject();
        String mobileNo = string(profile, "mobileNo") != null ? string(profile, "mobileNo") : loginId;
        profile.addProperty("verified", false);
        pendingRegistrations.put(loginId, profile);
        result.add("otp", sendOtp(OtpType.OtpTypeRegistration, loginId, null, string(profile, "mobileNoCountryCode"), mobileNo));
        return Reply.of(result);
    }

    private Reply registerContinue(Session session, JsonObject model) {
        String loginId = registrationId(model);
        JsonObject profile = loginId == null ? null : pendingRegistrations.get(loginId);
        if (profile == null) {
            return Reply.error(ERR_NOT_FOUND, "No registration is pending for this login id");
        }
        // The mobile number is proved by the registration OTP, validated before or sent along.
        if (!profile.get("verified").getAsBoolean() && !useOtp(OtpType.OtpTypeRegistration, loginId, string(model, "otpSecKey"))) {
            return Reply.error(ERR_OTP, "OTP is wrong or expired");
        }
        JsonObject given = model.has("userProfile") ? model.getAsJsonObject("userProfile") : new JsonObject();
        if (string(given, "fullName") == null || string(given, "identificationNo") == null) {
            return Reply.error(ERR_INPUT, "Full name and identification number are required");
        }
        profile.remove("verified");
        if (model.has("userProfile")) {
            for (Map.Entry<String, JsonElement> field : model.getAsJsonObject("userProfile").entrySet()) {
                profile.add(field.getKey(), field.getValue());
            }
        }
        pendingRegistrations.remove(loginId);
        Wallet wallet = new Wallet();
        wallet.walletId = String.valueOf(100000000000L + (long) (random.nextDouble() * 899999999999L));
        wallet.loginId = loginId;
        wallet.passwordHash = string(model, "loginPassword");
        wallet.udid = session.udid;
        // The wallet's profile of the registered type: the SDK reads it for what the type allows.
        JsonObject walletProfile = new JsonObject();
        walletProfile.addProperty("profileId", "P" + wallet.walletId);
        walletProfile.addProperty("profileName", string(profile, "fullName"));
        walletProfile.add("profileTypeId", profile.get("profileTypeId"));
        JsonArray walletProfiles = new JsonArray();
        walletProfiles.add(walletProfile);
        profile.add("walletProfileList", walletProfiles);
        wallet.profile = profile;
        JsonObject card = new JsonObject();
        card.addProperty("cardId", "C" + wallet.walletId);
        card.addProperty("cardName", "Wallet");
        card.addProperty("cardStatus", true);
        card.addProperty("defaultCard", true);
        card.addProperty("cardTypeId", 1);
        card.addProperty("profileId", "P" + wallet.walletId);
        wallet.cards.add(card);
        wallets.put(wallet.walletId, wallet);
        session.walletId = wallet.walletId;

        JsonObject result = new JsonObject();
        result.addProperty("loginId", loginId);
        result.add("userSessionCreatedData", sessionData(wallet));
        return Reply.of(result, wallet.walletId);
    }

    private Reply login(Session session, JsonObject model) {
        Wallet wallet = findWallet(string(model, "loginId"));
        String password = string(model, "loginPassword");
        if (wallet == null || password != null && !password.equals(wallet.passwordHash)) {
            return Reply.error(ERR_LOGIN, "Login id or password is wrong");
        }
        JsonObject result = new JsonObject();
        result.addProperty("loginId", string(model, "loginId"));
        result.addProperty("loginTypeId", model.has("loginTypeId") ? model.get("loginTypeId").getAsInt() : 0);
        boolean newDevice = session.udid == null || !session.udid.equals(wallet.udid);
        if (password == null || newDevice) {
            // No password, or a device the wallet has not seen: the login finishes with an OTP
            // sent by SMS.
            result.addProperty("loginMode", LoginMode.LoginModeOTP.getId());
            result.add("otp", sendOtp(newDevice ? OtpType.OtpTypeLoginSwitchDevice : OtpType.OtpTypeLogin, string(model, "loginId"),
                    wallet.walletId, string(wallet.profile, "mobileNoCountryCode"), mobileOf(wallet)));
            return Reply.of(result);
        }
        session.walletId = wallet.walletId;
        result.addProperty("loginMode", LoginMode.LoginModeNormal.getId());
        result.addProperty("walletId", wallet.walletId);
        result.addProperty("cdcvmUpdated", wallet.cdcvmPinHash != null ? "1" : "0");
        result.add("userSessionCreatedData", sessionData(wallet));
        return Reply.of(result, wallet.walletId);
    }

    private Reply validateOtp(Session session, JsonObject message, JsonObject model) {
        JsonObject otp = model.has("otp") ? model.getAsJsonObject("otp") : new JsonObject();
        OtpType type = OtpType.fromId(otp.has("otpTypeId") ? otp.get("otpTypeId").getAsInt() : 0);
        String loginId = string(model, "loginId");
        Otp pending = otps.get(string(otp, "otpPacNo"));
        // The owner is named by its login id or, for a wallet's own OTP (login type wallet id), its wallet id.
        if (pending == null || pending.type != type
                || (loginId != null && !loginId.equals(pending.loginId) && !loginId.equals(pending.walletId))) {
            return Reply.error(ERR_OTP, "OTP is wrong or expired");
        }
        String secKey = string(model, "otpSecKey") != null ? string(model, "otpSecKey") : hashOtp(otp);
        if (!useOtp(type, pending.loginId, secKey)) {
            return Reply.error(ERR_OTP, "OTP is wrong or expired");
        }
        JsonObject result = new JsonObject();
        result.addProperty("loginId", pending.loginId);
        // The SDK reads the validated OTP's type off the reply to pick its next steps.
        JsonObject validated = new JsonObject();
        validated.addProperty("otpTypeId", type.getId());
        result.add("otp", validated);
        if (type == OtpType.OtpTypeRegistration && pendingRegistrations.containsKey(pending.loginId)) {
            pendingRegistrations.get(pending.loginId).addProperty("verified", true);
        }
        if (type == OtpType.OtpTypeLogin || type == OtpType.OtpTypeLoginSwitchDevice) {
            Wallet wallet = wallets.get(pending.walletId);
            wallet.udid = session.udid;
            session.walletId = wallet.walletId;
            result.add("userSessionCreatedData", sessionData(wallet));
            return Reply.of(result, wallet.walletId);
        }
        return Reply.of(result);
    }

    private Reply resendOtp(Session session, JsonObject model, boolean request) {
        JsonObject otp = model.has("otp") ? model.getAsJsonObject("otp") : new JsonObject();
        OtpType type = OtpType.fromId(otp.has("otpTypeId") ? otp.get("otpTypeId").getAsInt() : 0);
        String loginId = string(model, "loginId");
        Otp last = null;
        for (Otp candidate : otps.values()) {
            boolean sameOwner = loginId != null ? loginId.equals(candidate.loginId)
                    : session.walletId != null && session.walletId.equals(candidate.walletId);
            if (candidate.type == type && sameOwner) {
                last = candidate;
            }
        }
        if (last == null && request && session.walletId != null) {
            Wallet wallet = wallets.get(session.walletId);
            JsonObject result = new JsonObject();
            result.add("otp", sendOtp(type, wallet.loginId, wallet.walletId, string(wallet.profile, "mobileNoCountryCode"), mobileOf(wallet)));
            return Reply.of(result);
        }
        if (last == null) {
            return Reply.error(ERR_NOT_FOUND, "No OTP to resend");
        }
        otps.remove(last.pacNo);
        JsonObject result = new JsonObject();
        result.add("otp", sendOtp(type, last.loginId, last.walletId, last.countryCode, last.mobileNo));
        return Reply.of(result);
    }

    private Reply updateCdcvm(Session session, JsonObject model) {
        Wallet wallet = wallets.get(session.walletId);
        String pinHash = string(model, "cdcvmPinHash");
        if (pinHash == null) {
            return Reply.error(ERR_INPUT, "PIN is required");
        }
        wallet.cdcvmPinHash = pinHash;
        JsonObject result = new JsonObject();
        result.addProperty("walletId", wallet.walletId);
        result.addProperty("cdcvmUpdated", "1");
        return Reply.of(result);
    }

    private Reply cardList(Wallet wallet) {
        JsonObject result = new JsonObject();
        JsonArray cards = new JsonArray();
        JsonArray bound = new JsonArray();
        for (JsonObject card : wallet.cards) {
            JsonObject copy = card.deepCopy();
            if (card == wallet.cards.get(0)) {
                copy.addProperty("cardBalance", amount(wallet.balance));
            } else {
                // A bank card bound by a card top-up: no balance here, and it is a top-up card.
                bound.add(copy);
            }
            cards.add(copy);
        }
        result.add("walletCardList", cards);
        result.add("topUpFavouriteCardList", bound);
        result.addProperty("totalWalletCardCount", cards.size());
        return Reply.of(result);
    }

    private Reply unbind(Wallet wallet, JsonObject model) {
        String cardId = model.has("selectedWalletCard") ? string(model.getAsJsonObject("selectedWalletCard"), "cardId") : null;
        for (JsonObject card : wallet.cards) {
            if (card.get("cardId").getAsString().equals(cardId)) {
                if (card == wallet.cards.get(0)) {
                    return Reply.error(ERR_OPERATION, "The wallet's own card can't be unbound");
                }
                wallet.cards.remove(card);
                JsonObject result = new JsonObject();
                JsonObject unbound = new JsonObject();
                unbound.addProperty("cardId", cardId);
                result.add("selectedWalletCard", unbound);
                result.add("status", status(TransactionStatusType.TransactionStatusTypeApproved, "Unbound"));
                return Reply.of(result);
            }
        }
        return Reply.error(ERR_NOT_FOUND, "No such card");
    }

    private Reply topUp(Wallet wallet, JsonObject model) {
        if (!hasFeature(TransactionFeatureType.TransactionFeatureTypeTopUpIPay88)) {
            return Reply.error(ERR_FEATURE, "Top-up is not enabled");
        }
        JsonObject detail = model.has("topUpDetail") ? model.getAsJsonObject("topUpDetail") : new JsonObject();
        long cents = cents(string(detail, "amount"));
        if (cents <= 0) {
            return Reply.error(ERR_INPUT, "Amount must be above zero");
        }
        if (detail.has("creditDebitCard")) {
            // The CVV is for the gateway's charge only: not kept.
            detail.getAsJsonObject("creditDebitCard").remove("cvv");
        }
        Pending pending = new Pending("TOPUP", cents, detail);
        wallet.pending.put(pending.requestId, pending);
        JsonObject result = new JsonObject();
        result.addProperty("transactionRequestId", pending.requestId);
        result.addProperty("gatewayBaseUrl", url() + "/gateway");
        result.addProperty("gatewayRequestUrl", url() + "/gateway/pay?ref=" + pending.requestId);
        result.add("status", status(TransactionStatusType.TransactionStatusTypeProcessing, "Awaiting payment"));
        return Reply.of(result);
    }

    /**
     * A top-up is credited once the payment gateway has been paid ({@link #gatewayPays}); until then it is
     * processing. A check naming no top-up (the SDK checks before a top-up) answers the card's balance.
     */
    private Reply topUpStatus(Wallet wallet, JsonObject model) {
        String id = string(model, "transactionRequestId");
        JsonObject result = new JsonObject();
        if (id == null) {
            result.add("status", status(TransactionStatusType.TransactionStatusTypeApproved, "No top-up pending"));
            result.add("selectedWalletCard", balanceCard(wallet));
            return Reply.of(result);
        }
        Pending pending = wallet.pending.get(id);
        // The SDK sends a top-up's transaction id in place of the request id when it has one.
        for (Pending each : wallet.pending.values()) {
            if (pending == null && id.equals(each.transactionId)) {
                pending = each;
            }
        }
        if (pending == null || !"TOPUP".equals(pending.kind)) {
            return Reply.error(ERR_NOT_FOUND, "No such top-up");
        }
        result.addProperty("transactionRequestId", pending.requestId);
        if (!pending.paid) {
            result.add("status", status(TransactionStatusType.TransactionStatusTypeProcessing, "Awaiting payment"));
            return Reply.of(result);
        }
        if (pending.transactionId == null) {
            wallet.balance += pending.cents;
            pending.transactionId = record(wallet, 1, pending.cents, "topUpDetail", pending.detail);
            bindPaidCard(wallet, pending.detail);
        }
        result.add("topUpDetail", pending.detail);
        result.addProperty("transactionId", pending.transactionId);
        result.add("status", status(TransactionStatusType.TransactionStatusTypeApproved, "Top-up approved"));
        result.add("selectedWalletCard", balanceCard(wallet));
        return Reply.of(result);
    }

    /**
     * A new card (typed on the SDK's bind-card screen, no card id yet) that the gateway charged for a
     * top-up is bound to the wallet: it joins the wallet's cards under its own id, its number masked and
     * its CVV not kept, and stands in the top-up's detail in place of what was typed.
     */
    private void bindPaidCard(Wallet wallet, JsonObject detail) {
        JsonObject typed = detail.has("creditDebitCard") ? detail.getAsJsonObject("creditDebitCard") : null;
        String number = string(typed, "cardNumber");
        String typedId = string(typed, "cardId");
        if (number == null || number.length() < 10 || typedId != null && !typedId.isEmpty()) {
            return;
        }
        JsonObject card = new JsonObject();
        card.addProperty("cardId", "B" + hex(bytes(6)).toUpperCase());
        card.addProperty("cardNumber", number.substring(0, 6) + "******" + number.substring(number.length() - 4));
        card.addProperty("cardHolderName", string(typed, "cardHolderName"));
        card.addProperty("expiryDate", string(typed, "expiryDate"));
        card.addProperty("profileId", string(typed, "profileId"));
        card.addProperty("cardStatus", true);
        wallet.cards.add(card);
        detail.add("creditDebitCard", card);
    }

    private Reply withdrawalCheck(Wallet wallet) {
        if (!hasFeature(TransactionFeatureType.TransactionFeatureTypeWithdrawal)) {
            return Reply.error(ERR_FEATURE, "Withdrawal is not enabled");
        }
        // The check names only the card: the reply gives its balance, the charges and the maximum amount.
        JsonObject detail = new JsonObject();
        detail.addProperty("withdrawalCharges", amount(WITHDRAWAL_CHARGES));
        detail.addProperty("withdrawalMaxAmount", amount(wallet.balance));
        JsonObject result = new JsonObject();
        result.add("selectedWalletCard", balanceCard(wallet));
        result.add("withdrawalDetail", detail);
        return Reply.of(result);
    }

    private Reply withdraw(Wallet wallet, JsonObject model) {
        JsonObject detail = model.has("withdrawalDetail") ? model.getAsJsonObject("withdrawalDetail") : new JsonObject();
        long cents = cents(string(detail, "amount"));
        if (cents <= WITHDRAWAL_CHARGES) {
            return Reply.error(ERR_INPUT, "Amount must be above the charges");
        }
        if (string(detail, "accountNo") == null) {
            return Reply.error(ERR_INPUT, "Bank account is required");
        }
        if (cents > wallet.balance) {
            return Reply.error(ERR_FUNDS, "Balance is too low");
        }
        Pending pending = new Pending("WITHDRAWAL", cents, detail);
        wallet.pending.put(pending.requestId, pending);
        // The reply gives the card's balance and the charges, which the SDK weighs before the confirm.
        JsonObject replyDetail = detail.deepCopy();
        replyDetail.addProperty("withdrawalCharges", amount(WITHDRAWAL_CHARGES));
        replyDetail.addProperty("withdrawalNetAmount", amount(cents - WITHDRAWAL_CHARGES));
        JsonObject result = new JsonObject();
        result.addProperty("transactionRequestId", pending.requestId);
        result.add("selectedWalletCard", balanceCard(wallet));
        result.add("withdrawalDetail", replyDetail);
        result.add("status", status(TransactionStatusType.TransactionStatusTypeProcessing, "Awaiting confirmation"));
        return Reply.of(result);
    }

    private Reply withdrawalConfirm(Wallet wallet, JsonObject model) {
        Pending pending = wallet.pending.get(string(model, "transactionRequestId"));
        if (pending == null || !"WITHDRAWAL".equals(pending.kind) || pending.transactionId != null) {
            return Reply.error(ERR_NOT_FOUND, "No withdrawal awaits confirmation");
        }
        if (pending.cents > wallet.balance) {
            return Reply.error(ERR_FUNDS, "Balance is too low");
        }
        wallet.balance -= pending.cents;
        pending.transactionId = record(wallet, 3, pending.cents, "withdrawalDetail", pending.detail);
        JsonObject result = new JsonObject();
        result.addProperty("transactionRequestId", pending.requestId);
        result.addProperty("transactionId", pending.transactionId);
        result.add("status", status(TransactionStatusType.TransactionStatusTypeApproved, "Withdrawal approved"));
        result.add("selectedWalletCard", balanceCard(wallet));
        return Reply.of(result);
    }

    /**
     * MyInfo: the request id and the page of the outside identity service that the SDK opens (the
     * service itself is not rebuilt; nothing here serves that page).
     */
    private Reply initiateMyInfo() {
        String requestId = "R" + hex(bytes(8)).toUpperCase();
        JsonObject result = new JsonObject();
        result.addProperty("transactionRequestId", requestId);
        result.addProperty("gatewayBaseUrl", url() + "/myinfo/");
        result.addProperty("gatewayRequestUrl", url() + "/myinfo/authorise?ref=" + requestId);
        return Reply.of(result);
    }

    private Reply spend(Wallet wallet, JsonObject model, TransactionFeatureType feature) {
        if (!hasFeature(feature)) {
            return Reply.error(ERR_FEATURE, "Spending is not enabled");
        }
        JsonObject detail = model.has("spendingDetail") ? model.getAsJsonObject("spendingDetail") : new JsonObject();
        if (string(detail, "barcodeData") != null && string(detail, "mid") == null) {
            // A merchant's QR: its merchant, and a dynamic QR's amount, which the app does not send.
            try {
                MerchantQRDTO qr = MerchantQRCodec.decode(string(detail, "barcodeData"));
                detail.addProperty("mid", qr.getMerchantID());
                detail.addProperty("merchantName", qr.getMerchantName());
                if (string(detail, "amount") == null && qr.getTransactionAmount() != null) {
                    detail.addProperty("amount", new BigDecimal(qr.getTransactionAmount()).movePointRight(2).toPlainString());
                }
            } catch (QRCodeException | RuntimeException e) {
                return Reply.error(ERR_INPUT, "Unreadable merchant QR");
            }
        }
        long cents = cents(string(detail, "amount"));
        if (cents <= 0 || string(detail, "mid") == null && string(detail, "barcodeData") == null) {
            return Reply.error(ERR_INPUT, "Merchant and amount are required");
        }
        if (cents > wallet.balance) {
            return Reply.error(ERR_FUNDS, "Balance is too low");
        }
        wallet.balance -= cents;
        JsonObject spent = detail.deepCopy();
        spent.addProperty("traceNo", String.format("%06d", wallet.transactions.size() + 1));
        spent.addProperty("approvalCode", hex(bytes(3)).toUpperCase());
        String transactionId = record(wallet, 2, cents, "spendingDetail", spent);
        JsonObject result = new JsonObject();
        result.addProperty("transactionId", transactionId);
        result.add("spendingDetail", spent);
        result.add("status", status(TransactionStatusType.TransactionStatusTypeApproved, "Payment approved"));
        result.add("selectedWalletCard", balanceCard(wallet));
        return Reply.of(result);
    }

    /** Customer-presented QR: a request the merchant pays against; the status check settles it. */
    private Reply qrRequest(Wallet wallet, JsonObject model) {
        if (!hasFeature(TransactionFeatureType.TransactionFeatureTypeSpendingQRCustomerPresented)) {
            return Reply.error(ERR_FEATURE, "QR request is not enabled");
        }
        JsonObject detail = model.has("spendingDetail") ? model.getAsJsonObject("spendingDetail").deepCopy() : new JsonObject();
        Pending pending = new Pending("QR", 0, detail);
        detail.addProperty("barcodeData", pending.requestId);
        wallet.pending.put(pending.requestId, pending);
        JsonObject result = new JsonObject();
        result.addProperty("transactionRequestId", pending.requestId);
        result.add("spendingDetail", detail);
        result.add("status", status(TransactionStatusType.TransactionStatusTypeProcessing, "Waiting for the merchant"));
        return Reply.of(result);
    }

    private Reply qrStatus(Wallet wallet, JsonObject model) {
        Pending pending = wallet.pending.get(string(model, "transactionRequestId"));
        if (pending == null || !"QR".equals(pending.kind)) {
            return Reply.error(ERR_NOT_FOUND, "No such QR request");
        }
        JsonObject result = new JsonObject();
        result.addProperty("transactionRequestId", pending.requestId);
        result.addProperty("transactionId", pending.transactionId);
        result.add("status", pending.transactionId == null
                ? status(TransactionStatusType.TransactionStatusTypeProcessing, "Waiting for the merchant")
                : status(TransactionStatusType.TransactionStatusTypeApproved, "Payment approved"));
        return Reply.of(result);
    }

    /**
     * The payment gateway's side (only a test's own call): the top-up or card payment of the request id
     * is paid. Nothing is paid otherwise.
     */
    public synchronized boolean gatewayPays(String requestId) {
        for (Wallet wallet : wallets.values()) {
            Pending pending = wallet.pending.get(requestId);
            if (pending != null && ("TOPUP".equals(pending.kind) || "PASSTHROUGH".equals(pending.kind))) {
                pending.paid = true;
                return true;
            }
        }
        return false;
    }

    /** A merchant's terminal pays against a customer-presented QR (the counterpart the app never is). */
    public synchronized boolean merchantPays(String qrData, String amount, String mid) {
        for (Wallet wallet : wallets.values()) {
            Pending pending = wallet.pending.get(qrData);
            long cents = cents(amount);
            if (pending != null && "QR".equals(pending.kind) && pending.transactionId == null && cents > 0 && cents <= wallet.balance) {
                wallet.balance -= cents;
                JsonObject detail = pending.detail.deepCopy();
                detail.addProperty("amount", amount(cents));
                detail.addProperty("mid", mid);
                pending.transactionId = record(wallet, 2, cents, "spendingDetail", detail);
                return true;
            }
        }
        return false;
    }

    private Reply passthrough(Wallet wallet, JsonObject model) {
        if (!hasFeature(TransactionFeatureType.TransactionFeatureTypeSpendingPassthrough)) {
            return Reply.error(ERR_FEATURE, "Passthrough spending is not enabled");
        }
        JsonObject detail = model.has("spendingPassthroughDetail") ? model.getAsJsonObject("spendingPassthroughDetail") : new JsonObject();
        long cents = cents(string(detail, "amount"));
        if (cents <= 0) {
            return Reply.error(ERR_INPUT, "Amount must be above zero");
        }
        Pending pending = new Pending("PASSTHROUGH", cents, detail);
        wallet.pending.put(pending.requestId, pending);
        JsonObject result = new JsonObject();
        result.addProperty("transactionRequestId", pending.requestId);
        result.addProperty("asyncCheck", true);
        result.addProperty("gatewayBaseUrl", url() + "/gateway");
        result.addProperty("gatewayRequestUrl", url() + "/gateway/card?ref=" + pending.requestId);
        result.add("status", status(TransactionStatusType.TransactionStatusTypeProcessing, "Awaiting card payment"));
        return Reply.of(result);
    }

    /**
     * The card pays the merchant directly (the wallet's balance is not touched), once the payment
     * gateway has been paid ({@link #gatewayPays}); until then it is processing.
     */
    private Reply passthroughStatus(Wallet wallet, JsonObject model) {
        if (string(model, "transactionRequestId") == null) {
            // A check naming no payment (the SDK checks before a payment): none is pending.
            JsonObject none = new JsonObject();
            none.add("status", status(TransactionStatusType.TransactionStatusTypeApproved, "No payment pending"));
            return Reply.of(none);
        }
        Pending pending = wallet.pending.get(string(model, "transactionRequestId"));
        if (pending == null || !"PASSTHROUGH".equals(pending.kind)) {
            return Reply.error(ERR_NOT_FOUND, "No such payment");
        }
        if (!pending.paid) {
            JsonObject waiting = new JsonObject();
            waiting.addProperty("transactionRequestId", pending.requestId);
            waiting.add("status", status(TransactionStatusType.TransactionStatusTypeProcessing, "Awaiting card payment"));
            return Reply.of(waiting);
        }
        if (pending.transactionId == null) {
            pending.transactionId = record(wallet, 4, pending.cents, "spendingPassthroughDetail", pending.detail);
        }
        JsonObject result = new JsonObject();
        result.addProperty("transactionRequestId", pending.requestId);
        result.addProperty("transactionId", pending.transactionId);
        result.add("spendingPassthroughDetail", pending.detail);
        result.add("status", status(TransactionStatusType.TransactionStatusTypeApproved, "Payment approved"));
        return Reply.of(result);
    }

    /** Verify P2P: each contact's mobile number that belongs to a wallet comes back with that wallet's id and name. */
    private Reply verifyP2P(JsonObject model) {
        JsonArray contacts = model.has("p2pList") ? model.getAsJsonArray("p2pList") : new JsonArray();
        JsonArray verified = new JsonArray();
        for (JsonElement element : contacts) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            JsonObject profile = entry.has("userProfile") ? entry.getAsJsonObject("userProfile") : new JsonObject();
            Wallet peer = walletOfMobile(string(profile, "mobileNo"));
            if (peer != null) {
                JsonObject settings = new JsonObject();
                settings.addProperty("walletId", peer.walletId);
                settings.addProperty("fullName", string(peer.profile, "fullName"));
                profile.addProperty("fullName", string(peer.profile, "fullName"));
                profile.add("profileSettings", settings);
            }
            entry.add("userProfile", profile);
            verified.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("p2pList", verified);
        result.addProperty("totalP2PCount", verified.size());
        return Reply.of(result);
    }

    /** Transfer P2P: the amount (cents) of the first entry moves from the sender's card to the peer wallet's balance. */
    private Reply transferP2P(Wallet wallet, JsonObject model) {
        if (!hasFeature(TransactionFeatureType.TransactionFeatureTypeP2P)) {
            return Reply.error(ERR_FEATURE, "Transfer is not enabled");
        }
        JsonArray entries = model.has("p2pList") ? model.getAsJsonArray("p2pList") : new JsonArray();
        JsonObject entry = entries.size() > 0 ? entries.get(0).getAsJsonObject().deepCopy() : new JsonObject();
        JsonObject profile = entry.has("userProfile") ? entry.getAsJsonObject("userProfile") : new JsonObject();
        Wallet peer = wallets.get(string(profile.getAsJsonObject("profileSettings"), "walletId"));
        long cents = cents(string(entry, "amount"));
        String cardId = model.has("selectedWalletCard") ? string(model.getAsJsonObject("selectedWalletCard"), "cardId") : null;
        if (peer == null || peer == wallet || cents <= 0) {
            return Reply.error(ERR_INPUT, "Recipient and amount are required");
        }
        if (!wallet.cards.get(0).get("cardId").getAsString().equals(cardId)) {
            return Reply.error(ERR_INPUT, "Not the wallet's card");
        }
        if (cents > wallet.balance) {
            return Reply.error(ERR_FUNDS, "Balance is too low");
        }
        wallet.balance -= cents;
        peer.balance += cents;
        entry.addProperty("amountAuthorized", amount(cents));
        record(peer, 5, cents, "p2pDetail", entry);
        record(wallet, 5, cents, "p2pDetail", entry);
        JsonObject result = new JsonObject();
        JsonArray transferred = new JsonArray();
        transferred.add(entry);
        result.add("p2pList", transferred);
        result.add("selectedWalletCard", balanceCard(wallet));
        return Reply.of(result);
    }

    private Reply history(Wallet wallet, JsonObject model) {
        int perPage = model.has("itemsPerPage") && model.get("itemsPerPage").getAsInt() > 0 ? model.get("itemsPerPage").getAsInt() : 20;
        int page = model.has("pagingNo") ? Math.max(1, model.get("pagingNo").getAsInt()) : 1;
        JsonArray list = new JsonArray();
        for (int i = wallet.transactions.size() - 1 - (page - 1) * perPage, n = 0; i >= 0 && n < perPage; i--, n++) {
            list.add(wallet.transactions.get(i));
        }
        JsonObject card = new JsonObject();
        card.addProperty("walletCardId", wallet.cards.get(0).get("cardId").getAsString());
        card.addProperty("loadMoreAvailable", wallet.transactions.size() > page * perPage);
        card.add("transactionList", list);
        JsonArray cards = new JsonArray();
        cards.add(card);
        JsonObject result = new JsonObject();
        result.addProperty("itemsPerPage", perPage);
        result.addProperty("pagingNo", page);
        result.add("transactionCardList", cards);
        return Reply.of(result);
    }

    /** The profile barcode: the wallet id with a one-time suffix, valid until the next one. */
    private Reply barcode(Wallet wallet) {
        wallet.barcode = wallet.walletId + hex(bytes(4)).toUpperCase();
        JsonObject settings = new JsonObject();
        settings.addProperty("walletId", wallet.walletId);
        settings.addProperty("fullName", string(wallet.profile, "fullName"));
        settings.addProperty("profileBarcodeData", wallet.barcode);
        JsonObject profile = new JsonObject();
        profile.add("profileSettings", settings);
        JsonObject result = new JsonObject();
        result.addProperty("walletId", wallet.walletId);
        result.add("userProfile", profile);
        return Reply.of(result);
    }

    /* ----------------------------------------------------------------- state helpers */

    private boolean loggedIn(Session session, JsonObject message) {
        return session.walletId != null && wallets.containsKey(session.walletId)
                && session.walletId.equals(string(message, "walletId"));
    }

    private static Reply notLoggedIn() {
        return Reply.error(ERR_NOT_LOGGED_IN, "Not logged in");
    }

    private boolean hasFeature(TransactionFeatureType type) {
        for (String id : features.split("\\|")) {
            if (id.equals(String.valueOf(type.getId()))) {
                return true;
            }
        }
        return false;
    }

    private Wallet findWallet(String loginId) {
        for (Wallet wallet : wallets.values()) {
            if (wallet.loginId.equals(loginId) || wallet.walletId.equals(loginId)) {
                return wallet;
            }
        }
        return null;
    }

    private Wallet walletOfMobile(String mobileNo) {
        for (Wallet wallet : wallets.values()) {
            if (mobileNo != null && (mobileNo.equals(mobileOf(wallet))
                    || mobileNo.equals(string(wallet.profile, "mobileNoCountryCode") + mobileOf(wallet)))) {
                return wallet;
            }
        }
        return null;
    }

    private static String mobileOf(Wallet wallet) {
        String mobileNo = string(wallet.profile, "mobileNo");
        return mobileNo != null ? mobileNo : wallet.loginId;
    }

    private JsonObject sendOtp(OtpType type, String loginId, String walletId, String countryCode, String mobileNo) {
        Otp otp = new Otp();
        otp.type = type;
        otp.pacNo = hex(bytes(4)).toUpperCase();
        otp.value = String.format("%06d", random.nextInt(1000000));
        otp.loginId = loginId;
        otp.walletId = walletId;
        otp.countryCode = countryCode;
        otp.mobileNo = mobileNo;
        otps.put(otp.pacNo, otp);
        outbox.put((countryCode == null ? "" : countryCode) + mobileNo, otp.value);
        JsonObject result = new JsonObject();
        result.addProperty("otpPacNo", otp.pacNo);
        result.addProperty("otpTypeId", type.getId());
        result.addProperty("otpMobileNo", mobileNo);
        result.addProperty("otpMobileNoCountryCode", countryCode);
        return result;
    }

    /** True when the hash (SHA-256 of type id|PAC|value, the SDK's hashOtp) names a pending OTP; it is used up. */
    private boolean useOtp(OtpType type, String loginId, String secKey) {
        for (Otp otp : new ArrayList<>(otps.values())) {
            if (otp.type == type && loginId != null && loginId.equals(otp.loginId)) {
                JsonObject given = new JsonObject();
                given.addProperty("otpTypeId", type.getId());
                given.addProperty("otpPacNo", otp.pacNo);
                given.addProperty("otpValue", otp.value);
                if (hashOtp(given).equalsIgnoreCase(secKey == null ? "" : secKey)) {
                    otps.remove(otp.pacNo);
                    return true;
                }
            }
        }
        return false;
    }

    private static String hashOtp(JsonObject otp) {
        String text = otp.get("otpTypeId").getAsInt() + "|" + string(otp, "otpPacNo") + "|" + string(otp, "otpValue");
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject sessionData(Wallet wallet) {
        JsonObject data = new JsonObject();
        data.add("userProfile", wallet.profile);
        // The user's parameters: the SDK stores the transaction features (405) of the session.
        JsonArray parameters = new JsonArray();
        parameters.add(parameter(405, features));
        // The amount limits, in cents: withdrawal minimum (301), e-money maximum balance (302), top-up minimum (303).
        parameters.add(parameter(301, "1000"));
        parameters.add(parameter(302, "500000"));
        parameters.add(parameter(303, "1000"));
        data.add("parameterList", parameters);
        return data;
    }

    private JsonObject balanceCard(Wallet wallet) {
        JsonObject card = wallet.cards.get(0).deepCopy();
        card.addProperty("cardBalance", amount(wallet.balance));
        return card;
    }

    private String record(Wallet wallet, int typeId, long cents, String detailName, JsonObject detail) {
        JsonObject transaction = new JsonObject();
        String transactionId = "T" + hex(bytes(6)).toUpperCase();
        transaction.addProperty("transactionId", transactionId);
        transaction.addProperty("transactionTypeId", typeId);
        transaction.addProperty("transactionStatusId", TransactionStatusType.TransactionStatusTypeApproved.getId());
        transaction.addProperty("transactionDateTime", String.valueOf(System.currentTimeMillis()));
        // The detail's plain fields, which the SDK's transaction detail types share.
        JsonObject copy = new JsonObject();
        for (String name : new String[]{"mid", "merchantName", "productDesc", "traceNo", "approvalCode", "currencyCode",
                "accountNo", "accountName", "bankName", "barcodeData", "channelTypeId"}) {
            if (string(detail, name) != null) {
                copy.addProperty(name, string(detail, name));
            }
        }
        if (detail.has("userProfile")) {
            // A transfer's entry names its peer by the user profile it carries.
            copy.add("userProfile", detail.get("userProfile"));
        }
        copy.addProperty("amount", amount(cents));
        // The history shows the amount a settled transaction was authorized for.
        copy.addProperty("amountAuthorized", amount(cents));
        transaction.add(detailName, copy);
        wallet.transactions.add(transaction);
        return transactionId;
    }

    private static JsonObject status(TransactionStatusType type, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", type.getId());
        status.addProperty("message", message);
        return status;
    }

    private static JsonObject parameter(int id, String value) {
        JsonObject parameter = new JsonObject();
        parameter.addProperty("paramId", id);
        parameter.addProperty("paramValue", value);
        return parameter;
    }

    /** An amount as the protocol carries it: whole cents ("1250" is 12.50, as the SDK's toCents makes); -1 when it is not one. */
    private static long cents(String amount) {
        try {
            return Long.parseLong(amount.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String amount(long cents) {
        return Long.toString(cents);
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private byte[] bytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static final class Session {
        String id;
        String udid;
        String token;
        String nonce;
        String walletId;
        PublicKey clientKey;
    }

    private static final class Wallet {
        String walletId;
        String loginId;
        String passwordHash;
        String udid;
        String cdcvmPinHash;
        String barcode;
        long balance;
        JsonObject profile;
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> transactions = new ArrayList<>();
        final Map<String, Pending> pending = new HashMap<>();
    }

    private static final class Otp {
        OtpType type;
        String pacNo;
        String value;
        String loginId;
        String walletId;
        String countryCode;
        String mobileNo;
    }

    private final class Pending {
        final String kind;
        final String requestId = "R" + hex(bytes(8)).toUpperCase();
        final long cents;
        final JsonObject detail;
        String transactionId;
        boolean paid;

        Pending(String kind, long cents, JsonObject detail) {
            this.kind = kind;
            this.cents = cents;
            this.detail = detail;
        }
    }

    private static final class Reply {
        JsonObject model;
        String walletId;
        String modelType = "InitModel";
        String errorCode;
        String errorMessage;

        static Reply of(JsonObject model) {
            return of(model, null);
        }

        static Reply of(JsonObject model, String walletId) {
            Reply reply = new Reply();
            reply.model = model;
            reply.walletId = walletId;
            return reply;
        }

        static Reply error(String code, String message) {
            Reply reply = new Reply();
            reply.errorCode = code;
            reply.errorMessage = message;
            return reply;
        }
    }
}
