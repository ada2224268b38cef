/*
 * Holds a row's last known SoftwareState for FirmwareTable and pairs it with a one-shot Swing
 * Timer. When the timer fires, the fired flag is set and the owning table receives a change event
 * naming this check, so it refreshes and stops showing the cached state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

// Remembers the last known state of a row and marks it stale once the timer fires
class StateCheck
{

	public StateCheck(final FirmwareTable table, final SoftwareState state)
	{
		fired = false;
		owner = table;
		this.state = state;
		timer = new Timer(FirmwareTable.getTimeout(), new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				fired = true;
				owner.handleChange(new ChangeEvent2(StateCheck.this));
			}
		});
		// The timer fires once; setState stops it and clears fired so that a later startTimer can
		// run it again.
		timer.setRepeats(false);
	}

	public void startTimer()
	{
		// A running timer is not restarted, so repeated NONE updates do not extend the delay.
		if(!timer.isRunning() && !fired)
			timer.start();
	}

	public SoftwareState getState()
	{
		return state;
	}

	public boolean isFired()
	{
		return fired;
	}

	public void setState(final SoftwareState state)
	{
		fired = false;
		timer.stop();
		this.state = state;
	}

	private SoftwareState state;
	private boolean fired;
	private final Timer timer;
	private final FirmwareTable owner;

}
