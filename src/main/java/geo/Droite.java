/*
 * Holds a line as the coefficients of ax + by + c = 0, given directly or through two points, and
 * draws it from one edge of the picture to the other through a Repere; defini is false when a and
 * b are both zero.
 */
package geo;

import java.awt.Graphics;

public class Droite { // droite ax + by + c = 0
	double a, b, c;
	public boolean defini;

	public Droite(double a, double b, double c) {
		this.a = a;
		this.b = b;
		this.c = c;
		defini = a != 0 || b != 0;
	}

	public Droite(Pt A, Pt B) {
		MAJ(A, B);
	}

	public void MAJ(Pt A, Pt B) { // droite (AB)
		a = A.y - B.y;
		b = B.x - A.x;
		c = -a * A.x - b * A.y;
		defini = a != 0 || b != 0;
	}

	public void trace(String nom, Repere R, Graphics g) { // d'un bord à l'autre du dessin
		if (!defini)
			return;
		int X1, Y1, X2, Y2;
		// Sweeps whichever pixel axis the line is flatter against; y = 2 (a = 0, b = 1) always
		// takes this branch, solving y at the edges X = 0 and XMAX.
		if (Math.abs(b * R.unitex) >= Math.abs(a * R.unitey)) { // plutôt horizontale
			X1 = 0;
			X2 = R.XMAX;
			Y1 = R.Y(-(a * R.x(X1) + c) / b);
			Y2 = R.Y(-(a * R.x(X2) + c) / b);
		}
		else {
			Y1 = 0;
			Y2 = R.YMAX;
			X1 = R.X(-(b * R.y(Y1) + c) / a);
			X2 = R.X(-(b * R.y(Y2) + c) / a);
		}
		g.drawLine(X1, Y1, X2, Y2);
		g.drawString(nom, X1, Y1);
	}
}
