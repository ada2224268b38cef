/*
 * Runs one TCP link to a radio as a thread: send writes frames for callers, and run reads replies
 * and hands each to the registered frame whose session id matches. Each outgoing Frame2 stays in
 * sessions from send until complete, until a reply ends it, or until close clears the list.
 * Connection problems are not thrown to callers but pushed as ConnectionState values to
 * StatusListeners. connect opens the socket and starts the reader, and the reader loop ends once
 * the socket field is null again.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The thread which creates the TCP connection and actually sends and receives the frames using the
 * methods in this class
 * 
 */
public class RadioConnection extends Thread
{
    /**
     * Shared by all instances; registerSession increments it for every frame registered.
     */
    private static int sessionCounter = 0;
    /**
     * Used both as the socket read timeout and as the idle time after which a keep-alive is sent.
     */
    private final int TIMEOUT_MS = 30000;
    private final int MAX_ERRORS = 2;
    private final int MAX_SESSION_ID = 255;
    private Socket socket = null;
    private DataInputStream input;
    private final Vector sessions;
    private final Frame2 header;
    private final InetAddress address;
    private final int port;
    private byte sessionId = (byte)1;
    private long lastActivity;
    private ConnectionState status = ConnectionState.DISCONNECTED;
    private static int threadCount = 0;
    private long lastSent = 0;

    private final Vector listeners = new Vector();

    /**
     * Create a RadioConnection that can be opened and closed.
     * 
     * @see #connect()
     * 
     */
    public RadioConnection(InetAddress address, int port)
    {
        sessions = new Vector(1,1);
        header = new Frame2();
        this.address = address;
        this.port = port;
    }

    public synchronized void closeIfOpen()
    {
        if (isConnected())
        {
            close();
        }
    }

    public synchronized boolean isConnected()
    {
        return socket != null;
    }

    private byte nextSessionId() throws SessionException
    {
        // Tries at most 255 candidates, the number of non-zero byte values. The byte wraps, so
        // after 127 comes -128, and after -1 comes 0, which is skipped to 1; zero is never used as
        // an id.
        for (int i = 0; i < MAX_SESSION_ID; ++i)
        {
            ++sessionId;
            if (sessionId==0){sessionId++;}
            if (!isSessionIdInUse(sessionId))
            {
                return sessionId;
            }
        }
        throw new SessionException(
                "Can't create a unique session id. Too many sessions exist?");
    }

    private boolean isSessionIdInUse(int sessionId)
    {
        Enumeration e = sessions.elements();
        while (e.hasMoreElements())
        {
            if (((Frame2)e.nextElement()).getSessionId() == sessionId)
            {
                return true;
            }
        }
        return false;
    }
   
    public void connect() throws IOException
    {
            // Not synchronized; start() may run only once per Thread object, so a second connect
            // on the same instance throws IllegalThreadStateException.
            socket = new Socket(address, port);
            socket.setTcpNoDelay(false);
            lastActivity = System.currentTimeMillis();
            // Reads block at most this long, so run wakes with a timeout at least every 30 seconds
            // and can send a keep-alive.
            socket.setSoTimeout(TIMEOUT_MS);
            input = new DataInputStream(socket.getInputStream());
            start();
    }
    
    public synchronized void close()
    {
        try
        {
            // Output is shut down and pending sessions are dropped before a half-second pause,
            // then the streams are closed. The pause holds this object's lock, so other
            // synchronized calls wait for it.
            socket.shutdownOutput();
            sessions.clear();          
            RadioConnection.sleep(500);
            input.close();
            socket.close();          
            socket = null;              
        }
        catch (IOException e)
        {
            System.out.println("TCP error occurred while trying to close Socket");
            sessions.clear();
            try { socket.close(); } catch (IOException x) { }
            socket = null;              
        }
        catch (InterruptedException | NullPointerException f)
        {
            // Reached when the socket is already null or the pause is interrupted; the connection
            // is marked closed either way.
            socket = null;             
        }   
    }

    /**
     * Creates a Frame2 object and sends it.
     * 
     * @param listener
     *            receives the connection status
     */
    public synchronized Frame2 send(Command command,
                                 StatusListener listener, 
                                 Transaction transaction, 
                                 int type, 
                                 int subType,
                                 int opcode)
    {
        
        // The listener stays registered after this call; null is ignored.
        this.addListener(listener);
        Frame2 frame = null;                
        try
        {
         if (socket == null) throw new IOException("Connection is closed");
         frame = new Frame2(transaction, nextSessionId(), type, subType, opcode);
                       
            // Registered before writing, so the reader thread can match a reply that arrives as
            // soon as the frame is on the wire.
            registerSession(frame);
            frame.write(command, socket.getOutputStream());           
            lastActivity = System.currentTimeMillis();
        }        
        catch (SessionException e)
        {
            this.notifyListeners(ConnectionState.TOO_MANY_SESSIONS);
        }
        catch (IOException e)
        {
            this.notifyListeners(ConnectionState.DISRUPTED);
        }
        // Failures go to listeners rather than being thrown; the result is null when no free
        // session id was found or the connection is closed.
        return frame;
    }
    
    private synchronized Frame2 resend(final Frame2 frame, final int aliveStatus, final int opcode) throws IOException
    {
     // Rewrites only the header fields of a frame already sent, and passes a null command to
     // write.
     frame.setAliveStatus(aliveStatus);
     frame.setOpcode(opcode);
        
        // write the updated header to the port
     frame.write(null,socket.getOutputStream());       
        
        return frame;
    }

    public synchronized void complete(Frame2 frame) throws IOException, SessionException
    {
        if (frame != null)
        {
            frame.finish();
            // A frame that did not finish on its own gets its header sent once more with alive
            // status and opcode set to zero before its session is dropped.
            if (!frame.isComplete())
            {
                // send the header once more with both fields cleared
                resend(frame, 0, 0);
            }

            unregisterSession(frame);
        }
    }

    public synchronized InetAddress getAddress()
    {
        return address;
    }

    private int registerSession(Frame2 frame)
    {
        sessions.add(frame);
        return ++sessionCounter;
    }

    private synchronized void unregisterSession(Frame2 frame)
    {
        sessions.remove(frame);
    }

    private void sendKeepAliveIfIdle()
    {
        // A keep-alive goes out only after a full timeout period with no send; its frame is sent
        // with no listener and with type 2, subtype 1, opcode 0.
        if (System.currentTimeMillis() > lastActivity + TIMEOUT_MS 
                && isConnected())
        {
            Transaction t = new Transaction(new IntegerVarbind(Destination.LOCAL, 10000));
            this.send(null,null,t,2,1,0);
        }
    }

    /**
     * Continuously listen for frames and give them to the correct session to
     * handle.
     */
    public void run()
    {
        int errorCount = 0;
        while (this.isConnected())
        {
            try
            {
                
                // A new buffer per frame, big enough for the 20-byte header plus at most 1580 body
                // bytes; data reads from this same array, so readHeader sees the bytes that
                // readFully fills.
                byte buffer[] = new byte[1600];                
                DataInputStream data = new DataInputStream(new ByteArrayInputStream(buffer));
                input.readFully(buffer,0,20);                
                header.readHeader(data);
                int remainder = header.getLength() - 20;
                // For example, a header length of 100 leaves 80 body bytes, read into positions 20
                // to 99; lengths below 20 or above 1600 fail as an IOException and close the link.
                if (remainder < 0 || remainder > buffer.length - 20)
                {
                    throw new IOException("Frame length out of range: " + header.getLength());
                }
                input.readFully(buffer,20,remainder);
                
                // A copy, so sessions that send or complete add or remove meanwhile can't shift it.
                Enumeration e = ((Vector)sessions.clone()).elements();
                while (e.hasMoreElements())
                {
                    Frame2 frame = (Frame2)e.nextElement();
                    // Only the first registered frame with this session id receives the body; a
                    // frame with no match is dropped.
                    if (frame.getSessionId() == header.getSessionId())
                    {
                        
                        frame.setHeader(header);
                        short opCode = frame.readBody(data);

                        // Otherwise the session stays registered for further frames.
                        if (frame.getPollMode() == 0 || opCode == 71)
                        {
                            // unregister the session here for synchronous
                            // msgs, since we now have the reply
                            unregisterSession(frame);
                        }
                        errorCount = 0;
                        break;
                    }
                }
 
            }
            catch (EOFException e)
            {
                System.out.println("End Of File exception occurred");
                notifyListeners(ConnectionState.DISRUPTED);
                this.closeIfOpen();
                
            }
            catch (InterruptedIOException e)
            {
                // Every third consecutive read timeout reports TIMED_OUT and restarts the count;
                // the connection stays open.
                if (++errorCount > MAX_ERRORS)
                {
                    System.err.println("Timeout reading from radio");
                    this.notifyListeners(ConnectionState.TIMED_OUT);
                    errorCount = 0;
                }
            }
            catch (DecodeException e)
            {
                this.notifyListeners(ConnectionState.CORRUPT_DATA);
                this.closeIfOpen();
                errorCount = 0;
            }                     
            catch (IOException e)
            {
                notifyListeners(ConnectionState.DISRUPTED);
                this.closeIfOpen();
                errorCount = 0;

            }
            // Runs after every frame and every exception, so an idle link gets its keep-alive
            // after a read timeout.
            sendKeepAliveIfIdle();
        }        
    }

    public synchronized void addListener(StatusListener listener)
    {
        if (listener != null)
        {
            if (listeners.contains(listener))
            {
                return;
            }
            listeners.addElement(listener);
        }
    }

    public synchronized void removeListener(StatusListener listener)
    {
        listeners.removeElement(listener);
    }

    public void notifyListeners(ConnectionState state)
    {
        status = state;
        Vector targets;
        synchronized (this)
        {
            // Listeners are called on a copy and outside the lock, so a listener may add or remove
            // listeners during statusChanged.
            targets = (Vector)listeners.clone();
        }
        int count = targets.size();
        if (count == 0)
            return;

        StatusEvent event = new StatusEvent(this, state);
        for (int i = 0; i < count; i++)
            ((StatusListener)targets.elementAt(i)).statusChanged(event);
    }

    public synchronized void clearListeners()
    {
        listeners.clear();
    }

    public String toString()
    {
        return super.toString() + " - ipAddress = " + getAddress();
    }
}
