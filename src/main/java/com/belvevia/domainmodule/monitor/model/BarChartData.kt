/*
 * Bar chart model that passes the shared header fields up to ChartData unchanged and adds a width
 * percentage and the list of bar values.
 */
package com.belvevia.domainmodule.monitor.model

class BarChartData(
    override val key: String,
    override val title: String,
    override val summaryLabel: String,
    override val summaryData: String,
    override val backwardDataAvailable: Boolean,
    override val forwardDataAvailable: Boolean,
    val widthPercentage: Int,
    val values: List<BarChartValue>
) : ChartData(key, title, summaryLabel, summaryData, backwardDataAvailable, forwardDataAvailable)
