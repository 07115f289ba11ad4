package megabyte.tdm.downloadlist;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;

final class VideoThumbnailRequest implements ThumbnailRequest {

    private final File file;

    VideoThumbnailRequest(File file) {
        this.file = file;
    }

    @Override
    public String getKey() {
        return this.file.getAbsolutePath() + ":" + this.file.lastModified();
    }

    @Override
    public Bitmap load() {
        return ThumbnailUtils.createVideoThumbnail(this.file.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
    }
}
