/*
 * Validates a server's TLS certificate chain by first running the platform's default X.509 trust
 * managers, then requiring that the leaf certificate's public key or full encoding equal one of
 * the byte arrays a provider supplies. Key pins are tried before certificate pins, and the first
 * exact match accepts the chain. If nothing matches, a CertificateException ends the handshake.
 * Client-side checks are refused outright, and accepted issuers come from the first default trust
 * manager.
 */
package com.lannodex.core.api;

import android.content.Context;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// For allowing Certificate and Key-based pinning
public final class CertificateTrustManager implements X509TrustManager {

    Context context;
    /**
     * The provider is queried on every checkServerTrusted call, so the pins are never cached here.
     */
    private CertificateTrustManagerKeyCertProvider provider;

    public CertificateTrustManager(Context context, CertificateTrustManagerKeyCertProvider provider) {

        // A null provider is refused at construction so that checkServerTrusted can call it
        // without a null test.
        if (provider == null){
            throw new IllegalArgumentException("You must specify non-null CertificateTrustManagerKeyCertProvider");
        }

        this.context = context;
        this.provider = provider;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        throw new UnsupportedOperationException("checkClientTrusted: Not supported yet.");
    }
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null) {
            throw new IllegalArgumentException("PublicKeyManager: X509Certificate array is null");
        }

        if (!(chain.length > 0)) {
            throw new IllegalArgumentException("PublicKeyManager: X509Certificate is empty");
        }

        /**
         * Always call system validation routine
         */
        try {
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            // A null KeyStore makes the factory load the platform's default trusted CAs, so a
            // chain must reach a system root before any pin is consulted.
            tmf.init((KeyStore) null);
            TrustManager[] arr = tmf.getTrustManagers();
            // Every default trust manager must accept the chain, not just one of them.
            for (TrustManager trustManager : arr) {
                ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
            }
        } catch (Exception e) {
            // Any failure, whether a system rejection or a factory error, surfaces as a
            // CertificateException wrapping the cause, so the pin checks never run on a chain the
            // platform refused.
            throw new CertificateException(e);
        }

        /**
         * Extract Public Key and Certificate byte information
         */
        byte[] key = chain[0].getPublicKey().getEncoded();
        // Only chain[0], the server's leaf, is compared: key is its encoded SubjectPublicKeyInfo
        // and cert is its full DER encoding.
        byte[] cert = chain[0].getEncoded();

        /**
         * Public key pinning
         */
        Map<String, byte[][]> keys = provider.getKeys();
        if (keys != null) {
            // Map keys are not compared with the server's host, so a match among the pins stored
            // under any entry accepts the chain.
            for (final String host : keys.keySet()) {
                final byte[][] pinsForHost = keys.get(host);
                for (final byte[] pin : pinsForHost) {
                    // Arrays.equals needs identical length and bytes, so pins must be stored as
                    // full raw encodings.
                    if (Arrays.equals(pin, key)) {
                        return;
                    }
                }
            }
        }

        /**
         * Certificate pinning
         */
        Map<String, byte[][]> certs = provider.getCerts();
        // Reached only when no key pin matched; a null map skips this stage and falls through to
        // the rejection.
        if (certs != null) {
            for (Iterator<String> it = certs.keySet().iterator();
                 it.hasNext(); ) {
                String hosts = it.next();
                final byte[][] pinsForHost = certs.get(hosts);
                for (final byte[] pin : pinsForHost) {
                    if (Arrays.equals(pin, cert)) {
                        return;
                    }
                }
            }
        }

        // Neither a pinned public key nor a pinned certificate matched.
        throw new CertificateException("Public keys didn't pass checks");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init((KeyStore) null);
            TrustManager[] arr = tmf.getTrustManagers();
            // An empty result is turned into an exception so that it is handled by the same catch
            // as factory errors.
            if (arr.length == 0) {
                throw new NoSuchAlgorithmException(
                        "no trust manager found");
            }
            return ((X509TrustManager) arr[0]).getAcceptedIssuers();
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (final KeyStoreException e) {
            e.printStackTrace();
        }

        // Reached only after a caught algorithm or keystore error, so callers get null instead of
        // an issuer array.
        return null;
    }

    /**
     * Pins map a host string to an array of raw encoded byte arrays; the trust manager reads these
     * raw maps as Map<String, byte[][]>.
     */
    public interface CertificateTrustManagerKeyCertProvider
    {
        Map getCerts();
        Map getKeys();
    }
}
