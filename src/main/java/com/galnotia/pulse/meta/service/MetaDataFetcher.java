/*
 * Fetches the string that HttpConnection returns for a URL, running the request on a shared cached
 * thread pool while the caller waits for the result.
 */
package com.galnotia.pulse.meta.service;

import android.util.Log;

import com.galnotia.pulse.client.httpconnection.HttpConnection;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MetaDataFetcher<R> {

  private static final String TAG = MetaDataFetcher.class.getName();
  /**
   * Static, so every fetcher instance submits to one pool, whose idle threads are reused across
   * calls.
   */
  private static final ExecutorService executorService = Executors.newCachedThreadPool();
  private final Class<R> returnTypeClass;


  public MetaDataFetcher(Class<R> returnTypeClass) {
    this.returnTypeClass = returnTypeClass;
  }

  private String executeMetaApi(String commonMetaApi) throws Exception {
    Log.d(TAG, "commonMetaHttpUrl : " + commonMetaApi);
    String result = new HttpConnection().execute(commonMetaApi);
    Log.d(TAG, result);
    return result;
  }

  /**
   * Blocks until the request finishes; any failure in the request or in the wait is logged and
   * yields null, so callers must check for null.
   */
  public String fetchMeta(final String url) {
    String response = null;
    Callable<String> callable = new Callable<String>() {
      @Override
      public String call() throws Exception {
        return executeMetaApi(url);
      }
    };

    Future future = executorService.submit(callable);
    try {
      response = (String) future.get();
    } catch (Exception e) {
      Log.d(TAG, String.valueOf(e.getLocalizedMessage()), e);
    }
    return response;
  }
}
