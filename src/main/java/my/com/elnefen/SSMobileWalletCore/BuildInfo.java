/*
 * Holds compile-time constants describing this build: package name, release build type, flavor,
 * version code and name, product type, debug flag and deployment environment. All are static
 * final, so Java inlines them into any class compiled against them.
 */
package my.com.elnefen.SSMobileWalletCore;

public final class BuildInfo
{
    // Fields from default config.
    public static final String PACKAGE_NAME                = "my.com.elnefen.SSMobileWalletCore";
    public static final String BUILD_TYPE                  = "release";
    public static final String FLAVOR_NAME                 = "sdkProd";
    public static final int VERSION_CODE                   = 20800;
    public static final String VERSION_NAME                = "2.8.1";
    public static final String PRODUCT_TYPE                = "sdk";
    public static final boolean DEBUG                      = false;

    // Fields from build type: release
    public static final String ENVIRONMENT                 = "prod";
    public static final String PLATFORM_ID                 = "sdk_android";
    public static final String DEPLOY_STAGE                = "production";
}
