/*
 * Runs a one-shot location check and reports its outcome to a LocationResultCallback as either
 * proceed or error. startLocationCheck saves the callback in WalletSdkManager, resets the shared
 * locationErrorHandled flag and registers a listener on the location service. The first error or
 * wait-for-update event then settles the check, and later events are only logged. Errors are
 * rewritten into localized messages tagged with their code, and they reach the caller only when a
 * location reminder should be shown. Small helpers for error text, CDCVM PIN status and bypass
 * rules sit alongside.
 */
package my.com.elnefen.SSMobileWalletSDK.service.location;

import java.util.Objects;

import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationProviderType;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.location.LocationServiceHandlerListener;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletSDK.base.manager.WalletSdkManager;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkConstant;
import my.com.elnefen.SSMobileWalletSDK.common.internal.SdkRuntime;

public class LocationErrorHandler {
	/**
	 * Set by the first settling listener event and cleared by startLocationCheck, so listener
	 * events call the callback at most once per check.
	 */
	private static boolean locationErrorHandled = false;
	
	public static String formatErrorMessage(final String errMsg)
	{
		return getDefaultErrorMessage() + " [" + errMsg + "]";
	}

	/**
	 * NotDetermined when no CDCVM PIN exists or user data cannot be read, Blocked when the retry
	 * limit is reached, Active otherwise.
	 */
	public static SSMobileWalletCoreEnumType.CDCVMPinStatusType getCdcvmPinStatus()
	{
		SSMobileWalletCoreEnumType.CDCVMPinStatusType result = SSMobileWalletCoreEnumType.CDCVMPinStatusType.CDCVMPinStatusTypeNotDetermined;
		
		try
		{
			if (UserDataHandler.getInstance().hasCdcvm())
			{
				result = UserDataHandler.getInstance().isCdcvmRetryLimitReached() ? SSMobileWalletCoreEnumType.CDCVMPinStatusType.CDCVMPinStatusTypeBlocked
				                                                                  : SSMobileWalletCoreEnumType.CDCVMPinStatusType.CDCVMPinStatusTypeActive;
			}
		}
		catch (SSError error)
		{
			// Nothing
		}
		
		return result;
	}

	/**
	 * Uses the simulated provider when the SDK core enables location simulation, and the Google
	 * provider otherwise.
	 */
	public static final LocationServiceHandler getLocationService() {
    	if (SdkRuntime.getSdkCore().isLocationSimulationEnabled())
    	{
    		return LocationServiceHandler.getInstance(LocationProviderType.LocationProviderTypeSimulate);
    	}
    	else
    	{
    		return LocationServiceHandler.getInstance(LocationProviderType.LocationProviderTypeGoogle);
    	}
    }
	
	public static String getDefaultErrorMessage()
	{
		// Falls back to fixed English text when no app context is available to load the resource.
		if (SdkRuntime.getAppContext() == null)
		{
			return "Error occurred during processing.";
		}
		else
		{
			return (SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_ERROR));
		}
	}

	/**
	 * True when bypass is enabled or the location reminder has not been shown yet; an SSError
	 * while reading that state counts as not bypassable.
	 */
	public static boolean canBypassLocation() {
		if (SdkRuntime.getSdkCore().isLocationBypassEnabled())
		{
			return true;
		}
		
		try {
			if (!UserDataHandler.getInstance().isLocationServiceReminderShown()) {
				return true;
			}
		}
		catch (SSError error)
		{
			;
		}
		
		return false;
	}

	/**
	 * Examples: ("80001", "Bad input") gives "Bad input [80001]"; a message already containing the
	 * code is returned unchanged; a null message gives "Error Code: [80001]", and with a null code
	 * too, an empty string.
	 */
	public static String appendErrorCode(final String errorCode, final String errorMessage) {
    	String mesg = "";
    
    	if (errorMessage != null)
    	{
	    	if (!errorMessage.contains(errorCode))
	    	{
	    		mesg = errorMessage + " [" + errorCode + "]";
	    	}
	    	else
	    	{
	    		mesg = errorMessage;
	    	}
    	}
    	else
    	{
    		if (errorCode != null)
    		{
    		    mesg= "Error Code: [" + errorCode + "]";
    		}
    		else
    		{
    			mesg = "";
    		}
    		
    	}
    	
    	return mesg;
    }

	/**
	 * Known location codes get their localized message, tagged with the code and no space, e.g.
	 * 9950 becomes the permission-denied text followed by [9950]; other codes get the default
	 * message. A null error or code skips the rewrite.
	 */
	private static void handleLocationError(final SSError reportError, final LocationResultCallback callback)
	{
		if (reportError != null && reportError.getCode() != null)
		{
			// Customize error message for location errors
			String mesg = getDefaultErrorMessage();
			
			if (reportError.getCode().equalsIgnoreCase(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_LOCATION_SERVICE_DISABLED))
			{
			    mesg = (SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_LOCATION_SERVICE_ANDROID_MSG));
			}
			else if (reportError.getCode().equalsIgnoreCase(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_LOCATION_PERMISSION_DISABLED))
			{
			    mesg = (SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_PERMISSION_LOCATION_DENIED_MSG));
			}
			else if (reportError.getCode().equalsIgnoreCase(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_GOOGLE_PLAY_SERVICES_NEED_UPDATE))
			{
			    mesg = (SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_LOCATION_SERVICE_LOCATION_GOOGLE_PLAY_SERVICES_UPDATE_MSG));
			}
			else if (reportError.getCode().equalsIgnoreCase(SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_MOCK_LOCATION_DETECTED))
			{
			    mesg = (SdkRuntime.getAppContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_LOCATION_SERVICE_MOCK_LOCATIONS_ALLOWED_MSG));
			}

			reportError.setMessage(mesg);
			reportError.setMessage(reportError.getMessage() + "[" + reportError.getCode() + "]");
		}

		// Handle Location Bypass or Reminder
		try {
			// When the reminder is due it is marked shown before the error is delivered, so later
			// checks proceed; otherwise the caller proceeds despite the error. If reading the
			// reminder state fails, that SSError is delivered instead.
			if (WalletSdkManager.getInstance().shouldShowLocationReminder()) {
				// Report the error and remember that the reminder has been shown
				UserDataHandler.getInstance().setLocationServiceReminderShown(true);
				callback.onError(reportError);
			}
			else
			{
				callback.onProceed();
			}
		} catch (SSError ssError) {
			callback.onError(ssError);
		}
	}

	public static final void requireNotNull(Object obj) {
		Objects.requireNonNull(obj);
	}

	private static void registerLocationDelegate(final LocationResultCallback callback)
	{
	    getLocationService().setDelegate(new LocationServiceHandlerListener() {
			@Override
			public void locationServiceHandlerDidReceiveError(SSError reportError, boolean allowContinue) {
				if (SdkRuntime.getLogger().isErrorEnabled())
				{
					SdkRuntime.getLogger().error("Location error received : " + reportError.getCode());
				}
				
				// Only the first settling event of this check is handled; later errors are just
				// logged.
				if (!locationErrorHandled)
				{
					locationErrorHandled = true;
					handleLocationError(reportError, callback);
				}
			}
	
			@Override
			public void locationServiceHandlerDidReceiveLocation(String latitude, String longitude, String timestamp) {
				if (SdkRuntime.getLogger().isDebugEnabled())
				{
					SdkRuntime.getLogger().debug("Location received : latitude = " + latitude + " longitude = " + longitude);
				}
			}
	
			@Override
			public void locationServiceHandlerDidResetLocation() {
				if (SdkRuntime.getLogger() != null)
				{
					if (SdkRuntime.getLogger().isDebugEnabled())
					{
						SdkRuntime.getLogger().debug("Location reset");
					}
				}
			}
	
			@Override
			public void locationServiceHandlerWaitLocationUpdate() {
				if (SdkRuntime.getLogger() != null)
				{
					if (SdkRuntime.getLogger().isDebugEnabled())
					{
						SdkRuntime.getLogger().debug("Location wait for update");
					}
				}
	    		
				// Proceed without waiting for a location fix
				if (!locationErrorHandled)
				{
					// A wait for an update settles the check as proceed, unless an error settled
					// it first.
					locationErrorHandled = true;
					callback.onProceed();
				}
			}
	    	
	    });
	    
	    getLocationService().startLocationUpdates(false);	    
	}
	
	/**
	 * A denial builds a 9950 error and passes it to the callback saved by startLocationCheck; a
	 * grant does nothing. This path does not consult locationErrorHandled.
	 */
	public static final void onLocationPermissionResult(boolean granted)
	{
		if (!granted)
		{
			if (SdkRuntime.getLogger().isErrorEnabled())
			{
				SdkRuntime.getLogger().error("Error occurred due to location permission disabled!");
			}

			if (WalletSdkManager.getInstance().getLocationResultCallback() != null) {
				SSError ssError = new SSError(
						SSMobileWalletSdkConstant.WALLET_ERROR_DOMAIN,
						SSErrorType.SSErrorTypeApplication,
						SSMobileWalletSdkConstant.SSMOBILEWALLETSDK_ERROR_CODE_LOCATION_PERMISSION_DISABLED, null,
						null, null, null);
				handleLocationError(ssError, WalletSdkManager.getInstance().getLocationResultCallback());
			}
		}
	}

	/**
	 * A null callback makes this a no-op. The bypass flag is computed before the listener starts,
	 * from the reminder state at that moment.
	 */
	public static final void startLocationCheck(final LocationResultCallback callback)
	{
		if (callback != null)
		{
			// Save data and callback
			WalletSdkManager.getInstance().setLocationResultCallback(callback);
			WalletSdkManager.getInstance().setLocationBypassAllowed(canBypassLocation());
			
			// Obtain location async
			locationErrorHandled = false;
			registerLocationDelegate(callback);
		}
	}

}
