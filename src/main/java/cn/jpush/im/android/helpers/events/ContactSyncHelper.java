/*
 * Collects contact-related server notifications into pending add and remove sets of user and group
 * ids, then refreshes those users and groups from the server and writes the changes into the local
 * cache. handleMessages must run before syncUserInfo, because it fills the shared sets, the
 * contact-info map and the type field that syncUserInfo and requestFinished read. When fullSync is
 * set, handleMessages only records the sync type, and syncUserInfo starts the matching full-list
 * task instead. The user and group requests run side by side, and requestFinished counts their
 * answers so that applyPendingUpdates runs once, and only if neither request failed.
 */
package cn.jpush.im.android.helpers.events;

import android.content.ContentValues;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.ClientSession;
import cn.jpush.im.android.database.CacheManager;
import cn.jpush.im.android.database.ContactDao;
import cn.jpush.im.android.database.UserInfoCache;
import cn.jpush.im.android.message.CallbackUtils;
import cn.jpush.im.android.message.ExtrasUtils;
import cn.jpush.im.android.message.IdHelper;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.protocol.server.events.ServerNotification;
import cn.jpush.im.android.tasks.GetBlackListTask;
import cn.jpush.im.android.tasks.GetBlockedGroupsTask;
import cn.jpush.im.android.tasks.GetFriendListTask;
import cn.jpush.im.android.tasks.GetGroupInfoListTask;
import cn.jpush.im.android.tasks.GetGroupInfoListTaskMng;
import cn.jpush.im.android.tasks.GetNoDisturbListTask;
import cn.jpush.im.android.tasks.JsonModels;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactSyncHelper extends BaseEventHandler {

    private final static String TAG = ContactSyncHelper.class.getSimpleName();

    private static final String[] STRINGS = decodeAll(new String[] {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
    }, new int[] {102, 20, 103, 36, 59});

    /**
     * Pending user ids. An id sits in at most one of addUserIds and removeUserIds, because
     * updateIds takes it out of the other set first. Linked sets drop duplicates and keep
     * first-insertion order.
     */
    private final Set<Long> addUserIds = new LinkedHashSet<Long>();
    private final Set<Long> removeUserIds = new LinkedHashSet<Long>();

    /**
     * Memo data per user from extra-7 notifications, merged across several notifications; extra 6
     * drops a user's entry. Only type 100 writes it to the cache.
     */
    private final Map<Long, JsonModels.ContactInfoEntity> contactInfos = new HashMap<Long, JsonModels.ContactInfoEntity>();

    private final Set<Long> addGroupIds = new LinkedHashSet<Long>();
    private final Set<Long> removeGroupIds = new LinkedHashSet<Long>();

    /**
     * Sync type of the last notification handled. applyPendingUpdates and the full-sync switch act
     * only on 100 to 103 (see isSyncType).
     */
    private int type;

    /**
     * Count of outstanding server requests (0 to 2), plus the first non-zero error code and its
     * message. The request callbacks share these through requestFinished.
     */
    private int pendingRequests;
    private int failedCode;
    private String failedMessage;

    @Override
    protected final void handleMessages(String publishKey, List<ServerNotification> notifications,
            int type) {
        if (fullSync) {
            Logger.debug(TAG, STRINGS[2]);
            // In full-sync mode the type comes from the publish key. A value that fails to parse
            // is logged, and the previous type stays.
            if (publishKey != null) {
                try {
                    this.type = Integer.parseInt(publishKey.split("")[1]);
                } catch (NumberFormatException e) {
                    Logger.error(TAG, STRINGS[7]);
                }
            }
            return;
        }
        // Process notifications in creation-time order
        List<ServerNotification> cache = new ArrayList<ServerNotification>(notifications);
        // Sorting a copy leaves the caller's list untouched. Long.compareTo avoids the overflow
        // that subtracting two timestamps could cause. Order matters because updateIds lets a
        // later event for an id override an earlier one.
        Collections.sort(cache, new Comparator<ServerNotification>() {
            @Override
            public int compare(ServerNotification left, ServerNotification right) {
                return Long.valueOf(left.getCTime()).compareTo(right.getCTime());
            }
        });
        for (ServerNotification notification : cache) {
            // Events sent by the current user are logged and skipped.
            if (JCoreInterface.getUid() == notification.getFromUid()) {
                Logger.notice(TAG, STRINGS[4]);
                continue;
            }
            Logger.debug(TAG, STRINGS[6] + notification.getEventId() + STRINGS[14]
                    + notification.getCTime() + STRINGS[12]
                    + notification.getEventType() + STRINGS[10]
                    + notification.getExtra() + STRINGS[15]
                    + notification.getDescription().toStringUtf8() + STRINGS[3]
                    + notification.getToUidList());

            List<Long> uidList = notification.getToUidList();
            // Overwritten by each notification that is not skipped, so after the loop it holds the
            // event type of the latest one by creation time.
            this.type = notification.getEventType();
            // extra picks the action. 1 and 2 move ids into the remove or add set, user or group
            // according to isUserType. 5, 6, 7, 31 and 32 always use the user sets, and 33 and 34
            // the group sets. 35 and 36 set the global no-disturb flag.
            switch (notification.getExtra()) {
				case 1:
					updateIds(isUserType(this.type), true, uidList);
					break;
				case 2:
					updateIds(isUserType(this.type), false, uidList);
					break;
				case 5:
					updateIds(true, true, uidList);
					break;
				case 6:
					updateIds(true, false, uidList);
					for (Long uid : uidList) {
						contactInfos.remove(uid);
					}
					break;
				case 7:
					updateIds(true, true, uidList);
                    // The memo belongs to the first id in the list, and the description holds its
                    // JSON. Non-null memo fields overwrite the ones already held, so two memo
                    // events for one user merge, with the later one winning per field.
                    long uid = uidList.get(0);
					String reportString = notification.getDescription().toStringUtf8();
					JsonModels.ContactInfoEntity entity = ExtrasUtils.parseJson(reportString,
							JsonModels.ContactInfoEntity.class);
					JsonModels.ContactInfoEntity entity1 = contactInfos.get(uid);
					if (entity1 != null) {
						if (entity.memo_name != null) {
							entity1.memo_name = entity.memo_name;
						}
                        if (entity.memo_others != null) {
                            entity1.memo_others = entity.memo_others;
                        }
					} else {
						contactInfos.put(uid, entity);
					}
					break;
				case 31:
					updateIds(true, true, uidList);
					break;
				case 32:
					updateIds(true, false, uidList);
					break;
				case 33:
					updateIds(false, true, uidList);
					break;
				case 34:
					updateIds(false, false, uidList);
					break;
				case 35:
					ClientSession.setNoDisturbGlobal(1);
					break;
				case 36:
					ClientSession.setNoDisturbGlobal(0);
					break;
				default:
					break;
            }
        }

        Logger.debug(TAG, STRINGS[0] + type
                + STRINGS[8] + this.type
                + STRINGS[1] + removeUserIds
                + STRINGS[13] + addUserIds
                + STRINGS[11] + removeGroupIds
                + STRINGS[5] + addGroupIds + STRINGS[9]);
    }

    @Override
    protected final void syncUserInfo (List<ServerNotification> notifications, BasicCallback callback) {

        // Full sync starts the list task for the recorded type and reports success at once,
        // without waiting for the task.
        if (fullSync) {
            Logger.debug(TAG, STRINGS[18] + type);
            switch (type) {
                case 100:
                    new GetFriendListTask(null, false).execute();
                    break;
                case 101:
                    new GetBlackListTask(null, false).execute();
                    break;
                case 102:
                    new GetNoDisturbListTask(false).execute();
                    break;
                case 103:
                    new GetBlockedGroupsTask(null, false).execute();
                    break;
                default:
                    break;
            }

            CallbackUtils.invokeCallback(callback, 0, STRINGS[19]);
        }
        else {
            // Both added and removed ids are refreshed, with the removed ids first in each list.
            List<Long> allUserIds = new ArrayList<Long>(removeUserIds);
            allUserIds.addAll(addUserIds);
            List<Long> allGroupIds = new ArrayList<Long>(removeGroupIds);
            allGroupIds.addAll(addGroupIds);

            if (allUserIds.isEmpty() && allGroupIds.isEmpty()) {
                CallbackUtils.invokeCallback(callback, 0, STRINGS[19]);
                return;
            }

            // With users pending but no groups this is 1, so the single user answer completes the
            // sync; with both pending it is 2. failedCode is reset so that an earlier round's
            // error is not reported again.
            pendingRequests = (allUserIds.isEmpty() ? 0 : 1) + (allGroupIds.isEmpty() ? 0 : 1);
            failedCode = 0;
            if (!allUserIds.isEmpty()) {
                IdHelper.requestUserInfos(allUserIds, new IdHelper.StringListCallback() {
                    @Override
                    public final void gotResult(int responseCode, String responseMessage,
                            List<String> result) {
                        requestFinished(responseCode, responseMessage, callback);
                    }
                });
            }

            if (!allGroupIds.isEmpty()) {
                Map<Long, GetGroupInfoListTaskMng.GroupEntity> entityMap = new LinkedHashMap<Long, GetGroupInfoListTaskMng.GroupEntity>();
                // Each group id is wrapped in a GroupEntity with a null second value; the linked
                // map keeps the id order.
                for (long gid : allGroupIds) {
                    GetGroupInfoListTaskMng.GroupEntity entity = new GetGroupInfoListTaskMng.GroupEntity(gid, null);
                    entityMap.put(gid, entity);
                }
                new GetGroupInfoListTask(ClientSession.getCurrentUid(), entityMap, new GetGroupInfoListTask.GetGroupInfoInBatchCallback() {
                    @Override
                    public final void gotResult(int responseCode, String message, Map<Long, GetGroupInfoListTaskMng.GroupEntity> result) {
                        requestFinished(responseCode, message, callback);
                    }
                }, false).execute();

            }
        }
        // The notifications are marked handled once the requests have been started, without
        // waiting for their answers. The early return above skips this step.
        CacheManager.getInstance().saveHandledEvents(0L, notifications);
    }

    // Applies the pending updates and reports once, after both the user and the group request
    // have answered; the first failure is the one reported.
    private synchronized void requestFinished(int responseCode, String responseMessage, BasicCallback callback) {
        // Example: the group request answers 0, then the user request answers an error. failedCode
        // takes the error, the counter reaches 0, and the error is reported with no updates
        // applied.
        if (responseCode != 0 && failedCode == 0) {
            failedCode = responseCode;
            failedMessage = responseMessage;
        }
        if (--pendingRequests > 0) {
            return;
        }
        // On this path every answer was 0, so the last responseCode passed on is 0 too.
        if (failedCode == 0) {
            applyPendingUpdates(this);
            CallbackUtils.invokeCallback(callback, responseCode, responseMessage);
        } else {
            CallbackUtils.invokeCallback(callback, failedCode, failedMessage);
        }
    }

    /**
     * Writes the pending sets into the cache according to type. 100 stores the memo map and clears
     * notes of added users. 101 sets a flag on removed users and clears it on added ones. 102 does
     * the same for the blocked flag and also sets a group column. 103 sets only a group column.
     */
    private static void applyPendingUpdates(ContactSyncHelper thiz) {

        final Set<Long> disableUserIds = thiz.removeUserIds;
        final Set<Long> enableUserIds = thiz.addUserIds;

        ContentValues uncheckedValues = new ContentValues();
        switch (thiz.type) {
            case 100:
                UserInfoCache.getInstance().updateContactInfo(thiz.contactInfos);
                UserInfoCache.getInstance().clearNotes(thiz.addUserIds);
                break;
            case 101:
                UserInfoCache.getInstance().updateFlagForUsers(disableUserIds, true);
                UserInfoCache.getInstance().updateFlagForUsers(enableUserIds, false);
                break;
            case 102:
                UserInfoCache.getInstance().updateBlockedForUsers(disableUserIds, true);
                UserInfoCache.getInstance().updateBlockedForUsers(enableUserIds, false);

                // The same ContentValues is reused, and the second put replaces the value under
                // the same key, so removed groups get 1 and added groups get 0.
                uncheckedValues.put(STRINGS[17], 1);
                ContactDao.updateByIds(thiz.removeGroupIds, uncheckedValues);
                uncheckedValues.put(STRINGS[17], 0);
                ContactDao.updateByIds(thiz.addGroupIds, uncheckedValues);

                break;
            case 103: {

                uncheckedValues.put(STRINGS[16], 1);
                ContactDao.updateByIds(thiz.removeGroupIds, uncheckedValues);
                uncheckedValues.put(STRINGS[16], 0);
                ContactDao.updateByIds(thiz.addGroupIds, uncheckedValues);

                break;
            }
            default:
                break;
        }
    }

    static boolean isSyncType(int type) {
        // True only for 100 to 103, the types that the full sync and applyPendingUpdates act on.
        return type >= 100 && type <= 103;
    }

    /**
     * Moves ids between the add and remove sets of one kind, so the latest call for an id wins.
     * Example: id 9 added and then removed ends up only in the remove set.
     */
    private void updateIds(boolean isUser, boolean remove, List<Long> ids) {
        if (isUser && remove) {
            addUserIds.removeAll(ids);
            removeUserIds.addAll(ids);
        } else if (isUser) {
            addUserIds.addAll(ids);
            removeUserIds.removeAll(ids);
        } else if (remove) {
            addGroupIds.removeAll(ids);
            removeGroupIds.addAll(ids);
        } else {
            addGroupIds.addAll(ids);
            removeGroupIds.removeAll(ids);
        }
    }

    private static boolean isUserType(int type) {
        // Every type other than 103 counts as a user type, so extras 1 and 2 touch the group sets
        // only for type 103.
        return 103 != type;
    }

    // Strings are stored XOR-masked with a repeating key
    private static String[] decodeAll(String[] encoded, int[] key) {
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            // Each char is XORed with the key entry at its position modulo the key length; with a
            // five-entry key, position 7 uses key[2]. The results are interned.
            for (int position = 0; position < chars.length; position++) {
                chars[position] = (char) (chars[position] ^ key[position % key.length]);
            }
            decoded[index] = new String(chars).intern();
        }
        return decoded;
    }

}
