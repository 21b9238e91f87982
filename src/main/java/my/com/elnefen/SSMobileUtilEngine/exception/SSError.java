/*
 * Checked exception carrying an SDK error: a fixed domain, type, title and inner message, plus a
 * code, message and inner code that setters may change after construction.
 */
package my.com.elnefen.SSMobileUtilEngine.exception;

/**
 * An SDK error as handed to listeners (and thrown by a few helpers). The inner code and message
 * carry the server's own code, or for input errors the name of the missing field.
 */
public class SSError extends Exception {

    private static final long serialVersionUID = 1L;

    private final String domain;
    private final SSErrorType type;
    private String code;
    private final String title;
    private String message;
    private String innerCode;
    private final String innerMessage;

    public SSError(String domain, SSErrorType type, String code, String title, String message,
                   String innerCode, String innerMessage) {
        // The message also goes to Throwable, but getMessage returns the field, so setMessage
        // changes what callers see while Throwable's own detail message stays as constructed.
        super(message);
        this.domain = domain;
        this.type = type;
        this.code = code;
        this.title = title;
        this.message = message;
        this.innerCode = innerCode;
        this.innerMessage = innerMessage;
    }

    public String getDomain() {
        return domain;
    }

    public SSErrorType getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getInnerMessage() {
        return innerMessage;
    }

    @Override
    public String toString() {
        // The inner code follows a slash only when set; code "9994" with no inner code and no
        // message prints "SSError[SSErrorTypeApplication 9994] null".
        return "SSError[" + type + " " + code + (innerCode != null ? "/" + innerCode : "") + "] " + message;
    }
}
