package com.galnotia.media.audio.been;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.Keep;

import com.galnotia.media.video.bean.NeoVideoUIConfigs;

/**
 * The audio page's data, parsed by Gson from the JSON that opens the page. Absent text fields stay
 * empty, and a duration of 0 means not known yet.
 */
@Keep
public class NeoAudioModel {
    public String audioURL = "";
    public String coverURL = "";
    public String title = "";
    public String descrip = "";
    public long duration;
    public int likeNum;
    public String isLike = "";
    public String data = "";
    public String likeLabel = "";
    public String likesLabel = "";
    public String shareLabel = "";
    public String shareTitle = "";
    public String shareURL = "";
    public NeoVideoUIConfigs uiConfigs;

    /** True only when isLike equals "YES" in any letter case. */
    public boolean like() {
        return "YES".equalsIgnoreCase(isLike);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The model of an item the service sent back: the media id is the audio URL. */
    public static NeoAudioModel neoAudioModel(MediaBrowserCompat.MediaItem item) {
        MediaDescriptionCompat description = item.getDescription();
        NeoAudioModel model = new NeoAudioModel();
        model.audioURL = text(description.getMediaId());
        model.title = text(description.getTitle());
        model.descrip = text(description.getDescription());
        Uri icon = description.getIconUri();
        model.coverURL = icon == null ? "" : icon.toString();
        Bundle extras = description.getExtras();
        if (extras != null) {
            model.duration = extras.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        }
        return model;
    }

    /** The model of the session's current metadata. */
    public static NeoAudioModel audioItemData(MediaMetadataCompat metadata) {
        NeoAudioModel model = new NeoAudioModel();
        model.audioURL = text(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        model.title = text(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        model.descrip = text(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION));
        model.coverURL = text(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI));
        model.duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        return model;
    }

    private static String text(CharSequence value) {
        return value == null ? "" : value.toString();
    }

    @Override
    public String toString() {
        return "NeoAudioModel{audioURL=" + audioURL + ", title=" + title + ", duration=" + duration + "}";
    }
}
