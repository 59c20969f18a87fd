package com.velvetec.net;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiCrypter {

    private SecretKeySpec keySpec;

    private Cipher cipher;

    private IvParameterSpec ivSpec;

    private String key;

    private String iv;

    public byte[] encrypt(String str) throws Exception {
        if (str != null && str.length() != 0) {
            try {
                cipher.init(1, keySpec, ivSpec);
                return cipher.doFinal(str.getBytes("UTF-8"));
            } catch (Exception e) {
                throw new Exception("[encrypt] " + e.getMessage());
            }
        }
        throw new Exception("Empty string");
    }

    public byte[] decrypt(byte[] data) throws Exception {
        if (data != null && data.length != 0) {
            try {
                cipher.init(2, keySpec, ivSpec);
                return cipher.doFinal(data);
            } catch (Exception e) {
                throw new Exception("[decrypt] " + e.getMessage());
            }
        }
        throw new Exception("Empty array");
    }

    public ApiCrypter(String key, String iv) {
        this.iv = DeviceInfo.decryptSecond();
        DeviceInfo.decryptFirst();
        this.key = key;
        this.iv = iv;
        init();
    }

    private void init() {
        byte[] keyBytes;
        try {
            keyBytes = (key + "\u0000").getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e, "An error occurred while initializing the ApiCrypter. Details: {0}.", e.getMessage());
            keyBytes = null;
        }
        initCipher(keyBytes, iv.getBytes());
    }

    public static String decryptBase64(byte[] data) {
        try {
            byte[] keyBytes = {};
            IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[]{});
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, new String(new byte[]{}));
            Cipher cipher = Cipher.getInstance(new String(new byte[]{}));
            cipher.init(2, secretKeySpec, ivParameterSpec);
            return new String(cipher.doFinal(Base64.decode(data, 1)));
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(e.getMessage());
            return null;
        }
    }

    private void initCipher(byte[] keyBytes, byte[] ivBytes) {
        ivSpec = new IvParameterSpec(ivBytes);
        keySpec = new SecretKeySpec(keyBytes, "AES");
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException e) {
            Logger2.logException(e, "An error occurred while initializing the ApiCrypter. Details: {0}.", e.getMessage());
        } catch (NoSuchPaddingException e) {
            Logger2.logException(e, "An error occurred while initializing the ApiCrypter. Details: {0}.", e.getMessage());
        }
    }

    public byte[] encrypt(byte[] data) throws Exception {
        if (data != null && data.length != 0) {
            try {
                cipher.init(1, keySpec, ivSpec);
                return cipher.doFinal(data);
            } catch (Exception e) {
                throw new Exception("[encrypt] " + e.getMessage());
            }
        }
        throw new Exception("Empty string");
    }
}
