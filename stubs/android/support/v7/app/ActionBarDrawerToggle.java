// Stand-in for the Android Support Library v7 drawer toggle, written for this project from its
// callers: the toolbar's home button shows a three-bar drawer icon, dimmed while the drawer is
// open, and home toggles the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private boolean open;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
    }

    /** Syncs the icon with the drawer's state. */
    public void syncState() {
        TypedArray colors = toolbar.getContext().obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        Drawable icon = new BarsIcon(colors.getColor(0, Color.GRAY), toolbar.getResources().getDisplayMetrics().density);
        colors.recycle();
        // Dims by the open flag, which only the listener callbacks set; the support library reads
        // the start drawer's state from the layout and morphs the bars into an arrow.
        icon.setAlpha(open ? 128 : 255);
        if (activity.getActionBar() != null) {
            activity.getActionBar().setHomeAsUpIndicator(icon);
        } else {
            toolbar.setNavigationIcon(icon);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    /** Handles the home item by toggling the first drawer. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home || drawerLayout.getChildCount() < 2) {
            return false;
        }
        // Takes the last child and ignores the lock mode, while the support library toggles the
        // start-gravity drawer and won't open one that is locked closed.
        View drawer = drawerLayout.getChildAt(drawerLayout.getChildCount() - 1);
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
        return true;
    }

    @Override
    public void onDrawerOpened(View drawer) {
        open = true;
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawer) {
        open = false;
        syncState();
    }

    private static final class BarsIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BarsIcon(int color, float density) {
            paint.setColor(color);
            size = (int) (24 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float unit = b.height() / 12f;
            for (int i = 0; i < 3; i++) {
                float top = b.top + unit * (3 + 2.5f * i);
                canvas.drawRect(b.left + 3 * unit, top, b.right - 3 * unit, top + unit, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
