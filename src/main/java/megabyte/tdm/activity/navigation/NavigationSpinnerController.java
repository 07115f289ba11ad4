/*
 * Shows a spinner of storage roots as the action bar's custom view and keeps its selection on the
 * root that holds the current directory. The constructor finds the starting index, fills the
 * adapter with root display names, and installs a SpinnerItemListener built with this controller.
 * show hands the spinner to the host and dismiss clears it. select moves the selection when a new
 * path falls under a known root. Both indexOfPath and rootNames call StorageRoots.getRootPaths, so
 * an index is valid for the adapter only while that list keeps the same order.
 */
package megabyte.tdm.activity.navigation;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import megabyte.tdm.controller.BrowserController;
import megabyte.tdm.ui.ActivityHelper;
import megabyte.tdm.ui.FileUtils;
import megabyte.tdm.ui.StorageRoots;

import vdd.tordw.R;

public final class NavigationSpinnerController implements FileBrowserView{
    private ActionBar actionBar;
    private BrowserController host;
    NavigationCallbacks callbacks;
    private Spinner spinner;
    /**
     * Adapter position of the root holding the current directory. It is -1 when no root matched at
     * construction.
     */
    int selectedIndex;

    public NavigationSpinnerController(ActionBar actionBar,
                                       BrowserController browserHost, String currentDirectory, NavigationCallbacks navigationCallbacks) {
        this.actionBar = actionBar;
        host = browserHost;
        callbacks = navigationCallbacks;
        selectedIndex = indexOfPath(currentDirectory);
        Context context = host.getContext();
        spinner = (Spinner) LayoutInflater.from(context)
                .inflate(R.layout.sd_card_navigation_list, null);
        spinner.setAdapter(new NavigationListAdapter(context,
                rootNames()));
        spinner.setOnItemSelectedListener(new SpinnerItemListener(this, (byte) 0));
        spinner.setSelection(selectedIndex);
    }

    @Override
    public final void select(String selectedPath) {
        // A path under no root gives -1 and leaves the selection as it was.
        int index = indexOfPath(selectedPath);
        if (index != -1) {
            selectedIndex = index;
            spinner.setSelection(selectedIndex);
        }
    }

    @Override
    public final void dismiss() {
        host.clearCustomView();
    }

    @Override
    public final void show() {
        ActivityHelper.prepareActionBarForCustomView(actionBar);
        // The spinner is only as wide as its content in the action bar.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
        host.setCustomView(spinner, layoutParams);
    }


    // Index of the longest storage root that contains the path, or -1.
    private static int indexOfPath(String path) {
        List roots = StorageRoots.getRootPaths();
        String normalizedPath = FileUtils.normalizePath(path);
        // Prefix matching picks the longest root. With roots "/storage/a" and "/storage/a/ext",
        // the path "/storage/a/ext/Download" matches both, and the longer second root wins.
        String match = "";
        Iterator rootsIter = roots.iterator();
        while (rootsIter.hasNext()) {
            String currentRoot = (String) rootsIter.next();
            String normalizedRoot = FileUtils.normalizePath(currentRoot);
            if (normalizedPath.startsWith(normalizedRoot)) {
                if (normalizedRoot.length() > match.length()) {
                    // The raw root is stored, not the normalized one, because indexOf below
                    // searches the raw list.
                    match = currentRoot;
                }
            }
        }
        return roots.indexOf(match);
    }

    /**
     * Builds one display name per root in getRootPaths order, so names line up with the positions
     * from indexOfPath. An empty directory name is shown as "root".
     */
    private static List rootNames() {
        List rootList = StorageRoots.getRootPaths();
        List rootNames = new ArrayList(rootList.size());
        Iterator rootIter = rootList.iterator();
        while (rootIter.hasNext()) {
            String rootName = FileUtils.getDirectoryName((String) rootIter.next());
            if (rootName.length() == 0) {
                rootName = "root";
            }
            rootNames.add(rootName);
        }
        return rootNames;
    }
}
