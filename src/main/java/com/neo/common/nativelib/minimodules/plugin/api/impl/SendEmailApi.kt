/*
 * Opens an email app with a blank message, addressed to the optional "email" parameter when one is
 * given. It uses the application context rather than the activity.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.manager.NeoCommonLibManager
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import java.lang.ref.WeakReference

@NeoMiniApiConfig(value = "sendMail")
internal class SendEmailApi : NeoMiniApi() {

    override fun onExecute(param: JSONObject?): Result {
        // ACTION_SENDTO with a bare mailto: URI limits the matching apps to those that handle
        // email.
        val intent = Intent(Intent.ACTION_SENDTO)
        // Needed because the intent is started from the application context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setData(Uri.parse("mailto:"))
        val emailAddress = param?.getString("email")
        if (!TextUtils.isEmpty(emailAddress)) {
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        }
        // If no app can handle the intent, nothing is started, and success is returned either way.
        if (intent.resolveActivity(NeoCommonLibManager.application.application().packageManager) != null) {
            NeoCommonLibManager.application.application().startActivity(intent)
        }
        return Result.successDefault()
    }

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {

    }

}
