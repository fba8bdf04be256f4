package com.huawei.hms.framework.network.grs.ssl;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrsSslUtilsTest {

    @Test
    public void buildsFromTheBksAssetAndFailsWithAnAssertionErrorWithoutIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(GrsSslUtils.createSslSocketFactory(app).getSupportedCipherSuites().length > 0);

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
