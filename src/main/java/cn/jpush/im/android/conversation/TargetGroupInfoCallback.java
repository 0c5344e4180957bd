package cn.jpush.im.android.conversation;

import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.database.GroupCacheManager;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.message.Logger;

final class TargetGroupInfoCallback extends GetGroupInfoCallback {

  private static final String[] strings;

  // Builds the obfuscated string table.
  static {
    strings = new String[]{
        decode("")
        , decode("")
    };
  }

  final ConversationImpl conversation;

  TargetGroupInfoCallback(ConversationImpl conversationImpl) {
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
          mask = 10;
          break;
        case 1:
          mask = 19;
          break;
        case 2:
          mask = 98;
          break;
        case 3:
          mask = 35;
          break;
        default:
          mask = 44;
          break;
      }
      chars[index] = (char) (mask ^ chars[index]);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  @Override
  public final void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo) {
    if (responseCode == 0) {
      conversation.updateTargetInfo(GroupCacheManager.getInstance().getGroupInfo(groupInfo.getGroupID()));
      EventBus.getDefault().post(
          new ConversationRefreshEvent(conversation, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED));
    } else {
      conversation.updateTargetInfo(null);
      Logger.warn(strings[1], strings[0]);
    }
  }
}
