package my.com.elnefen.SSMobileServiceEngine.dao;

/**
 * The outer layer of a service message: the message layer as a JSON string, its signature and the
 * server session. The parsed message layer is kept beside it, out of the JSON.
 */
public class BaseDAO implements java.io.Serializable {

    private String message;

    private String signature;

    private String session;

    private transient BaseMessageDAO messageObject;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseMessageDAO> T getMessageObject() {
        return (T) messageObject;
    }

    public void setMessageObject(BaseMessageDAO messageObject) {
        this.messageObject = messageObject;
    }
}
