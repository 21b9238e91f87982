/*
 * Base chart model whose properties are open so that subclasses such as BarChartData can override
 * them.
 */
package com.belvevia.domainmodule.monitor.model

open class ChartData(
    open val key: String,
    open val title: String,
    open val summaryLabel: String,
    open val summaryData: String,
    open val backwardDataAvailable: Boolean,
    open val forwardDataAvailable: Boolean
)
