/*
 * Handles batches of server notifications and turns each one into local state changes, events or
 * chat messages. For every notification, dispatchEvents works out a group id for group-scoped
 * event types and skips events the cache already marks as handled. It then routes by event type to
 * account shutdown, contact or friend refreshes, group events, list refreshes, or message
 * retraction, and records the event as handled. The member handlers update the group cache, then
 * decide from a stored group state and from whether the current user is among the affected uids
 * whether to post a notification message into the group conversation. handleMessageRetract swaps a
 * retracted message's content for a prompt.
 */
package cn.jpush.im.android.helpers.events;

import android.content.ContentValues;

import cn.jpush.im.android.ClientSession;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.UserDeletedEvent;
import cn.jpush.im.android.api.event.UserLogoutEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.conversation.GroupEventNotification;
import cn.jpush.im.android.conversation.GroupInfo2;
import cn.jpush.im.android.conversation.GroupMemberImpl;
import cn.jpush.im.android.conversation.MessageImpl;
import cn.jpush.im.android.conversation.UserInfoEntity;
import cn.jpush.im.android.protocol.im.model.ServerNotification;
import cn.jpush.im.android.database.CacheManager;
import cn.jpush.im.android.database.ContactDao;
import cn.jpush.im.android.database.ConversationManager;
import cn.jpush.im.android.database.GroupCacheManager;
import cn.jpush.im.android.database.UserInfoCache;
import cn.jpush.im.android.helpers.DataCleaner;
import cn.jpush.im.android.helpers.LogoutHelper;
import cn.jpush.im.android.message.CallbackUtils;
import cn.jpush.im.android.message.IdHelper;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.message.StringUtils;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.tasks.GetFriendListTask;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.GetUserInfoTask;
import cn.jpush.im.api.BasicCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ServerNotificationHandler extends BaseEventHandler {

    // Encoded constants, decoded once when the class is loaded
    private static final String[] STRINGS;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        // Each entry is decoded independently, one character at a time, into a fresh array of the
        // same length.
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every five characters and depends only on the position:
                // position 7 gives 7 % 5 = 2, so mask 76 is used.
                switch (index % 5) {
                    case 0:
                        mask = 122;
                        break;
                    case 1:
                        mask = 40;
                        break;
                    case 2:
                        mask = 76;
                        break;
                    case 3:
                        mask = 73;
                        break;
                    default:
                        mask = 90;
                        break;
                }
                // XOR with the same mask is its own inverse, so the stored character maps straight
                // back to the readable one.
                chars[index] = (char) (mask ^ chars[index]);
                index++;
            } while (index < chars.length);
            // Interning makes all later uses share one canonical String instance per entry.
            decoded[n] = new String(chars).intern();
        }
        STRINGS = decoded;
    }

    @Override
    protected final void handleGroupEvent(String str, List<ServerNotification> list, int i) {
    }

    @Override
    protected final void dispatchEvents(List<ServerNotification> serverNotifications, BasicCallback basicCallback) {
        // Notifications are processed in list order, and each one is deduplicated on its own.
        for (final ServerNotification serverNotification : serverNotifications) {
            // If the SDK is not initialized, the notification is only logged; it is not marked
            // handled, so a later delivery of the same event is still processed.
            if (!CallbackUtils.isSdkInitialized(STRINGS[26])) {
                Logger.warn(STRINGS[4], STRINGS[19]);
            } else {
                // Non-group events keep group id 0, so their dedup key is the event id under group
                // 0.
                long groupId = 0;
                switch (serverNotification.getEventType()) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 65:
                    case 80:
                    case 82:
                    case 85:
                        // This set of types must stay in step with the group branch of the second
                        // switch, or group events would be deduplicated under group 0.
                        groupId = serverNotification.getGroupId();
                        break;
                }
                Logger.verbose(STRINGS[4], STRINGS[16] + serverNotification.getEventId());
                // An event already recorded for this group and event id is skipped entirely,
                // including the markEventHandled call below.
                if (CacheManager.getInstance().isEventHandled(groupId, serverNotification.getEventId())) {
                    Logger.debug(STRINGS[4], STRINGS[18] + serverNotification.getEventId());
                } else {
                    final UserInfo myInfo;
                    switch (serverNotification.getEventType()) {
                        case 1:
                            myInfo = JMessageClient.getMyInfo();
                            // Type 1 with a non-zero sender is treated as a logout: logout events
                            // are posted before JMessageClient.logout runs, so listeners still see
                            // the current user.
                            if (0 != serverNotification.getFromUid()) {
                                Logger.debug(STRINGS[4], STRINGS[20]);
                                EventBus.getDefault().post(new UserLogoutEvent(myInfo));
                                EventBus.getDefault().post(new LoginStateChangeEvent(myInfo, LoginStateChangeEvent.Reason.user_logout));
                                JMessageClient.logout();
                                break;
                            }
                            Logger.debug(STRINGS[4], STRINGS[27]);
                            // With sender 0, state 1 means the account was disabled; any other
                            // state is reported as a deletion, with both a UserDeletedEvent and a
                            // login-state change.
                            if (serverNotification.getState() == 1) {
                                EventBus.getDefault().post(new LoginStateChangeEvent(myInfo, LoginStateChangeEvent.Reason.user_disabled));
                            } else {
                                EventBus.getDefault().post(new UserDeletedEvent(myInfo));
                                EventBus.getDefault().post(new LoginStateChangeEvent(myInfo, LoginStateChangeEvent.Reason.user_deleted));
                            }
                            // Local data is cleared only after the events are posted, so listeners
                            // receive myInfo before cleanup runs.
                            DataCleaner.clean();
                            LogoutHelper.cleanUp();
                            break;
                        case 2:
                            // A password change posts only the login-state event and then logs
                            // out; local data is not cleaned here.
                            myInfo = JMessageClient.getMyInfo();
                            Logger.verbose(STRINGS[4], STRINGS[22]);
                            EventBus.getDefault().post(new LoginStateChangeEvent(myInfo, LoginStateChangeEvent.Reason.user_password_change));
                            JMessageClient.logout();
                            break;
                        case 5:
                        case 6:
                            Logger.info(STRINGS[4], STRINGS[25] + serverNotification.getFromUid() + STRINGS[15] + serverNotification.getGroupId() + STRINGS[24] + serverNotification.getToUidList() + STRINGS[17] + serverNotification.getState() + STRINGS[21] + serverNotification.getExtra());
                            // The sender's user info is resolved first, and ContactNotifyCallback
                            // carries the notification so the rest of the work happens when that
                            // lookup finishes.
                            IdHelper.getUserInfo(serverNotification.getFromUid(), new ContactNotifyCallback(serverNotification));
                            break;
                        case 7:
                            // The friend list is refetched and handed to FriendListCallback along
                            // with this handler and the notification.
                            new GetFriendListTask(new FriendListCallback(this, serverNotification), false).execute();
                            break;
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 65:
                        case 80:
                        case 82:
                        case 85:
                            // The target users' infos are looked up first; GroupEventCallback then
                            // continues with this handler and the notification.
                            IdHelper.getUserInfos(serverNotification.getToUidList(), new GroupEventCallback(this, serverNotification));
                            break;
                        case 37:
                            // These list refreshes pass a null callback, so their results are only
                            // absorbed by the client and not reported here.
                            JMessageClient.getNoDisturblist(null);
                            break;
                        case 38:
                            JMessageClient.getBlacklist(null);
                            break;
                        case 39:
                            JMessageClient.getBlockedGroupsList(null);
                            break;
                        case 40:
                            // Refetches the current user's own info by user name.
                            JMessageClient.getUserInfo(ClientSession.getMyUserName(), new UserInfoCallback(this));
                            break;
                        case 55:
                            long fromUid = serverNotification.getFromUid();
                            // when the current user retracted, the other party is the first target
                            long targetUid = fromUid;
                            if (fromUid == ClientSession.getMyUid()) {
                                List<Long> toUids = serverNotification.getToUidList();
                                if (!(toUids == null || toUids.isEmpty())) {
                                    targetUid = toUids.get(0).longValue();
                                }
                            }
                            UserInfoEntity userInfoEntity = UserInfoCache.getInstance().getUser(fromUid);
                            UserInfoEntity userInfoEntity2 = UserInfoCache.getInstance().getUser(targetUid);
                            // When the partner is not cached, the retract is finished
                            // asynchronously by GroupUserInfoCallback once GetUserInfoTask
                            // returns; fromUser may still be null at this point.
                            if (userInfoEntity2 == null) {
                                Logger.debug(STRINGS[4], STRINGS[23]);
                                new GetUserInfoTask(targetUid, new GroupUserInfoCallback(serverNotification, userInfoEntity), false, false, true).execute();
                                break;
                            }
                            handleMessageRetract(serverNotification, userInfoEntity, userInfoEntity2);
                            break;
                        default:
                            Logger.warn(STRINGS[4], STRINGS[28] + serverNotification.getEventType());
                            break;
                    }
                    // Reached after every case, including the early breaks, unknown types and work
                    // still running asynchronously, so an event is marked handled as soon as it is
                    // dispatched, not when it finishes.
                    CacheManager.getInstance().markEventHandled(groupId, serverNotification.getEventId(), serverNotification.getCtime());
                }
            }
        }
        // The callback fires once per batch with code 0, whatever happened to individual
        // notifications, including for an empty list.
        CallbackUtils.invokeCallback(basicCallback, 0, STRINGS[0]);
    }

    /**
     * Synchronized on the handler so member updates for concurrent notifications do not interleave
     * in the group cache.
     */
    final synchronized void handleMembersAdded(final long from, final long groupId, final long serverMsgId, final List<Long> list, final List<String> usersName, final long ctime, final String level) {
        long myUid = ClientSession.getMyUid();
        // When no user is logged in (uid 0) or the current user is not among the added uids, the
        // group is updated from the local cache; otherwise the current user was just added, and
        // full group info is fetched from the server.
        if (0 == myUid || !list.contains(myUid)) {
            Set hashSet;
            GroupInfo2 groupInfo = GroupCacheManager.getInstance().getGroupInfo(groupId);
            if (groupInfo != null) {
                hashSet = groupInfo.getMemberUids();
                // The set used for the notification is the cached member set plus the added uids.
                hashSet.addAll(list);
                Map<Long, GroupMemberImpl> hashMap = new LinkedHashMap<>();
                for (Long longValue : list) {
                    long longValue2 = longValue.longValue();
                    // Each new member's join time is ctime divided by 1000; for example, 1,500,000
                    // becomes 1,500.
                    hashMap.put(Long.valueOf(longValue2), new GroupMemberImpl(longValue2, ctime / 1000));
                }
                GroupCacheManager.getInstance().addMembers(groupId, hashMap);
            } else {
                // Without a cached group, the notification only knows the added uids as members.
                hashSet = new HashSet<>(list);
            }
            sendMemberAdded(from, groupId, serverMsgId, ctime, list, usersName, hashSet, level);
            return;
        }
        Logger.info(STRINGS[4], STRINGS[10]);
        new GetGroupInfoTask(groupId, new GetGroupInfoCallback(false) {
            @Override
            public final void gotResult(int errorCode, String msg, GroupInfo info) {
                Set hashSet;
                // On a successful fetch the server's member set is used as is; on failure the code
                // falls back to the cached set plus the added uids, or to the added uids alone.
                if (errorCode == 0) {
                    hashSet = ((GroupInfo2) info).getMemberUids();
                } else {
                    GroupInfo2 groupInfo = GroupCacheManager.getInstance().getGroupInfo(groupId);
                    if (groupInfo != null) {
                        hashSet = groupInfo.getMemberUids();
                        hashSet.addAll(list);
                        GroupCacheManager.getInstance().setMembers(groupId, new HashMap());
                    } else {
                        hashSet = new HashSet<>(list);
                    }
                }
                ServerNotificationHandler.sendMemberAdded(from, groupId, serverMsgId, ctime, list, usersName, hashSet, level);
            }
        }, true, false).execute();
    }

    /**
     * Shared by both branches of handleMembersAdded, so the notification is built the same way
     * whether members came from cache or server.
     */
    private static void sendMemberAdded(long from, long groupId, long serverMsgId, long ctime, List<Long> list, List<String> usersName, Set<Long> set, String level) {
        GroupEventNotification groupEventNotification = GroupEventNotification.create(groupId, from, EventNotificationContent.EventNotificationType.group_member_added, list, usersName, set);
        ConversationImpl groupConversation = ConversationManager.getInstance().fetchGroupConversation(groupId);
        int groupState = ContactDao.getIntValue(groupId, STRINGS[1]);
        // A missing group conversation is created only when the stored group state is 0 and a
        // notification could be built; otherwise nothing is shown for an unopened group.
        if (groupConversation == null && groupState == 0 && groupEventNotification != null) {
            groupConversation = ConversationManager.getInstance().getGroupConversation(groupId);
        }
        if (groupConversation != null && groupState == 0 && groupEventNotification != null) {
            // The level is only attached here; unlike exit and removal, the cached group level is
            // not updated on add.
            groupEventNotification.setLevel(level);
            Message message = groupConversation.createReceiveMessage(groupEventNotification, "", STRINGS[2], "", ctime, serverMsgId, "");
            MessageDispatcher.getInstance();
            MessageDispatcher.dispatch(0, STRINGS[0], message);
        }
    }

    /**
     * Member ids and level are written to the cache before any conversation decision, so the cache
     * stays current even when no message is shown.
     */
    final synchronized void handleMemberExit(long from, long groupId, long serverMsgId, List<Long> list, List<String> usersName, long ctime, String level) {
        GroupCacheManager.getInstance().updateMemberIds(groupId, list);
        // A level that parses to 0 is ignored, so the stored level is kept.
        long parsedLevel = StringUtils.parseLong(level);
        if (0 != parsedLevel) {
            GroupCacheManager.getInstance().updateGroupLevel(groupId, parsedLevel);
        }
        boolean contains = list.contains(Long.valueOf(ClientSession.getMyUid()));
        int groupState = ContactDao.getIntValue(groupId, STRINGS[1]);
        // When the current user is among those leaving, two group fields are reset to 0, the first
        // of them being the same field read into groupState.
        if (contains) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(STRINGS[1], Integer.valueOf(0));
            contentValues.put(STRINGS[12], Integer.valueOf(0));
            GroupCacheManager.getInstance().updateGroup(groupId, contentValues);
        }
        ConversationImpl conversationImpl = ConversationManager.getInstance().fetchGroupConversation(groupId);
        // groupState was read before the reset above. A missing conversation is created only if
        // the state was 0 and the current user is not leaving; an existing conversation still gets
        // the notice when the current user leaves.
        if (conversationImpl == null && groupState == 0 && !contains) {
            conversationImpl = ConversationManager.getInstance().getGroupConversation(groupId);
        }
        if (conversationImpl != null && (groupState == 0 || contains)) {
            GroupEventNotification notification = GroupEventNotification.create(groupId, from, EventNotificationContent.EventNotificationType.group_member_exit, list, usersName, null);
            if (notification != null) {
                Message message = conversationImpl.createReceiveMessage(notification, "", STRINGS[2], "", ctime, serverMsgId, "");
                MessageDispatcher.getInstance();
                MessageDispatcher.dispatch(0, STRINGS[0], message);
            }
        } else {
            Logger.debug(STRINGS[4], STRINGS[13]);
        }
    }

    /**
     * Same cache steps as handleMemberExit, but a conversation is created even when the current
     * user is the one removed.
     */
    final synchronized void handleMemberRemoved(long from, long groupId, long serverMsgId, List<Long> list, List<String> usersName, long ctime, String level) {
        GroupCacheManager.getInstance().updateMemberIds(groupId, list);
        long parsedLevel = StringUtils.parseLong(level);
        if (0 != parsedLevel) {
            GroupCacheManager.getInstance().updateGroupLevel(groupId, parsedLevel);
        }
        boolean contains = list.contains(Long.valueOf(ClientSession.getMyUid()));
        int groupState = ContactDao.getIntValue(groupId, STRINGS[1]);
        if (contains) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(STRINGS[1], Integer.valueOf(0));
            contentValues.put(STRINGS[12], Integer.valueOf(0));
            GroupCacheManager.getInstance().updateGroup(groupId, contentValues);
        }
        ConversationImpl fetchGroupConversation = ConversationManager.getInstance().fetchGroupConversation(groupId);
        // Example: state 1 and current user removed gives true, so the conversation is created and
        // shows the removal; state 1 and another user removed gives false, and only the debug log
        // is written.
        if (fetchGroupConversation == null && (groupState == 0 || contains)) {
            fetchGroupConversation = ConversationManager.getInstance().getGroupConversation(groupId);
        }
        if (fetchGroupConversation != null && (groupState == 0 || contains)) {
            GroupEventNotification notification = GroupEventNotification.create(groupId, from, EventNotificationContent.EventNotificationType.group_member_removed, list, usersName, null);
            if (notification != null) {
                Message message = fetchGroupConversation.createReceiveMessage(notification, "", STRINGS[2], "", ctime, serverMsgId, "");
                MessageDispatcher.getInstance();
                MessageDispatcher.dispatch(0, STRINGS[0], message);
            }
        } else {
            Logger.debug(STRINGS[4], STRINGS[11]);
        }
    }

    /**
     * Action 1 marks the listed uids as keepers and action 2 demotes them to ordinary members; any
     * other action leaves the cache untouched.
     */
    final synchronized void handleKeeperChange(long from, long groupId, long serverMsgId, List<Long> list, List<String> usersName, long timestamp, int action) {
        if (action == 1) {
            GroupCacheManager.getInstance().updateKeeper(groupId, list, GroupMemberInfo.Type.group_keeper.getValue());
        } else if (action == 2) {
            GroupCacheManager.getInstance().updateKeeper(groupId, list, GroupMemberInfo.Type.group_member.getValue());
        }
        boolean contains = list.contains(Long.valueOf(ClientSession.getMyUid()));
        ConversationImpl fetchGroupConversation = ConversationManager.getInstance().fetchGroupConversation(groupId);
        int groupState = ContactDao.getIntValue(groupId, STRINGS[1]);
        if (fetchGroupConversation == null && (groupState == 0 || contains)) {
            fetchGroupConversation = ConversationManager.getInstance().getGroupConversation(groupId);
        }
        // For an action other than 1 or 2 a null type is passed to create, and a message is
        // dispatched only if create still returns a notification.
        if (fetchGroupConversation != null && (groupState == 0 || contains)) {
            EventNotificationContent.EventNotificationType eventNotificationType = null;
            if (action == 1) {
                eventNotificationType = EventNotificationContent.EventNotificationType.group_keeper_added;
            } else if (action == 2) {
                eventNotificationType = EventNotificationContent.EventNotificationType.group_keeper_removed;
            }
            GroupEventNotification notification = GroupEventNotification.create(groupId, from, eventNotificationType, list, usersName, null);
            if (notification != null) {
                Message message = fetchGroupConversation.createReceiveMessage(notification, "", STRINGS[2], "", timestamp, serverMsgId, "");
                MessageDispatcher.getInstance();
                MessageDispatcher.dispatch(0, STRINGS[0], message);
            }
        } else {
            Logger.debug(STRINGS[4], STRINGS[3]);
        }
    }

    /**
     * Value 1 sets the silence flag for the listed users and value 2 clears it; any other value
     * leaves the flag as it is.
     */
    final synchronized void handleSilenceEvent(long from, long groupId, long serverMsgId, List<Long> list, List<String> usersName, long ts, int value) {
        Boolean bool = null;
        if (value == 1) {
            bool = Boolean.valueOf(true);
        } else if (value == 2) {
            bool = Boolean.valueOf(false);
        }
        if (bool != null) {
            GroupCacheManager.getInstance().updateFlagForUsers(groupId, list, bool.booleanValue());
        }
        boolean contains = list.contains(Long.valueOf(ClientSession.getMyUid()));
        ConversationImpl fetchGroupConversation = ConversationManager.getInstance().fetchGroupConversation(groupId);
        int groupState = ContactDao.getIntValue(groupId, STRINGS[1]);
        if (fetchGroupConversation == null && (groupState == 0 || contains)) {
            fetchGroupConversation = ConversationManager.getInstance().getGroupConversation(groupId);
        }
        // The same visibility rule as keeper changes applies: show when the group state is 0 or
        // the current user is affected.
        if (fetchGroupConversation != null && (groupState == 0 || contains)) {
            EventNotificationContent.EventNotificationType eventNotificationType = null;
            if (value == 1) {
                eventNotificationType = EventNotificationContent.EventNotificationType.group_member_keep_silence;
            } else if (value == 2) {
                eventNotificationType = EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel;
            }
            GroupEventNotification notification = GroupEventNotification.create(groupId, from, eventNotificationType, list, usersName, null);
            if (notification != null) {
                Message message = fetchGroupConversation.createReceiveMessage(notification, "", STRINGS[2], "", ts, serverMsgId, "");
                MessageDispatcher.getInstance();
                MessageDispatcher.dispatch(0, STRINGS[0], message);
            }
        } else {
            Logger.debug(STRINGS[4], STRINGS[14]);
        }
    }

    /**
     * retractUser is the conversation partner chosen in dispatchEvents; it is used only to find a
     * single conversation when the notification has no group id.
     */
    static void handleMessageRetract(ServerNotification serverNotification, UserInfoEntity fromUser, UserInfoEntity retractUser) {
        long targetGid = serverNotification.getTargetGid();
        long msgId = serverNotification.getMsgId();
        ConversationImpl fetchGroupConversation;
        if (targetGid == 0) {
            fetchGroupConversation = ConversationManager.getInstance().fetchSingleConversation(retractUser.getUserName(), retractUser.getAppKey());
        } else {
            fetchGroupConversation = ConversationManager.getInstance().fetchGroupConversation(targetGid);
        }
        // Without a local conversation, nothing is updated and the retract is not recorded.
        if (fetchGroupConversation == null) {
            Logger.warn(STRINGS[4], STRINGS[6]);
        } else {
            MessageImpl messageImpl = (MessageImpl) fetchGroupConversation.getMessage(msgId);
            if (messageImpl != null) {
                // Someone else's retract shows fromUser's display name followed by a fixed suffix;
                // the current user's own retract uses a fixed text, so fromUser is read only in
                // the first case.
                String promptText = ClientSession.getMyUid() != serverNotification.getFromUid() ? fromUser.getDisplayName(true) + STRINGS[5] : STRINGS[8];
                PromptContent promptContent = new PromptContent(promptText, PromptContent.PromptType.message_retract);
                Logger.info(STRINGS[4], STRINGS[9] + promptContent.getPromptText());
                // The content is replaced before MessageRetractEvent is posted, so listeners see
                // the prompt instead of the old content.
                fetchGroupConversation.updateMessageContent(messageImpl, promptContent);
                EventBus.getDefault().post(new MessageRetractEvent(fetchGroupConversation, messageImpl));
                // Only when the retracted message is the conversation's latest are the dispatcher
                // copy and the stored latest message refreshed.
                if (msgId == fetchGroupConversation.getLatestMessage().getServerMessageId().longValue()) {
                    MessageDispatcher.getInstance().refreshMessage(messageImpl);
                    ConversationManager.getInstance().setLatestMessage(fetchGroupConversation.getType(), fetchGroupConversation.getTargetId(), fetchGroupConversation.getTargetAppKey(), messageImpl);
                }
            } else {
                Logger.info(STRINGS[4], STRINGS[7]);
            }
            // The retract is recorded with its time even when the message itself is not stored
            // locally.
            fetchGroupConversation.recordRetract(msgId, serverNotification.getCtime());
        }
    }
}
