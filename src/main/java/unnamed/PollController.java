package unnamed;

/**
 * Drives the steps of a commit or refresh: its reply handlers log through it, check replies
 * against its pending frame and set its state. States: 0 failed or idle, 1 refreshed, 3 saving,
 * 4 save failed, 5 saved, 6 switch started, 7 switching, 8 switched, 9 switch failed.
 */
public interface PollController {

    void logMessage(String message);

    Frame2 getPendingFrame();

    void setState(int state);
}
