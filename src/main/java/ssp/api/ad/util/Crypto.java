/*
 * Encodes the ad protocol's data field. encrypt encrypts UTF-8 text with AES under the given key
 * and returns single-line Base64, and encode URL-encodes that text for a form body.
 */
package ssp.api.ad.util;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ad protocol's data field: AES with the appkey's key, Base64, then URL-encoded for the form.
 */
public class Crypto {

    public static String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // NO_WRAP keeps the output free of line breaks, so it matches exactly what AdRequestTest
        // compares against the server's copy.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String encode(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }
}
