/*
 * Stores a segment's two endpoints in coordinates and draws it through a Repere, converting each
 * end to pixels and writing its name at the pixel midpoint.
 */
package geo;

import java.awt.Graphics;

public class Segment { // segment [(x1, y1) (x2, y2)]
	double x1, y1, x2, y2;

	public Segment(double x1, double y1, double x2, double y2) {
		MAJ(x1, y1, x2, y2);
	}

	public void MAJ(double x1, double y1, double x2, double y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public void trace(String nom, Repere R, Graphics g) {
		int X1 = R.X(x1), Y1 = R.Y(y1), X2 = R.X(x2), Y2 = R.Y(y2);
		g.drawLine(X1, Y1, X2, Y2);
		g.drawString(nom, (X1 + X2) / 2, (Y1 + Y2) / 2);
	}
}
