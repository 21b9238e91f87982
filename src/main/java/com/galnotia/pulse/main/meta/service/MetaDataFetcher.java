/*
 * Fetches a URL's response string through HttpConnection on a shared background pool while the
 * caller blocks until the result arrives.
 */
package com.galnotia.pulse.main.meta.service;

import android.util.Log;

import com.galnotia.pulse.main.client.httpconnection.HttpConnection;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MetaDataFetcher<R> {

	public MetaDataFetcher(Class<R> _type) {
		type = _type;
	}

	private static final String logTag = "com.galnotia.pulse.main.meta.service.MetaDataFetcher";
	/**
	 * One cached pool is shared by every instance, so idle threads are reused across fetches.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	private final Class<R> type;

	private String fetchMetaData(String commonMetaHttpUrl) throws Exception {
		Log.d(logTag, "commonMetaHttpUrl : " + commonMetaHttpUrl);
		String result = new HttpConnection().execute(commonMetaHttpUrl);
		Log.d(logTag, result);
		return result;
	}

	/**
	 * The calling thread waits on the future, and any exception from the fetch or the wait is
	 * logged and becomes a null return, which callers must check.
	 */
	public String fetchSync(final String url) {
        final Future<String> future = executor.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return fetchMetaData(url);
            }
        });
        try {
            return future.get();
        } catch (Exception e) {
            Log.d(logTag, String.valueOf(e.getLocalizedMessage()), e);
            return null;
        }
    }
}
