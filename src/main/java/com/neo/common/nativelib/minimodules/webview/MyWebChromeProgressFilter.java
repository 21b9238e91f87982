/*
 * Records the URLs whose loads recently reached 100, so repeated completion callbacks can be told
 * apart. update empties the record when the URL changes and appends on completion, keeping at most
 * two entries. shouldReport returns false only when exactly one entry is held and it equals the
 * URL.
 */
package com.neo.common.nativelib.minimodules.webview;

import java.util.LinkedList;

public class MyWebChromeProgressFilter {

    private LinkedList<String> recentUrls;

    public MyWebChromeProgressFilter() {
        this.recentUrls = new LinkedList<>();
    }

    public void clear(){
        this.recentUrls.clear();
    }

    public void update(String url, int progress){

        // A callback for a different URL, at any progress, empties the list, so counts restart for
        // each URL.
        if (!this.recentUrls.isEmpty() && !this.recentUrls.getLast().equals(url)) {
            this.recentUrls.clear();
        }

        if (progress != 100) {
            return;
        }

        this.recentUrls.add(url);

        // Keep only the last two finished URLs
        if (this.recentUrls.size() > 2) {
            int lastIndex = this.recentUrls.size();
            // For example, [A,A,A] becomes subList(1,3), which is [A,A].
            this.recentUrls = new LinkedList<>(this.recentUrls.subList(lastIndex - 2, lastIndex));
        }
    }

    public boolean shouldReport(String url){

        if (this.recentUrls.isEmpty()) {
            return true;
        }

        // An empty list or a second completion of the same URL both report; only a single matching
        // completion is held back.
        if (this.recentUrls.size() == 1 && this.recentUrls.getFirst().equals(url)) {
            return false;
        }

        return true;
    }
}
