package megabyte.tdm.downloadlist;

import android.widget.CompoundButton;

/** Adds or removes the row's name, kept in the checkbox tag, from the selection. */
final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final FileListAdapter owner;

    CheckChangeListener(FileListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Check and uncheck must give an equal tag, because remove matches by equals.
        Object name = button.getTag();

        if (checked) {
            this.owner.selectedFiles.add(name);
        } else {
            this.owner.selectedFiles.remove(name);
        }
    }
}
