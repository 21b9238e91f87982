/*
 * Stores the BabyLog instance passed to its constructor in a final field.
 */
package com.belvevia.gatewaymodule.monitor.mapper;

import com.belvevia.domainmodule.logging.BabyLog;

/** Monitor value mapper. */
public class MonitorValueMapper {
    private final BabyLog babyLog;

    public MonitorValueMapper(BabyLog babyLog) {
        this.babyLog = babyLog;
    }
}
