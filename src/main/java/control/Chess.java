/*
 * Static helpers for the game: frame pacing and sleeping, Swing dialogs that read or report
 * values, random numbers, factories for Screen and MusicalInstrument, and sound playback from
 * classpath resources. waitForNextFrame keeps the last frame time in one static field shared by
 * every caller. The input methods turn Cancel into a RuntimeException, and interrupted sleeps are
 * rethrown unchecked.
 */
package control;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

public class Chess
{
	private static final String VERSION = "20070610.1";

	// /////////////////////////////////////////////////////////////////////
	// General-purpose stuff
	// /////////////////////////////////////////////////////////////////////

	static public long currentTimeMillis()
	{
		return System.currentTimeMillis();
	}

	/**
	 * Zero means no frame has been recorded yet, so the first waitForNextFrame call returns at
	 * once.
	 */
	private static long lastFrameTime = 0;

	static public void waitForNextFrame(double framesPerSecond)
	{
		long time = System.currentTimeMillis();
		long waited = 0;

		if (lastFrameTime != 0)
		{
			// At 50 frames per second delta is 20 ms; if the last frame was at 1000, the loop
			// polls every 10 ms until the clock reaches 1020, so a frame can run up to about 10 ms
			// late.
			int delta = (int) (1000. / framesPerSecond);

			while (time < lastFrameTime + delta)
			{
				try
				{
					Thread.sleep(10);
				} catch (InterruptedException e)
				{
					throw new RuntimeException(e);
				}
				time = System.currentTimeMillis();
			}
		}
		// Stores the time actually reached rather than the target, so a late frame pushes later
		// frames back instead of letting them catch up.
		lastFrameTime = time;
	}

	static public void sleep(int millis)
	{
		try
		{
			Thread.sleep(millis);
		} catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	// /////////////////////////////////////////////////////////////////////
	// I/O Stuff
	// /////////////////////////////////////////////////////////////////////

	public static String readString(String prompt)
	{
		String result = JOptionPane.showInputDialog(null, // parentComponent
				prompt, // message
				"Input Dialog", // dialog title
				JOptionPane.PLAIN_MESSAGE); // message type
		if (result == null)
		{
			throw new RuntimeException("Cancel was pressed.");
		}

		return result;
	}

	public static String readString()
	{
		return readString("Please enter a string: ");
	}

	public static int readInt(String prompt)
	{
		boolean notGotAnswer = true;
		int answer = -9999;
		// Asks again until the text parses as an int; the only other way out is Cancel, whose
		// exception passes straight through, so -9999 is never returned.
		while (notGotAnswer)
		{
			String result = readString(prompt);
			try
			{
				answer = Integer.parseInt(result);
				notGotAnswer = false;
			} catch (NumberFormatException e)
			{
				report("java couldn't read the number, just digits please");
			}
		}
		return answer;
	}

	public static int readInt()
	{
		return readInt("Please enter a number: ");
	}

	public static boolean readBoolean(String prompt)
	{
		int i = JOptionPane.showConfirmDialog(null, // parentComponent
				prompt, // message
				"Input Dialog", // dialog title
				JOptionPane.YES_NO_OPTION); // option type
		// Closing the dialog counts as No here.
		return i == JOptionPane.YES_OPTION;
	}

	public static String readYesNo(String prompt)
	{
		int i = JOptionPane.showConfirmDialog(null, // parentComponent
				prompt, // message
				"Input Dialog", // dialog title
				JOptionPane.YES_NO_OPTION); // option type
		return i == JOptionPane.YES_OPTION ? "yes" : "no";
	}

	public static void report(String message)
	{
		JOptionPane.showMessageDialog(null, // parentComponent
				message, // message
				"Output Dialog", // dialog title
				JOptionPane.PLAIN_MESSAGE);
	}

	public static void report(int i)
	{
		report("" + i);
	}

	public static void report(double f)
	{
		report("" + f);
	}

	// /////////////////////////////////////////////////////////////////////
	// Math Functions
	// /////////////////////////////////////////////////////////////////////

	public static double getCurrentTimeSeconds()
	{
		return System.currentTimeMillis() / 1000.;
	}

	public static int randomInt(int max)
	{
		// Gives 0 to max-1, e.g. max 6 yields 0 through 5; max 0 always yields 0.
		return (int) (Math.random() * max);
	}

	public static double getRan(double min, double max)
	{
		double dif = max - min;
		double ran = Math.random() * dif;
		return min + ran;
	}

	// /////////////////////////////////////////////////////////////////////
	// Object creation methods
	// /////////////////////////////////////////////////////////////////////

	static public Screen newScreen(JApplet applet)
	{
		return new Screen(applet.getWidth(), applet.getHeight(),
				applet);
	}

	static public Screen newScreen()
	{
		return new Screen(400, 300, null);
	}

	static public Screen newScreen(int width, int height)
	{
		return new Screen(width, height, null);
	}

	static public MusicalInstrument newMusicalInstrument()
	{
		return new MusicalInstrument();

	}

	static public void playSound(String filename)
	{
		URL url = findResource(filename);
		if (url == null)
		{
			throw new RuntimeException("unable to find file " + filename);
		}
		AudioClip sound = Applet.newAudioClip(url);
		sound.play();
	}

	
	// Method finds the URL of a resource.
	// Returns null if the resource can't be found.
	static final URL findResource(String resource)
	{
		// The leading slash makes getResource search from the classpath root rather than from this
		// class's package.
		if (!resource.startsWith("/"))
		{
			resource = "/" + resource;
		}
		return Chess.class.getResource(resource);
	}

}
