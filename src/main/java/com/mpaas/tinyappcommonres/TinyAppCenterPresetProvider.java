/*
 * Supplies the H5 app center with one preset package: a static map from app id to preset info,
 * plus the relative folder that holds the package. getCommonResourceAppList wraps getTinyCommonApp
 * in a one-element set, so that id must match the appId registered in the static block. The
 * degrade-list and app-info hooks return null.
 */
package com.mpaas.tinyappcommonres;

import com.alipay.mobile.nebula.appcenter.H5PresetInfo;
import com.alipay.mobile.nebula.appcenter.H5PresetPkg;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TinyAppCenterPresetProvider implements H5AppCenterPresetProvider {
    /**
     * 预置包路径
     */
    protected static final String presetPath = "MpaasTinyAppCommonRes" + File.separator;

    /**
     * 预置包信息
     */
    protected final static Map<String, H5PresetInfo> presetInfoMap = new HashMap<String, H5PresetInfo>();

    static {
        // Runs once when the class loads. Every instance shares the same map, which is keyed by
        // the preset's appId.
        H5PresetInfo h5PresetInfo = new H5PresetInfo();
        h5PresetInfo.appId = "66666692";
        h5PresetInfo.version = "1.14.2";
        h5PresetInfo.downloadUrl = "";
        presetInfoMap.put(h5PresetInfo.appId, h5PresetInfo);
    }

    @Override
    public Set<String> getCommonResourceAppList() {
        Set<String> newAppIds = new HashSet<>();
        newAppIds.add(getTinyCommonApp());
        return newAppIds;
    }

    @Override
    public Set<String> getEnableDegradeApp() {
        return null;
    }

    @Override
    public H5PresetPkg getH5PresetPkg() {
        H5PresetPkg h5PresetPkg = new H5PresetPkg();
        // Each call builds a new package object, but all of them point at the same static map.
        h5PresetPkg.setPreSetInfo(presetInfoMap);
        h5PresetPkg.setPresetPath(presetPath);
        return h5PresetPkg;
    }

    @Override
    public InputStream getPresetAppInfo() {
        return null;
    }

    @Override
    public InputStream getPresetAppInfoObject() {
        return null;
    }

    @Override
    public String getTinyCommonApp() {
        // Must equal the appId put into presetInfoMap, or the common-resource app has no preset
        // info.
        return "66666692";
    }
}
