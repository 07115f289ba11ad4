package megabyte.tdm.fileoperation.messages;

/**
 * Texts of copy and move failures. The format getters take the path of the file concerned as
 * their one argument.
 */
public interface FileOperationMessages {

    String getMakeUniqueFileErrorMsgFormat();

    String getDestinationFileAlreadyExistsMsgFormat();

    String getCopySourceFileDoesNotExistMsgFormat();

    String getCopyTargetDirectoryNotWritableMsgFormat();

    String getCopyUnknownErrorMsg();

    String getMoveSourceFileDoesNotExistMsgFormat();

    String getMoveSourceDirectoryNotWritableMsgFormat();

    String getMoveTargetDirectoryNotWritableMsgFormat();
}
