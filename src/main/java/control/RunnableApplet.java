/*
 * Applet whose start() runs its own run() on a new thread each time the applet is started.
 */
package control;

import javax.swing.JApplet;

public abstract class RunnableApplet extends JApplet implements Runnable
{
	@Override
	public void start()
	{
		new Thread(this).start();
	}

	abstract public void run();
}
