/*
 * Holds in-memory public key and certificate pin maps keyed by host, and turns them into a TLS
 * socket factory whose trust decisions go through CertificateTrustManager with this object as its
 * provider. A shared instance comes from getInstance, though the public constructor also allows
 * separate ones. Because the maps are returned by reference, later edits to them are seen by
 * factories already created.
 */
package com.lannodex.core.api;

import android.content.Context;

import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class KBMCertificatePinningHandler implements CertificateTrustManager.CertificateTrustManagerKeyCertProvider{
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static KBMCertificatePinningHandler instance;

    private Map<String, byte[][]> keys;
    private Map<String, byte[][]> certs;

    public static KBMCertificatePinningHandler getInstance() {
        if (instance == null) instance = new KBMCertificatePinningHandler();
        return instance;
    }

    public KBMCertificatePinningHandler(){
        keys = new HashMap<>();
        certs = new HashMap<>();
     }

    private boolean hasPins(){
        // Pins exist if either map has at least one entry, even an entry whose array is empty.
        if ((keys == null || keys.size() == 0) && (certs == null || certs.size() == 0)){
            return false;
        }
        return true;
    }

    @Override
    public Map getCerts(){
        return this.certs;
    }

    @Override
    public Map getKeys(){
        return this.keys;
    }

    // Returns null when no keys or certificates are pinned.
    public SSLSocketFactory createSocketFactory(Context context) throws KeyManagementException, NoSuchAlgorithmException {
        // With no pins, no factory is built and callers receive null, which they must handle.
        if (!hasPins()){
            return null;
        }

        TrustManager[] customTM = new TrustManager[]{new CertificateTrustManager(context, this)};
        SSLContext ctx = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom selects
        // the default source.
        ctx.init(null, customTM, null);
        return ctx.getSocketFactory();
    }

    public boolean isPinned(URL url){

        // Only the URL's host is compared, so scheme and port are ignored and the host must equal
        // a map key exactly.
        if (keys.containsKey(url.getHost()) || certs.containsKey(url.getHost())){
            return true;
        }

        return false;
    }
}
