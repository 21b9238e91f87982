package com.galnotia.pulse.wallet.constant;

/**
 * Holds shared constants and has no instance state.
 */
public final class WalletConstant {
    /**
     * this logging constant is used in java to filter out appropriate java code logs
     * */
    public static final String LOGGING_TAG = "PulseWallet";

}
