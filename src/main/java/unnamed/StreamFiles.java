/*
 * Provides stream helpers that copy in 8 KiB chunks, read a whole stream into memory, and write a
 * stream to a file while hashing it with SHA-256. copyToFile and readAll both go through copy,
 * which closes neither stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StreamFiles {
    /** Writes in to dest and returns the SHA-256 of the bytes; a differing expected digest deletes dest and throws. */
    public static byte[] copyToFile(InputStream in, File dest, String expectedSha256Hex) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is rethrown as IOException, the only checked exception the
            // method declares.
            throw new IOException(e);
        }
        // try-with-resources closes the file, even when the copy fails, before the digest is
        // finished, so every written byte is counted.
        try (OutputStream out = new DigestOutputStream(new FileOutputStream(dest), digest)) {
            copy(in, out);
        }
        byte[] hash = digest.digest();
        // Signum 1 keeps the hash unsigned, and %064x pads with zeros, so a hash whose first byte
        // is 0x00 still gives 64 hex characters.
        String hex = String.format("%064x", new BigInteger(1, hash));
        if (expectedSha256Hex != null && !hex.equalsIgnoreCase(expectedSha256Hex)) {
            // The file is deleted on a mismatch, so a wrong download is not kept; a null expected
            // digest skips this check.
            dest.delete();
            throw new IOException("SHA-256 mismatch for " + dest + ": " + hex);
        }
        return hash;
    }

    /** Copies in to out until in ends. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** Every byte left in in. */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }
}
