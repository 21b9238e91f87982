/*
 * Opens PDFViewActivity with either a remote url or a local file. When no url is given, the
 * request's base64 text is saved by StorageUtils.saveFile under a random UUID name on a single-use
 * background thread. The viewer is then started on the UI thread with the saved path. Both paths
 * return the default-true success immediately, before any file is saved or any screen is shown.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.facebook.react.bridge.UiThreadUtil
import com.neo.common.nativelib.manager.NeoCommonLibManager
import com.neo.common.nativelib.minimodules.pdf.PDFViewActivity
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.minimodules.storage.StorageUtils
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors

@NeoMiniApiConfig("openPDf")
class OpenPdfApi: NeoMiniApi() {
    override fun onExecute(obj: JSONObject?): Result {
        val url = obj?.getString("url")

        if (TextUtils.isEmpty(url))
            // A new executor is created for each call and runs one save task. shutdown still lets
            // that queued task finish but accepts no more work, so the thread ends once the save
            // is done.
            Executors.newSingleThreadExecutor().apply {
                submit { saveBase64AndOpen(obj, this@OpenPdfApi) }
                shutdown()
            }
        else startPdfActivity(url!!, "")
        return Result.successDefaultTrue()
    }
    override fun onInit(cmd: String, param: String, activityRef:  WeakReference<Activity>) {}

    private fun startPdfActivity(url: String, localPath: String) {
        val context = NeoCommonLibManager.application.application()
        val intent = Intent(context, PDFViewActivity::class.java)
        // Starting an activity from the application context instead of an activity requires
        // FLAG_ACTIVITY_NEW_TASK; Android throws without it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (!TextUtils.isEmpty(url))
            intent.putExtra("url", url)
        if (!TextUtils.isEmpty(localPath))
            intent.putExtra("localPath", localPath)
        context.startActivity(intent)
    }

    companion object{
        private fun saveBase64AndOpen(obj: JSONObject?, api: OpenPdfApi) {
            val base64 = obj?.getString("base64") ?: ""
            val uuidName = UUID.randomUUID().toString()
            val file = StorageUtils.saveFile(
                false,
                uuidName,
                true,
                base64
            )
            // The viewer opens only for a non-empty saved path, so the !! in openPdfOnUiThread
            // only ever sees a real path. An empty or null result ends silently.
            if (!TextUtils.isEmpty(file)) {
                UiThreadUtil.runOnUiThread { openPdfOnUiThread(api, file) }
            }
        }

        private fun openPdfOnUiThread(
            api: OpenPdfApi, file: String?
        ) {
            api.startPdfActivity("", file!!)
        }
    }
}
