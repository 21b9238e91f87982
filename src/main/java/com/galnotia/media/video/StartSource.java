package com.galnotia.media.video;

/**
 * Who opened a media screen. Passed as a Serializable intent extra; RN sends the screen's events to
 * React Native, and any other source (or none) to the mini-program page.
 */
public enum StartSource {
    RN
}
