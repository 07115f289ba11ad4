/*
 * Makes a video thumbnail at micro size with ThumbnailUtils. A null result, when no frame can be
 * read, is replaced by the placeholder in ThumbnailLoadTask.
 */
package megabyte.tdm.downloadlist;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;

final class VideoThumbnailRequest extends ThumbnailRequest {

    VideoThumbnailRequest(File file) {
        super(file);
    }

    @Override
    Bitmap load() {
        return ThumbnailUtils.createVideoThumbnail(this.file.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
    }
}
