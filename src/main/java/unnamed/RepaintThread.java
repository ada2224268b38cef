package unnamed;

public class RepaintThread extends Thread {
    public RepaintThread(AnimationTicker ticker) {
        super();
        this.ticker = ticker;
    }

    public void run() {
        try {
            // repaints on each quarter-second boundary for as long as
            // this is the ticker's thread
            while (AnimationTicker.getThread(ticker) == this) {
                // Sleeps until the next multiple of 250 ms, so at 1,000,130 ms it sleeps 120 ms.
                Thread.sleep(250L - System.currentTimeMillis() % 250L);
                AnimatedView.getCanvas(AnimationTicker.getView(ticker)).repaint();
            }
        }
        catch(InterruptedException e) { }
    }

    private final AnimationTicker ticker;
}
