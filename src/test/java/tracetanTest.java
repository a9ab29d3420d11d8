/*
 * Each test starts tracetan through its main in a shown window, finds the tracetan component
 * inside it, and drives it from the event thread by filling its text fields, pressing its buttons
 * through actionPerformed, dispatching mouse events to its drawing and repainting by hand.
 * Assertions then read its static fields R, A, AH and Pa, its own fields and the shared image.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

import org.junit.Before;
import org.junit.Test;

// chaque travail de tracetan, lancé par main dans une fenêtre affichée (sous Xvfb)
public class tracetanTest {
	tracetan t;

	@Before
	public void demarre() throws Exception {
		// The loop below takes the tracetan from whichever showing frame it meets last, so every
		// earlier frame is disposed first.
		for (Frame f : Frame.getFrames())
			f.dispose();
		tracetan.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f.isShowing())
				t = (tracetan) ((JFrame) f).getContentPane().getComponent(0);
		attend(() -> t.gw > 0);
		EventQueue.invokeAndWait(() -> {}); // fin du premier dessin
	}

	/**
	 * Polls the condition every 20 ms and fails with délai dépassé once 5000 ms pass without it
	 * holding.
	 */
	void attend(BooleanSupplier condition) throws Exception {
		long fin = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("délai dépassé", System.currentTimeMillis() < fin);
			Thread.sleep(20);
		}
	}

	void peint() {
		// Paints at once into the drawing's own Graphics instead of waiting for a repaint.
		t.dessin.paint(t.dessin.getGraphics());
	}

	void appuie(Button b) {
		// Calls the listener directly with the button as the event source, without going through
		// the AWT button.
		t.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "Ok"));
	}

	void ok(String fx, String a, String h) throws Exception {
		// Runs on the event thread and waits, so that the formula, a and h are set, ok is pressed
		// and the drawing is painted before the caller's assertions run.
		EventQueue.invokeAndWait(() -> {
			t.tf.setText(fx);
			t.ta.setText(a);
			t.th.setText(h);
			appuie(t.ok);
			peint();
		});
	}

	void souris(int id, int X, int Y) {
		// Primary button, one click, no modifiers, sent straight to the drawing component.
		t.dessin.dispatchEvent(new MouseEvent(t.dessin, id, 0, 0, X, Y, 1, false, MouseEvent.BUTTON1));
	}

	// glisse de (X1, Y1) à (X2, Y2) en une étape, dessinée
	void glisse(int X1, int Y1, int X2, int Y2) throws Exception {
		EventQueue.invokeAndWait(() -> {
			souris(MouseEvent.MOUSE_PRESSED, X1, Y1);
			souris(MouseEvent.MOUSE_DRAGGED, X2, Y2);
			peint();
			souris(MouseEvent.MOUSE_RELEASED, X2, Y2);
		});
	}

	// un pixel de cette couleur à un pixel près du point (x, y)
	boolean dessine(double x, double y, int couleur) {
		// Scans the 3 by 3 pixel block around the point and masks off alpha, so that only RGB is
		// compared.
		for (int i = -1; i <= 1; i++)
			for (int j = -1; j <= 1; j++)
				if ((((BufferedImage) tracetan.img).getRGB(tracetan.R.X(x) + i, tracetan.R.Y(y) + j) & 0xFFFFFF) == couleur)
					return true;
		return false;
	}

	@Test
	public void demarrage() throws Exception {
		assertFalse(t.erreur);
		assertEquals(t.XO, tracetan.R.X0); // l'origine des champs XO, YO
		assertEquals(t.YO, tracetan.R.Y0);
		assertEquals(0.5, tracetan.A.y, 1e-9);
		assertEquals(4.5, tracetan.AH.y, 1e-9);
		// (4.5 − 0.5) / h = 2 means the startup h is 2.
		assertEquals(2.0, (tracetan.AH.y - tracetan.A.y) / t.h, 1e-9);
		assertTrue(dessine(2, 2, 0x0000FF)); // courbe
		assertTrue(dessine(2, 2.5, 0x000000)); // sécante
		// a hors du dessin, puis la fenêtre change de taille : l'origine reste
		ok("0.5*x^2", "100", "2");
		EventQueue.invokeAndWait(() -> {
			t.dessin.setSize(500, 300);
			peint();
		});
		assertEquals(t.XO, tracetan.R.X0);
		// With f = 0.5x² and a = 100, A.y = 0.5 × 100² = 5000.
		assertEquals(5000, tracetan.A.y, 1e-9);
	}

	@Test
	public void okRedessine() throws Exception {
		EventQueue.invokeAndWait(() -> {
			t.tf.setText("x^3-2*x");
			t.th.setText("0.5");
			appuie(t.ok);
		});
		// For x³ − 2x with h = 0.5, A.y = −1 fits a = 1 (1 − 2), and AH.y = 1.5³ − 3 = 0.375, so
		// the slope is 1.375 / 0.5 = 2.75.
		attend(() -> tracetan.A.y == -1 && tracetan.AH.y == 0.375); // sans bouger la souris
		assertEquals(2.75, (tracetan.AH.y - tracetan.A.y) / t.h, 1e-9);
	}

	@Test
	public void erreurs() throws Exception {
		// 2*+ is malformed, while sqrt(x) at a = −1 is undefined only at A; AH at a + h = 1 is
		// defined, and the curve column at x = −1 holds −1.
		ok("2*+", "1", "2");
		assertTrue(t.erreur);
		ok("sqrt(x)", "-1", "2");
		assertFalse(t.erreur);
		assertFalse(tracetan.A.defini);
		assertTrue(tracetan.AH.defini);
		assertEquals(-1, t.Yf[tracetan.R.X(-1)]);
		assertEquals(tracetan.R.Y(1), t.Yf[tracetan.R.X(1)]);
		ok("x^0.5", "-1", "2");
		assertFalse(tracetan.A.defini);
		assertEquals(-1, t.Yf[tracetan.R.X(-1)]);
	}

	@Test
	public void formules() throws Exception {
		String[] f = { "1+2*3^2", "10-2-3", "8/2/2", "2x(x+1)", "-x^2", "max(x,3)" };
		double[] y = { 19, 5, 2, 12, -4, 3 };
		for (int i = 0; i < f.length; i++) {
			ok(f[i], "2", "1");
			// At x = 2: 1 + 2 × 9 = 19, (10 − 2) − 3 = 5, (8 / 2) / 2 = 2, 2 × 2 × 3 = 12, −(2²) =
			// −4 and max(2, 3) = 3.
			assertEquals(f[i], y[i], tracetan.A.y, 1e-9);
		}
	}

	@Test
	public void repere() throws Exception {
		EventQueue.invokeAndWait(() -> {
			t.tXO.setText("200");
			t.tYO.setText("100");
			t.tux.setText("25");
			// A y unit of 0 ends as 50 in both R.unitey and the text field.
			t.tuy.setText("0");
			appuie(t.ok1);
		});
		assertEquals(200, tracetan.R.X0);
		assertEquals(100, tracetan.R.Y0);
		assertEquals(25, tracetan.R.unitex, 0);
		assertEquals(50, tracetan.R.unitey, 0);
		assertEquals("50.0", t.tuy.getText());
	}

	@Test
	public void glisseO() throws Exception {
		int X0 = tracetan.R.X0, Y0 = tracetan.R.Y0;
		// Dragging from the origin pixel moves the origin by the drag, 100 left and 75 down, into
		// R, XO, YO and the text fields.
		glisse(X0, Y0, X0 - 100, Y0 + 75);
		assertEquals(X0 - 100, tracetan.R.X0);
		assertEquals(X0 - 100, t.XO);
		assertEquals(Y0 + 75, t.YO);
		assertEquals(Integer.toString(Y0 + 75), t.tYO.getText());
	}

	@Test
	public void glisseI() throws Exception {
		int X0 = tracetan.R.X0, Y0 = tracetan.R.Y0;
		// The end pixel (X0 + 100, Y0 − 80) becomes the point (1, 1) with unitex 100 and unitey
		// 80.
		glisse(X0 + 50, Y0 - 50, X0 + 100, Y0 - 80);
		assertEquals(100, tracetan.R.unitex, 0);
		assertEquals(80, tracetan.R.unitey, 0);
		assertEquals("100.0", t.tux.getText());
	}

	@Test
	public void glisseA() throws Exception {
		// Pa stays at y = 0 despite the 10-pixel drop, while a becomes 2.
		glisse(tracetan.R.X(1), tracetan.R.Y0, tracetan.R.X(2), tracetan.R.Y0 + 10);
		assertEquals(0, tracetan.Pa.y, 0);
		assertEquals("2.0", t.ta.getText());
		assertEquals("1.0", t.th.getText());
		assertEquals(2.0, tracetan.A.y, 1e-9);
	}

	@Test
	public void curseur() throws Exception {
		// Two pixels from the origin gives a hand cursor, and pixel (5, 5) gives the default one.
		EventQueue.invokeAndWait(() -> souris(MouseEvent.MOUSE_MOVED, tracetan.R.X0 + 2, tracetan.R.Y0));
		assertEquals(Cursor.HAND_CURSOR, t.dessin.getCursor().getType());
		EventQueue.invokeAndWait(() -> souris(MouseEvent.MOUSE_MOVED, 5, 5));
		assertEquals(Cursor.DEFAULT_CURSOR, t.dessin.getCursor().getType());
	}
}
