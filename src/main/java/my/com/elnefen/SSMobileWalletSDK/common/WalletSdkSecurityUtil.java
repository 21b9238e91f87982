/*
 * Encrypts and decrypts wallet card data under a per-session AES key held by SessionManager.
 * getCipherKey makes that key, stores it in the session and returns it wrapped with the user's RSA
 * public key, so it must run before the other public methods, which all read the session key. Card
 * numbers and card details travel as uppercase hex of a 16-byte IV followed by AES-CBC ciphertext.
 * PINs become a two-pass AES-ECB PIN block mixed with the account key.
 */
package my.com.elnefen.SSMobileWalletSDK.common;

import com.google.android.gms.common.util.Hex;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import my.com.elnefen.SSMobileUtilEngine.codec.HexUtil;
import my.com.elnefen.SSMobileWalletCore.common.UserDataHandler;
import my.com.elnefen.SSMobileWalletCore.common.config.SessionManager;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserCertificateDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;

import org.junit.Assert;

public class WalletSdkSecurityUtil {
	
	/**
	 * Plain block: byte 0 is 0x40 ORed with the PIN length, then the PIN as packed digits, 0xAA
	 * filler through byte 7, and random bytes 8 to 15. Example: PIN 12345 gives 0x45, then 0x12
	 * 0x34 0x5A, then four 0xAA bytes. The block is encrypted, XORed with the pan block and
	 * encrypted again, giving 32 hex characters.
	 */
	private static String encryptPinBlock(byte[] key, String pan, String pin) throws Exception {

        // Random bytes, of which only the last 8 are kept
        byte[] plainpin = new byte[16];
        SecureRandom rnd = new SecureRandom();
        rnd.nextBytes(plainpin);

        // Fill the first 8 bytes with 0xAA
        fillBytes(plainpin,0,(byte)0xaa, 8);

        plainpin[0]= (byte) (0x40 | pin.length());

        // Odd pin length, add 0xA
        if ((pin.length()%2)==1) {
            // Pads to an even digit count so HexUtil.decode gets whole bytes; a PIN of up to 14
            // digits stays within bytes 1 to 7.
            pin = pin + "A";
        }

        // Write the pin digits after the control byte
        byte[] pinbytes = HexUtil.decode(pin);
        copyBytes(plainpin, 1, pinbytes,0, pinbytes.length);

        // Build the panblock
        byte[] panblock = new byte[16];
        // Prefixes the PAN with its length minus 12 as decimal text: a 16-digit PAN gives 4
        // followed by the 16 digits, 17 characters, padded with a 0 to 9 bytes; the rest of the
        // pan block stays zero.
        String partpan = (pan.length()-12) + pan;
        if ((partpan.length()%2)==1) {
            partpan = partpan + "0";
        }

        pinbytes = HexUtil.decode(partpan);
        copyBytes(panblock,0,pinbytes,0,pinbytes.length);

        // Encrypt the plain pin block, then XOR it with the panblock
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] cryptedPinBlock = cipher.doFinal(plainpin);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        xorInto(cryptedPinBlock, 0, panblock, 0, 16);

        // Encrypt again
        cryptedPinBlock = cipher.doFinal(cryptedPinBlock);
        return Hex.bytesToStringUppercase(cryptedPinBlock);
    }


	private static void xorInto(byte[] a, int posa, byte[] b,int posb, int len) {
        for (int i=0;i<len;i++) {
            a[posa + i] ^= b[posb +i];
        }
    }
	
	/**
	 * The input layout matches getEncryptedCardPan, and the plaintext is parsed as WalletCardDAO
	 * JSON. JUnit assertions throw AssertionError unless the input exceeds 64 bytes and the PAN,
	 * CVV and expiry date are present.
	 */
	public static Object getCardDetails(String cipher) throws Exception{
		byte[] data = HexUtil.decode(cipher);
		
		UserDataHandler.getInstance().getUserCert();
		byte[] aesKey = SessionManager.getInstance2().getSessionKey();

		Assert.assertNotNull(data);
		Assert.assertTrue(data.length > 64);

		// First 16 bytes are the IV, the rest is the encrypted card data
		byte[] data1 = HexUtil.decode(cipher);
		Cipher cipher1 = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec ivSpec = new IvParameterSpec(data1, 0, 16);
		SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
		cipher1.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
		byte[] result = cipher1.doFinal(data1, 16, data1.length - 16);
		String plain = new String(result);
		Gson gson1 = new Gson();
		WalletCardDAO walletCardDAO = gson1.fromJson(plain, WalletCardDAO.class);
		
		Assert.assertNotNull(walletCardDAO.getPan());
		Assert.assertNotNull(walletCardDAO.getCvv());
		Assert.assertNotNull(walletCardDAO.getExpiryDate());
		
		return walletCardDAO;
	}
	
	/**
	 * Returns null and leaves the session key unchanged when no user certificate is stored.
	 */
	public static String getCipherKey() throws Exception {
		
		UserCertificateDAO userCertDAO = UserDataHandler.getInstance().getUserCert();
		
		if (userCertDAO != null) {
			String modulus = userCertDAO.getModulus();
			String exponent = userCertDAO.getPublicExponent();

			KeyFactory kf = KeyFactory.getInstance("RSA");
			RSAPublicKeySpec key2Spec = new RSAPublicKeySpec(new BigInteger("00" + modulus, 16), new BigInteger(exponent, 16));
			PublicKey pbKey2 = kf.generatePublic(key2Spec);
			
			// Instantiate a Cipher.
			Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
			
			// Each call makes a new 256-bit key that replaces the session key, so data encrypted
			// under the previous key cannot be decrypted here afterwards.
			byte[] aesKey = new byte[32];
			SecureRandom secureRandom = new SecureRandom();
			secureRandom.nextBytes(aesKey);
			
			// Initialize Cipher for ENCRYPT_MODE
			cipher.init(Cipher.ENCRYPT_MODE, pbKey2);

			// Encrypt the AES key.
			byte[] passwordToSend = cipher.doFinal(aesKey);
			
			Assert.assertNotNull(passwordToSend);
			// OAEP output is as long as the modulus, so this requires a 2048-bit RSA key; the hex
			// result is 512 characters.
			Assert.assertEquals(256, passwordToSend.length);
			
			String encryptedAESKeyStr = Hex.bytesToStringUppercase(passwordToSend);
			
			SessionManager.getInstance2().setSessionKey(aesKey);

			return encryptedAESKeyStr;
		}

		return null;
	}
	
	/**
	 * The first 16 decoded bytes are the IV; the rest is decrypted with the session key.
	 */
	public static String getDecryptedCardPan(String cipher) throws Exception {
		byte[] data = HexUtil.decode(cipher);
		Cipher cipher1 = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] rawKey = SessionManager.getInstance2().getSessionKey();

		byte[] iv = new byte[16];
		SecureRandom secureRandom = new SecureRandom();
		secureRandom.nextBytes(iv);

		IvParameterSpec ivSpec = new IvParameterSpec(data, 0, 16);
		SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, "AES");
		cipher1.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
		byte[] result = cipher1.doFinal(data, 16, data.length - 16);

		String plain = new String(result);

		return plain;
	}
	
	/**
	 * Example: a 16-digit number is 16 bytes, PKCS5 adds a full block, so 32 ciphertext bytes plus
	 * the IV make 48 bytes, or 96 hex characters.
	 */
	public static String getEncryptedCardPan(String cardNo) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] rawKey = SessionManager.getInstance2().getSessionKey();
		
		byte[] iv = new byte[16];
		SecureRandom secureRandom = new SecureRandom();
		secureRandom.nextBytes(iv);
		
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		SecretKeySpec secretKeySpec = new SecretKeySpec(rawKey, "AES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
		byte[] encrypted = cipher.doFinal(cardNo.getBytes()); 
		
		// IV followed by the encrypted data
		byte[] cipherData = new byte[encrypted.length + 16];
		
		copyBytes(cipherData, 0, iv, 0, 16);
		copyBytes(cipherData, 16, encrypted, 0, encrypted.length);
		
		return Hex.bytesToStringUppercase(cipherData);
	}
	
	/**
	 * accKey fills the PAN role of the PIN block. Any failure is printed and returned as null, so
	 * callers must check for null.
	 */
	public static String getEncryptedCardPin(String walletPin, String accKey)
	{
		byte[] rawKey = SessionManager.getInstance2().getSessionKey();
		
	    try {
			return encryptPinBlock(rawKey, accKey, walletPin);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	private static void fillBytes(byte[] a, int pos, byte val, int len) {
        for (int i=0;i<len;i++) a[pos + i] = val;
    }

    private static void copyBytes(byte[] a, int posa, byte[] b, int posb, int len) {
        for (int i=0;i<len;i++) a[posa + i] = b[posb +i];
    }

	
}
