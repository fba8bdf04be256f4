package unnamed;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

/**
 * Colours from the theme: the colour the attribute gives, or the default.
 */
public class ThemeUtils {

    public static int resolveThemeColor(Context context, int attr, int defaultColor) {
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    public static int resolveColor(Context context, int attr, int defaultColor) {
        return resolveThemeColor(context, attr, defaultColor);
    }
}
