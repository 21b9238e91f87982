/*
 * Maps each provider choice to a provider name string. SSDefault reuses BouncyCastle's name
 * instead of repeating it.
 */
package my.com.elnefen.SSMobileUtilEngine.security;

/**
 *
 * Provide nature and string value for provider name
 *
 */
public enum CryptoProviderType
{
    PlatformDefault(""),
    BouncyCastle("BC"),
    AndroidOpenSSL("AndroidOpenSSL"),
    /**
     * Declared after BouncyCastle, so that constant is already set up when this constructor reads
     * its name.
     */
    SSDefault(BouncyCastle);

    private final String providerName;

    CryptoProviderType(String providerName)
    {
        this.providerName = providerName;
    }

    CryptoProviderType(CryptoProviderType provider)
    {
        this.providerName = provider.getName();
    }

    public String getName()
    {
        return providerName;
    }
}
