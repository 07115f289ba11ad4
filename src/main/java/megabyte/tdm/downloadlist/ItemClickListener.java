package megabyte.tdm.downloadlist;

import android.view.View;

import java.io.File;

import megabyte.tdm.ui.IntentUtils;

/** A tapped directory opens through the selection callback; a tapped file opens in another app. */
final class ItemClickListener implements View.OnClickListener {

    final FileListAdapter owner;

    ItemClickListener(FileListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View row) {
        // The row's tag is its ViewHolder, and that holder's checkbox tag holds the file name.
        String name = (String) ((ViewHolder) row.getTag()).markCheckBox.getTag();
        File file = this.owner.resolveFile(name);

        // Directories are opened by the selection callback, not here.
        if (file.isDirectory()) {
            this.owner.selectionCallback.onDirectorySelected(file.getAbsolutePath());
        } else {
            IntentUtils.openFile(this.owner.activity, file);
        }
    }
}
