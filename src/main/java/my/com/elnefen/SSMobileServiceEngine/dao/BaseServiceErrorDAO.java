/*
 * The code and message of an error that a server message carries, read-only once built.
 * Deserialization uses the no-argument constructor and fills the fields by reflection.
 */
package my.com.elnefen.SSMobileServiceEngine.dao;

/**
 * The error a server message carries.
 */
public class BaseServiceErrorDAO implements java.io.Serializable {

    private String code;

    private String message;

    public BaseServiceErrorDAO() {
    }

    public BaseServiceErrorDAO(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
