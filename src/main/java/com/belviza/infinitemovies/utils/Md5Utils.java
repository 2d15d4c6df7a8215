/*
 * Computes MD5 digests as lowercase hex strings of 32 characters, from UTF-8 text, from raw bytes,
 * from text with a salt appended, or from a whole file read in chunks.
 */
package com.belviza.infinitemovies.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private final static char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String md5(String string) {
        // Stays "unknown" only if UTF-8 encoding throws.
        String rsl = "unknown";
        try {
            rsl = md5Hex(string.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return rsl;
    }

    public static String md5Hex(byte[] bytes) {
        byte[] md5Bytes;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            md5Bytes = algorithm.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }

        StringBuilder hexString = new StringBuilder(md5Bytes.length * 2);
        for (int i = 0; i < md5Bytes.length; i++) {
            // Integer.toHexString drops a leading zero, e.g. byte 0x0A gives "a", so a "0" is
            // added first to give "0a".
            if (((int) md5Bytes[i] & 0xff) < 0x10) {
                hexString.append("0");
            }

            hexString.append(Integer.toHexString(0xFF & md5Bytes[i]));
        }
        return hexString.toString();
    }

    /**
     * Appends the fixed salt literal and hashes with md5, so md5Salted(s) equals md5(s + salt).
     */
    public static String md5Salted(String source) {
        String salt = "YOUR_MD5_SALT";
        return md5Concat(source, salt);
    }

    public static String md5Concat(String source, String salt) {
        return md5(source + salt);
    }

    public static String md5OfFile(String args) {
        String value = null;
        InputStream is = null;
        byte buffer[];
        try {
            is = new FileInputStream(args);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            buffer = new byte[1024];
            int read = 0;
            // Stops once read returns -1 at end of file; each chunk of up to 1024 bytes goes into
            // the digest.
            while ((read = is.read(buffer)) > 0) {
                md5.update(buffer, 0, read);
            }
            is.close();
            final byte[] bytes = md5.digest();
            final StringBuilder hexString = new StringBuilder(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                // Writes the high nibble, then the low nibble, e.g. byte 0xA7 gives 'a' then '7';
                // masking before the shift keeps a negative byte from sign-extending.
                hexString.append(HEX_CHARS[(bytes[i] & 0xf0) >>> 4]);
                hexString.append(HEX_CHARS[bytes[i] & 0x0f]);
            }
            value = hexString.toString();

        } catch (Exception e) {
            System.out.println("error");
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }

            return null;
        }
        return value;
    }

}
