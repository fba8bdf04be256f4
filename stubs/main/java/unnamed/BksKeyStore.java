// Stands in for Huawei's secure-SSL trust manager: trusts the certificates of a BKS trust store
// (BouncyCastle reads BKS on the JVM).
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Loads a BKS store via BouncyCastle, adding the provider if absent, and keeps default trust
 * managers built from it.
 */
public class BksKeyStore {
    final TrustManager[] trustManagers;

    public BksKeyStore(InputStream in, String password) throws IOException, NoSuchAlgorithmException {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS", "BC");
            keyStore.load(in, password.toCharArray());
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            trustManagers = factory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
