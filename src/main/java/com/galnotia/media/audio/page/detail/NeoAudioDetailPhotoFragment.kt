/*
 * Shows a title and a cover image whose URL is passed in through the fragment's arguments.
 * newInstance stores both strings under private keys. onViewCreated reads them back with empty
 * defaults, sets the title, rounds the corners of the image view and starts a Glide load into it.
 * Views are looked up through an id-to-view cache that onDestroyView empties, because the fragment
 * can outlive its view hierarchy.
 */
package com.galnotia.media.audio.page.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnotia.media.R
import com.galnotia.media.audio.extension.dpToPx
import com.galnotia.media.audio.view.RoundCornerImageView

import java.net.URLDecoder

class NeoAudioDetailPhotoFragment : Fragment() {

    val viewCache = mutableMapOf<Int, View>() // [Cache] for [findViewById].
    private var title: String = ""
    private var imageUrl: String = ""

    fun clearViewCache() = viewCache.clear()
    /**
     * Checks the cache before calling findViewById. A miss that returns null, such as before the
     * view exists, is not stored, so a later call looks again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View?>(id)
            if (view != null) { viewCache[id] = view }
        }
        return view
    } // findCachedView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.neo_layout_audio_detail_page_photo, container, false)
    } // onCreateView

    /**
     * Runs once the inflated view is attached, so findCachedView can resolve the ids.
     * DiskCacheStrategy.ALL keeps both the downloaded source and the centre-cropped result on
     * disk.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When there are no arguments, the title is empty and Glide is asked to load an empty
        // string.
        arguments?.let {
            title = it.getString(KEY_TITLE, "")
            imageUrl = it.getString(KEY_IMAGE_URL, "")
        } // let

        (findCachedView(R.id.tv_audio_title) as TextView).text = title

        (findCachedView(R.id.iv_audio_photo) as RoundCornerImageView)
                .setCorner(16.dpToPx())
        // The stored URL is loaded as given, without decoding. The request follows the
        // activity's lifecycle, not this view's.
        Glide.with(requireActivity()).load(imageUrl)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(findCachedView(R.id.iv_audio_photo) as RoundCornerImageView)
    } // onViewCreated

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    } // onDestroyView

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_IMAGE_URL = "KEY_IMAGE_URL"

        @JvmStatic
        fun newInstance(title: String, imageUrl: String): NeoAudioDetailPhotoFragment {
            return NeoAudioDetailPhotoFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_IMAGE_URL, imageUrl)
                } // Bundle
            } // apply
        } // newInstance

    } // companion
} // NeoAudioDetailPhotoFragment
