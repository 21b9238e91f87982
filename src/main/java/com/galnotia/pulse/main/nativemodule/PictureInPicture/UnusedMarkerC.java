/*
 * Declares an empty final class that has no fields or methods.
 */
package com.galnotia.pulse.main.nativemodule.PictureInPicture;

public final class UnusedMarkerC {
}
