package com.lanviza.model;

import java.security.GeneralSecurityException;

/**
 * Encrypts data before it leaves the device (screenshots, log lines).
 */
public interface Encryptor {
    byte[] encrypt(byte[] data) throws GeneralSecurityException;
}
