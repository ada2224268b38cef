package unnamed;

/**
 * The frame size the Ethernet ports run at, up to the largest they take.
 */
public interface FrameSizeModel {

    public int getCurrentSize();

    public void setCurrentSize(int size, boolean notify);

    public int getMaxPacketSize();
}
