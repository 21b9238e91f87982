/*
 * Holds one patient's session state: a fixed, non-empty patient id, a map of tokens keyed by
 * TokenType, a clinical-token refresh timestamp and two flags. Callers fill tokens through
 * setToken or setTokens and read them through getToken, which lets the RUBY token stand in when no
 * REFRESH token is stored. getWsse builds a JSON credential string from the id and that token.
 * equals and hashCode cover all five fields, so changing tokens or flags on an account used as a
 * hash key changes its hash.
 */
package com.belvevia.domainmodule.useraccounts.model;

import com.belvevia.common.util.StringUtils;
import com.belvevia.domainmodule.helpers.TokenType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Used to model an authenticated user session to the system. This object currently contains; the
 * user id that will be used in some API calls, the wsse token that will be used in others.
 */
public class UserAccount {

    private static final int HASH_CODE_MULTIPLIER = 31;
    private static final int HASH_CODE_SHIFT_VALUE = 32;
    /**
     * Only an initial capacity for the token map; it does not limit how many token types can be
     * stored.
     */
    private static final int NUMBER_OF_TOKENS_IN_PROJECT = 3;
    private static final String WSSE_JSON_FORMAT = "{\"id\": \"%1$s\", \"token\": \"%2$s\"}";

    /**
     * Unique identifier of the account; it is required on creation and never changes.
     */
    private final String patientId;
    private boolean userIdVerificationRequired;
    /**
     * getTokens returns this map itself, so changes a caller makes to it apply to this account
     * directly.
     */
    private final Map<TokenType, String> tokens;
    private long clinicalTokenLastRefreshedDate;
    private boolean queued;


    public UserAccount(final String patientId) {
        // Only null and empty ids are rejected; a blank id such as a single space is accepted.
        if (patientId == null || patientId.isEmpty()) {
            throw new IllegalArgumentException("An account cannot be created without a patient "
                    + "identifier.");
        }
        this.patientId = patientId;
        tokens = new HashMap<>(NUMBER_OF_TOKENS_IN_PROJECT);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals a UserAccount.
        if (o == null || UserAccount.class != o.getClass()) {
            return false;
        }

        UserAccount userAccount = (UserAccount) o;

        if (queued != userAccount.queued) {
            return false;
        }
        if (userIdVerificationRequired != userAccount.userIdVerificationRequired) {
            return false;
        }
        if (clinicalTokenLastRefreshedDate != userAccount.clinicalTokenLastRefreshedDate) {
            return false;
        }
        if (!patientId.equals(userAccount.patientId)) {
            return false;
        }
        return tokens.equals(userAccount.tokens);

    }

    public long getClinicalTokenLastRefreshedDate() {
        return clinicalTokenLastRefreshedDate;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getToken(TokenType tokenType) {
        // Example: with only RUBY set to "a", getToken(REFRESH) returns "a"; once REFRESH holds a
        // value, RUBY is ignored. Because setToken stores blanks as null, a blank REFRESH also
        // falls back to RUBY.
        if ((tokenType == TokenType.REFRESH) && (tokens.get(TokenType.REFRESH) == null)) {
            return tokens.get(TokenType.RUBY);
        }
        return tokens.get(tokenType);
    }

    public Map<TokenType, String> getTokens() {
        return tokens;
    }

    public String getWsse() {
        // If neither token is present, %s prints null, so the token field reads "null" inside the
        // quotes.
        return String.format(Locale.getDefault(), WSSE_JSON_FORMAT, patientId, getToken(TokenType.REFRESH));
    }

    @Override
    public int hashCode() {
        int result = patientId.hashCode();
        result = HASH_CODE_MULTIPLIER * result + tokens.hashCode();
        result = HASH_CODE_MULTIPLIER * result + (queued ? 1 : 0);
        result = HASH_CODE_MULTIPLIER * result + (userIdVerificationRequired ? 1 : 0);
        // Folds the 64-bit timestamp into an int by xoring its high 32 bits into the low 32.
        result = HASH_CODE_MULTIPLIER * result
                + (int) (clinicalTokenLastRefreshedDate ^ (clinicalTokenLastRefreshedDate
                >>> HASH_CODE_SHIFT_VALUE));
        return result;
    }

    public boolean isQueued() {
        return queued;
    }

    public boolean isUserIdVerificationRequired() {
        return userIdVerificationRequired;
    }

    public void removeToken(TokenType type) {
        tokens.remove(type);
    }

    public void setClinicalTokenLastRefreshedDate(long clinicalTokenLastRefreshedDate) {
        this.clinicalTokenLastRefreshedDate = clinicalTokenLastRefreshedDate;
    }

    public void setQueued(boolean queued) {
        this.queued = queued;
    }

    public void setToken(TokenType tokenType, String token) {
        // A blank token is stored as a null value, not removed, so the key stays in the map and
        // counts in equals and hashCode, unlike removeToken.
        if (StringUtils.isBlank(token)) {
            token = null;
        }
        tokens.put(tokenType, token);
    }

    public void setTokens(Map<TokenType, String> tokens) {
        // Clearing first makes this a replacement, not a merge; passing this account's own map
        // leaves it empty.
        this.tokens.clear();
        this.tokens.putAll(tokens);
    }

    public void setUserIdVerificationRequired(boolean userIdVerificationRequired) {
        this.userIdVerificationRequired = userIdVerificationRequired;
    }
}
