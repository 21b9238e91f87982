/*
 * Records each settlement of a React Native promise as text in result, so a test can compare it to
 * a string such as "resolve true" or "reject SOME_CODE". Every reject overload funnels into
 * reject(code, message), which records only the code. The overloads that take no code therefore
 * record "reject null".
 */
package com.galnotia.pulse;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/** Test helper: a JS promise for calls that settle later, keeping "resolve VALUE" or "reject CODE". */
public class RecordingPromise implements Promise {
  /**
   * Appended to, never cleared, so a promise settled twice keeps both entries run together, for
   * example "resolve 1resolve 2".
   */
  public final StringBuilder result = new StringBuilder();

  @Override public void resolve(Object value) { result.append("resolve ").append(value); }
  @Override public void reject(String code, String message) { result.append("reject ").append(code); }
  @Override public void reject(String code, Throwable throwable) { reject(code, ""); }
  @Override public void reject(String code, String message, Throwable throwable) { reject(code, message); }
  @Override public void reject(Throwable throwable) { reject(null, ""); }
  @Override public void reject(Throwable throwable, WritableMap userInfo) { reject(null, ""); }
  @Override public void reject(String code, WritableMap userInfo) { reject(code, ""); }
  @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { reject(code, ""); }
  @Override public void reject(String code, String message, WritableMap userInfo) { reject(code, message); }
  @Override public void reject(String code, String message, Throwable throwable, WritableMap userInfo) { reject(code, message); }
  @Override @Deprecated public void reject(String message) { reject(null, message); }
}
