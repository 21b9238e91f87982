/*
 * A horizontal row with a like icon and label and a share icon and label, used twice on the video
 * screen. Like state, count and labels live in static fields shared by every instance; each
 * instance only holds its own start source and ext, which decide how its events are routed.
 * Tapping like flips the shared state at once and reports a like or unlike request. Tapping share
 * opens the system share chooser and reports the share.
 */
package com.galnotia.media.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnotia.media.R;
import com.galnotia.media.common.NeoCommonUtils;

public class NeoVideoLikeShareView extends LinearLayout implements View.OnClickListener {
    private ImageView likeIcon;
    private TextView likeText, shareText;
    private StartSource startSource;
    private String ext;

    /**
     * These are set by setLikeAndShareInfo and changed by like clicks. Another instance shows a
     * change only after its updateUI runs, either directly or through setVisibility(VISIBLE).
     */
    private static boolean liked;
    private static int likeNum;
    private static String likeLabel,likesLabel,shareLabel;
    private static String shareTitle;
    private static String shareURL;

    public NeoVideoLikeShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.view_like_share, this);

        likeIcon = view.findViewById(R.id.iv_like);
        likeText = view.findViewById(R.id.tv_like);
        shareText = view.findViewById(R.id.tv_share);

        NeoVideoActivity.applyTypeface(likeText);
        NeoVideoActivity.applyTypeface(shareText);

        view.findViewById(R.id.iv_like).setOnClickListener(this);
        likeText.setOnClickListener(this);
        view.findViewById(R.id.iv_share).setOnClickListener(this);
        shareText.setOnClickListener(this);
    }

    public static void setLikeAndShareInfo(boolean liked,int likeNum,String likeLabel,String likesLabel,String shareLabel,String shareTitle,String shareURL){
        NeoVideoLikeShareView.liked = liked;
        NeoVideoLikeShareView.likeLabel = likeLabel;
        NeoVideoLikeShareView.likesLabel = likesLabel;
        NeoVideoLikeShareView.shareLabel = shareLabel;
        NeoVideoLikeShareView.likeNum = likeNum;
        NeoVideoLikeShareView.shareTitle = shareTitle;
        NeoVideoLikeShareView.shareURL = shareURL;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The local state changes at once and nothing rolls it back. For example, liked=false and
        // likeNum=10 becomes liked=true and 11, and "requestLike" is dispatched with ext as data.
        if(viewId == R.id.iv_like || viewId == R.id.tv_like){
            String actionName;
            if(liked){
                actionName = "requestUnLike";
                likeNum--;
            }else {
                actionName = "requestLike";
                likeNum++;
            }

            liked = !liked;
            updateUI();

            NeoVideoActivity.dispatchEvent(startSource,"like",actionName,"video",ext);
        }else if(viewId == R.id.iv_share || viewId == R.id.tv_share){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Null or empty values become empty strings, so the share Intent and the chooser title
            // never get null.
            intent.putExtra(Intent.EXTRA_TEXT,TextUtils.isEmpty(shareURL) ? "" : shareURL);
            intent.setType("text/plain");
            Intent chooser = Intent.createChooser(intent, TextUtils.isEmpty(shareTitle) ? "" : shareTitle);
            getContext().startActivity(chooser);

            // A share is reported as soon as the chooser opens, whether or not the user completes
            // it.
            NeoVideoActivity.dispatchEvent(startSource,"share","share","video",null);
        }
    }

    public void setExt(String ext){
        this.ext = ext;
    }

    public void setStartSource(StartSource startSource){
        this.startSource = startSource;
    }

    @Override
    public void setVisibility(int visibility) {
        // Refreshing before becoming visible picks up like changes made through the other instance
        // while this one was hidden.
        if (visibility == VISIBLE) {
            updateUI();
        }

        super.setVisibility(visibility);
    }

    public void updateUI(){
        likeIcon.setImageResource(liked ? R.drawable.neo_video_like : R.drawable.neo_video_unlike);
        String like = NeoCommonUtils.formatLikeCount(likeNum,likeLabel,likesLabel);
        likeText.setText(like);
        shareText.setText(shareLabel);
    }

}
