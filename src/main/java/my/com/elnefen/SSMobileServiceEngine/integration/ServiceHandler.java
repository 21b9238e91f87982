package my.com.elnefen.SSMobileServiceEngine.integration;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.KeyPair;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.impl.EncryptedServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.impl.ServiceCipher;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.parser.GsonExtensionUtil;
import my.com.elnefen.SSMobileUtilEngine.security.CryptoUtil;

/**
 * The service engine's handler. Subclasses send requests over HTTP; the payload methods here give the
 * token-based payload that the app carries to the server and parse its reply.
 *
 * A payload is a JSON object of strings: "payload", and with it "pmk" (the payload's AES key wrapped
 * with RSA) once keys are exchanged, plus "timestamp". The init request carries Base64 of the plain
 * message (its model holds the client key, cpkXML); every other request is sealed for the server's key
 * (spkXML of the init reply), and replies are sealed for the client's key (see ServiceCipher). A reply
 * may add "responseStatus".
 */
public abstract class ServiceHandler {

    protected final ServiceAPI localServiceApiContext;
    protected final ServiceHandlerType serviceHandlerType;
    protected final SecureRandom secureRandom;
    protected boolean isSimulateMode = false;
    protected String simulateRspString = null;
    private final Gson payloadGson = GsonExtensionUtil.createExtendedGsonBuilder();

    protected ServiceHandler(ServiceAPI serviceApiContext, ServiceHandlerType serviceHandlerType, SecureRandom secureRandom) {
        this.localServiceApiContext = serviceApiContext;
        this.serviceHandlerType = serviceHandlerType;
        this.secureRandom = secureRandom;
    }

    public static ServiceHandler init(ServiceAPI serviceApiContext, ServiceHandlerType serviceHandlerType, SecureRandom secureRandom) {
        return new EncryptedServiceHandler(serviceApiContext, serviceHandlerType, secureRandom);
    }

    protected abstract void disconnect() throws SSError;

    protected abstract String getCipherKey() throws SSError;

    protected abstract Object processRequest(String url, Object requestDaoObj, boolean isPost) throws SSError;

    protected abstract String encodeCardData(String cardNum, String cardSecurityCode, String cardExpiryDate, String encodeKey) throws SSError;

    protected abstract void setModulus(String modulus);

    protected abstract Object sendTokenBasedRequest(String url, Object requestDaoObj) throws SSError;

    protected abstract Object buildMethodObject(String methodName, boolean enableEncryption, Class<?> classLoader);

    protected abstract String buildMethodString(Object methodInfoObj, boolean enableEncryption, String classLoader);

    public Object processServiceRequest(String url, Object requestDaoObj, boolean isPost) throws SSError {
        return processRequest(url, requestDaoObj, isPost);
    }

    public Object processServiceInitRequest(String url, Object requestDaoObj) throws SSError {
        return sendTokenBasedRequest(url, requestDaoObj);
    }

    /** A new client key pair for the session; its public key as XML (cpkXML). */
    public String processSecurityServiceInitRequest() throws SSError {
        KeyPair keyPair = CryptoUtil.RSA.generateKeyPair(2048, secureRandom);
        if (keyPair == null) {
            throw error("9994");
        }
        localServiceApiContext.setClientKeyPair(keyPair);
        return CryptoUtil.RSA.exportKeyToXML(keyPair.getPublic());
    }

    /** The server's public key from the init reply (spkXML). */
    public void processSecurityServiceInitResponse(String spkXML) throws SSError {
        java.security.PublicKey serverKey = CryptoUtil.RSA.restoreToPublicKeyFromXML(spkXML);
        if (serverKey == null) {
            throw error("9999");
        }
        localServiceApiContext.setServerPublicKey(serverKey);
    }

    /** The payload of a request (see the class comment); payloadSetting is sent along when set. */
    public String processServiceRequestPayload(Object requestDaoObj, boolean isInit, String payloadSetting) throws SSError {
        BaseDAO baseDAO = (BaseDAO) requestDaoObj;
        BaseMessageDAO message = baseDAO.getMessageObject();
        BaseDAO outer = new BaseDAO();
        outer.setMessage(payloadGson.toJson(message));
        outer.setSession(baseDAO.getSession());
        outer.setSignature(baseDAO.getSignature());
        String json = payloadGson.toJson(outer);

        Map<String, String> payload = new LinkedHashMap<>();
        if (isInit) {
            payload.put("payload", Base64.encodeToString(StringCodecUtil.encodeUTF8(json)));
        } else {
            if (localServiceApiContext.getServerPublicKey() == null) {
                throw error("2002");
            }
            String[] sealed = ServiceCipher.seal(localServiceApiContext.getServerPublicKey(), json, secureRandom).split("\\.");
            payload.put("payload", sealed[1] + "." + sealed[2]);
            payload.put("pmk", sealed[0]);
        }
        payload.put("timestamp", message == null ? null : message.getTimestamp());
        if (!StringFormatUtil.isEmptyString(payloadSetting)) {
            payload.put("setting", payloadSetting);
        }
        return new Gson().toJson(payload);
    }

    /** Parses a reply payload into a new daoClass object holding its message (typed model, error). */
    public Object processServiceResponsePayload(String responsePayload, boolean isInit, Class<?> daoClass, boolean isSimulation) throws SSError {
        String json;
        try {
            if (isSimulation) {
                json = responsePayload;
            } else {
                JsonObject reply = JsonParser.parseString(responsePayload).getAsJsonObject();
                String body = reply.get("payload").getAsString();
                JsonElement pmk = reply.get("pmk");
                KeyPair clientKeys = localServiceApiContext.getClientKeyPair();
                if (pmk == null || pmk.isJsonNull() || clientKeys == null) {
                    throw error("9999");
                }
                json = ServiceCipher.open(clientKeys.getPrivate(), pmk.getAsString() + "." + body);
            }
            if (json == null) {
                throw error("9999");
            }
            BaseDAO outer = (BaseDAO) payloadGson.fromJson(json, daoClass);
            outer.setMessageObject(parseMessage(outer.getMessage()));
            return outer;
        } catch (SSError e) {
            throw e;
        } catch (RuntimeException e) {
            throw error("9994");
        }
    }

    /** The message layer as the context's message class, its models as the class of its model type. */
    protected BaseMessageDAO parseMessage(String messageJson) {
        JsonObject object = JsonParser.parseString(messageJson).getAsJsonObject();
        Class<?> messageClass = localServiceApiContext.getMessageDaoClass() != null
                ? localServiceApiContext.getMessageDaoClass() : BaseMessageDAO.class;
        BaseMessageDAO message = (BaseMessageDAO) payloadGson.fromJson(object, messageClass);
        Class<? extends BaseModelDAO> modelClass = null;
        if (object.has("modelType") && localServiceApiContext.getModelDaoMap() != null) {
            modelClass = localServiceApiContext.getModelDaoMap().get(object.get("modelType").getAsString());
        }
        if (modelClass != null && object.has("responseModel") && object.get("responseModel").isJsonObject()) {
            message.setResponseModel(payloadGson.fromJson(object.get("responseModel"), modelClass));
        } else {
            message.setResponseModel(null);
        }
        return message;
    }

    private static SSError error(String code) {
        return new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, code, null, null, null, null);
    }
}
