package com.galnotia.pulse.theme;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.neo.common.nativelib.nativemodule.theme.ThemeUtils;

/**
 * Gives every activity of the app a transparent navigation bar that the content draws behind; the
 * JS side reads the bar's height from RNThemeModule to keep clear of it.
 */
public final class NavigationBarStyleHandler implements Application.ActivityLifecycleCallbacks {

  private NavigationBarStyleHandler() {
  }

  public static void register(Application application) {
    application.registerActivityLifecycleCallbacks(new NavigationBarStyleHandler());
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    ThemeUtils.setTransparentNavigationBar(activity.getWindow());
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
  }
}
