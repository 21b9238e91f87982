package com.belvevia.sdk.chat.gateway

import android.content.Context
import com.belvevia.sdk.chat.R
import com.belvevia.sdk.chat.system.UploadedImageGateway
import java.util.Collections

/** The uploaded images of the session, kept in memory until their message is sent. */
class InMemoryUploadedImageGateway : UploadedImageGateway {
    private val uploadedImages: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    override fun removeSentImages(fileUrls: List<String>) {
        uploadedImages.removeAll(fileUrls)
    }
}

/** The chat's texts from the app's resources. */
class AndroidChatResourcesGateway(private val context: Context) : ChatResourcesGateway {
    override fun getReportTitle(): String = context.getString(R.string.sdk_chat_report_title)

    override fun getReportCategories(): List<String> =
        context.resources.getStringArray(R.array.sdk_chat_report_categories).toList()
}
