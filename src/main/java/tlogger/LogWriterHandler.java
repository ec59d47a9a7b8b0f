/*
 * Runs on the logger's background looper and handles two message codes from FileLogger: directory
 * creation and appending a formatted line. On the first write it creates the log file and writes
 * the header. Before each later write, a file that has reached the size limit is renamed to the
 * archive path and replaced by a fresh file with a new header.
 */
package tlogger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogWriterHandler extends Handler {
    private final FileLogger logger;
    private final String filePath;
    private final long maxFileSize;
    private final String archivePath;

    /**
     * Null until the first write message; after that it is the current log file.
     */
    private File file;

    public LogWriterHandler(Looper looper, FileLogger logger) {
        super(looper);
        this.logger = logger;
        this.filePath = logger.getFilePath();
        this.maxFileSize = logger.getMaxFileSize();
        this.archivePath = logger.getArchivePath();
    }

    /**
     * Checked before appending, so a file can grow past the limit by the last entry written to it.
     */
    private boolean isFileTooLarge() {
        if (file.length() >= maxFileSize) {
            new StringBuilder().append("Log file size ").append(file.length())
                    .append(" exceeds max file size, needs to roll.");
            return true;
        }
        return false;
    }

    /**
     * msg.obj carries the directory path sent by FileLogger's constructor.
     */
    private void ensureDirectory(Message msg) {
        if (file == null || !file.exists()) {
            File directory = new File((String) msg.obj);
            directory.mkdirs();
        }
    }

    /**
     * createNewFile leaves an existing file in place, but writeHeader opens it without append, so
     * any previous content at filePath is replaced by a fresh header, e.g. when file is null again
     * after the process restarts.
     */
    private void createFile() {
        try {
            file = new File(filePath);
            file.createNewFile();
        } catch (Exception e) {
            e.getMessage();
        }
        writeHeader();
    }

    /**
     * The archive receives the full file, then writing continues in a new file at the original
     * path.
     */
    private void rollFile() {
        File archive = new File(archivePath);
        this.file.renameTo(archive);
        createFile();
    }

    private void writeHeader() {
        if (file != null && file.exists()) {
            BufferedWriter bufferedWriter = null;
            try {
                bufferedWriter = new BufferedWriter(new FileWriter(file));
                bufferedWriter.append(logger.buildHeader());
                bufferedWriter.newLine();
            } catch (IOException e) {
                e.getMessage();
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * The writer is opened and closed for each entry, so every line is flushed to disk before the
     * next message is handled.
     */
    private void writeMessage(Message msg) {
        if (file == null || !file.exists()) {
            createFile();
        } else if (isFileTooLarge()) {
            rollFile();
        }

        BufferedWriter bufferedWriter = null;
        try {
            // Append mode keeps the header and earlier entries.
            bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            bufferedWriter.append((String) msg.obj);
            bufferedWriter.newLine();
        } catch (IOException e) {
            e.getMessage();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // 12: create the log directory, 11: append a log line
        switch (msg.what) {
            case 12:
                ensureDirectory(msg);
                break;
            case 11:
                writeMessage(msg);
        }
    }
}
