/*
 * A conversation type for chat rooms that keeps no unread count, membership, retraction, username
 * or app key: those overrides log a warning and return 0, false or a finished task. saveMessage
 * only hands a message to ConversationManager as the latest one when it is not older than the last
 * message date. The update methods pass a CallbackUtils.preCheck gate and then change the
 * in-memory InternalMessage directly. Read flags and receipts only ever touch the latest message.
 * getTargetInfo builds a ChatRoomDetail placeholder and starts a GetChatRoomInfoTask, whose
 * ChatRoomInfoCallback later fills in that placeholder and the title.
 */
package cn.jpush.im.android.conversation;

import cn.jpush.im.android.async.Task;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.protocol.sync.receipt.ReceiptInfo;
import cn.jpush.im.android.database.ConversationManager;
import cn.jpush.im.android.message.CallbackUtils;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.tasks.GetChatRoomInfoTask;
import cn.jpush.im.api.BasicCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class ChatRoomConversation extends ConversationImpl {
	/**
	 * Lookup table filled once by the static initializer; each method picks its own entry by
	 * index, either as log text or as the label passed to preCheck.
	 */
	private static final String[] decodedStrings;
	/**
	 * Also used by ChatRoomInfoCallback as its log tag.
	 */
	static final String TAG = ChatRoomConversation.class.getSimpleName();

	@Override
	protected final String resolveTitle() {
		// The title is returned as stored; ChatRoomInfoCallback overwrites it with the room name,
		// or with targetId when the name is null.
		return title;
	}

	@Override
	public final Task<Long>  addMember(long target_id, long messageId) {
		Logger.warn(TAG, decodedStrings[9]);
		// An already finished task holding 0, so callers still get a Task while no work is
		// started.
		return Task.forResult(0L);
	}

	@Override
	public void  retractMessage(Message retractMessage,BasicCallback callback) {
		Logger.warn(TAG, decodedStrings[16]);
	}

	@Override
	protected final boolean addUnreadCount(int unreadCount) {
		Logger.warn(TAG, decodedStrings[20]);
		return false;
	}

	@Override
	public int getUnReadMsgCnt() {
		Logger.warn(TAG, decodedStrings[8]);
		return 0;
	}

	@Override
	protected final Message saveMessage(InternalMessage msg) {
		// The comparison is >=, so a message with the same time as the current last one still
		// replaces it: with a last date of 1000, a message at 1000 becomes latest and one at 999
		// does not. The message is returned either way.
		if (msg.getCreateTime()  >= getLastMsgDate()){
			ConversationManager.getInstance().setLatestMessage(type,targetId,targetAppKey, msg);
		}
		return msg;
	}

	@Override
	public synchronized boolean setUnReadMessageCnt(int unreadMessageCnt) {
		Logger.warn(TAG, decodedStrings[11]);
		return false;
	}

	@Override
	public Object getTargetInfo() {
		if (!CallbackUtils.preCheck(decodedStrings[12], null)){
			return null;
		}
		// The detail is cached after the first call; ChatRoomInfoCallback sets it back to null on
		// failure, so the next call builds a new one and fetches again.
		if (targetInfo == null) {
			// targetId must parse as a long, or NumberFormatException is thrown before anything is
			// cached.
			ChatRoomDetail chatRoomDetail = new ChatRoomDetail(Long.parseLong(targetId));
			// A title equal to targetId means no real room name is known yet, so the name is left
			// unset.
			if (!targetId.equals(title)){
				chatRoomDetail.setName(title);
			}
			targetInfo = chatRoomDetail;
			// The placeholder is filled in asynchronously once the room info arrives
			new GetChatRoomInfoTask(Collections.singleton(Long.parseLong(targetId)),new ChatRoomInfoCallback(this),false).execute();
		}
		// The placeholder is returned at once, possibly before the fetch has filled its fields.
		return targetInfo;
	}

	@Override
	public synchronized boolean resetUnreadCount() {
		Logger.warn(TAG, decodedStrings[27]);
		return false;
	}

	@Override
	public final boolean markMessagesRead(Collection<Long> messageIds){
		if (!CallbackUtils.preCheck(decodedStrings[28], null)){
			return false;
		}
		// Each id is compared only with the latest message, so ids of older messages are ignored.
		// The result is still true, and an empty collection also gives true.
		for (Long messageId : messageIds) {
			InternalMessage message = (InternalMessage) getLatestMessage();
			if (message != null && messageId.equals(message.getServerMessageId())) {
				message.setReadFlag(1);
			}
		}
		return  true;
	}

	@Override
	public final void setUsername(String username) {
		Logger.warn(TAG, decodedStrings[10]);
	}

	@Override
	public final void setAppKey(String appKey) {
		Logger.warn(TAG, decodedStrings[23]);
	}

	@Override
	public final boolean updateMessageContent(Message msg, MessageContent msgContent) {
		if (!CallbackUtils.preCheck(decodedStrings[13], null)){
			return false;
		}
		if (msg == null || msgContent == null){
			Logger.error(TAG, decodedStrings[14] + msg + decodedStrings[15] + msgContent);
			return false;
		}
		// The cast requires an InternalMessage; any other Message implementation throws
		// ClassCastException.
		InternalMessage impl = (InternalMessage)msg;
		// The content type is stored both as the enum and as its string form, so the two setters
		// must stay together.
		impl.setContentType(msgContent.getContentType());
		impl.setContentTypeString(msgContent.getContentType().toString());
		impl.setContent(msgContent);
		return true;
	}

	@Override
	public boolean updateMessageExtra(Message msg, String key, String value) {
		if (!CallbackUtils.preCheck(decodedStrings[2], null)){
			return false;
		}
		// Message, content, key and value must all be non-null. Otherwise the inputs are logged
		// and false is returned. The three overloads differ only in the typed extra setter they
		// call.
		if (msg != null && msg.getContent() != null && key != null && value != null){
			InternalMessage message = (InternalMessage)msg;
			message.getContent().setStringExtra(key,value);
			return true;
		}
		Logger.error(TAG, decodedStrings[3] + msg + decodedStrings[1] + key + decodedStrings[4] + value);
		return false;
	}

	@Override
	public boolean updateMessageExtra(Message msg, String key, Number value) {
		if (!CallbackUtils.preCheck(decodedStrings[2], null)){
			return false;
		}
		if (msg != null && msg.getContent() != null && key != null && value != null){
			InternalMessage message = (InternalMessage)msg;
			message.getContent().setNumberExtra(key,value);
			return true;
		}
		Logger.error(TAG, decodedStrings[3] + msg + decodedStrings[1] + key + decodedStrings[4] + value);
		return false;
	}

	@Override
	public boolean updateMessageExtra(Message msg, String key, Boolean value) {
		if (!CallbackUtils.preCheck(decodedStrings[2], null)){
			return false;
		}
		if (msg != null && msg.getContent() != null && key != null && value != null){
			InternalMessage message = (InternalMessage)msg;
			message.getContent().setBooleanExtra(key,value);
			return true;
		}
		Logger.error(TAG, decodedStrings[3] + msg + decodedStrings[1] + key + decodedStrings[4] + value);
		return false;
	}

	@Override
	public boolean updateMessageExtras(Message msg, Map<String, String> extras) {
		if (!CallbackUtils.preCheck(decodedStrings[6], null)){
			return false;
		}
		if (msg != null && msg.getContent() != null && extras != null){
			InternalMessage message = (InternalMessage)msg;
			// The whole map is handed to the content in one call instead of being set key by key.
			message.getContent().setExtras(extras);
			return true;
		}
		Logger.error(TAG, decodedStrings[5] + msg + decodedStrings[7] + extras);
		return false;
	}

	@Override
	public final boolean updateMessageStatus(Message message, MessageStatus status) {
		if (!CallbackUtils.preCheck(decodedStrings[25], null)){
			return false;
		}
		if (message != null && status != null){
			InternalMessage m = (InternalMessage)message;
			m.setStatus(status);
			return true;
		}
		Logger.error(TAG, decodedStrings[19] + message + decodedStrings[24] + status);
		return false;
	}

	@Override
	public final boolean updateMessageReceipt(Message message,int unreceiptCnt, long unreceiptMtime) {
		if (!CallbackUtils.preCheck(decodedStrings[0], null)){
			return false;
		}
		// There is no null check here, so a null message throws NullPointerException after
		// preCheck passes.
		InternalMessage m = (InternalMessage)message;
		// Only a strictly newer time is applied: with a stored time of 500, an update at 500
		// returns false and one at 600 sets both fields.
		if (unreceiptMtime > m.getUnreceiptMtime()) {
			m.setUnreceiptCnt(unreceiptCnt);
			m.setUnreceiptMtime(unreceiptMtime);
			return true;
		}
		return false;
	}

	@Override
	public final boolean updateServerMessageId(Message message,Long serverMsgId) {
		if (!CallbackUtils.preCheck(decodedStrings[17], null)){
			return false;
		}
		// serverMsgId is unboxed, so null throws. Zero and negative ids are refused and logged.
		if (message != null && 0L < serverMsgId){
			InternalMessage m = (InternalMessage)message;
			m.setServerMessageId(serverMsgId);
			return true;
		}
		Logger.error(TAG, decodedStrings[19] + message + decodedStrings[18] + serverMsgId);
		return false;
	}

	@Override
	public final boolean updateMessageTime(Message message, long createTime) {
		if (!CallbackUtils.preCheck(decodedStrings[26], null)){
			return false;
		}
		InternalMessage m = (InternalMessage)message;
		// The new time is set without comparing it to the last message date, so the latest-message
		// choice made in saveMessage is not revisited.
		m.setCreateTime(createTime);
		return true;
	}

	@Override
	public final Task<Void> refreshReceiptStatus(Collection<ReceiptInfo> receiptInfos) {
		if (!CallbackUtils.preCheck(decodedStrings[21], null)){
			// On a failed preCheck this returns null, not a Task, so callers must check for null
			// before chaining.
			return null;
		}
		for (ReceiptInfo receiptInfo : receiptInfos) {
			InternalMessage mImpl = (InternalMessage) getLatestMessage();
			// Only a receipt whose message id equals the latest message's server id is applied;
			// all others are dropped.
			if (mImpl != null && receiptInfo.getMsgId() == mImpl.getServerMessageId()) {
				mImpl.setUnreceiptCnt(receiptInfo.getUnreceiptCnt());
				mImpl.setUnreceiptMtime(receiptInfo.getUnreceiptMtime());
			}
		}
		return Task.forResult(null);
	}

	@Override
	public final synchronized int computeUnreadCount() {
		Logger.warn(TAG, decodedStrings[22]);
		return 0;
	}

	// Strings are stored XOR-masked with a five-step repeating key
	private static String decode(String encoded) {
		// Each character is XORed with a key chosen by its position mod 5; for example offset 7
		// gives 7 % 5 = 2 and key 108. XOR with the same key undoes itself, and the result is
		// interned.
		char[] value = encoded.toCharArray();
		for (int offset = 0; offset < value.length; offset++) {
			int k;
			switch (offset % 5) {
				case 0:
					k = 44;
					break;
				case 1:
					k = 116;
					break;
				case 2:
					k = 108;
					break;
				case 3:
					k = 117;
					break;
				default:
					k = 56;
					break;
			}
			value[offset] = (char) (k ^ value[offset]);
		}
		return new String(value).intern();
	}

	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", ""
		};
		// The table has 29 slots, indices 0 to 28, which must match the length of encoded or the
		// loop goes out of bounds.
		String[] strings = new String[29];
		for (int index = 0; index < strings.length; index++) {
			strings[index] = decode(encoded[index]);
		}
		decodedStrings = strings;
	}
}
