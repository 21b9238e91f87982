/*
 * Shows a title and a description passed in through the fragment's arguments. newInstance stores
 * both strings under private keys. onViewCreated reads them back, with empty defaults, and writes
 * them into two TextViews that it finds through an id-to-view cache. onDestroyView empties that
 * cache, so a view built later never gets references left over from an earlier one.
 */
package com.galnotia.media.audio.page.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.galnotia.media.R

class NeoAudioDetailDescriptionFragment : Fragment() {

    val viewCache = mutableMapOf<Int, View>() // [Cache] for [findViewById].
    private var title: String = ""
    private var description: String = ""

    fun clearViewCache() = viewCache.clear()
    /**
     * Checks the cache first and calls findViewById only on a miss. A null result is not stored,
     * for example before the view exists, so a later call looks again.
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
        return inflater.inflate(R.layout.neo_layout_audio_detail_page_description, container, false)
    } // onCreateView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When there are no arguments, both fields keep their empty defaults and both TextViews
        // show empty text.
        arguments?.let {
            title = it.getString(KEY_TITLE, "")
            description = it.getString(KEY_DESCRIPTION, "")
        } // let

        (findCachedView(R.id.tv_audio_title) as TextView).text = title
        (findCachedView(R.id.tv_audio_description) as TextView).text = description
    } // onViewCreated

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    } // onDestroyView

    companion object {

        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_DESCRIPTION = "KEY_DESCRIPTION"

        @JvmStatic
        fun newInstance(title: String, description: String): NeoAudioDetailDescriptionFragment {
            return NeoAudioDetailDescriptionFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_DESCRIPTION, description)
                } // Bundle
            } // apply
        } // newInstance
    } // companion
} // NeoAudioDetailDescriptionFragment
