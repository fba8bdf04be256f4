// Stands in for MainApplication while the chat SDK doesn't compile (MainApplication waits in the pom's
// exclude list): the same React Native host and packages, without the messenger and font set-up.
// robolectric.properties names it; once MainApplication joins, the manifest names that and this file goes.
package com.zalritec.app;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHost;
import unnamed.AppModulesPackage;
import unnamed.ExtraModulesPackage;
import unnamed.HostProvider;
import unnamed.NativeHost;
import unnamed.PackageList;
import unnamed.ServiceModulesPackage;
import unnamed.SupportModulesPackage;

public class StartApplication extends Application implements HostProvider {
    private final NativeHost nativeHost = new DefaultReactNativeHost(this) {
        @Override
        protected String h() {
            return "index";
        }

        @Override
        protected List<?> k() {
            ArrayList<ReactPackage> packages = new PackageList(this).getPackages();
            packages.add(new AppModulesPackage());
            packages.add(new ExtraModulesPackage());
            packages.add(new SupportModulesPackage());
            packages.add(new ServiceModulesPackage());
            return packages;
        }

        @Override
        protected boolean q() {
            return false;
        }

        @Override
        protected Boolean s() {
            return true;
        }

        @Override
        protected boolean t() {
            return false;
        }
    };

    @Override
    public NativeHost getNativeHost() {
        return nativeHost;
    }

    @Override
    public AppHost getAppHost() {
        return DefaultReactHost.getDefaultReactHost(this, nativeHost);
    }
}
