/*
 * Keeps one alert dialog at a time in a lazily created singleton. showAlert stores the type,
 * request id, context and callback, then builds a non-cancelable dialog whose buttons depend on
 * the type and shows it on the context's UI thread. Button clicks go through a listener that
 * decides by type whether to call back, and the dialog is dismissed on every click. The static
 * query and dismiss methods read the same shared fields, so a new showAlert replaces what they
 * see. The context must be an Activity, because showing and dismissing cast it to one.
 */
package my.com.elnefen.SSMobileWalletSDK.ui.internal.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Assert;

public final class AlertDialogManager
{
	private static AlertDialogManager 	instance = null;

	private Context 					context = null;
	private AlertDialog dialog;
	private AlertDialog.Builder builder;
    
	/**
	 * type, callback and requestId describe the latest showAlert call; showDialog and
	 * isDialogShowingFor read them and createClickListener captures them.
	 */
	private AlertDialogType type;
	private AlertDialogCallback callback = null;
	private int					requestId = 0;
	
	/**
	 * Copies the current type, callback and request id into locals, so each button keeps the
	 * values of the dialog it was built for even if a later showAlert overwrites the fields. For
	 * TwoButtonsSingleAction only the negative button reaches the callback and the positive one
	 * just closes; SingleAction and TwoButtonsTwoActions report every button; any other type only
	 * dismisses.
	 */
	private DialogInterface.OnClickListener createClickListener()
	{
		final AlertDialogType type = this.type;
		final AlertDialogCallback callback = this.callback;
		final int requestId = this.requestId;
		return new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog2, int which) 
			{
				switch (type)
				{
					case AlertDialogTypeTwoButtonsSingleAction:
						if (callback != null && which == DialogInterface.BUTTON_NEGATIVE)
							callback.onButtonClicked(which, requestId);
						break;
					case AlertDialogTypeSingleAction:
					case AlertDialogTypeTwoButtonsTwoActions:
						if(callback != null)
							callback.onButtonClicked(which, requestId);
						break;
					default:
						break;
				}
				dialog2.dismiss();
			}
		};
	}
	
	public static final boolean isDialogShowing()
	{
		// Returns false until a dialog has been created; dialog is assigned only after the
		// UI-thread runnable in showDialog has run.
		if (AlertDialogManager.getInstance().dialog != null)
			return AlertDialogManager.getInstance().dialog.isShowing();
		else
			return false;
	}

	public static final void dismiss()
	{
		AlertDialogManager.dismissOnUiThread();
	}
	
	private static void dismissOnUiThread()
	{
		if( AlertDialogManager.getInstance().dialog != null )
		{
			// The dialog may only be dismissed from the UI thread
			if (AlertDialogManager.getInstance().dialog.isShowing()) 
			{
				((Activity)AlertDialogManager.getInstance().context).runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							AlertDialogManager.getInstance().dialog.dismiss();
						} 
						catch (Exception e)
						{
							// If dismiss throws, the reference is dropped so later checks report
							// that no dialog is showing.
							AlertDialogManager.getInstance().dialog = null;
						}
					}
				});
			}
    		
		}
	}
	
    private AlertDialogManager()
    {
    	// JUnit's Assert throws an AssertionError if a second instance is ever constructed.
    	Assert.assertTrue("Duplication of singleton instance", AlertDialogManager.instance == null);
    }

	private static AlertDialogManager getInstance()
	{
		if (AlertDialogManager.instance == null)
			AlertDialogManager.instance = new AlertDialogManager();
	
		return AlertDialogManager.instance;
	}
	
	private void showDialog(Context context, String title, String message, String positiveButton, String negativeButton)
	{
		AlertDialogManager.getInstance().builder = new AlertDialog.Builder(context);
		AlertDialogManager.getInstance().builder.setTitle(title);
		AlertDialogManager.getInstance().builder.setMessage(message);
		AlertDialogManager.getInstance().builder.setIcon(android.R.drawable.ic_dialog_alert);
		AlertDialogManager.getInstance().builder.setCancelable(false); 

        // Both two-button types get a positive and a negative button; every other type gets only
        // the positive one.
        switch (AlertDialogManager.getInstance().type)
        {
	        case AlertDialogTypeTwoButtonsTwoActions:
	        case AlertDialogTypeTwoButtonsSingleAction:
				AlertDialogManager.getInstance().builder.setPositiveButton(positiveButton, createClickListener());
				AlertDialogManager.getInstance().builder.setNegativeButton(negativeButton, createClickListener());
	        	break;
	        	
	        default:
				AlertDialogManager.getInstance().builder.setPositiveButton(positiveButton, createClickListener());
	        	break;
        }
        
		((Activity)context).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// When showDialog is called off the UI thread, runOnUiThread posts this runnable,
				// so dialog keeps its previous value until the runnable runs.
				AlertDialogManager.getInstance().dialog = AlertDialogManager.getInstance().builder.create();
				AlertDialogManager.getInstance().dialog.show();
			}
		});
	}
	
	public static final void showAlert( Context context, 
	        							AlertDialogCallback callback, 
	        							AlertDialogType type, 
	        							int requestId,
	        							String  title, 
	        							String message, 
	        							String positiveButton, 
	        							String negativeButton)
	{
		AlertDialogManager.getInstance().type		=type;
		AlertDialogManager.getInstance().requestId	=requestId;
		AlertDialogManager.getInstance().context	=context;
		// A NoAction alert never stores the callback, so its button only dismisses.
		AlertDialogManager.getInstance().callback	=type!=AlertDialogType.AlertDialogTypeNoAction?callback:null;
		
		switch (type)
        {
	        case AlertDialogTypeTwoButtonsSingleAction:
	        case AlertDialogTypeTwoButtonsTwoActions:
	        	break;
	        default:
	        	// Types without two buttons drop any negative label passed in.
	        	negativeButton=null;
	        	break;	
        }
		
		AlertDialogManager.getInstance().showDialog(context, title, message, positiveButton, negativeButton);
	}
	
	public static final boolean isDialogShowingFor(int requestId)
	{
		// True only when the tracked dialog is showing and was shown with this id; e.g. after
		// showAlert with id 7, asking for 3 returns false.
		if ((AlertDialogManager.getInstance().dialog != null) &&
			(AlertDialogManager.getInstance().requestId == requestId))
			return AlertDialogManager.getInstance().dialog.isShowing();
		else
			return false;
	}
	

}
