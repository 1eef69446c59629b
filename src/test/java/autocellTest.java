/*
 * Each test drives autocell through actionPerformed with a synthetic button event, repaints onto a
 * shared 300x200 image, and checks both the cell string and pixel colours. prepare builds a fresh
 * autocell, sizes its panel 200x200 and paints once, so every test starts from the seed row
 * "00100" already drawn.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.Before;
import org.junit.Test;

/**
 * One test per job of autocell, then the branches they rest on. The panel is not shown, so each
 * repaint is done by calling dessin.paint on one Graphics of an image.
 */
public class autocellTest
{
	autocell auto;
	BufferedImage image;
	Graphics g;

	@Before
	public void prepare()
	{
		auto=new autocell();
		auto.dessin.setSize(200,200);
		image=new BufferedImage(300,200,BufferedImage.TYPE_INT_RGB);
		g=image.getGraphics();
		auto.dessin.paint(g);
	}

	/**
	 * The button is the event source and its label is the command; exactly one repaint follows, so
	 * two steps before one repaint need a direct actionPerformed call.
	 */
	private void appuie(Button b)
	{
		auto.actionPerformed(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getLabel()));
		auto.dessin.paint(g);
	}

	private boolean noir(int x, int y)
	{
		return image.getRGB(x,y)==Color.BLACK.getRGB();
	}

	@Test
	public void demarrage()
	{
		autocell.main(new String[0]);
		for (Frame f : Frame.getFrames())
		{
			// Frame.getFrames can return frames from other tests, so only the titled one counts,
			// and it is disposed before returning.
			if (!"Automate cellulaire".equals(f.getTitle())) continue;
			assertTrue(((JFrame)f).getContentPane().getComponent(0) instanceof autocell);
			assertEquals(600,f.getWidth());
			assertEquals(600,f.getHeight());
			f.dispose();
			return;
		}
		fail("no frame");
	}

	@Test
	public void okPrendLoiEtTaille()
	{
		appuie(auto.bplus);
		assertTrue(noir(100,14));
		auto.tfloi.setText("0101");
		auto.tfdimCote.setText("4");
		appuie(auto.bok);
		assertEquals(4,auto.dimCote);
		// OK resets the generation counter to 0 and restarts from the seed, which clears the
		// second row checked at y=14.
		assertEquals(0,auto.y);
		assertEquals("010",auto.cellules);
		assertTrue(noir(100,2));
		assertFalse(noir(100,14));
		appuie(auto.bplus);
		assertEquals("0100",auto.cellules);
	}

	@Test
	public void plusCalculeLesGenerations()
	{
		assertEquals("00100",auto.cellules);
		appuie(auto.bplus);
		assertEquals("0011100",auto.cellules);
		appuie(auto.bplus);
		// Each "+" adds two cells, so the length goes 5, 7, 9.
		assertEquals("001100100",auto.cellules);
		assertTrue(noir(84,24));
		assertFalse(noir(100,24));
		// an expose paints again without "+"; two "+" before one repaint draw two rows
		auto.dessin.paint(g);
		assertEquals("001100100",auto.cellules);
		auto.actionPerformed(new ActionEvent(auto.bplus,ActionEvent.ACTION_PERFORMED,"+"));
		appuie(auto.bplus);
		// The two steps give 9+2+2 = 13 cells but only one repaint.
		assertEquals("0011001000100",auto.cellules);
		assertTrue(noir(76,34));
	}

	@Test
	public void loiCompleteeParDesZeros()
	{
		auto.tfloi.setText("01111");
		appuie(auto.bok);
		// The law is padded with zeros to the next power of two, and nbcells is its exponent:
		// length 5 becomes 8 (2^3), and 3 becomes 4 (2^2).
		assertEquals("01111000",auto.tfloi.getText());
		assertEquals(3,auto.nbcells);
		auto.tfloi.setText("011");
		appuie(auto.bok);
		assertEquals("0110",auto.tfloi.getText());
		assertEquals(2,auto.nbcells);
	}

	@Test
	public void tailleInvalideGardeLaPrecedente()
	{
		auto.tfdimCote.setText("0");
		appuie(auto.bok);
		assertEquals("8",auto.tfdimCote.getText());
		auto.tfdimCote.setText("abc");
		appuie(auto.bok);
		assertEquals("8",auto.tfdimCote.getText());
		assertEquals(8,auto.dimCote);
	}

	@Test
	public void redimensionnementRepartDeLaGraine()
	{
		appuie(auto.bplus);
		// A new panel width restarts from the seed, drawn centred at x=150.
		auto.dessin.setSize(300,200);
		auto.dessin.paint(g);
		assertEquals("00100",auto.cellules);
		assertTrue(noir(150,4));
		assertFalse(noir(100,14));
	}
}
