/*
 * Starts other activities on the user's behalf: viewing a file by its MIME type, sharing the app
 * or a torrent's magnet link as plain text through a chooser, and opening the settings screen.
 * When no app can handle the request, the failure is shown as a short toast instead of an
 * exception, except in openPreferences.
 */
package megabyte.tdm.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.io.File;

import megabyte.tdm.activity.PreferencesActivity;
import megabyte.tdm.activity.PreferencesActivityOld;

import vdd.tordw.R;

public final class IntentUtils {
    public static void openFile(Context context, File file) {
        try {
            // The MIME type comes only from the file name's extension, not from the file's
            // contents.
            String extension = FileUtils.getExtension(file.getName());
            String mimeType = MimeTypes.getMimeType(extension);

            Intent startingIntent = null;

            if (mimeType != null) {
                startingIntent = new Intent(Intent.ACTION_VIEW);
                startingIntent.setDataAndType(Uri.fromFile(file), mimeType);
            }

            // A null MIME type leaves no intent, and it is reported with the same toast as having
            // no app to handle it.
            if (startingIntent != null) {
                context.startActivity(startingIntent);
            } else {
                Toast.makeText(context, IntentUtils.noAppFoundMessageId(extension), Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException e) {
            // Thrown by startActivity when no installed app handles the type. The extension is
            // read again here because the try block's local variable is out of scope.
            Toast.makeText(context, IntentUtils.noAppFoundMessageId(FileUtils.getExtension(file.getName())), Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareApp(Context context) {
        try {
            context.startActivity(Intent.createChooser(createSendIntent(context.getResources().getString(R.string.shareText), "https://play.google.com/store/apps/details?id=vdd.tordw"), context.getResources().getString(R.string.initEntryShare)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.noEmailAppMsg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareTorrent(Context context, String torrentName, String magnetLink) {
        try {
            // The subject is the localized label, a space and the torrent name; the magnet link is
            // the message body.
            String magnetLinkSubject = new StringBuilder(String.valueOf(context.getResources().getString(R.string.torrentWithColonTxt))).append(" ").append(torrentName).toString();
            context.startActivity(Intent.createChooser(createSendIntent(magnetLinkSubject, magnetLink), context.getResources().getString(R.string.initEntryShare)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.noEmailAppMsg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openPreferences(Context context) {
        // Picks the preferences screen by platform level: Honeycomb and later get
        // PreferencesActivity, older levels get the old variant. No exception is caught here.
        context.startActivity(new Intent(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? PreferencesActivity.class : PreferencesActivityOld.class));
    }

    private static int noAppFoundMessageId(String extension) {
        return FileTypeResolver.isVideo(extension) ? R.string.noVideoPlayerFoundForFileExtMsg : R.string.noAppFoundForFileExtMsg;
    }

    private static Intent createSendIntent(String subject, String text) {
        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.setType("text/plain");
        sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
        sendIntent.putExtra("android.intent.extra.TEXT", text);
        return sendIntent;
    }
}
