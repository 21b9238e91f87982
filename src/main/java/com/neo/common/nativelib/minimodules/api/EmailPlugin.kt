/*
 * Opens an email composer through an ACTION_SENDTO "mailto:" intent, prefilled with one recipient
 * when "email" is given, and always returns an empty string.
 */
package com.neo.common.nativelib.minimodules.api

import android.content.Intent
import android.net.Uri
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.manager.NeoCommonLibManager

internal class EmailPlugin {
    fun sendEmail(params: JSONObject?): String {
        val intent = Intent(Intent.ACTION_SENDTO)
            .apply {
                // Needed because the intent is started from the application context rather than an
                // Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.apply { data = Uri.parse("mailto:") }

        val toEmailAddress = params?.getString("email")
        if (!toEmailAddress.isNullOrEmpty()) {
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(toEmailAddress))
        }

        NeoCommonLibManager.run {
            // If no installed app handles mailto, nothing is started and no error is raised.
            if (intent.resolveActivity(application.application().packageManager) != null) {
                application.application().startActivity(intent)
            }
        }

        return ""
    }
}
