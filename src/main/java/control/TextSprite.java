/*
 * Sprite made with an empty file name that paints just as Sprite does.
 */
package control;

import java.awt.Graphics;

public class TextSprite extends Sprite {

	public TextSprite(Screen graph) {
		super("",graph);
		
	}

	@Override
	protected void paint(Graphics g1) {

		super.paint(g1);
	}
	
}
