package megabyte.tdm.downloadmanager.pojo.comparator;

import java.util.Comparator;

import megabyte.tdm.downloadmanager.pojo.DownloadItem;

/** Orders downloads by name, ignoring case; equal names keep the order they were added in. */
public final class DownloadComparator implements Comparator<DownloadItem> {
    @Override
    public int compare(DownloadItem a, DownloadItem b) {
        int byName = a.getName().compareToIgnoreCase(b.getName());
        // Ties fall back to id, so two different downloads never compare equal.
        return byName != 0 ? byName : Long.compare(a.getId(), b.getId());
    }
}
