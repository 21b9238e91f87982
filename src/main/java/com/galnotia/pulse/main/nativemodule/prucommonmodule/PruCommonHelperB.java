/*
 * An empty final class with no fields or methods.
 */
package com.galnotia.pulse.main.nativemodule.prucommonmodule;

public final class PruCommonHelperB {
}
