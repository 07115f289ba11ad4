package megabyte.tdm.ui;

import android.net.Uri;

/** The name a link carries in itself, such as a magnet link's display name ("dn"). */
public final class LinkNames {
    /**
     * An empty "dn" counts as no name.
     */
    public static boolean hasName(String url) {
        String name = getName(url);
        return name != null && name.length() > 0;
    }

    /** The decoded "dn" query parameter, or null. */
    public static String getName(String url) {
        int query = url.indexOf('?');
        if (query >= 0) {
            // Only the first "dn=" counts. '+' becomes a space before percent-decoding, so
            // "dn=a+b%2B" gives "a b+".
            for (String param : url.substring(query + 1).split("&")) {
                if (param.startsWith("dn=")) {
                    return Uri.decode(param.substring(3).replace('+', ' '));
                }
            }
        }
        return null;
    }
}
