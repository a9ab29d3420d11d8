/*
 * Unit tests on a Repere with origin pixel (100, 200) and 50 by 25 pixels per unit, covering the
 * pixel conversions and their round trip, projection of a dragged PointSurDroite onto y = x, and
 * lines drawn from edge to edge in an image.
 */
package geo;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class geoTest {
	Repere R = new Repere(100, 200, 600, 400, 50, 25);

	@Test
	public void conversions() {
		// X(2) = 100 + 2 × 50 = 200 and Y(2) = 200 − 2 × 25 = 150.
		assertEquals(200, R.X(2));
		assertEquals(150, R.Y(2));
		assertEquals(-2, R.x(0), 0);
		assertEquals(8, R.y(0), 0);
		assertEquals(123, R.X(R.x(123)));
		assertEquals(77, R.Y(R.y(77)));
	}

	@Test
	public void pointSurDroite() {
		PointSurDroite P = new PointSurDroite(0, 0, new Droite(new Pt(0, 0), new Pt(1, 1))); // y = x
		// The pixel of (2, 0) projects onto y = x at (1, 1), but the point moves only once deplace
		// is set.
		P.bouge(R.X(2), R.Y(0), R);
		assertEquals(0, P.x, 0); // pas attrapé
		P.deplace = true;
		P.bouge(R.X(2), R.Y(0), R);
		assertEquals(1, P.x, 1e-9);
		assertEquals(1, P.y, 1e-9);
	}

	@Test
	public void droiteDUnBordALAutre() {
		BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.WHITE);
		new Droite(new Pt(1, 0), new Pt(1, 1)).trace("", R, g); // verticale
		new Droite(0, 1, -2).trace("", R, g); // y = 2
		assertEquals(Color.WHITE.getRGB(), img.getRGB(R.X(1), 0));
		assertEquals(Color.WHITE.getRGB(), img.getRGB(R.X(1), 399));
		assertEquals(Color.WHITE.getRGB(), img.getRGB(0, R.Y(2)));
		assertEquals(Color.WHITE.getRGB(), img.getRGB(599, R.Y(2)));
	}
}
