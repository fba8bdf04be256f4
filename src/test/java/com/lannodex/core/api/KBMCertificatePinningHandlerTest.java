/*
 * Checks pinning in KBMCertificatePinningHandler through HttpRequestUtils against two local
 * ChatServers. One has a self-signed key the device trusts and the other does not. Pins are kept
 * per host in getKeys, for public keys, and getCerts, for encoded certificates, and both are
 * cleared after each test. A server matching any pinned entry is accepted. One showing another key
 * is refused: the GET yields null and the POST throws SSLHandshakeException caused by
 * CertificateException. A pin never makes an untrusted server acceptable. No pins means no socket
 * factory, and only the exact host string counts.
 */
package com.lannodex.core.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.lannodex.server.ChatServer;
import com.lannodex.server.SelfSignedKey;

import java.net.URL;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KBMCertificatePinningHandlerTest {
    private static SelfSignedKey trusted, untrusted;
    private static ChatServer trustedServer, untrustedServer;
    /**
     * One shared instance, so pins put here last until unpin clears them.
     */
    private final KBMCertificatePinningHandler handler = KBMCertificatePinningHandler.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    // Made in the test, where Robolectric's TLS provider serves both ends.
    @Before
    public void startServers() throws Exception {
        // The static fields make this run only on the first test; later tests reuse the same
        // servers.
        if (trusted != null) return;
        trusted = new SelfSignedKey();
        untrusted = new SelfSignedKey();
        trusted.trust();
        trustedServer = new ChatServer("stubs/chat-server.json", trusted.serverContext());
        untrustedServer = new ChatServer("stubs/chat-server.json", untrusted.serverContext());
    }

    @AfterClass
    public static void stopServers() {
        trustedServer.stop();
        untrustedServer.stop();
        // Clears the process-wide trust store properties so the device trust given by
        // trusted.trust() does not reach other test classes.
        for (String property : new String[] {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
            System.clearProperty(property);
        }
    }

    @After
    public void unpin() {
        handler.getKeys().clear();
        handler.getCerts().clear();
    }

    private String geoIp(ChatServer server) {
        // A refused connection shows here as a null result, whereas the POST in assertRefused
        // throws.
        return new HttpRequestUtils(context).makeGetRequest(server.url() + "/geo/ip", null, null);
    }

    private void assertRefused(ChatServer server) throws Exception {
        assertNull(geoIp(server));
        try {
            new HttpRequestUtils(context).postJsonToServer(server.url() + "/event/welcome/company/acme/app/app-1", "{}");
            fail("accepted");
        } catch (SSLHandshakeException e) {
            // The handshake must fail on the certificate check itself, not through some other TLS
            // error.
            assertTrue(e.getCause() instanceof CertificateException);
        }
    }

    @Test
    public void aServerWhosePinnedKeyOrCertificateItShowsIsAccepted() throws Exception {
        handler.getKeys().put("127.0.0.1", new byte[][] {trusted.certificate.getPublicKey().getEncoded()});
        assertTrue(geoIp(trustedServer).contains("\"ip\":\"127.0.0.1\""));
        unpin();
        // A certificate list is satisfied by any entry: the untrusted one comes first, yet the
        // trusted one still lets the request through.
        handler.getCerts().put("127.0.0.1", new byte[][] {untrusted.certificate.getEncoded(), trusted.certificate.getEncoded()});
        assertTrue(geoIp(trustedServer).contains("\"ip\":\"127.0.0.1\""));
    }

    @Test
    public void aServerShowingAnotherKeyIsRefused() throws Exception {
        // Pinning some other key turns away even a server the device trusts.
        handler.getKeys().put("127.0.0.1", new byte[][] {untrusted.certificate.getPublicKey().getEncoded()});
        assertRefused(trustedServer);
    }

    @Test
    public void pinningNarrowsTheSystemsTrustButNeverWidensIt() throws Exception {
        // The server shows exactly the pinned key but the device does not trust it, and it must
        // still be refused.
        handler.getKeys().put("127.0.0.1", new byte[][] {untrusted.certificate.getPublicKey().getEncoded()});
        assertRefused(untrustedServer);
    }

    @Test
    public void onlyAnExactlyPinnedHostIsPinnedAndNoPinsMeanNoFactory() throws Exception {
        // With both maps empty, createSocketFactory returns null.
        assertNull(handler.createSocketFactory(context));
        handler.getCerts().put("127.0.0.1", new byte[][] {trusted.certificate.getEncoded()});
        assertTrue(handler.isPinned(new URL(trustedServer.url())));
        // The same server reached as "localhost" is not pinned, because matching is on the literal
        // host.
        assertFalse(handler.isPinned(new URL("https://localhost:" + new URL(trustedServer.url()).getPort())));
    }
}
