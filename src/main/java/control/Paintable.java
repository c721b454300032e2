package control;

import java.awt.Graphics2D;

/**
 * Drawn by the screen it is added to.
 */
public interface Paintable
{
	// Paints this object on the graphics context g.
	public void paint(Graphics2D g);
}
