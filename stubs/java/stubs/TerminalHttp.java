package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.zip.CRC32;

/**
 * Part of the terminal stand-in: the terminal's web server, serving version.xml and files, from the
 * stand-in's data:
 * http.files = the names version.xml lists (no key: the terminal has no version.xml);
 * http.file.NAME = the text of file NAME, listed or not (no key: the terminal lacks it);
 * http.crc.NAME = a CRC that version.xml lists instead of the file's own (a corrupt file).
 */
public class TerminalHttp {

    public static void start(int port, Properties data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            String files = data.getProperty("http.files");
            List<String> names = files == null ? List.of() : Arrays.asList(files.trim().split("[\\s,]+"));
            String body = null;
            if (name.equals("version.xml") && files != null) {
                StringBuilder xml = new StringBuilder("<version>\n");
                for (String file : names) {
                    byte[] content = data.getProperty("http.file." + file, "").getBytes(StandardCharsets.UTF_8);
                    CRC32 crc = new CRC32();
                    crc.update(content);
                    xml.append("  <file name=\"").append(file).append("\" length=\"").append(content.length)
                            .append("\" crc=\"").append(data.getProperty("http.crc." + file, "" + crc.getValue())).append("\"/>\n");
                }
                body = xml.append("</version>\n").toString();
            } else {
                body = data.getProperty("http.file." + name);
            }
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }
}
