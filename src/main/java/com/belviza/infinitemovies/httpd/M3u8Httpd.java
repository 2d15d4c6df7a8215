package com.belviza.infinitemovies.httpd;

import android.net.Uri;

import com.belviza.infinitemovies.download.DownloadHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

/**
 * Loopback HTTP server for downloaded m3u8 videos: the request path is the file's path on the
 * device, so a playlist and the segments it names relatively are served from the disk. Only files
 * inside a storage's download folder are served.
 */
public class M3u8Httpd {
    private static final String HOST = "127.0.0.1";

    private final int mPort;
    private ServerSocket mServerSocket;
    private Thread mListenThread;

    public M3u8Httpd(int port) {
        mPort = port;
    }

    public synchronized void start() throws IOException {
        if (isAlive()) {
            return;
        }
        final ServerSocket serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName(HOST), mPort));
        mServerSocket = serverSocket;
        mListenThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "M3u8Httpd-client").start();
                    } catch (IOException e) {
                        if (!serverSocket.isClosed()) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, "M3u8Httpd");
        mListenThread.setDaemon(true);
        mListenThread.start();
    }

    public synchronized void stop() {
        if (mServerSocket != null) {
            try {
                mServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mServerSocket = null;
        }
        mListenThread = null;
    }

    public synchronized boolean isAlive() {
        return mServerSocket != null && !mServerSocket.isClosed() && mListenThread != null
                && mListenThread.isAlive();
    }

    private void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                    StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            String line;
            while ((line = reader.readLine()) != null && line.length() > 0) {
                // headers are not needed
            }
            OutputStream out = socket.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
                writeHeader(out, "405 Method Not Allowed", "text/plain", 0);
                return;
            }
            String path = Uri.parse(parts[1]).getPath();
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile() || !DownloadHelper.isInDownloadFolder(file)) {
                writeHeader(out, "404 Not Found", "text/plain", 0);
                return;
            }
            writeHeader(out, "200 OK", mimeType(file.getName()), file.length());
            if ("GET".equals(parts[0])) {
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
            }
            out.flush();
        } catch (SocketException e) {
            // the player closed the connection
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void writeHeader(OutputStream out, String status, String mimeType, long length)
            throws IOException {
        String header = "HTTP/1.1 " + status + "\r\n"
                + "Content-Type: " + mimeType + "\r\n"
                + "Content-Length: " + length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(header.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        } else if (lower.endsWith(".ts")) {
            return "video/mp2t";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }
}
