package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Fetches files from a terminal's web server, and puts files on it. A URL without a port goes to
 * the port in the system property terminal.http.port (default 80).
 */
public class HttpDownloader {

    public String download(String url) throws IOException, DownloadException {
        try (InputStream in = open(url)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public void download(String url, File file) throws IOException, DownloadException {
        try (InputStream in = open(url); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
    }

    /** Puts the file on the terminal's web server at url. */
    public void upload(String url, File file) throws IOException, DownloadException {
        HttpURLConnection connection = (HttpURLConnection) resolve(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("PUT");
        connection.setFixedLengthStreamingMode(file.length());
        try (OutputStream out = connection.getOutputStream()) {
            Files.copy(file.toPath(), out);
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new DownloadException("Portal cannot send " + file.getName() + " to the terminal (HTTP " + code + ").");
        }
    }

    private static URL resolve(String url) throws IOException {
        URL u = new URL(url);
        return u.getPort() != -1 ? u : new URL(u.getProtocol(), u.getHost(), Integer.getInteger("terminal.http.port", 80), u.getFile());
    }

    /**
     * A terminal without the file answers 404: that throws FileNotFoundException, any other
     * error DownloadException.
     */
    private InputStream open(String url) throws IOException, DownloadException {
        HttpURLConnection connection = (HttpURLConnection) resolve(url).openConnection();
        int code = connection.getResponseCode();
        if (code == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new FileNotFoundException(url);
        }
        if (code != HttpURLConnection.HTTP_OK) {
            throw new DownloadException("Portal cannot download " + url + " from the terminal (HTTP " + code + ").\n"
                    + "Please contact your Contoso Radio Technical Help Desk.");
        }
        return connection.getInputStream();
    }
}
