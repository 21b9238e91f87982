/*
 * Keeps AVCallAckData records as one JSON list in a private SharedPreferences file, next to an
 * on/off flag that defaults to on. Every write method reads the whole list, changes it in memory
 * and saves it back while holding the instance lock, so the list behaves as a set keyed by Key
 * equality. init must run once before getInstance, which otherwise throws IllegalStateException.
 */
package com.quadevel.agorartc.avcall;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadevel.agorartc.avcall.agora.model.AVCallAckData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AvCallAckUtils {

    /**
     * The ack list and the enabled flag share this file, so clear wipes both.
     */
    private static final String AVCALL_PREFS = "avcall_prefs";
    private static final String KEY_AV_CALL_DATA = "call_data";
    private static final String KEY_ENABLED = "ack_enabled";

    private static AvCallAckUtils sInstance;

    private Context context;
    private SharedPreferences sharedPreferences;

    public AvCallAckUtils(Context context){
        this.context = context;
        sharedPreferences = context.getSharedPreferences(AVCALL_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Linear search by Key; returns null when disabled, when findKey is null, when nothing is
     * stored or when no record matches.
     */
    public AVCallAckData getAvCallAckData(AVCallAckData.Key findKey) {
        if (isEnabled() && findKey != null) {
            List<AVCallAckData> avCallAckDataList = getAvCallAckDataList();
            if (avCallAckDataList != null) {
                for (AVCallAckData avCallAckData : avCallAckDataList) {
                    if (avCallAckData.getKey().equals(findKey)) {
                        return avCallAckData;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when nothing is stored, because the writer below
     * removes the key instead of saving an empty list. Each call parses a new list, so changes to
     * it persist only when passed back to a write method.
     */
    public List<AVCallAckData> getAvCallAckDataList() {
        String data = sharedPreferences.getString(KEY_AV_CALL_DATA, null);
        List<AVCallAckData> avCallAckDataList = null;
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<ArrayList<AVCallAckData>>(){}.getType();
            Gson gson = new Gson();
            avCallAckDataList = gson.fromJson(data,type);
        }

        return avCallAckDataList;
    }

    public void setEnabled(boolean enabled) {
        sharedPreferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /**
     * Saves JSON, or removes the key for a null or empty list; apply writes to disk asynchronously
     * while later reads see the change at once. Called only from the synchronized methods.
     */
    private void setAvCallAckDataListLocked(List<AVCallAckData> avCallAckDataList) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (avCallAckDataList != null && !avCallAckDataList.isEmpty()) {
            Gson gson = new Gson();
            editor.putString(KEY_AV_CALL_DATA, gson.toJson(avCallAckDataList));
        } else {
            editor.remove(KEY_AV_CALL_DATA);
        }
        editor.apply();
    }

    /**
     * Only adds when no stored record has an equal Key; unlike updateAvCallAckData, an existing
     * record is left untouched.
     */
    public synchronized void addAvCallAckData(AVCallAckData avCallAckData) {
        if (isEnabled() && avCallAckData != null) {
            List<AVCallAckData> avCallAckDataList = getAvCallAckDataList();
            if (avCallAckDataList == null) {
                avCallAckDataList = new ArrayList<>(1);
            } else { //we have a set, not just a list
                for (AVCallAckData data:avCallAckDataList) {
                    if (data.getKey().equals(avCallAckData.getKey())) {
                        //already exists
                        return;
                    }
                }
            }
            avCallAckDataList.add(avCallAckData);
            setAvCallAckDataListLocked(avCallAckDataList);
        }
    }

    /**
     * Merges into the first record with an equal Key through its update method, else appends; with
     * nothing stored it saves a one-element list.
     */
    public synchronized void updateAvCallAckData(AVCallAckData avCallAckData) {
        if (isEnabled() && avCallAckData != null) {
            List<AVCallAckData> avCallAckDataList = getAvCallAckDataList();
            boolean isExisting = false;
            if (avCallAckDataList != null) {
                for (AVCallAckData data : avCallAckDataList) {
                    if (data.getKey().equals(avCallAckData.getKey())) {
                        data.update(avCallAckData);
                        isExisting = true;
                        break;
                    }
                }

                if (!isExisting)
                    avCallAckDataList.add(avCallAckData);
            } else {
                avCallAckDataList = new ArrayList<>(1);
                avCallAckDataList.add(avCallAckData);
            }

            setAvCallAckDataListLocked(avCallAckDataList);
        }
    }

    /**
     * Runs even while disabled. Example: stored keys A, B, C and set {A, C, X} leave [B], since X
     * matches nothing; removing every record deletes the preference key.
     */
    public synchronized void removeDataSet(HashSet<AVCallAckData.Key> keySet) {
        List<AVCallAckData> avCallAckDataList = getAvCallAckDataList();
        if (avCallAckDataList != null && !avCallAckDataList.isEmpty() &&
                keySet != null && !keySet.isEmpty()) {
            for (AVCallAckData.Key key:keySet){
                AVCallAckData toRemove = null;
                for (AVCallAckData savedData:avCallAckDataList){
                    if (savedData.getKey().equals(key)) {
                        toRemove = savedData;
                        break;
                    }
                }
                if (toRemove != null)
                    avCallAckDataList.remove(toRemove);
            }
            setAvCallAckDataListLocked(avCallAckDataList);
        }
    }

    public boolean isEnabled() {
        return sharedPreferences.getBoolean(KEY_ENABLED, true);
    }

    /**
     * Also drops the enabled flag, so isEnabled returns to its default of true.
     */
    public synchronized void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public static AvCallAckUtils getInstance() {
        if (sInstance != null)
            return sInstance;
        else
            throw new IllegalStateException("Not initialized exception");
    }

    /**
     * Only the first call builds the instance; contexts from later calls are ignored.
     */
    public synchronized static void init(Context context){
        if (sInstance == null) {
            sInstance = new AvCallAckUtils(context);
        }
    }
}
