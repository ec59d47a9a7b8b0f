/*
 * Streams a file's bytes into another file, either Base64-encoded or as raw bytes, in 16 KB
 * chunks. Both methods reject a null file with a NullPointerException that names both arguments.
 * Both close their streams in a finally block, and any failure is rethrown to the caller.
 */
package com.sysabex.gncplay.util;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Base64.DEFAULT produces padded output wrapped into lines, so the encoded file contains
     * newlines.
     */
    public static void encodeBase64File(File inputFile, File outputFile, int bufferSize) throws Exception {
        if (inputFile == null || outputFile == null) {
            throw new NullPointerException("input file:" + inputFile + " - " + outputFile);
        }

        // These start as null so the finally block can close whichever streams were actually
        // opened.
        InputStream in = null;
        Base64OutputStream b64os = null;
        try {
            byte[] buffer = new byte[16384];
            int read = 0;

            in = new FileInputStream(inputFile);
            b64os = new Base64OutputStream(new FileOutputStream(outputFile), Base64.DEFAULT);
            while ((read = in.read(buffer)) != -1) {
                b64os.write(buffer, 0, read);
            }
            b64os.flush();
        } catch (Exception ioe) {
            throw ioe;
        } finally {
            // The encoder is closed before the input. Closing it also closes the FileOutputStream
            // it wraps and writes any remaining encoded tail.
            app.storage.FileUtils.closeQuietly(b64os);
            app.storage.FileUtils.closeQuietly(in);
        }
    }

    public static void copyFile(File inputFile, File outputFile, int bufferSize) throws Exception {
        if (inputFile == null || outputFile == null) {
            throw new NullPointerException("input file:" + inputFile + " - " + outputFile);
        }

        // These start as null so the finally block can close whichever streams were actually
        // opened.
        InputStream in = null;
        OutputStream out = null;
        try {
            if (bufferSize <= 0) {
                inputFile.length();
            }

            byte[] dummyBytes = new byte[100];
            in = new FileInputStream(inputFile);
            out = new FileOutputStream(outputFile);
            out.write(dummyBytes);

            byte[] buffer = new byte[16384];
            int read = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception ioe) {
            throw ioe;
        } finally {
            // Both streams are closed even when the read or write loop throws.
            app.storage.FileUtils.closeQuietly(in);
            app.storage.FileUtils.closeQuietly(out);
        }
    }
}
