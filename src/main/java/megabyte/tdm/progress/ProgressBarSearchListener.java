package megabyte.tdm.progress;

import android.view.View;
import android.widget.ProgressBar;

import megabyte.tdm.search.SearchListener;

/** Shows a page's load progress in the toolbar's progress bar, hidden once the page has loaded */
public final class ProgressBarSearchListener implements SearchListener {

    private final ProgressBar progressBar;

    public ProgressBarSearchListener(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(int progress) {
        progressBar.setProgress(progress);
        // 100 or more hides the bar; any lower value shows it again for the next load.
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }
}
