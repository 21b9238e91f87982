/*
 * Gives callers one shared entry point that forwards service calls to the online CoreServiceTask,
 * turning each ServiceType into its ServiceEndpoint first. Both start methods hand the call to the
 * same task; the only difference is whether a ServiceResponseMapper is passed along.
 */
package my.com.elnefen.SSMobileWalletCore.simulation;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.config.CoreEnums.ServiceEndpoint;
import my.com.elnefen.SSMobileWalletCore.request.ServiceCallback;
import my.com.elnefen.SSMobileWalletCore.request.ServiceResponseMapper;

import org.junit.Assert;

public class CoreServiceRunner {

	/**
	 * Set once by getInstance; the constructor's assertion reads it.
	 */
	private static CoreServiceRunner coreService;

	/**
	 * The assertion only trips when construction happens after getInstance has stored an instance;
	 * a direct new before that passes and is never stored.
	 */
	public CoreServiceRunner() {
		super();
		// check for singleton instance
		Assert.assertTrue("Duplication of singleton instance", coreService == null);
	}

	/**
	 * The second null check inside the lock makes only the first caller to enter construct the
	 * instance.
	 */
	public static final CoreServiceRunner getInstance() {
		if (coreService == null) {
			synchronized (CoreServiceRunner.class) {
				if (coreService == null) {
					coreService = new CoreServiceRunner();
				}
			}
		}

		return coreService;
	}

	public final void disconnectAll() {
		CoreServiceTask.getOnlineTask().disconnectAllServices();
	}

	/**
	 * Passing a null mapper means the task never uses its mapper-based exchange, so the call goes
	 * to simulated data or the service handler.
	 */
	public void startService(@NonNull Context context, SSMobileWalletCoreEnumType.ServiceType type, @NonNull Object payload, @NonNull ServiceCallback serviceCallback, boolean async) {
		CoreServiceTask.getOnlineTask().startServiceInBackground(context, ServiceEndpoint.fromServiceType(type), serviceCallback, payload, async, null);
	}

	/**
	 * With a mapper and token-based mode, request and response payloads pass through
	 * serviceResponseMapper instead of the built-in transport.
	 */
	public void startServiceWithResultCallback(@NonNull Context context, SSMobileWalletCoreEnumType.ServiceType type, @NonNull Object payload, @NonNull ServiceResponseMapper serviceResponseMapper,
											   @NonNull ServiceCallback serviceCallback, boolean async) {
		CoreServiceTask.getOnlineTask().startServiceInBackground(context, ServiceEndpoint.fromServiceType(type), serviceCallback, payload, async, serviceResponseMapper);
	}

}
