import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

import control.*;

/**
 * The example: a small applet game built with the library. main does an applet host's part.
 */
public class Demo extends RunnableApplet
{
	int hits;
	MusicalInstrument instrument;

	public void run()
	{
		Screen screen = Chess.newScreen(this);
		instrument = Chess.newMusicalInstrument();

		// A circle and a caption drawn by a turtle, below the bullets' path.
		Turtle turtle = new Turtle(screen);
		turtle.setColor(Color.magenta);
		turtle.circle(40);
		turtle.right(90);
		turtle.text(" control");
		new LinePaintable(screen, Color.blue, 10, 390, 20, 20);

		Sprite target = screen.newSprite("/chess/turtle.png");
		target.setPosition(360, 60);
		target.setComment("target");
		target.setObj(amount ->
		{
			hits++;
			instrument.playNote(60 + hits, 100, 200);
		});

		// Ten shots from the left, five a second; some miss the target.
		BlockSystem blocks = new BlockSystem(screen);
		Bullet bullet = null;
		for (int shot = 0; shot < 10; shot++)
		{
			Chess.waitForNextFrame(5);
			bullet = new Bullet(-Math.PI / 2, 20, 40 + Chess.randomInt(40), screen, blocks, "bullet", "player");
		}
		while (!bullet.isStopped())
		{
			Chess.sleep(20);
		}
		screen.setGameOver(true);
		Chess.report("Hits: " + hits + " of 10");
	}

	public static void main(String[] args)
	{
		JFrame frame = new JFrame("Demo");
		Demo demo = new Demo();
		demo.setPreferredSize(new Dimension(400, 300));
		frame.add(demo);
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		demo.init();
		demo.start();
	}
}
