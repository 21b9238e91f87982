// Stand-in for the Peldavik chat SDK (not served by any registry): a login challenge.
package com.peldavik.sdk.chat.core.data.model;

public class PeldavikNonce {
    private final String nonce;

    public PeldavikNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() { return nonce; }
}
