/*
 * Creates a subdirectory named by the dialog's text field inside the adapter's current directory,
 * shows a toast on an empty name or a failed mkdir, and refreshes the list on success.
 */
package megabyte.tdm.downloadlist;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import vdd.tordw.R;

final class MakeDirClickListener implements DialogInterface.OnClickListener {

    final FileListAdapter owner;
    private final EditText nameField;

    MakeDirClickListener(FileListAdapter listAdapter, EditText nameField) {
        this.owner = listAdapter;
        this.nameField = nameField;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = this.nameField.getText().toString();
        if(name.length() == 0) {
            Toast.makeText(this.owner.activity, R.string.makeDirNoDirNameError, Toast.LENGTH_SHORT).show();
        } else {
            File dir = new File(this.owner.currentDir, name);
            // mkdir returns false when the name already exists, the parent is missing or creation
            // is refused, and each of these cases gets the same error toast.
            if(!dir.mkdir()) {
                Toast.makeText(this.owner.activity, R.string.makeDirUnknownError, Toast.LENGTH_SHORT).show();
            } else {
                this.owner.refresh();
            }
        }
    }
}
