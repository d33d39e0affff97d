/*
 * Signs text with an RSA private key given as Base64-encoded PKCS#8 bytes and returns the
 * signature as Base64. The key is decoded, turned into a PrivateKey by KeyFactory, and used to
 * sign the UTF-8 bytes of the content.
 */
package com.hn.client.recharge.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {


    public static String sign(String content, String privateKey) {
        String charset = "UTF-8";
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);


            Signature signature = Signature
                    .getInstance("");

            signature.initSign(priKey);
            signature.update(content.getBytes(charset));

            byte[] signed = signature.sign();

            return Base64.encode(signed);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
