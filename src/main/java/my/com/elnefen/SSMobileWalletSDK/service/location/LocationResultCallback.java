/*
 * Receives a location check's outcome: continue the flow, or stop with an error.
 */
package my.com.elnefen.SSMobileWalletSDK.service.location;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public interface LocationResultCallback
{
	public void onProceed();
	public void onError(SSError error);

}
