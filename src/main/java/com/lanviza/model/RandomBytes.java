package com.lanviza.model;

import java.security.SecureRandom;

public class RandomBytes {
    public final SecureRandom random = new SecureRandom();

    public byte[] generate(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }
}
