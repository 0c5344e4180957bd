/*
 * Reads an HTTP response body in 4096-byte chunks and turns the outcome into callbacks on a
 * subclass: progress after each chunk, onComplete on success, and onError with the status code on
 * failure. handleResponse drives the flow. It reads the status code, then calls readResponse,
 * which uses getContentLength for the total and reports progress through reportProgress. It then
 * packs status, headers and body into an Object array wrapped in a Message. onFailure,
 * reportProgress and handleResponse all route through handleMessage on the calling thread, which
 * unpacks the array by its what code and slot positions.
 */
package cn.jpush.im.android.common.download;

import android.os.Handler;
import android.os.Message;

import cn.jpush.im.android.message.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class DownloadTask implements ResponseListener {
    /**
     * Filled once by the static initializer. Index 3 is the log tag in handleMessage, index 4 the
     * header name read by getContentLength, and index 5 the message of the out-of-memory
     * IOException.
     */
    private static final String[] strings;
    
    static {
        // XOR-decodes the string table
        String[] decoded = new String[6];
        int decIndex = 0;
        String obf = "";
        int state = -1;
        // Each pass XORs the chars of obf in place with a key picked by position mod 5, then
        // stores the result at decIndex. state steps from -1 to 4, filling slots 0 through 5 in
        // order, and state 4 publishes the array.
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
                                xorOp = 21;
                                break;
                            case 1:
                                xorOp = 28;
                                break;
                            case 2:
                                xorOp = 12;
                                break;
                            case 3:
                                xorOp = 87;
                                break;
                            default:
                                xorOp = 109;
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
     * Dispatches synchronously on the caller's thread: what 0 is a finished response, 1 a failure,
     * 2 a progress update. Each case checks for the slot count its sender builds (3, 4 and 2)
     * before casting, and logs and returns if the array is null or short. Any other what value
     * does nothing.
     */
    private void handleMessage(Message msg) {
        switch(msg.what) {
            case 0: {
                Object[] results = (Object[])msg.obj;
                if(results == null || results.length < 3) {
                    Logger.i(strings[3], strings[1]);
                    return;
                }
                int statusCode = (Integer)results[0];
                onComplete();
                return;
            }
            case 1: {
                Object[] results = (Object[])msg.obj;
                if(results == null || results.length < 4) {
                    Logger.i(strings[3], strings[2]);
                    return;
                }
                int code = (Integer)results[0];
                onError(code);
                return;
            }
            case 2: {
                Object[] results = (Object[])msg.obj;
                if(results == null || results.length < 2) {
                    Logger.i(strings[3], strings[0]);
                    return;
                }
                // Slot 0 is bytes read so far and slot 1 the total, matching the order
                // reportProgress packs them in.
                long total = (Long)results[1];
                long current = (Long)results[0];
                onProgress(current, total);
                return;
            }
        }
    }
    
    public abstract void onError(int statusCode);
    
    public abstract void onComplete();
    
    /**
     * Does nothing by default; subclasses override it to see progress. The total is 1 when the
     * length header is absent or not positive (see readResponse).
     */
    public void onProgress(long current, long total) {
    }
    
    /**
     * Returns -1 when the header is missing or not a number, because Long.parseLong throws
     * NumberFormatException for both null and non-numeric text.
     */
    protected static long getContentLength(HttpURLConnection conn) {
        long contentLength;
        try {
            long cl = Long.parseLong(conn.getHeaderField(strings[4]));
            contentLength = cl;
        } catch(NumberFormatException e) {
            contentLength = -1;
        }
        return contentLength;
    }
    
    @Override
    public final void onFailure(int statusCode, Map<String, List<String>> headers, Throwable e) {
        // The third slot stays null so a failure array has four slots with the Throwable last,
        // which is what the length check in the what 1 branch expects.
        Object[] results = new Object[]{statusCode, headers, null, e};
        Message msg = Message.obtain((Handler)null, 1, results);
        handleMessage(msg);
    }
    
    public final void reportProgress(long transferred, long total) {
        Object[] results = new Object[]{transferred, total};
        Message msg = Message.obtain((Handler)null, 2, results);
        handleMessage(msg);
    }
    
    /**
     * Returns null for a null connection, otherwise the whole body. Both streams are closed in the
     * finally block even when reading fails.
     */
    byte[] readResponse(HttpURLConnection connection) throws IOException {
        byte[] responseBody = null;
        if(connection != null) {
            InputStream is = new BufferedInputStream(connection.getInputStream());
            long contentLength = getContentLength(connection);
            
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try {
                byte[] tmp = new byte[4096];
                int offset = 0;
                while(true) {
                    int l = is.read(tmp);
                    if(l == -1) {
                        break;
                    }
                    offset += l;
                    buffer.write(tmp, 0, l);
                    // A missing or non-positive length is reported as a total of 1. With no length
                    // header and three full chunks, the calls are (4096,1), (8192,1), (12288,1),
                    // so current can exceed total.
                    long length = contentLength;
                    if(length <= 0) {
                        length = 1;
                    }
                    this.reportProgress((long)offset, length);
                }
                responseBody = buffer.toByteArray();
            } catch(OutOfMemoryError oom) {   
                System.gc();
                throw new IOException(strings[5]);
            } finally {
                buffer.close();
                is.close();
            }
        }
        return responseBody;
    }
    
    @Override
    public final void handleResponse(HttpURLConnection connection) throws IOException {
         int status;
        try {
            status = connection.getResponseCode();
        } catch(IOException e) {
            status = connection.getResponseCode();
        }
        byte[] responseBody = null;
        try {
            responseBody = readResponse(connection);
        } catch(IOException ignore) {
            this.onFailure(status, connection.getHeaderFields(), ignore);
            return;
        }
        Map headers = connection.getHeaderFields();
        Object[] results = new Object[]{status, headers, responseBody};
        Message msg = Message.obtain((Handler)null, 0, results);
        handleMessage(msg);
    }
}
