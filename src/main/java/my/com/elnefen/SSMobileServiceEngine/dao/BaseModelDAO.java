package my.com.elnefen.SSMobileServiceEngine.dao;

/**
 * BaseModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class BaseModelDAO implements java.io.Serializable {
}
