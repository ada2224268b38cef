package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class RadioConnectionTest {
    /**
     * Filled by the listener added in connect(); polled in arrival order, so an unexpected earlier
     * state fails the following assertEquals.
     */
    private final BlockingQueue<ConnectionState> states = new LinkedBlockingQueue<>();
    private final BlockingQueue<TransactionEvent> replies = new LinkedBlockingQueue<>();
    private RadioConnection connection;

    /**
     * Sends a one-entry transaction of the given type and waits up to 5 s for its reply; a missing
     * reply leaves null and fails at getStatus. In the registry test a type 3 call writes a value
     * that a later type 2 call reads back.
     */
    private Transaction call(int type, BaseParameter entry) throws Exception {
        connection.send(replies::add, null, new Transaction(entry), type, 1, 0);
        TransactionEvent reply = replies.poll(5, TimeUnit.SECONDS);
        assertEquals(0, reply.getStatus());
        return reply.getTransaction();
    }

    @Test
    void readsAndWritesTerminalValuesThroughTheRegistry() throws Exception {
        TestPortal.connect();
        SavedState address = new SavedState("127.0.0.1");
        assertTrue(ConnectionRegistry.getInstance().isReachable(address));
        connection = ConnectionRegistry.getInstance().get(address);

        Response name = (Response)call(2, new Response(Destination.LOCAL, 340, 1)).getFirstEntry();
        assertEquals("INU", name.getValue());
        IntegerVarbind variant = new IntegerVarbind(Destination.LOCAL, 605, 0);
        variant.setValue(7);
        assertFalse(call(3, variant).hasFailures());
        IntegerVarbind read = new IntegerVarbind(Destination.LOCAL, 605, 0);
        call(2, read);
        assertEquals(7, read.getValue());
        assertTrue(call(2, new IntegerVarbind(Destination.LOCAL, 999, 0)).hasFailures());
        TestPortal.close();
    }

    /**
     * Header is 20 bytes: the length int, session byte, 2, a zero short, 1, status and 0; zero
     * padding fills up to length. For example, length 30 adds 10 bytes, while length 10 adds none,
     * so 20 bytes go out under a length of 10.
     */
    private static void frame(DataOutputStream out, int length, int session, int status) throws IOException {
        out.writeInt(length);
        out.writeByte(session);
        out.writeByte(2);
        out.writeShort(0);
        out.writeInt(1);
        out.writeInt(status);
        out.writeInt(0);
        out.write(new byte[Math.max(0, length - 20)]);
        out.flush();
    }

    /** Connects to a bare server that the test plays the terminal on; returns the terminal side. */
    private Socket connect() throws IOException {
        // Port 0 lets the system pick a free port. Closing the server socket at the end of the try
        // leaves the accepted socket open.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            connection = new RadioConnection(InetAddress.getLoopbackAddress(), server.getLocalPort());
            connection.addListener(event -> states.add(event.getState()));
            // The connection waits in the backlog, so accept afterwards returns it.
            connection.connect();
            return server.accept();
        }
    }

    @Test
    void frameLengthOutOfRangeDisruptsAndCloses() throws Exception {
        Socket terminal = connect();
        // A length of 10 is below the 20-byte header, which the connection must reject.
        frame(new DataOutputStream(terminal.getOutputStream()), 10, 1, 0);
        assertEquals(ConnectionState.DISRUPTED, states.poll(5, TimeUnit.SECONDS));
        connection.join(5000);
        assertFalse(connection.isConnected());
    }

    @Test
    void terminalClosingItsEndClosesTheConnectionAndALaterSendIsReported() throws Exception {
        connect().close();
        assertEquals(ConnectionState.DISRUPTED, states.poll(5, TimeUnit.SECONDS));
        connection.join(5000);
        assertFalse(connection.isConnected());
        // After the disconnect, send returns null instead of a request and reports DISRUPTED
        // again; poll has no timeout because the state must already be queued.
        assertNull(connection.send(replies::add, null,
                new Transaction(new IntegerVarbind(Destination.LOCAL, 663, 0)), 2, 1, 0));
        assertEquals(ConnectionState.DISRUPTED, states.poll());
    }

    @Test
    void replyForNoRegisteredSessionIsDropped() throws Exception {
        Socket terminal = connect();
        Frame2 request = connection.send(replies::add, null,
                new Transaction(new IntegerVarbind(Destination.LOCAL, 663, 0)), 2, 1, 0);
        DataInputStream in = new DataInputStream(terminal.getInputStream());
        // The length field counts its own 4 bytes, so skipping length minus 4 consumes the whole
        // request before any reply is written.
        in.skipNBytes(in.readInt() - 4);
        DataOutputStream out = new DataOutputStream(terminal.getOutputStream());
        // The 30-byte frame with status 9 names no open session and must be dropped. Only the next
        // frame matches, so the one reply is the request itself with status 0.
        frame(out, 30, request.getSessionId() + 1, 9);
        frame(out, 20, request.getSessionId(), 0);
        TransactionEvent reply = replies.poll(5, TimeUnit.SECONDS);
        assertSame(request, reply.getSource());
        assertEquals(0, reply.getStatus());
        connection.close();
    }

    @Test
    void sessionIdsWrapSkippingZeroUntilAllAreInUse() throws Exception {
        Socket terminal = connect();
        Set<Byte> ids = new HashSet<>();
        Transaction get = new Transaction(new IntegerVarbind(Destination.LOCAL, 663, 0));
        // No replies are sent, so every session stays open. A byte allows 256 ids and zero is
        // never used, which leaves 255; the 256th send must fail.
        for (int i = 0; i < 255; i++) {
            ids.add(connection.send(replies::add, null, get, 2, 1, 0).getSessionId());
        }
        assertEquals(255, ids.size());
        assertFalse(ids.contains((byte)0));
        assertNull(connection.send(replies::add, null, get, 2, 1, 0));
        assertEquals(ConnectionState.TOO_MANY_SESSIONS, states.poll());
        connection.close();
        terminal.close();
    }

    @Test
    void thirdConsecutiveTimeoutReportsTimedOut() throws Exception {
        Socket terminal = connect();
        // The private socket field is read by reflection to cut its read timeout to 200 ms.
        java.lang.reflect.Field socket = RadioConnection.class.getDeclaredField("socket");
        socket.setAccessible(true);
        ((Socket)socket.get(connection)).setSoTimeout(200);
        long start = System.currentTimeMillis();
        // A frame for no session ends the read begun under the 30 s timeout.
        frame(new DataOutputStream(terminal.getOutputStream()), 20, 99, 0);
        assertEquals(ConnectionState.TIMED_OUT, states.poll(5, TimeUnit.SECONDS));
        // Three consecutive 200 ms timeouts take about 600 ms, so TIMED_OUT before 550 ms would
        // mean fewer timeouts were counted.
        assertTrue(System.currentTimeMillis() - start >= 550);
        connection.close();
    }
}
