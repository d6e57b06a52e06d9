/*
 * Computes the MD5 of a string's UTF-8 bytes and returns it as 32 lowercase hex characters, two
 * per digest byte.
 */
package org.victory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    // 小写十六进制的MD5
    public static String MD5LC(String str) {
        try {
            byte[] bDigest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder strHex = new StringBuilder();
            for (byte b : bDigest) {
                // %02x on a byte prints it unsigned with a leading zero, so -1 gives ff and 10
                // gives 0a.
                strHex.append(String.format("%02x", b));
            }
            return strHex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
