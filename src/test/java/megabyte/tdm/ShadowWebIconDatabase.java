package megabyte.tdm;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in (Robolectric shadow, not the app's code): under Robolectric there is no WebView
 * provider, so WebIconDatabase.getInstance() would throw. This gives an icon database that
 * stores nothing. Named in robolectric.properties as shadows=.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {

    private static final WebIconDatabase INSTANCE = new WebIconDatabase() {
        @Override
        public void open(String path) {
        }

        @Override
        public void close() {
        }

        @Override
        public void removeAllIcons() {
        }

        @Override
        public void requestIconForPageUrl(String url, IconListener listener) {
        }

        @Override
        public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {
        }

        @Override
        public void retainIconForPageUrl(String url) {
        }

        @Override
        public void releaseIconForPageUrl(String url) {
        }
    };

    @Implementation
    protected static WebIconDatabase getInstance() {
        return INSTANCE;
    }
}
