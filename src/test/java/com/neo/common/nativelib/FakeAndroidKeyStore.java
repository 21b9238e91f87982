/*
 * Registers a JCA provider named "AndroidKeyStore" whose KeyStore, AES KeyGenerator and RSA
 * KeyPairGenerator services are the nested classes. The generators file each new key under the
 * alias from its KeyGenParameterSpec in two static maps, and Store reads and deletes those same
 * maps. State is therefore shared by every instance and lasts for the whole JVM; in this code,
 * only engineDeleteEntry removes anything. install must run before code asks for the
 * "AndroidKeyStore" services.
 */
package com.neo.common.nativelib;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test helper: the device's "AndroidKeyStore" (absent on the JVM), kept in memory, so that the
 * library's encrypted preferences (androidx.security) and the wallet SDK's RSA key pair work under
 * Robolectric.
 */
public final class FakeAndroidKeyStore extends Provider {
  /**
   * Secret AES keys and RSA private keys by alias; this map alone decides which aliases exist.
   */
  static final Map<String, Key> KEYS = new HashMap<>();
  /**
   * Public halves of RSA pairs by alias, used only to build the certificate that
   * engineGetCertificate returns.
   */
  static final Map<String, PublicKey> PUBLIC_KEYS = new HashMap<>();

  private FakeAndroidKeyStore() {
    super("AndroidKeyStore", 1.0, "in-memory AndroidKeyStore for tests");
    // JCA creates these classes by reflection from the class names, so they must stay public with
    // public no-argument constructors.
    put("KeyStore.AndroidKeyStore", Store.class.getName());
    put("KeyGenerator.AES", AesGenerator.class.getName());
    put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
  }

  public static void install() {
    // Adding only when no provider of that name exists keeps repeated runs in one JVM to a single
    // registration; addProvider places it last in preference order.
    if (Security.getProvider("AndroidKeyStore") == null) {
      Security.addProvider(new FakeAndroidKeyStore());
    }
  }

  public static final class Store extends KeyStoreSpi {
    @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
    @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
    @Override public Certificate engineGetCertificate(String alias) {
      PublicKey key = PUBLIC_KEYS.get(alias);
      // A new certificate object is built on each call, and only for aliases with a public key;
      // AES aliases give null. Its verify methods accept anything.
      return key == null ? null : new Certificate("X.509") {
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey k) { }
        @Override public void verify(PublicKey k, String sigProvider) { }
        @Override public String toString() { return "certificate of " + alias; }
        @Override public PublicKey getPublicKey() { return key; }
      };
    }
    /**
     * Creation dates are not stored; each call returns the current time.
     */
    @Override public Date engineGetCreationDate(String alias) { return new Date(); }
    /**
     * The password and chain are dropped; only the key is kept.
     */
    @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
    /**
     * Removes both halves, so an RSA alias loses its certificate too.
     */
    @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); PUBLIC_KEYS.remove(alias); }
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
    @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
    @Override public int engineSize() { return KEYS.size(); }
    @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }
    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    /**
     * Storing and loading do nothing, so load(null) succeeds and the contents live only in the
     * static maps.
     */
    @Override public void engineStore(OutputStream stream, char[] password) { }
    @Override public void engineLoad(InputStream stream, char[] password) { }
    @Override public void engineLoad(KeyStore.LoadStoreParameter param) { }
  }

  public static final class AesGenerator extends KeyGeneratorSpi {
    private String alias;
    private int size = 256;

    @Override protected void engineInit(SecureRandom random) { }
    @Override protected void engineInit(int keySize, SecureRandom random) { size = keySize; }

    @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
      // Params must be a KeyGenParameterSpec, or the cast throws ClassCastException.
      KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
      alias = spec.getKeystoreAlias();
      // A key size that is not positive (unset in the spec) falls back to 256.
      size = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
    }

    @Override protected SecretKey engineGenerateKey() {
      // The byte length is size / 8, so 256 gives 32 bytes; a size that is not a multiple of 8 is
      // rounded down.
      byte[] bytes = new byte[size / 8];
      new SecureRandom().nextBytes(bytes);
      SecretKey key = new SecretKeySpec(bytes, "AES");
      // A generator set up by size alone has no alias, so its key is returned but not stored.
      if (alias != null) {
        KEYS.put(alias, key);
      }
      return key;
    }
  }

  /** An RSA key pair under the spec's alias: the private key as the entry, the public one in its certificate. */
  public static final class RsaGenerator extends KeyPairGeneratorSpi {
    /**
     * The alias stays set after generation, so a second pair from the same generator replaces the
     * first under that alias.
     */
    private String alias;
    private int size = 2048;

    @Override public void initialize(int keySize, SecureRandom random) { size = keySize; }

    @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
      KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
      alias = spec.getKeystoreAlias();
      size = spec.getKeySize() > 0 ? spec.getKeySize() : 2048;
    }

    @Override public KeyPair generateKeyPair() {
      try {
        // Naming SunRsaSign keeps the lookup from coming back to this provider's own RSA
        // generator; for example, the default size of 2048 gives a 2048-bit pair.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
        generator.initialize(size);
        KeyPair pair = generator.generateKeyPair();
        if (alias != null) {
          KEYS.put(alias, pair.getPrivate());
          PUBLIC_KEYS.put(alias, pair.getPublic());
        }
        return pair;
      } catch (java.security.GeneralSecurityException e) {
        // generateKeyPair cannot throw checked exceptions, so failures are wrapped.
        throw new IllegalStateException(e);
      }
    }
  }
}
