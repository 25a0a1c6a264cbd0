/*
 * Decrypts hex text: decrypt runs hexToBytes, then aesDecrypt with the fixed 16-byte AES-128 key
 * in aesKey, and turns the result into a String using the platform default charset.
 */
package com.cyvalia.videodownloder.allvideo.Reals;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesHexDecryptor {

    private static final byte[] aesKey = {
            'P',
            'L',
            'A',
            'C',
            'E',
            'H',
            'O',
            'L',
            'D',
            'E',
            'R',
            '_',
            'K',
            'E',
            'Y',
            '1'
    };

    public static String decrypt(String hex) {
        byte[] dataBytes = hexToBytes(hex);
        byte[] decryptedBytes = aesDecrypt(dataBytes);

        return new String(decryptedBytes);
    }

    /**
     * Uses the provider's default mode and padding for "AES". On bad padding, or a length that is
     * not a whole number of blocks, the error is only printed and an empty array is returned, so
     * decrypt gives an empty string.
     */
    private static byte[] aesDecrypt(byte[] data) {
        SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
        Cipher cipher = null;

        try {
            cipher = Cipher.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        byte[] decrypt = new byte[0];
        try {
            decrypt = cipher.doFinal(data);
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return decrypt;
    }


    /**
     * Reads two hex digits per byte and ignores a trailing odd digit. For example "4aff" gives
     * {0x4a, (byte) 0xff}, since byteValue wraps 255 to -1. A non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }
}
