/*
 * Keeps static callbacks for in-flight requests so later events can find them. register files up
 * to three callbacks under a request id and adds that id to a set keyed by app key, owner id and
 * owner type. Single-id getters read one slot of an id's entry, and the collection getters walk
 * every id in a key's set to gather that slot. unregister drops the key's set and every callback
 * entry its ids point to, so it should come after the callbacks are no longer needed.
 */
package cn.jpush.im.android.message;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CallbackRegistry {
    
    /**
     * Log texts indexed by the debug and warn calls; filled once by the static block at the end of
     * the class.
     */
    private static final String[] strings;
    
    /**
     * Maps a built key to the ids registered under it; one id may appear under several keys.
     */
    private static Map<String, Set<Integer>> keyToIds = new HashMap<String, Set<Integer>>();
    
    /**
     * Per id, a three-slot array: slot 0 first progress callback, slot 1 second progress callback,
     * slot 2 basic callback.
     */
    private static SparseArray<Object[]> callbacksById = new SparseArray<Object[]>();
    
    /**
     * Returns null if the id is unknown or slot 0 holds no ProgressUpdateCallback.
     */
    public static ProgressUpdateCallback getFirstProgressCallback(int id)
    {
        ProgressUpdateCallback ret = null;
        Object[] pair = callbacksById.get(id);
        if (pair != null && pair[0] instanceof ProgressUpdateCallback)
        {
            Logger.debug(strings[1], new StringBuilder(strings[5]).append(id).append(strings[4]).append(pair[0].toString()).toString());
            ret = (ProgressUpdateCallback) pair[0];
        }
        return ret;
    }
    
    /**
     * Returns null when the key has no ids, but an empty list when ids exist and none has a slot 0
     * callback; order follows HashSet iteration, not registration.
     */
    public static Collection<ProgressUpdateCallback> getFirstProgressCallbacks(String appKey, 
            String ownerId, int ownerType)
    {
        Collection<ProgressUpdateCallback> callbacks = null;
        String key = buildKey(appKey, ownerId, ownerType);
        Set<Integer> ids = keyToIds.get(key);
        if (ids != null && !ids.isEmpty())
        {
            callbacks = new ArrayList<ProgressUpdateCallback>();
            for (Integer i : ids)
            {
            	ProgressUpdateCallback callback = getFirstProgressCallback(i.intValue());
                if (callback == null)
                    continue;
                callbacks.add(callback);
            }
        }
        return callbacks;
    }
    
    /**
     * Merges into any existing entry: a null argument keeps the old slot, so register(5, A, null,
     * null) then register(5, null, B, C) leaves slots [A, B, C].
     */
    public static void register(String appKey, String ownerId, int ownerType, 
    		int rid, ProgressUpdateCallback firstCallback, ProgressUpdateCallback secondCallback, BasicCallback basicCallback)
    {
        Logger.debug(strings[1], new StringBuilder(strings[2]).append(appKey).append(strings[3]).append(ownerType).append(strings[0]).append(rid).append(strings[4]).
        		append(firstCallback).append(secondCallback).append(basicCallback).toString());
        String key = buildKey(appKey, ownerId, ownerType);
        Set<Integer> ids = keyToIds.get(key);
        if (ids == null)
            ids = new HashSet<Integer>();
        ids.add(rid);
        // Re-putting the set is needed only when it was just created; an existing set was already
        // changed in place.
        keyToIds.put(key, ids);
        Object[] pair = callbacksById.get(rid);
        if (pair == null)
            pair = new Object[3];
        if (firstCallback != null)
            pair[0] = firstCallback;
        if (secondCallback != null)
            pair[1] = secondCallback;
        if (basicCallback != null) {
        	pair[2] = basicCallback;
        }
        // SparseArray.put replaces any array already stored for rid, which here is the same array
        // when one existed.
        callbacksById.put(rid, pair);
    }
        
    public static ProgressUpdateCallback getSecondProgressCallback(int id)
    {
        ProgressUpdateCallback ret = null;
        Object[] pair = callbacksById.get(id);
        if (pair != null && pair[1] instanceof ProgressUpdateCallback)
            ret = (ProgressUpdateCallback) pair[1];
        return ret;
    }
    
    /**
     * Same null-versus-empty rule as the first-slot collection getter, applied to slot 1.
     */
    public static Collection<ProgressUpdateCallback> getSecondProgressCallbacks(String appKey, 
            String ownerId, int ownerType)
    {
        Collection<ProgressUpdateCallback> callbacks = null;
        String key = buildKey(appKey, ownerId, ownerType);
        Set<Integer> ids = keyToIds.get(key);
        if (ids != null && !ids.isEmpty())
        {
            callbacks = new ArrayList<ProgressUpdateCallback>();
            for (Integer i : ids)
            {
            	ProgressUpdateCallback callback = getSecondProgressCallback(i.intValue());
                if (callback == null)
                    continue;
                callbacks.add(callback);
            }
        }
        return callbacks;
    }
    
    /**
     * Logs and returns slot 2 only when it holds a BasicCallback; otherwise null.
     */
    public static BasicCallback getBasicCallback(int id) {
    	BasicCallback ret = null;
        Object[] pair = callbacksById.get(id);
        if (pair != null && pair[2] instanceof BasicCallback)
        {
            Logger.debug(strings[1], new StringBuilder(strings[8]).append(id).append(strings[4]).append(pair[2].toString()).toString());
            ret = (BasicCallback) pair[2];
        }
        return ret;
    }
    
    public static Collection<BasicCallback> getBasicCallbacks(String appKey, 
            String ownerId, int ownerType)
    {
    	Collection<BasicCallback> callbacks = null;
        String key = buildKey(appKey, ownerId, ownerType);
        Set<Integer> ids = keyToIds.get(key);
        if (ids != null && !ids.isEmpty())
        {
            callbacks = new ArrayList<BasicCallback>();
            for (Integer i : ids)
            {
            	BasicCallback callback = getBasicCallback(i.intValue());
                if (callback == null)
                    continue;
                callbacks.add(callback);
            }
        }
        return callbacks;
    }
    
    /**
     * Removes the whole entry of each id, all three slots, even if the same id was also registered
     * under another key.
     */
    public static void unregister(String appKey, String ownerId, int ownerType)
    {
        Logger.debug(strings[1], new StringBuilder(strings[7]).append(appKey).append(strings[3]).append(ownerType).toString());
        String key = buildKey(appKey, ownerId, ownerType);
        Set<Integer> ids = keyToIds.get(key);
        // The key is removed before the empty check, so a later call for the same key always finds
        // nothing.
        keyToIds.remove(key);
        if (ids == null || ids.isEmpty())
        {
            Logger.warn(strings[1], strings[6]);
            return;
        }
        for (Integer i : ids)
            callbacksById.remove(i.intValue());

    }
    
    /**
     * Returns null when ownerId is null or appKey is null or empty; HashMap accepts a null key, so
     * such calls all share one null-keyed entry.
     */
    private static String buildKey(String appKey, String ownerId, int ownerType)
    {
        if (ownerId == null || TextUtils.isEmpty(appKey)) {
            Logger.debug(strings[1], new StringBuilder(strings[10]).append(ownerId).append(strings[9]).
                    append(appKey).append(strings[3]).append(ownerType).toString());
            return null;
        }
        // Joins the three parts in order, appending the empty string between them.
        return new StringBuilder(appKey).append("").append(ownerId).append("").append(ownerType).toString();
    }
    
    // Decodes the obfuscated log strings
    static
    {
        // Builds all eleven log texts by XORing each character with a key chosen by its position
        // modulo 5, then interning the result.
        String[] decoded = new String[11];
        for (int index = 0; index < decoded.length; index++)
        {
            char[] chars = "".toCharArray();
            for (int pos = 0; pos < chars.length; pos++)
            {
                // Positions 0 to 4 use keys 3, ';', 'M', '&' and 13, and the cycle restarts at
                // position 5.
                switch (pos % 5)
                {
                    case 0:
                        chars[pos] ^= 3;
                        break;

                    case 1:
                        chars[pos] ^= ';';
                        break;

                    case 2:
                        chars[pos] ^= 'M';
                        break;

                    case 3:
                        chars[pos] ^= '&';
                        break;

                    default:
                        chars[pos] ^= 13;
                        break;
                }
            }
            decoded[index] = new String(chars).intern();
        }
        
        strings = decoded;
    }
}
