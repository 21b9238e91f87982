/*
 * Activity base that provides React Native lifecycle, key, back and permission handling without
 * extending ReactActivity; each callback forwards to a BaseReactActivityDelegate built in the
 * constructor with this object as host, activity and back handler. Subclasses supply the
 * ReactInstanceManager and ReactRootView through the delegate interface. Permission results take
 * two routes: PermissionResolverHelper resolves promises kept in promiseMap as soon as the result
 * arrives, while the listener passed to requestPermissions hears it only on the next onResume.
 */
package com.galnotia.pulse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.galnotia.pulse.nativemodule.devicePermission.PermissionResolver;
import com.galnotia.pulse.nativemodule.devicePermission.PermissionResolverHelper;

/**
 * Base Activity for React Native applications.
 */
public abstract class BaseReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler,
    PermissionResolver, PermissionAwareActivity, BaseReactActivityDelegate.BaseReactActivityDelegateInterface {
  private BaseReactActivityDelegate delegate;

  /** Pending permission promises by request code. */
  private final Map<Integer, Promise> promiseMap = new HashMap<>();

  public BaseReactActivity(){
    // Built in the constructor, before onCreate; the delegate only stores references here and asks
    // the host for the instance manager on each later call.
    delegate = new BaseReactActivityDelegate(this, this, this);
  }

  @Override
  public void requestPermissions(String[] permissions, int requestCode,PermissionListener listener) {
    // Only the latest listener is kept, so a second request before the next resume replaces the
    // first one's listener.
    delegate.setPermissionListener(listener);
    super.requestPermissions(permissions, requestCode);
  }
  @Override
  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }

  @Override
  @SuppressLint("MissingSuperCall")
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The result goes only to React; super is not called, so AppCompatActivity's own result
    // handling is skipped.
    delegate.forwardActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // The delegate returns true only when no instance manager exists; otherwise React takes the
    // event and calls invokeDefaultOnBackPressed if JS doesn't handle it.
    if (delegate.handleBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    delegate.onHostDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The delegate consumes only the fast-forward key, and only while dev support is on.
    return delegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    return delegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if(delegate.onKeyUp(keyCode, event)) return true;
    return super.onKeyUp(keyCode, event);
  }

  @Override
  @SuppressLint("MissingSuperCall")
  protected void onNewIntent(Intent intent) {
    delegate.onNewIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    delegate.onHostPause();
  }

  @Override
  public void onRequestPermissionsResult(
    int requestCode,
    @NonNull String[] permissions,
    @NonNull int[] grantResults) {
    // Promise-based resolution runs at once; the listener's result is queued and delivered by the
    // delegate on the next onHostResume.
    handlePermissionResult(this,requestCode, permissions, grantResults);
    delegate.queuePermissionResult(requestCode, permissions, grantResults);
  }



  @Override
  protected void onResume() {
    super.onResume();
    // super runs first, then the delegate resumes React and delivers any queued permission result.
    delegate.onHostResume();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    delegate.onWindowFocusChanged(hasFocus);
  }

  @Override
  public Map<Integer, Promise> getPromiseMap() {
    return promiseMap;
  }

  @Override
  public void setPromise(Integer requestCodes, Promise promise) {
    // Storage and removal both go through PermissionResolverHelper, with this activity as the
    // holder of the map.
    PermissionResolverHelper.storePromise(this,requestCodes, promise);
  }

  @Override
  public Promise getPromise(Integer requestCodes) {
    return PermissionResolverHelper.removePromise(this,requestCodes);
  }

  public void handlePermissionResult(Activity activity,int requestCode,String permissions[],int[] grantResults){
    PermissionResolverHelper.resolvePermissionResult(this,activity,requestCode, permissions, grantResults);
  }
}
