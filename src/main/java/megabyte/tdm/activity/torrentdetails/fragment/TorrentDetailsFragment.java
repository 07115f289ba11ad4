/*
 * Hosts the torrent detail pages in a swipeable pager with a title strip above it. newInstance
 * stores the torrent id in the arguments bundle, and onCreateView reads it back under the same
 * key, hands it to the pager adapter and links the title indicator to the pager.
 */
package megabyte.tdm.activity.torrentdetails.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TitlePageIndicator;

import megabyte.tdm.activity.torrentdetails.adapter.TorrentDetailsPagerAdapter;
import megabyte.tdm.torrentmanager.pojo.TorrentId;

import vdd.tordw.R;

public class TorrentDetailsFragment extends Fragment {
    public static final String TAG = TorrentDetailsFragment.class.getSimpleName();

    private PagerAdapter pagerAdapter;
    private ViewPager pager;
    private TitlePageIndicator titleIndicator;

    public static TorrentDetailsFragment newInstance(TorrentId torrentId) {
        TorrentDetailsFragment result = new TorrentDetailsFragment();

        Bundle args = new Bundle();
        // The key must match the one read in onCreateView; the download list's row listener puts
        // the id into its intent under the same string.
        args.putSerializable("TORRENT_ID_PARAM", torrentId);
        result.setArguments(args);

        return result;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.torrent_details, container, false);

        TorrentId torrentId = (TorrentId)getArguments().get("TORRENT_ID_PARAM");

        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new TorrentDetailsPagerAdapter(getChildFragmentManager(), getResources(), torrentId);
        pager = (ViewPager)result.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.populate();
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);

        titleIndicator = (TitlePageIndicator)result.findViewById(R.id.titles);

        Typeface robotoTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium.ttf");

        titleIndicator.setTypeface(robotoTypeface);
        titleIndicator.setViewPager(pager);

        return result;
    }
}
