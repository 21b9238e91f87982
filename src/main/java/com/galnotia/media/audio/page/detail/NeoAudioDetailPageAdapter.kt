package com.galnotia.media.audio.page.detail

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.galnotia.media.audio.been.NeoAudioModel

class NeoAudioDetailPageAdapter(
    fragment: Fragment, audioItemData: NeoAudioModel
) : FragmentStateAdapter(fragment) {

    /**
     * Page factories, built once per adapter; each call creates a new page. Position 0 is the photo
     * page and position 1 the description page, so the count is always 2.
     */
    private val fragments = listOf<() -> Fragment>(
            { NeoAudioDetailPhotoFragment.newInstance(audioItemData.title, audioItemData.coverURL) },
            { NeoAudioDetailDescriptionFragment.newInstance(audioItemData.title, audioItemData.descrip) }
    ) // fragments

    override fun getItemCount(): Int { return fragments.size }

    override fun createFragment(position: Int): Fragment { return fragments[position]() }

} // NeoAudioDetailPageAdapter
