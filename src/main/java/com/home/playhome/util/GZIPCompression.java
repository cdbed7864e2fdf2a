/*
 * compress encodes text as UTF-8 and gzips it into a byte array; decompress reverses that, so
 * decompress(compress(s)) equals s.
 */
package com.home.playhome.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip of UTF-8 text, used to pass large JSON in intent extras.
 */
public class GZIPCompression {

    public static byte[] compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(text.getBytes(StandardCharsets.UTF_8));
        // close finishes the stream and writes the gzip trailer; reading out before this would
        // give truncated data.
        gzip.close();
        return out.toByteArray();
    }

    public static String decompress(byte[] compressed) throws IOException {
        // Throws a ZipException, which is an IOException, when the bytes do not start with a gzip
        // header.
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads in 8 KB chunks until read returns -1, writing only the bytes actually read each
        // time.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
