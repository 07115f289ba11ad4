/*
 * Builds two kinds of alert dialog. The first is a yes/no confirmation that sends the yes click to
 * the caller's listener. The second is an add-download form whose fields, buttons and dismissal
 * report to an AddDownloadCallback. Both methods only create and return the dialog; the caller
 * must show it. The cancel listener and the default callback are single static instances shared by
 * every dialog built here.
 */
package megabyte.tdm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import vdd.tordw.R;

public final class DialogFactory {
    private static final DialogInterface.OnClickListener cancelListener = new CancelClickListener();
    private static final DefaultAddDownloadCallback defaultCallback = new DefaultAddDownloadCallback();

    public static AlertDialog createConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        String sureStr = context.getResources().getString(R.string.confirmDeleteDialogSummary);
        // The builder creates the dialog; buttons and title are then set on the dialog itself.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        setDialogTitle(dialog, context.getResources().getString(R.string.alertConfirmDialogTitle), -1);
        dialog.setMessage(sureStr);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.yesBtn), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.noBtn), cancelListener);
        return dialog;
    }

    public static AlertDialog createAddDownloadDialog(Activity parentActivity) {
        // Passes -1 so no icon is set, and null defaults so both fields start empty.
        return createAddDownloadDialog(parentActivity, -1, null, null, defaultCallback);
    }

    public static AlertDialog createAddDownloadDialog(Activity parentActivity, int dialogIconRes, String defaultName, String defaultUrl, AddDownloadCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(parentActivity).create();
        // Inflated with a null parent because the dialog becomes its parent through setView below.
        View dialogLayout = parentActivity.getLayoutInflater().inflate(R.layout.add_new_download_dialog, null);
        EditText nameEdit = (EditText) dialogLayout.findViewById(R.id.newDownloadNameEdit);
        EditText urlEdit = (EditText) dialogLayout.findViewById(R.id.newDownloadUrlEdit);
        // Null defaults are replaced with empty text before being set.
        nameEdit.setText(defaultName == null ? "" : defaultName);
        urlEdit.setText(defaultUrl == null ? "" : defaultUrl);
        setDialogTitle(dialog, parentActivity.getResources().getString(R.string.newDownloadDialogTitle), dialogIconRes);
        dialog.setView(dialogLayout);
        // The same callback goes to the dismiss listener and to both buttons' listeners.
        dialog.setOnDismissListener(new AddDownloadDismissListener(callback));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, parentActivity.getResources().getString(R.string.newDownloadDialogPositiveButton), new AddDownloadClickListener(callback, nameEdit, urlEdit, parentActivity));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, parentActivity.getResources().getString(R.string.newDownloadDialogNegativeButton), new AddDownloadCancelListener(dialog, callback));
        return dialog;
    }

    /**
     * An iconId of -1 means no icon. A null title skips both the title and the icon, so an icon is
     * never set without a title.
     */
    private static void setDialogTitle(AlertDialog dialog, String title, int iconId) {
        if (title != null) {
            dialog.setTitle(title);
            if (iconId != -1) {
                dialog.setIcon(iconId);
            }
        }
    }
}
