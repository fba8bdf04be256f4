/*
 * Resolves a theme colour attribute through ThemeUtils, falling back to defaultColor.
 */
package unnamed;

import android.content.Context;

public class AttributeUtils {

    public static int resolveColor(Context context, int attr, int defaultColor) {
        return ThemeUtils.resolveThemeColor(context, attr, defaultColor);
    }
}
