package com.belvevia.domainmodule.security;

import h.d.k0;

/**
 * Each check yields a DexguardCheck, so callers decide how to act on each result.
 */
public interface SecurityGateway {

  k0<DexguardCheck> isApkTampered();

  k0<DexguardCheck> isAppDebuggable();

  k0<DexguardCheck> isAppRunningInEmulator();

  k0<DexguardCheck> isAppSignedWithDebugKey();

  k0<DexguardCheck> isAppSignedWithoutOriginalCertificate();

  k0<DexguardCheck> isApplicationHooked();

  k0<DexguardCheck> isDebuggerConnected();

  k0<DexguardCheck> isPhoneRooted();
}
