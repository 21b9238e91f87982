/*
 * Plain holder of three video UI colour values, all kept as strings.
 */
package com.galnotia.media.video.bean;

import androidx.annotation.Keep;

@Keep
public  class NeoVideoUIConfigs {
    public String clrBuffering;
    public String clrTimebarStart;
    public String clrTimebarEnd;
}
