/*
 * Sets the dark or light main style from the stored theme setting; call it before the activity
 * creates its views.
 */
package megabyte.tdm.ui;

import android.app.Activity;

import megabyte.tdm.settings.AppSettings;
import megabyte.tdm.settings.Theme;

import vdd.tordw.R;

public final class ThemeUtils {
    public static void applyTheme(Activity activity) {
        activity.setTheme(AppSettings.getTheme() == Theme.DARK ? R.style.MainThemeDark : R.style.MainThemeLight);
    }
}
