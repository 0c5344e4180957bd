/*
 * Stores and loads chat conversations in a local table through DbHelper. It turns ConversationImpl
 * objects into ContentValues and turns cursor rows back into objects. A row is found by
 * conversation type and target id; for single chats the target app key is also part of the match,
 * via buildWhereClause and buildWhereArgs. createConversation either returns the conversation
 * ConversationManager already holds, or builds a new one, fills in its title and avatar from the
 * user or group caches, and then inserts or updates its row synchronously or through a Task chain.
 * Most writes first ask CallbackUtils and return false without touching the table when it refuses,
 * and all table, column and log text comes from STRINGS.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.tasks.Continuation;
import cn.jpush.im.android.tasks.Task;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.conversation.ChatRoomConversation;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.conversation.GroupInfo2;
import cn.jpush.im.android.conversation.MessageImpl;
import cn.jpush.im.android.database.cache.AvatarPaths;
import cn.jpush.im.android.message.CallbackUtils;
import cn.jpush.im.android.message.ConversationEvents;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.message.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ConversationDb {
    /**
     * Table name, column names and log text used by every method, indexed by position; it is
     * filled once in the static block, so any index used below must stay inside the array.
     */
    private static final String[] STRINGS;

    static {
        // Encoded literals, decoded once when the class is loaded
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                ""
        };
        // Each entry is decoded at the same index, so STRINGS[i] always corresponds to encoded[i].
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        STRINGS = decoded;
    }

    // XORs each char with a key that cycles every five chars
    private static String decode(String encoded) {
        // The key depends only on the position modulo 5, so the same input always decodes to the
        // same output; for example, positions 2 and 7 both use the third key.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        // Interning lets equal decoded values share one String instance.
        return new String(chars).intern();
    }

    /**
     * Closes the cursor on every path, including a null-free empty cursor, so callers must not
     * reuse it. If several rows come back, only the last row's value of the STRINGS[30] column is
     * kept; no rows gives 0.
     */
    static int readCountColumn(Cursor cursor) {
        int rows = 0;
        if (null != cursor   &&  cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    rows = cursor.getInt(cursor.getColumnIndex(STRINGS[30]));
                }
            } finally {
                cursor.close();
            }
        } else if (null != cursor) {
            cursor.close();
        }
        cn.jpush.im.android.message.Logger.d(STRINGS[10], STRINGS[31] + rows);
        return rows;
    }

    /**
     * The base count query STRINGS[1] is used as is when no where clause is given; otherwise
     * STRINGS[2] and the clause are appended. selectionArgs must then match the placeholders in
     * that clause.
     */
    public static int countRows(String query, String[] selectionArgs) {
        String rawQuery = STRINGS[1];
        rawQuery = TextUtils.isEmpty(query) ? rawQuery : rawQuery + STRINGS[2] + query;
        return readCountColumn(DbHelper.querySync(rawQuery,
                selectionArgs));
    }

    /**
     * Builds the full row for a conversation. The latest message's content type, text and time
     * fill the preview columns, and the avatar path is written only when the file exists on disk.
     */
    private static ContentValues toContentValues(ConversationImpl conversation){
        ContentValues values = new ContentValues();
        values.put(STRINGS[25], conversation.getId());
        values.put(STRINGS[5], conversation.getType().toString());
        values.put(STRINGS[7], conversation.getTargetId());
        values.put(STRINGS[3], conversation.getUnReadMsgCnt());
        values.put(STRINGS[29], conversation.getAppKey());
        values.put(STRINGS[28], conversation.getTitle());
        values.put(STRINGS[6], conversation.getTargetAppKey());
        values.put(STRINGS[21], conversation.getLastReadMessageId());
        values.put(STRINGS[23], conversation.getExtra());

        File avatar = conversation.getAvatarFile();
        if (null != avatar && avatar.exists()) {
            values.put(STRINGS[0], avatar.getAbsolutePath());
        }

        // The cast assumes every latest message is a MessageImpl. Only text content keeps its text
        // here, while any other type stores an empty preview.
        MessageImpl latestMessage = (MessageImpl) conversation.getLatestMessage();
        if (null != latestMessage) {
            values.put(STRINGS[24], latestMessage.getContentType().toString());

            if (latestMessage.getContentType().compareTo(ContentType.text) == 0) {
                TextContent textContent = (TextContent) latestMessage.getContent();
                values.put(STRINGS[22], textContent.getText());
            } else {
                values.put(STRINGS[22], "");
            }
            values.put(STRINGS[26], latestMessage.getCreateTime());
        } else {
            // With no latest message the preview falls back to text type with empty text, and the
            // date comes from the conversation's own last message date instead of a message.
            values.put(STRINGS[24], ContentType.text.toString());
            values.put(STRINGS[22], "");
            values.put(STRINGS[26], conversation.getLastMsgDate());
        }
        return values;
    }

    /**
     * Shared path for single-column updates. It resolves to false without writing when the
     * callback check fails or targetId is null; otherwise the update matches rows on type and
     * target id, plus target app key for single chats.
     */
    protected static Task<Boolean> updateConversation(ConversationType type, String targetId, String targetAppKey, ContentValues contentValues) {
        Task<Boolean> updateTask;
        if (!CallbackUtils.isCallbackEnabled(STRINGS[11])) {
            updateTask = Task.forResult(Boolean.valueOf(false));
        } else if (targetId == null) {
            Logger.w(STRINGS[10], STRINGS[8] + type + STRINGS[9] + targetId);
            updateTask = Task.forResult(Boolean.valueOf(false));
        } else {
            updateTask = DbHelper.update(STRINGS[4], contentValues, buildWhereClause(type), buildWhereArgs(type, targetId, targetAppKey));
        }
        return updateTask;
    }

    /**
     * Unlike toContentValues, prompt messages also keep their prompt text. When latest is null,
     * only the type and preview columns are reset and the stored date is left unchanged.
     */
    protected static Task<Boolean> updateLatestMessage(ConversationType type, String targetId, String targetAppKey, Message latest) {
        ContentValues values = new ContentValues();
        if (null != latest)  {
            values.put(STRINGS[24], latest.getContentType().toString());
            String text = "";
            if (ContentType.text == latest.getContentType()) {
                text = ((TextContent)latest.getContent()).getText();
            } else if (ContentType.prompt == latest.getContentType()) {
                text = ((PromptContent) latest.getContent()).getPromptText();
            }
            values.put(STRINGS[22], text);
            values.put(STRINGS[26], latest.getCreateTime());
        } else {
            values.put(STRINGS[24], ContentType.text.toString());
            values.put(STRINGS[22], "");
        }

        return updateConversation(type, targetId, targetAppKey, values);
    }

    /**
     * Uses the current time as the last message date, no explicit title, and the asynchronous
     * write path (find = true), so the row may not yet be in the table when this returns.
     */
    protected static ConversationImpl findOrCreateConversation(ConversationType type, String targetId, String targetAppKey) {
        return createConversation(type, targetId, targetAppKey, null, CallbackUtils.getCurrentTime(), true);
    }


    /**
     * Serializes lookup-then-create in createConversation so two callers in this class cannot both
     * build and store the same conversation.
     */
    private static final Object lock = new Object();
    /**
     * Returns null when CallbackUtils refuses, when type or targetId is missing, or when a group
     * or chatroom target id is not a number. Otherwise it returns the conversation
     * ConversationManager already holds, or a newly built one. When find is true the row write
     * happens later on a Task chain; when false, the write is finished before returning.
     */
    protected static ConversationImpl createConversation(ConversationType type, String targetId, String targetAppKey,
                                                       String title, long current, boolean find) {
        ConversationImpl result = null;

        if (!CallbackUtils.isCallbackAllowed(STRINGS[57], null)) {
            return result;
        }
        if (null == type || TextUtils.isEmpty(targetId)) {
            Logger.i(STRINGS[10], STRINGS[53] + type + STRINGS[15] + targetId);
            return result;
        }

        // Group and chatroom ids must parse as a long, because resolveConversationInfo later calls
        // Long.parseLong on group target ids.
        if (type == ConversationType.group || type == ConversationType.chatroom) {
            try {
                Long.parseLong(targetId);
            } catch ( NumberFormatException e ) {
                Logger.e(STRINGS[10], STRINGS[52], e);
                return result;
            }
        }

        // A single chat without a target app key is bound to this app's own key, so the lookup and
        // the stored row use the same key.
        if (ConversationType.single == type) {
            if (TextUtils.isEmpty(targetAppKey)) {
                targetAppKey = JCoreInterface.getAppKey();
            }
        }

        synchronized (lock) {
            // A conversation already known to the manager is returned as is, without any database
            // write.
            ConversationImpl conv = ConversationManager.getInstance().fetchConversation(type, targetId, targetAppKey);
            if (null != conv) {
                result = conv;
            } else {
                if (type == ConversationType.single || type == ConversationType.group) {
                    conv = new ConversationImpl();
                    conv.setType(type);
                    conv.setTargetId(targetId);
                    conv.setLastMsgDate(current);
                    conv.setTargetAppKey(targetAppKey);

                    // Both ids come from the same inputs, so they are equal. The app key and
                    // username get different prefixes on the same hash; for example, target "a"
                    // with key "b" gives "3105".
                    String hashId = ConversationDb.buildHashId(conv.getTargetId(), conv.getTargetAppKey());
                    String hashId_ = ConversationDb.buildHashId(conv.getTargetId(), conv.getTargetAppKey());

                    conv.setAppKey(STRINGS[47] + hashId);
                    conv.setUsername(STRINGS[19] + hashId_);

                    Logger.d(STRINGS[10], STRINGS[56] + conv.getUsername());

                    // Runs two SQL statements built from the new app key and username before the
                    // conversation row itself is written.
                    DbHelper.execSql(STRINGS[55] + conv.getAppKey() + STRINGS[50]);
                    DbHelper.execSql(AvatarPaths.buildPath(conv.getUsername()));
                } else if (type == ConversationType.chatroom) {
                    // Chatroom conversations get no app key or username here, unlike single and
                    // group ones.
                    conv = new ChatRoomConversation();
                    conv.setType(type);
                    conv.setTargetId(targetId);
                    conv.setLastMsgDate(current);
                }

                resolveConversationInfo(conv, title);

                // Asynchronous path: it counts matching rows through a Task chain and then inserts
                // or updates in onSuccess. The caller gets conv back right away and is not given
                // the write task.
                if (find) {
                    final ContentValues values = toContentValues(conv);
                    final ConversationImpl newConversation = conv;
                    ConversationType convType = conv.getType();
                    String convTargetId = conv.getTargetId();
                    String convTargetAppKey = conv.getTargetAppKey();

                    // 执行前检查
                    Task<Boolean> checkTask;
                    if (!CallbackUtils.isCallbackEnabled(STRINGS[49])) {
                        checkTask = Task.forResult(Boolean.valueOf(false));
                    } else if (null == convType || convTargetId == null) {
                        Logger.w(STRINGS[10], STRINGS[54] + convType
                                + STRINGS[15] + convTargetId + STRINGS[14] + convTargetAppKey);
                        checkTask = Task.forResult(Boolean.valueOf(false));
                    } else {
                        String whereClause = buildWhereClause(convType);
                        String[] whereArgs = buildWhereArgs(convType, convTargetId, convTargetAppKey);
                        // Same count query as countRows, built inline so that it runs as a Task
                        // rather than blocking.
                        checkTask = DbHelper.query(
                                TextUtils.isEmpty(whereClause) ? STRINGS[1] : (STRINGS[1] + STRINGS[2] + whereClause),
                                whereArgs)
                                .continueWith(new Continuation<Cursor, Integer>() {
                                    @Override
                                    public Integer then(final Task<Cursor> cursor) throws Exception {
                                        return readCountColumn(cursor.getResult());
                                    }
                                })
                                .continueWith(new Continuation<Integer, Boolean>() {
                                    @Override
                                    public Boolean then(Task<Integer> task) throws Exception {
                                        // Any matching row, even more than one, counts as
                                        // existing.
                                        return task.getResult() > 0;
                                    }
                                });
                    }

                    // onSuccess only runs if the check task succeeded; a failed count query skips
                    // the write entirely.
                    checkTask.onSuccess(new Continuation<Boolean, Object>(){
                        @Override
                        public Object then(Task<Boolean> task) {
                            boolean exists = task.getResult();
                            if (exists) {
                                // An existing row is updated by the conversation's id column
                                // rather than by type and target, using the values computed before
                                // the chain started.
                                return DbHelper.update(STRINGS[4], values, STRINGS[51], new String[]{newConversation.getId()});
                            } else {
                                return DbHelper.insert(STRINGS[4], values);
                            }
                        }
                    });
                } else {
                    // Synchronous path: the same check and insert-or-update, done with blocking
                    // DbHelper calls while the lock is held.
                    ContentValues values = toContentValues(conv);
                    ConversationType convType = conv.getType();
                    String convTargetId = conv.getTargetId();
                    String convTargetAppKey = conv.getTargetAppKey();

                    // 执行前检查
                    boolean exists = false;
                    // When the callback check fails, exists stays false, so the row is inserted
                    // rather than updated.
                    if (CallbackUtils.isCallbackEnabled(STRINGS[48])) {
                        if (null == convType || convTargetId == null) {
                            Logger.w(STRINGS[10], STRINGS[46] + convType
                                    + STRINGS[15] + convTargetId + STRINGS[14] + convTargetAppKey);
                        } else {
                            String whereClause = buildWhereClause(convType);
                            String[] whereArgs = buildWhereArgs(convType, convTargetId, convTargetAppKey);
                            exists = countRows(whereClause, whereArgs) > 0;
                        }
                    }

                    if (exists) {
                        DbHelper.updateSync(STRINGS[4], values, STRINGS[51], new String[]{conv.getId()});
                    } else {
                        DbHelper.insertSync(STRINGS[4], values);
                    }
                }

                result = conv;
            }

            return result;
        }

    }

    /**
     * Derives a short id from the two strings joined together: for "a" and "b", "ab".hashCode() is
     * 97*31+98 = 3105, giving "3105". A null argument joins as the text "null". Different pairs
     * can share the same result, and the value is also logged.
     */
    public static String buildHashId(String targetId, String targetAppKey) {
        Logger.d(STRINGS[10], STRINGS[59] + targetId + STRINGS[58] + targetAppKey);
        Logger.d(STRINGS[10], STRINGS[60] + String.valueOf(Math.abs(((targetId + targetAppKey).hashCode()))));
        return String.valueOf(Math.abs((targetId + targetAppKey).hashCode()));
   }

    /**
     * Argument order must match the columns of buildWhereClause for the same type: type and target
     * id, plus target app key for single chats.
     */
    private static String[] buildWhereArgs(ConversationType type, String targetId, String targetAppKey) {
        String[] whereArgs;
        if (ConversationType.group == type  || ConversationType.chatroom == type) {
            whereArgs = new String[]{type.toString(), targetId};
        } else {
            whereArgs = new String[]{type.toString(), targetId, targetAppKey};
        }
        return whereArgs;
    }

    /**
     * Group and chatroom rows are keyed only by type and target id, while other types also match
     * on the target app key column.
     */
    private static String buildWhereClause(ConversationType type) {
        String where;
        if (ConversationType.group == type  || ConversationType.chatroom == type) {
            where = cn.jpush.im.android.message.StringUtils.join(new String[]{STRINGS[5], STRINGS[7]});
        } else {
            where = cn.jpush.im.android.message.StringUtils.join(new String[]{STRINGS[5], STRINGS[7], STRINGS[6]});
        }
        return where;
    }

    /**
     * Reads only the STRINGS[29] column, which toContentValues fills from getAppKey, across every
     * row with no filter.
     */
    public static List<String> getAllConversationIds(){
        Cursor cursor = DbHelper.queryCursor(STRINGS[4], new String[]{STRINGS[29]}, null, null, null, null);
        return cursorToIds(cursor);
    }

    /**
     * Appends to the caller's list and returns that same list, closing the cursor in every case.
     * The cast to T is unchecked, so T must accept ConversationImpl or ChatRoomConversation.
     */
    private static <T extends Conversation> List<T> fillConversations(Cursor cursor, List<T> list){
        if ((null == cursor) || (cursor.getCount() <= 0)) {
            if (null != cursor) {
                cursor.close();
            }
            return list;
        }

        try {
            while (cursor.moveToNext()) {
                list.add((T)cursorToConversation(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Loads every row in the table, passing STRINGS[16] in the same position queryConversation
     * uses, and adds them to the given list.
     */
    protected static <T extends Conversation> List<T> queryConversations(List<T> list){
        Cursor cursor = DbHelper.queryCursor(STRINGS[4], null, null, null, STRINGS[16], null);
        return fillConversations(cursor, list);
    }

    /**
     * Sets the title and avatar path from the caches. An explicit non-empty title always wins; for
     * example, a single chat with no title, an empty note name and nickname "nick" gets "nick".
     * When nothing else is found, the target id is used.
     */
    private static void resolveConversationInfo(ConversationImpl conversation, String title) {
        ConversationType type = conversation.getType();
        String targetId = conversation.getTargetId();
        String targetAppKey = conversation.getTargetAppKey();

        File avatarFile = null;

        if (ConversationType.single == type) {
            UserInfo userInfo = UserInfoCache.getInstance().getUserByAppKey(targetId, targetAppKey);
            if (null != userInfo) {
                avatarFile = userInfo.getAvatarFile();

                // Priority for a known user: given title, then note name, then nickname, then
                // target id.
                if (!TextUtils.isEmpty(title)) {
                    Logger.d(STRINGS[10], STRINGS[42] + title);
                    conversation.setTitle(title);
                } else if (!TextUtils.isEmpty(userInfo.getNotename())) {
                    Logger.d(STRINGS[10], STRINGS[40] + userInfo.getNotename());
                    conversation.setTitle(userInfo.getNotename());
                }else if (!TextUtils.isEmpty(userInfo.getNickname())) {
                    Logger.d(STRINGS[10], STRINGS[43] + userInfo.getNickname());
                    conversation.setTitle(userInfo.getNickname());
                } else {
                    Logger.d(STRINGS[10], STRINGS[37]);
                    conversation.setTitle(targetId);
                }
            } else {
                if (!TextUtils.isEmpty(title)) {
                    Logger.d(STRINGS[10], STRINGS[42] + title);
                    conversation.setTitle(title);
                } else {
                    Logger.d(STRINGS[10], STRINGS[35]);
                    conversation.setTitle(targetId);
                }
            }
        } else if (ConversationType.group == type) {
            // Parsing can throw for a non-numeric id; createConversation checks this before
            // calling, but rows read back from the table are not checked here.
            long groupId = Long.parseLong(conversation.getTargetId());
            GroupInfo2 groupInfo = GroupCacheManager.getInstance().getGroup(groupId);

            if (null != groupInfo) {
                avatarFile = groupInfo.getAvatarFile();
            }

            if (!TextUtils.isEmpty(title)) {
                Logger.d(STRINGS[10], STRINGS[42] + title);
                conversation.setTitle(title);
            } else if (null != groupInfo && !TextUtils.isEmpty(groupInfo.getGroupName())) {
                Logger.d(STRINGS[10], STRINGS[36] + groupInfo.getGroupName());
                conversation.setTitle(String.valueOf(groupInfo.getGroupName()));
            } else if (null != groupInfo) {
                Logger.d(STRINGS[10], STRINGS[39]);
                conversation.setTitle(groupInfo.getNameOrDefault(title));
            } else {
                Logger.d(STRINGS[10], STRINGS[41]);
                conversation.setTitle(targetId);
            }
        } else if (ConversationType.chatroom == type) {
            if (!TextUtils.isEmpty(title)) {
                Logger.d(STRINGS[10], STRINGS[42] + title);
                conversation.setTitle(title);
            } else {
                conversation.setTitle(targetId);
            }
        }

        // A path is only set when the file exists, so a missing avatar leaves any earlier path on
        // the object unchanged.
        if (null != avatarFile && avatarFile.exists()) {
            Logger.d(STRINGS[10], STRINGS[38] + avatarFile.getAbsolutePath());
            conversation.setAvatarPath(avatarFile.getAbsolutePath());
        }
    }

    /**
     * Only the first row is turned into a conversation; extra rows are ignored. The cursor is
     * always closed, and null or empty input gives null.
     */
    private static ConversationImpl cursorToFirstConversation(Cursor cursor) {
        ConversationImpl result = null;
        if ((null == cursor) || (cursor.getCount() <= 0)) {
            if (null != cursor) {
                cursor.close();
            }
            return result;
        }
        try {
            if (cursor.moveToFirst()) {
                result = cursorToConversation(cursor);
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    /**
     * Returns null when type or targetId is null, when CallbackUtils refuses, or when no row
     * matches.
     */
    protected static ConversationImpl queryConversation(ConversationType type, String targetId, String targetAppKey) {
        ConversationImpl result = null;
        if (null == type || targetId == null) {
            Logger.w(STRINGS[10], STRINGS[12] + type + STRINGS[15] + targetId + STRINGS[14] + targetAppKey);
            return result;
        }

        String whereClause = buildWhereClause(type);
        String[] whereArgs = buildWhereArgs(type, targetId, targetAppKey);

        if (CallbackUtils.isCallbackEnabled(STRINGS[13])) {
            Cursor cursor = DbHelper.queryCursor(STRINGS[4], null, whereClause, whereArgs, STRINGS[16], null);
            result = cursorToFirstConversation(cursor);
        }

        return result;
    }

    /**
     * Rebuilds a conversation from the current cursor row. Single and group titles are always
     * recomputed from the caches with no explicit title; only chatrooms reuse the stored title
     * column.
     */
    private static ConversationImpl cursorToConversation(Cursor cursor) {
        ConversationImpl conversation = null;
        if (null != cursor) {
            String targetId = cursor.getString(cursor.getColumnIndex(STRINGS[7]));
            ConversationType type = ConversationType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[5])));

            String title = null;
            if (type == ConversationType.single || type == ConversationType.group) {
                conversation = new ConversationImpl();
            } else if (type == ConversationType.chatroom) {
                conversation = new ChatRoomConversation();
                title = cursor.getString(cursor.getColumnIndex(STRINGS[28]));
            }
            conversation.setId( cursor.getString(cursor.getColumnIndex(STRINGS[25])));
            conversation.setTargetId(targetId);
            conversation.setType(type);
            conversation.setLatestType(ContentType.valueOf(cursor.getString(cursor.getColumnIndex(STRINGS[24]))));
            conversation.setLatestText(cursor.getString(cursor.getColumnIndex(STRINGS[22])));
            conversation.setLastMsgDate(cursor.getLong(cursor.getColumnIndex(STRINGS[26])));
            conversation.setUnreadMsgCount(cursor.getInt(cursor.getColumnIndex(STRINGS[3])));
            conversation.setAppKey(cursor.getString(cursor.getColumnIndex(STRINGS[29])));
            conversation.setExtra(cursor.getString(cursor.getColumnIndex(STRINGS[23])));

            // A single chat row with no target app key gets this app's key, both on the object and
            // in a background update of every single row for that target id. The update task is
            // not awaited, so the stored row may still be empty when this returns.
            String targetAppKey = cursor.getString(cursor.getColumnIndex(STRINGS[6]));
            if (TextUtils.isEmpty(targetAppKey) && type == ConversationType.single) {
                targetAppKey = JCoreInterface.getAppKey();

                conversation.setTargetAppKey(JCoreInterface.getAppKey());
                Task<Boolean> updateAppKeyTask;
                if (!CallbackUtils.isCallbackEnabled(STRINGS[17]))
                {
                    updateAppKeyTask = Task.forResult(Boolean.valueOf(false));
                } else if (null == targetId) {
                    Logger.w(STRINGS[10], STRINGS[27]);
                    updateAppKeyTask = Task.forResult(Boolean.valueOf(false));
                } else {
                    ContentValues values = new ContentValues();
                    //更新数据库
                    values.put(STRINGS[6],  JCoreInterface.getAppKey());
                    updateAppKeyTask = DbHelper.update(STRINGS[4], values, cn.jpush.im.android.message.StringUtils.join(new String[]{STRINGS[5], STRINGS[7]}), new String[]{ConversationType.single.toString(), targetId});
                }
            } else {
                conversation.setTargetAppKey(targetAppKey);
            }

            resolveConversationInfo(conversation, title);

            // The username is not stored in the row; it is rebuilt from the target id and app key
            // each time, so it matches what createConversation produced for the same pair.
            String hashId = ConversationDb.buildHashId(conversation.getTargetId(), conversation.getTargetAppKey());

            conversation.setUsername(STRINGS[19] + hashId);
            conversation.setLastReadMessageId(cursor.getLong(cursor.getColumnIndex(STRINGS[21])));

            Logger.d(STRINGS[10], STRINGS[18] + conversation.getUsername());
            Logger.d(STRINGS[10], STRINGS[20] + conversation);
        }

        return conversation;

    }

    /**
     * Collects the STRINGS[29] column of each row in order, returning an empty list for a null or
     * empty cursor; the cursor is always closed.
     */
    private static List<String> cursorToIds(Cursor cursor) {
        List<String> ids = new ArrayList<String>();
        if ((null == cursor) || (cursor.getCount() <= 0)) {
            if (null != cursor) {
                cursor.close();
            }
            return ids;
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(STRINGS[29]));
                ids.add(id);
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * Blocking update that returns false without writing when CallbackUtils refuses or targetId is
     * null; otherwise it returns DbHelper.updateSync's result.
     */
    protected static boolean updateValues(ConversationType type, String targetId, String targetAppKey, ContentValues values) {
        boolean result = false;

        // 执行前检查
        if (CallbackUtils.isCallbackEnabled(STRINGS[34])) {
            if (targetId == null) {
                Logger.w(STRINGS[10],
                        STRINGS[32] + type + STRINGS[9] + targetId);
            } else {
                Logger.d(STRINGS[10], STRINGS[33] + values);
                result = DbHelper.updateSync(STRINGS[4], values, buildWhereClause(type), buildWhereArgs(type, targetId, targetAppKey));
            }
        }

        return result;
    }

    protected static boolean updateExtra(ConversationType type, String targetId, String targetAppKey, String extra){
        ContentValues values = new ContentValues();
        values.put(STRINGS[23], extra);
        return ConversationDb.updateValues(type, targetId, targetAppKey, values);
    }

    /**
     * As in readCountColumn, the last row's value wins and no rows gives 0.
     */
    private static int readUnreadCount(Cursor cursor) {
        int count = 0;
        if ((null == cursor) || (cursor.getCount() <= 0)) {
            if (null != cursor) {
                cursor.close();
            }
            return count;
        }
        try {
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex(STRINGS[3]));
            }
        } finally {
            cursor.close();
        }
        return count;
    }

    /**
     * Not gated by CallbackUtils, and a conversation with no row reports 0 unread.
     */
    protected static int getUnreadCount(ConversationType type, String targetId, String targetAppKey){
        return readUnreadCount(DbHelper.queryCursor(STRINGS[4], new String[]{STRINGS[3]}, buildWhereClause(type), buildWhereArgs(type, targetId, targetAppKey), null, null));
    }

    protected static Task<Boolean> clearUnreadCount(ConversationType type, String targetId, String targetAppKey) {
        ContentValues values = new ContentValues();
        // Sets the unread count to zero through the gated async update, so the returned task
        // resolves to false when the update is refused.
        values.put(STRINGS[3], 0);

        return updateConversation(type, targetId, targetAppKey, values);
    }

    protected static Task<Boolean> updateTitle(ConversationType type, String targetId, String targetAppKey, String title) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[28], title);
        return updateConversation(type, targetId, targetAppKey, values);
    }

    protected static Task<Boolean> updateAvatar(ConversationType type, String targetId, String targetAppKey, String path) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[0], path);
        return updateConversation(type, targetId, targetAppKey, values);
    }

    /**
     * Deletes matching rows, then on a true result removes the avatar from AvatarCache when a path
     * was given and fires the deleted event. The continuation returns true whenever it completes,
     * even when the delete reported false. Unlike the update methods, this is not gated by
     * CallbackUtils.
     */
    static Task<Boolean> deleteConversation(final ConversationType type,
                                            final String targetId,
                                            final String targetAppKey,
                                     final String avatarPath) {
        Task<Boolean> deleteTask;
        if (null == type || targetId == null) {
            Logger.w(STRINGS[10], STRINGS[44] + type + STRINGS[9] + targetId + STRINGS[45] + targetAppKey);
            deleteTask = Task.forResult(false);
        } else {
            deleteTask = DbHelper.delete(STRINGS[4], buildWhereClause(type), buildWhereArgs(type, targetId, targetAppKey))
                    .continueWith(new Continuation<Boolean, Boolean>() {
                        @Override
                        public Boolean then(Task<Boolean> task) throws Exception {
                            Boolean result = task.getResult();
                            if (result) {
                                if (null != avatarPath) {
                                    AvatarCache.removeAvatar(avatarPath);
                                }
                                ConversationEvents.onConversationDeleted(type, targetId, targetAppKey);
                            }

                            return true;
                        }
                    });
        }
        return deleteTask;
    }
}
