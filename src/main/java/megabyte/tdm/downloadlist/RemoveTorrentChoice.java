/*
 * Holds the option index picked in the remove dialog. It starts at 0, so confirming without a pick
 * keeps the files.
 */
package megabyte.tdm.downloadlist;

/** The remove dialog's choice: 0 keeps the files, 1 deletes them (removeTorrentRadioDialogValues). */
final class RemoveTorrentChoice {
    static final int DELETE_FILES_INDEX = 1;

    private int selectedIndex;

    RemoveTorrentChoice(RemoveTorrentClickListener listener) {
    }

    final int getSelectedIndex() {
        return selectedIndex;
    }

    final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Only index 1 deletes files. Any other index keeps them.
     */
    final boolean isRemoveFiles() {
        return selectedIndex == DELETE_FILES_INDEX;
    }
}
