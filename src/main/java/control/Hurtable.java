/*
 * Anything that can take bullet damage of a given amount.
 */
package control;

public interface Hurtable {

	public void hitByBullet(double amt);

}
