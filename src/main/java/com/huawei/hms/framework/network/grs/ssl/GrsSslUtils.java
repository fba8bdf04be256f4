/*
 * Supplies TLS parts for HTTPS connections: a shared hostname verifier and a socket factory.
 * createSslSocketFactory opens the trust store asset, loads it into a BksKeyStore and wraps that
 * in a TlsSocketFactory.
 */
package com.huawei.hms.framework.network.grs.ssl;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import unnamed.BksKeyStore;
import unnamed.TlsSocketFactory;

public class GrsSslUtils {
    /**
     * This is read once when the class loads, so a later change to the default verifier does not
     * reach this field.
     */
    private static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static SSLSocketFactory createSslSocketFactory(Context context) {
        try {
            // The trust store asset is looked up under a brand-specific prefix.
            InputStream in = context.getAssets().open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            BksKeyStore trustStore = new BksKeyStore(in, "");
            return new TlsSocketFactory(trustStore);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Failing to open the asset or set up TLS throws an unchecked error, so callers never
            // get a null factory.
            throw new AssertionError(e);
        }
    }
}
