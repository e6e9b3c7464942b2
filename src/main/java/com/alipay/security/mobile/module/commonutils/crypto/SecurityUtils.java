/*
 * Encrypts and decrypts strings with AES-GCM under a key derived from a seed string. encrypt puts
 * a fresh random IV in front of the cipher text and Base64-encodes the whole. decrypt splits that
 * layout again and uses the same derived key.
 */
package com.alipay.security.mobile.module.commonutils.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 类描述：加解密工具，AES密钥由种子生成
 */
public final class SecurityUtils {

    private static final String SEED = "ap_mobile_security_storage_seed";
    private static final int IV_LENGTH = 12;

    public static String getSeed() {
        return SEED;
    }

    /**
     * AES/GCM with a fresh IV; returns Base64 of IV followed by the cipher text.
     */
    public static String encrypt(String seed, String text) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, seed, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        // The layout is the IV, then the cipher text with the 16-byte tag that GCM appends. For
        // the 5-byte text "hello" that is 12 + 21 = 33 bytes, or 44 Base64 characters.
        byte[] data = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
        return Base64Util.encode(data);
    }

    /**
     * Undoes encrypt; throws when the text was not made by encrypt with the same seed.
     */
    public static String decrypt(String seed, String text) throws Exception {
        byte[] data = Base64.getDecoder().decode(text);
        // A wrong seed or changed bytes fail the GCM tag check in doFinal, which throws instead of
        // returning text.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, seed, Arrays.copyOf(data, IV_LENGTH))
                .doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String seed, byte[] iv) throws Exception {
        // The key is the first 16 bytes of the seed's SHA-256 digest, so this is AES-128, and the
        // same seed always gives the same key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
