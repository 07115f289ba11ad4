/*
 * Supplies the four torrent detail pages in a fixed order: basic info, files, peers and trackers,
 * each with a localized title. The constructor creates every fragment once and gives each one a
 * Bundle holding the torrent id. getItem returns those instances instead of creating new ones, and
 * FragmentStatePagerAdapter calls getItem when it needs a fragment for a position.
 */
package megabyte.tdm.activity.torrentdetails.adapter;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import megabyte.tdm.activity.torrentdetails.fragment.TorrentBasicInfoFragment;
import megabyte.tdm.activity.torrentdetails.fragment.TorrentFilesFragment;
import megabyte.tdm.activity.torrentdetails.fragment.TorrentPeersFragment;
import megabyte.tdm.activity.torrentdetails.fragment.TorrentTrackersFragment;
import megabyte.tdm.torrentmanager.pojo.TorrentId;

import vdd.tordw.R;

public final class TorrentDetailsPagerAdapter extends FragmentStatePagerAdapter {
    private List pages = new ArrayList();

    public TorrentDetailsPagerAdapter(FragmentManager fm,
                                      Resources resources, TorrentId torrentId) {
        super(fm);
        // A single Bundle instance is passed to all four fragments.
        Bundle params = new Bundle();
        // Uses the same key that TorrentDetailsActivity reads from its intent extras.
        params.putSerializable("TORRENT_ID_PARAM", torrentId);
        TorrentBasicInfoFragment basicInfoPage = new TorrentBasicInfoFragment();
        basicInfoPage.setArguments(params);
        pages.add(new PagerEntry(resources.getString(R.string.torrentDetailsBasicInfoTitle),
                basicInfoPage));
        TorrentFilesFragment fileListPage = new TorrentFilesFragment();
        fileListPage.setArguments(params);
        pages.add(new PagerEntry(resources.getString(R.string.torrentDetailsFilesTitle),
                fileListPage));
        TorrentPeersFragment peerListPage = new TorrentPeersFragment();
        peerListPage.setArguments(params);
        pages.add(new PagerEntry(resources.getString(R.string.torrentDetailsPeersTitle),
                peerListPage));
        TorrentTrackersFragment trackerListPage = new TorrentTrackersFragment();
        trackerListPage.setArguments(params);
        pages.add(new PagerEntry(resources.getString(R.string.torrentDetailsTrackersTitle),
                trackerListPage));
    }

    /**
     * Titles follow the insertion order of the constructor, so position 0 is basic info and
     * position 3 is trackers.
     */
    public final CharSequence getPageTitle(int i) {
        return ((PagerEntry) pages.get(i)).getTitle();
    }

    /**
     * Returns the instance created in the constructor for positions 0 to 3.
     */
    public final Fragment getItem(int i) {
        return ((PagerEntry) pages.get(i)).getFragment();
    }

    public final int getCount() {
        return pages.size();
    }

}
