/*
 * Bean for one video item and its sharing and like texts; like() reads isLike as a flag that is
 * true only for "YES" in any letter case, so null or any other value gives false.
 */
package com.galnotia.media.video.bean;

import androidx.annotation.Keep;

@Keep
public class NeoVideoModel {
    public String videoURL;
    public String title;
    public int likeNum;
    public String isLike;
    public String data;
    public String likeLabel;
    public String likesLabel;
    public String shareLabel;
    public String shareTitle;
    public String shareURL;
    public NeoVideoUIConfigs uiConfigs;

    public boolean like(){
        return "YES".equalsIgnoreCase(this.isLike);
    }
}
