package com.belvevia.domainmodule.monitor.gateway

/** Notifications about health-monitor assets. */
interface MonitorAssetNotificationsGateway
