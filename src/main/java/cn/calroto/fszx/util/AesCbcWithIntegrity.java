/*
 * Derives a pair of keys from a password and a Base64 salt, and parses strings of the form
 * iv:mac:ciphertext into decoded byte parts. generateKeyFromPassword stretches the password with
 * PBKDF2 and splits the output into an AES key and an HMAC-SHA256 key, held together in
 * SecretKeys. CipherTextIvMac checks the three-part shape and the Base64 of each part when it is
 * constructed. Both paths share decodeBase64, so an empty or malformed salt and an empty or
 * malformed part are rejected by the same checks.
 */
package cn.calroto.fszx.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Only the part of AES-CBC + HMAC (java-aes-crypto API) that CryptoUtil calls: key derivation and
 * the "iv:mac:ciphertext" form. It decrypts nothing: decryptString refuses every input.
 */
public class AesCbcWithIntegrity {

    /**
     * Changing this round count, or either key length below, derives different keys from the same
     * password and salt.
     */
    private static final int PBE_ITERATION_COUNT = 10000;
    private static final int AES_KEY_LENGTH_BITS = 128;
    private static final int HMAC_KEY_LENGTH_BITS = 256;

    public static SecretKeys generateKeyFromPassword(String password, String salt) throws GeneralSecurityException {
        if (password == null || password.isEmpty()) {
            throw new GeneralSecurityException("empty password");
        }
        byte[] saltBytes = decodeBase64(salt);
        // Requests 128 + 256 = 384 bits, that is 48 bytes, so a single derivation yields both
        // keys.
        KeySpec keySpec = new PBEKeySpec(password.toCharArray(), saltBytes,
                PBE_ITERATION_COUNT, AES_KEY_LENGTH_BITS + HMAC_KEY_LENGTH_BITS);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
        // Bytes 0 to 15 become the AES key and bytes 16 to 47 the HMAC key; this split order must
        // stay fixed for the same password and salt to give the same keys.
        byte[] confidentialityKeyBytes = Arrays.copyOfRange(keyBytes, 0, AES_KEY_LENGTH_BITS / 8);
        byte[] integrityKeyBytes = Arrays.copyOfRange(keyBytes, AES_KEY_LENGTH_BITS / 8,
                AES_KEY_LENGTH_BITS / 8 + HMAC_KEY_LENGTH_BITS / 8);
        return new SecretKeys(new SecretKeySpec(confidentialityKeyBytes, "AES"),
                new SecretKeySpec(integrityKeyBytes, "HmacSHA256"));
    }

    /**
     * Not available here: every call is refused.
     */
    public static String decryptString(CipherTextIvMac civ, SecretKeys secretKeys)
            throws UnsupportedEncodingException, GeneralSecurityException {
        if (civ == null || secretKeys == null) {
            throw new GeneralSecurityException("missing cipher text or keys");
        }
        throw new GeneralSecurityException("decryption not available");
    }

    private static byte[] decodeBase64(String part) throws GeneralSecurityException {
        // Null and empty parts are refused before decoding, and Base64's IllegalArgumentException
        // is rewrapped so callers handle a single checked exception type.
        if (part == null || part.isEmpty()) {
            throw new GeneralSecurityException("empty base64 part");
        }
        try {
            return Base64.decode(part, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("bad base64 part", e);
        }
    }

    public static class SecretKeys {
        private final SecretKey confidentialityKey;
        private final SecretKey integrityKey;

        public SecretKeys(SecretKey confidentialityKey, SecretKey integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }
    }

    /**
     * Holds the three Base64 parts of "iv:mac:ciphertext"; anything else is refused.
     */
    public static class CipherTextIvMac {
        private final byte[] iv;
        private final byte[] mac;
        private final byte[] cipherText;

        public CipherTextIvMac(String base64IvAndCiphertext) {
            // A null string counts as zero parts. String.split drops trailing empty pieces, so
            // "a:b:" yields two parts and is refused, while the empty middle of "a::c" passes this
            // count and then fails in decodeBase64.
            String[] civArray = base64IvAndCiphertext == null ? new String[0] : base64IvAndCiphertext.split(":");
            if (civArray.length != 3) {
                throw new IllegalArgumentException("Cannot parse iv:mac:ciphertext");
            }
            try {
                iv = decodeBase64(civArray[0]);
                mac = decodeBase64(civArray[1]);
                cipherText = decodeBase64(civArray[2]);
            } catch (GeneralSecurityException e) {
                // Bad input of either kind leaves this constructor as an IllegalArgumentException.
                throw new IllegalArgumentException("Cannot parse iv:mac:ciphertext", e);
            }
        }
    }
}
