package megabyte.tdm.fileoperation.messages;

/** Texts of copy and move failures; each format takes the path concerned. */
public interface FileOperationMessages {

    /**
     * Takes the path of the name that was to be made unique.
     */
    String getMakeUniqueFileErrorMsgFormat();

    String getDestinationFileAlreadyExistsMsgFormat();

    String getCopySourceFileDoesNotExistMsgFormat();

    String getCopyTargetDirectoryNotWritableMsgFormat();

    /**
     * No path argument; FileRepositoryImpl uses it for failed moves too.
     */
    String getCopyUnknownErrorMsg();

    String getMoveSourceFileDoesNotExistMsgFormat();

    String getMoveSourceDirectoryNotWritableMsgFormat();

    String getMoveTargetDirectoryNotWritableMsgFormat();
}
