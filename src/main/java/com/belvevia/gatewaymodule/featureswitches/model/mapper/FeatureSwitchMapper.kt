/*
 * Turns the server's switch list into a FeatureSwitches map from name to flag.
 */
package com.belvevia.gatewaymodule.featureswitches.model.mapper

import com.belvevia.domainmodule.api.model.Mapper
import com.belvevia.domainmodule.featureswitches.model.FeatureSwitches
import com.belvevia.gatewaymodule.featureswitches.network.FeatureSwitchModel

class FeatureSwitchMapper : Mapper<List<FeatureSwitchModel>, FeatureSwitches> {
    /**
     * A name listed twice keeps its last flag: [a=true, a=false] gives {a=false}.
     */
    override fun map(from: List<FeatureSwitchModel>) = FeatureSwitches(from.associate { it.name to it.isEnabled })
}
