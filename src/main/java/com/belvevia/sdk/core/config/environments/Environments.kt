/*
 * Holds fixed string identifiers as compile-time constants on the companion object, read as
 * Environments.NAME without creating an instance.
 */
package com.belvevia.sdk.core.config.environments

class Environments {

    // Holder for constants only; never meant to be instantiated.
    init {
        // The class keeps its public no-argument constructor, so this throw is what makes every
        // construction fail, including through reflection.
        throw AssertionError()
    }

    companion object {

        /**
         * Only this value is all uppercase while the others use camel case, so code comparing
         * exact strings must use these constants as written.
         */
        const val PRODUCTION = "PRODUCTION"

        const val PREPROD_UK = "PreprodUk"

        const val PREPROD_NHS = "PreprodNhs"

        const val STAGING_UK = "StagingUk"

        const val STAGING_UK_NHS = "StagingUkNhs"

        const val DEV_UK = "DevUk"

        const val DEV_UK_NHS = "DevUkNhs"

        const val TRAINING = "Training"

        const val TRAINING_NHS = "TrainingNhs"

        const val PREPROD_TELUS = "PreprodTelus"

        const val PREPROD_SAMSUNG = "PreprodSamsung"

        const val PREPROD_PRUDENTIAL = "PreprodPrudential"

        const val DEV_UK_SAMSUNG = "DevUkSamsung"

        const val STAGING_UK_SAMSUNG = "StagingUkSamsung"
    }
}
