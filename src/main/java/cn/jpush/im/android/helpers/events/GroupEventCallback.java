/*
 * Handles a group notification after the uids it names have been resolved to usernames. gotResult
 * always logs first, then does work only when responseCode is 0 and usernames is non-null,
 * branching on the event type. Member exit, add, remove, silence and keeper changes are passed to
 * the ServerNotificationHandler given at construction. Dissolve, info-update and owner-change
 * events update the group cache and dispatch an event message in the group's conversation.
 * Nickname changes post a GroupMemNicknameChangedEvent on the EventBus. Unlisted event types are
 * ignored, and a failed lookup only logs an error.
 */
package cn.jpush.im.android.helpers.events;

import android.content.ContentValues;

import cn.jpush.im.android.ClientSession;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.event.GroupMemNicknameChangedEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.protocol.model.event.ServerNotification;
import cn.jpush.im.android.common.MessageDispatcher;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.conversation.GroupEventNotification;
import cn.jpush.im.android.database.ConversationManager;
import cn.jpush.im.android.database.ContactDao;
import cn.jpush.im.android.database.GroupCacheManager;
import cn.jpush.im.android.message.IdHelper;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.message.StringUtils;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.tasks.GetGroupInfoTask;
import cn.jpush.im.android.tasks.JsonModels;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GroupEventCallback extends IdHelper.Callback {
   private static final String[] STRINGS = {
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
   };

   final ServerNotification notification;
   /**
    * This handler is the target for the delegated group events: member exit, removal, silence and
    * keeper change, plus members added.
    */
   final ServerNotificationHandler handler;

   GroupEventCallback(ServerNotificationHandler handler, ServerNotification notification) {
      this.handler = handler;
      this.notification = notification;
   }

   // Strings are stored XOR-encoded and decoded once when the class is loaded
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for(int index = 0; index < chars.length; index++) {
         int mask;
         // The mask cycles with period five over character positions, e.g. index 6 uses the
         // index-1 mask of 62.
         switch(index % 5) {
         case 0:
            mask = 32;
            break;
         case 1:
            mask = 62;
            break;
         case 2:
            mask = 120;
            break;
         case 3:
            mask = 1;
            break;
         default:
            mask = 70;
         }
         chars[index] = (char)(chars[index] ^ mask);
      }
      return (new String(chars)).intern();
   }

   @Override
   public final void gotResult(int responseCode, String responseMessage, List<String> usernames) {
      Logger.info(STRINGS[10], STRINGS[4] + this.notification.getToUidList() + STRINGS[7] + usernames + STRINGS[9] + this.notification.getEventType());
      // A non-zero responseCode or a null username list skips every branch below and logs an error
      // instead.
      if(responseCode == 0 && usernames != null) {
         switch(this.notification.getEventType()) {
         case 9:
            // A member-exit event whose sender uid is 0 is treated as the group being dissolved.
            // Any other sender is handed to the handler as an ordinary member exit.
            if(this.notification.getFromUid() == 0L) {
               long fromUid = this.notification.getFromUid();
               long gid = this.notification.getGid();
               long eventId = this.notification.getEventId();
               long ctime = this.notification.getCtime();
               ConversationImpl conversation = ConversationManager.getInstance().fetchGroupConversation(gid);
               // The cached group is updated here even if no conversation is found afterwards, so
               // the cache change does not depend on a message being dispatched.
               GroupCacheManager.getInstance().updateGroup(gid, (Map)null);
               // fetchGroupConversation is tried first, and getGroupConversation is the fallback
               // when it returns null.
               if(conversation == null) {
                  conversation = ConversationManager.getInstance().getGroupConversation(gid);
               }

               if(conversation != null) {
                  GroupEventNotification eventContent = new GroupEventNotification(gid, fromUid, EventNotificationContent.EventNotificationType.group_dissolved, null, null, true, null);
                  Message eventMessage = conversation.createEventMessage(eventContent, "", STRINGS[2], "", ctime, eventId, "");
                  MessageDispatcher.getInstance().dispatch(0, STRINGS[12], eventMessage);
               } else {
                  Logger.warn(STRINGS[10], STRINGS[6]);
               }
            } else {
               this.handler.sendMemberExit(this.notification.getFromUid(), this.notification.getGid(), this.notification.getEventId(), this.notification.getToUidList(), usernames, this.notification.getCtime(), this.notification.getDescription().toStringUtf8());
            }
            break;
         case 10:
            // The approval event is processed before the added-members handling. Unlike the exit
            // and remove cases, this branch passes the notification's extra data rather than its
            // description.
            GroupApprovedNotificationEvent.processAndSendGroupApprovedEvent(this.notification);
            this.handler.handleMembersAdded(this.notification.getFromUid(), this.notification.getGid(), this.notification.getEventId(), this.notification.getToUidList(), usernames, this.notification.getCtime(), this.notification.getExtraData().toStringUtf8());
            break;
         case 11:
            this.handler.sendMemberRemoved(this.notification.getFromUid(), this.notification.getGid(), this.notification.getEventId(), this.notification.getToUidList(), usernames, this.notification.getCtime(), this.notification.getDescription().toStringUtf8());
            break;
         case 12: {
            ServerNotification updateNotification = this.notification;
            long gid = updateNotification.getGid();
            // containsSelf tells whether the current user is among the notification's targets.
            // Together with a group state of 0, it decides whether a conversation is obtained and
            // a message dispatched.
            boolean containsSelf = updateNotification.getToUidList().contains(ClientSession.getMyUid());
            ConversationImpl conversation = ConversationManager.getInstance().fetchGroupConversation(gid);
            int groupState = ContactDao.queryGroupInt(gid, STRINGS[1]);
            // The description is parsed as an update entity. When parsing yields null, result
            // stays empty and the generic group_info_updated type is kept.
            JsonModels.UpdateEntity updateEntity = StringUtils.parseUpdateEntity(updateNotification.getDescription().toStringUtf8());
            EventNotificationContent.EventNotificationType eventType = EventNotificationContent.EventNotificationType.group_info_updated;
            String result = "";
            if(updateEntity != null) {
               result = updateEntity.result;
               JsonModels.UpdateEntity.Type updateType = JsonModels.UpdateEntity.Type.getTypeFromValue(updateEntity.type);
               if(updateType != null) {
                  switch(updateType) {
                  // result must be an integer string. For example, "500" is stored as 500 in the
                  // cached group values. A non-numeric result is only logged, leaving the cache
                  // untouched, but the event type is still switched and the message still
                  // dispatched.
                  case group_max_member_count_changed:
                     eventType = EventNotificationContent.EventNotificationType.group_max_member_count_changed;

                     try {
                        ContentValues values = new ContentValues();
                        values.put(STRINGS[8], Integer.valueOf(Integer.parseInt(result)));
                        GroupCacheManager.getInstance().updateGroupValues(gid, values);
                     } catch (NumberFormatException e) {
                        Logger.info(STRINGS[10], STRINGS[5]);
                     }
                     break;
                  case group_type_changed:
                     eventType = EventNotificationContent.EventNotificationType.group_type_changed;

                     try {
                        ContentValues values = new ContentValues();
                        values.put(STRINGS[3], Integer.valueOf(Integer.parseInt(result)));
                        GroupCacheManager.getInstance().updateGroupValues(gid, values);
                     } catch (NumberFormatException e) {
                        Logger.info(STRINGS[10], STRINGS[5]);
                     }
                     break;
                  // Update kinds other than member-count and type changes, unknown type values,
                  // and unparseable descriptions all trigger a full group-info refresh instead of
                  // a direct cache edit.
                  default:
                     (new GetGroupInfoTask(gid, null, false, false)).execute();
                  }
               } else {
                  (new GetGroupInfoTask(gid, null, false, false)).execute();
               }
            } else {
               (new GetGroupInfoTask(gid, null, false, false)).execute();
            }

            // For member-count changes no conversation is obtained through the fallback. Those
            // events are dispatched only into a conversation that already exists.
            if(conversation == null && (groupState == 0 || containsSelf) && eventType != EventNotificationContent.EventNotificationType.group_max_member_count_changed) {
               conversation = ConversationManager.getInstance().getGroupConversation(gid);
            }

            // The same gate as above applies: a message is created only when a conversation exists
            // and either the group state is 0 or the current user is a target.
            if(conversation != null && (groupState == 0 || containsSelf)) {
               GroupEventNotification eventContent = new GroupEventNotification(gid, this.notification.getFromUid(), eventType, containsSelf, result);
               Message eventMessage = conversation.createEventMessage(eventContent, "", STRINGS[2], "", this.notification.getCtime(), this.notification.getEventId(), "");
               MessageDispatcher.getInstance().dispatch(0, STRINGS[12], eventMessage);
            }
            break;
         }
         case 65:
            this.handler.sendSilenceEvent(this.notification.getFromUid(), this.notification.getGid(), this.notification.getEventId(), this.notification.getToUidList(), usernames, this.notification.getCtime(), this.notification.getExtra());
            break;
         case 80:
            this.handler.sendKeeperChange(this.notification.getFromUid(), this.notification.getGid(), this.notification.getEventId(), this.notification.getToUidList(), usernames, this.notification.getCtime(), this.notification.getExtra());
            break;
         case 82: {
            long fromUid = this.notification.getFromUid();
            long gid = this.notification.getGid();
            long eventId = this.notification.getEventId();
            List<Long> toUids = this.notification.getToUidList();
            long ctime = this.notification.getCtime();
            // The first target uid is taken as the new owner. An empty target list leaves the
            // cached owner unchanged but still continues to the message step.
            if(!toUids.isEmpty()) {
               long newOwnerUid = toUids.get(0).longValue();
               GroupCacheManager.getInstance().updateGroupOwner(gid, newOwnerUid);
            }

            boolean containsSelf = toUids.contains(ClientSession.getMyUid());
            ConversationImpl conversation = ConversationManager.getInstance().fetchGroupConversation(gid);
            int groupState = ContactDao.queryGroupInt(gid, STRINGS[1]);
            if(conversation == null && (groupState == 0 || containsSelf)) {
               conversation = ConversationManager.getInstance().getGroupConversation(gid);
            }

            // This returns directly rather than breaking, so nothing is dispatched when there is
            // no conversation, or when the group state is non-zero and the user is not a target.
            if(conversation == null || groupState != 0 && !containsSelf) {
               Logger.warn(STRINGS[10], STRINGS[0]);
               return;
            }

            GroupEventNotification eventContent = GroupEventNotification.create(gid, fromUid, EventNotificationContent.EventNotificationType.group_owner_changed, toUids, usernames, null);
            // create may return null, in which case the owner change updates the cache but
            // produces no message.
            if(eventContent != null) {
               Message eventMessage = conversation.createEventMessage(eventContent, "", STRINGS[2], "", ctime, eventId, "");
               MessageDispatcher.getInstance().dispatch(0, STRINGS[12], eventMessage);
            }
            break;
         }
         case 85: {
            ServerNotification nicknameNotification = this.notification;
            List<Long> toUids = nicknameNotification.getToUidList();
            // The nickname is parsed from the description. Only the first target uid's cached
            // nickname is updated, and only when the nickname is non-null.
            String nickname = StringUtils.parseNickname(nicknameNotification.getDescription().toStringUtf8());
            if(!toUids.isEmpty() && nickname != null) {
               GroupCacheManager.getInstance().updateMemberNickname(nicknameNotification.getGid(), toUids.get(0).longValue(), nickname);
            }

            // The change event is posted even when the nickname is null or the target list is
            // empty, carrying the full target list and the parsed nickname.
            List<GroupMemNicknameChangedEvent.ChangeEntity> changes = new ArrayList<>();
            changes.add(new GroupMemNicknameChangedEvent.ChangeEntity(nicknameNotification.getFromUid(), nicknameNotification.getToUidList(), nickname, nicknameNotification.getCtime()));
            GroupMemNicknameChangedEvent event = new GroupMemNicknameChangedEvent(nicknameNotification.getGid(), changes);
            EventBus.getDefault().post(event);
         }
         // Case 85 has no break and continues into this empty default, which does nothing more.
         default:
         }
      } else {
         Logger.error(STRINGS[10], STRINGS[11]);
      }
   }
}
