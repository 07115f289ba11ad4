package megabyte.tdm.downloadlist;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import megabyte.tdm.common.BitmapCache;

/**
 * Makes a thumbnail off the UI thread and caches it; a file with none caches the placeholder so it
 * is not tried again. The view shows it only if its row still shows the same file, which the
 * view's tag tells.
 */
final class ThumbnailLoadTask extends AsyncTask {

    private final ImageView view;
    private final BitmapCache cache;
    private final ThumbnailRequest request;
    private final Bitmap placeholder;
    private final String key;

    ThumbnailLoadTask(ImageView view, BitmapCache cache, ThumbnailRequest request, Bitmap placeholder) {
        this.view = view;
        this.cache = cache;
        this.request = request;
        this.placeholder = placeholder;
        this.key = request.getKey();
        view.setTag(this.key);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.request.load();
    }

    @Override
    protected void onPostExecute(Object result) {
        Bitmap thumbnail = result != null ? (Bitmap) result : this.placeholder;
        this.cache.put(this.key, thumbnail);

        if (this.key.equals(this.view.getTag())) {
            this.view.setImageBitmap(thumbnail);
        }
    }
}
