/*
 * Carries one request or response message, with header values, a model and an error. modelType has
 * no setter of its own: it is derived from the class of the model that is set, or comes from the
 * parsed JSON. parseMessage reads the "modelType" and "responseModel" keys by these field names.
 */
package my.com.elnefen.SSMobileServiceEngine.dao;

/**
 * The message layer of a request or response: header values, the model (named by "modelType") and
 * the error.
 */
public class BaseMessageDAO implements java.io.Serializable {

    private String timestamp;

    private String nonce;

    private String token;

    private String versionNo;

    private String modelType;

    private BaseModelDAO requestModel;

    private BaseModelDAO responseModel;

    private BaseServiceErrorDAO error;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getModelType() {
        return modelType;
    }

    public BaseModelDAO getRequestModel() {
        return requestModel;
    }

    /** Sets the model and its type name (the class name less "DAO"). */
    public void setRequestModel(BaseModelDAO requestModel) {
        this.requestModel = requestModel;
        // The class name loses "DAO" only at the end, so "PaymentDAO" gives "Payment" and
        // "DAOHelper" stays as it is. A null model clears the type.
        this.modelType = requestModel == null ? null : requestModel.getClass().getSimpleName().replaceAll("DAO$", "");
    }

    public BaseModelDAO getResponseModel() {
        return responseModel;
    }

    public void setResponseModel(BaseModelDAO responseModel) {
        this.responseModel = responseModel;
        // Unlike setRequestModel, a null model leaves modelType as it was. parseMessage relies on
        // this when it clears an unknown model but keeps the parsed type.
        if (responseModel != null) {
            this.modelType = responseModel.getClass().getSimpleName().replaceAll("DAO$", "");
        }
    }

    public BaseServiceErrorDAO getError() {
        return error;
    }

    public void setError(BaseServiceErrorDAO error) {
        this.error = error;
    }
}
