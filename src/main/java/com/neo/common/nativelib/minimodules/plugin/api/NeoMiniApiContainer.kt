/*
 * Registry of native command handler classes: apis names every NeoMiniApi subclass that is
 * registered with the plugin layer. The property has only a getter and no backing field, so each
 * read builds a new read-only List instead of sharing one stored instance. The entries are plain
 * Class objects. Nothing here creates handlers, reads their NeoMiniApiConfig annotations, or
 * checks how the entries relate to each other, so that work lies with whoever consumes the list.
 */
package com.neo.common.nativelib.minimodules.plugin.api

import com.neo.common.nativelib.minimodules.plugin.api.impl.ApiCheckApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.CallBackApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.CheckPermissionApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.ClearItemApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.CustomBackApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.DisableBackEventApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.ExitApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.ForceDisplayModeApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.GetDeviceInfoApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.GetItemApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.GetSupportedMapsApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.LaunchBrowserApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.LaunchMapApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.NotFoundApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.OpenAudioApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.OpenBrowserApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.OpenDeenVideoApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.OpenFileApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.OpenPdfApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.OpenSettingsApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.OpenSystemSettingsApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.OpenZoomMeetingApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.PhotoPickerApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.ReadLocalFileApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.RequestImageApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.RequestLocationApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.RequestLocationUpdatesApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.RequestPermissionApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.SaveFileApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.SendEmailApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.SetItemApi
import com.neo.common.nativelib.minimodules.plugin.api.impl.ShouldShowRequestPermissionRationaleApi

/**
 * Because this is a Kotlin object there is a single instance, and Kotlin code reads
 * NeoMiniApiContainer.apis without constructing anything. Java code reaches the same list through
 * NeoMiniApiContainer.INSTANCE.getApis().
 */
object NeoMiniApiContainer {

    /**
     * A handler class is only listed once it is added here, and the bound Class<out NeoMiniApi>
     * rejects at compile time any class that does not extend NeoMiniApi. The list keeps the order
     * written below, with NotFoundApi first. Nothing here removes repeated entries or sorts them,
     * so any consumer that depends on position or on one entry per class must handle that itself.
     */
    val apis: List<Class<out NeoMiniApi>>
        get() = listOf(
            NotFoundApi::class.java,
            OpenPdfApi::class.java,
            SetItemApi::class.java,
            GetItemApi::class.java,
            SendEmailApi::class.java,
            CallBackApi::class.java,
            ClearItemApi::class.java,
            CheckPermissionApi::class.java,
            ShouldShowRequestPermissionRationaleApi::class.java,
            RequestPermissionApi::class.java,
            OpenSettingsApi::class.java,
            OpenSystemSettingsApi::class.java,
            GetSupportedMapsApi::class.java,
            LaunchMapApi::class.java,
            RequestLocationApi::class.java,
            RequestLocationUpdatesApi::class.java,
            LaunchBrowserApi::class.java,
            SaveFileApi::class.java,
            OpenDeenVideoApi::class.java,
            OpenAudioApi::class.java,
            OpenZoomMeetingApi::class.java,
            RequestImageApi::class.java,
            ForceDisplayModeApi::class.java,
            PhotoPickerApi::class.java,
            ReadLocalFileApi::class.java,
            CustomBackApi::class.java,
            ReadLocalFileApi::class.java,
            ExitApi::class.java,
            OpenBrowserApi::class.java,
            OpenFileApi::class.java,
            ApiCheckApi::class.java,
            DisableBackEventApi::class.java,
            GetDeviceInfoApi::class.java
        )
}
