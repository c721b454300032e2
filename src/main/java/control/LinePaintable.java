/*
 * Line segment in a given colour that registers itself with a Screen when built and is redrawn
 * there on each paint; repositionLine and setColor change it in place for the next paint.
 */
package control;

import java.awt.Color;
import java.awt.Graphics2D;

public class LinePaintable implements Paintable
{

	Color color;
	double x,y,x2,y2;

	Screen screen;

	/**
	 * The arguments run x, x2, y, y2, not x, y, x2, y2.
	 */
	public LinePaintable(Screen s,Color c,double dx, double dx2, double dy, double dy2)
	{
		color = c;
		x = dx;
		y = dy;
		x2 = dx2;
		y2 = dy2;
		screen = s;
		screen.addPaintable(this);
	}

	public void paint(Graphics2D g)
	{
		g.setColor(color);
		g.drawLine((int)x,(int)y,(int)x2,(int)y2);
	}
	
	public void repositionLine(double dx,double dx2, double dy, double dy2)
	{
		x = dx;
		y = dy;
		x2 = dx2;
		y2 = dy2;
	}
	
	public void setColor(Color c)
	{
		color = c;
	}
	
	public Color getColor()
	{
		return color;
	}

}
