/*
 * Turns a parameter map into an encoded request string. The map becomes JSON, the JSON is XORed
 * chunk by chunk against either the session id or a shared key, and the bytes are Base64-encoded.
 * The shared key is built from getKeyPart pieces through AesCbcWithIntegrity password-based key
 * derivation and decryption. It is kept in a static field and derived again on any call that finds
 * it empty. encodeParams is the main entry point; encryptWithKey and encryptBase64 can also be
 * called directly.
 */
package cn.calroto.fszx.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Map;

/**
 * @Description 加密工具类
 */

public class CryptoUtil {

    /**
     * Holds the decrypted key between calls; a null or empty value makes getKey derive it again.
     */
    private static String cachedKey;

    private static String getKey() {
        if (TextUtils.isEmpty(cachedKey)) {
            String password = getKeyPart(1);
            String salt = "";
            String cipher_text = getKeyPart(2);
            cachedKey = decryptKey(password, salt, cipher_text);
        }
        return cachedKey;
    }

    /**
     * Builds AES keys from the password and salt, parses cipher_text into its ciphertext, IV and
     * MAC parts, and decrypts it to a string. A decryption failure is only printed, so the method
     * returns an empty string instead of throwing.
     */
    private static String decryptKey(String password, String salt, String cipher_text) {
        String keyString = "";
        AesCbcWithIntegrity.SecretKeys keyObj = null;
        try {
            keyObj = AesCbcWithIntegrity.generateKeyFromPassword(password, salt);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        AesCbcWithIntegrity.CipherTextIvMac cipherText = new AesCbcWithIntegrity.CipherTextIvMac(cipher_text);
        try {
            keyString = AesCbcWithIntegrity.decryptString(cipherText, keyObj);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return keyString;
    }

    public static String encodeParams(Map params, String session_id, boolean urlEncode) {
        Object jsonObject = JsonUtils.mapToJsonObject(params);
        String json = jsonObject.toString();

        // A non-empty session_id becomes the XOR key and the urlEncode flag is honoured. Without a
        // session_id, the shared key is used and no URL encoding is applied.
        String encodeString = StringUtils.isNotEmpty(session_id) ? encryptBase64(json, session_id, urlEncode) : encryptWithKey(json);

        String noCR = encodeString.replaceAll(System.getProperty(""), "");

        return noCR.trim();
    }

    public static String encryptWithKey(String json) {
        return encryptBase64(json, getKey(), false);
    }

    /**
     * session_id must be non-empty, because its length is the loop step. Example: a 10-character
     * json with a 4-character key gives slices 0–4, 4–8 and 8–10. The last slice is shorter, so
     * xorBytes uses only the first 2 key bytes for it.
     */
    public static String encryptBase64(String json, String session_id, boolean urlEncode) {
        json = urlEncode ? urlEncode(json) : json;
        int jsonLength = json.length();
        int idLength = session_id.length();
        String result = "";
        for (int i = 0; i < jsonLength; i = i + idLength) {
            String substring;
            if ((i + idLength) >= json.length()) {
                substring = json.substring(i, json.length());
            } else {
                substring = json.substring(i, i + idLength);
            }
            String fixedString = xorBytes(substring, session_id);
            result += fixedString;
        }
        // Base64.DEFAULT wraps long output with newlines and ends it with one; the trim in
        // encodeParams removes the trailing newline.
        return Base64.encodeToString(result.getBytes(), Base64.DEFAULT);
    }

    private static String urlEncode(String json) {
        try {
            json = URLEncoder.encode(json, "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * XORs the two byte arrays position by position over the shorter length, so the result is as
     * long as the shorter input and the rest of the longer one is dropped. The bytes are then
     * decoded back into a String with the platform charset.
     */
    public static String xorBytes(String a, String b) {
        byte[] bytesA = a.getBytes();
        byte[] bytesB = b.getBytes();
        byte[] bytesOne;
        byte[] bytesTwo;
        if (bytesA.length >= bytesB.length) {
            bytesOne = bytesA;
            bytesTwo = bytesB;
        } else {
            bytesOne = bytesB;
            bytesTwo = bytesA;
        }

        byte[] result = new byte[bytesTwo.length];
        for (int i = 0; i < bytesTwo.length; i++) {
            result[i] = (byte) (bytesTwo[i] ^ bytesOne[i]);
        }
        return new String(result);
    }

    /**
     * Returns one fixed piece of key material by number; getKey asks for parts 1 and 2.
     */
    private static String getKeyPart(int part) {
        String result = "";
        switch (part) {
            case 1:
                result = "";
                break;
            case 2:
                result = "";
                break;
            case 3:
                result = "";
                break;
            case 4:
                result = "";
                break;
            default:
                break;
        }
        return result;
    }
}
