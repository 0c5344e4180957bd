/*
 * Receives the answer of the GetChatRoomInfoTask started by ChatRoomConversation.getTargetInfo. On
 * success it copies the first room into the placeholder detail, updates the conversation title and
 * posts a ConversationRefreshEvent on the default EventBus. On failure it clears targetInfo, so
 * the next getTargetInfo call tries again.
 */
package cn.jpush.im.android.conversation;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.message.Logger;

import java.util.List;

final class ChatRoomInfoCallback extends RequestCallback {
	private final static String decodedStrings;
	/**
	 * The conversation whose targetInfo and title fields this callback writes.
	 */
	final ChatRoomConversation conversation;

	ChatRoomInfoCallback(ChatRoomConversation conversation) {
		super();
		this.conversation = conversation;
	}

	@Override
	public final void gotResult(int status, String msg, final Object results) {
		List<ChatRoomDetail> roomInfoList = (List<ChatRoomDetail>) results;
		// A nonzero status or an empty list counts as failure. With status 0 and null results,
		// size() throws NullPointerException.
		if (status != 0 || roomInfoList.size() <= 0){
			conversation.targetInfo = null;
			Logger.info(ChatRoomConversation.TAG, decodedStrings);
			return;
		}
		// This relies on targetInfo still holding the ChatRoomDetail set by getTargetInfo. It is
		// updated in place, not replaced.
		ChatRoomDetail info = (ChatRoomDetail)conversation.targetInfo;
		ChatRoomDetail roomInfo = roomInfoList.get(0);
		info.copyFrom(roomInfo);
		// A null name falls back to targetId, which getTargetInfo treats as having no name.
		conversation.title = info.getName() == null ? conversation.targetId : info.getName();
		ConversationRefreshEvent event = new ConversationRefreshEvent(conversation, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);
		EventBus.getDefault().post(event);
	}

	static {
		// Same XOR scheme with this class's own key set.
		char[] value = "".toCharArray();
		for (int offset = 0; offset < value.length; offset++) {
			int k;
			switch (offset % 5) {
				case 0:
					k = 8;
					break;
				case 1:
					k = 62;
					break;
				case 2:
					k = 7;
					break;
				case 3:
					k = 70;
					break;
				default:
					k = 84;
					break;
			}
			value[offset] = (char) (k ^ value[offset]);
		}
		decodedStrings = new String(value).intern();
	}
}
