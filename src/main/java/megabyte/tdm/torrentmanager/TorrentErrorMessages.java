/*
 * Turns a TorrentErrorCode, a pair of category and code, into user-facing text from the app's
 * string resources. A static two-level table from category to code to string resource id is filled
 * on the first lookup and shared by every instance. Each instance keeps only the Resources it was
 * given, which it uses to turn the chosen id into text. A category missing from the table yields
 * the plain unknown-error string. A known category with a missing code yields that string with the
 * category and code appended, so unmapped codes can still be told apart.
 */
package megabyte.tdm.torrentmanager;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

import megabyte.tdm.torrentmanager.pojo.TorrentErrorCode;

import vdd.tordw.R;

@SuppressLint("UseSparseArrays")
public final class TorrentErrorMessages
{
	/**
	 * Outer key is the error category, inner key is the code within that category, and the value
	 * is a string resource id. Because it is static, it is built once and reused by every
	 * instance.
	 */
	private final static Map<Integer, Map<Integer, Integer>> ERROR_MESSAGES = new HashMap<Integer, Map<Integer, Integer>>();
	/**
	 * Used only to resolve resource ids to text; it never reads or changes the shared table.
	 */
	private Resources resources;
	
	
	public TorrentErrorMessages(Resources resources)
	{
		this.resources = resources;
	}
	
	
	/**
	 * Resolves in two steps, category first and then code. For example, category 3 with code 13
	 * finds the permission-denied id and returns its text. Category 4 with code 13 returns the
	 * too-many-pieces text instead, because code numbers only have meaning within their category.
	 */
	public final String getErrorMessage(TorrentErrorCode errorCode)
	{
		// string resources keyed by error category, then by error code within it
		if (ERROR_MESSAGES.size() <= 0)
		{
			// Each block inserts a category map, fetches it straight back and fills it. In every
			// category that has entries, code 0 maps to the no-error message.
			ERROR_MESSAGES.put(0,new HashMap<Integer, Integer>());
			{
				Map<Integer, Integer> errors = ERROR_MESSAGES.get(0);
				
				errors.put(0,R.string.torrentErrorNoError);
			}
			
			// Category 1 gets an empty map. The category is therefore recognised, but every code
			// in it falls back to the unknown-error text with the numbers appended, e.g. " 1_0",
			// even for code 0.
			ERROR_MESSAGES.put(1,new HashMap<Integer, Integer>());
			
			ERROR_MESSAGES.put(2,new HashMap<Integer, Integer>());
			{
				Map<Integer, Integer> errors = ERROR_MESSAGES.get(2);
				
				errors.put(0,R.string.torrentErrorNoError);
			}
			
			// Only three codes are mapped here, so any other code in category 3, such as 2, gives
			// the unknown-error text followed by " 3_2".
			ERROR_MESSAGES.put(3,new HashMap<Integer, Integer>());
			{
				Map<Integer, Integer> errors = ERROR_MESSAGES.get(3);
				
				errors.put(0,R.string.torrentErrorNoError);
				errors.put(13,R.string.torrentErrorPermissionDenied);
				errors.put(28,R.string.torrentErrorGenericNoSpaceOnDevice);
			}
			
			// Codes 0 to 109 are contiguous. After that the table has gaps between blocks that
			// start at multiples of ten. Code 115, for example, has no entry and produces the
			// unknown-error text followed by " 4_115".
			ERROR_MESSAGES.put(4,new HashMap<Integer, Integer>());
			{
				Map<Integer, Integer> errors = ERROR_MESSAGES.get(4);
				
				errors.put(0,R.string.torrentErrorNoError);
				errors.put(1,R.string.torrentErrorFileCollision);
				errors.put(2,R.string.torrentErrorFailedHashCheck);
				errors.put(3,R.string.torrentErrorTorrentIsNoDict);
				errors.put(4,R.string.torrentErrorTorrentMissingInfo);
				errors.put(5,R.string.torrentErrorTorrentInfoNoDict);
				errors.put(6,R.string.torrentErrorTorrentMissingPieceLength);
				errors.put(7,R.string.torrentErrorTorrentMissingName);
				errors.put(8,R.string.torrentErrorTorrentInvalidName);
				errors.put(9,R.string.torrentErrorTorrentInvalidLength);
				errors.put(10,R.string.torrentErrorTorrentFileParseFailed);
				errors.put(11,R.string.torrentErrorTorrentMissingPieces);
				errors.put(12,R.string.torrentErrorTorrentInvalidHashes);
				errors.put(13,R.string.torrentErrorTooManyPiecesInTorrent);
				errors.put(14,R.string.torrentErrorInvalidSwarmMetadata);
				errors.put(15,R.string.torrentErrorInvalidBencoding);
				errors.put(16,R.string.torrentErrorNoFilesInTorrent);
				errors.put(17,R.string.torrentErrorInvalidEscapedString);
				errors.put(18,R.string.torrentErrorSessionIsClosing);
				errors.put(19,R.string.torrentErrorDuplicateTorrent);
				errors.put(20,R.string.torrentErrorInvalidTorrentHandle);
				errors.put(21,R.string.torrentErrorInvalidEntryType);
				errors.put(22,R.string.torrentErrorMissingInfoHashInUri);
				errors.put(23,R.string.torrentErrorFileTooShort);
				errors.put(24,R.string.torrentErrorUnsupportedUrlProtocol);
				errors.put(25,R.string.torrentErrorUrlParseError);
				errors.put(26,R.string.torrentErrorPeerSentEmptyPiece);
				errors.put(27,R.string.torrentErrorParseFailed);
				errors.put(28,R.string.torrentErrorInvalidFileTag);
				errors.put(29,R.string.torrentErrorMissingInfoHash);
				errors.put(30,R.string.torrentErrorMismatchingInfoHash);
				errors.put(31,R.string.torrentErrorInvalidHostname);
				errors.put(32,R.string.torrentErrorInvalidPort);
				errors.put(33,R.string.torrentErrorPortBlocked);
				errors.put(34,R.string.torrentErrorExpectedCloseBracketInAddress);
				errors.put(35,R.string.torrentErrorDestructingTorrent);
				errors.put(36,R.string.torrentErrorTimedOut);
				errors.put(37,R.string.torrentErrorUploadUploadConnection);
				errors.put(38,R.string.torrentErrorUninterestingUploadPeer);
				errors.put(39,R.string.torrentErrorInvalidInfoHash);
				errors.put(40,R.string.torrentErrorTorrentPaused);
				errors.put(41,R.string.torrentErrorInvalidHave);
				errors.put(42,R.string.torrentErrorInvalidBitfieldSize);
				errors.put(43,R.string.torrentErrorTooManyRequestsWhenChoked);
				errors.put(44,R.string.torrentErrorInvalidPiece);
				errors.put(45,R.string.torrentErrorNoMemory);
				errors.put(46,R.string.torrentErrorTorrentAborted);
				errors.put(47,R.string.torrentErrorSelfConnection);
				errors.put(48,R.string.torrentErrorInvalidPieceSize);
				errors.put(49,R.string.torrentErrorTimedOutNoInterest);
				errors.put(50,R.string.torrentErrorTimedOutInactivity);
				errors.put(51,R.string.torrentErrorTimedOutNoHandshake);
				errors.put(52,R.string.torrentErrorTimedOutNoRequest);
				errors.put(53,R.string.torrentErrorInvalidChoke);
				errors.put(54,R.string.torrentErrorInvalidUnchoke);
				errors.put(55,R.string.torrentErrorInvalidInterested);
				errors.put(56,R.string.torrentErrorInvalidNotInterested);
				errors.put(57,R.string.torrentErrorInvalidRequest);
				errors.put(58,R.string.torrentErrorInvalidHashList);
				errors.put(59,R.string.torrentErrorInvalidHashPiece);
				errors.put(60,R.string.torrentErrorInvalidCancel);
				errors.put(61,R.string.torrentErrorInvalidDhtPort);
				errors.put(62,R.string.torrentErrorInvalidSuggest);
				errors.put(63,R.string.torrentErrorInvalidHaveAll);
				errors.put(64,R.string.torrentErrorInvalidHaveNone);
				errors.put(65,R.string.torrentErrorInvalidReject);
				errors.put(66,R.string.torrentErrorInvalidAllowFast);
				errors.put(67,R.string.torrentErrorInvalidExtended);
				errors.put(68,R.string.torrentErrorInvalidMessage);
				errors.put(69,R.string.torrentErrorSyncHashNotFound);
				errors.put(70,R.string.torrentErrorInvalidEncryptionConstant);
				errors.put(71,R.string.torrentErrorNoPlaintextMode);
				errors.put(72,R.string.torrentErrorNoRc4Mode);
				errors.put(73,R.string.torrentErrorUnsupportedEncryptionMode);
				errors.put(74,R.string.torrentErrorUnsupportedEncryptionModeSelected);
				errors.put(75,R.string.torrentErrorInvalidPadSize);
				errors.put(76,R.string.torrentErrorInvalidEncryptHandshake);
				errors.put(77,R.string.torrentErrorNoIncomingEncrypted);
				errors.put(78,R.string.torrentErrorNoIncomingRegular);
				errors.put(79,R.string.torrentErrorDuplicatePeerId);
				errors.put(80,R.string.torrentErrorTorrentRemoved);
				errors.put(81,R.string.torrentErrorPacketTooLarge);
				errors.put(82,R.string.torrentErrorReserved);
				errors.put(83,R.string.torrentErrorHttpError);
				errors.put(84,R.string.torrentErrorMissingLocation);
				errors.put(85,R.string.torrentErrorInvalidRedirection);
				errors.put(86,R.string.torrentErrorRedirecting);
				errors.put(87,R.string.torrentErrorInvalidRange);
				errors.put(88,R.string.torrentErrorNoContentLength);
				errors.put(89,R.string.torrentErrorBannedByIpFilter);
				errors.put(90,R.string.torrentErrorTooManyConnections);
				errors.put(91,R.string.torrentErrorPeerBanned);
				errors.put(92,R.string.torrentErrorStoppingTorrent);
				errors.put(93,R.string.torrentErrorTooManyCorruptPieces);
				errors.put(94,R.string.torrentErrorTorrentNotReady);
				errors.put(95,R.string.torrentErrorPeerNotConstructed);
				errors.put(96,R.string.torrentErrorSessionClosing);
				errors.put(97,R.string.torrentErrorOptimisticDisconnect);
				errors.put(98,R.string.torrentErrorTorrentFinished);
				errors.put(99,R.string.torrentErrorNoRouter);
				errors.put(100,R.string.torrentErrorMetadataTooLarge);
				errors.put(101,R.string.torrentErrorInvalidMetadataRequest);
				errors.put(102,R.string.torrentErrorInvalidMetadataSize);
				errors.put(103,R.string.torrentErrorInvalidMetadataOffset);
				errors.put(104,R.string.torrentErrorInvalidMetadataMessage);
				errors.put(105,R.string.torrentErrorPexMessageTooLarge);
				errors.put(106,R.string.torrentErrorInvalidPexMessage);
				errors.put(107,R.string.torrentErrorInvalidLtTrackerMessage);
				errors.put(108,R.string.torrentErrorTooFrequentPex);
				errors.put(109,R.string.torrentErrorNoMetadata);
				// value ranges missing here
				errors.put(120,R.string.torrentErrorUnsupportedProtocolVersion);
				errors.put(121,R.string.torrentErrorNatpmpNotAuthorized);
				errors.put(122,R.string.torrentErrorNetworkFailure);
				errors.put(123,R.string.torrentErrorNoResources);
				errors.put(124,R.string.torrentErrorUnsupportedOpcode);
				// value ranges missing here
				errors.put(130,R.string.torrentErrorMissingFileSizes);
				errors.put(131,R.string.torrentErrorNoFilesInResumeData);
				errors.put(132,R.string.torrentErrorMissingPieces);
				errors.put(133,R.string.torrentErrorMismatchingNumberOfFiles);
				errors.put(134,R.string.torrentErrorMismatchingFilesSize);
				errors.put(135,R.string.torrentErrorMismatchingFileTimestamp);
				errors.put(136,R.string.torrentErrorNotADictionary);
				errors.put(137,R.string.torrentErrorInvalidBlocksPerPiece);
				errors.put(138,R.string.torrentErrorMissingSlots);
				errors.put(139,R.string.torrentErrorTooManySlots);
				errors.put(140,R.string.torrentErrorInvalidSlotList);
				errors.put(141,R.string.torrentErrorInvalidPieceIndex);
				errors.put(142,R.string.torrentErrorPiecesNeedReorder);
				// value ranges missing here
				errors.put(150,R.string.torrentErrorHttpParseError);
				errors.put(151,R.string.torrentErrorHttpMissingLocation);
				errors.put(152,R.string.torrentErrorHttpFailedDecompress);
				// value ranges missing here
				errors.put(160,R.string.torrentErrorNoI2pRouter);
				// value ranges missing here
				errors.put(170,R.string.torrentErrorScrapeNotAvailable);
				errors.put(171,R.string.torrentErrorInvalidTrackerResponse);
				errors.put(172,R.string.torrentErrorInvalidPeerDict);
				errors.put(173,R.string.torrentErrorTrackerFailure);
				errors.put(174,R.string.torrentErrorInvalidFilesEntry);
				errors.put(175,R.string.torrentErrorInvalidHashEntry);
				errors.put(176,R.string.torrentErrorInvalidPeersEntry);
				errors.put(177,R.string.torrentErrorInvalidTrackerResponseLength);
				errors.put(178,R.string.torrentErrorInvalidTrackerTransactionId);
				errors.put(179,R.string.torrentErrorInvalidTrackerAction);
				// value ranges missing here
				errors.put(190,R.string.torrentErrorExpectedString);
				errors.put(191,R.string.torrentErrorExpectedColon);
				errors.put(192,R.string.torrentErrorUnexpectedEof);
				errors.put(193,R.string.torrentErrorExpectedValue);
				errors.put(194,R.string.torrentErrorDepthExceeded);
				errors.put(195,R.string.torrentErrorItemLimitExceeded);
			}
			
			// Codes here are sparse, from 402 to 727. A value between the listed ones, such as
			// 717, has no entry and falls back.
			ERROR_MESSAGES.put(5,new HashMap<Integer, Integer>());
			{
				Map<Integer, Integer> errors = ERROR_MESSAGES.get(5);
				
				errors.put(0,R.string.torrentErrorNoError);
				errors.put(402,R.string.torrentErrorUpnpInvalidArgument);
				errors.put(501,R.string.torrentErrorUpnpActionFailed);
				errors.put(714,R.string.torrentErrorUpnpValueNotInArray);
				errors.put(715,R.string.torrentErrorUpnpSourceIpCannotBeWildcarded);
				errors.put(716,R.string.torrentErrorUpnpExternalPortCannotBeWildcarded);
				errors.put(718,R.string.torrentErrorUpnpPortMappingConflict);
				errors.put(724,R.string.torrentErrorUpnpInternalPortMustMatchExternal);
				errors.put(725,R.string.torrentErrorUpnpOnlyPermanentLeasesSupported);
				errors.put(726,R.string.torrentErrorUpnpRemoteHostMustBeWildcard);
				errors.put(727,R.string.torrentErrorUpnpExternalPortMustBeWildcard);
			}
			
			// Only codes 0 to 7 are mapped for this category.
			ERROR_MESSAGES.put(6,new HashMap<Integer, Integer>());
			{
				Map<Integer, Integer> errors = ERROR_MESSAGES.get(6);
				
				errors.put(0,R.string.torrentErrorNoError);
				errors.put(1,R.string.torrentErrorI2pParseFailed);
				errors.put(2,R.string.torrentErrorI2pCantReachPeer);
				errors.put(3,R.string.torrentErrorI2pError);
				errors.put(4,R.string.torrentErrorI2pInvalidKey);
				errors.put(5,R.string.torrentErrorI2pInvalidId);
				errors.put(6,R.string.torrentErrorI2pTimeout);
				errors.put(7,R.string.torrentErrorI2pKeyNotFound);
			}
			
			// The category key and two of its codes come from TorrentErrorCode constants, while
			// codes 3 and 4 are literals. A later put with an equal key replaces the earlier
			// message, so the constants must not share a value with the literal keys.
			ERROR_MESSAGES.put(TorrentErrorCode.MISC_CATEGORY,new HashMap<Integer, Integer>());
			{
				Map<Integer, Integer> errors = ERROR_MESSAGES.get(TorrentErrorCode.MISC_CATEGORY);
				
				errors.put(0,R.string.torrentErrorNoError);
				errors.put(TorrentErrorCode.MISC_CONNECTION_DOWN,R.string.torrentErrorMiscConnectionDown);
				errors.put(TorrentErrorCode.MISC_LOW_BATTERY,R.string.torrentErrorMiscLowBattery);
				errors.put(3,R.string.torrentErrorMiscDownloadSchedule);
				errors.put(4,R.string.torrentErrorMiscNoStorageAccess);
			}
		}
		
		String errorMsg;
		
		// An unknown category gives the bare unknown-error string with no numbers attached, unlike
		// an unknown code.
		if (!ERROR_MESSAGES.containsKey(errorCode.getErrorCategory()))
		{
			errorMsg = resources.getString(R.string.torrentErrorUnknownError);
		}
		else
		{
			// The category check above guarantees that the inner map exists here. A missing code
			// makes get return null, which selects the fallback branch.
			Integer messageId = ERROR_MESSAGES.get(errorCode.getErrorCategory()).get(errorCode.getErrorCode());
			if (messageId != null)
			{
				errorMsg = resources.getString(messageId);
			}
			else
			{
				// For example, category 4 with code 200 gives the unknown-error text, a space,
				// then "4_200".
				errorMsg = resources.getString(R.string.torrentErrorUnknownError) + " "+errorCode.getErrorCategory()+"_"+errorCode.getErrorCode();
			}
		}
		
		return errorMsg;
	}
}
