/*
 * Declares an empty final class with no fields or methods.
 */
package com.galnotia.pulse.main;

public final class MainPlaceholder {

}
