/*
 * Builds NeoAudioPlayFragmentViewModel for ViewModelProvider, giving each new instance the stored
 * Application and service connection. A requested class that cannot hold this view model is
 * rejected with IllegalArgumentException.
 */
package com.galnotia.media.audio.page

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galnotia.media.audio.service.NeoAudioServiceConnection

class NeoAudioPlayFragmentViewModelFactory(
    private val application: Application,
    private val audioServiceConnection: NeoAudioServiceConnection,
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(NeoAudioPlayFragmentViewModel::class.java)) {
            throw IllegalArgumentException("ViewModel type error : $modelClass")
        }
        @Suppress("UNCHECKED_CAST")
        return NeoAudioPlayFragmentViewModel(
            application,
            audioServiceConnection
        ) as T
    }
}
