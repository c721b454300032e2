/*
 * Fires bullets across a default screen at a sprite placed at (200, 100) and checks where each
 * stops and how much damage it deals; the last test checks how BlockSystem answers directly. Every
 * hurtable target in a test adds to the same hurt field.
 */
package control;

import static control.ScreenTest.until;
import static org.junit.Assert.*;

import org.junit.Test;

public class BulletTest {

	double hurt;

	/**
	 * A hurtable target adds each amount it takes to hurt; a non-hurtable one has no obj, so
	 * getBlocker skips it but isBlocked still counts it.
	 */
	Sprite target(Screen s, String comment, boolean hurtable) {
		Sprite sp = s.newSprite("/chess/turtle.png");
		sp.setPosition(200, 100);
		sp.setComment(comment);
		if (hurtable) {
			sp.setObj(amt -> hurt += amt);
		}
		return sp;
	}

	/**
	 * Joining the thread finishes each shot before the next one is fired.
	 */
	Bullet fire(Screen s, double fromY) throws InterruptedException {
		Bullet b = new Bullet(0, 200, fromY, s, new BlockSystem(s), "bullet", "player");
		until(b::isStopped);
		// stopped is set just before the sprite goes; the thread ends after both.
		b.thread.join();
		assertFalse(s.sprites.contains(b.sprite));
		return b;
	}

	@Test
	public void bulletHitsAHurtableSpriteForFive() throws Exception {
		Screen s = Chess.newScreen();
		target(s, "enemy", true);
		assertEquals(100, fire(s, 40).y, 0);
		assertEquals(5, hurt, 0);
	}

	@Test
	public void bulletStopsAtEdgeWallOwnerAndGameOver() throws Exception {
		Screen s = Chess.newScreen();
		assertEquals(320, fire(s, 260).y, 0);
		Sprite wall = target(s, "wall", false);
		assertEquals(100, fire(s, 40).y, 0);
		s.destroySprite(wall);
		// A hurtable sprite whose comment matches the bullet's owner still stops it at 100, yet
		// hurt stays 0.
		target(s, "player", true);
		assertEquals(100, fire(s, 40).y, 0);
		assertEquals(0, hurt, 0);
		s.setGameOver(true);
		assertEquals(60, fire(s, 40).y, 0);
	}

	@Test
	public void blockQueriesAnswerFromTheScreensSprites() {
		Screen s = Chess.newScreen();
		BlockSystem blocks = new BlockSystem(s);
		Sprite wall = target(s, "wall", false);
		assertTrue(blocks.isBlocked(200, 100, "bullet"));
		assertFalse(blocks.isBlocked(200, 100, "wall"));
		assertFalse(blocks.isBlocked(300, 200, "bullet"));
		assertNull(blocks.getBlocker(200, 100, "player"));
		wall.setObj(amt -> {
		});
		assertSame(wall, blocks.getBlocker(200, 100, "player"));
		assertNull(blocks.getBlocker(200, 100, "wall"));
	}
}
