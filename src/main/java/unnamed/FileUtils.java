/*
 * Small static file operations for downloads: deleting a file, creating one together with its
 * folders, joining a directory and a name, the default directory and a file's MD5 digest. The
 * methods share no state; createFile reports an IOException only through Logger, and getFileHash
 * turns any read or digest failure into an empty string.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** File helpers of the downloader. */
public final class FileUtils {
    private FileUtils() {
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static void createFile(String path) {
        File file = new File(path);
        // Parent folders are made first because createNewFile fails when its folder is missing; an
        // existing file is left untouched.
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            Logger.log("cannot create ", path);
        }
    }

    public static String joinPath(String directory, String name) {
        return new File(directory, name).getPath();
    }

    /** The app's cache directory (Android sets java.io.tmpdir to it). */
    public static String getDefaultDirectory() {
        return System.getProperty("java.io.tmpdir");
    }

    /** MD5 of the file as lower-case hex, "" when it cannot be read. */
    public static String getFileHash(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Reads in 8 KB blocks so large files are hashed without loading them whole, and only
            // the n bytes actually read are fed to the digest.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // %02x keeps leading zeros, so each byte gives two characters and the 16-byte
                // digest gives 32: byte 0x0a becomes "0a", not "a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
