/*
 * Turns a Base64 string into plaintext by AES-CBC decryption. The key and IV are built from fixed
 * string constants using the platform default charset, and the decrypted bytes are turned back
 * into text with that same default charset.
 */
package com.gj.music;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesStringDecryptor {
    // Decodes URL-safe Base64 input and decrypts it with AES/CBC.
    public static String decrypt(String encoded) {
        try {
            byte[] decode = Base64.decode(encoded, 8);
            String keyText = "AES_KEY_PLACEHOLDER_32_BYTES_XXX";
            byte[] keyBytes = keyText.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            String ivText = "0000000000000000";
            byte[] ivBytes = ivText.getBytes();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
            // Mode 2 is Cipher.DECRYPT_MODE; the IV string yields the 16 bytes that CBC requires.
            cipher.init(2, secretKeySpec, ivParameterSpec);
            byte[] doFinal = cipher.doFinal(decode);
            return new String(doFinal);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
