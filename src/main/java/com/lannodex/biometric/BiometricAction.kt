/*
 * Pairs each biometric flow with an action string; REGISTER and LOGIN share one value.
 */
package com.lannodex.biometric

enum class BiometricAction(val action: String) {
    REGISTER("m_biometric_login"),
    LOGIN("m_biometric_login"),
    UNREGISTER("m_disable_biometric_auth");
}
