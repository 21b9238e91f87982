/*
 * Picks an SDK variant class and a list of named environment configuration classes for the running
 * app. The choice depends on the app's package name and signing certificate, read from the
 * injected AppInfo. Unless the package name contains "prudential", both lookups hash the package
 * name together with the lowercased certificate SHA-1 fingerprint into a SHA-256 hex key. That key
 * then selects entries from two tables that are filled once in init. An unknown key makes both
 * lookups throw, so callers only get a result for package and certificate pairs listed here.
 */
package com.belvevia.sdk.core.config

import com.belvevia.sdk.core.config.environments.HexEncoder
import com.belvevia.sdk.core.config.environments.debug.DevUkEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.DevUkNhsEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.DevUkSamsungEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.PreprodNhsEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.PreprodPrudentialEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.PreprodSamsungEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.PreprodTelusEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.PreprodUkEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.ProdPrudentialEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.StagingUkEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.StagingUkNhsEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.StagingUkSamsungEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.TrainingEnvironmentConfig
import com.belvevia.sdk.core.config.environments.debug.TrainingNhsEnvironmentConfig
import com.belvevia.sdk.core.config.environments.prod.BupaProductionConfig
import com.belvevia.sdk.core.config.environments.prod.NhsProductionConfig
import com.belvevia.sdk.core.config.environments.prod.SamsungProductionConfig
import com.belvevia.sdk.core.config.environments.prod.TelusProductionConfig
import com.belvevia.sdk.core.config.environments.prod.UkProductionConfig
import com.belvevia.sdk.core.config.info.AppInfo
import com.belvevia.sdk.core.config.variants.BupaSdkVariant
import com.belvevia.sdk.core.config.variants.NhsSdkVariant
import com.belvevia.sdk.core.config.variants.PrudentialSdkVariant
import com.belvevia.sdk.core.config.variants.SamsungSdkVariant
import com.belvevia.sdk.core.config.variants.TelusSdkVariant
import com.belvevia.sdk.core.config.variants.UkSdkVariant
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.inject.Inject

/**
 * Holds no mutable state after construction. Every resolve call recomputes the hash from appInfo,
 * so a change in what AppInfo returns is seen on the next call.
 */
class ConfigMapping @Inject constructor(private val appInfo: AppInfo) {
    companion object {
        /**
         * Pinned to UTF-8 so the bytes fed to the digest, and therefore the key, do not vary with
         * the platform's default charset.
         */
        private val utf8Charset = Charset.forName("UTF-8")
    }

    /**
     * Recomputed on every read, including the hash, and returns a fresh mutable copy, so callers
     * can edit it without touching the shared lists. It throws IllegalArgumentException just as
     * resolveAvailableEnvironments does when the app is not listed. Names keep the order of the
     * chosen list, for example StagingUk, PreprodUk, DevUk, Training for a key mapped to
     * ukDebugEnvironments.
     */
    val availableEnvironmentNames: MutableList<String>
        get() = resolveAvailableEnvironments().map(EnvironmentEntry::name).toMutableList()

    /**
     * Returned as-is for any package name containing "prudential", whatever the signing key. The
     * names PreprodUk and PRODUCTION also appear in hashed lists, where PRODUCTION can point at a
     * different config class.
     */
    val prudentialEnvironmentEntries = listOf(
        EnvironmentEntry("PreprodPrudential", PreprodPrudentialEnvironmentConfig::class.java),
        EnvironmentEntry("PreprodUk", PreprodUkEnvironmentConfig::class.java),
        EnvironmentEntry("PRODUCTION", ProdPrudentialEnvironmentConfig::class.java)
    )
    /**
     * Keyed by the 64-character lowercase hex SHA-256 key built in calculateHash. The same key can
     * map to a list shared with other keys, and each list's order is what
     * availableEnvironmentNames exposes.
     */
    private val environmentEntries = HashMap<String, List<EnvironmentEntry>>()
    /**
     * Holds the same 20 keys as environmentEntries. When adding or removing an app, update both
     * maps, otherwise one resolve call succeeds while the other throws.
     */
    private val variantEntries = HashMap<String, Class<*>>()

    /**
     * Both maps are written only here, during construction, and afterwards are only read. This is
     * why the resolve methods need no synchronisation as long as the instance is published after
     * construction.
     */
    init {
        // Shared by reference under several keys below. It is a read-only List, so one key's
        // entries cannot be changed through another.
        val ukDebugEnvironments = listOf(
            EnvironmentEntry(
                "StagingUk",
                StagingUkEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "PreprodUk",
                PreprodUkEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "DevUk",
                DevUkEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "Training",
                TrainingEnvironmentConfig::class.java
            )
        )
        // Shared by two keys below, the same way ukDebugEnvironments is.
        val nhsDebugEnvironments = listOf(
            EnvironmentEntry(
                "StagingUkNhs",
                StagingUkNhsEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "PreprodNhs",
                PreprodNhsEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "DevUkNhs",
                DevUkNhsEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "TrainingNhs",
                TrainingNhsEnvironmentConfig::class.java
            )
        )
        // Reuses the StagingUk, DevUk and Training config classes from the UK list but swaps in
        // PreprodTelus for the preprod slot.
        val telusDebugEnvironments = listOf(
            EnvironmentEntry(
                "StagingUk",
                StagingUkEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "PreprodTelus",
                PreprodTelusEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "DevUk",
                DevUkEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "Training",
                TrainingEnvironmentConfig::class.java
            )
        )
        val bupaDebugEnvironments = listOf(
            EnvironmentEntry(
                "PreprodUk",
                PreprodUkEnvironmentConfig::class.java
            )
        )

        // The only hashed list that mixes UK environments with PreprodPrudential. Its variant
        // below is UkSdkVariant.
        environmentEntries[
            "ffe3c063b122d32a3fc5185d07e691ad4f3dbfbf35450aae4bf7dfc7419d098f"] = listOf(
            EnvironmentEntry(
                "DevUk",
                DevUkEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "PreprodUk",
                PreprodUkEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "StagingUk",
                StagingUkEnvironmentConfig::class.java
            ),
            EnvironmentEntry(
                "PreprodPrudential",
                PreprodPrudentialEnvironmentConfig::class.java
            )
        )
        environmentEntries[
            "c5987614e465268b6a6b9411a2f9fa97ce33496a513c608811831689c44dc32c"] =
            ukDebugEnvironments
        environmentEntries[
            "414622b1c5903525a1e9cacfc03775dee2f269bab516109757e0e64429ba5abe"] =
            ukDebugEnvironments
        environmentEntries[
            "7323ba271726721c598778a3a94fbeb252735281b710d239a3bdbc16419aa4d7"] =
            ukDebugEnvironments
        environmentEntries[
            "d11c11cc1cbac1ca121225e64cacb36e3128f3a0272a43758f09619531108167"] =
            ukDebugEnvironments
        environmentEntries[
            "306364b994ddf16f415487dc95663aa82537601255387f86befe0c9894f5bf01"] =
            nhsDebugEnvironments
        environmentEntries[
            "2e2cae1cd7e19a5728bec5c514d75fb3e6db0315ff6b9f2660ffe83974d8c891"] =
            nhsDebugEnvironments
        environmentEntries["97f42735822a25c56eb4e3dad28786f36054976b487146aebdf5fdf241e1f12a"] =
            telusDebugEnvironments
        environmentEntries["d1e8ae20366b79c2fdbe5d978ea752db8924fd02d5699514fe55f70a4f077bca"] =
            telusDebugEnvironments

        // From here on, most keys get a single PRODUCTION entry, so the app sees exactly one
        // environment name. The config class behind that name differs per key.
        environmentEntries["eb3c9860204894ccdf57c89fa697598c93ccd1a238108c8d99da8adff93e661b"] =
            listOf(
                EnvironmentEntry(
                    "PRODUCTION",
                    UkProductionConfig::class.java
                )
            )

        environmentEntries["ec3761e05f89cfb3c7f2448c86643f64775f0ca48f06a7e13c93e91eff994aeb"] =
            listOf(
                EnvironmentEntry(
                    "PRODUCTION",
                    UkProductionConfig::class.java
                )
            )

        environmentEntries["ccb10f6eee4d218688bd1b3fd60389980312b2f041614f6fdecb934831496db2"] =
            listOf(
                EnvironmentEntry(
                    "PRODUCTION",
                    BupaProductionConfig::class.java
                )
            )

        environmentEntries["aa72d49b2732a68826cdbc05d03bb8328cca8a807112469c62502b66204151a8"] =
            listOf(
                EnvironmentEntry(
                    "PRODUCTION",
                    UkProductionConfig::class.java
                )
            )

        environmentEntries["0d04a210f1aa3b4022656f8cc9c29e525c5909f0f5016cc5a55fd210f70dd7e6"] =
            listOf(
                EnvironmentEntry(
                    "PRODUCTION",
                    NhsProductionConfig::class.java
                )
            )

        environmentEntries["46a6a7af284ce37701e304ad3f9d52f1eb6a41acc40098845e4f51dfd5fbc6bf"] =
            listOf(
                EnvironmentEntry(
                    "PRODUCTION",
                    UkProductionConfig::class.java
                )
            )

        environmentEntries["b572663c2230073f27a9165e868abb35ac7ba05bc16b8813d34e1e65e91a3ed5"] =
            listOf(
                EnvironmentEntry(
                    "PRODUCTION",
                    TelusProductionConfig::class.java
                )
            )
        environmentEntries["d0e0d58a1099401cb18cdd97107b6ba20a07d2ba498d672777f4b501eceb5921"] =
            listOf(
                EnvironmentEntry(
                    "PRODUCTION",
                    TelusProductionConfig::class.java
                )
            )

        // The three Samsung keys each get their own list with equal contents, rather than sharing
        // one instance. Three debug environments and production are offered together.
        environmentEntries["ebd1f7b3b51a1c6083f29b305c145d99d2cfbbd56a197b700d165f5e6b09d5bb"] =
            listOf(
                EnvironmentEntry(
                    "PreprodSamsung",
                    PreprodSamsungEnvironmentConfig::class.java
                ),
                EnvironmentEntry(
                    "DevUkSamsung",
                    DevUkSamsungEnvironmentConfig::class.java
                ),
                EnvironmentEntry(
                    "StagingUkSamsung",
                    StagingUkSamsungEnvironmentConfig::class.java
                ),
                EnvironmentEntry(
                    "PRODUCTION",
                    SamsungProductionConfig::class.java
                )
            )

        environmentEntries["5bdde9569566c88493df62123bd381e460026ed5f59ad106d7a4863c3e1430aa"] =
            listOf(
                EnvironmentEntry(
                    "PreprodSamsung",
                    PreprodSamsungEnvironmentConfig::class.java
                ),
                EnvironmentEntry(
                    "DevUkSamsung",
                    DevUkSamsungEnvironmentConfig::class.java
                ),
                EnvironmentEntry(
                    "StagingUkSamsung",
                    StagingUkSamsungEnvironmentConfig::class.java
                ),
                EnvironmentEntry(
                    "PRODUCTION",
                    SamsungProductionConfig::class.java
                )
            )

        environmentEntries["b1d9e338c1107708d98f00434bda6222bc1d6be512cf356b3911578aa5b766ed"] =
            listOf(
                EnvironmentEntry(
                    "PreprodSamsung",
                    PreprodSamsungEnvironmentConfig::class.java
                ),
                EnvironmentEntry(
                    "DevUkSamsung",
                    DevUkSamsungEnvironmentConfig::class.java
                ),
                EnvironmentEntry(
                    "StagingUkSamsung",
                    StagingUkSamsungEnvironmentConfig::class.java
                ),
                EnvironmentEntry(
                    "PRODUCTION",
                    SamsungProductionConfig::class.java
                )
            )

        // A key's variant and environment list are chosen independently. For example, the two keys
        // mapped to ukDebugEnvironments at 137 and 140 get BupaSdkVariant at 295 and 298.
        variantEntries[
            "ffe3c063b122d32a3fc5185d07e691ad4f3dbfbf35450aae4bf7dfc7419d098f"] =
            UkSdkVariant::class.java
        variantEntries[
            "c5987614e465268b6a6b9411a2f9fa97ce33496a513c608811831689c44dc32c"] =
            UkSdkVariant::class.java
        variantEntries[
            "414622b1c5903525a1e9cacfc03775dee2f269bab516109757e0e64429ba5abe"] =
            UkSdkVariant::class.java
        variantEntries[
            "eb3c9860204894ccdf57c89fa697598c93ccd1a238108c8d99da8adff93e661b"] =
            UkSdkVariant::class.java
        variantEntries[
            "ec3761e05f89cfb3c7f2448c86643f64775f0ca48f06a7e13c93e91eff994aeb"] =
            UkSdkVariant::class.java
        variantEntries[
            "7323ba271726721c598778a3a94fbeb252735281b710d239a3bdbc16419aa4d7"] =
            BupaSdkVariant::class.java
        variantEntries[
            "d11c11cc1cbac1ca121225e64cacb36e3128f3a0272a43758f09619531108167"] =
            BupaSdkVariant::class.java
        variantEntries[
            "ccb10f6eee4d218688bd1b3fd60389980312b2f041614f6fdecb934831496db2"] =
            BupaSdkVariant::class.java
        variantEntries[
            "aa72d49b2732a68826cdbc05d03bb8328cca8a807112469c62502b66204151a8"] =
            UkSdkVariant::class.java
        variantEntries[
            "306364b994ddf16f415487dc95663aa82537601255387f86befe0c9894f5bf01"] =
            NhsSdkVariant::class.java
        variantEntries[
            "2e2cae1cd7e19a5728bec5c514d75fb3e6db0315ff6b9f2660ffe83974d8c891"] =
            NhsSdkVariant::class.java
        variantEntries[
            "0d04a210f1aa3b4022656f8cc9c29e525c5909f0f5016cc5a55fd210f70dd7e6"] =
            NhsSdkVariant::class.java
        variantEntries[
            "46a6a7af284ce37701e304ad3f9d52f1eb6a41acc40098845e4f51dfd5fbc6bf"] =
            UkSdkVariant::class.java
        variantEntries["97f42735822a25c56eb4e3dad28786f36054976b487146aebdf5fdf241e1f12a"] =
            TelusSdkVariant::class.java
        variantEntries["d1e8ae20366b79c2fdbe5d978ea752db8924fd02d5699514fe55f70a4f077bca"] =
            TelusSdkVariant::class.java
        variantEntries[
            "b572663c2230073f27a9165e868abb35ac7ba05bc16b8813d34e1e65e91a3ed5"
        ] = TelusSdkVariant::class.java
        variantEntries[
            "d0e0d58a1099401cb18cdd97107b6ba20a07d2ba498d672777f4b501eceb5921"
        ] = TelusSdkVariant::class.java
        variantEntries["ebd1f7b3b51a1c6083f29b305c145d99d2cfbbd56a197b700d165f5e6b09d5bb"] =
            SamsungSdkVariant::class.java
        variantEntries["5bdde9569566c88493df62123bd381e460026ed5f59ad106d7a4863c3e1430aa"] =
            SamsungSdkVariant::class.java
        variantEntries["b1d9e338c1107708d98f00434bda6222bc1d6be512cf356b3911578aa5b766ed"] =
            SamsungSdkVariant::class.java
    }

    /**
     * Selects the variant class only and leaves instantiating it to the caller. It throws
     * IllegalArgumentException, not null, when the key is missing.
     */
    internal fun resolveVariantConfiguration(): Class<*> {
        // This is a case-sensitive substring test anywhere in the package name. A name containing
        // "Prudential" with a capital letter falls through to the hash lookup instead.
        return if (appInfo.packageName.contains("prudential")) {
            PrudentialSdkVariant::class.java
        } else {
            // The elvis operator turns a missing key into an IllegalArgumentException whose
            // message includes the package name. The certificate fingerprint is not part of the
            // message.
            variantEntries[calculateHash()] ?: throw IllegalArgumentException(
                "Unknown package name or signing key (" +
                        "${appInfo.packageName})! Is your application whitelisted? Please " +
                        "contact Northwind to whitelist your application"
            )
        }

    }

    /**
     * Follows the same rule as resolveVariantConfiguration, so for any given app both calls either
     * succeed together or fail together, given the matching key sets.
     */
    internal fun resolveAvailableEnvironments(): List<EnvironmentEntry> {
        return if (appInfo.packageName.contains("prudential")) {
            prudentialEnvironmentEntries
        } else {
            // The lists come straight from the map, so callers share them across calls and must
            // not cast them to a mutable type.
            environmentEntries[calculateHash()] ?: throw IllegalArgumentException(
                "Unknown package name or signing key (" +
                        "${appInfo.packageName})! Is your application whitelisted? Please " +
                        "contact Northwind to whitelist your application"
            )
        }
    }

    /**
     * Hashes the UTF-8 bytes of the package name followed directly by the lowercased fingerprint,
     * with no separator between them. For a package "com.x" and fingerprint "AB12", the digested
     * input is the bytes of "com.xab12".
     */
    private fun calculateHash(): String {
        return try {
            // Lowercasing with a fixed locale makes the key independent of both the fingerprint's
            // letter case and the device's default locale, so "AB12" and "ab12" give the same key.
            val certificateFingerprintHex = appInfo.certificateSha1Fingerprint.toLowerCase(Locale.UK)
            val digest = MessageDigest.getInstance("SHA-256")
            // The two update calls must stay in this order, package name first. Swapping them
            // hashes different bytes and every existing key stops matching.
            digest.update(appInfo.packageName.toByteArray(utf8Charset))
            digest.update(certificateFingerprintHex.toByteArray(utf8Charset))
            // The map keys are lowercase hex, so the encoder's output must use the same case and
            // no separators for any lookup to hit.
            HexEncoder.bytesToHexString(digest.digest())
        } catch (e: NoSuchAlgorithmException) {
            // should not be reached
            throw RuntimeException("Environment does not support sha-256 digest.")
        }
    }
}
