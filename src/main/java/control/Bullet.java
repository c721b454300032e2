/*
 * Moves a fired projectile on its own thread: the constructor places a sprite at the start point,
 * plays a sound and starts a loop that calls moveBullet about every 20 ms until stopped is set.
 * Each step moves the sprite, then ends the bullet if the game is over, if the block system
 * reports a block (the blocker's Hurtable, if any, takes 5 damage), or if the bullet leaves the
 * screen.
 */
package control;

public class Bullet {

	Screen screen;
	Sprite sprite;
	String type;
	double angle, x, y;
	boolean move = false, stopped = false;
	Thread thread;
	BlockSystem control;
	String owner;

	public Bullet(double angl, double dx, double dy, Screen window, BlockSystem blocksys, String type, String owner) {

		screen = window;
		angle = angl;
		x = dx;
		y = dy;
		this.owner = owner;
		this.type = type;
		sprite = screen.newSprite("/images/bullet.png");
		sprite.setPosition(dx, dy);
		sprite.setRadians(angle);
		sprite.setComment("bullet");
		control = blocksys;

		Chess.playSound("/sound/bullet.wav");

		Runnable run = new Runnable() {
			public void run() {

				while (!stopped) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException ex) {
					}
					moveBullet();
				}

			}
		};

		thread = new Thread(run);
		thread.start();

	}

	public Bullet getBullet() {
		return this;
	}

	public void moveBullet() {

		// Steps 20 units along the heading: at angle 0 x stays put and y grows by 20, at π/2 x
		// drops by 20.
		x -= (Math.sin(angle)) * 20;
		y += (Math.cos(angle)) * 20;

		sprite.setPosition(x, y);
		
		if (screen.isGameOver()) {
			stopped = true;
			screen.destroySprite(sprite);
		}

		if(control.isBlocked(x,y,type)){
			Sprite sp = control.getBlocker(x,y,owner);
			if(sp!=null)
				sp.getObj().hitByBullet(5);
			stopped = true;
			screen.destroySprite(sprite);
		}
		
		if (x > screen.getWidth() || x < 0 || y > screen.getHeight() || y < 0) {
			stopped = true;
			screen.destroySprite(sprite);
		}
		
	}

	public boolean isStopped() {
		return stopped;
	}

}
