/*
 * Sends service requests over the app's HTTP module and turns replies into DAO objects, optionally
 * encrypting the wire text through a ServiceCipher and checking a signature and nonce on replies.
 * processRequest and sendTokenBasedRequest first set the tokenBased and refreshMode flags, then
 * sendRequest builds the two-layer request JSON, encrypts it with a key type picked from those
 * flags, posts it, and passes a fresh instance of the request's class to parseHttpResponse. That
 * method decrypts and parses the body through parseMessageLayer, then verifyResponse checks the
 * error code, signature and nonce. The flags and the lastNonce and lastToken fields are shared
 * between building a request and checking its reply, so they must be set before the request is
 * built.
 */
package my.com.elnefen.SSMobileServiceEngine.integration.impl;

import com.google.gson.Gson;

import java.security.SecureRandom;

import my.com.elnefen.SSMobileServiceEngine.ServiceAPI;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseServiceErrorDAO;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandler;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerKeyType;
import my.com.elnefen.SSMobileServiceEngine.integration.ServiceHandlerType;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.logging.DiscardLogger;
import my.com.elnefen.SSMobileUtilEngine.parser.GsonExtensionUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;

public final class EncryptedServiceHandler extends ServiceHandler
{	
	// Private Variables
	private final ServiceCipher cipher;
	/**
	 * Built once with the extended builder and used both to serialize the request layers and to
	 * parse the response layers.
	 */
	private Gson gson;
	/**
	 * Holds the start time, then the elapsed time. It is reset to 0 after logging so the
	 * greater-than-zero check skips a second log.
	 */
	private long requestStartMillis;
	/**
	 * Captured in buildRequestJson only when the outgoing message carries both a nonce and a
	 * token. A reply whose nonce equals it, ignoring case, is rejected when nonce checking is on.
	 */
	private String lastNonce;
	/**
	 * Fallback signing token in verifyResponse when the reply's own message has no token.
	 */
	private String lastToken;
	/**
	 * Set only by sendTokenBasedRequest. It decides the encryption key type, the GZIP header,
	 * whether the request is signed and whether the reply is checked.
	 */
	private boolean tokenBased;
	/**
	 * Becomes true only in buildRequestJson, for a token-based request whose message has both
	 * nonce and token. It then switches on signing, the refresh key type and the reply checks.
	 */
	private boolean refreshMode;
	// Class Constructor
	public EncryptedServiceHandler(ServiceAPI serviceApiContext,ServiceHandlerType serviceHandlerType,SecureRandom secureRandom)
	{
		super(serviceApiContext,serviceHandlerType,secureRandom);
		this.lastNonce = null;
		this.lastToken = null;
		this.gson = GsonExtensionUtil.createExtendedGsonBuilder();
		this.cipher = new ServiceCipher(serviceApiContext,secureRandom);
		this.tokenBased = false;
		this.refreshMode = false;
	}

	/**
	 * Returns the object untouched unless it is a BaseDAO with a parsed message object. Checks run
	 * in this order: server error code 5020, then the signature when asked, then the nonce.
	 */
	private Object verifyResponse(Object responseDaoObj,boolean checkSignature,boolean checkNonce) throws SSError
	{
		if (isValidBaseDao(responseDaoObj) == false) {
			return responseDaoObj;
		}
		BaseDAO responseDao = (BaseDAO)responseDaoObj;
		// Verifying the service message error
		BaseMessageDAO responseMessageObj = responseDao.getMessageObject();
		BaseServiceErrorDAO serviceErrorDao = responseMessageObj.getError();
		// Runs before the signature check, so a 5020 error reaches the caller with the server's
		// message even when the reply is not signed.
		if (serviceErrorDao != null && serviceErrorDao.getCode() != null
				&& serviceErrorDao.getCode().equalsIgnoreCase("5020")) {
			throw new SSError("SSMobileServiceEngine", SSErrorType.SSErrorTypeApplication, 
					serviceErrorDao.getCode(), null,serviceErrorDao.getMessage(), null, null);
		}
		if (checkSignature) {
			String serverSignatureString = responseDao.getSignature();
			String localSignatureString = null;
			boolean isValidHash = false;
			// An empty server signature leaves isValidHash false, which fails below with code
			// 9999.
			if (StringFormatUtil.isEmptyString(serverSignatureString) == false) {
				String tokenString = this.lastToken;
				// The reply's own token overrides lastToken when it is non-empty.
				if (StringFormatUtil.isEmptyString(responseMessageObj.getToken()) == false) {
					tokenString = responseMessageObj.getToken();
				}
				localSignatureString = computeSignature(responseMessageObj.getTimestamp(), tokenString, responseDao.getMessage());
				if (serverSignatureString.equalsIgnoreCase(localSignatureString)) {
					isValidHash = true;
					this.localServiceApiContext.getLogger().debug("Server return Signature with Token");
				}
				else {
					// Second attempt seeds the hash with the reply's nonce in place of the token;
					// a match on either one is accepted.
					localSignatureString = computeSignature(responseMessageObj.getTimestamp(), responseMessageObj.getNonce(), responseDao.getMessage());
					if (serverSignatureString.equalsIgnoreCase(localSignatureString)) {
						isValidHash = true;
						this.localServiceApiContext.getLogger().debug("Server return Signature with Nonce");
					}
				}
			}
			if (isValidHash == false) {
				if (this.localServiceApiContext.getLogger().isErrorEnabled()) {
					this.localServiceApiContext.getLogger().error("Server does not return valid signature... \nserver sent::  " + serverSignatureString + " mobile gen:: " +localSignatureString);
				}
				// Code 9999 is caught by parseHttpResponse and held back rather than thrown at
				// once.
				responseDao.setSignature(null);			
				throw new SSError("SSMobileServiceEngine", 
						SSErrorType.SSErrorTypeApplication, "9999", null, null, null, null);			
			}
		}
		// Verifying the Nonce
		String nonceString = responseMessageObj.getNonce();
		// An empty nonce always fails, even with checkNonce false. With checkNonce true, a nonce
		// equal to the one just sent also fails, so each reply must carry a fresh nonce.
		if (StringFormatUtil.isEmptyString(nonceString) == true || 
				(checkNonce == true && nonceString.equalsIgnoreCase(lastNonce) == true)) {
			if (this.localServiceApiContext.getLogger().isErrorEnabled()) {
				this.localServiceApiContext.getLogger().error("Server does not return valid nonce");
			}
			responseMessageObj.setNonce(null);			
			throw new SSError("SSMobileServiceEngine", 
					SSErrorType.SSErrorTypeApplication, "9999", null, null, null, null);			
		}
		return responseDaoObj;
	}
	
	/**
	 * GET path with no DAO parsing. It returns the raw body, or the cipher's result when
	 * encryption is on and the request is not simulated.
	 */
	private Object doGetRequest(String url) throws SSError
	{
        SSError deviceError = this.localServiceApiContext.getDevice().checkDeviceNetworkReachability();
        // Reachability is queried in every mode, but a failure is raised only outside simulate
        // mode.
        if (this.isSimulateMode == false)
        {
        	if (deviceError != null) {
        		throw deviceError;
        	}
        }
			
		String responseString = null;
		if(this.isSimulateMode) {
			responseString = this.simulateRspString;
		}
		else {
			responseString = this.localServiceApiContext.getHttpModule().doHttpGet(url);
		}
		
		if (StringFormatUtil.isEmptyString(responseString) == true) {
			if(this.localServiceApiContext.getLogger().isErrorEnabled()) {
	    		this.localServiceApiContext.getLogger().error("Error occurred due to empty or null service response!");
			}
	    	throw new SSError("SSMobileServiceEngine", 
						SSErrorType.SSErrorTypeApplication, "9996", null, null, null, null);
		}

		// Simulated bodies are never decrypted, even with encryption enabled.
		if (this.localServiceApiContext.isEnableServiceEncryption() && this.isSimulateMode == false) {
			return this.cipher.decrypt(responseString);
		}
		
		return responseString;
	}

	private Object parseHttpResponse(String responseString, Object responseDaoObj) throws SSError
	{
		// Reads the status of the HTTP module's last call. Simulate mode forces 200 because no
		// call was made.
		Integer responsHttpCode = this.localServiceApiContext.getHttpModule().getHttpStatusCode();
	    if (this.isSimulateMode) {
	    	responsHttpCode = Integer.valueOf(200);
	    }
	    if (this.localServiceApiContext.getLogger().isDebugEnabled()) {
	    	this.localServiceApiContext.getLogger().debug("Service Http Status Code : " + responsHttpCode);
	    }
	    
	    // Handle HTTP 302 Redirect
	    if(responsHttpCode == 302) {
	    	throw new SSError("SSMobileServiceEngine", 
					SSErrorType.SSErrorTypeApplication, "2002", null, null, null, null);
	    }
	    
	    // Only 200 and 408 go on to body parsing. For example, 500 becomes 1002 with inner code
	    // 9996, and 404 becomes plain 9996.
	    if (responsHttpCode != 200 && responsHttpCode != 408) {
	    	if (this.localServiceApiContext.getLogger().isErrorEnabled()) {
	    		this.localServiceApiContext.getLogger().error("Error occurred due to error http status " + responsHttpCode);
	    	}
	    	if (responsHttpCode == 500) {
	    		throw new SSError("SSMobileServiceEngine", 
						SSErrorType.SSErrorTypeApplication, "1002", null, null, "9996", null);
	    	}
	    	throw new SSError("SSMobileServiceEngine", 
						SSErrorType.SSErrorTypeApplication, "9996", null, null, null, null);
	    }
		
    	try {
			SSError exception = null;
			// Parse the response body for HTTP 200, or HTTP 408 on non token based requests
			if((responsHttpCode == 200 || 
					(this.tokenBased == false && responsHttpCode == 408))) {
				boolean checkNonce = false,checkSign = false;
				// If decryption yields an empty string, the original text is kept and parsed as
				// plain JSON.
				if (this.localServiceApiContext.isEnableServiceEncryption() && StringFormatUtil.isEmptyString(responseString) == false && 
					this.isSimulateMode == false) {
					String originalJSONString = responseString;
					responseString = this.cipher.decrypt(responseString);
			    	if (this.localServiceApiContext.getLogger().isDebugEnabled()) {
			    		this.localServiceApiContext.getLogger().debug("Response JSON :: " + GsonExtensionUtil.toPrettyFormat(responseString));
			    	}
			    	// Response String might be a plain JSON String only, fall back to the original string
			    	if (StringFormatUtil.isEmptyString(responseString) == true && StringFormatUtil.isEmptyString(originalJSONString) == false)
			    	{
			    		responseString = originalJSONString;
			    	}
				}
				if (StringFormatUtil.isEmptyString(responseString) == false) {
					// Parsing Message Layer
					checkSign = this.isSimulateMode == false && responsHttpCode == 200 && (this.tokenBased == false || this.refreshMode == true);
					
					try {
			    		// Only a token-based request that is not a refresh skips the
			    		// repeated-nonce test; verifyResponse still demands a non-empty nonce.
			    		if(this.tokenBased == true && this.refreshMode == false) {
			    			checkNonce = false;
			    		}
			    		else {
			    			checkNonce = true;
			    		}
						responseDaoObj = parseMessageLayer(responseString,responseDaoObj);
						responseDaoObj = verifyResponse(responseDaoObj, checkSign,checkNonce);
					}
					catch (SSError error){
						// Only code 9999, a signature or nonce failure, is held back. Any other
						// error leaves at once through the outer catch.
						exception = error;
						if (error.getCode().equalsIgnoreCase("9999") == false) {
							throw error;							
						}
					}
				}
				else {
			    	if(this.localServiceApiContext.getLogger().isErrorEnabled()) {
			    		this.localServiceApiContext.getLogger().error("Error occurred due to empty or null service response!");
			    	}
			    	throw new SSError("SSMobileServiceEngine", 
								SSErrorType.SSErrorTypeApplication, "9996", null, null, null, null);
				}
				
			}
			// Every 408 ends in a 1002 error, carrying the server's error code and message as
			// inner values when the body parsed. Any 9999 held back for a 408 is therefore
			// replaced here.
			if(responsHttpCode == 408) {
	    		if (isValidBaseDao(responseDaoObj) == true) {
					BaseDAO baseDao = (BaseDAO)responseDaoObj;
					BaseMessageDAO messageDAO = baseDao.getMessageObject();
					BaseServiceErrorDAO serviceErrorDao = messageDAO.getError();
					if (serviceErrorDao != null) {
						throw new SSError("SSMobileServiceEngine", 
								SSErrorType.SSErrorTypeApplication,"1002", 
								null, null, serviceErrorDao.getCode(),serviceErrorDao.getMessage());				
					}					
	    		}
				throw new SSError("SSMobileServiceEngine", 
						SSErrorType.SSErrorTypeApplication,"1002", 
						null, null, null, null);				
	    	}
			
			// Rethrow the deferred signature or nonce error
			if(isValidBaseDao(responseDaoObj) == true && exception != null) {
				throw exception;
			}
		} catch (SSError e) {
			// For 408, any error that is not already 1002 and has no inner code is rewrapped. For
			// example, an empty body's 9996 becomes code 1002 with inner code 9996.
			if (responsHttpCode == 408 && 
					(e.getCode().equalsIgnoreCase("1002") == false && e.getInnerCode() == null)) {
				e.setInnerCode(e.getCode());
				e.setCode("1002");
			}
			throw e;
		}
    	return responseDaoObj;
	}
	
	/**
	 * Two-step parse: the outer JSON becomes an instance of responseDaoObj's class, then its
	 * message string is parsed into BaseMessageDAO and attached. A null object returns null
	 * without parsing.
	 */
	private Object parseMessageLayer(String responseString, Object responseDaoObj) throws SSError
	{	
		try {	
			if (responseDaoObj != null) {
				// Success Response
				responseDaoObj = this.gson.fromJson(responseString, responseDaoObj.getClass());
		    	if (this.localServiceApiContext.getLogger().isDebugEnabled()) {
		    		this.localServiceApiContext.getLogger().debug("Response Message Layer JSON :: " + GsonExtensionUtil.toPrettyFormat(((BaseDAO)responseDaoObj).getMessage()));
		    	}
		    	// Basic Response Parsing
				BaseMessageDAO baseMessageDAO = this.gson.fromJson(((BaseDAO)responseDaoObj).getMessage(), BaseMessageDAO.class);
				
				// Gson returns null for a null message string, so a missing inner layer ends here
				// and becomes code 9994 below.
				if (baseMessageDAO == null) {
					throw new RuntimeException("Error occurred due to BaseMessageDAO is NULL!");
				}
				
				((BaseDAO)responseDaoObj).setMessageObject(baseMessageDAO);
			}
		}catch (Exception e) {
			// Runtime Errors
			e.printStackTrace();
			if(this.localServiceApiContext.getLogger().isErrorEnabled()) {
				this.localServiceApiContext.getLogger().error("Something happened during Response JSON Parsing!");
			}
			throw new SSError("SSMobileServiceEngine", 
					SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
		}
		return responseDaoObj;
	}

	/**
	 * A null object fails with 9994 before any timing, reachability check or network work.
	 */
	private Object sendRequest(String url, Object responseDaoObj) throws SSError
	{
		if (responseDaoObj == null) {
    		if(this.localServiceApiContext.getLogger().isErrorEnabled()) {
    			this.localServiceApiContext.getLogger().error("Error occurred due to empty service object!");
    		}
    		throw new SSError("SSMobileServiceEngine", 
    				SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
		}
		// Timing starts only when the performance logger is not a DiscardLogger.
		if ((this.localServiceApiContext.getPerformanceLogger() instanceof DiscardLogger) == false) {
			this.requestStartMillis = System.currentTimeMillis();
		}
		
        SSError deviceError = this.localServiceApiContext.getDevice().checkDeviceNetworkReachability();
        if (this.isSimulateMode == false)
        {
        	if (deviceError != null) {
        		throw deviceError;
        	}
        }
		// Build JSON String
		String requestJSONString = buildRequestJson(responseDaoObj);
		
		// Check GZIP Enabled		
		if(this.localServiceApiContext.isEnableGZIP() == true && this.tokenBased == true) {
			if(this.localServiceApiContext.getLogger().isDebugEnabled()) {
				this.localServiceApiContext.getLogger().debug("GZIP enabled");
			}
			String gzipKey = "Compression-Method";
			String gzipString = "gzip";
			this.localServiceApiContext.getHttpModule().setHttpHeader(gzipKey, gzipString);
		}
		
		// Check if custom http header enabled
		if(this.localServiceApiContext.getCustomHttpHeaderMap() != null) {
			if(this.localServiceApiContext.getLogger().isDebugEnabled()) {
				this.localServiceApiContext.getLogger().debug("Add CustomHttpHeader...");
			}
			for(String headerKey : this.localServiceApiContext.getCustomHttpHeaderMap().keySet()) {
				this.localServiceApiContext.getHttpModule().setHttpHeader(headerKey, this.localServiceApiContext.getCustomHttpHeaderMap().get(headerKey));
				if(this.localServiceApiContext.getLogger().isDebugEnabled()) {
					this.localServiceApiContext.getLogger().debug(headerKey + " - " + this.localServiceApiContext.getCustomHttpHeaderMap().get(headerKey));
				}
			}
		}
		
		String responseString;
		// Send HTTP POST Request
		if (this.localServiceApiContext.isEnableServiceEncryption()) {
			// Enable Encryption		
			this.localServiceApiContext.getHttpModule().setHttpHeader("Content-Type","text/plain");
			
			String cipherText = null;
			// Refresh mode takes precedence. Plain non-token requests use the default encrypt, and
			// first token-based requests use the init key type.
			if (this.refreshMode == true) {
				cipherText = this.cipher.encryptWithKeyType(ServiceHandlerKeyType.ServiceHandlerKeyTypeTokenBasedRefreshInit, requestJSONString);
			}
			else if (this.tokenBased == false) {
				cipherText = this.cipher.encrypt(requestJSONString);
			}
			else {
				cipherText = this.cipher.encryptWithKeyType(ServiceHandlerKeyType.ServiceHandlerKeyTypeTokenBasedInit, requestJSONString);
			}
	    	if (this.localServiceApiContext.getLogger().isDebugEnabled()) {
	    		this.localServiceApiContext.getLogger().debug("Encrypted Request JSON :: " + cipherText);
	    	}
	    	// In simulate mode the request is still built and encrypted, but the canned response
	    	// is used in place of a post.
	    	if (this.isSimulateMode) {
	        	responseString = this.simulateRspString;
		    	if (this.localServiceApiContext.getLogger().isDebugEnabled()) {
		    		this.localServiceApiContext.getLogger().debug("Simulate Response JSON :: " + GsonExtensionUtil.toPrettyFormat(responseString));
		    	}
            }
			else {
				responseString = this.localServiceApiContext.getHttpModule().doHttpPost(url,cipherText);
		    	if (this.localServiceApiContext.getLogger().isDebugEnabled()) {
		    		this.localServiceApiContext.getLogger().debug("Encrypted Response JSON :: " + responseString);
		    	}
			}
		}
		else {
			this.localServiceApiContext.getHttpModule().setHttpHeader("Content-Type","application/json");
			// Disable Encryption
			if (this.isSimulateMode) {
	        	responseString = this.simulateRspString;
            }
			else {
				responseString = this.localServiceApiContext.getHttpModule().doHttpPost(url,requestJSONString);
			}
	    	if (this.localServiceApiContext.getLogger().isDebugEnabled()) {
	    		this.localServiceApiContext.getLogger().debug("Response JSON :: " + responseString);
	    	}
		}
		
		if ((this.localServiceApiContext.getPerformanceLogger() instanceof DiscardLogger) == false &&
						this.requestStartMillis > 0) {
			this.requestStartMillis = System.currentTimeMillis() - this.requestStartMillis;
			if (this.localServiceApiContext.getPerformanceLogger().isInfoEnabled()) {
				this.localServiceApiContext.getPerformanceLogger().info("PerformanceTest - Service IO : %s (ms)", String.valueOf(this.requestStartMillis));
			}
			this.requestStartMillis = 0; //reset for avoiding duplicate logs
		}
		
		try {
			// Create New Response Dao Object
			responseDaoObj = Class.forName(responseDaoObj.getClass().getName()).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
	    	throw new SSError("SSMobileServiceEngine", 
											SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
		}
		
		responseDaoObj = parseHttpResponse(responseString, responseDaoObj);
		
		return responseDaoObj;
	}
	
	@Override
	protected void disconnect() throws SSError
	{
		// Delegates to the shared HTTP module, so it closes whatever connection that module holds.
		this.localServiceApiContext.getHttpModule().disconnectHTTP();
	}

	/**
	 * Mutates the request: the message object is serialized into the message string and then
	 * cleared, so afterwards the DAO holds only the string form.
	 */
	private String buildRequestJson(Object requestDaoObj)
	{
		BaseDAO baseDAO = (BaseDAO)requestDaoObj;
		BaseMessageDAO baseMessageDAO = baseDAO.getMessageObject();
		if(baseMessageDAO != null) {
			if(baseMessageDAO.getNonce() != null && baseMessageDAO.getToken() != null) {
				this.lastNonce = baseMessageDAO.getNonce();
				this.lastToken = baseMessageDAO.getToken();
				// For non-token requests tokenBased is false, so this can never turn refresh mode
				// on.
				this.refreshMode = this.tokenBased;
			}
		}

		// Parse Message Layer
		String messageString = this.gson.toJson(baseMessageDAO);
		if (this.localServiceApiContext.getLogger().isDebugEnabled()) {
			this.localServiceApiContext.getLogger().debug("Request Message Layer JSON :: " + GsonExtensionUtil.toPrettyFormat(messageString));
		}
		
		if (this.tokenBased == false || this.refreshMode == true) {
			// Signed over the exact serialized message string that is sent, seeded with the
			// message timestamp and token.
			baseDAO.setSignature(computeSignature(baseMessageDAO.getTimestamp(), baseMessageDAO.getToken(), messageString));
		}
		baseDAO.setMessage(messageString);
		baseDAO.setMessageObject(null);
		
		// Parse Main Json Layer
		String jsonString = this.gson.toJson(baseDAO);
		if (this.localServiceApiContext.getLogger().isDebugEnabled()) {
			this.localServiceApiContext.getLogger().debug("Request JSON :: " + GsonExtensionUtil.toPrettyFormat(jsonString));
		}
		return jsonString;
	}

	@Override
	protected String getCipherKey() throws SSError {
		// Delegates to the cipher, so the key returned is whatever ServiceCipher currently holds.
		return this.cipher.getKey();
	}

	@Override
	protected Object processRequest(String url, Object requestDaoObj, boolean isPost) throws SSError {
		// Both flags are reset on each call, so refresh state from an earlier token-based request
		// does not carry over.
		this.tokenBased = false;
		this.refreshMode = false;
		try {
			if(isPost == true)
				return sendRequest(url, requestDaoObj);
			// The GET path ignores requestDaoObj and returns an unparsed string or cipher result.
			return doGetRequest(url);
		} catch (SSError e) {
			throw e;
		}
	}
	
	@Override
	protected String encodeCardData(String cardNum, String cardSecurityCode, String cardExpiryDate,String encodeKey) throws SSError
	{
		// Card fields are encrypted entirely by the cipher with the caller's key; nothing here
		// changes them.
		return this.cipher.encryptCardData(cardNum, cardSecurityCode, cardExpiryDate,encodeKey);
	}
	
	@Override
	protected void setModulus(String modulus) {
		// Passed straight to the cipher, which later encrypt calls rely on.
		this.cipher.setModulus(modulus);
	}

	@Override
	protected Object sendTokenBasedRequest(String url, Object requestDaoObj) throws SSError {
		this.tokenBased = true;
		this.refreshMode = false;
		try {
			// Cookies are cleared before each token-based request, so earlier session cookies are
			// not sent with it.
			this.localServiceApiContext.getHttpModule().clearHttpAllCookies();
			return sendRequest(url, requestDaoObj);
		} catch (SSError e) {
			throw e;
		}
	}

	/**
	 * Hashes the UTF-8 bytes of timestamp, token and message joined with no separator using
	 * SHA-256, then Base64-encodes them. For example, "T", "K" and "{}" hash the string "TK{}".
	 */
	private String computeSignature(String timeStamp,String token,String request) {

		String hashSeeds = timeStamp + token + request;
		byte[] sha256Hash = HashUtil.sha256(StringCodecUtil.encodeUTF8(hashSeeds));
		String signature = Base64.encodeToString(sha256Hash);		
		if(this.localServiceApiContext.getLogger().isDebugEnabled()) {
			// The token is kept out of the log
			this.localServiceApiContext.getLogger().debug("Signature seeds [ Timestamp & Token ] :: " +  timeStamp + " & " + "******");
		}
		
		return signature; 
	}

	@Override
	protected Object buildMethodObject(String methodName, boolean enableEncryption,
			Class<?> classLoader) {
		// Returns null; this handler builds no method object.
		return null;
	}

	@Override
	protected String buildMethodString(Object methodInfoObj, boolean enableEncryption,
			String classLoader) {
		// Returns null; this handler builds no method string.
		return null;
	}
	
	/**
	 * True only for a BaseDAO whose message object is set, meaning parseMessageLayer has succeeded
	 * on it.
	 */
	private boolean isValidBaseDao(Object responseDaoObj) 
	{
		if (responseDaoObj != null && (responseDaoObj instanceof BaseDAO)) {
			BaseDAO responseDao = (BaseDAO)responseDaoObj;
			if (responseDao.getMessageObject() != null && responseDao.getMessageObject() instanceof BaseMessageDAO) {
				return true;
			}
		}	
		return false;
	}
}
