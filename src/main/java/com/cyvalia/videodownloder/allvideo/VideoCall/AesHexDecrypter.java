/*
 * Turns a hex string into bytes and AES-decrypts them with the fixed key below, returning the
 * plaintext as a String. decrypt runs the steps in order: hexToBytes, then decryptBytes, then the
 * byte-to-String conversion in the platform default charset.
 */
package com.cyvalia.videodownloder.allvideo.VideoCall;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesHexDecrypter {

    private static final byte[] AES_KEY = {
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };

    public static String decrypt(String encryptedHex) {
        byte[] encryptedBytes = hexToBytes(encryptedHex);
        byte[] decryptedBytes = decryptBytes(encryptedBytes);
        return new String(decryptedBytes);
    }

    private static byte[] decryptBytes(byte[] encryptedBytes) {
        SecretKeySpec secretKey = new SecretKeySpec(AES_KEY, "AES");
        Cipher cipher = null;
        try {
            // The bare "AES" name leaves the cipher mode and padding to the provider's default.
            cipher = Cipher.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        // Stays zero-length if doFinal throws, so a padding or block-size failure gives decrypt no
        // bytes to convert.
        byte[] decryptedBytes = new byte[0];
        try {
            decryptedBytes = cipher.doFinal(encryptedBytes);
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return decryptedBytes;
    }

    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        // Two hex digits make one byte; an odd length drops the last digit because len / 2 rounds
        // down.
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each pair is parsed base 16 and narrowed to a signed byte, so "ff" gives 255 and
            // then -1; a non-hex pair throws NumberFormatException.
            bytes[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bytes;
    }


}
