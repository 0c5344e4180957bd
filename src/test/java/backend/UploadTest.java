/*
 * roundTrip writes seeded random bytes to a temp file and gets a fresh upload token from the
 * backend. It uploads the file under the key "<size>.jpg" and compares those bytes with the ones
 * fetched back. The two tests differ only in size: 3000 bytes and 5 MiB (5242880).
 */
package backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallabex.duoshisi.utile.StringUtile;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Uploads through the app's upload configuration with the SDK itself, then reads the file back by URL. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    private static String token() throws Exception {
        // Starts the backend first so the token request has a server to answer. The POST has an
        // empty body, and the token is the reply's data field.
        BackendServer.start();
        HttpURLConnection c = (HttpURLConnection) new URL(StringUtile.URL.trim() + StringUtile.getToken).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return (String) new Gson().fromJson(new String(in.readAllBytes(), "UTF-8"), Map.class).get("data");
        }
    }

    private void roundTrip(int size) throws Exception {
        byte[] data = new byte[size];
        // Seeding with the size makes the data the same on every run for a given size.
        new Random(size).nextBytes(data);
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), data);
        String key = size + ".jpg";
        ResponseInfo[] done = new ResponseInfo[1];
        new UploadManager(StringUtile.upload()).put(file, key, token(),
                (k, info, res) -> done[0] = info, new UploadOptions(null, null, false, null, null));
        // Polls for up to 30 s and idles the Robolectric main looper on each pass, so a completion
        // handler delivered there can run and set done[0].
        for (long until = System.currentTimeMillis() + 30000; done[0] == null && System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The message shows the ResponseInfo, or null on timeout.
        assertTrue(String.valueOf(done[0]), done[0] != null && done[0].isOK());
        try (InputStream in = new URL(StringUtile.qiImg + key).openStream()) {
            assertArrayEquals(data, in.readAllBytes());
        }
    }

    @Test
    public void formUploadIsServedBack() throws Exception {
        roundTrip(3000);
    }

    @Test
    public void resumableUploadAboveThresholdIsServedBack() throws Exception {
        roundTrip(5 * 1024 * 1024);
    }
}
