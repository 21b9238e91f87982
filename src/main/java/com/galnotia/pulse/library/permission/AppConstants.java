/*
 * Holds the request codes that tell camera and audio permission results apart.
 */
package com.galnotia.pulse.library.permission;

public class AppConstants {

	// request identifier for permission
	public static Integer PERMISSIONS_REQUEST_CAMERA = 1;
	public static Integer PERMISSIONS_REQUEST_RECORD_AUDIO = 2;
}
