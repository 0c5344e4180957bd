/*
 * Chat-room details that can be filled in place. copyFrom lets ChatRoomInfoCallback update the
 * very object that ChatRoomConversation already handed out, so existing references see the new
 * fields. getOwnerInfo finds the owner in one of two ways. When ownerUID is still 0, it first
 * fetches the room info, stores the owner id and then runs GetUserInfoTask. Otherwise it asks
 * IdHelper for the user directly.
 */
package cn.jpush.im.android.conversation;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.message.CallbackUtils;
import cn.jpush.im.android.message.IdHelper;
import cn.jpush.im.android.tasks.GetChatRoomInfoTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;

import java.util.Collections;
import java.util.List;

public class ChatRoomDetail extends ChatRoomInfo {
	private final static String decodedStrings;

	public ChatRoomDetail(long roomID) {
		this.roomID = roomID;
	}

	/**
	 * Every field except roomID is copied, so the target keeps the id it was built with.
	 */
	final void copyFrom(ChatRoomDetail detail){
		name = detail.name;
		appkey = detail.appkey;
		ownerUID = detail.ownerUID;
		maxMemberCount = detail.maxMemberCount;
		desc = detail.desc;
		totalMemberCount = detail.totalMemberCount;
		createTime = detail.createTime;
	}

	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public void getOwnerInfo(final GetUserInfoCallback callback) {
		if (CallbackUtils.preCheck(decodedStrings, callback)){
			// Zero means the owner id has not been loaded yet.
			if (0L == ownerUID){
				// Owner is unknown yet, so fetch the room info first
				new GetChatRoomInfoTask(Collections.singleton(roomID), new RequestCallback() {
					@Override
					public final void gotResult(int errorcode, String msg, Object result) {
						List<ChatRoomDetail> chatRoomDetails = (List<ChatRoomDetail>)result;
						if (chatRoomDetails != null && chatRoomDetails.size() > 0){
							ChatRoomDetail detail = chatRoomDetails.get(0);
							// Storing the owner id means later calls take the direct IdHelper
							// branch.
							ownerUID = detail.ownerUID;
							new GetUserInfoTask(detail.ownerUID, callback, true, false, false).execute();
						} else {
							// A null or empty result sends the request's error code and message to
							// the callback with no user.
							CallbackUtils.doCallback(callback, errorcode, msg, (UserInfo) null);
						}
					}
				},false).execute();
			}else {
				IdHelper.getUserInfos(ownerUID, new GetUserInfoListCallback() {
					@Override
					public final void gotResult(int errCode, String userInfos, List<UserInfo> desc) {
						// Only the first user in the list is passed on; a null or empty list gives
						// null.
						CallbackUtils.doCallback(callback, errCode, userInfos, desc == null || desc.isEmpty() ? null : desc.get(0));
					}
				});
			}
		}
	}

	static {
		// The same XOR scheme as in ChatRoomConversation, using this class's own five keys.
		char[] value = "".toCharArray();
		for (int offset = 0; offset < value.length; offset++) {
			int k;
			switch (offset % 5) {
				case 0:
					k = 28;
					break;
				case 1:
					k = 12;
					break;
				case 2:
					k = 50;
					break;
				case 3:
					k = 12;
					break;
				default:
					k = 4;
					break;
			}
			value[offset] = (char) (k ^ value[offset]);
		}
		decodedStrings = new String(value).intern();
	}
}
