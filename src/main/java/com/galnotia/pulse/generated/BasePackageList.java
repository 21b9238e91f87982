/*
 * Supplies ten Expo unimodule package objects, and creates a new instance of each one every time
 * getPackageList is called.
 */
package com.galnotia.pulse.generated;

import expo.modules.av.AVPackage;
import expo.modules.barcodescanner.BarCodeScannerPackage;
import expo.modules.camera.CameraPackage;
import expo.modules.constants.ConstantsPackage;
import expo.modules.filesystem.FileSystemPackage;
import expo.modules.font.FontLoaderPackage;
import expo.modules.gl.GLPackage;
import expo.modules.imageloader.ImageLoaderPackage;
import expo.modules.medialibrary.MediaLibraryPackage;
import expo.modules.permissions.PermissionsPackage;

import java.util.Arrays;
import java.util.List;

public class BasePackageList {
  /**
   * Arrays.asList gives a fixed-size list in the order written here. Callers can replace elements,
   * but add or remove throws UnsupportedOperationException, so a package is added by editing this
   * call and its import.
   */
  public List<org.unimodules.core.interfaces.Package> getPackageList() {
    return Arrays.<org.unimodules.core.interfaces.Package>asList(
        new AVPackage(),
            new BarCodeScannerPackage(),
            new CameraPackage(),
            new ConstantsPackage(),
            new FileSystemPackage(),
            new FontLoaderPackage(),
            new GLPackage(),
            new ImageLoaderPackage(),
            new MediaLibraryPackage(),
            new PermissionsPackage()
    );
  }
}
