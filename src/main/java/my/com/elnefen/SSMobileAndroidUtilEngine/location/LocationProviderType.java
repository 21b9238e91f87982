package my.com.elnefen.SSMobileAndroidUtilEngine.location;

/**
 * Where locations come from: the device's providers (mock locations refused), or a simulation that
 * accepts mock locations.
 */
public enum LocationProviderType {
    LocationProviderTypeGoogle,
    LocationProviderTypeSimulate
}
