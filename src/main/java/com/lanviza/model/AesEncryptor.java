package com.lanviza.model;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with the session's key and IV; with base64 set the result is Base64 text (no wraps).
 */
public class AesEncryptor implements Encryptor {
    public final SecretKeySpec key;
    public final IvParameterSpec iv;
    public final boolean base64;

    public AesEncryptor(byte[] key, byte[] iv, boolean base64) {
        this.key = new SecretKeySpec(key, "AES");
        this.iv = new IvParameterSpec(iv);
        this.base64 = base64;
    }

    @Override
    public byte[] encrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encrypted = cipher.doFinal(data);
        return base64 ? Base64.encode(encrypted, Base64.NO_WRAP) : encrypted;
    }
}
