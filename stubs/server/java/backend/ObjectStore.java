// Stand-in for the object store the app uploads to with the Qiniu Android SDK 7.3.15: upload
// tokens, the form upload (multipart token/key/file), the resumable upload the SDK uses above
// its 4 MiB put threshold (mkblk/bput/mkfile), and the files served back under the images prefix.
package backend;

import com.sun.net.httpserver.HttpExchange;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

class ObjectStore {

    static final String ACCESS_KEY = "duoshisi-local";
    static final String BUCKET = "duoshisi";
    private static final int BLOCK = 4 * 1024 * 1024;
    private static final java.util.regex.Pattern PART_NAME = java.util.regex.Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Path SEED_FILES = Paths.get("stubs/server/img");

    private final BackendServer server;
    /**
     * The signing key is drawn at random for each ObjectStore and survives reset, so a token from
     * token() verifies only against the same running server, unlike a Qiniu account's secret key,
     * which stays fixed.
     */
    private final byte[] secret = new byte[20];
    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();

    ObjectStore(BackendServer server) {
        this.server = server;
        random.nextBytes(secret);
    }

    void reset() {
        files.clear();
        blocks.clear();
    }

    static boolean isUpload(String path) {
        return path.equals("/") || path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/");
    }

    /** An upload token: accessKey:urlsafeBase64(hmacSha1(policy)):urlsafeBase64(policy). */
    String token() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = b64(("{\"scope\":\"" + BUCKET + "\",\"deadline\":" + deadline + "}").getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(policy) + ":" + policy;
    }

    /** The reason the token is refused, or null when it is good for this key. */
    private String checkToken(String token, String key) {
        if (token == null) {
            return "token not specified";
        }
        String[] p = token.split(":");
        if (p.length != 3 || !ACCESS_KEY.equals(p[0]) || !sign(p[2]).equals(p[1])) {
            return "bad token";
        }
        Map<?, ?> policy;
        try {
            policy = BackendServer.GSON.fromJson(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8), Map.class);
        } catch (RuntimeException e) {
            return "bad token";
        }
        Object scope = policy.get("scope");
        Object deadline = policy.get("deadline");
        if (!(deadline instanceof Number) || ((Number) deadline).longValue() < System.currentTimeMillis() / 1000) {
            return "expired token";
        }
        if (scope == null || !(BUCKET.equals(scope) || (key != null && scope.equals(BUCKET + ":" + key)))) {
            return "scope doesn't match";
        }
        return null;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    void upload(HttpExchange ex, String path) throws IOException {
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        if (path.equals("/")) {
            form(ex, body);
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("UpToken ") ? auth.substring(8) : null;
        String[] seg = path.substring(1).split("/");
        String key = null;
        // Only the key segment of the mkfile path is read here; a mimeType or fname segment is
        // ignored, whereas the Qiniu service stores the given mime type, so serve guesses the
        // content type from the key's extension instead.
        if (seg[0].equals("mkfile")) {
            for (int i = 2; i + 1 < seg.length; i += 2) {
                if (seg[i].equals("key")) {
                    key = new String(Base64.getUrlDecoder().decode(seg[i + 1]), StandardCharsets.UTF_8);
                }
            }
        }
        String bad = checkToken(token, key);
        if (bad != null) {
            error(ex, 401, bad);
            return;
        }
        switch (seg[0]) {
            // The block size that follows mkblk in the path is ignored in this stub, and the first
            // chunk is not checked against the 4 MiB limit, while the Qiniu service reads that
            // segment as the block's length.
            case "mkblk": {
                String ctx = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                ByteArrayOutputStream block = new ByteArrayOutputStream();
                block.write(body);
                blocks.put(ctx, block);
                chunkReply(ex, ctx, block.size(), body);
                return;
            }
            case "bput": {
                ByteArrayOutputStream block = seg.length == 3 ? blocks.get(seg[1]) : null;
                if (block == null) {
                    error(ex, 701, "block not found");
                    return;
                }
                synchronized (block) {
                    if (Long.parseLong(seg[2]) != block.size() || block.size() + body.length > BLOCK) {
                        error(ex, 701, "bad offset");
                        return;
                    }
                    block.write(body);
                }
                // This replies with the same ctx after every chunk, so later chunks and mkfile
                // keep naming it; the Qiniu service returns a new ctx for each chunk and expects
                // the newest one next.
                chunkReply(ex, seg[1], block.size(), body);
                return;
            }
            default: {
                long size = Long.parseLong(seg[1]);
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream block = blocks.remove(ctx);
                    if (block == null) {
                        error(ex, 701, "block not found");
                        return;
                    }
                    block.writeTo(all);
                }
                if (all.size() != size) {
                    error(ex, 400, "size doesn't match");
                    return;
                }
                stored(ex, key, all.toByteArray());
            }
        }
    }

    private void form(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = type == null ? null : multipart(body, type);
        if (parts == null || !parts.containsKey("file")) {
            error(ex, 400, "file not specified");
            return;
        }
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        String bad = checkToken(parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null, key);
        if (bad != null) {
            error(ex, 401, bad);
            return;
        }
        byte[] file = parts.get("file");
        if (parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (crc.getValue() != Long.parseLong(new String(parts.get("crc32"), StandardCharsets.UTF_8))) {
                error(ex, 406, "crc32 not match");
                return;
            }
        }
        stored(ex, key, file);
    }

    private void stored(HttpExchange ex, String key, byte[] data) throws IOException {
        String hash = etag(data);
        if (key == null) {
            key = hash;
        }
        // This stores the data under the key even when the key already holds other content; the
        // Qiniu service refuses that overwrite when the token's scope is the bare bucket.
        files.put(key, data);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("key", key);
        reply.put("hash", hash);
        json(ex, 200, reply);
    }

    private void chunkReply(HttpExchange ex, String ctx, int offset, byte[] chunk) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(chunk);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ctx", ctx);
        reply.put("checksum", b64(sha1(chunk)));
        reply.put("crc32", crc.getValue());
        reply.put("offset", offset);
        reply.put("host", "http://127.0.0.1:" + server.port);
        reply.put("expired_at", System.currentTimeMillis() / 1000 + 86400);
        json(ex, 200, reply);
    }

    private void error(HttpExchange ex, int status, String message) throws IOException {
        Map<String, Object> reply = new HashMap<>();
        reply.put("error", message);
        json(ex, status, reply);
    }

    private void json(HttpExchange ex, int status, Map<String, Object> reply) throws IOException {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Reqid", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        BackendServer.send(ex, status, "application/json", BackendServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), headers);
    }

    /** Serves a stored file; "-shuiyin" (the watermark style the goods images ask for) is the file itself. */
    void serve(HttpExchange ex, String key) throws IOException {
        byte[] data = files.get(key);
        // The style suffix serves the stored bytes unchanged, where the Qiniu service would apply
        // the style's processing before serving.
        if (data == null && key.endsWith("-shuiyin")) {
            key = key.substring(0, key.length() - "-shuiyin".length());
            data = files.get(key);
        }
        if (data == null && !key.contains("..")) {
            Path seed = SEED_FILES.resolve(key);
            if (Files.isRegularFile(seed)) {
                data = Files.readAllBytes(seed);
            }
        }
        if (data == null) {
            BackendServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String k = key.toLowerCase();
        String type = k.endsWith(".png") ? "image/png" : k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg"
                : k.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        BackendServer.send(ex, 200, type, data, null);
    }

    /** Qiniu's etag: SHA-1 of the data, or of the 4 MiB blocks' SHA-1s for bigger data. */
    static String etag(byte[] data) {
        byte[] out = new byte[21];
        if (data.length <= BLOCK) {
            out[0] = 0x16;
            System.arraycopy(sha1(data), 0, out, 1, 20);
        } else {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += BLOCK) {
                byte[] block = java.util.Arrays.copyOfRange(data, off, Math.min(data.length, off + BLOCK));
                all.writeBytes(sha1(block));
            }
            out[0] = (byte) 0x96;
            System.arraycopy(sha1(all.toByteArray()), 0, out, 1, 20);
        }
        return b64(out);
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits a multipart/form-data body into its named parts. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = contentType.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            java.util.regex.Matcher m = PART_NAME.matcher(headers);
            if (m.find()) {
                parts.put(m.group(1), java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
