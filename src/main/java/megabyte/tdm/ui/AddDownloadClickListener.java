/*
 * Handles the confirm button of the add-download dialog. It reads the name and URL fields, then
 * either starts a torrent or a plain download, or shows a toast when the URL is empty.
 */
package megabyte.tdm.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import megabyte.tdm.downloadmanager.DownloadListModel;
import megabyte.tdm.torrentmanager.TorrentActions;

import vdd.tordw.R;

final class AddDownloadClickListener implements DialogInterface.OnClickListener {
    private final AddDownloadCallback callback;
    private final Activity activity;
    private final EditText nameEdit;
    private final EditText urlEdit;

    AddDownloadClickListener(AddDownloadCallback cb, EditText nameEdit, EditText urlEdit, Activity activity) {
        this.callback = cb;
        this.nameEdit = nameEdit;
        this.urlEdit = urlEdit;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            String dName = this.nameEdit.getText().toString();
            String dUrl = this.urlEdit.getText().toString();
            if (dUrl.length() == 0) {
                Toast.makeText(this.activity, R.string.newDownloadDialogNoUrlErrorMsg, Toast.LENGTH_SHORT).show();
            } else if (TorrentLinks.isTorrentLink(dUrl)) {
                new TorrentActions().addTorrent(dUrl);
            } else {
                DownloadListModel dModel = new DownloadListModel();
                // The name is not trimmed, so a name of a single space has length 1 and is used as
                // the download's name.
                if (dName.length() > 0) {
                    dModel.addNamedDownload(dName, dUrl);
                } else {
                    dModel.addDownload(dUrl);
                }
            }
        } finally {
            // Runs even when the URL is empty or adding throws, so the callback always learns that
            // the dialog is done.
            this.callback.onDialogFinished();
        }
    }
}
