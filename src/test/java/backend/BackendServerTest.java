/*
 * Drives the test backend over real HTTP with form-encoded POSTs and checks the code field of its
 * JSON replies, where 200 means accepted and 201 refused. Each test starts from an emptied store.
 * A phone is sent a verification code before it registers, and the test reads that code back from
 * BackendServer.lastCode instead of from a message.
 */
package backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {
    private static final String PASSWORD = "5f933566e6a228758725650790720349";

    @Before
    public void fresh() {
        // reset empties the store so a phone registered by one test does not clash with the next.
        BackendServer.start().reset();
    }

    private static Map<?, ?> post(String path, String form) throws IOException {
        // The port comes from the duoshisi.port system property, or 18080 if it is unset. A path
        // that starts with '/' yields a double slash in the URL, which doubleSlashPathsAnswer
        // depends on.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("duoshisi.port", 18080) + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        }
    }

    private static int code(Map<?, ?> reply) {
        // Gson parses JSON numbers into a Map as Double, so the code is read through Number.
        return ((Number) reply.get("code")).intValue();
    }

    private static Map<?, ?> addUser(String phone, String code) throws IOException {
        return post("index/user/adduser", "user_phone=" + phone + "&user_password=" + PASSWORD + "&code=" + code
                + "&shop_name=shop&shop_address=addr");
    }

    @Test
    public void wrongPasswordIsRefused() throws IOException {
        post("index/jiguang/sendcode", "user_phone=13800000001");
        addUser("13800000001", BackendServer.lastCode("13800000001"));
        assertEquals(201, code(post("index/user/login", "user_phone=13800000001&user_password=0000")));
        Map<?, ?> ok = post("index/user/login", "user_phone=13800000001&user_password=" + PASSWORD);
        assertEquals(200, code(ok));
        assertEquals("0", ((Map<?, ?>) ok.get("data")).get("shop_status"));
    }

    @Test
    public void codeIsOnlyValidForItsPhone() throws IOException {
        post("index/jiguang/sendcode", "user_phone=13800000001");
        post("index/jiguang/sendcode", "user_phone=13800000002");
        // Phone 1 presents phone 2's code and is refused; its own code then succeeds.
        assertEquals(201, code(addUser("13800000001", BackendServer.lastCode("13800000002"))));
        assertEquals(200, code(addUser("13800000001", BackendServer.lastCode("13800000001"))));
    }

    @Test
    public void doubleSlashPathsAnswer() throws IOException {
        assertEquals(200, code(post("/index/coupon/getCouponList", "tuser_id=&shop_id=1")));
    }
}
