/*
 * Handles group approval notifications. handleMessages gathers every sender and recipient id into
 * one set, syncUserInfo fetches user info for that set, and once the fetch answers, each
 * notification becomes an event posted on the EventBus. Events 56 and 57 are posted only after a
 * further per-sender lookup succeeds, while 58 is posted at once with an id read from the
 * description. Each notification is checked against the handled-event cache and then recorded in
 * it, so a repeated event id is dropped. The caller's callback gets code 0 whatever the fetch
 * returned.
 */
package cn.jpush.im.android.helpers.events;

import android.text.TextUtils;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.event.GroupApprovalEvent;
import cn.jpush.im.android.api.event.GroupApprovalRefuseEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.database.CacheManager;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.android.message.CallbackUtils;
import cn.jpush.im.android.message.ExtrasUtils;
import cn.jpush.im.android.message.IdHelper;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.protocol.server.events.ServerNotification;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.jpush.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupApprovalHelper extends BaseEventHandler {

    private final static String TAG = GroupApprovalHelper.class.getSimpleName();

    private static final String[] STRINGS = decodeAll(new String[] {"", "", "", "", "", ""},
            new int[] {113, 95, 88, 120, 38});

    private static final String CALLBACK_MESSAGE = decode("", new int[] {14, 6, 116, 50, 7});

    /**
     * Users named by the notifications. The set drops duplicates, keeps first-seen order, and is
     * only ever added to.
     */
    private final Set<Long> userIds = new LinkedHashSet<Long>();

    @Override
    protected final void handleMessages(String publishKey, List<ServerNotification> notifications,
            int type) {
        for (ServerNotification notification : notifications) {
            userIds.add(notification.getFromUid());
            userIds.addAll(notification.getToUidList());
        }
    }

    @Override
    protected final void syncUserInfo(final List<ServerNotification> notifications, final BasicCallback callback) {
        IdHelper.getUserInfoList(userIds, new GetUserInfoListCallback(false) {
            @Override
            public final void gotResult(int responseCode, String responseMessage, List<UserInfo> result) {
                // The fetch's response code and result are not checked; the notifications are
                // handled in their given order either way.
                for (ServerNotification notification : notifications) {
                    handleApproval(GroupApprovalHelper.this, notification);
                }
                CallbackUtils.invokeCallback(callback, 0, CALLBACK_MESSAGE);
            }
        });
    }

    private static void handleApproval(GroupApprovalHelper thiz, ServerNotification notification) {
        // When the precondition check fails, this returns without marking the event handled.
        if (!CallbackUtils.checkPrecondition(STRINGS[5])) {
            Logger.warn(TAG, STRINGS[2]);
            return;
        }

        Logger.info(TAG, STRINGS[3] + notification.getEventId());

        // Events already in the handled cache are skipped.
        if (CacheManager.getInstance().isEventHandled(0L, notification.getEventId())) {
            Logger.verbose(TAG, STRINGS[1] + notification.getEventId());
            return;
        }
        switch (notification.getEventType()) {
        case 56: {
            final GroupApprovalEvent.Builder builder = new GroupApprovalEvent.Builder();
            // An approval with no target users posts nothing but still reaches the handled-event
            // save below.
            if (notification.getToUidList() == null || notification.getToUidList().isEmpty()) {
                break;
            }
            builder.setcTime(notification.getCTime()).setDesc(
                    notification.getDescription().toStringUtf8()).setEventId(
                    notification.getEventId()).setEventType(notification.getEventType()).setExtra(
                    notification.getExtra()).setGid(notification.getGid()).setFromUid(
                    notification.getFromUid()).setToUidList(notification.getToUidList()).setFromGid(
                    notification.getFromGid()).setReturnCode(notification.getReturnCode());
            // The event is posted from this callback with the first result entry as the sender's
            // app key. On an error or an empty result nothing is posted, while the event is still
            // saved as handled.
            IdHelper.requestUserInfo(notification.getFromUid(), new IdHelper.StringListCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage,
                        List<String> result) {
                    if (responseCode == 0 && result != null && !result.isEmpty()) {
                        builder.setFromUserAppKey(result.get(0));
                        EventBus.getDefault().post(builder.build());
                    }
                }
            });
            break;
        }
        case 57: {
            final GroupApprovalRefuseEvent.Builder builder = new GroupApprovalRefuseEvent.Builder();

            builder.setcTime(notification.getCTime()).setDesc(
                    notification.getDescription().toStringUtf8()).setEventId(
                    notification.getEventId()).setEventType(notification.getEventType()).setExtra(
                    notification.getExtra()).setGid(notification.getGid()).setFromUid(
                    notification.getFromUid()).setToUidList(notification.getToUidList()).setFromGid(
                    notification.getFromGid()).setReturnCode(notification.getReturnCode());

            IdHelper.requestUserInfo(notification.getFromUid(), new IdHelper.StringListCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage,
                        List<String> result) {
                    if (responseCode == 0 && result != null && !result.isEmpty()) {
                        builder.setFromUserAppKey(result.get(0));
                        EventBus.getDefault().post(builder.build());
                    }
                }
            });
            break;
        }
        case 58: {
            // The id stays 0 when the description is empty or lacks the key. The event's group id
            // comes from getFromGid.
            long parsedId = 0;
            String desc = notification.getDescription().toStringUtf8();
            if (!TextUtils.isEmpty(desc)) {
                JsonObject json = ExtrasUtils.fromJson(desc, JsonObject.class);
                if (json.has(STRINGS[4])) {
                    parsedId = json.getAsJsonPrimitive(STRINGS[4]).getAsLong();
                }
            }
            long toGid = notification.getFromGid();
            long fromUid = notification.getFromUid();
            List<Long> toUserIds = notification.getToUidList();
            GroupApprovedNotificationEvent event = new GroupApprovedNotificationEvent(false, parsedId, toGid,
                    fromUid, toUserIds);
            EventBus.getDefault().post(event);
            break;
        }
        default:
            // Unknown types are logged and still recorded as handled.
            Logger.warn(TAG, STRINGS[0] + notification.getEventType());
            break;
        }
        // Each path that passes the checks above records the event id with its creation time.
        CacheManager.getInstance().saveHandledEvent(0L, notification.getEventId(), notification.getCTime());
    }

    static boolean isApprovalAction(int type) {
        // True only for 56, 57 and 58, the types that handleApproval acts on.
        return type == 56
                || type == 57 || type == 58;
    }

    // Strings are stored XOR-masked with a repeating key
    private static String[] decodeAll(String[] encoded, int[] key) {
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index], key);
        }
        return decoded;
    }

    private static String decode(String encoded, int[] key) {
        char[] chars = encoded.toCharArray();
        // Each char is XORed with key[index % key.length]; with a five-entry key, index 6 uses
        // key[1].
        for (int index = 0; index < chars.length; index++) {
            chars[index] = (char) (chars[index] ^ key[index % key.length]);
        }
        return new String(chars).intern();
    }
}
