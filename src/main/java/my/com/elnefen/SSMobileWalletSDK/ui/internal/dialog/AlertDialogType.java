package my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog;

public enum AlertDialogType
{
	AlertDialogTypeNoAction,
	AlertDialogTypeSingleAction,
	AlertDialogTypeTwoButtonsSingleAction, 		//Cancel only
	AlertDialogTypeTwoButtonsTwoActions;		//Cancel and Proceed
}
