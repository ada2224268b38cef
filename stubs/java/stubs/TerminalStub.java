// Stand-in for the radio terminal, a device that can't be had here. It answers the portal's frames
// (see unnamed.Frame2) on 127.0.0.1 from values kept in memory, seeded from one data file, and
// prints one line per request. The terminal's licence check is a licence server's part: the
// stand-in refuses every licence it is sent (LICENSE_OID). Start: java -Dterminal.port=7070
// -Dterminal.http.port=8080 -Dterminal.data=stubs/terminal.txt stubs.TerminalStub
package stubs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import unnamed.ConnectionRegistry;

/**
 * Data file lines: "destination oid instance int|str|hex value" for the values (instance as dotted
 * numbers, e.g. 3 or 3.1; hex: the bytes of a string), "key = value" for what the HTTP side serves (one line each, escapes as in
 * a properties file, e.g. \n), "#" for comments.
 */
public class TerminalStub {
    private static final int LOGIN_OID = 744, LICENSE_OID = 728;
    private final Map<String, Object> values = new HashMap<>();
    private final Properties http = new Properties();
    private int requests;

    public static void main(String[] args) throws IOException {
        TerminalStub stub = load(Paths.get(System.getProperty("terminal.data", "stubs/terminal.txt")));
        ServerSocket server = stub.listen(Integer.getInteger("terminal.port", ConnectionRegistry.DEFAULT_PORT));
        int httpPort = Integer.getInteger("terminal.http.port", 8080);
        TerminalHttp.start(httpPort, stub.http, stub::value);
        System.out.println("Terminal stand-in on 127.0.0.1:" + server.getLocalPort() + ", HTTP port " + httpPort);
    }

    public static TerminalStub load(Path file) throws IOException {
        TerminalStub stub = new TerminalStub();
        for (String line : Files.readAllLines(file, StandardCharsets.ISO_8859_1)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (Character.isDigit(line.charAt(0))) {
                String[] f = line.split("\\s+", 5);
                String text = f.length > 4 ? f[4] : "";
                stub.values.put(f[0] + " " + f[1] + " " + f[2], f[3].equals("int") ? Integer.decode(text)
                        : f[3].equals("hex") ? new String(HexFormat.of().parseHex(text), StandardCharsets.ISO_8859_1) : text);
            } else {
                stub.http.load(new StringReader(line));
            }
        }
        return stub;
    }

    /** The value kept under "destination oid instance", or null. */
    public synchronized Object value(String key) {
        return values.get(key);
    }

    /** Serves each portal that connects on its own thread; port 0 takes a free port. */
    public ServerSocket listen(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = server.accept();
                    new Thread(() -> serve(client)).start();
                }
            } catch (IOException e) {
                System.out.println("Terminal stand-in stopped");
            }
        }).start();
        return server;
    }

    private void serve(Socket socket) {
        try (socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            while (true) {
                int length = in.readInt();
                byte session = in.readByte();
                int type = in.readByte();
                in.readShort();
                int wanted = in.readInt();
                in.readInt();
                int pollMode = in.readInt();
                DataInputStream body = new DataInputStream(new ByteArrayInputStream(in.readNBytes(length - 20)));
                if (wanted == 0) {
                    continue;
                }
                if (length == 20) {
                    writeFrame(out, session, type, 0, pollMode, new byte[0]);
                    continue;
                }
                int destination = body.readInt();
                body.readShort();
                int count = body.readByte();
                String instance = readOid(body);
                int[] oids = new int[count];
                int[] syntaxes = new int[count];
                byte[][] sent = new byte[count][];
                for (int i = 0; i < count; i++) {
                    oids[i] = body.readInt();
                    syntaxes[i] = body.readByte();
                    body.readShort();
                    sent[i] = body.readNBytes(body.readUnsignedShort());
                }
                synchronized (this) {
                    answer(out, session, type, wanted, pollMode, destination, instance, oids, syntaxes, sent);
                }
            }
        } catch (IOException e) {
            System.out.println("Portal connection closed");
        }
    }

    private void answer(DataOutputStream out, byte session, int type, int wanted, int pollMode, int destination,
            String instance, int[] oids, int[] syntaxes, byte[][] sent) throws IOException {
        StringBuilder log = new StringBuilder(type == 3 ? "write" : type == 4 ? "walk" : "read");
        log.append(" #").append(++requests).append(':');
        int[] status = new int[oids.length];
        Arrays.fill(status, -1);
        if (type == 3) {
            for (int i = 0; i < oids.length; i++) {
                String key = destination + " " + oids[i] + " " + instance;
                if (destination == 0 && oids[i] == LOGIN_OID) {
                    status[i] = login(instance, new String(sent[i], StandardCharsets.ISO_8859_1)) ? 0 : 16;
                    log.append(status[i] == 0 ? " login accepted" : " login refused");
                    continue;
                }
                if (destination == 0 && oids[i] == LICENSE_OID) {
                    status[i] = 10;
                    log.append(" licence refused");
                    continue;
                }
                values.put(key, syntaxes[i] == 2 ? (Object) new BigInteger(sent[i]).intValue()
                        : new String(sent[i], StandardCharsets.ISO_8859_1));
            }
        }
        if (type == 4) {
            List<String> rows = new ArrayList<>();
            String prefix = destination + " " + oids[0] + " ";
            for (String key : values.keySet()) {
                if (key.startsWith(prefix) && Arrays.compare(parts(key.substring(prefix.length())), parts(instance)) > 0) {
                    rows.add(key.substring(prefix.length()));
                }
            }
            rows.sort((a, b) -> Arrays.compare(parts(a), parts(b)));
            rows = rows.subList(0, Math.min(wanted, rows.size()));
            log.append(' ').append(prefix).append("after ").append(instance).append(": ").append(rows.size()).append(" rows");
            for (int r = 0; r < rows.size(); r++) {
                writeFrame(out, session, type, r == rows.size() - 1 ? 71 : 0, pollMode,
                        body(destination, rows.get(r), oids, syntaxes, null, null));
            }
            if (rows.isEmpty()) {
                writeFrame(out, session, type, 71, pollMode, new byte[0]);
            }
        } else {
            writeFrame(out, session, type, 0, pollMode, body(destination, instance, oids, syntaxes, log, status));
        }
        System.out.println(log);
    }

    /**
     * The login (oid 744, instance the user: 1 admin, 2 engineer, 3 viewer): any while security (740)
     * is off, else only with the password kept for that user (741-743).
     */
    private boolean login(String user, String password) {
        return !Integer.valueOf(1).equals(values.get("0 740 0"))
                || !user.equals("0") && password.equals(values.get("0 " + (740 + Integer.parseInt(user)) + " 0"));
    }

    /**
     * The reply transaction: each value from the store, status 2 where there is none of that kind;
     * an entry the stand-in decides (the login, the licence) has no value and its status (0 or more).
     */
    private byte[] body(int destination, String instance, int[] oids, int[] syntaxes, StringBuilder log, int[] status)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream body = new DataOutputStream(bytes);
        body.writeInt(destination);
        body.writeShort(requests);
        body.writeByte(oids.length);
        int[] parts = parts(instance);
        body.writeByte(parts.length);
        for (int part : parts) {
            body.writeInt(part);
        }
        for (int i = 0; i < oids.length; i++) {
            Object value = values.get(destination + " " + oids[i] + " " + instance);
            byte[] data = syntaxes[i] == 2 && value instanceof Integer ? ByteBuffer.allocate(4).putInt((Integer) value).array()
                    : syntaxes[i] == 4 && value instanceof String ? ((String) value).getBytes(StandardCharsets.ISO_8859_1)
                    : null;
            body.writeInt(oids[i]);
            body.writeByte(syntaxes[i]);
            body.writeShort(status != null && status[i] >= 0 ? status[i] : data == null ? 2 : 0);
            body.writeShort(data == null ? 0 : data.length);
            body.write(data == null ? new byte[0] : data);
            if (log != null) {
                log.append(' ').append(destination).append(' ').append(oids[i]).append(' ').append(instance)
                        .append('=').append(data == null ? "(none)" : value);
            }
        }
        return bytes.toByteArray();
    }

    private static void writeFrame(DataOutputStream out, byte session, int type, int opcode, int pollMode, byte[] body)
            throws IOException {
        out.writeInt(20 + body.length);
        out.writeByte(session);
        out.writeByte(type);
        out.writeShort(opcode);
        out.writeInt(1);
        out.writeInt(0);
        out.writeInt(pollMode);
        out.write(body);
        out.flush();
    }

    private static String readOid(DataInputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = in.readUnsignedByte(); i > 0; i--) {
            text.append(text.length() > 0 ? "." : "").append(in.readInt());
        }
        return text.toString();
    }

    private static int[] parts(String instance) {
        return instance.isEmpty() ? new int[0] : Arrays.stream(instance.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }
}
