package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.zip.CRC32;

/**
 * Part of the terminal stand-in: the terminal's web server, serving version.xml and files, from the
 * stand-in's data:
 * http.files = the names version.xml lists (no key: the terminal has no version.xml);
 * http.file.NAME = the text of file NAME, listed or not (no key: the terminal lacks it);
 * http.crc.NAME = a CRC that version.xml lists instead of the file's own (a corrupt file).
 * AsBuiltReport.csv it makes on each request from the terminal's values (values, by "destination oid
 * instance"). A software file put to SLOT/NAME it keeps under that path, serves back and logs with its length.
 */
public class TerminalHttp {

    public static HttpServer start(int port, Properties data, Function<String, Object> values) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Map<String, byte[]> software = new ConcurrentHashMap<>();
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            if (exchange.getRequestMethod().equals("PUT")) {
                byte[] content = exchange.getRequestBody().readAllBytes();
                software.put(name, content);
                System.out.println("software for slot " + name.replace("/", ": ") + ", " + content.length + " bytes");
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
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
            } else if (name.equals("AsBuiltReport.csv")) {
                body = report(values);
            } else {
                body = data.getProperty("http.file." + name);
            }
            byte[] bytes = body == null ? software.get(name) : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes == null ? new byte[0] : bytes);
            }
        });
        server.start();
        return server;
    }

    /**
     * The name and location (760, 761), type (340) and variant (605), then by slot of the slot table
     * (rows of oid 3 kind 1, slot number oid 4) the plug-in (575), status (305) and software version (710).
     */
    private static String report(Function<String, Object> values) {
        StringBuilder csv = new StringBuilder("Terminal Name,").append(values.apply("0 760 0"))
                .append("\nLocation,").append(values.apply("0 761 0"))
                .append("\nTerminal Type,").append(values.apply("0 340 1"))
                .append("\nVariant,").append(values.apply("0 605 0"))
                .append("\nSlot,Plug-in,Status,Software Version\n");
        Object rows = values.apply("0 2 0");
        for (int row = 1; rows instanceof Integer && row <= (Integer) rows; row++) {
            Object slot = values.apply("0 4 " + row);
            if (Integer.valueOf(1).equals(values.apply("0 3 " + row))) {
                csv.append(slot).append(',').append(values.apply("0 575 " + slot)).append(',')
                        .append(values.apply("0 305 " + slot)).append(',').append(values.apply("0 710 " + slot)).append('\n');
            }
        }
        return csv.toString();
    }
}
