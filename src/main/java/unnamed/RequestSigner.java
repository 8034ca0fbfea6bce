package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the full, signed URL of a server request: host + API path + path, with the time and a SHA-256 signature
 * of secret, API path, path and time as query parameters. Host and secret are settings.
 */
public final class RequestSigner {
    private static volatile String host = "http://localhost";
    private static volatile String secret = "";

    private RequestSigner() {
    }

    public static void setHost(String value) {
        host = value;
    }

    public static void setSecret(String value) {
        secret = value;
    }

    public static String getSecret() {
        return secret;
    }

    public static String sign(String secret, String apiPath, String path) {
        String time = String.valueOf(System.currentTimeMillis());
        String url = host + apiPath + path;
        return url + (url.contains("?") ? "&" : "?") + "t=" + time + "&sign=" + sha256(secret + apiPath + path + time);
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
