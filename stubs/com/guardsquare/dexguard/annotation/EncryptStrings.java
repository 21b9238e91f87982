// Stand-in for DexGuard's annotation (a commercial build tool, not served by a registry).
// It only marks classes; the build does nothing with it.
package com.guardsquare.dexguard.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
public @interface EncryptStrings {
}
