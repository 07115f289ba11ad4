/*
 * Makes one thumbnail off the UI thread and caches it under the request's key, which includes the
 * file's modification time. When the load fails, the placeholder is cached under that key instead.
 * The result is shown only if the view still shows this task's placeholder, so a row that has
 * moved on keeps its newer image.
 */
package megabyte.tdm.downloadlist;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import megabyte.tdm.common.BitmapCache;

/** Makes and caches a thumbnail; the view shows it only while it still shows this task's placeholder. */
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
        // The key is taken before loading, so it names the file as it was when the task was made.
        this.key = request.getKey();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.request.load();
    }

    @Override
    protected void onPostExecute(Object result) {
        Bitmap thumbnail = result != null ? (Bitmap) result : this.placeholder;
        this.cache.put(this.key, thumbnail);

        Drawable shown = this.view.getDrawable();
        // Compares bitmaps by identity: only this task's placeholder object counts.
        if (shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() == this.placeholder) {
            this.view.setImageBitmap(thumbnail);
        }
    }
}
