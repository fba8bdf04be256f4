package unnamed;

import com.zalritec.app.R;

public class ThemeStyles {
    public static final int appTheme = R.style.AppTheme;
    public static final int bootTheme = R.style.BootTheme;
}
