package cn.jpush.im.android.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.ClientSession;
import cn.jpush.im.android.MessageEnv;
import cn.jpush.im.android.async.Continuation;
import cn.jpush.im.android.async.Task;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.protocol.command.receipt.ReceiptInfo;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.database.AvatarCache;
import cn.jpush.im.android.database.ConversationManager;
import cn.jpush.im.android.database.DbHelper;
import cn.jpush.im.android.database.GroupCacheManager;
import cn.jpush.im.android.database.MemberHelper;
import cn.jpush.im.android.database.UserInfoManager;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.helpers.LogoutHelper;
import cn.jpush.im.android.helpers.event.notify.MessageNotifier;
import cn.jpush.im.android.message.CallbackUtils;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.message.StringUtils;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ConversationImpl extends Conversation implements MessageNotifier, Serializable {

  private static final String[] strings;
  private static final Object lock;

  // Builds the obfuscated string table, then the unread count lock.
  static {
    strings = new String[]{
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };
    lock = new Object();
  }

  protected String appKey;
  private String username;
  private Set<Long> memberIds = null;
  private String senderName = "";
  protected String targetAppKey = "";
  private long lastReadMessageId = 0;

  public ConversationImpl() {
    id = UUID.randomUUID().toString();
  }

  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 5) {
        case 0:
          mask = 102;
          break;
        case 1:
          mask = 30;
          break;
        case 2:
          mask = 6;
          break;
        case 3:
          mask = 6;
          break;
        default:
          mask = 10;
          break;
      }
      chars[index] = (char) (mask ^ chars[index]);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  final void updateTargetInfo(Object info) {
    this.targetInfo = info;
  }

  private Message buildSendMessage(MessageContent content, List<UserInfo> atList,
                                   boolean isAtAll, String customSenderName) {

    if (CallbackUtils.checkCallback(strings[65], null)) {

      if (content == null) {
        Logger.error(strings[2], strings[66]);
        return null;
      } else {
        List<Long> messageAtList = null;
        if (atList != null && !atList.isEmpty()
            && type == ConversationType.group) {
          messageAtList = new ArrayList<Long>();
          for (UserInfo at : atList) {
            messageAtList.add(at.getUserID());
          }
        }
        if (isAtAll) {
          messageAtList = new ArrayList<Long>();
          messageAtList.add(1L);
        }

        boolean hasCustomSenderName = !TextUtils.isEmpty(customSenderName);
        long time = CallbackUtils.getTimestamp();
        if (CallbackUtils.checkCallback(strings[65], null)) {
          if (content == null) {
            Logger.error(strings[2], strings[66]);
            return null;
          } else {
            String senderDisplayName = null;
            if (!TextUtils.isEmpty(customSenderName)) {
              senderDisplayName = customSenderName;
            } else {
              UserInfoEntity userInfo = (UserInfoEntity) JMessageClient.getMyInfo();
              if (userInfo != null) {
                senderDisplayName = userInfo.getDisplayName(false);
              }
            }
            String username = ClientSession.getUsername();
            if (TextUtils.isEmpty(senderName)) {
              senderName = resolveTitle();
            }

            MessageImpl ret =
                buildMessage(MessageDirect.send, content, senderDisplayName, username, JCoreInterface.getAppKey(),
                    time, 0, "", messageAtList);
            ret.setSenderNameFlag(hasCustomSenderName ? 1 : 0);
            saveMessage(ret);
            return ret;
          }
        } else {
          return null;
        }
      }
    } else {
      return null;
    }
  }

  private MessageImpl buildMessage(MessageDirect direct, MessageContent content, String senderDisplayName,
                                   String senderUsername, String senderAppKey, long time, long serverMessageId,
                                   String tag, List<Long> atList) {
    if (TextUtils.isEmpty(senderName)) {
      senderName = resolveTitle();
    }
    String targetId = this.targetId;
    String targetDisplayName = this.senderName;

    MessageImpl msg = new MessageImpl(direct, content, senderUsername, senderAppKey, senderDisplayName, targetId,
        targetAppKey, targetDisplayName, type, atList);
    msg.setDefaults();
    msg.setServerMessageId(serverMessageId);
    msg.tag = tag;
    if (0 == time) {
      msg.setCreateTime(CallbackUtils.getTimestamp());
    } else {
      msg.setCreateTime(time);
    }
    msg.setTargetInfo(getTargetInfo());
    return msg;
  }

  private void refreshUnreadCount(int oldCount, int cnt) {
    setUnReadMessageCnt(cnt);
    if (oldCount != cnt) {
      EventBus.getDefault().post(
          new ConversationRefreshEvent(this, ConversationRefreshEvent.Reason.UNREAD_CNT_UPDATED));
    }
    if (cnt <= 0) {
      MessageDispatcher.getInstance().removeNotifications(getTargetId(), getTargetAppKey());
    }
    Logger.debug(strings[2], strings[34] + unReadMsgCnt);
  }

  private boolean updateReceiptInfo(long serverMessageId, int count, long mtime) {
    if (CallbackUtils.checkCallback(strings[0], null)) {
      try {
        return AvatarCache.updateReceiptInfo(appKey, serverMessageId, count, mtime);
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  private List<Long> loadMessageIds(int offset) {
    if (CallbackUtils.checkCallback(strings[36], null)) {
      try {
        return AvatarCache.loadMessageIds(offset, appKey);
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public Task<Long> addMember(long userId, long memberSequence) {
    if (memberIds == null) {
      memberIds = MemberHelper.loadMemberIds(username);
    }

    CallbackUtils.validateMembers(memberIds, username);
    if (memberIds.add(userId)) {
      return MemberHelper.addMember(userId, memberSequence, username);
    }
    return null;
  }

  public Task<Void> refreshReceiptStatus(Collection<ReceiptInfo> infoList) {
    if (CallbackUtils.checkCallback(strings[53], null)) {
      for (ReceiptInfo info : infoList) {
        MessageImpl message = (MessageImpl) getLatestMessage();
        if (message != null && info.getMsgId() == message.getServerMessageId()) {
          message.setUnreceiptCnt(info.getUnreceiptCnt());
          message.setUnreceiptMtime(info.getUnreceiptMtime());
        }
      }

      try {
        return AvatarCache.loadReceiptStatus(appKey, infoList)
            .continueWith(new Continuation() {
              @Override
              public Object then(Task task) throws Exception {
                List refreshMessages = (List) task.getResult();
                if (refreshMessages != null && !refreshMessages.isEmpty()) {
                  EventBus.getDefault().post(
                      new MessageReceiptStatusChangeEvent(ConversationImpl.this, refreshMessages));
                }
                return null;
              }
            });
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  final public Message saveReceivedMessage(MessageContent content, String targetDisplayName,
                                                    String senderUsername, String senderAppKey, long time,
                                                    long serverMessageId, String tag) {
    if (CallbackUtils.checkCallback(strings[68], null)) {
      if (content == null || TextUtils.isEmpty(senderUsername)) {
        Logger.error(strings[2], strings[69] + content + strings[70] + senderUsername);
        return null;
      } else {
        MessageImpl ret = buildMessage(MessageDirect.receive, content, targetDisplayName, senderUsername, senderAppKey,
            time, serverMessageId, tag, null);
        ret.setSenderNameFlag(0);
        saveMessage(ret);
        return ret;
      }
    } else {
      return null;
    }
  }

  protected Message saveMessage(MessageImpl msg) {
    AvatarCache.saveMessage(msg, appKey);
    if (msg.getCreateTime() >= getLastMsgDate()) {
      ConversationManager.getInstance().setLatestMessage(type, targetId, targetAppKey, msg);
    }
    return msg;
  }

  final public MessageImpl saveMessageWithUnread(MessageImpl msg, boolean isUnread) {
    if (isUnread) {
      addUnreadCount(1);
    }
    return (MessageImpl) saveMessage(msg);
  }

  protected String resolveTitle() {
    String title = "";
    if (ConversationType.single == type) {
      UserInfoEntity user = UserInfoManager.getInstance().getUserByAppKey(targetId, targetAppKey);
      title = user != null ? user.getDisplayName(false) : targetId;
    } else if (ConversationType.group == type) {
      try {
        GroupInfo gi = GroupCacheManager.getInstance().getGroupInfo(Long.parseLong(targetId));
        if (gi != null && !TextUtils.isEmpty(gi.getGroupName())) {
          title = gi.getGroupName();
        }
      } catch (NumberFormatException e) {

        Logger.error(strings[2], strings[49]);
      }
    }
    return title;
  }

  final public List<MessageImpl> loadRoamingMessages(final long userId, final List<MessageImpl> messages,
                                                        final Collection<Long> msgsToShow, final Collection<Long> msgsToUpdateSenderName,
                                                        final MessageImpl latestMsg, int diff) {
    if (CallbackUtils.checkCallback(strings[29], null)) {
      addUnreadCount(diff);
      Task<Void> task = AvatarCache.loadRoamingMessages(userId, messages, appKey);
      if (latestMsg.getCreateTime() >= getLastMsgDate()) {
        ConversationManager.getInstance().setLatestMessage(type, targetId, targetAppKey, latestMsg);
      }
      task.continueWith(new Continuation<Void, Object>() {
        private final String[] strings;

        {
          strings = new String[]{
              decode("")
              , decode("")
          };
        }

        private String decode(String encoded) {
          char[] chars = encoded.toCharArray();
          int index = 0;
          do {
            int mask;
            switch (index % 5) {
              case 0:
                mask = 106;
                break;
              case 1:
                mask = 17;
                break;
              case 2:
                mask = 87;
                break;
              case 3:
                mask = 72;
                break;
              default:
                mask = 100;
                break;
            }
            chars[index] = (char) (mask ^ chars[index]);
            index++;
          } while (index < chars.length);
          return new String(chars).intern();
        }

        @Override
        public Object then(Task<Void> task) throws Exception {

          if (userId != ClientSession.getUserId()) {
            Logger.warn(strings[0], strings[1]);
          } else {
            if (messages != null && !messages.isEmpty()) {
              if (memberIds == null) {
                memberIds = MemberHelper.loadMemberIds(username);
              }
              CallbackUtils.validateMembers(memberIds, username);
              MemberHelper.addMembers(ConversationImpl.this, messages, username);
            } else {
              Task.forResult(null);
            }

            if (!msgsToShow.isEmpty() && messages != null) {
              List<Message> filterMessages = new ArrayList<Message>();
              for (MessageImpl msg : messages) {
                if (msgsToShow.contains(msg.getServerMessageId())) {
                  filterMessages.add(msg);
                }
              }
              EventBus.getDefault().post(new OfflineMessageEvent(ConversationImpl.this, filterMessages));
            }
            if (!msgsToUpdateSenderName.isEmpty()) {
              EventBus.getDefault().post(
                  new ConversationRefreshEvent(ConversationImpl.this, ConversationRefreshEvent.Reason.MSG_ROAMING_COMPLETE));
            }
          }
          return null;
        }
      });
      return messages;
    }
    return null;
  }

  final public void setLastMsgDate(long lastMsgDate) {
    this.lastMsgDate = lastMsgDate;
  }

  final public void setLatestType(ContentType latestType) {
    this.latestType = latestType;
  }

  final public void setType(ConversationType type) {
    this.type = type;
  }

  final public void setLatestMessage(Message message) {
    this.latestMessage = message;
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  protected boolean addUnreadCount(final int cnt) {
    boolean result = false;
    if (CallbackUtils.checkCallback(strings[47], null)) {
      if (cnt == 0) {
        return false;
      }
      synchronized (lock) {
        unReadMsgCnt = ConversationManager.getInstance().getUnReadCount(type, targetId, targetAppKey) + cnt;
        unReadMsgCnt = unReadMsgCnt < 0 ? 0 : unReadMsgCnt;
        Logger.debug(strings[2], strings[48] + unReadMsgCnt);
        if (!isNoDisturb()) {
          MessageEnv.updateTotalUnreadCount(cnt);
        }
        result = ConversationManager.getInstance().setUnReadCount(type, targetId, targetAppKey, unReadMsgCnt, false);
      }
    }
    return result;
  }

  public boolean updateMessageReceipt(Message msg, int count, long mtime) {
    if (CallbackUtils.checkCallback(strings[0], null)) {
      MessageImpl impl = (MessageImpl) msg;
      if (mtime > impl.getUnreceiptMtime()) {
        impl.setUnreceiptCnt(count);
        impl.setUnreceiptMtime(mtime);
        return updateReceiptInfo(msg.getServerMessageId(), count, mtime);
      }
      return false;
    } else {
      return false;
    }
  }

  public boolean updateMessageTime(Message message, long msgTime) {
    if (CallbackUtils.checkCallback(strings[37], null)) {
      try {
        ((MessageImpl) message).setCreateTime(msgTime);
        return AvatarCache.updateMessageTime(appKey, message.getId(), msgTime);
      } catch (SQLiteException e) {
        e.printStackTrace();
        return false;
      }
    }
    return false;
  }

  public boolean updateMessageContent(Message msg, MessageContent newMessageContent) {
    if (CallbackUtils.checkCallback(strings[7], null)) {
      try {
        if (msg != null && newMessageContent != null) {
          MessageImpl impl = (MessageImpl) msg;
          impl.setContentType(newMessageContent.getContentType());
          impl.setContentTypeName(newMessageContent.getContentType().toString());
          impl.setContent(newMessageContent);
          return AvatarCache.updateMessageContent(appKey, msg.getId(), newMessageContent);
        } else {
          Logger.error(strings[2], strings[6] + msg + strings[5] + newMessageContent);
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public boolean updateMessageStatus(Message msg, MessageStatus status) {
    if (CallbackUtils.checkCallback(strings[3], null)) {
      try {
        if (msg != null && status != null) {
          MessageImpl impl = (MessageImpl) msg;
          impl.setStatus(status);
          return AvatarCache.updateMessageStatus(appKey, msg.getId(), status);
        } else {
          Logger.error(strings[2], strings[1] + msg + strings[4] + status);
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public boolean updateServerMessageId(Message message, Long serverMessageId) {
    if (CallbackUtils.checkCallback(strings[28], null)) {
      try {
        if (message != null && 0 < serverMessageId) {
          ((MessageImpl) message).setServerMessageId(serverMessageId);
          return AvatarCache.updateServerMessageId(appKey, message.getId(), serverMessageId);
        } else {
          Logger.error(strings[2], strings[1] + message + strings[27] + serverMessageId);
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
      return false;
    } else {
      return false;
    }
  }

  public synchronized int computeUnreadCount() {
    Logger.debug(strings[2], strings[18] + this.unReadMsgCnt + strings[17]
        + lastReadMessageId);
    int oldCount = unReadMsgCnt;
    int cnt = 0;
    List<Long> msgList = loadMessageIds(0);
    int offset = 0;
    while (msgList != null && !msgList.isEmpty()) {
      for (Long msgId : msgList) {
        Logger.debug(strings[2], strings[19] + msgId +
            strings[17] + lastReadMessageId +
            " " + (msgId > lastReadMessageId));
        if (msgId <= lastReadMessageId) {
          refreshUnreadCount(oldCount, cnt);
          return unReadMsgCnt;
        }
        cnt++;
      }
      offset += 100;
      msgList = loadMessageIds(offset);
    }
    refreshUnreadCount(oldCount, cnt);
    return unReadMsgCnt;
  }

  final public void setUnreadMsgCount(int msgCount) {
    this.unReadMsgCnt = msgCount;
  }

  final public void setLastReadMessageId(long mid) {
    this.lastReadMessageId = mid;
  }

  final public void storeMessageContent(Message msg, MessageContent newMessageContent) {
    if (CallbackUtils.checkCallback(strings[7], null)) {
      try {
        if (msg != null && newMessageContent != null) {
          ((MessageImpl) msg).setContent(newMessageContent);
          AvatarCache.storeMessageContent(appKey, msg.getId(), newMessageContent);
        } else {
          Logger.error(strings[2], strings[6] + msg + strings[5] + newMessageContent);
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
  }

  final public void storeMessageStatus(Message msg, MessageStatus status) {
    if (CallbackUtils.checkCallback(strings[3], null)) {
      try {
        if (msg != null && status != null) {
          ((MessageImpl) msg).setStatus(status);
          AvatarCache.storeMessageStatus(appKey, msg.getId(), status);
        } else {
          Logger.error(strings[2], strings[1] + msg + strings[4] + status);
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public boolean markMessagesRead(Collection<Long> infoList) {
    if (CallbackUtils.checkCallback(strings[61], null)) {
      for (Long id : infoList) {
        MessageImpl message = (MessageImpl) getLatestMessage();
        if (message != null && (id.equals(message.getServerMessageId()))) {
          message.setReadFlag(1);
        }
      }
      try {
        ContentValues values = new ContentValues();
        values.put(strings[63], 1);
        boolean ret = DbHelper.updateSync(appKey, values,
            StringUtils.buildInClause(strings[62], infoList), null);
        Logger.debug(strings[60], strings[59] + infoList + strings[64] + ret);
        return ret;
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  final public Collection<Long> removeExistingMembers(Collection<Long> uids) {
    if (uids.isEmpty()) {
      Logger.debug(strings[2], strings[51]);
    } else {
      if (memberIds == null) {
        memberIds = MemberHelper.loadMemberIds(username);
      }
      Logger.debug(strings[2], strings[52] + targetId + strings[50] + memberIds);
      uids.removeAll(memberIds);
    }
    return uids;
  }

  final public void addMemberId(long mid) {
    memberIds.add(mid);
  }

  final public void setTargetAppKey(String appKey) {
    this.targetAppKey = appKey;
  }

  @Override
  public Message createLocationMessage(double latitude, double longitude, int scale, String address) {
    return createSendMessage(new LocationContent(latitude, longitude, scale, address));
  }

  @Override
  public Message createSendCustomMessage(Map<? extends String, ? extends String> values) {
    return createSendCustomMessage(values, null);
  }

  @Override
  public Message createSendCustomMessage(Map<? extends String, ? extends String> values, String senderDisplayName) {
    CustomContent content = new CustomContent();
    content.setAllValues(values);
    return createSendMessage(content, senderDisplayName);
  }

  @Override
  public Message createSendFileMessage(File file, String fileName) throws FileNotFoundException, JMFileSizeExceedException {
    return createSendFileMessage(file, fileName, null);
  }

  @Override
  public Message createSendFileMessage(File file, String fileName, String senderDisplayName) throws FileNotFoundException, JMFileSizeExceedException {
    return createSendMessage(new FileContent(file, fileName), senderDisplayName);
  }

  @Override
  public Message createSendImageMessage(File file) throws FileNotFoundException {
    return createSendImageMessage(file, null);
  }

  @Override
  public Message createSendImageMessage(File imgFile, String senderDisplayName) throws FileNotFoundException {
    return createSendMessage(new ImageContent(imgFile), senderDisplayName);
  }

  @Override
  public Message createSendMessage(MessageContent messageContent) {
    return createSendMessage(messageContent, null);
  }

  @Override
  public Message createSendMessage(MessageContent messageContent, String senderDisplayName) {
    return createSendMessage(messageContent, null, senderDisplayName);
  }

  @Override
  public Message createSendMessage(MessageContent messageContent, List<UserInfo> atList, String senderDisplayName) {
    return buildSendMessage(messageContent, atList, false, senderDisplayName);
  }

  @Override
  public Message createSendMessageAtAllMember(MessageContent messageContent, String senderDisplayName) {
    return buildSendMessage(messageContent, null, true, senderDisplayName);
  }

  @Override
  public Message createSendTextMessage(String text) {
    return createSendTextMessage(text, null);
  }

  @Override
  public Message createSendTextMessage(String text, String senderDisplayName) {
    return createSendMessage(new TextContent(text), senderDisplayName);
  }

  @Override
  public Message createSendVoiceMessage(File voiceFile, int duration) throws FileNotFoundException {
    return createSendVoiceMessage(voiceFile, duration, null);
  }

  @Override
  public Message createSendVoiceMessage(File imgFile, int duration, String senderDisplayName) throws FileNotFoundException {
    return createSendMessage(new VoiceContent(imgFile, duration), senderDisplayName);
  }

  final public String getAppKey() {
    return appKey;
  }

  final public void setId(String id) {
    this.id = id;
  }

  @Override
  public boolean deleteAllMessage() {
    boolean result = false;
    if (CallbackUtils.checkCallback(strings[33], null)) {
      try {
        result = AvatarCache.deleteAllMessages(appKey);
        if (result) {
          resetUnreadCount();
          ConversationManager.getInstance().setLatestMessage(type, targetId, targetAppKey, (MessageImpl) null);
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  @Override
  public boolean deleteMessage(int id) {
    boolean result = false;
    if (CallbackUtils.checkCallback(strings[13], null)) {
      try {
        result = AvatarCache.deleteMessageById(id, appKey);
        if (result) {
          MessageImpl msg = AvatarCache.getLatestMessage(getTargetInfo(), type, appKey);
          ConversationManager.getInstance().setLatestMessage(type, targetId, targetAppKey, msg);
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  final public String getUsername() {
    return username;
  }

  final public void setExtra(String extra) {
    this.extra = extra;
  }

  final public long getLastReadMessageId() {
    return lastReadMessageId;
  }

  final public void setTargetId(String targetId) {
    this.targetId = targetId;
  }

  final public void setLatestText(String text) {
    this.latestText = text;
  }

  final public boolean isNoDisturb() {
    Object info = getTargetInfo();
    boolean flag = false;
    if (info != null) {
      if (type == ConversationType.single) {
        flag = ((UserInfo) info).getNoDisturb() == 1 ? true : false;
      } else if (type == ConversationType.group) {
        flag = ((GroupInfo) info).getNoDisturb() == 1 ? true : false;
      }
    }

    return flag;
  }

  @Override
  public List<Message> getAllMessage() {
    if (CallbackUtils.checkCallback(strings[35], null)) {
      try {
        return AvatarCache.getAllMessages(new ArrayList<Message>(), getTargetInfo(), type, appKey);
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  @Override
  public Message getLatestMessage() {
    if (CallbackUtils.checkCallback(strings[58], null)) {
      MessageImpl msg = null;
      if (latestMessage != null) {
        return latestMessage;
      }
      try {
        msg = AvatarCache.getLatestMessage(getTargetInfo(), type, appKey);
        if (msg != null) {
          msg.setTargetDisplayName(resolveTitle());
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
      return msg;
    }
    return null;
  }

  @Override
  public Message getMessage(int id) {
    if (CallbackUtils.checkCallback(strings[10], null)) {
      Message message = getLatestMessage();
      if (message != null && message.getId() == id) {
        return message;
      }
      MessageImpl msg = null;
      try {
        msg = AvatarCache.getMessageById(id, getTargetInfo(), type, appKey);
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
      if (msg != null) {
        return msg;
      }
    }
    return null;
  }

  @Override
  public Message getMessage(long serverId) {
    if (CallbackUtils.checkCallback(strings[10], null)) {
      Message message = getLatestMessage();
      if (message != null && message.getServerMessageId() == serverId) {
        return message;
      }

      MessageImpl msg = null;
      try {
        msg = AvatarCache.getMessageByServerId(serverId, getTargetInfo(), type, appKey);
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
      if (msg != null) {
        return msg;
      }
    }
    return null;
  }

  @Override
  public List<Message> getMessagesFromNewest(int offset, int limit) {
    if (CallbackUtils.checkCallback(strings[55], null)) {
      try {
        ArrayList<Message> results = new ArrayList<Message>();
        Object targetInfo = getTargetInfo();
        ConversationType type = this.type;
        String appKey = this.appKey;
        return AvatarCache.queryMessages(results, strings[54], offset, limit, targetInfo, type, appKey);
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  @Override
  public List<Message> getMessagesFromOldest(int offset, int limit) {
    if (CallbackUtils.checkCallback(strings[56], null)) {
      try {
        ArrayList<Message> results = new ArrayList<Message>();
        Object targetInfo = getTargetInfo();
        ConversationType type = this.type;
        String appKey = this.appKey;
        return AvatarCache.queryMessages(results, strings[57], offset, limit, targetInfo, type, appKey);
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  @Override
  public String getTargetAppKey() {
    if (targetAppKey == null) {
      Logger.warn(strings[2], strings[67]);
      return ConversationType.single == type ? JCoreInterface.getAppKey() : "";
    }
    return targetAppKey;
  }

  @Override
  public Object getTargetInfo() {
    boolean flag = CallbackUtils.checkCallback(strings[26], null);
    if (targetInfo != null) {
      return targetInfo;
    } else {
      if (type == ConversationType.single) {
        targetInfo = UserInfoManager.getInstance().getUserByAppKey(targetId, targetAppKey);
        if (targetInfo == null) {
          Logger.debug(strings[2], strings[25]);
          UserInfoEntity userInfo = new UserInfoEntity();
          userInfo.setUsername(targetId);
          userInfo.setAppKey(targetAppKey);
          targetInfo = userInfo;
          if (flag) {
            new GetUserInfoTask(targetId, targetAppKey, new TargetUserInfoCallback(this), true, false, true).execute();
          }
        }
      } else if (type == ConversationType.group) {
        targetInfo = GroupCacheManager.getInstance().getGroupInfo(Long.parseLong(targetId));
        if (targetInfo == null) {
          GroupInfo2 groupInfo = new GroupInfo2();
          groupInfo.setGroupId(Long.parseLong(targetId));
          targetInfo = groupInfo;

          if (flag) {
            new GetGroupInfoTask(Long.parseLong(targetId), new TargetGroupInfoCallback(this), false).execute();
          }
        }
      } else {
        Logger.warn(strings[2], strings[24]);
        return null;
      }

      return targetInfo;
    }
  }

  @Override
  public String getTitle() {
    return title;
  }

  final public void setSenderName(String title) {
    this.senderName = title;
  }

  final public void setTitle(String title) {
    this.title = title;
  }

  final public void setAvatarPath(String path) {
    if (path == null) {
      avatar = null;
    } else {
      File file = new File(path);
      if (file.exists()) {
        avatar = file;
      } else {
        avatar = null;
      }
    }
  }

  @Override
  public synchronized boolean resetUnreadCount() {
    if (CallbackUtils.checkCallback(strings[71], null)) {
      int unreadMessageCount = unReadMsgCnt;
      ConversationManager.getInstance().clearUnReadCount(type, targetId, targetAppKey);
      if (!isNoDisturb()) {
        MessageEnv.updateTotalUnreadCount(-unreadMessageCount);
      }
      unReadMsgCnt = 0;

      MessageDispatcher.getInstance().removeNotifications(targetId, targetAppKey);
      if (unreadMessageCount > 0) {
        LogoutHelper.notifyConversationRead(this, unreadMessageCount, ClientSession.getUid());
      }
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void retractMessage(Message msg, BasicCallback callback) {
    if (CallbackUtils.checkCallback(strings[14], callback)) {
      if (msg == null) {
        Logger.error(strings[2], strings[16]);
        CallbackUtils.callbackError(callback, 871301, strings[15]);
        return;
      }
      Context context = MessageEnv.context;
      LogoutHelper.retractMessage(msg.getServerMessageId(), ClientSession.getUid(), this, msg, callback);
    }
  }

  @Override
  public synchronized boolean setUnReadMessageCnt(int unReadCnt) {
    boolean result = false;
    if (CallbackUtils.checkCallback(strings[11], null)) {
      if (unReadCnt < 0) {
        Logger.warn(strings[2], strings[12]);
      } else {
        int oldUnreadCount = getUnReadMsgCnt();
        result = ConversationManager.getInstance().setUnReadCount(type, targetId, targetAppKey, unReadCnt, true);
        if (result) {
          if (!isNoDisturb()) {
            MessageEnv.updateTotalUnreadCount(-oldUnreadCount);
            MessageEnv.updateTotalUnreadCount(unReadCnt);
          }
          unReadMsgCnt = unReadCnt;
        }
      }
    }
    return result;
  }

  @Override
  public String toString() {
    return strings[42] +
        type +
        strings[44] + targetId + '\'' +
        strings[43] + latestText + '\'' +
        strings[38] + latestType +
        strings[39] + lastMsgDate +
        strings[40] + unReadMsgCnt +
        strings[46] + appKey + '\'' +
        strings[41] + targetAppKey + '\'' +
        strings[45] + extra + '\'' +
        '}';
  }

  @Override
  public boolean updateConversationExtra(String extra) {
    if (CallbackUtils.checkCallback(strings[8], null)) {
      if (extra == null) {
        Logger.error(strings[2], strings[9] + extra);
        return false;
      } else {
        return ConversationManager.getInstance().setDraft(type, targetId, targetAppKey, extra);
      }
    }
    return false;
  }

  @Override
  public boolean updateMessageExtra(Message msg, String key, Boolean value) {
    if (CallbackUtils.checkCallback(strings[23], null)) {
      try {
        if (msg != null && msg.getContent() != null && key != null && value != null) {
          MessageImpl impl = (MessageImpl) msg;
          impl.getContent().setBooleanExtra(key, value);
          return AvatarCache.updateMessageContent(appKey, msg.getId(), impl.getContent());
        } else {
          Logger.error(strings[2], strings[20] + msg
              + strings[21] + key + strings[22] + value);
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  @Override
  public boolean updateMessageExtra(Message msg, String key, Number value) {
    if (CallbackUtils.checkCallback(strings[23], null)) {
      try {
        if (msg != null && msg.getContent() != null && key != null && value != null) {
          MessageImpl impl = (MessageImpl) msg;
          impl.getContent().setNumberExtra(key, value);
          return AvatarCache.updateMessageContent(appKey, msg.getId(), impl.getContent());
        } else {
          Logger.error(strings[2], strings[20] + msg
              + strings[21] + key + strings[22] + value);
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  @Override
  public boolean updateMessageExtra(Message msg, String key, String value) {
    if (CallbackUtils.checkCallback(strings[23], null)) {
      try {
        if (msg != null && msg.getContent() != null && key != null && value != null) {
          MessageImpl impl = (MessageImpl) msg;
          impl.getContent().setStringExtra(key, value);
          return AvatarCache.updateMessageContent(appKey, msg.getId(), impl.getContent());
        } else {
          Logger.error(strings[2], strings[20] + msg
              + strings[21] + key + strings[22] + value);
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  @Override
  public boolean updateMessageExtras(Message msg, Map<String, String> extras) {
    if (CallbackUtils.checkCallback(strings[30], null)) {
      try {
        if (msg != null && msg.getContent() != null && extras != null) {
          MessageImpl impl = (MessageImpl) msg;
          impl.getContent().setExtras(extras);
          return AvatarCache.updateMessageContent(appKey, msg.getId(), impl.getContent());
        } else {
          Logger.error(strings[2], strings[32] + msg
              + strings[31] + extras);
        }
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
    }
    return false;
  }

}
