/*
 * Keeps user records consistent between the database, reached through UserDao and DbHelper, and an
 * in-memory cache of UserInfoEntity objects keyed by user id, held by a lazily created singleton.
 * Reads check the cache first, fall back to UserDao, and store whatever the database returns in
 * the cache. Each method that writes the database does so first and only then patches cached
 * entities already present, so a write never pulls an uncached user into the cache. The static
 * helpers skip the cache and ask UserDao directly. Keys written into ContentValues come from the
 * strings table filled by the static initializer, which class initialization runs before any
 * method can index it.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.conversation.UserInfoEntity;
import cn.jpush.im.android.database.executor.DbSession;
import cn.jpush.im.android.helpers.cache.memory.Cache;
import cn.jpush.im.android.helpers.cache.memory.impl.LinkedCache;
import cn.jpush.im.android.message.ExtrasUtils;
import cn.jpush.im.android.message.IdHelper;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.tasks.JsonModels;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances are obtained only through getInstance, since the sole constructor is private; the
 * cache is per instance, so every caller must share that one object for its cache patches to be
 * seen.
 */
public final class UserInfoManager {

    /**
     * Table of ContentValues keys and DbHelper.updateSync arguments, filled once by the static
     * initializer at the bottom; each of its 18 slots is read by at least one method here, so an
     * index must not be moved without updating every use.
     */
    private static final String[] strings;
    /**
     * Created on first getInstance call; the static initializer leaves it null.
     */
    private static UserInfoManager instance;
    /**
     * Cache of entities by user id; entries are added only by the read paths (getUser,
     * getUserByAppKey, getUsers), while write paths only mutate entries already in it.
     */
    private Cache<Long, UserInfoEntity> userCache =
            new LinkedCache<>();

    private UserInfoManager() {
    }

    /**
     * Straight database lookup of a user id by name with the caller's database handle; the cache
     * is not consulted or filled.
     */
    public static long findUserId(SQLiteDatabase sqLiteDatabase, String name) {
        return UserDao.queryUserId(sqLiteDatabase, name);
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot each create an instance and
     * end up with separate caches.
     */
    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * Returns UserDao.getBlacklist for the id without touching the cache, so it reflects only what
     * has been written to the database.
     */
    public static int getStatus(long id) {
        return UserDao.getBlacklist(id);
    }

    /**
     * Asks UserDao for the id matching the username and app key; unlike getUserByAppKey it neither
     * computes the id locally with IdHelper nor touches the cache.
     */
    public static long getUserIdByAppKey(String username, String appKey) {
        return UserDao.queryUserIdByKey(username, appKey);
    }

    /**
     * Delegates to UserDao for the full user list; the result bypasses the cache, so entities in
     * it are separate from the cached ones and changes to them are not seen by getUser.
     */
    public static List<UserInfo> getAllUsers() {
        return UserDao.getAllUsers();
    }

    /**
     * Null entities are not stored and yield false; otherwise the entity replaces any cached entry
     * under its own user id.
     */
    private boolean cacheUser(UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {
            userCache.put(userInfoEntity.getUserID(), userInfoEntity);
            return true;
        }
        return false;
    }

    /**
     * Copies every entry with both a non-null key and a non-null value into the cache; the result
     * is true even when nothing was stored.
     */
    private boolean cacheUsers(Map<Long, UserInfoEntity> map) {
        for (Map.Entry<Long, UserInfoEntity> entry : map.entrySet()) {
            // Skipping null values matters because getUsers passes a map in which ids the database
            // could not supply still map to null.
            if (entry.getKey() == null || entry.getValue() == null)
                continue;
            userCache.put(entry.getKey(), entry.getValue());
        }
        return true;
    }

    /**
     * Returns UserDao.getNoDisturb for the id, read from the database only.
     */
    public static int getFlagValue(long id) {
        return UserDao.getNoDisturb(id);
    }

    /**
     * Returns UserDao.getFriendFlag for the id, read from the database only.
     */
    public static int getGenderValue(long id) {
        return UserDao.getFriendFlag(id);
    }

    /**
     * Returns UserDao.getNoteName for the id, read from the database only.
     */
    public static String getUserName(long id) {
        return UserDao.getNoteName(id);
    }

    /**
     * Returns UserDao.getNoteText for the id, read from the database only.
     */
    public static String getUserNote(long id) {
        return UserDao.getNoteText(id);
    }

    /**
     * Returns the array UserDao.getUserKeyById produces for the id, with no cache lookup.
     */
    public static String[] getUserNames(long id) {
        return UserDao.getUserKeyById(id);
    }

    /**
     * Boxes the primitive id so the lookup uses the same Long key that the cache puts are made
     * with.
     */
    private UserInfoEntity getCachedUser(long id) {
        return userCache.get(Long.valueOf(id));
    }

    /**
     * Read-through lookup: a cached entity is returned as is, otherwise the database copy is
     * loaded and cached, so later calls return that same object.
     */
    public final UserInfoEntity getUser(long id) {
        UserInfoEntity ret;
        // The second assignment runs only on a cache miss; a null from loadUser is returned
        // unchanged and nothing is cached, so each lookup of an unknown id goes back to the
        // database.
        if ((ret = getCachedUser(id)) == null && (ret = UserDao.loadUser(id)) != null) {
            cacheUser(ret);
        }
        return ret;
    }

    /**
     * Same read-through path as getUser, but the id is first derived from the username and app
     * key.
     */
    public final UserInfoEntity getUserByAppKey(String username, String appKey) {
        UserInfoEntity userInfoEntity;
        // The id is computed by IdHelper rather than looked up, so a user never stored still gets
        // an id and simply yields null below.
        long l = IdHelper.toUserId(username, appKey);
        // A cache hit needs no further work; the empty branch only stops the database load from
        // running.
        if ((userInfoEntity = getCachedUser(l)) != null) {

        } else if ((userInfoEntity = UserDao.loadUser(l)) != null) {
            cacheUser(userInfoEntity);
        }
        return userInfoEntity;
    }

    /**
     * Batch read-through lookup that returns entities in the order of the input ids, skipping ids
     * that neither the cache nor the database can supply; a null collection gives null, an empty
     * one an empty list.
     */
    public final List<UserInfoEntity> getUsers(Collection<Long> longs) {
        List<UserInfoEntity> userInfoEntityList = null;
        // The null check makes the result null rather than an empty list, so callers must tell the
        // two apart.
        if (longs != null) {
            // A LinkedHashMap keeps first-seen order of the ids and folds duplicates; for input
            // [5, 7, 5] it holds only the keys 5 and 7, so each user appears once in the result.
            LinkedHashMap<Long, UserInfoEntity> linkedHashMap = new LinkedHashMap();
            userInfoEntityList = new ArrayList<UserInfoEntity>();
            UserInfoEntity dbUserInfoEntity;
            for (Long id : longs) {
                dbUserInfoEntity = getCachedUser(id);
                // A cache miss is stored as a null value so the database step below knows which
                // ids still need loading.
                linkedHashMap.put(id, dbUserInfoEntity);
            }
            // The database is touched only when at least one id missed the cache; a full cache hit
            // returns without any query.
            if (linkedHashMap.containsValue(null)) {
                // UserDao fills the map in place, and ids it cannot find keep their null value.
                UserDao.loadUsersIntoMap(linkedHashMap);
                // Re-caches all non-null entries, including those that came from the cache, so
                // entities just loaded are returned by later lookups.
                cacheUsers(linkedHashMap);
            }
            // values() follows the map's insertion order, so the list keeps the input order of
            // first occurrences.
            userInfoEntityList.addAll(linkedHashMap.values());
            // Removes every null, dropping ids found neither in the cache nor in the database; for
            // ids [5, 7] with 7 unknown the result holds only user 5.
            userInfoEntityList.removeAll(Collections.singleton(null));
        }
        return userInfoEntityList;
    }

    /**
     * Writes a set of named fields for one user to the database, then copies the seven known
     * fields into the cached entity if there is one; keys outside those seven reach only the
     * database.
     */
    public final void updateUserInfo(long id, Map<String, Object> map) {
        ContentValues contentValues = new ContentValues();
        for (Map.Entry entry :map.entrySet()) {
            // The extras value is serialized by ExtrasUtils instead of being turned into text.
            if(UserInfo.Field.extras.toString().equals(entry.getKey())){
                contentValues.put((String)entry.getKey(), ExtrasUtils.serialize(entry.getValue()));
            }else{
                // All other values are stored as their String.valueOf text, so a null value
                // becomes the text "null" and an Integer 2 becomes "2".
                contentValues.put((String)entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The database is written before the cache is patched, so the cache never shows a change
        // the database did not get.
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        // Only an already cached entity is patched; an uncached user will be loaded fresh from the
        // database on its next read.
        if (userInfoEntity != null) {
            if (map.containsKey(UserInfo.Field.address.toString())) {
                userInfoEntity.setAddress((String)map.get(UserInfo.Field.address.toString()));
            }
            if (map.containsKey(UserInfo.Field.birthday.toString())) {
                userInfoEntity.setBirthday((String)map.get(UserInfo.Field.birthday.toString()));
            }
            if (map.containsKey(UserInfo.Field.gender.toString())) {
                // The gender value must be an Integer here, unlike the database path above, which
                // accepts anything; a null or another type throws on the cast or unboxing, after
                // the database write has already happened.
                userInfoEntity.setGender(UserInfo.Gender.get((Integer)map.get(UserInfo.Field.gender.toString())));
            }
            if (map.containsKey(UserInfo.Field.region.toString())) {
                userInfoEntity.setRegion((String)map.get(UserInfo.Field.region.toString()));
            }
            if (map.containsKey(UserInfo.Field.nickname.toString())) {
                userInfoEntity.setNickname((String)map.get(UserInfo.Field.nickname.toString()));
            }
            if (map.containsKey(UserInfo.Field.signature.toString())) {
                userInfoEntity.setSignature((String)map.get(UserInfo.Field.signature.toString()));
            }
            if (map.containsKey(UserInfo.Field.extras.toString())) {
                // The extras value must be a Map of strings for the cache copy, while the database
                // path above only needs ExtrasUtils to serialize it.
                userInfoEntity.setUserExtras((Map<String, String>)map.get(UserInfo.Field.extras.toString()));
            }
        }
    }

    /**
     * Writes status under key strings[13] for one user and mirrors it into the cached entity; the
     * result is always true.
     */
    public final boolean updateStatus(long id, int status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[13],status);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setStatus(status);
        }
        return true;
    }

    /**
     * Stores the gender as the text of its enum ordinal, then sets the enum itself on the cached
     * entity; a null gender throws before anything is written.
     */
    public final boolean updateGender(long id, UserInfo.Gender gender) {
        // For a gender whose ordinal is 1 the stored text is "1", so reordering the
        // UserInfo.Gender constants changes the meaning of values already stored.
        String ret = String.valueOf(gender.ordinal());
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[3],ret);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setGender(gender);
        }
        return true;
    }

    /**
     * Writes the nickname under key strings[17] and mirrors it into the cached entity; a null
     * nickname is passed through to both unchanged.
     */
    public final boolean updateNickname(long id, String nickname) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[17],nickname);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setNickname(nickname);
        }
        return true;
    }

    /**
     * Writes the boolean as 1 or 0 under key strings[1], the same key updateFlagForUsers and
     * clearAllFlags use, and stores the same number with setFlag on the cached entity.
     */
    public final boolean updateBooleanField(long id, boolean isFriend) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[1], isFriend ? 1 : 0);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setFlag(isFriend?1:0);
        }
        return true;
    }

    /**
     * Persists the whole entity through UserDao and then merges it into the cached copy if
     * present; it does not add the entity to the cache, so a later getUser still goes to the
     * database for a user not cached before.
     */
    public final boolean saveUser(UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {
            UserDao.saveUser(userInfoEntity);
            UserInfoEntity  ret_userInfoEntity = getCachedUser(userInfoEntity.getUserID());
            if(ret_userInfoEntity != null ){
                // The cached object is updated in place rather than replaced, so references other
                // code holds to it see the new values; the three false arguments are the same
                // options saveUsers passes as b2 to b4.
                ret_userInfoEntity.updateFrom(userInfoEntity, false, false, false);
            }
            return true;
        }
        return false;
    }

    /**
     * Sets key strings[1] to 1 or 0 for every id in one UserDao.updateUsers call, then patches
     * each cached entity; the collection must not be null because it is iterated directly.
     */
    public final boolean updateFlagForUsers(Collection<Long> longs, boolean flag) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[1], flag ? 1 : 0);
        // One batch database call covers all ids, while the cache patch below visits the ids one
        // at a time.
        UserDao.updateUsers(longs, contentValues);
        //update memory
        UserInfoEntity userInfoEntity = null;
        // Unboxing each Long for the cache lookup means a null id in the collection throws after
        // the database update has run.
        for(Long l:longs){
            userInfoEntity = getCachedUser(l);
            if(userInfoEntity != null){
                userInfoEntity.setFlag(flag?1:0);
            }
        }
        return true;
    }

    /**
     * Saves the list inside a single database transaction and then merges each entity into its
     * cached copy; b is used only by the save task, while b2 to b4 are also passed to updateFrom.
     */
    public final boolean saveUsers(List<UserInfoEntity> list, boolean b, boolean b2, boolean b3, boolean b4) {
        if (list != null) {
            // runInTransaction returns before the cache loop starts, so the cache is patched only
            // after the transaction has been run; every list element must be non-null, as the loop
            // below calls getUserID on each.
            DbHelper.runInTransaction(new UserDao.SaveUsersTask(list, b, b2, b3, b4));

            for (UserInfoEntity userInfoEntity : list) {
                UserInfoEntity ret_userInfoEntity = getCachedUser(userInfoEntity.getUserID());
                if(ret_userInfoEntity != null){
                    // Entities not already cached are skipped, matching the other write paths.
                    ret_userInfoEntity.updateFrom(userInfoEntity, b2, b3, b4);
                }

            }
            return true;
        }
        return false;
    }
    /**
     * Applies contact memo data for many users in one transaction: each entry sets key strings[9]
     * to 1 and writes the memo name and memo text when given, then patches the cached entity; a
     * null map returns false and writes nothing.
     */
    public final boolean updateContactInfo(final Map<Long, JsonModels.ContactInfoEntity> contactInfos) {
        if (contactInfos == null) {
            return false;
        }
        // The same ContentValues object is reused for every entry, so strings[9] is set once here
        // and stays in every per-entry write, while the memo keys are reset per entry inside the
        // loop.
        final ContentValues contentValues = new ContentValues();
        contentValues.put(strings[9], 1);
        // The anonymous Transaction captures contentValues and contactInfos, which is why both are
        // declared final.
        DbHelper.runInTransaction(new DbHelper.Transaction() {
            // Five strings used by the transaction below: slots 0 and 1 as the memo keys, slots 2
            // to 4 for the log line.
            private static final String[] localStrings;

            static {
                // Each outer pass turns one character array into a string and stores it in the
                // slot valueIndex names; key moves from -1 through 3, so the passes fill slots 0
                // to 4 in order and the break ends the fifth pass.
                String[] values = new String[5];
                int valueIndex = 0;
                String obfuscatedString = "";
                int key = -1;
                nextString:
                while (true) {
                    char[] obfuscatedChars = obfuscatedString.toCharArray();
                    int obfuscatedLen = obfuscatedChars.length;
                    int i = 0;
                    // strings of length 0 or 1 get their first character decoded before the length check
                    boolean decodeChar = obfuscatedLen <= 1;
                    while (true) {
                        if (decodeChar) {
                            int xorValue;
                            // Characters are combined by XOR with one of five keys picked by
                            // position modulo 5, so the sixth character uses the same key as the
                            // first.
                            switch (i % 5) {
                                case 0:
                                    xorValue = 40;
                                    break;
                                case 1:
                                    xorValue = 125;
                                    break;
                                case 2:
                                    xorValue = 122;
                                    break;
                                case 3:
                                    xorValue = 4;
                                    break;
                                default:
                                    xorValue = 49;
                                    break;
                            }
                            obfuscatedChars[i] = (char) (xorValue ^ obfuscatedChars[i]);
                            i++;
                            decodeChar = false;
                            continue;
                        }
                        if (obfuscatedLen <= i) {
                            // The interned string is stored only after every character of the
                            // array has been processed.
                            String decryptedString = new String(obfuscatedChars).intern();
                            // The default case handles the first pass, where key is -1; each later
                            // case stores into the current slot and moves key and valueIndex one
                            // step on.
                            switch (key) {
                                case 0:
                                    values[valueIndex] = decryptedString;
                                    valueIndex = 2;
                                    obfuscatedString = "";
                                    key = 1;
                                    continue nextString;
                                case 1:
                                    values[valueIndex] = decryptedString;
                                    valueIndex = 3;
                                    obfuscatedString = "";
                                    key = 2;
                                    continue nextString;
                                case 2:
                                    values[valueIndex] = decryptedString;
                                    valueIndex = 4;
                                    obfuscatedString = "";
                                    key = 3;
                                    continue nextString;
                                case 3:
                                    values[valueIndex] = decryptedString;
                                    break nextString;
                                default:
                                    values[valueIndex] = decryptedString;
                                    valueIndex = 1;
                                    obfuscatedString = "";
                                    key = 0;
                                    continue nextString;
                            }
                        }
                        decodeChar = true;
                    }
                }
                localStrings = values;
            }

            @Override
            public final Object execInTransaction(DbSession dbSession) throws JMessageException {
                // Entries are processed in the map's iteration order, each as its own database
                // update within the same transaction.
                for (Map.Entry<Long, JsonModels.ContactInfoEntity> entry : contactInfos.entrySet()) {
                    long id = entry.getKey();
                    JsonModels.ContactInfoEntity value = entry.getValue();
                    // drop the memo values of the previous entry
                    contentValues.remove(localStrings[1]);
                    contentValues.remove(localStrings[0]);
                    if (value != null && value.memo_name != null) {
                        contentValues.put(localStrings[1], value.memo_name);
                    }
                    if (value != null && value.memo_others != null) {
                        contentValues.put(localStrings[0], value.memo_others);
                    }
                    // Per-entry write; strings[9] is always 1 here, while the memo keys are
                    // present only when this entry supplies them.
                    UserDao.updateAndCacheValues(contentValues, id);

                    // Runs within the transaction, so the cache may already be patched for earlier
                    // entries if a later entry's update throws.
                    UserInfoEntity userInfoEntity = getCachedUser(id);
                    if (userInfoEntity != null) {
                        // Marked starred whenever the user is cached, even when the entry's value
                        // is null and no memo fields were written.
                        userInfoEntity.setStarred(true);
                        if (value != null && value.memo_name != null) {
                            userInfoEntity.setNotename(value.memo_name);
                        }
                        if (value != null && value.memo_others != null) {
                            userInfoEntity.setNoteText(value.memo_others);
                        }
                    }
                    // Logs the id together with the ContentValues as written for this entry, memo
                    // fields included.
                    Logger.log(localStrings[3], localStrings[2]
                            + id +
                            localStrings[4] + contentValues);
                }
                // The transaction result carries nothing; the outer method reports success with
                // its own return value.
                return null;
            }
        });
        // Returned after runInTransaction completes, for any non-null map including an empty one.
        return true;
    }

    /**
     * Writes the note name under key strings[10], one of the keys clearNotes and clearAllNotes
     * reset to the empty string, and mirrors it into the cached entity.
     */
    public final boolean updateNotename(long id, String notename) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[10],notename);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setNotename(notename);
        }
        return true;
    }

    /**
     * Writes 1 or 0 under key strings[6], the same key updateBlockedForUsers and clearAllBlocked
     * use, and sets the same number on the cached entity.
     */
    public final boolean updateBlocked(long id, boolean isBlocked) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[6], isBlocked ? 1 : 0);
        UserDao.updateAndCacheValues(contentValues, id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if (userInfoEntity != null) {
            userInfoEntity.setBlocked(isBlocked ? 1 : 0);
        }
        return true;
    }

    /**
     * Resets the note keys for each listed user: strings[9] to 0 and strings[10] and strings[0] to
     * the empty string, then resets the cached copies to match.
     */
    public final boolean clearNotes(Collection<Long> longs) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[9], 0);
        // Empty strings rather than nulls are written, and the cached entity gets the same empty
        // strings, so both copies agree.
        contentValues.put(strings[10], "");
        contentValues.put(strings[0], "");
        UserDao.updateUsers(longs, contentValues);
        UserInfoEntity userInfoEntity;
        for (Long l : longs) {
            userInfoEntity = getCachedUser(l);
            if (userInfoEntity != null) {
                userInfoEntity.setStarred(false);
                userInfoEntity.setNotename("");
                userInfoEntity.setNoteText("");
            }
        }
        return true;
    }

    /**
     * Batch form of updateBlocked: one UserDao.updateUsers call for all ids, then the cached
     * entities of those ids get 1 or 0.
     */
    public final boolean updateBlockedForUsers(Collection<Long> longs, boolean isBlocked) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[6], isBlocked ? 1 : 0);
        UserDao.updateUsers(longs, contentValues);
        UserInfoEntity userInfoEntity = null;
        for (Long l : longs) {
            userInfoEntity = getCachedUser(l);
            if (userInfoEntity != null) {
                userInfoEntity.setBlocked(isBlocked ? 1 : 0);
            }
        }
        return true;
    }

    /**
     * Resets key strings[1] to 0 through one DbHelper.updateSync call with strings[7] and
     * strings[12], then sets the flag to 0 on every cached entity, not just chosen ids.
     */
    public final boolean clearAllFlags() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[1], 0);
        // The fourth argument is null, so the call passes no bound arguments alongside
        // strings[12].
        DbHelper.updateSync(strings[7], contentValues, strings[12], null);
        // Null cache values are skipped rather than dereferenced.
        for (UserInfoEntity userInfoEntity : userCache.values()) {
            if(userInfoEntity == null){
                continue;
            }
            userInfoEntity.setFlag(0);
        }
        return true;
    }

    /**
     * Writes the note text under key strings[0], the same key the memo text uses in
     * updateContactInfo, and mirrors it into the cached entity.
     */
    public final boolean updateNoteText(long userID, String noteText) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[0], noteText);
        UserDao.updateAndCacheValues(contentValues,userID);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(userID);
        if(userInfoEntity != null){
            userInfoEntity.setNoteText(noteText);
        }
        return true;
    }

    /**
     * Stores the flag as 1 or 0 under key strings[9], the key updateContactInfo sets to 1 and the
     * clear methods set to 0, and sets the boolean on the cached entity.
     */
    public final boolean updateStarred(long id, boolean isNoted) {
        int flag = isNoted ? 1 : 0;
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[9], flag);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setStarred(isNoted);
        }
        return true;
    }

    /**
     * Sets key strings[6] to 0 through DbHelper.updateSync with strings[7] and strings[5], then
     * clears the blocked value on every cached entity.
     */
    public final boolean clearAllBlocked() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[6], 0);
        // The fourth argument is null, so no bound arguments are passed with strings[5].
        DbHelper.updateSync(strings[7], contentValues, strings[5], null);
        for (UserInfoEntity userInfoEntity : userCache.values()) {
            if(userInfoEntity == null){
                continue;
            }
            userInfoEntity.setBlocked(0);
        }
        return true;
    }

    /**
     * Writes the signature under key strings[15] and mirrors it into the cached entity.
     */
    public final boolean updateSignature(long id, String sign) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[15],sign);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setSignature(sign);
        }
        return true;
    }

    /**
     * Like clearNotes, but applied through DbHelper.updateSync with strings[7] and strings[14]
     * instead of a list of ids, then to every cached entity.
     */
    public final boolean clearAllNotes() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[9], 0);
        contentValues.put(strings[10], "");
        contentValues.put(strings[0], "");
        // The fourth argument is null, so no bound arguments are passed with strings[14].
        DbHelper.updateSync(strings[7], contentValues, strings[14], null);
        for (UserInfoEntity userInfoEntity : userCache.values()) {
            if(userInfoEntity == null){
                continue;
            }
            userInfoEntity.setStarred(false);
            userInfoEntity.setNotename("");
            userInfoEntity.setNoteText("");
        }
        return true;
    }

    /**
     * Writes the avatar under key strings[4] and mirrors it into the cached entity;
     * updateAvatarUrl and updateThumbnail write different keys.
     */
    public final boolean updateAvatar(long id, String avatar) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[4],avatar);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setAvatar(avatar);
        }
        return true;
    }

    /**
     * Drops all cached entities; later reads reload from the database, and objects handed out
     * before this call are no longer updated by the write methods.
     */
    public final void clearCache() {
        userCache.clear();
    }

    /**
     * Writes the region under key strings[16] and mirrors it into the cached entity.
     */
    public final boolean updateRegion(long id, String region) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[16], region);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setRegion(region);
        }
        return true;
    }

    /**
     * Writes the address under key strings[8] and mirrors it into the cached entity.
     */
    public final boolean updateAddress(long id, String addr) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[8], addr);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setAddress(addr);
        }
        return true;
    }

    /**
     * Writes the thumbnail under key strings[11] and mirrors it into the cached entity.
     */
    public final boolean updateThumbnail(long id, String thumbnail) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[11],thumbnail);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setThumbnail(thumbnail);
        }
        return true;
    }

    /**
     * Writes the avatar URL under key strings[2] and mirrors it into the cached entity.
     */
    public final boolean updateAvatarUrl(long id, String avatarUrl) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[2],avatarUrl);
        UserDao.updateAndCacheValues(contentValues,id);
        //update memory
        UserInfoEntity userInfoEntity = getCachedUser(id);
        if(userInfoEntity != null){
            userInfoEntity.setAvatarUrl(avatarUrl);
        }
        return true;
    }

    static {
        // Eighteen slots, one per key the methods above index, from strings[0] to strings[17].
        String[] values = new String[18];
        int valueIndex = 0;
        String obfuscatedString = "";
        // key starts at -1 so the first pass goes through the default case and fills slot 0; each
        // case from 0 to 15 fills the next slot, and case 16 fills slot 17 and leaves the loop.
        int key = -1;
        nextString:
        while (true) {
            char[] obfuscatedChars = obfuscatedString.toCharArray();
            int obfuscatedLen = obfuscatedChars.length;
            int i = 0;
            // strings of length 0 or 1 get their first character decoded before the length check
            boolean decodeChar = obfuscatedLen <= 1;
            while (true) {
                if (decodeChar) {
                    int xorValue;
                    // The five XOR keys repeat by character position, so positions 0, 5 and 10 all
                    // use the key of position 0.
                    switch (i % 5) {
                        case 0:
                            xorValue = 126;
                            break;
                        case 1:
                            xorValue = 111;
                            break;
                        case 2:
                            xorValue = 96;
                            break;
                        case 3:
                            xorValue = 78;
                            break;
                        default:
                            xorValue = 80;
                            break;
                    }
                    // Each character is changed in the array in place, and only the finished array
                    // is turned into a string.
                    obfuscatedChars[i] = (char) (xorValue ^ obfuscatedChars[i]);
                    i++;
                    decodeChar = false;
                    continue;
                }
                // A pass ends once the index reaches the array length.
                if (obfuscatedLen <= i) {
                    // Interning makes the stored key the same object as any equal string constant
                    // elsewhere.
                    String decryptedString = new String(obfuscatedChars).intern();
                    switch (key) {
                        case 0:
                            values[valueIndex] = decryptedString;
                            valueIndex = 2;
                            obfuscatedString = "";
                            key = 1;
                            continue nextString;
                        case 1:
                            values[valueIndex] = decryptedString;
                            valueIndex = 3;
                            obfuscatedString = "";
                            key = 2;
                            continue nextString;
                        case 2:
                            values[valueIndex] = decryptedString;
                            valueIndex = 4;
                            obfuscatedString = "";
                            key = 3;
                            continue nextString;
                        case 3:
                            values[valueIndex] = decryptedString;
                            valueIndex = 5;
                            obfuscatedString = "";
                            key = 4;
                            continue nextString;
                        case 4:
                            values[valueIndex] = decryptedString;
                            valueIndex = 6;
                            obfuscatedString = "";
                            key = 5;
                            continue nextString;
                        case 5:
                            values[valueIndex] = decryptedString;
                            valueIndex = 7;
                            obfuscatedString = "";
                            key = 6;
                            continue nextString;
                        case 6:
                            values[valueIndex] = decryptedString;
                            valueIndex = 8;
                            obfuscatedString = "";
                            key = 7;
                            continue nextString;
                        case 7:
                            values[valueIndex] = decryptedString;
                            valueIndex = 9;
                            obfuscatedString = "";
                            key = 8;
                            continue nextString;
                        case 8:
                            values[valueIndex] = decryptedString;
                            valueIndex = 10;
                            obfuscatedString = "";
                            key = 9;
                            continue nextString;
                        case 9:
                            values[valueIndex] = decryptedString;
                            valueIndex = 11;
                            obfuscatedString = "";
                            key = 10;
                            continue nextString;
                        case 10:
                            values[valueIndex] = decryptedString;
                            valueIndex = 12;
                            obfuscatedString = "";
                            key = 11;
                            continue nextString;
                        case 11:
                            values[valueIndex] = decryptedString;
                            valueIndex = 13;
                            obfuscatedString = "";
                            key = 12;
                            continue nextString;
                        case 12:
                            values[valueIndex] = decryptedString;
                            valueIndex = 14;
                            obfuscatedString = "";
                            key = 13;
                            continue nextString;
                        case 13:
                            values[valueIndex] = decryptedString;
                            valueIndex = 15;
                            obfuscatedString = "";
                            key = 14;
                            continue nextString;
                        case 14:
                            values[valueIndex] = decryptedString;
                            valueIndex = 16;
                            obfuscatedString = "";
                            key = 15;
                            continue nextString;
                        case 15:
                            values[valueIndex] = decryptedString;
                            valueIndex = 17;
                            obfuscatedString = "";
                            key = 16;
                            continue nextString;
                        case 16:
                            values[valueIndex] = decryptedString;
                            break nextString;
                        default:
                            values[valueIndex] = decryptedString;
                            valueIndex = 1;
                            obfuscatedString = "";
                            key = 0;
                            continue nextString;
                    }
                }
                decodeChar = true;
            }
        }
        // Published only after all 18 slots are filled, so no method can see a partly filled
        // table.
        strings = values;
        // Stays null until the first getInstance call creates the instance.
        instance = null;
    }

}
