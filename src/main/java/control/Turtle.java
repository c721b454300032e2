/*
 * Turtle-graphics sprite that moves and turns from its own position and heading, drawing lines and
 * circles while the pen is down and stamping text and images whatever the pen state. Each command
 * ends in pause, which repaints and sleeps for cycleDelay ms so the steps can be watched; slow,
 * fast and ultraFast set that delay. push and pop save and restore position and heading on a
 * stack, and colours can be set directly, by RGB, or by hue through an HSV-to-RGB conversion.
 */
package control;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.Stack;

public class Turtle extends Sprite {

	class State {
		double angle, x, y;
	}

	Stack stateStack;
	boolean penDown = true;
	int cycleDelay;
	Color color;

	Stroke stroke;
	Font font;

	public Turtle(Screen graph) {
		super("/chess/turtle.png", graph, 200, 200, 0, 14);
		stateStack = new Stack();
		color = Color.blue.darker().darker();
		stroke = new BasicStroke(1f);
		font = new Font("SansSerif", Font.PLAIN, 12);
		home();
		fast();
	}

	public void home() {
		setPosition(200, 200);
		// 180 - 270 gives -90 degrees; with screen y growing downward the turtle faces up, so
		// forward lowers y.
		setOrientation(180.0 - 270);
		graph.repaint();
	}

	public void forward(double distance) {
		double x0 = x;
		double y0 = y;
		// From (200, 200) at -90 degrees, forward(50) gives cos 0 and sin -1, ending at (200,
		// 150); the line is drawn with coordinates truncated to int.
		double x2 = x + (Math.cos(angle)) * distance;
		double y2 = y + (Math.sin(angle)) * distance;
		x = x2;
		y = y2;
		if (penDown) {
			graph.line((int) x0, (int) y0, (int) x, (int) y, color, stroke);
		}
		setPosition(x2, y2);
		graph.repaint();
		pause();
	}

	public void back(double distance) {
		// A negative distance moves backward without turning.
		forward(-1 * distance);
	}

	public void right(double degrees) {
		// Adding degrees turns clockwise on screen, since y points down: right(90) from -90
		// degrees leaves the turtle facing +x.
		angle += degrees * Math.PI / 180.;
		resetTransform();
		graph.repaint();
		pause();
	}

	public void left(double degrees) {
		angle -= degrees * Math.PI / 180.;
		resetTransform();
		graph.repaint();
		pause();
	}

	private AffineTransform getAffineTransform() {
		// Unlike resetTransform this applies no anchor shift, so text and images start exactly at
		// the turtle's point.
		AffineTransform result = AffineTransform.getTranslateInstance(x, y);
		result.rotate(angle);

		return result;
	}

	/**
	 * Passes the point radius ahead and radius to the screen's circle call, then moves 2*radius
	 * ahead, e.g. circle(10) from (0,0) at angle 0 ends at (20,0).
	 */
	public void circle(int radius) {
		double x2 = x + (Math.cos(angle)) * radius;
		double y2 = y + (Math.sin(angle)) * radius;
		if (penDown) {
			graph.circle((int) x2, (int) y2, radius, color, stroke);
		}

		x2 += (Math.cos(angle)) * radius;
		y2 += (Math.sin(angle)) * radius;

		setPosition(x2, y2);
		graph.repaint();
		pause();
	}

	public void text(String text) {
		// Draws straight onto the screen's graphics whether or not the pen is down, then advances
		// by the string's pixel width.
		Graphics2D g = graph.getGraphics();

		g.setColor(color);
		g.setStroke(stroke);
		g.setFont(font);
		g.setTransform(getAffineTransform());
		g.drawString(text, 0, 0);
		int w = g.getFontMetrics().stringWidth(text);

		double x2 = x + (Math.cos(angle)) * w;
		double y2 = y + (Math.sin(angle)) * w;

		setPosition(x2, y2);
		graph.repaint();
		pause();
	}

	public void image(String filename) {
		Graphics2D g = graph.getGraphics();

		g.setColor(color);
		g.setStroke(stroke);
		g.setTransform(getAffineTransform());
		Image image = graph.getImage(filename);
		g.drawImage(image, 0, 0, null);
		int w = image.getWidth(null);

		double x2 = x + (Math.cos(angle)) * w;
		double y2 = y + (Math.sin(angle)) * w;

		setPosition(x2, y2);
		graph.repaint();
		pause();
	}

	public void image(String filename, int length) {
		Graphics2D g = graph.getGraphics();

		g.setColor(color);
		g.setStroke(stroke);
		g.setTransform(getAffineTransform());
		Image image = graph.getImage(filename);
		int h = image.getHeight(null);
		int w = image.getWidth(null);
		// Scales the image to the given height while keeping its aspect ratio: a 100x50 image with
		// length 25 is drawn 50 wide; integer division rounds down.
		int drawnWidth = w * length / h;
		g.drawImage(image, 0, 0, drawnWidth, length, null);

		double x2 = x + (Math.cos(angle)) * drawnWidth;
		double y2 = y + (Math.sin(angle)) * drawnWidth;

		setPosition(x2, y2);
		graph.repaint();
		pause();
	}

	public void penUp() {
		penDown = false;
		graph.repaint();
		pause();
	}

	public void penDown() {
		penDown = true;
		graph.repaint();
		pause();
	}

	public void slow() {
		cycleDelay = 50;
	}

	public void fast() {
		cycleDelay = 5;
	}

	public void ultraFast() {
		cycleDelay = 0;
	}

	public void push() {
		State state = new State();
		state.x = x;
		state.y = y;
		state.angle = angle;
		stateStack.push(state);
		pause();
	}

	public void pop() {
		// Popping with nothing pushed throws java.util.Stack's EmptyStackException.
		State state = (State) stateStack.pop();
		x = state.x;
		y = state.y;
		angle = state.angle;
		resetTransform();
		graph.repaint();
		pause();
	}

	private void pause() {
		graph.repaint();
		// A zero delay still repaints but skips the sleep; an interrupted sleep is ignored.
		if (cycleDelay > 0) {
			try {
				Thread.sleep(cycleDelay);
			} catch (InterruptedException e) {
			}
		}
	}

	private static Color getHSVColor(double h, double s, double v) {
		// H is given in degrees. S and V are given on [0->1].
		// RGB are each returned on [0->1]

		double r = -99999.0;
		double g = -99999.0;
		double b = -99999.0;

		if (s == 0) {
			r = v;
			g = v;
			b = v; // achromatic
		} else {

			// A negative hue wraps into 0-360, e.g. -30 becomes 330.
			double hTemp = (h % 360.0 + 360.0) % 360.0;
			hTemp /= 60;

			int i;
			double f, p, q, t;

			// i picks one of six 60-degree sectors and f is the position within it: h 90, s 1, v 1
			// gives hTemp 1.5, i 1, f 0.5, so p 0, q 0.5, and case 1 yields RGB (0.5, 1, 0).
			i = (int) Math.floor(hTemp);
			f = hTemp - i;
			p = v * (1.0 - s);
			q = v * (1.0 - s * f);
			t = v * (1.0 - s * (1.0 - f));
			switch (i) {
			case 0:
				r = v;
				g = t;
				b = p;
				break;
			case 1:
				r = q;
				g = v;
				b = p;
				break;
			case 2:
				r = p;
				g = v;
				b = t;
				break;
			case 3:
				r = p;
				g = q;
				b = v;
				break;
			case 4:
				r = t;
				g = p;
				b = v;
				break;
			case 5:
				r = v;
				g = p;
				b = q;
				break;
			default:
				break;
			}
		}
		return new Color((float) r, (float) g, (float) b, 1f);
	}

	public void setColor(Color c) {
		this.color = c;
	}

	public void setColor(int hue) {
		// Wraps the hue into 0-359, e.g. -30 becomes 330, and uses full saturation and value.
		hue %= 360;
		if (hue < 0) {
			hue += 360;
		}
		this.setHSVColor(hue, 1.0, 1.0);
	}

	public void setHSVColor(double hue, double sat, double value) {
		this.color = getHSVColor((float) hue, (float) sat, (float) value);
	}

	public void setRGBColor(double red, double green, double blue) {
		this.color = new Color((float) red, (float) green, (float) blue, 1f);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setFontSize(double pointSize) {
		// deriveFont keeps the current face and style and changes only the size.
		font = font.deriveFont((float) pointSize);
	}

	public void setLineWidth(double width) {
		// Applies only to lines and circles drawn after this call.
		this.stroke = new BasicStroke((float) width);
	}
}
