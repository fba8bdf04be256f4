/*
 * Stand-in for a chat server's TLS key: a self-signed key and certificate for 127.0.0.1, made with the
 * JDK's keytool, that the device trusts (the JVM's trust store). pin() is the start's pin step: an HTTPS
 * copy of the chat server with such a key, the app's server URL pointed at it, and its key, its
 * certificate or another key pinned for its host, as the app would.
 */
package com.lannodex.server;

import com.lannodex.core.api.KBMCertificatePinningHandler;
import com.lannodex.core.api.account.user.LannoDexUserPreference;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.robolectric.RuntimeEnvironment;

public class SelfSignedKey {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static ChatServer pinnedServer;
    private static SelfSignedKey pinnedKey;
    public final X509Certificate certificate;
    private final KeyStore keyStore;
    private final File file;

    public SelfSignedKey() throws Exception {
        file = File.createTempFile("chat-tls", ".p12");
        file.delete();
        file.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "chat",
                "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(PASSWORD))
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(file)) {
            keyStore.load(in, PASSWORD);
        }
        certificate = (X509Certificate) keyStore.getCertificate("chat");
    }

    public SSLContext serverContext() throws Exception {
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    public void trust() {
        // Points the JVM's default trust store at this one file, so trust managers built from the
        // defaults after this accept this self-signed certificate and no public certificate
        // authority, whereas a device trusts its system's authorities.
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public static void pin(String what) throws Exception {
        if (pinnedServer == null) {
            pinnedKey = new SelfSignedKey();
            pinnedKey.trust();
            pinnedServer = new ChatServer("stubs/chat-server.json", pinnedKey.serverContext());
        }
        KBMCertificatePinningHandler handler = KBMCertificatePinningHandler.getInstance();
        handler.getKeys().clear();
        handler.getCerts().clear();
        byte[] pin = what.equals("cert") ? pinnedKey.certificate.getEncoded() : what.equals("key")
                ? pinnedKey.certificate.getPublicKey().getEncoded() : new SelfSignedKey().certificate.getPublicKey().getEncoded();
        Map<String, byte[][]> pins = what.equals("cert") ? handler.getCerts() : handler.getKeys();
        pins.put("127.0.0.1", new byte[][] {pin});
        LannoDexUserPreference.getInstance(RuntimeEnvironment.getApplication()).setUrl(pinnedServer.url());
        System.out.println("pinned: " + (what.equals("cert") || what.equals("key") ? "the server's " + what : "another key") + " for " + pinnedServer.url());
    }
}
