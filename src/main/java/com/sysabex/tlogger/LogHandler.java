package com.sysabex.tlogger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Runs on TLogger's handler thread, so directory creation, file rolling and appends happen one after
 * another: 12 makes the log directory, 11 appends an entry (rolling the file to the archive once it
 * reaches the maximum size), 13 makes sure the log file is there to be shared (log extraction).
 */
class LogHandler extends Handler {
    private final TLogger logger;
    private File file;

    LogHandler(Looper looper, TLogger logger) {
        super(looper);
        this.logger = logger;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                new File((String) msg.obj).mkdirs();
                break;
            case 11:
                write((String) msg.obj);
                break;
            case 13:
                if (file == null || !file.exists()) {
                    createFile();
                }
                break;
            default:
                break;
        }
    }

    private void write(String entry) {
        if (file == null || !file.exists()) {
            createFile();
        } else if (file.length() >= logger.getMaxFileSize()) {
            // The current file becomes the archive; a new one (with its header) takes its place.
            file.renameTo(new File(logger.getArchiveFilePath()));
            createFile();
        }
        append(entry, true);
    }

    /** Every new or rolled file starts with the diagnostic header. */
    private void createFile() {
        file = new File(logger.getLogFilePath());
        append(logger.getDiagnosticInfo(), false);
    }

    private void append(String text, boolean append) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, append))) {
            writer.append(text);
            writer.newLine();
        } catch (IOException e) {
            // The entry is lost; logging must not fail the caller.
        }
    }
}
