package megabyte.tdm.ui.browser.tabs;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import megabyte.tdm.search.SearchListener;

/** Page icons go to the bookmarks, fullscreen video to its controller, progress to the listener */
final class ChromeCallbacks extends WebChromeClient {

    private final BookmarksPanel bookmarks;
    private final FullscreenController fullscreen;
    private final SearchListener searchListener;

    ChromeCallbacks(BookmarksPanel bookmarks, FullscreenController fullscreen, SearchListener searchListener) {
        this.bookmarks = bookmarks;
        this.fullscreen = fullscreen;
        this.searchListener = searchListener;
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        // The icon is passed with the view's current URL.
        bookmarks.updateIcon(view.getUrl(), icon);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // The view and its callback go together so the controller can end fullscreen later.
        fullscreen.show(view, callback);
    }

    @Override
    public final void onHideCustomView() {
        fullscreen.hide();
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Progress of every tab's WebView reaches the listener, not only the current one's.
        searchListener.onProgressChanged(newProgress);
    }
}
