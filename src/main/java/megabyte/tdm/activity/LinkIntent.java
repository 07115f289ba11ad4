package megabyte.tdm.activity;

import android.content.Intent;

/** The link another app hands over in its intent's data. */
final class LinkIntent {
    private final Intent intent;

    LinkIntent(Intent intent) {
        this.intent = intent;
    }

    final boolean hasLink() {
        return intent != null && intent.getData() != null;
    }

    /**
     * Call only after hasLink() returned true; otherwise the intent or its data is null.
     */
    final String getLink() {
        return intent.getData().toString();
    }
}
