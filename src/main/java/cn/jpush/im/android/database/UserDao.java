/*
 * Reads and writes rows of one SQLite user table for the messaging layer, turning UserInfoEntity
 * objects into ContentValues and rows back into entities, keyed either by username plus app key or
 * by numeric user id. Writes come in a synchronous form through DbHelper's Sync calls and an
 * asynchronous form that chains DbHelper Tasks with continuations. After a successful write,
 * updateCaches pushes the written values out to ConversationManager, MessageEnv and IdHelper, so
 * conversation names, avatars and id mappings follow the table. Every cursor helper closes the
 * cursor it is given in a finally block, so the caller hands over the cursor. Many entry points
 * first ask CallbackUtils.isRegistered with a key from STRINGS and, when it returns false, return
 * 0, false or null without touching the database.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.MessageEnv;
import cn.jpush.im.android.tasks.Continuation;
import cn.jpush.im.android.tasks.Task;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.conversation.UserInfoEntity;
import cn.jpush.im.android.message.CallbackUtils;
import cn.jpush.im.android.message.IdHelper;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.message.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UserDao {

    /**
     * Table, column, SQL-fragment and log strings, filled once by the static initializer before
     * any method can run and read only by fixed index, so the order of the encoded array must stay
     * in step with every STRINGS[n] used below.
     */
    private static final String[] STRINGS;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", ""
        };
        // Same length as the encoded array, so entry i of STRINGS is always the decoded form of
        // entry i.
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    // each char is XOR-ed with a five-char repeating key
    private static String decode(String encoded) {
        // Works on a copy of the characters, choosing each character's key from its position
        // modulo 5; position 7, for example, gives 7 % 5 = 2 and so key 57.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 124;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    /**
     * Queries the database handle the caller passes in rather than going through DbHelper,
     * matching by username alone. Returns the id from the first matching row, or 0 when the guard
     * is off or no row matches.
     */
    static long queryUserId(SQLiteDatabase sqliteDatabase, String userName) {
        long userId = 0L;
        if (CallbackUtils.isRegistered(STRINGS[30])) {
            Cursor c = sqliteDatabase.query(STRINGS[18],
                    new String[]{STRINGS[1]}, StringUtils.buildSelection(new String[]{STRINGS[3]}), new String[]{userName}, null, null, null);
            try {
                if (c != null && c.getCount() > 0) {
                    if (c.moveToNext()) {
                        userId = c.getLong(c.getColumnIndex(STRINGS[1]));
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return userId;
    }

    /**
     * Same lookup as queryUserId but through DbHelper.queryCursor, and it must match both username
     * and app key, so one username under two app keys stays two users.
     */
    static long queryUserIdByKey(String username, String appKey) {
        if (CallbackUtils.isRegistered(STRINGS[33])) {
            Cursor c = DbHelper.queryCursor(STRINGS[18],
                    new String[]{STRINGS[1]}, StringUtils.buildSelection(new String[]{STRINGS[3], STRINGS[2]}), new String[]{username, appKey}, null, null);
            return readUserId(c);
        } else {
            return 0;
        }
    }

    /**
     * Reads only the first row and closes the cursor in every case, including when it is null or
     * empty, which yields 0.
     */
    private static long readUserId(Cursor c) {
        long userId = 0;
        try {
            if (c != null && c.getCount() > 0) {
                if (c.moveToNext()) {
                    userId = c.getLong(c.getColumnIndex(STRINGS[1]));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return userId;
    }

    /**
     * Synchronous upsert. A count query decides whether a row with this username and app key
     * exists; if it does, only an update runs, and the three save flags pick which optional
     * columns it writes; otherwise an insert writes every column. needCache only gates the update
     * path: a successful insert always refreshes the caches.
     */
    static boolean saveUserInfo(UserInfoEntity user, boolean needCache, boolean saveBlacklist, boolean saveNoDisturb, boolean saveIsFriend) {
        boolean saveExist = false;
        if (user == null) {
            // Returns before applyGender, which would otherwise dereference the null user.
            Logger.warn(STRINGS[23], STRINGS[22]);
            return false;
        }
        // Normalises gender before toContentValues reads it, so the stored gender has already been
        // through applyGender.
        applyGender(user);
        String username = user.getUserName();
        String appKey = user.getAppKey();
        // When the existence guard is off, the row is treated as missing and the insert branch
        // runs. The count comes back in the column that existsRow reads.
        if (CallbackUtils.isRegistered(STRINGS[19])
                && existsRow(DbHelper.querySync(STRINGS[21] + StringUtils.buildSelection(new String[]{STRINGS[3], STRINGS[2]}), new String[]{username, appKey}))) {
            if (CallbackUtils.isRegistered(STRINGS[20]) && user != null) {
                ContentValues values = toContentValues(user, saveBlacklist, saveNoDisturb, saveIsFriend);
                // Returns DbHelper.updateSync's boolean; the caches are touched only when it is
                // true.
                saveExist = DbHelper.updateSync(STRINGS[18], values, StringUtils.buildSelection(new String[]{STRINGS[3], STRINGS[2]}), new String[]{user.getUserName(), user.getAppKey()});
                if (needCache && saveExist) {
                    updateCaches(user, values);
                }
            }
        } else {
            // All three flags are true, so a new row starts with blacklist, no-disturb, friend and
            // note columns filled in rather than left empty.
            ContentValues contentValues = toContentValues(user, true, true, true);
            long row = DbHelper.insertSync(STRINGS[18], contentValues);
            // insertSync yields a row id, and any value above 0 counts as success.
            if (row > 0) {
                updateCaches(user, contentValues);
            }
            return (row > 0);
        }
        return saveExist;
    }

    /**
     * Asynchronous update only, with no insert fallback: if no row matches, the task yields
     * whatever DbHelper.update reports and no row is created. Resolves at once to false when the
     * guard is off or the user is null.
     */
    protected static Task<Boolean> updateUser(final UserInfoEntity user, final boolean needCache, final boolean saveBlacklist, final boolean saveNoDisturb, final boolean saveIsFriend) {
        if (CallbackUtils.isRegistered(STRINGS[20]) && user != null) {
            final ContentValues values = toContentValues(user, saveBlacklist, saveNoDisturb, saveIsFriend);
            // The continuation runs after the update, so updateCaches sees the row as it now is
            // when it reads stored names back.
            return DbHelper.update(STRINGS[18], values, StringUtils.buildSelection(new String[]{STRINGS[3], STRINGS[2]}), new String[]{user.getUserName(), user.getAppKey()}).continueWith(new Continuation<Boolean, Boolean>() {
                @Override
                public Boolean then(Task<Boolean> task) throws Exception {
                    Boolean saveExist = task.getResult();
                    if (saveExist && needCache) {
                        updateCaches(user, values);
                    }
                    return saveExist;
                }
            });
        }
        return Task.forResult(false);
    }

    /**
     * Updates the row by user id, then refreshes the caches from the entity held in UserInfoCache.
     * When that cache holds no entity for the id, updateCaches does nothing, so only the database
     * changes.
     */
    static Task<Boolean> updateAndCacheValues(final ContentValues values, final long userId) {
        if (CallbackUtils.isRegistered(STRINGS[20])) {
            return DbHelper.update(STRINGS[18], values,
                    StringUtils.buildSelection(new String[]{STRINGS[1]}), new String[]{String.valueOf(userId)})
                    .continueWith(new Continuation<Boolean, Boolean>() {
                        @Override
                        public Boolean then(Task<Boolean> task) throws Exception {
                            boolean hasUpdate = task.getResult();
                            if (hasUpdate) {
                                UserInfoEntity user = UserInfoCache.getInstance().getUser(userId);
                                updateCaches(user, values);
                            }
                            return hasUpdate;
                        }
                    });
        } else {
            return Task.forResult(false);
        }
    }

    /**
     * Writes the same values to every listed id in one UPDATE. The ids are inlined into an IN
     * selection, so the selection arguments are null.
     */
    static Task<Boolean> updateUsers(final Collection<Long> userIds, final ContentValues values) {
        if (CallbackUtils.isRegistered(STRINGS[20]) && userIds != null && !userIds.isEmpty()) {
            String selection = StringUtils.buildInSelection(STRINGS[1], userIds);

            return DbHelper.update(STRINGS[18], values, selection, null).continueWith(new Continuation<Boolean, Boolean>() {
                @Override
                public Boolean then(Task<Boolean> task) throws Exception {
                    // One success flag covers the whole statement, so on success every id in the
                    // collection is refreshed, even one whose row did not exist.
                    if (task.getResult()) {
                        for (long userId : userIds) {
                            UserInfoEntity user = UserInfoCache.getInstance().getUser(userId);
                            updateCaches(user, values);
                        }
                    }
                    return task.getResult();
                }
            });
        } else {
            return Task.forResult(false);
        }
    }

    /**
     * Applies one write to the in-memory state. The single-conversation name is chosen in this
     * order: a non-empty note name in the values wins; failing that, a non-empty nickname is used
     * only when the stored note name is empty; failing that, if the note-name key holds an empty
     * value, the stored nickname is used. For example, note name "A" with nickname "B" gives "A";
     * no note-name key with nickname "B" and stored note name "C" changes nothing.
     */
    private static void updateCaches(UserInfoEntity user, ContentValues cvalues) {
        if (user != null) {
            String targetID = user.getUserName();
            String targetAppKey = user.getAppKey();
            long userId = user.getUserID();
            boolean mbNeedUpdate = false;
            String remarkName = cvalues.getAsString(STRINGS[11]);
            String nickName = cvalues.getAsString(STRINGS[6]);
            String conversationName = null;
            //现在备注优先级高于nickname
            if (!TextUtils.isEmpty(remarkName)) {
                Logger.debug(STRINGS[23], STRINGS[41]);
                conversationName = remarkName;
                mbNeedUpdate = true;
            } else if (!TextUtils.isEmpty(nickName)) {
                // Reads the stored note name by user id. Callers run this after their write, so
                // the row already holds this write's values.
                String existRemarkName = queryStringWhere(STRINGS[1], new String[]{String.valueOf(userId)}, STRINGS[11]);
                if (TextUtils.isEmpty(existRemarkName)) {
                    Logger.debug(STRINGS[23], STRINGS[38]);
                    conversationName = nickName;
                    mbNeedUpdate = true;
                }
            } else {
                // getAsString is null when the key is absent, so this branch acts only when a note
                // name was written with an empty value, such as one being cleared.
                if (remarkName != null) {
                    String existNickName = queryStringWhere(STRINGS[1], new String[]{String.valueOf(userId)}, STRINGS[6]);
                    if (!TextUtils.isEmpty(existNickName)) {
                        Logger.debug(STRINGS[23], STRINGS[40]);
                        mbNeedUpdate = true;
                        conversationName = existNickName;
                    }
                }
            }
            if (mbNeedUpdate) {
                Logger.debug(STRINGS[23], STRINGS[37] + conversationName);
                ConversationManager.getInstance().setConversationName(ConversationType.single, targetID, targetAppKey, conversationName);
            }

            // The avatar file's absolute path becomes the conversation's extra value whenever the
            // entity has one, whatever changed in this write.
            if (user.getAvatarFile() != null) {
                Logger.debug(STRINGS[23], STRINGS[39] + user.getAvatarFile());
                ConversationManager.getInstance().setConversationExtra(ConversationType.single, targetID, targetAppKey, user.getAvatarFile().getAbsolutePath());
            }

            ConversationManager.getInstance().updateTargetInfo(targetID, targetAppKey, cvalues);

            // toContentValues puts the no-disturb column in only when saveNoDisturb is set, so the
            // global no-disturb state is refreshed only for writes that include it.
            if (cvalues.containsKey(STRINGS[4])) {
                MessageEnv.refreshNoDisturb();
            }

            // userId <----> username appkey mapping
            IdHelper.updateUserIdMapping(targetID, targetAppKey, userId);
        }
    }

    /**
     * The selection is whereField with a fixed suffix from STRINGS, and whereArgs binds to it.
     * queryIntValue gives 0 when no row matches.
     */
    private static int queryIntWhere(String whereField, String[] whereArgs, String resultField) {
        Cursor c = DbHelper.queryCursor(STRINGS[18], new String[]{resultField}, whereField + STRINGS[25], whereArgs, null, null);
        return queryIntValue(c, resultField);
    }

    /**
     * String variant of queryIntWhere; when no row matches, queryStringValue returns an empty
     * string, not null.
     */
    private static String queryStringWhere(String whereField, String[] whereArgs, String resultField) {
        Cursor c = DbHelper.queryCursor(STRINGS[18], new String[]{resultField}, whereField + STRINGS[25], whereArgs, null, null);
        return queryStringValue(c, resultField);
    }

    /**
     * Asynchronous upsert in two stages. The first task decides whether the username and app key
     * row exists (false when the guard is off); the second updates or inserts with every optional
     * column included. On the update path, updateCaches runs whatever the update reported.
     */
    public static Task<Boolean> saveUser(final UserInfoEntity user) {
        if (user == null) {
            Logger.warn(STRINGS[23], STRINGS[24]);
            return Task.forResult(false);
        }
        applyGender(user);
        final String username = user.getUserName();
        final String appKey = user.getAppKey();
        Task<Boolean> deferred;
        if (CallbackUtils.isRegistered(STRINGS[19])) {
            String sql = STRINGS[21] + StringUtils.buildSelection(new String[]{STRINGS[3], STRINGS[2]});
            deferred = DbHelper.query(sql, new String[]{username, appKey}).continueWith(new Continuation<Cursor, Boolean>() {
                @Override
                public Boolean then(Task<Cursor> task) throws Exception {
                    Cursor c = task.getResult();
                    return existsRow(c);
                }
            });
        } else {
            deferred = Task.forResult(false);
        }

        return deferred.continueWithTask(new Continuation<Boolean, Task<Boolean>>() {
            @Override
            public Task<Boolean> then(Task<Boolean> task) throws Exception {
                boolean saveExist = task.getResult();
                if (saveExist) {
                    if (CallbackUtils.isRegistered(STRINGS[20]) && user != null) {
                        final ContentValues values = toContentValues(user, true, true, true);
                        // Replaces the row's columns with the entity's values, matched on its
                        // username and app key.
                        return DbHelper.update(STRINGS[18], values, StringUtils.buildSelection(new String[]{STRINGS[3], STRINGS[2]}), new String[]{user.getUserName(), user.getAppKey()}).continueWith(new Continuation<Boolean, Boolean>() {
                            @Override
                            public Boolean then(Task<Boolean> task) throws Exception {
                                updateCaches(user, values);
                                return task.getResult();
                            }
                        });
                    }
                } else {
                    final ContentValues contentValues = toContentValues(user, true, true, true);
                    return DbHelper.insert(STRINGS[18], contentValues).continueWithTask(new Continuation<Long, Task<Boolean>>() {
                        @Override
                        public Task<Boolean> then(Task<Long> task) throws Exception {
                            long rowId = task.getResult();
                            // Caches are refreshed only when the insert returned a positive row
                            // id.
                            if (rowId > 0) {
                                updateCaches(user, contentValues);
                            }
                            return Task.forResult(rowId > 0);
                        }
                    });
                }
                // Reached only when the row exists but the update guard is off.
                return Task.forResult(false);
            }
        });
    }


    /**
     * Inserts with no existence check and no guard. It hands back the insert task itself so the
     * caller gets the row id, and refreshes the caches only when that id is positive. The user
     * must be non-null, since toContentValues reads it at once.
     */
    protected static Task<Long> insertUser(final UserInfoEntity user) {
        final ContentValues contentValues = toContentValues(user, true, true, true);
        return DbHelper.insert(STRINGS[18], contentValues).continueWithTask(new Continuation<Long, Task<Long>>() {
            @Override
            public Task<Long> then(Task<Long> task) throws Exception {
                long rowId = task.getResult();
                if (rowId > 0) {
                    updateCaches(user, contentValues);
                }
                return task;
            }
        });
    }

    /**
     * Always writes the id, name, profile and app-key columns. Each flag adds one group:
     * blacklist; no-disturb; or friend flag together with note name and note text. Leaving a group
     * out lets an update keep the stored values of those columns.
     */
    private static ContentValues toContentValues(UserInfoEntity user, boolean saveBlacklist, boolean saveNoDisturb, boolean saveIsFriend) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[1], user.getUserID());
        values.put(STRINGS[3], user.getUserName());
        values.put(STRINGS[6], user.getNickname());
        values.put(STRINGS[5], user.getSignature());
        values.put(STRINGS[10], user.getGender());
        values.put(STRINGS[15], user.getAvatarUrl());
        values.put(STRINGS[12], user.getRegion());
        values.put(STRINGS[8], user.getAvatar());
        values.put(STRINGS[2], user.getAppKey());
        values.put(STRINGS[14], user.getStar());
        values.put(STRINGS[17], user.getAddress());
        values.put(STRINGS[9], user.getmTime());
        values.put(STRINGS[13], user.getThumbnail());
        if (saveBlacklist) {
            values.put(STRINGS[7], user.getBlacklist());
        }
        if (saveNoDisturb) {
            values.put(STRINGS[4], user.getNoDisturb());
        }
        if (saveIsFriend) {
            // Stored as 1 or 0; readUserFromCursor treats only 1 as a friend.
            values.put(STRINGS[16], user.isFriend() ? 1 : 0);
            values.put(STRINGS[11], user.getNotename());
            values.put(STRINGS[0], user.getNoteText());
        }
        return values;
    }

    /**
     * Returns null when the guard is off, but an empty list when no rows match, so callers can
     * tell the two apart.
     */
    static List<UserInfo> getAllUsers() {
        if (!CallbackUtils.isRegistered(STRINGS[32])) {
            return null;
        }
        // A null projection reads every column, which readUserFromCursor needs.
        Cursor c = DbHelper.queryCursor(STRINGS[18], null, STRINGS[31], null, null, null);
        return readUserList(c);
    }

    /**
     * Looks up the blacklist column by user id; 0 when no row exists, the same value a stored 0
     * would give.
     */
    static int getBlacklist(long targetUserId) {
        return queryIntWhere(STRINGS[1], new String[]{String.valueOf(targetUserId)}, STRINGS[7]);
    }

    /**
     * Looks up the no-disturb column by user id; 0 when no row exists.
     */
    static int getNoDisturb(long targetUserId) {
        return queryIntWhere(STRINGS[1], new String[]{String.valueOf(targetUserId)}, STRINGS[4]);
    }

    /**
     * Looks up the friend-flag column by user id; 0 when no row exists.
     */
    static int getFriendFlag(long targetUserId) {
        return queryIntWhere(STRINGS[1], new String[]{String.valueOf(targetUserId)}, STRINGS[16]);
    }

    /**
     * Looks up the note-name column by user id, giving an empty string when no row exists.
     */
    static String getNoteName(long targetUserId) {
        return queryStringWhere(STRINGS[1], new String[]{String.valueOf(targetUserId)}, STRINGS[11]);
    }

    /**
     * Looks up the note-text column by user id, with the same empty-string default.
     */
    static String getNoteText(long targetUserId) {
        return queryStringWhere(STRINGS[1], new String[]{String.valueOf(targetUserId)}, STRINGS[0]);
    }

    /**
     * Loads the full row for one user id. readLastUser keeps the last row if several match, and
     * gives null when none do.
     */
    protected static UserInfoEntity loadUser(long userId) {
        String selection = StringUtils.buildSelection(new String[]{STRINGS[1]});
        String args = String.valueOf(userId);
        if (CallbackUtils.isRegistered(STRINGS[19])) {
            Cursor c = DbHelper.queryCursor(STRINGS[18], null, selection, new String[]{args}, null, null);
            return readLastUser(c);
        } else {
            return null;
        }
    }

    /**
     * Uses the map's keys as the id list and overwrites the map's values in place with entities
     * built from matching rows. Ids with no row keep their existing value.
     */
    static void loadUsersIntoMap(Map<Long, UserInfoEntity> userMap) {
        if (CallbackUtils.isRegistered(STRINGS[29])) {
            Set<Long> keySet = userMap.keySet();
            String selection = StringUtils.buildInSelection(STRINGS[1], keySet);
            String sql = null;
            // When buildInSelection returns an empty string, no query runs and the method only
            // logs.
            if (TextUtils.isEmpty(selection)) {
                Logger.debug(STRINGS[23], STRINGS[28]);
            } else {
                sql = STRINGS[27] + selection;
            }
            if (sql != null) {
                Cursor c = DbHelper.querySync(sql, null);
                fillUserMap(c, userMap);
            } else {
                Logger.info(STRINGS[23], STRINGS[26]);
            }
        }
    }

    /**
     * Returns a two-element array of username then app key. Both are null when no row matches; the
     * array itself is null when the guard is off.
     */
    static String[] getUserKeyById(long userId) {
        if (CallbackUtils.isRegistered(STRINGS[34])) {
            Cursor cursor = DbHelper.queryCursor(STRINGS[18],
                    new String[]{STRINGS[3], STRINGS[2]}, StringUtils.buildSelection(new String[]{STRINGS[1]}), new String[]{String.valueOf(userId)}, null, null);
            return readNameAndKey(cursor);
        } else {
            return null;
        }
    }

    /**
     * Each row replaces the map entry under that row's user id, and the cursor is closed even if
     * reading a row throws.
     */
    private static void fillUserMap(Cursor c, Map<Long, UserInfoEntity> map) {
        try {
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    UserInfoEntity user = readUserFromCursor(c);
                    map.put(user.getUserID(), user);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        map.values();
    }

    private static String[] readNameAndKey(Cursor c) {
        String[] info = new String[2];
        try {
            if (c != null && c.getCount() > 0) {
                if (c.moveToNext()) {
                    String userName = c.getString(c.getColumnIndex(STRINGS[3]));
                    String appKey = c.getString(c.getColumnIndex(STRINGS[2]));

                    info[0] = userName;
                    info[1] = appKey;
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return info;
    }

    /**
     * Reads the count column from each row and keeps the last value; true only when it is above 0.
     * A null or empty cursor counts as no row.
     */
    private static boolean existsRow(Cursor c) {
        int count = 0;
        try {
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    count = c.getInt(c.getColumnIndex(STRINGS[42]));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count > 0 ? true : false;
    }

    /**
     * *****************************************************************
     * PRIVATE METHODS
     * ********************************************************
     */

    private static int queryIntValue(Cursor c, String resultField) {
        // Returns the named column's int from the first row, or 0 when the cursor is null or
        // empty; the cursor is always closed.
        int result = 0;
        try {
            if (c != null && c.getCount() > 0) {
                if (c.moveToNext()) {
                    result = c.getInt(c.getColumnIndex(resultField));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    private static String queryStringValue(Cursor c, String resultField) {
        // The default is an empty string, returned when the cursor is null or has no rows.
        String result = "";
        try {
            if (c != null && c.getCount() > 0) {
                if (c.moveToNext()) {
                    result = c.getString(c.getColumnIndex(resultField));
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Walks every row and keeps only the last one built, so with duplicates the last row returned
     * by the query wins.
     */
    private static UserInfoEntity readLastUser(Cursor c) {
        UserInfoEntity user = null;
        try {
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    user = readUserFromCursor(c);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return user;
    }

    /**
     * Returns an empty, never null, list when the cursor is null or empty. Each entry is a
     * UserInfoEntity.
     */
    private static List<UserInfo> readUserList(Cursor c) {
        List<UserInfo> users = new ArrayList<UserInfo>();
        try {
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    UserInfoEntity user = readUserFromCursor(c);
                    users.add(user);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return users;
    }

    /**
     * Expects the cursor to be on a row that has every column, as the null-projection queries
     * return. Gender is set and passed through applyGender before the app key is handled.
     */
    private static UserInfoEntity readUserFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        UserInfoEntity user = new UserInfoEntity();
        user.setUserID(cursor.getLong(cursor.getColumnIndex(STRINGS[1])));
        user.setUserName(cursor.getString(cursor.getColumnIndex(STRINGS[3])));
        user.setNickname(cursor.getString(cursor.getColumnIndex(STRINGS[6])));
        user.setNotename(cursor.getString(cursor.getColumnIndex(STRINGS[11])));
        user.setNoteText(cursor.getString(cursor.getColumnIndex(STRINGS[0])));
        user.setSignature(cursor.getString(cursor.getColumnIndex(STRINGS[5])));
        user.setAvatarUrl(cursor.getString(cursor.getColumnIndex(STRINGS[15])));
        user.setRegion(cursor.getString(cursor.getColumnIndex(STRINGS[12])));
        user.setAddress(cursor.getString(cursor.getColumnIndex(STRINGS[17])));
        user.setStar(cursor.getInt(cursor.getColumnIndex(STRINGS[14])));
        user.setBlacklist(cursor.getInt(cursor.getColumnIndex(STRINGS[7])));
        user.setNoDisturb(cursor.getInt(cursor.getColumnIndex(STRINGS[4])));
        String gender = cursor.getString(cursor.getColumnIndex(STRINGS[10]));
        user.setFriend(cursor.getInt(cursor.getColumnIndex(STRINGS[16])) == 1);
        user.setThumbnail(cursor.getString(cursor.getColumnIndex(STRINGS[13])));
        user.setGender(gender);
        applyGender(user);
        user.setAvatar(cursor.getString(cursor.getColumnIndex(STRINGS[8])));
        user.setmTime(cursor.getInt(cursor.getColumnIndex(STRINGS[9])));
        String appKey = cursor.getString(cursor.getColumnIndex(STRINGS[2]));
        if (TextUtils.isEmpty(appKey)) {
            // rows without an app key get the current one, also written back to the db
            user.setAppKey(JCoreInterface.getAppKey());
            String username = user.getUserName();
            // Every branch here is fire-and-forget: the Task.forResult values are discarded, and
            // the update is not awaited. The returned entity carries the current app key even
            // before the row is rewritten.
            if (!CallbackUtils.isRegistered(STRINGS[35])) {
                Task.forResult(false);
            } else if (username == null) {
                Logger.error(STRINGS[23], STRINGS[36]);
                Task.forResult(false);
            } else {
                ContentValues cvalues = new ContentValues();
                cvalues.put(STRINGS[2], JCoreInterface.getAppKey());
                // Matches on username alone, so every row with that username gets the current app
                // key.
                DbHelper.update(STRINGS[18], cvalues, StringUtils.buildSelection(new String[]{STRINGS[3]}), new String[]{username});
            }
        } else {
            user.setAppKey(appKey);
        }
        return user;
    }

    /**
     * Replaces the entity's gender string with a UserInfo.Gender value chosen by matching it
     * against fixed strings; values that match none are left as they are. getGender must not
     * return null, since equals is called on it.
     */
    private static void applyGender(UserInfoEntity user) {
        String mGender = user.getGender();
        if (mGender.equals("")) {
            user.setGender(UserInfo.Gender.unknown);
        } else if (mGender.equals("")) {
            user.setGender(UserInfo.Gender.male);
        } else if (mGender.equals("")) {
            user.setGender(UserInfo.Gender.female);
        }
    }
}
