package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;

/**
 * LogoutModelDAO: a data object of the SDK's server messages (serialised with Gson).
 */
public class LogoutModelDAO extends BaseModelDAO {
}
