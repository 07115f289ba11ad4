/*
 * Shows details of a single torrent whose TorrentId arrives in the launching intent's extras.
 * onCreate sets up the theme and toolbar and finishes at once when no id is present. Otherwise it
 * hosts TorrentDetailsFragment in the content container and starts a ScreenTracker, which is then
 * driven by onResume, onPause and onDestroy. The options menu adds a share action built from the
 * torrent's name and share data, both queried from TorrentManagerJni.
 */
package megabyte.tdm.activity.torrentdetails;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import megabyte.tdm.activity.torrentdetails.fragment.TorrentDetailsFragment;
import megabyte.tdm.torrentmanager.TorrentActions;
import megabyte.tdm.torrentmanager.TorrentManagerJni;
import megabyte.tdm.torrentmanager.pojo.TorrentId;
import megabyte.tdm.ads.ScreenLifecycle;
import megabyte.tdm.ads.ScreenTracker;
import megabyte.tdm.ui.ActivityHelper;
import megabyte.tdm.ui.IntentUtils;
import megabyte.tdm.ui.ThemeUtils;

import vdd.tordw.R;

public class TorrentDetailsActivity extends AppCompatActivity {
    private static final String TAG = TorrentDetailsActivity.class.getSimpleName();
    private TorrentId torrentId;
    private TorrentActions torrentStore = new TorrentActions();
    private ScreenLifecycle screenTracker;


    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // use it.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.torrent_details_main_content_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActivityHelper.initActionBar(this.getSupportActionBar());
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing key give null. A value of another type under the key makes
        // the cast throw.
        torrentId = extras == null ? null : (TorrentId) extras.get("TORRENT_ID_PARAM");
        if (torrentId == null) {
            // Calling finish inside onCreate sends the activity straight to onDestroy without
            // onResume or onPause, so those methods never see a null tracker.
            this.finish();
            return;
        } else {
            // After a configuration change the fragment manager restores the earlier instance, so
            // the fragment is added only when there is none.
            if (getSupportFragmentManager().findFragmentByTag(TorrentDetailsFragment.TAG) == null) {
                TorrentDetailsFragment torrentDetaisFragment = TorrentDetailsFragment.newInstance(torrentId);
                getSupportFragmentManager().beginTransaction().add(R.id.contentContainer,
                        torrentDetaisFragment, TorrentDetailsFragment.TAG).commit();
            }
            // The tracker is bound to the details root view under the label "TorrentDetails".
            screenTracker = new ScreenTracker(this, findViewById(R.id.torrentDetailsRoot),
                    "TorrentDetails");
            screenTracker.start();
            return;
        }
    }

    public void onResume() {
        super.onResume();
        screenTracker.resume();
    }

    public void onPause() {
        super.onPause();
        screenTracker.pause();
    }

    public void onDestroy() {
        super.onDestroy();
        // Not created when the activity finished early without a torrent id
        if (screenTracker != null) {
            screenTracker.destroy();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The string resource id doubles as the menu item id, and the switch below matches on it.
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.string.torrentShareTxt, Menu.NONE, R.string.torrentShareTxt)
                .setIcon(R.drawable.ic_menu_share),
                MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    /**
     * Home acts like the back button, and the share item sends the torrent out. Any other item
     * goes to the superclass, whose result is returned.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean selectionHandles = true;
        int menuItemId = menuItem.getItemId();
        switch (menuItemId) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.string.torrentShareTxt:
                // TorrentManagerJni is queried twice with the same id, once for the display name
                // and once for the data to share.
                IntentUtils.shareTorrent(this,
                        TorrentManagerJni.getInstance().getTorrentInfo(torrentId).getName(),
                        TorrentManagerJni.getInstance().getShareData(torrentId));
                break;
            default:
                selectionHandles = super.onOptionsItemSelected(menuItem);
        }
        return selectionHandles;
    }

}
