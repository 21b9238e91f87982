/*
 * Wraps two process-wide SharedPreferences stores, one plain and one encrypted under an AES256_GCM
 * master key. init must run for a mode before getInstance, which otherwise returns null, and the
 * first context passed wins. Reads, writes and prefix removal all go through getPrefs, which picks
 * the store by whether this object is the plain singleton.
 */
package com.neo.common.nativelib.nativemodule.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;

public class SharedHandle {
    /**
     * Each instance fills only one of these two, matching the mode it was built for.
     */
    private SharedPreferences plainPrefs;
    private SharedPreferences encryptedPrefs;

    private static SharedHandle secureInstance;

    private static SharedHandle plainInstance;
    private static String sharedPrefsName = "mini_rn_shared_preferences";
    private static String secureSharedPrefsName = "mini_rn_sensitive_shared_preferences";

    private SharedHandle(Context context, boolean encrypted) {
        if (encrypted) {
            MasterKey masterKey;
            try {
                // Key or store creation failures are swallowed and leave encryptedPrefs null,
                // which init checks before keeping the instance.
                masterKey = new MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                encryptedPrefs = EncryptedSharedPreferences.create(context, secureSharedPrefsName, masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (GeneralSecurityException | IOException ignored) {
            }
        } else {
            plainPrefs = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        }
    }

    public static SharedHandle getInstance(boolean encrypted) {
        return encrypted ? secureInstance : plainInstance;
    }

    private SharedPreferences getPrefs() {
        // Identity check: any instance other than the plain singleton reads the encrypted store.
        return this == plainInstance ? plainPrefs : encryptedPrefs;
    }

    public static void init(Context context, boolean encrypted) {
        if (encrypted) {
            if (secureInstance == null) {
                SharedHandle handle = new SharedHandle(context, encrypted);
                // A failed encrypted setup is not stored, so a later init call tries again.
                if (handle.encryptedPrefs != null) secureInstance = handle;
            }
        } else {
            if (plainInstance == null) {
                plainInstance = new SharedHandle(context, encrypted);
            }
        }
    }


    public void removeByPrefix(String prefix) {
        SharedPreferences sp = getPrefs();
        Map<String, ?> all = sp.getAll();
        if (all == null) return;
        SharedPreferences.Editor editor = sp.edit();
        // All removals go into one editor that is applied once, and only if something matched. An
        // empty prefix matches every non-empty key, and user_ removes user_id but keeps id_user.
        boolean removeAll = false;
        for (String k : all.keySet()) {
            if (!TextUtils.isEmpty(k) && k.startsWith(prefix)) {
                editor.remove(k);
                removeAll = true;
            }
        }

        if (removeAll) editor.apply();
    }

    public String getString(String key) {
        SharedPreferences sp = getPrefs();
        // Returns null for an absent key; like any SharedPreferences, it throws ClassCastException
        // if the key holds a non-string.
        return sp.getString(key, null);
    }


    public void putValue(String key, Object value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Only String, Boolean, Integer, Long and Float are written; a Double such as 1.5 or a
        // null value is dropped without error. Each write is applied asynchronously.
        if (value instanceof String) {
            editor.putString(key, (String) value).apply();
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value).apply();
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value).apply();
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value).apply();
        }
    }

}
