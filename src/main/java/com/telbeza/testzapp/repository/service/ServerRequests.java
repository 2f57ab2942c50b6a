/*
 * Wraps HttpURLConnection for the background services. get and post both route the URL through
 * ServerHost and share answer, which turns anything but 200 into an IOException and otherwise
 * returns the whole body. write and unzip put bytes on disk, creating parent directories first.
 */
package com.telbeza.testzapp.repository.service;

import com.telbeza.testzapp.repository.config.ServerHost;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Server requests and file writes of the background services. Requests go through ServerHost; an
 * answer other than 200 throws.
 */
final class ServerRequests {

    private ServerRequests() {
    }

    static byte[] get(String url) throws IOException {
        return answer((HttpURLConnection) new URL(ServerHost.url(url)).openConnection());
    }

    /**
     * Builds an x-www-form-urlencoded body in the map's iteration order, sending null values as
     * empty: {"a": "1", "b": null} becomes "a=1&b=".
     */
    static String post(String url, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (body.length() > 0)
                body.append('&');
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerHost.url(url)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and the stream closed before answer asks for the response code.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(answer(connection), StandardCharsets.UTF_8);
    }

    private static byte[] answer(HttpURLConnection connection) throws IOException {
        // Only 200 counts: 201 or 204 also throw, with the URL and the code in the message.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            throw new IOException(connection.getURL() + " answered " + connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    static void write(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        // Replaces any existing file with the new bytes.
        Files.write(file.toPath(), data);
    }

    static void unzip(byte[] zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entry names are resolved under dir. A directory entry only ensures that its
                // parent exists, and each file below it creates its own folders.
                File file = new File(dir, e.getName());
                file.getParentFile().mkdirs();
                // Files.copy reads just the current entry from the zip stream and overwrites any
                // file already there.
                if (!e.isDirectory())
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
