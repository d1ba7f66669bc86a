/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using one static key
 * shared by every call and set through setKey, a constant IV, and URL-safe Base64 for the
 * ciphertext text form.
 */
package com.gj.music;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher {
    public static String key;

    public static byte[] encrypt(String str) {
        Cipher instance;
        try {
            instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            instance.getBlockSize();
            byte[] bytes = str.getBytes();
            // Mode 1 is Cipher.ENCRYPT_MODE; setKey must run first, and the key's bytes must be
            // 16, 24 or 32 long, otherwise init throws and the catch returns null.
            instance.init(1, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec("0000000000000000".getBytes()));
            return instance.doFinal(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String str) {
        try {
            // Flag 8 is URL_SAFE, matching the alphabet encryptToBase64 writes; bad Base64, a
            // wrong key or bad padding all end in the catch and give null.
            byte[] decode = Base64.decode(str, 8);
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            instance.init(2, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec("0000000000000000".getBytes()));
            return new String(instance.doFinal(decode));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptToBase64(String str) {
        // Flags 10 are URL_SAFE plus NO_WRAP, so the text has no line breaks and decrypt can read
        // it back.
        return Base64.encodeToString(encrypt(str), 10);
    }

    public static void setKey(String key) {
        AesCipher.key = key;
    }

}
