package com.lanviza.model;

/**
 * Used when the public key is invalid: data passes unchanged.
 */
public class NullEncryptor implements Encryptor {
    @Override
    public byte[] encrypt(byte[] data) {
        return data;
    }
}
