// Stand-in for the ForgeRock Android SDK (not served): Apple sign-in (see IdPHandler).
package org.forgerock.android.auth.idp;

public class AppleSignInHandler extends IdPHandler {
}
