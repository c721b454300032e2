/*
 * Level item that can report whether it is dead, whether it can die, and remove itself.
 */
package control;

public interface LevelObject {

	public boolean isDead();

	public boolean canDie();

	public void killSelf();

}
