// Stand-in for the mPaaS mini-program container (not served by any registry): only the members the app calls.
package com.alipay.mobile.nebula.appcenter;

import java.util.Map;

public class H5PresetPkg {
    private Map<String, H5PresetInfo> preSetInfo;
    private String presetPath;

    public void setPreSetInfo(Map<String, H5PresetInfo> preSetInfo) {
        this.preSetInfo = preSetInfo;
    }

    public Map<String, H5PresetInfo> getPreSetInfo() {
        return preSetInfo;
    }

    public void setPresetPath(String presetPath) {
        this.presetPath = presetPath;
    }

    public String getPresetPath() {
        return presetPath;
    }
}
