/*
 * Shows a like button and a share button for one audio item and reports each tap as an event.
 * update copies counts, labels, share text and an extra data string from a NeoAudioModel, then
 * redraws. A like tap adjusts the count locally, flips the state, redraws and dispatches a like or
 * unlike event through NeoVideoActivity. A share tap opens the system chooser with the share URL
 * and dispatches a share event.
 */
package com.galnotia.media.audio.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galnotia.media.R
import com.galnotia.media.audio.been.NeoAudioModel
import com.galnotia.media.common.NeoCommonUtils
import com.galnotia.media.video.NeoVideoActivity
import com.galnotia.media.video.StartSource

/**
 * A null context throws a NullPointerException here, before the layout is inflated.
 */
class NeoAudioLikeShareView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context!!, attrs, defStyleAttr) {

    var source:StartSource? = null
    var isLike = false

    var likeNum = 0
    var likeLabel = ""
    var likesLabel = ""

    var shareLabel = ""
    var shareTitle = ""
    var shareURL = ""

    /**
     * Extra payload taken from the model and sent only with like events.
     */
    var ext = ""

    init {
        initViews()
    }

    private fun initViews() {
        val rootView = LayoutInflater.from(context).inflate(R.layout.neo_layout_audio_like_share, this)
        rootView.findViewById<LinearLayout>(R.id.buttonLike).setOnClickListener {
            onLikeClicked(it)
        }
        rootView.findViewById<LinearLayout>(R.id.buttonShare).setOnClickListener {
            onShareClicked(it)
        }
    }

    private fun onLikeClicked(view: View){
        toggleLike()
    }

    private fun onShareClicked(view: View){
        share()
    }

    /**
     * Example: with isLike false and likeNum 9, a tap gives likeNum 10, action requestLike and
     * isLike true; a second tap restores 9 with requestUnLike. The count changes only locally, and
     * nothing here waits for the dispatched request or reverts on its outcome.
     */
    private fun toggleLike() {
        val action:String
        if(isLike){
            likeNum--
            action = "requestUnLike"
        }else{
            likeNum++
            action = "requestLike"
        }
        isLike = !isLike
        refreshViews()
        NeoVideoActivity.dispatchEvent(
            source,
            "like",
            action,
            "audio",
            ext
        )
    }

    private fun share(){
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, shareURL)
        // The chooser is titled shareTitle and carries shareURL as plain text.
        val shareIntent = Intent.createChooser(intent, shareTitle)
        context.startActivity(shareIntent)
        // Share events pass null where like events pass ext.
        NeoVideoActivity.dispatchEvent(
            source,
            "share",
            "share",
            "audio",
            null
        )
    }

    /**
     * Reads the current fields, so values assigned directly appear only after the next update or
     * like tap.
     */
    private fun refreshViews() {
        findViewById<ImageView>(R.id.iconLike)
            .setImageResource(if(isLike) R.drawable.neo_icon_like else R.drawable.neo_icon_unlike)
        findViewById<TextView>(R.id.textLike).text =
            NeoCommonUtils.formatLikeCount(likeNum,likeLabel,likesLabel)
        findViewById<TextView>(R.id.textShare).text = shareLabel
    }


    /**
     * Call this before the first tap, since the fields start at false, 0 and empty labels. source
     * is replaced even when omitted, becoming null.
     */
    @JvmOverloads
    fun update(audioData: NeoAudioModel, source: StartSource? = null){
        isLike = audioData.like()
        likeNum = audioData.likeNum
        likeLabel = audioData.likeLabel
        likesLabel = audioData.likesLabel
        shareLabel = audioData.shareLabel
        shareTitle = audioData.shareTitle
        shareURL = audioData.shareURL
        ext = audioData.data
        this.source = source
        refreshViews()
    }

}
