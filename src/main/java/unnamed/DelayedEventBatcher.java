package unnamed;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/*
This object receives ChangeEvents from other objects. It then waits for a
specified amount of time accumulating an ordered list of events received.
At the end of the time specified a single event is sent out with a property
that is a list of all the recieved ChangeEvents. This list is ordered in the
order received. Thus, the original events are not lost.

This object is implemented with synchronization at the enueue level and a
Timer object.
*/
public class DelayedEventBatcher implements ChangeListener2
{
	/**
	 * Swapped under the lock rather than cleared, so events arriving during delivery go into the
	 * next batch.
	 */
	private List pending = new Vector();

	/**
	int waitTime ... in milliseconds
	*/

	public DelayedEventBatcher(final ChangeListener2 target, int waitTime)
	{
		// create a daemon Timer thread to schedule these events, so it does not keep the JVM running
		Timer timer = new Timer(true);

		// The first run is after waitTime ms, then every waitTime ms.
		timer.scheduleAtFixedRate(
			new TimerTask()
			{
				public void run()
				{
					List pass = null;

					synchronized (DelayedEventBatcher.this)
					{
						pass = pending;

						pending = new Vector();
					}

					// Empty ticks send nothing.
					if (pass.size() == 0)
						return;

					// The merged event takes its source and key from the first event. changed
					// expects every event in the batch to share them.
					ChangeEvent2 merge = new ChangeEvent2(((ChangeEvent2)pass.get(0)).getSource(),
															((ChangeEvent2)pass.get(0)).getKey());

					merge.putProperty("ListOfDelayedEvents", pass);

					// Delivered on the timer thread, outside the lock.
					target.changed(merge);
				}
			}, waitTime, waitTime);
	}

	// this implements the interface ChangeListener2

	public void changed(ChangeEvent2 ev)
	{
		synchronized (this)
		{
			// Source and key are compared by identity, and only when assertions are enabled.
			assert pending.size() == 0 ||
					(ev.getSource() == ((ChangeEvent2)pending.get(0)).getSource() &&
					 ev.getKey() == ((ChangeEvent2)pending.get(0)).getKey());

			pending.add(ev);
		}
	}

}
