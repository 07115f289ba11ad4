/*
 * Implements FileOperationMessages by returning localized strings from the app's resources, looked
 * up through the Context given to the constructor. Nothing is cached: every getter resolves its
 * resource again on each call, so the text follows the context's current configuration.
 */
package megabyte.tdm.messages;

import android.content.Context;

import megabyte.tdm.fileoperation.messages.FileOperationMessages;

import vdd.tordw.R;

public final class CopyErrorMessages implements FileOperationMessages {
    /**
     * Kept for the object's whole lifetime, so passing an activity keeps that activity reachable
     * for as long as this object is referenced.
     */
    private Context context;

    public CopyErrorMessages(Context activityContext) {
        this.context = activityContext;
    }

    @Override
    public final String getMakeUniqueFileErrorMsgFormat() {
        // Returned exactly as stored in resources; no arguments are formatted into it here.
        return context.getResources().getString(R.string.makeUniqueFileErrorMsgFormat);
    }

    @Override
    public final String getDestinationFileAlreadyExistsMsgFormat() {
        return context.getResources().getString(R.string.destinationFileAlreadyExistsMsgFormat);
    }

    @Override
    public final String getCopySourceFileDoesNotExistMsgFormat() {
        return context.getResources().getString(R.string.copySourceFileDoesNotExistMsgFormat);
    }

    @Override
    public final String getCopyTargetDirectoryNotWritableMsgFormat() {
        return context.getResources().getString(R.string.copyTargetDirectoryNotWritableMsgFormat);
    }

    @Override
    public final String getCopyUnknownErrorMsg() {
        return context.getResources().getString(R.string.copyUnknownErrorMsg);
    }

    @Override
    public final String getMoveSourceFileDoesNotExistMsgFormat() {
        return context.getResources().getString(R.string.moveSourceFileDoesNotExistMsgFormat);
    }

    @Override
    public final String getMoveSourceDirectoryNotWritableMsgFormat() {
        return context.getResources().getString(R.string.moveSourceDirectoryNotWritableMsgFormat);
    }

    @Override
    public final String getMoveTargetDirectoryNotWritableMsgFormat() {
        return context.getResources().getString(R.string.moveTargetDirectoryNotWritableMsgFormat);
    }
}
