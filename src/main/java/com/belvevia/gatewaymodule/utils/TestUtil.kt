/*
 * Both Espresso checks always return false, so any caller branching on them takes the non-test
 * path.
 */
package com.belvevia.gatewaymodule.utils

import com.belvevia.domainmodule.logging.BabyLog
import javax.inject.Inject

class TestUtil @Inject constructor(val babyLog: BabyLog) {

    fun areEspressoTestsRunning(): Boolean {
        return false
    }

    fun areEspressoTestsRunningOnRecordMode(): Boolean {
        return false
    }
}
