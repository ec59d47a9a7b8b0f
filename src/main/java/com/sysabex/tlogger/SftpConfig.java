package com.sysabex.tlogger;

/**
 * Where TLogger uploads a log file: the SFTP account (user, password, host, port), the local file
 * (source path) and the name it gets on the server (destination path).
 */
public class SftpConfig {
    private final String userName;
    private final String password;
    private final String host;
    private final int port;
    private final String destinationPath;
    private String sourcePath;

    public SftpConfig(String userName, String password, String host, int port, String destinationPath) {
        this.userName = userName;
        this.password = password;
        this.host = host;
        this.port = port;
        this.destinationPath = destinationPath;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }
}
