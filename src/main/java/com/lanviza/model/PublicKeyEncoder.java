package com.lanviza.model;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts with the app's RSA public key (Base64 X.509, PEM armour allowed) and returns Base64 text.
 */
public class PublicKeyEncoder {
    public final PublicKey publicKey;

    public PublicKeyEncoder(String key) throws GeneralSecurityException {
        String body = key.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        try {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)));
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Public key is not Base64", e);
        }
    }

    public String encrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
    }
}
