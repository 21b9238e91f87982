/*
 * Reports which alert button was pressed and the request id it was shown with.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog;

public interface AlertDialogCallback
{
	public void onButtonClicked(int which, int requestId);
}
