/*
 * Drives the blocking dialogs of Chess from a helper thread and checks what the read methods
 * return, plus the frame pacing and random-number helpers. answer must be called before the Chess
 * call it answers, because that call blocks the test thread until a button is pressed. press
 * records every label it meets in shown, so later assertions can see what a dialog said.
 */
package control;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ChessTest {

	String shown = "";

	/**
	 * Answers the next dialogs in turn: each step types the text before "|" (if any) and presses
	 * the button named after it.
	 */
	void answer(String... steps) {
		// The test thread, whose stack shows when it sits in a dialog's modal wait.
		Thread caller = Thread.currentThread();
		new Thread(() -> {
			Set<Window> done = new HashSet<Window>();
			for (String step : steps) {
				// "bob|OK" splits to {"bob", "OK"} and "|OK" to {"", "OK"}, so a step with nothing
				// before the bar empties the text field.
				String[] typeAndPress = step.split("\\|");
				JDialog d = null;
				while (d == null) {
					Chess.sleep(20);
					for (Window w : Window.getWindows()) {
						// done.add is false for a window already handled, so each dialog is
						// answered only once even if it is still showing.
						if (w instanceof JDialog && w.isShowing() && done.add(w)) {
							d = (JDialog) w;
						}
					}
				}
				// A dialog hidden before show() enters its modal loop leaves show() waiting for ever.
				while (!Arrays.toString(caller.getStackTrace()).contains("WaitDispatchSupport.enter")) {
					Chess.sleep(5);
				}
				JDialog dialog = d;
				// Pressing runs on the event thread, as Swing components require.
				SwingUtilities.invokeLater(() -> press(dialog, typeAndPress[0], typeAndPress[1]));
			}
		}).start();
	}

	/**
	 * Recurses through nested containers, filling each text field with text and adding each
	 * label's text to shown.
	 */
	void press(Container c, String text, String button) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField) {
				((JTextField) child).setText(text);
			} else if (child instanceof JLabel) {
				shown += ((JLabel) child).getText();
			}
			if (child instanceof Container) {
				press((Container) child, text, button);
			}
		}
		// Buttons are clicked in a second pass, after the first pass has filled this container's
		// fields.
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && ((AbstractButton) child).getText().equals(button)) {
				((AbstractButton) child).doClick();
			}
		}
	}

	@Test
	public void dialogsReturnWhatIsTypedAndPressed() {
		answer("bob|OK");
		assertEquals("bob", Chess.readString("Name?"));
		answer("7|OK");
		assertEquals(7, Chess.readInt());
		answer("|Yes", "|No");
		assertTrue(Chess.readBoolean("Sure?"));
		assertEquals("no", Chess.readYesNo("Again?"));
		answer("|OK");
		Chess.report(2.5);
		assertTrue(shown.contains("2.5"));
	}

	@Test
	public void readIntAsksAgainAfterANonNumberAndCancelThrows() {
		// "seven" is refused, the "|OK" closes the message that asks for just digits, and "42" is
		// then accepted.
		answer("seven|OK", "|OK", "42|OK");
		assertEquals(42, Chess.readInt("Number?"));
		assertTrue(shown.contains("just digits please"));
		answer("x|Cancel");
		try {
			Chess.readString();
			fail();
		} catch (RuntimeException e) {
			assertEquals("Cancel was pressed.", e.getMessage());
		}
	}

	@Test
	public void framesArePacedAndTimeIsTold() {
		long start = Chess.currentTimeMillis();
		Chess.waitForNextFrame(10);
		// At ten frames a second, the first frame returns at once and the second comes 100 ms
		// after the start.
		assertTrue(Chess.currentTimeMillis() - start < 50);
		Chess.waitForNextFrame(10);
		assertTrue(Chess.currentTimeMillis() - start >= 100);
		start = System.currentTimeMillis();
		Chess.sleep(50);
		assertTrue(System.currentTimeMillis() - start >= 50);
		assertEquals(System.currentTimeMillis() / 1000., Chess.getCurrentTimeSeconds(), 1);
	}

	@Test
	public void randomNumbersStayInRange() {
		Set<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < 1000; i++) {
			int r = Chess.randomInt(3);
			seen.add(r);
			double d = Chess.getRan(2, 4);
			assertTrue(r >= 0 && r < 3 && d >= 2 && d < 4);
		}
		// 1000 draws from randomInt(3) are expected to produce all three values 0, 1 and 2.
		assertEquals(3, seen.size());
	}
}
