/*
 * Holds one bookmark's id, title, URL, icon file path and bitmap. When no bitmap is available it
 * uses a default icon, decoded once for the whole class. The constructor that takes an id loads
 * the bitmap from iconPath through a shared IconFileAccesser. The constructor that takes a bitmap
 * directly sets the id to -1, and it stays -1 until setId is called.
 */
package megabyte.tdm.bookmark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import megabyte.tdm.DownloadManagerApplication;
import megabyte.tdm.db.dao.util.IconFileAccesser;

import vdd.tordw.R;

public final class Bookmark {
    /**
     * Decoded in the static block when the class loads, so the application instance must already
     * exist. Every bookmark without its own icon shares this one Bitmap object.
     */
    private static final Bitmap defaultIcon;
    private static final IconFileAccesser iconFileAccesser;
    private Bitmap icon;
    private String iconPath;
    private long id;
    private String title;
    private String url;

    static {
        defaultIcon = BitmapFactory.decodeResource(DownloadManagerApplication.getInstance().getResources(),
                R.drawable.ic_menu_bookmark_default_page_icon);
        iconFileAccesser = new IconFileAccesser();
    }

    private Bookmark(long id, String title, String url, String iconPath, Bitmap icon) {
        this.id = -1;
        this.id = id;
        this.title = title;
        this.url = url;
        this.iconPath = iconPath;
        this.icon = icon;
    }

    public Bookmark(String title, String url, String iconPath, Bitmap icon) {
        this(-1, title, url, iconPath, iconOrDefault(icon));
    }

    public Bookmark(long id, String title, String url, String iconPath) {
        this(id, title, url, iconPath, iconOrDefault(iconFileAccesser.loadIcon(iconPath)));
    }

    private static Bitmap iconOrDefault(Bitmap icon) {
        return icon == null ? defaultIcon : icon;
    }

    /**
     * Goes through the private constructor, so the copy shares the same Bitmap object. It also
     * keeps a null icon set by setIcon instead of swapping in the default.
     */
    public final Bookmark copy() {
        return new Bookmark(this.id, this.title, this.url, this.iconPath, this.icon);
    }

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Bitmap getIcon() {
        return this.icon;
    }

    public final void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public final String getIconPath() {
        return this.iconPath;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }
}
