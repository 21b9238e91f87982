// Stand-in for the ForgeRock Android SDK (not served): Facebook sign-in (see IdPHandler).
package org.forgerock.android.auth.idp;

public class FacebookSignInHandler extends IdPHandler {
}
