/*
 * When a contact notification's uid lookup completes, gotResult updates the local user cache for
 * certain notification kinds. It then builds a ContactNotifyEvent from the notification captured
 * at construction and posts it on the default EventBus. The username list passed to gotResult only
 * supplies the sender's username, and responseCode is not checked, so the event is posted whatever
 * the lookup outcome.
 */
package cn.jpush.im.android.helpers.events;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.event.ContactNotifyEvent;
import cn.jpush.im.android.protocol.model.event.ServerNotification;
import cn.jpush.im.android.database.UserInfoCache;
import cn.jpush.im.android.message.IdHelper;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.eventbus.EventBus;

import java.util.List;

final class ContactNotifyCallback extends IdHelper.Callback {
   private static final String[] STRINGS = {decode(""), decode(""), decode("")};

   final ServerNotification notification;

   ContactNotifyCallback(ServerNotification notification) {
      this.notification = notification;
   }

   // Strings are stored XOR-encoded and decoded once when the class is loaded
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for(int index = 0; index < chars.length; index++) {
         int mask;
         // The XOR mask repeats every five characters, so position 7 uses the same mask as
         // position 2 (7 % 5 == 2).
         switch(index % 5) {
         case 0:
            mask = 122;
            break;
         case 1:
            mask = 86;
            break;
         case 2:
            mask = 69;
            break;
         case 3:
            mask = 1;
            break;
         default:
            mask = 62;
         }
         chars[index] = (char)(chars[index] ^ mask);
      }
      return (new String(chars)).intern();
   }

   @Override
   public final void gotResult(int responseCode, String responseMessage, List<String> usernames) {
      // Event type 6 wipes the sender's starred flag, note text and note name, resetting them to
      // false and empty strings.
      if(6 == this.notification.getEventType()) {
         Logger.info(STRINGS[1], STRINGS[0]);
         UserInfoCache.getInstance().updateStarred(this.notification.getFromUid(), false);
         UserInfoCache.getInstance().updateNoteText(this.notification.getFromUid(), "");
         UserInfoCache.getInstance().updateNotename(this.notification.getFromUid(), "");
      }

      // Extra 2 with return code 0 marks the sender as starred. This check runs after the
      // event-type-6 block, so if a notification matches both, the flag ends up true.
      if(2 == this.notification.getExtra() && this.notification.getReturnCode() == 0) {
         Logger.info(STRINGS[1], STRINGS[2]);
         UserInfoCache.getInstance().updateStarred(this.notification.getFromUid(), true);
      }

      String appKey = IdHelper.getAppKeyByUid(this.notification.getFromUid());
      ContactNotifyEvent.Builder builder = new ContactNotifyEvent.Builder();
      // The description arrives as bytes and is turned into a UTF-8 string for the event.
      builder.setcTime(this.notification.getCtime()).setDesc(this.notification.getDescription().toStringUtf8()).setEventId(this.notification.getEventId()).setEventType(this.notification.getEventType()).setExtra(this.notification.getExtra()).setGid(this.notification.getGid()).setReturnCode(this.notification.getReturnCode());
      // Only the first username is used. A null or empty list, or an empty first entry, leaves the
      // event's from-username unset.
      if(usernames != null && !usernames.isEmpty() && !TextUtils.isEmpty(usernames.get(0))) {
         builder.setFromUsername(usernames.get(0));
      }

      // If the sender's uid maps to no app key, this app's own key is used, so the event always
      // carries some app key.
      if(TextUtils.isEmpty(appKey)) {
         appKey = JCoreInterface.getAppKey();
      }

      builder.setfromUserAppKey(appKey);
      ContactNotifyEvent event = builder.build();
      EventBus.getDefault().post(event);
   }
}
