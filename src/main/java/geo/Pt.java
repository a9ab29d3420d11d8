/*
 * Stores a point's coordinates, marks it defined once set through MAJ, and draws it through a
 * Repere as a small pixel cross with its name at the upper right.
 */
package geo;

import java.awt.Graphics;

public class Pt { // point
	public double x, y;
	public boolean defini;

	public Pt(double x, double y) {
		MAJ(x, y);
	}

	public void MAJ(double x, double y) {
		this.x = x;
		this.y = y;
		defini = true;
	}

	public void trace(String nom, Repere R, Graphics g) { // croix et nom
		if (!defini)
			return;
		int X = R.X(x), Y = R.Y(y);
		g.drawLine(X - 3, Y, X + 3, Y);
		g.drawLine(X, Y - 3, X, Y + 3);
		g.drawString(nom, X + 4, Y - 4);
	}
}
