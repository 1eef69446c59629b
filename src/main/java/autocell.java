/*
 * Draws a one-dimensional cellular automaton row by row on a canvas in a window. The text fields
 * give the cell size and a rule string whose character at position k is the next state for a
 * neighbourhood with binary value k. "ok" reloads both and restarts from a single live cell, and
 * "+" moves the target row y down. The canvas then computes one generation per row until it
 * reaches y. The outer fields loi, nbcells, dimCote, cellules and y are shared by the panel and
 * the canvas.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class autocell extends JPanel implements ActionListener
{
	static final long serialVersionUID = 200413L;

	dessin dessin;
	
	Button	bok;
	Button  bplus;
	int     dimCote;
	TextField tfloi;
	TextField tfdimCote;
	String  loi,cellules;
	int     nbcells;
	int     x, y;

	public autocell()
    {
    	setLayout(new BorderLayout());
		Font font = new Font("SansSerif", Font.PLAIN, 10);
		

		// composantes
		Panel p=new Panel();
		add(p,BorderLayout.NORTH);
		p.setBackground(Color.lightGray);
		this.dimCote=8;
		p.add(tfdimCote = new TextField("8",10));
		tfdimCote.setFont(font);
		p.add(tfloi     = new TextField("01111000",20));
		tfloi.setFont(font);
		p.add(bok      = new Button("ok"));
		bok.setFont(font);
		bok.addActionListener(this);
		p.add(bplus      = new Button("+"));
		bplus.setFont(font);
		bplus.addActionListener(this);
		
		// The canvas must be built after the text fields, because its constructor reads them
		// through getLoidimCote.
		add(dessin  = new dessin(),BorderLayout.CENTER);
    }
	
	/**
	 * Sets nbcells to the neighbourhood width: a rule of length 8 gives k=8 and nbcells=3, and a
	 * rule of length 5 is padded to "xxxxx000".
	 */
	private void getLoidimCote()
	{
		loi=tfloi.getText();
		int l=loi.length();
		this.nbcells=0;
		int k=1;
		// nbcells = log2 of the rule length, rounded up
		while (l>k)
		{
			k=k*2;
			this.nbcells++;
		}
		// pad the rule with zeros up to a power of two
		while (l<k)
		{
			loi=loi+"0";
			l++;
		}
		tfloi.setText(loi);
		try {
			int t=Integer.parseInt(tfdimCote.getText());
			// A non-numeric or non-positive size keeps the previous dimCote, and the field is then
			// rewritten with the value in use.
			if (t>0) dimCote=t;
		} catch(NumberFormatException ex) { }
		tfdimCote.setText(Integer.toString(dimCote));
		y=0;
	}

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == bok)
		{
			getLoidimCote();
			dessin.repaint();
		}
		else if (event.getSource() == bplus)
		{
			// Each press advances one cell height plus a 2-pixel gap.
			y+=(this.dimCote+2);
			dessin.repaint();
		}
	}
	
	
	protected class dessin extends Canvas
	{
		static final long serialVersionUID = 200413L;
		int w, h;
		// y of the row that cellules holds and that was drawn last
		int yCellules;

		public dessin()
		{
			getLoidimCote();
		}
		
		// binary value of the neighbourhood, any non-'0' counts as 1
		private int index(String s)
		{
			int j=0;
			int k=1;
			// Reads s as a binary number with the rightmost character worth 1, so "011" gives 3.
			for(int i=s.length()-1;i>=0;i--)
			{
				if (s.charAt(i)!='0') j+=k;
				k=k*2;
			}
			return j;
		}

		private String cZeros(String cells)
		{
			// Adds nbcells-1 zeros on each side, so with nbcells=3 the seed "1" becomes "00100".
			// The next generation has length-nbcells+1 = 3 cells and is padded again to 7.
			for(int i=1;i<nbcells;i++)
			{
				cells ="0"+ cells + "0";
			}
			return cells;
		}

		public void update(Graphics g)
		{
			paint(g);
		}

		public void paint(Graphics g)
		{
			String newCells;
			int n;


			if( (w!=getWidth()) || (h!=getHeight()) )
			{
				w=getWidth();
				h=getHeight();
				// A resize resets y, so the canvas is cleared and restarts from the seed row.
				y=0;
			}

			if (y==0)
			{
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, w, h);
				g.setColor(Color.BLACK);

				cellules=cZeros("1");
				yCellules=0;
			}
			// An expose redraws the last row; only a "+" not drawn yet computes a generation.
			else if (yCellules<y)
			{
				int k;

				yCellules+=dimCote+2;
				newCells="";
				n=cellules.length()-nbcells;
				for(int i=0;i<=n;i++)
				{
					String s=cellules.substring(i,i+nbcells);
					k=index(s);
					newCells=newCells+loi.charAt(k);
				}
				cellules=cZeros(newCells);
			}
			// Centres the row horizontally, starting at the left x position.
			n=(w - dimCote * cellules.length()) / 2;
			for (int i=0; i < cellules.length(); i++)
			{
				// Live cells are filled one pixel larger than the outline drawn for dead cells.
				if (cellules.charAt(i)=='1') g.fillRect(n, yCellules, dimCote+1,dimCote+1);
				else g.drawRect(n, yCellules, dimCote,dimCote);
				n +=dimCote;
			}

			// "+" was pressed again before this repaint ran: draw that row too.
			if (yCellules<y) paint(g);
		}
    }

    public static void main(String argv[])
    {
		final int width = 600, height = 600;

		autocell lautocell = new autocell();
		JFrame f = new JFrame("Automate cellulaire");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		f.add(lautocell);
		f.setSize(width, height);
		f.setVisible(true);
    }
}
