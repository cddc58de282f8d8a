/*
 * Reads an input stream to its end into memory and decodes the bytes as UTF-8 text, closing the
 * stream whether reading succeeds or throws.
 */
package com.google.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class MixsLibUtil {
    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String ReadText(InputStream in) throws IOException {
        // The try-with-resources closes the caller's stream on every path, so the caller must not
        // use it again.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Only -1 ends the loop; a read that returns fewer bytes just appends them and reads
            // again.
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
