package com.galnotia.pulse.nativemodule.common;

/**
 * Hands the last photo taken by CameraNewActivity to CommonModule: a Base64 JPEG, or "" when none.
 */
public class BitmapConstant {
  public static String encodedPhoto = "";
}
