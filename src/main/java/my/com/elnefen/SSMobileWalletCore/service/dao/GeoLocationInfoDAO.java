package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * GeoLocationInfoDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class GeoLocationInfoDAO implements java.io.Serializable {
}
