/*
 * Hosts the audio play screen. It reads a JSON parameter string and a StartSource from the launch
 * intent, parses the JSON only to preload the cover image, then styles the window and shows or
 * updates the play fragment in root_container. onCreate and onNewIntent both run handleIntent, so
 * each handled intent overwrites the stored fields. finish reports a close event with whatever
 * startSource was stored last.
 */
package com.galnotia.media.audio.page

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.galnotia.media.R
import com.galnotia.media.audio.been.NeoAudioModel
import com.galnotia.media.audio.extension.logInfo
import com.galnotia.media.audio.extension.logWarning
import com.galnotia.media.video.NeoVideoActivity
import com.galnotia.media.video.StartSource
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class NeoAudioActivity : AppCompatActivity() {

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    private var startSource: StartSource? = null

    /**
     * Kept as raw text because the fragment receives the JSON string, not the parsed model;
     * defaults to an empty JSON object when the extra is absent.
     */
    private var jsonParams: String = "{}"

    private var audioModel: NeoAudioModel? = null

    /**
     * Arguments must be read first, because the fragment step passes jsonParams and startSource
     * along.
     */
    private fun handleIntent(intent: Intent?) {
        initArgs(intent)
        applyWindowStyle()
        showPlayFragment()
    }

    private fun initArgs(intent: Intent?) {
        if (intent != null) {
            startSource = intent.extras?.getSerializable(INTENT_KEY_SOURCE) as StartSource?
            jsonParams = intent.extras?.getString(INTENT_KEY_PARAMS) ?: "{}"
            // A malformed string makes Gson throw a JsonSyntaxException.
            audioModel = Gson().fromJson(jsonParams, NeoAudioModel::class.java)

            logInfo("------> initArgs audioJsonData : $jsonParams")

            // Warm the image cache with the cover artwork
            audioModel?.coverURL?.let {
                // Uses applicationContext so the preload is not tied to this activity's lifecycle,
                // and caches all variants on disk so a later load of the same URL can be served
                // from cache.
                Glide.with(applicationContext)
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .preload()
            }
        } else {
            logWarning("------> initArgs intent null")
        }
    }

    private fun showPlayFragment() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC)
        var fragment =
            supportFragmentManager.findFragmentByTag("audio_play_fragment") as NeoAudioPlayFragment?
        if (fragment == null) {
            fragment = NeoAudioPlayFragment.newInstance(jsonParams, startSource)
        } else {
            fragment.setAudioData(jsonParams, startSource)
        }
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.root_container,
                fragment!!,
                "audio_play_fragment"
            )
            commit()
        }
    }

    private fun applyWindowStyle() {
        NeoUIStyle.apply(window)
    }

    private fun isStartFromNotification(intent: Intent?): Boolean {
        return intent != null && intent.getBooleanExtra(INTENT_KEY_FROM_NOTIFICATION, false)
    }

    override fun finish() {
        super.finish()
        NeoVideoActivity.dispatchEvent(startSource,"close","close", "audio", null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_neo_audio)

        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents flagged as coming from a notification skip handleIntent, so the current fragment
        // and stored fields stay as they are.
        if (!isStartFromNotification(intent)) {
            handleIntent(intent)
        }
    }

    companion object {

        const val INTENT_KEY_PARAMS = "KEY_PARAMS"
        const val INTENT_KEY_SOURCE = "KEY_SOURCE"
        const val INTENT_KEY_FROM_NOTIFICATION = "KEY_START_FROM_NOTIFICATION"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, jsonString: String = "{}", source: StartSource? = null) {
            context?.let {
                Intent(context, NeoAudioActivity::class.java).apply {
                    putExtra(INTENT_KEY_SOURCE, source)
                    putExtra(INTENT_KEY_PARAMS, jsonString)
                }.also(context::startActivity)
            }
        }
    }

}
