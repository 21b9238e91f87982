// Stand-in for DatePickerManager of the npm package react-native-date-picker, which is not compiled into this build: it needs numberpickerview, which the registry does not serve.
// It answers under the JS name the package gives it and does no work of its own.
package com.henninghall.date_picker;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class DatePickerManager extends SimpleViewManager<View> {
  @Override
  public String getName() {
    return "DatePickerManager";
  }

  @Override
  protected View createViewInstance(ThemedReactContext reactContext) {
    return new View(reactContext);
  }
}
