/*
 * Image shown on a Screen at a position and angle, drawn about an anchor point (cmx, cmy) that
 * defaults to the image centre. Every setter that moves, turns or re-anchors the sprite rebuilds
 * the affine transform through resetTransform and asks the screen to repaint; paint, overlaps and
 * getBounds all read that transform. The constructor adds the sprite to the screen's sprite list,
 * and a sprite may carry a Hurtable so collision code can pass hits on to it.
 */
package control;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

public class Sprite {

	/**
	 * angle is held in radians; setOrientation and getOrientation convert to and from degrees.
	 */
	double angle, x, y;

	// cmx, cmy: the center of mass in the original
	// coordinate system of the image
	double cmx, cmy;

	int width, height;
	String comment = "";
	/**
	 * Null until setObj is called, so callers must check before passing on hits.
	 */
	Hurtable obj;
	AffineTransform transform;
	int imageWidth;
	int imageHeight;
	boolean isHidden;

	Screen graph;
	private Image image;
	Area bounds;

	public void setObj(Hurtable ob) {
		obj = ob;
	}

	public Hurtable getObj() {
		return obj;
	}

	protected Sprite(String filename, Screen graph) {
		this(filename, graph, 0, 0, -99, -99);
	}

	protected Sprite(String filename, Screen graph, int x, int y, double cmx,
			double cmy) {

		this.graph = graph;

		this.x = x;
		this.y = y;
		angle = 0;
		isHidden = false;

		// Load the file
		if (!filename.startsWith("/")) {
			filename = "/" + filename;
		}
		image = graph.getImage(filename);

		// Determine width and height
		imageWidth = image.getWidth(graph.panel);
		imageHeight = image.getHeight(graph.panel);

		// -99 marks an unset anchor, which then becomes the image centre: a 40x30 image is
		// anchored at (20, 15).
		if (cmx == -99 || cmy == -99) {
			cmx = imageWidth / 2.;
			cmy = imageHeight / 2.;
		}

		this.cmx = cmx;
		this.cmy = cmy;

		// Just a rectangle for the bounds. 
		bounds = new Area(new Rectangle(0, 0, imageWidth, imageHeight));

		resetTransform();
		graph.sprites.add(this);
	}

	protected void paint(Graphics g1) {

		if (!isHidden) {

			Graphics2D g = (Graphics2D) g1;
			// The graphics transform is saved and restored so this sprite's move and turn do not
			// shift whatever is painted next.
			AffineTransform at0 = g.getTransform();
			g.transform(transform);
			g.drawImage(image, 0, 0, graph.panel);
			g.setTransform(at0);

			g.setColor(new Color(1, 0, 0, 0.2f));

		}
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		resetTransform();
		graph.repaint();
	}

	public void setPosition(double x, double y) {
		this.x = x;
		this.y = y;
		resetTransform();
		graph.repaint();
	}

	public void setAnchorPosition(double x, double y) {
		this.cmx = x;
		this.cmy = y;
		resetTransform();
		graph.repaint();
	}

	public void setImage(String filename) {
		image = graph.getImage(filename);
		graph.repaint();
	}

	public int getPositionX() {
		return (int) x;
	}

	public int getPositionY() {
		return (int) y;
	}

	public void setOrientation(double angle) {
		// Degrees in, radians stored; getOrientation truncates on the way back, so 90.7 degrees
		// reads back as 90.
		this.angle = angle * Math.PI / 180;
		resetTransform();
		graph.repaint();
	}

	public int getOrientation() {
		return (int) (this.angle * 180 / Math.PI);
	}

	public double getRadians() {
		return angle;
	}

	// Called whenever something moves or changes direction.
	protected void resetTransform() {
		// Translate, rotate, then shift by minus the anchor, so the anchor lands on (x, y) and the
		// image turns about it: anchor (20, 15) at position (100, 100) and angle 0 puts the
		// image's top-left at (80, 85).
		transform = AffineTransform.getTranslateInstance(x, y);
		transform.rotate(angle);
		transform.translate(-cmx, -cmy);
	}

	public void hide() {
		isHidden = true;
		graph.repaint();
	}

	public void reveal() {
		isHidden = false;
		graph.repaint();
	}

	public boolean overlaps(int x, int y) {
		try {
			Point2D p = new Point2D.Double(x, y);
			// Maps the screen point back into image space with the inverse transform, then tests
			// it against the unrotated image rectangle.
			p = transform.createInverse().transform(p, p);
			Shape boundary = new Rectangle(image.getWidth(null), image
					.getHeight(null));
			return boundary.contains(p);
		} catch (NoninvertibleTransformException e) {
			throw new RuntimeException(e);
		}
	}

	public void setBounds(Area a) {
		this.bounds = a;
	}

	public void setRadians(double radians) {
		angle = radians;
		resetTransform();
		graph.repaint();
	}

	/**
	 * width and height are separate from the image size; they stay 0 until setWidth or setHeight
	 * is called.
	 */
	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int ht) {
		this.height = ht;
	}

	public void setWidth(int wd) {
		this.width = wd;
	}

	public void setComment(String newcomment) {
		comment = newcomment;
	}

	public String getComment() {
		return comment;
	}

	public Area getBounds() {

		// Builds a new Area on each call, so callers get the bounds in screen space without
		// altering the stored image-space bounds.
		GeneralPath path = new GeneralPath(bounds);
		path.transform(transform);
		return new Area(path);
	}
}
