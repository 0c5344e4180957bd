/*
 * Turns JSON message bodies from the server into MessageImpl objects and attaches them to local
 * conversations. parseMessage handles a pushed packet and parseMessageWithOptions handles a synced
 * MessageDetail record. Each picks the direction by comparing the sender uid with the session uid,
 * calls createMessageFromJson to validate and complete the message, then calls buildMessage to add
 * it to its conversation. buildMessageList does the same for a batch of history records, counts
 * unread ones and hands the sorted list to the conversation in one call. The two parse methods log
 * and report failures through MessageDispatcher.postError and return null.
 */
package cn.jpush.im.android.message;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.ClientSession;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.conversation.MessageImpl;
import cn.jpush.im.android.database.ConversationManager;
import cn.jpush.im.android.protocol.im.message.MessagePacket;
import cn.jpush.im.android.protocol.im.receipt.ReceiptInfo;
import cn.jpush.im.android.protocol.im.sync.MessageDetail;

import com.google.gson.jpush.JsonElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageFactory {
	/**
	 * Log tags and message texts, decoded once when the class loads; index 1 is the tag passed to
	 * every Logger call in this class.
	 */
	private static final String[] STRINGS;

	static {
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		// Each entry is decoded at its own index, so STRINGS[i] corresponds to encoded[i] and the
		// indices used below keep their meaning.
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		STRINGS = decoded;
	}

	// XOR-decodes a string with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		// Each char is XORed with the key for its position, so applying the same key again
		// restores the input.
		do {
			chars[index] = (char) (keyAt(index) ^ chars[index]);
		} while (++index < chars.length);
		// intern returns the JVM's canonical instance of the decoded text.
		return new String(chars).intern();
	}

	/**
	 * Key values repeat with period five, so positions 2, 7 and 12 all use the same value.
	 */
	private static int keyAt(int index) {
		switch (index % 5) {
			case 0:
				return 95;
			case 1:
				return 50;
			case 2:
				return 110;
			case 3:
				return 50;
			default:
				return 54;
		}
	}

	/**
	 * Finds or creates the message's conversation, adds the message to it and returns the instance
	 * that conv.addMessage gives back, or null when the input or the conversation is null.
	 */
	private static Message buildMessage(MessageImpl msg) {
		if(msg == null){
			return null;
		}
		ConversationImpl conv = getConversationForMessage(msg);
		if (conv == null) {
			Logger.warn(STRINGS[1], STRINGS[0]);
			return null;
		}
        // The unread count grows only for received, non-custom messages newer than the last read
        // time; with last read 1000, create time 1500 increments it but create time 1000 does not.
        boolean needIncUnreadCount = false;
		if (msg.getDirect() == MessageDirect.receive) {
			if (ContentType.custom != msg.getContentType() 
					&& msg.getCreateTime() > conv.getLastReadTime()) {
                needIncUnreadCount = true;
			}
		}

		MessageImpl message = conv.addMessage(msg, needIncUnreadCount);
		// Target info is copied from the conversation, so the returned message reflects the
		// conversation's target.
		message.setTargetInfo(conv.getTargetInfo());
		return message;
	}

	
	/**
	 * messageIndex is passed in the unreceiptCount slot of createMessageFromJson, and the server
	 * create time serves as both the create time and the unreceipt mtime.
	 */
	public static Message parseMessage(MessagePacket messagePacket, int messageIndex) {
		if (messagePacket == null) {
			Logger.warnAlways(STRINGS[1], STRINGS[6]);
			MessageDispatcher.getInstance();
			MessageDispatcher.postError(871315, STRINGS[5], null);
			return null;
		}

		MessageDirect direction;

		// A sender uid equal to the logged-in uid gives send handling, so the message gets send
		// status and receipt fields instead of receive handling.
		if (messagePacket.getSenderUid() == ClientSession.getUid()) {
			direction = MessageDirect.send;
		} else {
			direction = MessageDirect.receive;
		}
		
		// An empty body is reported with the same log text and error code as a null packet.
		String blob = messagePacket.getMessageBody().toStringUtf8();
        if (TextUtils.isEmpty(blob)) {
            Logger.warnAlways(STRINGS[1], STRINGS[6]);
			MessageDispatcher.getInstance();
			MessageDispatcher.postError(871315, STRINGS[5], null);
            return null;
        }
		
		// Any exception thrown while parsing or attaching to the conversation is logged and
		// reported, and null is returned.
		try {
			Logger.debug(STRINGS[1], STRINGS[2] + blob);
			MessageImpl msg = createMessageFromJson(blob, direction, messagePacket.getServerCreateTime(),
					messagePacket.getServerMsgId(), messageIndex, messagePacket.getServerCreateTime(), null, true);
			Message message = buildMessage(msg);
			Logger.debug(STRINGS[1], STRINGS[3] + message);
			return message;
		} catch (Exception e) {
			Logger.error(STRINGS[1], STRINGS[4] + e.getMessage(), e);
			MessageDispatcher.getInstance();
			MessageDispatcher.postError(871315, STRINGS[5], null);
		}
		
		return null;
	}

	/**
	 * Follows the same flow as parseMessage for a synced MessageDetail, with sending options
	 * rebuilt from the record's notification fields.
	 */
	public static Message parseMessageWithOptions(MessageDetail messageDetail, int messageIndex) {
		if (messageDetail == null) {
			Logger.warnAlways(STRINGS[1], STRINGS[6]);
			MessageDispatcher.getInstance();
			MessageDispatcher.postError(871315, STRINGS[5], null);
			return null;
		}

		MessageDirect direction;

		if (messageDetail.getFromUid() == ClientSession.getUid()) {
			direction = MessageDirect.send;
		} else {
			direction = MessageDirect.receive;
		}

		String blob = messageDetail.getContent().getBody().toStringUtf8();
		if (TextUtils.isEmpty(blob)) {
			Logger.warnAlways(STRINGS[1], STRINGS[6]);
			MessageDispatcher.getInstance();
			MessageDispatcher.postError(871315, STRINGS[5], null);
			return null;
		}

		try {
			Logger.debug(STRINGS[1], STRINGS[2] + blob);
			MessageSendingOptions options = new MessageSendingOptions();
			// The record stores a no-notification flag, so it is negated to get showNotification.
			options.setShowNotification(!messageDetail.getOptions().isNoNotification());
			options.setCustomNotificationEnabled(messageDetail.getContent().getNotification().isCustomEnabled());
			options.setNotificationTitle(messageDetail.getContent().getNotification().getTitle().toStringUtf8());
			options.setNotificationText(messageDetail.getContent().getNotification().getText().toStringUtf8());
			options.setNotificationAtPrefix(messageDetail.getContent().getNotification().getAtPrefix().toStringUtf8());
			MessageImpl msg = createMessageFromJson(blob, direction, messageDetail.getCtime(), messageDetail.getMsgid(),
					messageIndex, messageDetail.getCtime(), options, true);
			Message message = buildMessage(msg);
			Logger.debug(STRINGS[1], STRINGS[3] + message);
			return message;
		} catch (Exception e) {
			Logger.error(STRINGS[1], STRINGS[4] + e.getMessage(), e);
			MessageDispatcher.getInstance();
			MessageDispatcher.postError(871315, STRINGS[5], null);
		}

		return null;
	}


	/**
	 * Validates and completes a message parsed from JSON and returns null when any check fails.
	 * byPassNotificationTipUpdate only decides whether validation failures are posted to
	 * MessageDispatcher; they are logged either way.
	 */
	public static MessageImpl createMessageFromJson(String blob, MessageDirect direction,
                                                long createTimeServer, long serverMsgID,
                                                int unreceiptCount, long unreceiptMtime,
                                                MessageSendingOptions options,
                                                boolean byPassNotificationTipUpdate) {
		MessageImpl msg = ExtrasUtils.fromJson(blob, MessageImpl.class);
		if (msg == null) {
			Logger.warn(STRINGS[1], STRINGS[21]);
            return null;
		}

		int version = msg.getVersion();
		String targetID = msg.getTargetID();
		String fromID = msg.getFromID();
		String contentType = msg.getContentTypeString();
		JsonElement content = msg.getMsgBody();
		// A version of 0 or below fails here with code 871314, while a positive version other than
		// 1, such as 2, passes here and is rejected by the next check with 871313.
		if (version <= 0 ||
                StringUtils.isEmpty(targetID) ||
                StringUtils.isEmpty(fromID) ||
                contentType == null ||
                content == null) {
			// Log the invalid property values
			String errMsg = STRINGS[12];
			Logger.warnAlways(STRINGS[1], STRINGS[11] + errMsg +
					STRINGS[17] + version +
					STRINGS[13] + targetID +
					STRINGS[14] + fromID +
					STRINGS[22] + contentType +
					STRINGS[16] + content);
			if (byPassNotificationTipUpdate) {
				MessageDispatcher.getInstance();
				MessageDispatcher.postError(871314, errMsg, null);
			}
			return null;
		}
		if (1 != msg.getVersion()) {
            // Only message version 1 is supported
			String errMsg = STRINGS[10];
			Logger.warnAlways(STRINGS[1], STRINGS[11] + errMsg + STRINGS[17] + msg.getVersion());
			if (byPassNotificationTipUpdate) {
				MessageDispatcher.getInstance();
				MessageDispatcher.postError(871313, errMsg, null);
			}
			return null;
		}
		
		// Group and chatroom target ids must parse as a long, so "12345" passes and "abc" is
		// rejected.
		if(ConversationType.group == msg.getTargetType() || 
				ConversationType.chatroom == msg.getTargetType()){
            try{
				Long.parseLong(targetID);
            }catch(NumberFormatException e){
				String errMsg = STRINGS[5];
				Logger.warnAlways(STRINGS[1], STRINGS[18]);
				if (byPassNotificationTipUpdate) {
					MessageDispatcher.getInstance();
					MessageDispatcher.postError(871315, errMsg, null);
				}
                return null;
            }
		}
		
		ConversationType cvsType = msg.getTargetType();
		String targetKey = msg.getTargetAppKey();
		String fromKey = msg.getFromAppKey();
		// A missing target type defaults to single, which also enables the target app-key
		// defaulting below.
		if (cvsType == null) {
			Logger.info(STRINGS[1], STRINGS[15]);
			msg.setTargetType(ConversationType.single);
			cvsType = ConversationType.single;
		}
		// Missing app keys default to this application's key: for the target only in single chats,
		// but for the sender in every conversation type.
		if(cvsType == ConversationType.single && StringUtils.isEmpty(targetKey)){
			msg.setTargetAppKey(JCoreInterface.getAppKey());
		}
		if (StringUtils.isEmpty(fromKey)) {
			Logger.info(STRINGS[1], STRINGS[19]);
			fromKey = JCoreInterface.getAppKey();
			msg.setFromAppKey(fromKey);
		}

		// The server's time and id overwrite whatever the JSON carried.
		msg.setCreateTime(createTimeServer);
		msg.setServerMessageId(Long.valueOf(serverMsgID));
		ContentType ctype;
		// An unrecognised type name becomes ContentType.unknown and the whole blob is kept in
		// rawJson, while the original name is still stored as the type string.
		try{
			ctype = ContentType.valueOf(contentType);
		}catch(IllegalArgumentException e){
			Logger.warn(STRINGS[1], STRINGS[20]);
			ctype = ContentType.unknown;
			msg.rawJson = blob;
		}
		msg.setContentType(ctype);
		msg.setContentTypeString(contentType);
		MessageContent msgBody = MessageContent.fromJson(content, ctype);
		msg.setContent(msgBody);
		msg.setDirect(direction);
		msg.setMessageSendingOptions(options);

		// Own messages start as send_success and carry the receipt count and time passed in.
		if (direction == MessageDirect.send) {
			msg.setStatus(MessageStatus.send_success);
			msg.setUnreceiptCnt(unreceiptCount);
			// Zero means no receipt time is known, so a history message without ReceiptInfo takes
			// its create time instead.
			if (0 != unreceiptMtime) {
                msg.setUnreceiptMtime(unreceiptMtime);
			} else { // Fall back to the create time
				msg.setUnreceiptMtime(createTimeServer);
			}
		} else {
			// For received single chats the target is replaced by the sender, so the conversation
			// is keyed by the peer rather than by this user.
			if (cvsType == ConversationType.single) {
				msg.setTargetAppKey(msg.getFromAppKey());
				msg.setTargetID(msg.getFromID());
				msg.setTargetName(msg.getFromName());
			}
				
			// Content that asks for automatic download is marked receive_fail instead of
			// receive_success.
			if (msg.getContent() != null && msg.getContent().needAutoDownloadWhenRecv()) {
				msg.setStatus(MessageStatus.receive_fail);
			} else {
				msg.setStatus(MessageStatus.receive_success);
			}
		}
		
		return msg;
	}


	/**
	 * Looks up or creates the conversation from the message's target type, id and app key, then
	 * refreshes its title.
	 */
	private static ConversationImpl getConversationForMessage(MessageImpl msg) {
		String targetId = msg.getTargetID();
		String targetName = msg.getTargetName();
		String appKey = msg.getTargetAppKey();
		ConversationType type = msg.getTargetType();
		ConversationImpl result = ConversationManager.getInstance()
				.getOrCreateConversationWithExtra(type, targetId, appKey,
						targetName, msg.getCreateTime());
		if (result == null) {
			return null;
		}
		// In single chats the title is the peer's name: the target name for sent messages and the
		// sender name for received ones.
		if (type == ConversationType.single) {
			result.setTitle(msg.getDirect() == MessageDirect.send ? msg.getTargetName() : msg.getFromName());
		} else {
			result.setTitle(msg.getTargetName());
		}

		return result;
	}

    /**
     * Converts a page of history records into messages for one conversation, taken from the first
     * message that parses and resolves, so the records are expected to share it. Returns null when
     * nothing parsed or no conversation was found, and otherwise whatever conv.addHistoryMessages
     * returns.
     */
    public static List<MessageImpl> buildMessageList(long beginCreateTime,
													 List<MessageDetail> detailList,
													 Map<Long, ReceiptInfo> receiptInfoMap, // Map<ServerMsgID, ReceiptInfo>
													 Collection<Long> unreadIds,
													 Collection<Long> likedMsgs) {
		List<MessageImpl> messages = new ArrayList<MessageImpl>();
		int unreads = 0;
		long myId = ClientSession.getUid();
		ConversationImpl conv = null;
		// convert to message
		MessageImpl lastMsg = null;
		for (MessageDetail messageDetail : detailList) {
			MessageImpl msg;
			MessageSendingOptions options = new MessageSendingOptions();
			options.setShowNotification(!messageDetail.getOptions().isNoNotification());
			options.setCustomNotificationEnabled(messageDetail.getContent().getNotification().isCustomEnabled());
			options.setNotificationTitle(messageDetail.getContent().getNotification().getTitle().toStringUtf8());
			options.setNotificationText(messageDetail.getContent().getNotification().getText().toStringUtf8());
			options.setNotificationAtPrefix(messageDetail.getContent().getNotification().getAtPrefix().toStringUtf8());

			if (messageDetail.getFromUid() == myId) {
				int unreceiptCnt = 0;
				long unreceiptMtime = 0;
				// Only own messages look up receipt data; a missing entry leaves count 0 and mtime
				// 0.
				ReceiptInfo info = receiptInfoMap.get(messageDetail.getMsgid());
				if (info != null) {
					unreceiptCnt = info.getUnreceiptCount();
					unreceiptMtime = info.getMtime();
					Logger.debug(STRINGS[1], STRINGS[8] + unreceiptCnt + STRINGS[7] + unreceiptMtime);
				}
				msg = createMessageFromJson(messageDetail.getContent().getBody().toStringUtf8(), MessageDirect.send,
						messageDetail.getCtime(), messageDetail.getMsgid(), unreceiptCnt,
						unreceiptMtime, options, true);
			} else {
				msg  = createMessageFromJson(messageDetail.getContent().getBody().toStringUtf8(), MessageDirect.receive,
						messageDetail.getCtime(), messageDetail.getMsgid(), 0, 0, options, true);
			}

			if (msg != null) {
				messages.add(msg);
				if (conv == null) { // Get the conversation for this messages list only once
					// If this returns null, the lookup is tried again with the next parsed
					// message.
					conv = getConversationForMessage(msg);
				}
				
				if(conv != null){
					if (msg.getDirect() == MessageDirect.receive) {
						if (ContentType.custom != msg.getContentType()
								&& msg.getCreateTime() > conv.getLastReadTime()) {

							// A message counts as unread only if it is also in unreadIds, so a
							// newer received text message missing from that collection is not
							// counted.
							if (unreadIds.contains(msg.getServerMessageId())) {
								unreads++;
							}
						}
					}

					msg.setTargetInfo(conv.getTargetInfo());
				}
				
				// lastMsg keeps the message with the greatest create time; on a tie the one
				// earlier in the list stays.
				if (lastMsg != null) {
					if (msg.getCreateTime() > lastMsg.getCreateTime()) {
						lastMsg = msg;
					}
				} else {
					lastMsg = msg;
				}
			}
		}		
		
		// Stays null when nothing parsed or no conversation was found, so callers must handle a
		// null result.
		List<MessageImpl> latestMsg = null;
		if (messages.isEmpty()) {
			Logger.warn(STRINGS[1], STRINGS[9]);
		} else if(conv == null){
			Logger.warn(STRINGS[1], STRINGS[0]);
		}else {
			// Sort the messages
			Collections.sort(messages, new CallbackUtils.MessageComparator());
			// Sorting comes first, so addHistoryMessages receives the messages in
			// MessageComparator order along with the newest message and the unread count.
			latestMsg = conv.addHistoryMessages(beginCreateTime, messages, unreadIds, likedMsgs, lastMsg, unreads);
		}
		return latestMsg;
	}
	
}
