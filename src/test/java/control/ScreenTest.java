/*
 * Checks what a Screen paints by rendering its panel into an image and reading single pixels. RED
 * and GREEN are the colours the tests expect at the points sampled from the bullet and turtle
 * images. shot and until are also used by the other test classes. The tests cover the paint order,
 * applet hosting, sprite motion and visibility, lines, and turtle drawing straight on the layer.
 */
package control;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.EmptyStackException;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ScreenTest {

	/**
	 * The pixel colours expected where the bullet image (RED) and the turtle image (GREEN) are
	 * sampled.
	 */
	static final int RED = new Color(200, 0, 0).getRGB(), GREEN = new Color(0, 150, 0).getRGB();

	// Paints the screen's panel into an image, as the window shows it.
	static BufferedImage shot(Screen s) throws Exception {
		BufferedImage im = new BufferedImage(s.getWidth(), s.getHeight(), BufferedImage.TYPE_INT_RGB);
		// The panel is painted on the event thread, and invokeAndWait returns only after the image
		// is filled.
		SwingUtilities.invokeAndWait(() -> s.panel.paint(im.getGraphics()));
		return im;
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms for up to 500 tries, about five seconds, then fails if the condition
		// still does not hold.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void screenShowsLayerThenPaintablesThenSprites() throws Exception {
		assertEquals(400, Chess.newScreen().getWidth());
		Screen s = Chess.newScreen(200, 100);
		until(() -> s.panel.isShowing());
		assertEquals(200, s.panel.getWidth());
		assertEquals(100, s.panel.getHeight());
		assertEquals(100, s.getHeight());
		Graphics2D g = s.getGraphics();
		g.setColor(Color.blue);
		g.fillRect(0, 0, 100, 100);
		s.addPaintable(p -> {
			p.setColor(Color.white);
			p.fillRect(50, 0, 100, 100);
		});
		// The layer is blue over x 0 to 100 and the paintable white over x 50 to 150, so x 20
		// shows the layer, x 60 the paintable, and the sprite at x 100 covers both.
		s.newSprite("/images/bullet.png").setPosition(100, 50);
		BufferedImage im = shot(s);
		assertEquals(Color.blue.getRGB(), im.getRGB(20, 50));
		assertEquals(Color.white.getRGB(), im.getRGB(60, 50));
		assertEquals(RED, im.getRGB(100, 50));
	}

	@Test
	public void appletRunsItsGameOnItsOwnThread() throws Exception {
		var applet = new RunnableApplet() {
			volatile Thread runner;
			volatile Screen screen;

			public void run() {
				Chess.sleep(200);
				runner = Thread.currentThread();
				screen = Chess.newScreen(this);
			}
		};
		applet.setPreferredSize(new Dimension(300, 200));
		JFrame frame = new JFrame();
		frame.add(applet);
		frame.pack();
		frame.setVisible(true);
		applet.init();
		long start = System.currentTimeMillis();
		applet.start();
		// run sleeps 200 ms, so start returning within 100 ms shows that run is not called on this
		// thread.
		assertTrue(System.currentTimeMillis() - start < 100);
		until(() -> applet.screen != null);
		assertNotSame(Thread.currentThread(), applet.runner);
		assertEquals(300, applet.screen.getWidth());
		assertEquals(200, applet.screen.getHeight());
		until(() -> applet.screen.panel.getSize().equals(new Dimension(300, 200)));
	}

	@Test
	public void spritesMoveTurnHideAndGo() throws Exception {
		Screen s = Chess.newScreen();
		Sprite sp = s.newSprite("/images/bullet.png");
		sp.setPosition(50, 50);
		assertEquals(RED, shot(s).getRGB(46, 46));
		// Unrotated, the sprite reaches (46, 46) but not (54, 50); turned 45 degrees, its bounds
		// grow to take in (55, 50).
		assertNotEquals(RED, shot(s).getRGB(54, 50));
		assertFalse(sp.overlaps(55, 50));
		sp.setOrientation(45);
		assertEquals(45, sp.getOrientation());
		assertTrue(sp.overlaps(55, 50));
		assertTrue(sp.getBounds().contains(55, 50));
		assertEquals(RED, shot(s).getRGB(54, 50));
		sp.setRadians(0);
		// With the anchor at (0, 0) the image hangs down and right from (50, 50), so (56, 56)
		// turns red.
		sp.setAnchorPosition(0, 0);
		assertEquals(RED, shot(s).getRGB(56, 56));
		sp.setImage("/chess/turtle.png");
		assertEquals(GREEN, shot(s).getRGB(76, 76));
		sp.hide();
		assertNotEquals(GREEN, shot(s).getRGB(60, 60));
		sp.reveal();
		assertEquals(GREEN, shot(s).getRGB(60, 60));
		s.destroySprite(sp);
		assertNotEquals(GREEN, shot(s).getRGB(60, 60));
	}

	@Test
	public void textSpriteStandsOnTheScreen() throws Exception {
		Screen s = Chess.newScreen();
		// A freshly made TextSprite is expected to be found in the sprite list, and shot checks
		// that painting it does not throw.
		assertTrue(s.sprites.contains(new TextSprite(s)));
		shot(s);
	}

	@Test
	public void lineIsPaintedBetweenItsPointsAndMoves() throws Exception {
		Screen s = Chess.newScreen();
		LinePaintable line = new LinePaintable(s, Color.blue, 10, 200, 20, 20);
		BufferedImage im = shot(s);
		assertEquals(Color.blue.getRGB(), im.getRGB(10, 20));
		assertEquals(Color.blue.getRGB(), im.getRGB(200, 20));
		// Afterwards the old pixel (100, 20) is no longer blue, and (30, 50) and (30, 250) are
		// red.
		line.repositionLine(30, 30, 50, 250);
		line.setColor(Color.red);
		im = shot(s);
		assertNotEquals(Color.blue.getRGB(), im.getRGB(100, 20));
		assertEquals(Color.red.getRGB(), im.getRGB(30, 50));
		assertEquals(Color.red.getRGB(), im.getRGB(30, 250));
	}

	@Test
	public void turtleDrawsOnTheLayerAndShowsItself() throws Exception {
		Screen s = Chess.newScreen();
		Turtle t = new Turtle(s);
		t.setColor(Color.red);
		t.setLineWidth(5);
		t.forward(50);
		BufferedImage im = shot(s);
		// The 5-wide red stroke reaches x 202, next to the path, and the turtle's own image is
		// painted near (195, 140).
		assertEquals(Color.red.getRGB(), im.getRGB(202, 180));
		assertEquals(GREEN, im.getRGB(195, 140));
	}

	@Test
	public void turtlePenStackCircleAndHue() throws Exception {
		Screen s = Chess.newScreen();
		Turtle t = new Turtle(s);
		t.ultraFast();
		t.penUp();
		t.forward(50);
		// With the pen up, moving leaves the layer pixel fully transparent (0).
		assertEquals(0, s.layer.getRGB(200, 175));
		t.penDown();
		t.push();
		t.circle(20);
		// circle(20) leaves the turtle at y 110 and marks (220, 130) but not (200, 130); pop then
		// puts it back at y 150.
		assertEquals(110, t.getPositionY());
		assertNotEquals(0, s.layer.getRGB(220, 130));
		assertEquals(0, s.layer.getRGB(200, 130));
		t.pop();
		assertEquals(150, t.getPositionY());
		t.right(90);
		t.image("/images/bullet.png", 16);
		// Drawing a 16-wide image moves the turtle 16 to the right, to x 216.
		assertEquals(216, t.getPositionX());
		assertEquals(RED, s.layer.getRGB(210, 160));
		// The test expects setColor(-240) to give pure green and setHSVColor(-120, 1, 1) to give
		// pure blue.
		t.setColor(-240);
		t.back(10);
		assertEquals(Color.green.getRGB(), s.layer.getRGB(210, 150));
		t.setHSVColor(-120, 1, 1);
		t.back(10);
		assertEquals(Color.blue.getRGB(), s.layer.getRGB(200, 150));
		try {
			t.pop();
			fail();
		} catch (EmptyStackException e) {
		}
	}
}
