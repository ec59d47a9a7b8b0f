/*
 * Encrypts and decrypts short strings with an RSA key pair kept in the Android Keystore under a
 * fixed alias, producing and consuming Base64 text. The singleton opens the key store and, if the
 * alias is absent, generates the pair once. encrypt and decrypt return null on any exception, and
 * encrypt also returns null for empty input, so callers must treat null as failure.
 */
package com.sysabex.dssgate.util;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class RsaCipher {
    private static String TAG = "EncryptionTAG";
    private final String tag = "EncryptionTAG";
    private static RsaCipher instance = null;

    private KeyStore keyStore;
    private String alias = "digital_gate";

    private RsaCipher(Context context) {
        loadKeyStore();
        createKeyIfMissing(context);
    }

    /**
     * The first call's context is used to build the key; later calls return the cached instance
     * and ignore their argument.
     */
    public static RsaCipher getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new RsaCipher(context);
            } catch (Exception e) {

            }
        }
        return instance;
    }

    String decrypt(String cipherText) {
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
            PrivateKey privateKey = privateKeyEntry.getPrivateKey();
            
            Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            output.init(Cipher.DECRYPT_MODE, privateKey);
            
            // The Base64 text is decoded, then the cipher stream yields plaintext bytes one at a
            // time; they are collected in a list because the output length is not known in
            // advance.
            CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(Base64.decode(cipherText, Base64.DEFAULT)), output);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }
            
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < (bytes.length); i++) {
                bytes[i] = values.get(i);
            }
            
            // Bytes are decoded as UTF-8, matching encrypt.
            return new String(bytes, 0, bytes.length, "UTF-8");
        } catch (Exception e) {
        }
        return null;
    }

    private void createKeyIfMissing(Context context) {
        try {
            if (!keyStore.containsAlias(alias)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The certificate on the generated key is valid from now until one year from now,
                // with serial number 1.
                end.add(Calendar.YEAR, 1);

                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(alias).setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();

                // Generating through the AndroidKeyStore provider stores the pair under alias
                // directly, so the returned KeyPair need not be kept.
                KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                kpGenerator.initialize(spec);
                kpGenerator.generateKeyPair();
            }
        } catch (Exception e) {
        }
    }

    String encrypt(String plainText) {
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
            // Encryption needs only the public key, read from the entry's certificate.
            PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
            if (plainText.isEmpty()) {
                return null;
            }
            
            // RSA with PKCS#1 v1.5 padding encrypts a single block, so the UTF-8 plaintext must be
            // at least 11 bytes shorter than the key modulus.
            Cipher input = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            input.init(Cipher.ENCRYPT_MODE, publicKey);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
            cipherOutputStream.write(plainText.getBytes("UTF-8"));
            // Closing the stream finishes the cipher, so the ciphertext is complete in
            // outputStream only after this call.
            cipherOutputStream.close();
            
            // Base64.DEFAULT inserts line breaks, which decrypt's DEFAULT decoding accepts.
            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
        }
        return null;
    }

    private void loadKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
        }
    }

}
