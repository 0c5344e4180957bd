package cn.jpush.im.android.conversation;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.database.UserInfoManager;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.message.Logger;

final class TargetUserInfoCallback extends GetUserInfoCallback {

  private static final String[] strings;

  // Builds the obfuscated string table.
  static {
    strings = new String[]{
        decode("")
        , decode("")
    };
  }

  final ConversationImpl conversation;

  TargetUserInfoCallback(ConversationImpl conversationImpl) {
    super(false);
    this.conversation = conversationImpl;
  }

  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 5) {
        case 0:
          mask = 107;
          break;
        case 1:
          mask = 32;
          break;
        case 2:
          mask = 10;
          break;
        case 3:
          mask = 32;
          break;
        default:
          mask = 79;
          break;
      }
      chars[index] = (char) (mask ^ chars[index]);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  @Override
  public final void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
    if (responseCode == 0) {
      conversation.updateTargetInfo(UserInfoManager.getInstance().getUser(userInfo.getUserID()));
      EventBus.getDefault().post(
          new ConversationRefreshEvent(conversation, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED));
    } else {
      conversation.updateTargetInfo(null);
      Logger.warn(strings[0], strings[1]);
    }
  }
}
