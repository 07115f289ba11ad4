package megabyte.tdm.ui;

/** The kinds of file the file manager shows with their own icon. */
public enum FileType {
    /**
     * OTHER covers unknown extensions and any MIME type that is not audio, video or image.
     */
    AUDIO, VIDEO, IMAGE, OTHER
}
