/*
 * Checks that the socket factory from GrsSslUtils.createSslSocketFactory does not pick up trust
 * given to the device. A local ChatServer whose self-signed key is made trusted through trust()
 * still fails the handshake. A context whose assets come from the system resources makes the
 * factory call fail with an AssertionError caused by FileNotFoundException.
 */
package com.huawei.hms.framework.network.grs.ssl;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.lannodex.server.ChatServer;
import com.lannodex.server.SelfSignedKey;

import java.io.FileNotFoundException;
import java.net.URL;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrsSslUtilsTest {

    @Test
    public void trustsOnlyTheBksAssetNotTheDeviceAndFailsWithAnAssertionErrorWithoutIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SelfSignedKey deviceTrusted = new SelfSignedKey();
        // The finally clears the three javax.net.ssl trust store properties so this process-wide
        // trust does not reach other tests.
        deviceTrusted.trust();
        ChatServer server = new ChatServer("stubs/chat-server.json", deviceTrusted.serverContext());
        try (SSLSocket socket = (SSLSocket) GrsSslUtils.createSslSocketFactory(app).createSocket("127.0.0.1", new URL(server.url()).getPort())) {
            // A refused handshake is the passing case: the device trusts this key but the factory
            // must not.
            assertThrows(SSLHandshakeException.class, socket::startHandshake);
        } finally {
            server.stop();
            for (String property : new String[] {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
                System.clearProperty(property);
            }
        }

        // Framework assets lack the app's own files, so the keystore asset cannot be opened.
        ContextWrapper withoutAsset = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        AssertionError error = assertThrows(AssertionError.class, () -> GrsSslUtils.createSslSocketFactory(withoutAsset));
        assertTrue(error.getCause() instanceof FileNotFoundException);
    }
}
