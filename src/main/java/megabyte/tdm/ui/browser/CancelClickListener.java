package megabyte.tdm.ui.browser;

import android.view.View;

/**
 * The cancel button of a message page: hides the message.
 */
final class CancelClickListener implements View.OnClickListener {
    private final MessagePage messagePage;

    CancelClickListener(MessagePage messagePage) {
        this.messagePage = messagePage;
    }

    @Override
    public final void onClick(View view) {
        this.messagePage.hide();
    }
}
