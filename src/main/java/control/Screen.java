package control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A window, or an applet's area, that paints its drawing layer, then its paintables in the order
 * added, then its sprites.
 */
public class Screen {

	JPanel panel;
	int width, height;
	BufferedImage layer;
	List<Paintable> paintables = new CopyOnWriteArrayList<Paintable>();
	// Bullets add and remove sprites from their own threads while the screen paints.
	List<Sprite> sprites = new CopyOnWriteArrayList<Sprite>();
	volatile boolean gameOver;

	public Screen(int width, int height, JApplet applet) {
		this.width = width;
		this.height = height;
		layer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		panel = new JPanel() {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D) g;
				g2.drawImage(layer, 0, 0, null);
				for (Paintable p : paintables) {
					p.paint(g2);
				}
				for (Sprite s : sprites) {
					s.paint(g2);
				}
			}
		};
		panel.setPreferredSize(new Dimension(width, height));
		if (applet == null) {
			JFrame frame = new JFrame();
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(panel);
			frame.pack();
			frame.setVisible(true);
		} else {
			applet.getContentPane().add(panel);
			applet.validate();
		}
	}

	public void repaint() {
		panel.repaint();
	}

	/**
	 * A fresh Graphics2D on the drawing layer, so what it draws stays on the screen.
	 */
	public Graphics2D getGraphics() {
		return layer.createGraphics();
	}

	private Graphics2D pen(Color color, Stroke stroke) {
		Graphics2D g = getGraphics();
		g.setColor(color);
		g.setStroke(stroke);
		return g;
	}

	public void line(int x0, int y0, int x1, int y1, Color color, Stroke stroke) {
		pen(color, stroke).drawLine(x0, y0, x1, y1);
	}

	// A circle of radius r about (cx, cy).
	public void circle(int cx, int cy, int r, Color color, Stroke stroke) {
		pen(color, stroke).drawOval(cx - r, cy - r, 2 * r, 2 * r);
	}

	public Image getImage(String filename) {
		URL url = Chess.findResource(filename);
		if (url == null) {
			throw new RuntimeException("unable to find file " + filename);
		}
		return new ImageIcon(url).getImage();
	}

	public void addPaintable(Paintable p) {
		paintables.add(p);
		repaint();
	}

	// The sprite registers itself with this screen when it is made.
	public Sprite newSprite(String filename) {
		return new Sprite(filename, this);
	}

	public void destroySprite(Sprite sprite) {
		sprites.remove(sprite);
		repaint();
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public void setGameOver(boolean gameOver) {
		this.gameOver = gameOver;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
