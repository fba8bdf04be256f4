// Stands in for AppGallery Connect's AGConnectInstance.initialize: keeps the application context the
// AGC services start from.
package unnamed;

import android.content.Context;

public class ContextInitializer {
    public static Context context;

    public static void initialize(Context context) {
        ContextInitializer.context = context.getApplicationContext();
    }
}
