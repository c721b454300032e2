package control;

/**
 * Tells which sprites on a screen stand at a point.
 */
public class BlockSystem {

	Screen screen;

	public BlockSystem(Screen screen) {
		this.screen = screen;
	}

	// Blocked by any sprite at (x, y) whose comment is not type.
	public boolean isBlocked(double x, double y, String type) {
		for (Sprite s : screen.sprites) {
			if (!s.getComment().equals(type) && s.getBounds().contains(x, y)) {
				return true;
			}
		}
		return false;
	}

	// A Hurtable sprite at (x, y) whose comment is not name, else null.
	public Sprite getBlocker(double x, double y, String name) {
		for (Sprite s : screen.sprites) {
			if (s.getObj() != null && !s.getComment().equals(name) && s.getBounds().contains(x, y)) {
				return s;
			}
		}
		return null;
	}
}
