/*
 * Forwards activity lifecycle, key and result events to the host's ReactInstanceManager and does
 * nothing while the host has none. Each method asks host.getReactInstanceManager() again instead
 * of caching it, so a manager created after construction is still reached. A permission result is
 * held as one pending Callback built in queuePermissionResult and run at the end of onHostResume,
 * after React has been resumed; a second result arriving before that resume replaces the first.
 */
package com.galnotia.pulse;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

/**
 * Base delegate for ReactActvity. This allows you to include ReactNative behavior without having
 * to extend ReactActivity
 */
public class BaseReactActivityDelegate {
  private final Activity activity;

  private final DefaultHardwareBackBtnHandler backButtonHandler;

  private BaseReactActivityDelegateInterface host;

  public BaseReactActivityDelegate(BaseReactActivityDelegateInterface base, Activity activity, DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler) {
    this.host=base;
    this.activity=activity;
    this.backButtonHandler=defaultHardwareBackBtnHandler;
  }

  @Nullable
  private PermissionListener permissionListener;

  /**
   * Pending call that delivers a queued permission result on resume.
   */
  @Nullable
  private Callback pendingCallback;

  /**
   * Claims fast-forward only while dev support is on and starts tracking the key, so the framework
   * can later report a long press.
   */
  @SuppressWarnings("UnusedParameters")
  private boolean handleDevKeyDown(int keyCode, KeyEvent event) {
      if (
          host.getReactInstanceManager() != null
              && host.getReactInstanceManager().getDevSupportManager().getDevSupportEnabled()
              && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
          event.startTracking();
          return true;
      }
      return false;
  }

  /**
   * Opens the dev options dialog under the same conditions as handleDevKeyDown; onKeyLongPress is
   * its only caller.
   */
  @SuppressWarnings("UnusedParameters")
  private boolean handleDevKeyUp(int keyCode, KeyEvent event) {
      if (
          host.getReactInstanceManager() != null
              && host.getReactInstanceManager().getDevSupportManager().getDevSupportEnabled()
              && keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
          host.getReactInstanceManager().showDevOptionsDialog();
          return true;
      }
      return false;
  }

  public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
      if (host.getReactInstanceManager() != null) {
          host.getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
      }
  }


  /**
   * Tells the caller whether to run the default back action itself: false when React took the
   * event, true when no manager exists.
   */
  public boolean handleBackPressed() {
      if (host.getReactInstanceManager() != null) {
          host.getReactInstanceManager().onBackPressed();
          return false;
      }
      return true;
  }



  /**
   * The React host is destroyed before the root view is unmounted; either step is skipped if its
   * object is null.
   */
  public void onHostDestroy() {
      if (host.getReactInstanceManager() != null) {
          host.getReactInstanceManager().onHostDestroy(activity);
      }

      if (host.getReactRootView() != null) {
          host.getReactRootView().unmountReactApplication();
      }
  }


  public boolean onKeyDown(int keyCode, KeyEvent event) {
      return handleDevKeyDown(keyCode, event);
  }

  /**
   * A long press goes to handleDevKeyUp, so holding fast-forward opens the dev menu.
   */
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
      return handleDevKeyUp(keyCode, event);
  }

  /**
   * The menu key opens the dev dialog whenever a manager exists, without the dev-support check the
   * fast-forward path makes.
   */
  public boolean onKeyUp(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_MENU && host.getReactInstanceManager() != null) {
          host.getReactInstanceManager().showDevOptionsDialog();
          return true;
      }
      return false;
  }


  public void onNewIntent(Intent intent) {
      if (host.getReactInstanceManager() != null) {
          host.getReactInstanceManager().onNewIntent(intent);
      }
  }


  public void onHostPause() {
      if (host.getReactInstanceManager() != null) {
          host.getReactInstanceManager().onHostPause(activity);
      }
  }

  /** The listener of the permission request just made; it hears the result on the next resume. */
  public void setPermissionListener(@Nullable PermissionListener listener) {
      permissionListener = listener;
  }

  /**
   * The callback captures this result; when it runs, the listener is cleared only if it returns
   * true, so a listener that declines stays in place for later results.
   */
  public void queuePermissionResult(
      int requestCode,
      @NonNull final String[] permissions,
      @NonNull final int[] grantResults) {
      pendingCallback =
          new Callback() {
              @Override
              public void invoke(Object... args) {
                  if (permissionListener != null
                      && permissionListener.onRequestPermissionsResult(
                      requestCode, permissions, grantResults)) {
                      permissionListener = null;
                  }
              }
          };
  }


  /**
   * Example: a request shows the system dialog, the result arrives while paused and is queued; on
   * resume React resumes first, then the listener hears the result, and the callback is cleared so
   * it fires once.
   */
  public void onHostResume() {
      if (host.getReactInstanceManager() != null) {
          host.getReactInstanceManager().onHostResume(activity, backButtonHandler);
      }

      if (pendingCallback != null) {
          pendingCallback.invoke();
          pendingCallback = null;
      }
  }

  public void onWindowFocusChanged(boolean hasFocus) {
      if (host.getReactInstanceManager() != null) {
          host.getReactInstanceManager().onWindowFocusChange(hasFocus);
      }
  }


    /**
     * Implemented by the activity; either object may be null, and every delegate method checks
     * before using it.
     */
    public interface BaseReactActivityDelegateInterface{

        ReactInstanceManager getReactInstanceManager();

        ReactRootView getReactRootView();

    }
}
