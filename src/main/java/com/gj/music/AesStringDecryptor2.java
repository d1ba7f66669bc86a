/*
 * Decodes a URL-safe Base64 string and decrypts it with AES/CBC/PKCS5Padding, using the bytes of
 * the static key string and a fixed IV built from a sixteen-character string. Any failure, whether
 * bad Base64, a wrong key length or bad padding, is printed and yields null.
 */
package com.gj.music;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 解码
 */
public abstract class   AesStringDecryptor2 {
    public static String secretKey  = "PLACEHOLDER_AES_KEY_0123456789AB";
    public static String decrypt(String str) {
        try {
            byte[] buffer = Base64.decode(str,Base64.URL_SAFE);

            SecretKeySpec key = new SecretKeySpec(AesStringDecryptor2.secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec("0000000000000000".getBytes()));
            byte[] result = cipher.doFinal(buffer);
            // The plaintext bytes become text with the platform default charset.
            return new String(result);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
