// Stand-in for the Peldavik chat SDK (not served by any registry): text helpers.
package com.peldavik.sdk.chat.core.util;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class PeldavikTextUtil {

    /** The web addresses in a text. */
    public static List<String> extractUrls(String text) {
        List<String> urls = new ArrayList<>();
        if (text == null) return urls;
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) urls.add(matcher.group());
        return urls;
    }
}
