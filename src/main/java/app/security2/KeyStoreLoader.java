/*
 * Loads a private key and its certificate's public key from a KeyStore by alias, leaving
 * subclasses to turn them into a key of type T through getKey. Callers construct with a store
 * type, call loadKeyByAlias, which fills the public key fields and returns the same loader, and
 * then call getKey on it. Each listed checked keystore failure during loading is rethrown as
 * KeyLoadException.
 */
package app.security2;

import text.ErrorMessageBuilder;

import text.TextUtil;

import keystore.KeyStoreType;

import security.KeyAccessException;
import security.KeyLoadException;

import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

public abstract class KeyStoreLoader<T> {

    /**
     * Not assigned anywhere in this class.
     */
    public AlgorithmParameterSpec keySpec;

    public PrivateKey privateKey;

    public PublicKey publicKey;

    public final KeyStoreType keyStoreType;

    public KeyStoreLoader(KeyStoreType keyStoreType) {
        this.keyStoreType = keyStoreType;
    }

    public abstract T getKey() throws KeyAccessException;

    public KeyStoreLoader<T> loadKeyByAlias(String alias) throws KeyLoadException {
        try {
            KeyStore keyStore = KeyStore.getInstance(keyStoreType.getName());
            // Loads with a null parameter, so no input stream or password is supplied, and the key
            // below is also read with a null password.
            keyStore.load(null);
            final Key key = keyStore.getKey(alias, null);
            // A missing alias returns null and falls into the else branch, so it is reported as a
            // bad key type, just like a key that is not private.
            if (key instanceof PrivateKey) {
                privateKey = (PrivateKey) key;
                publicKey = keyStore.getCertificate(alias).getPublicKey();
            } else {
                throw new KeyLoadException("bad private key type");
            }
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableKeyException e) {
            throw new KeyLoadException(ErrorMessageBuilder.build(e, TextUtil.builderOf("keystore get key with alias failed, ")));
        }
        // Returns this so getKey can be chained directly after loading.
        return this;
    }
}
