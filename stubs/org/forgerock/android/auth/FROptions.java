// Stand-in for the ForgeRock Android SDK (not served): options given to FRAuth.start. The app passes
// none, so the configuration is read from the forgerock_* resources.
package org.forgerock.android.auth;

public class FROptions {
}
