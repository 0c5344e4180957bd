/*
 * Static helpers that run inserts, updates, deletes, queries, raw SQL and transactions against the
 * session DatabaseManager returns for MessageEnv.context. Every operation first passes a label,
 * usually a fixed string plus the table or path, to CallbackUtils.checkState. When that returns
 * false, it skips the database and returns a neutral value: false, 0, null, or a task already
 * completed with one of these. A JMessageException from the session is mapped to the same neutral
 * value, so callers cannot tell a refused call from a failed one. Sync methods return results
 * directly; async ones return the session's Task.
 */
package cn.jpush.im.android.database;

import android.content.ContentValues;
import android.database.Cursor;

import cn.jpush.im.android.MessageEnv;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.jpush.im.android.database.core.DatabaseManager;
import cn.jpush.im.android.database.core.DbSession;
import cn.jpush.im.android.message.CallbackUtils;
import cn.jpush.im.android.message.Logger;
import cn.jpush.im.android.task.Continuation;
import cn.jpush.im.android.task.Task;

import java.util.concurrent.Callable;

public final class DbHelper {
    /**
     * Filled once by the static initializer below. Methods index it for checkState labels and log
     * text, and some indexes are shared: deleteSync and delete both use 1, and querySync and query
     * both use 2.
     */
    private static final String[] strings;
    
    static {
        // XOR-decodes the string table
        String[] decoded = new String[16];
        int decIndex = 0;
        String obf = "";
        int state = -1;
        // Each pass XORs the chars of obf in place with a key chosen by position mod 5, stores the
        // result at decIndex and advances state. State -1 fills slot 0 and states 0 through 14
        // fill slots 1 through 15; state 14 publishes the array and leaves the loop.
        decode:
        while (true) {
            char[] obArray = obf.toCharArray();
            int len = obArray.length;
            int i = 0;
            boolean condition = len > 1;
            while (true) {
                if (!condition) {
                    int k = i;
                    char[] localCharArray = obArray;
                    while (true) {
                        char c = localCharArray[i];
                        char xorOp;
                        switch (k % 5) {
                            case 0:
                                xorOp = 19;
                                break;
                            case 1:
                                xorOp = 25;
                                break;
                            case 2:
                                xorOp = 13;
                                break;
                            case 3:
                                xorOp = 84;
                                break;
                            default:
                                xorOp = 112;
                                break;
                        }
                        localCharArray[i] = (char) (xorOp ^ c);
                        i = k + 1;
                        if (len != 0) {
                            break;
                        }
                        localCharArray = obArray;
                        k = i;
                        i = len;
                    }
                    condition = true;
                    continue;
                }
                if (len <= i) {
                    String s = new String(obArray).intern();
                    switch (state) {
                        case 0:
                            decoded[decIndex] = s;
                            decIndex = 2;
                            obf = "";
                            state = 1;
                            continue decode;
                        case 1:
                            decoded[decIndex] = s;
                            decIndex = 3;
                            obf = "";
                            state = 2;
                            continue decode;
                        case 2:
                            decoded[decIndex] = s;
                            decIndex = 4;
                            obf = "";
                            state = 3;
                            continue decode;
                        case 3:
                            decoded[decIndex] = s;
                            decIndex = 5;
                            obf = "";
                            state = 4;
                            continue decode;
                        case 4:
                            decoded[decIndex] = s;
                            decIndex = 6;
                            obf = "";
                            state = 5;
                            continue decode;
                        case 5:
                            decoded[decIndex] = s;
                            decIndex = 7;
                            obf = "";
                            state = 6;
                            continue decode;
                        case 6:
                            decoded[decIndex] = s;
                            decIndex = 8;
                            obf = "";
                            state = 7;
                            continue decode;
                        case 7:
                            decoded[decIndex] = s;
                            decIndex = 9;
                            obf = "";
                            state = 8;
                            continue decode;
                        case 8:
                            decoded[decIndex] = s;
                            decIndex = 10;
                            obf = "";
                            state = 9;
                            continue decode;
                        case 9:
                            decoded[decIndex] = s;
                            decIndex = 11;
                            obf = "";
                            state = 10;
                            continue decode;
                        case 10:
                            decoded[decIndex] = s;
                            decIndex = 12;
                            obf = "";
                            state = 11;
                            continue decode;
                        case 11:
                            decoded[decIndex] = s;
                            decIndex = 13;
                            obf = "";
                            state = 12;
                            continue decode;
                        case 12:
                            decoded[decIndex] = s;
                            decIndex = 14;
                            obf = "";
                            state = 13;
                            continue decode;
                        case 13:
                            decoded[decIndex] = s;
                            decIndex = 15;
                            obf = "";
                            state = 14;
                            continue decode;
                        case 14:
                            decoded[decIndex] = s;
                            strings = decoded;
                            break decode;
                        default:
                            decoded[decIndex] = s;
                            decIndex = 1;
                            obf = "";
                            state = 0;
                            continue decode;
                    }
                }
                condition = false;
            }
        }
    }
    
    /**
     * Returns false when checkState refuses the label or the session throws JMessageException,
     * otherwise whatever the session's update returns.
     */
    public static boolean updateSync(String path, ContentValues cv, String whereClause, String[] selectionArgs){
        boolean result;
        if(!CallbackUtils.checkState((new StringBuilder(strings[15])).append(path).toString())) {
            result = false;
        } else {
            try {
                boolean result1 = DatabaseManager.getInstance(MessageEnv.context).getSession().update(path, cv, whereClause, selectionArgs);
                result = result1;
            } catch(JMessageException e) {
                result = false;
            }
        }
        return result;
    }
    
    // Runs the transaction on the database executor.
    public static <T> Task<T> runInTransactionAsync(final Transaction<T> transaction) {
              // Task.call runs the Callable on DbSession.dbExecutor. The continuation returns the
              // task it receives, so the returned task carries the transaction's outcome, with the
              // continuation step run on DbSession.continuationExecutor.
              return Task.call(new Callable<T>() {
            // Two strings for the verbose log in call(): index 1 is the tag and index 0 the prefix
            // before the executing thread's name.
            private static final String[] strings;
            
           static {
                // XOR-decodes the string table
                String[] decoded = new String[2];
                String obf = "";
                int state = -1;
                int decIndex = 0;
                // Two-slot form of the table decoding: state -1 fills slot 0, then state 0 fills
                // slot 1 and publishes.
                decode:
                while (true) {
                    char[] obArray = obf.toCharArray();
                    int len = obArray.length;
                    int i = 0;
                    boolean condition = len > 1;
                    while (true) {
                        if (!condition) {
                            int k = i;
                            char[] localCharArray = obArray;
                            while (true) {
                                char c = localCharArray[i];
                                char xorOp;
                                switch (k % 5) {
                                    case 0:
                                        xorOp = 94;
                                        break;
                                    case 1:
                                        xorOp = 47;
                                        break;
                                    case 2:
                                        xorOp = 61;
                                        break;
                                    case 3:
                                        xorOp = 72;
                                        break;
                                    default:
                                        xorOp = 30;
                                        break;
                                }
                                localCharArray[i] = (char) (xorOp ^ c);
                                i = k + 1;
                                if (len != 0) {
                                    break;
                                }
                                localCharArray = obArray;
                                k = i;
                                i = len;
                            }
                            condition = true;
                            continue;
                        }
                        if (len <= i) {
                            String s = new String(obArray).intern();
                            switch (state) {
                                case 0:
                                    decoded[decIndex] = s;
                                    strings = decoded;
                                    break decode;
                                default:
                                    decoded[decIndex] = s;
                                    obf = "";
                                    decIndex = 1;
                                    state = 0;
                                    continue decode;
                            }
                        }
                        condition = false;
                    }
                }
           }
            
            @Override
            public final T call() {
                Logger.verbose(
                        strings[1],
                        new StringBuilder(strings[0]).append(
                                Thread.currentThread().getName()).toString());
                return DbHelper.runInTransaction(transaction);
            }
        }, DbSession.dbExecutor).continueWithTask(
                new Continuation() {
                    @Override
                    public final Object then(Task task) throws Exception {
                        return task;
                    }
                }, DbSession.continuationExecutor);
    }
    
    /**
     * A refused check, or a JMessageException while getting the session or starting the insert,
     * yields a task already holding 0 instead of a row id.
     */
    protected static Task<Long> insert(String path, ContentValues values) {
        Task<Long> result;
        if(!CallbackUtils.checkState((new StringBuilder(strings[5])).append(path).toString())) {
            result = Task.forResult((long) 0);
        } else {
            try {
                // The completed Task.forResult(null) is passed as the first argument to the
                // session's async method; update, delete and query follow the same pattern.
                result = DatabaseManager.getInstance(MessageEnv.context).getSession().insertAsync(Task.forResult(null), path, values);
            } catch (JMessageException e) {
                result = Task.forResult((long) 0);
            }
        }
        return result;
    }
    
    /**
     * false means refused, a JMessageException, or a false result from the session, and the caller
     * cannot tell these apart.
     */
    protected static boolean deleteSync(String path, String whereClause, String[] selectionArgs){
        boolean result;
        if(!CallbackUtils.checkState((new StringBuilder(strings[1])).append(path).toString())) {
            result = false;
        } else {
            try {
                boolean result1 = DatabaseManager.getInstance(MessageEnv.context).getSession().delete(path, whereClause, selectionArgs);
                result = result1;
            } catch(JMessageException e) {
                result = false;
            }
        }
        return result;
    }
    
    /**
     * Returns the session's insert result, or 0 when refused or on JMessageException, so 0 cannot
     * be told apart from a row the session itself reported as 0.
     */
    protected static long insertSync(String path, ContentValues values) {
        long result;
        if(!CallbackUtils.checkState((new StringBuilder(strings[3])).append(path).toString())) {
            result = 0;
        } else {
            try {
                long result1 = DatabaseManager.getInstance(MessageEnv.context).getSession().insert(path, values);
                result = result1;
            } catch(JMessageException e) {
                result = 0;
            }
        }
        return result;
    }
    
    /**
     * Async update keyed by table; a refusal or JMessageException gives a task already holding
     * false.
     */
    protected static Task<Boolean> update(String table, ContentValues values, String where, String[] selectionArgs) {
        Task<Boolean> result;
        if(!CallbackUtils.checkState((new StringBuilder(strings[4])).append(table).toString())) {
            result = Task.forResult(false);
        } else {
            try {
                result = DatabaseManager.getInstance(MessageEnv.context).getSession().updateAsync(Task.forResult(null), table, values, where, selectionArgs);
            } catch (JMessageException e){
                result = Task.forResult(false);
            }
        }
        return result;
    }
    
    protected static Task<Boolean> delete(String path, String whereClause, String[] selectionArgs) {
        Task<Boolean> result;
        if(!CallbackUtils.checkState((new StringBuilder(strings[1])).append(path).toString())) {
            result = Task.forResult(false);
        } else {
            try {
                result = DatabaseManager.getInstance(MessageEnv.context).getSession().deleteAsync(Task.forResult(null), path, whereClause, selectionArgs);
            } catch(JMessageException e) {
                result = Task.forResult(false);
            }
        }
        return result;
    }
    
    /**
     * The path argument is passed as the SQL to rawQuery, and the checkState label is a fixed
     * string without it. Returns null on refusal or JMessageException, so callers must null-check
     * the Cursor.
     */
    protected static Cursor querySync(String path, String[] values) {
        Cursor result;
        if(!CallbackUtils.checkState(strings[2])) {
            result = null;
        } else {
            try {
                result = DatabaseManager.getInstance(MessageEnv.context).getSession().rawQuery(path, values);
            } catch(JMessageException e) {
                result = null;
            }
        }
        return result;
    }
    
    /**
     * Executes a statement with no result. Refusal and JMessageException are both silent, so the
     * caller gets no sign the statement did not run.
     */
    protected static void execSql(String path) {
        if(!CallbackUtils.checkState(strings[0])) {  
            return;
        } else {
            DbSession dbSession = null;
            try {
                dbSession = DatabaseManager.getInstance(MessageEnv.context).getSession();
                dbSession.execSql(path);
            } catch(JMessageException ignore) {
            }
            
        }
    }
    
    /**
     * result is replaced only on success, so both a refused check and a JMessageException return
     * null.
     */
    protected static Cursor queryCursor(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String orderBy) {
        Cursor result;
        if(!CallbackUtils.checkState((new StringBuilder(strings[14])).append(table).toString())) {
            result = null;
        } else {
            result = null;
            try {
                result = DatabaseManager.getInstance(MessageEnv.context).getSession().query(table, columns, selection, selectionArgs, groupBy, orderBy);
            } catch(JMessageException ignore) {
            }
        }
        return result;
    }
    
    /**
     * Async raw query; a refusal or JMessageException gives a task already holding a null Cursor,
     * which continuations must check for.
     */
    protected static Task<Cursor> query(String sql, String[] selectionArgs) {
        Task<Cursor> result;
        if(!CallbackUtils.checkState(strings[2])) {
            result = Task.forResult(null);
        } else {
            try {
                result = DatabaseManager.getInstance(MessageEnv.context).getSession().rawQueryAsync(Task.forResult(null), sql, selectionArgs);
            } catch(JMessageException ignore) {
                result = Task.forResult(null);
            }
        }
        return result;
    }
    
    /**
     * Runs the body between beginTransaction and endTransaction on one session.
     * setTransactionSuccessful is reached only when execInTransaction returns normally; a
     * JMessageException skips it, is logged, and leaves the return value null. endTransaction runs
     * in finally whenever a session was obtained, even when a runtime exception propagates. If
     * getting the session throws, dbSession stays null and nothing is ended. A refused checkState
     * returns null without touching the database.
     */
    public static <T> T runInTransaction(Transaction<T> transaction) {
        DbSession dbSession = null;
        T values = null;
        
        if(CallbackUtils.checkState(strings[11])) {
                    try {
                        dbSession = DatabaseManager.getInstance(MessageEnv.context).getSession();
                        // Debug traces before begin, after begin, after the body and before end
                        // each carry the thread name and session id, showing which step a
                        // transaction reached.
                        Logger.debug((strings[10]),
                                new StringBuilder(strings[6]).append(
                                        Thread.currentThread().getName()).append(
                                        strings[8]).append(dbSession.getId()).toString());
                        dbSession.beginTransaction();
                        Logger.debug((strings[10]),
                                new StringBuilder(strings[13]).append(
                                        Thread.currentThread().getName()).append(
                                        strings[8]).append(dbSession.getId()).toString());
                        values = transaction.execInTransaction(dbSession);
                        Logger.debug((strings[10]),
                                new StringBuilder(strings[9]).append(
                                        Thread.currentThread().getName()).append(
                                        strings[8]).append(dbSession.getId()).toString());
                        dbSession.setTransactionSuccessful();
                    } catch (JMessageException e) {
                        Logger.debug((strings[10]), new StringBuilder(strings[12]).append(e.getMessage()).toString());
                    } finally {
                        if(dbSession != null) {
                            Logger.debug((strings[10]),
                                    new StringBuilder(strings[7]).append(
                                            Thread.currentThread().getName()).append(
                                            strings[8]).append(dbSession.getId()).toString());
                            dbSession.endTransaction();
                        }
                    }
        }
        return values;
    }
    
    /**
     * Body run by runInTransaction with a session whose transaction is already open. Throwing
     * JMessageException keeps the transaction from being marked successful, and the returned value
     * becomes runInTransaction's result.
     */
    public interface Transaction<T> {
        T execInTransaction(final DbSession dbSession) throws JMessageException;
    }}
