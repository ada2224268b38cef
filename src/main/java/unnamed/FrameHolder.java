package unnamed;

/**
 * Holds an array of port settings and a selected index.
 */
public interface FrameHolder {
    PortSettings[] getFrames();

    void setFrames( PortSettings[] ports );

    void setSelectedIndex( int index);
}
