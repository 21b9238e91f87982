/*
 * Gathers the installed non-system applications with their labels, package names and granted
 * permissions, and passes them to the shared builder as one static record. collect asks the
 * package manager for every package with its permission data and drops those flagged as system or
 * lacking a version name. Each remaining package gets an entry whose permission list comes from
 * getPermissions. The feature runs once: whether building succeeds or throws, isEnabled is
 * cleared, so later calls return null.
 */
package com.meltatec.client.android.sdk.features.collectors

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.meltatec.client.android.sdk.core.Utils
import com.meltatec.client.android.sdk.core.logging.Log
import com.meltatec.client.android.sdk.features.ConfigKeys
import com.meltatec.client.android.sdk.features.Feature
import com.meltatec.client.android.sdk.features.FeatureDataBuilder
import org.json.JSONArray
import org.json.JSONObject

internal class ApplicationsCollector(
    builder: FeatureDataBuilder,
    private val packageManager: PackageManager,
    private val utils: Utils
) : Feature(Feature.Scope.SESSION, null, builder) {

    override val name: String
        get() = "applications"

    override val group: String
        get() = "static_fields"

    override val configKey: ConfigKeys
        get() = ConfigKeys.isApplications

    /**
     * Keeps the request order and adds only the permissions whose flags entry at the same index
     * marks them granted; a null or empty request list gives an empty list.
     */
    private fun getPermissions(packageInfo: PackageInfo): List<String> {
        val list = mutableListOf<String>()
        if (hasPermissions(packageInfo)) {
            for (i in packageInfo.requestedPermissions!!.indices) {
                if (isPermissionGranted(packageInfo, i)) {
                    list.add(packageInfo.requestedPermissions!![i])
                }
            }
        }
        return list
    }

    private fun hasPermissions(packageInfo: PackageInfo) =
        packageInfo.requestedPermissions?.isNotEmpty() ?: false

    @SuppressLint("NewApi")
    private fun isPermissionGranted(it: PackageInfo, i: Int): Boolean {
        // Below this API level the flags array is not read, so every requested permission counts
        // as granted. Above it, index i must lie inside the flags array: with three requested
        // permissions but two flags, the third is left out.
        return if (utils.isVersionGreaterOrEqualTo(Build.VERSION_CODES.JELLY_BEAN)) {
            val reqPermissionsFlags = it.requestedPermissionsFlags
            reqPermissionsFlags != null && reqPermissionsFlags.size > i && reqPermissionsFlags[i] and REQUESTED_PERMISSION_GRANTED != 0
        } else true
    }

    private fun isSystemApplication(packageInfo: PackageInfo) =
        packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0

    override fun collect(): JSONArray? {
        if (!isEnabled) {
            return null
        }
        return try {
            Log.logger.debug("collecting $name")
            val applications = mutableListOf<JSONObject>()
            // GET_PERMISSIONS is what fills requestedPermissions and its flags, which
            // getPermissions relies on.
            val packageInfo =
                packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            for (info in packageInfo) {
                // A package is skipped when the system flag bit is set or versionName is null.
                if (!isSystemApplication(info) && info.versionName != null) {
                    applications.add(
                        builder.buildApplication(
                            packageManager.getApplicationLabel(info.applicationInfo!!).toString(),
                            info.packageName,
                            getPermissions(info)
                        )
                    )
                }
            }
            builder.buildStatic(name, applications)
        } catch (e: Throwable) {
            Log.logger.error("error collecting installed applications", e)
            null
        } finally {
            // Runs after both the normal return and the caught error, so a failed attempt is not
            // retried.
            isEnabled = false
        }
    }

    companion object {
        private const val REQUESTED_PERMISSION_GRANTED = 2
    }
}
