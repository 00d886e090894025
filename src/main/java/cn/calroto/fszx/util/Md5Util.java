/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null if the MD5 algorithm
 * is unavailable. The string must be non-null, and its bytes come from the platform default
 * charset.
 */
package cn.calroto.fszx.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String string) {
        byte[] hash = string.getBytes();
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String s = null;
        try {
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(hash);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            char str[] = new char[16 * 2];
            int k = 0;

            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                // byte0 is sign-extended to int, so masking with 0xf after the shift keeps only
                // the high nibble. For example, byte 0xAB yields 'a' and then 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }

}
