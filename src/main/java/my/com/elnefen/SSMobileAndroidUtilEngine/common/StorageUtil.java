/*
 * Stores SDK values in named private SharedPreferences files and manages one RSA key pair under a
 * fixed alias in the AndroidKeyStore. Every typed preference getter and setter goes through
 * getString/setString, which pass values through seal and open. Objects and lists are turned into
 * JSON with Gson before sealing and parsed back after opening. Most read paths turn failures into
 * null or false instead of throwing.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.common;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileAndroidUtilEngine.AndroidUtilAPI;
import my.com.elnefen.SSMobileUtilEngine.codec.Base64;
import my.com.elnefen.SSMobileUtilEngine.codec.StringCodecUtil;
import my.com.elnefen.SSMobileUtilEngine.security.HashUtil;
import my.com.elnefen.SSMobileUtilEngine.security.engine.AesEngine;

/**
 * Device storage of the SDK: shared preferences (values encrypted with AES under the SHA-256 of the
 * caller's key when one is given; objects and lists as JSON) and the RSA key pair in the
 * AndroidKeyStore that wraps the user data key.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static final class SharedPreferences {

        /**
         * One Gson instance serves all reads and writes; Gson instances are thread-safe to share.
         */
        private static final Gson GSON = new Gson();

        private SharedPreferences() {
        }

        private static android.content.SharedPreferences prefs(String name) {
            // Needs AndroidUtilAPI.init to have stored a context first; with none, this call fails
            // on the null context.
            return AndroidUtilAPI.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        private static String seal(String value, String key) {
            // Without a user key the value is stored as plain text, and a null value passes
            // through as null.
            if (value == null || key == null) {
                return value;
            }
            // Whatever its length, the user key hashes to 32 bytes; cipher bytes are stored as
            // Base64 text, and a null cipher yields null.
            byte[] cipher = AesEngine.encrypt(HashUtil.sha256(StringCodecUtil.encodeUTF8(key)), StringCodecUtil.encodeUTF8(value));
            return cipher == null ? null : Base64.encodeToString(cipher);
        }

        private static String open(String stored, String key) {
            if (stored == null || key == null) {
                return stored;
            }
            try {
                // Base64 or decryption errors that throw RuntimeException are caught and yield
                // null, as does a null plaintext.
                byte[] plain = AesEngine.decrypt(HashUtil.sha256(StringCodecUtil.encodeUTF8(key)), Base64.decode(stored));
                return plain == null ? null : StringCodecUtil.decodeUTF8(plain);
            } catch (RuntimeException e) {
                return null;
            }
        }

        public static final String getString(String name, String key) {
            return getString(name, key, null);
        }

        public static final String getString(String name, String key, String userKey) {
            return open(prefs(name).getString(key, null), userKey);
        }

        public static final void setString(String name, String key, String value) {
            setString(name, key, value, null);
        }

        public static final void setString(String name, String key, String value, String userKey) {
            if (value == null) {
                // Writing null deletes the key rather than storing an empty value, so a later read
                // gives null.
                prefs(name).edit().remove(key).commit();
            } else {
                // If sealing yields null, putString with null removes the key as well; commit()
                // writes to disk before returning.
                prefs(name).edit().putString(key, seal(value, userKey)).commit();
            }
        }

        public static final Object getObject(String name, String key, String className, String userKey) {
            String json = getString(name, key, userKey);
            if (json == null) {
                return null;
            }
            try {
                // className must be a fully qualified name loadable by Class.forName; an unknown
                // name or JSON that does not fit gives null.
                return GSON.fromJson(json, Class.forName(className));
            } catch (Exception e) {
                return null;
            }
        }

        public static final void setObject(String name, String key, Object value, String userKey) {
            setString(name, key, value == null ? null : GSON.toJson(value), userKey);
        }

        public static final List<Object> getArrayObject(String name, String key, String className, String userKey) {
            String json = getString(name, key, userKey);
            if (json == null) {
                return null;
            }
            try {
                Class<?> type = Class.forName(className);
                List<Object> list = new ArrayList<>();
                // The stored JSON must be an array; each element is mapped to the same class, e.g.
                // two objects in the array with a class name give a two-item list.
                JsonArray array = JsonParser.parseString(json).getAsJsonArray();
                for (JsonElement element : array) {
                    list.add(GSON.fromJson(element, type));
                }
                return list;
            } catch (Exception e) {
                return null;
            }
        }

        public static final void setArrayObject(String name, String key, List<?> list, String userKey) {
            setString(name, key, list == null ? null : GSON.toJson(list), userKey);
        }

        public static final List<String> getArrayString(String name, String key, String userKey) {
            String json = getString(name, key, userKey);
            // The TypeToken keeps the List<String> element type so Gson yields a list of strings.
            return json == null ? null : GSON.<List<String>>fromJson(json, new TypeToken<List<String>>() { }.getType());
        }

        public static final void setArrayString(String name, String key, List<String> list, String userKey) {
            setString(name, key, list == null ? null : GSON.toJson(list), userKey);
        }

        public static final void clearAll(String name) {
            prefs(name).edit().clear().commit();
        }
    }

    public static final class Keystore {

        private static final String PROVIDER = "AndroidKeyStore";
        private static final String ALIAS = "wallet_sdk_key";

        private Keystore() {
        }

        private static KeyStore load() throws Exception {
            KeyStore keyStore = KeyStore.getInstance(PROVIDER);
            keyStore.load(null);
            return keyStore;
        }

        public static final boolean isValid() {
            try {
                KeyStore keyStore = load();
                // Valid only when the alias exists and a key can be fetched from it; any keystore
                // error counts as invalid.
                return keyStore.containsAlias(ALIAS) && keyStore.getKey(ALIAS, null) != null;
            } catch (Exception e) {
                return false;
            }
        }

        /** Creates the key pair; true when it exists afterwards. */
        public static final boolean create(Context context) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, PROVIDER);
                // A 2048-bit RSA key usable for encryption and decryption with PKCS#1 v1.5
                // padding.
                generator.initialize(new KeyGenParameterSpec.Builder(ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(2048)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build());
                generator.generateKeyPair();
                // Success is confirmed by reading the key back rather than trusting
                // generateKeyPair.
                return isValid();
            } catch (Exception e) {
                return false;
            }
        }

        public static final void remove() {
            try {
                // Errors are ignored, so removing a missing or unreadable entry does nothing.
                load().deleteEntry(ALIAS);
            } catch (Exception e) {
                // nothing stored
            }
        }

        public static final PrivateKey getPrivateKey() {
            try {
                return (PrivateKey) load().getKey(ALIAS, null);
            } catch (Exception e) {
                return null;
            }
        }

        public static final PublicKey getPublicKey() {
            try {
                // The public key is read from the entry's certificate; a missing alias gives a
                // null certificate and so null.
                java.security.cert.Certificate certificate = load().getCertificate(ALIAS);
                return certificate == null ? null : certificate.getPublicKey();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
