/*
 * Declares eight argument-free device and app integrity checks, each returned as an RxJava Single
 * of DexguardCheck that emits one result or an error.
 */
package com.belvevia.domainmodule.security;

import io.reactivex.Single;

public interface SecurityGateway {

  Single<DexguardCheck> isApkTampered();

  Single<DexguardCheck> isAppDebuggable();

  Single<DexguardCheck> isAppRunningInEmulator();

  Single<DexguardCheck> isAppSignedWithDebugKey();

  Single<DexguardCheck> isAppSignedWithoutOriginalCertificate();

  Single<DexguardCheck> isApplicationHooked();

  Single<DexguardCheck> isDebuggerConnected();

  Single<DexguardCheck> isPhoneRooted();
}
