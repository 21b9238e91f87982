package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;

/**
 * SuperksModelDAO: a data object of the SDK's server messages (serialised with Gson). Its fields
 * carry the names of SSSuperksModelVO's, which SuperksHandler copies.
 */
public class SuperksModelDAO extends BaseModelDAO {
    private String walletId;
    private String superksId;
}
