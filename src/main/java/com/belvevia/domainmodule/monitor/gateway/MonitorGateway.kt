package com.belvevia.domainmodule.monitor.gateway

/** Health-monitor readings. */
interface MonitorGateway
