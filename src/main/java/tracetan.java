import geo.Droite;
import geo.PointLibre;
import geo.PointSurDroite;
import geo.Pt;
import geo.Repere;
import geo.Segment;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.JFrame;

/**
 * The panel holds the two rows of input fields and the Feuille canvas, and it handles both Ok
 * buttons.
 */
public class tracetan extends Panel
		implements ActionListener { // approche de la tangente à une courbe par une sécante

	static final long serialVersionUID = 220925L;
	/**
	 * Offscreen buffer and its Graphics: paint draws every element here, then copies the image to
	 * the screen.
	 */
	static Image img;
	static Graphics g;

	static Repere R;
	static PointLibre O; // origine du repère
	static PointLibre I; // extrémité des unités
	static Droite Oj; // axe des abscisses
	static Droite AAH; // sécante
	static Pt A; // point d'abscisse a
	static Pt AH; // point d'abscisse a+h
	static PointSurDroite Pa; // abscisse a
	static PointSurDroite Pah; // abscisse a+h
	static Segment Ahor; // segment horizontal A
	static Segment Aver; // segment vertical A
	static Segment Bhor; // segment horizontal H
	static Segment Bver; // segment vertical H

	TextField tf, tux, tuy, tXO, tYO, ta, th; // champs de texte
	Button ok, ok1; // boutons

	static StringTokenizer st;
	/**
	 * Compiled formula in postfix order: 0 followed by a literal value, 1 for x, -1 for pi, -2 for
	 * e, otherwise an operation code from nop1; e.g. "2*x" gives 0, 2, 1, 21.
	 */
	double[] liste;
	/**
	 * Evaluation stack for image, reallocated at the capacity of liste; each list entry pushes at
	 * most one value, so it cannot overflow.
	 */
	double[] pile;
	/**
	 * nliste is the used length of liste; max is the capacity shared by liste and pile, 0 until
	 * the first addListe.
	 */
	int nliste, max;
	int[] Yf; // ordonnée de la fonction en face de chaque abscisse-écran

	/**
	 * erreur marks a syntax or stack error and only analyse clears it; der is true while the last
	 * thing appended to liste is an operation; resval turns false when image leaves a function's
	 * domain.
	 */
	boolean erreur, der, dernbr, resval, paffpan;
	/**
	 * X and Y hold the last mouse position, shown as coordinates; XO and YO are the origin passed
	 * to R; npile is the stack height inside image.
	 */
	int X, Y, XO, YO, npile;
	Random rnd;
	double ux, uy; // unités x et y en pixels
	double a, h, aph; // abscisses A, B=(a+h) et h
	String sfx; // chaîne de la fonction

	/**
	 * Character classes that analyse uses to tell numbers, the dot included, from names when
	 * inserting implicit multiplications.
	 */
	String chiffres = "0123456789.", lettres = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	Font f = new Font("SansSerif", Font.PLAIN, 10);
	Color gristresclair = new Color(224, 224, 224);

	/**
	 * Size of the current offscreen image; paint rebuilds everything when the canvas no longer
	 * matches it.
	 */
	int gw, gh;

	Feuille dessin;

// compilation de la formule mathématique
	private void analyse() {
		erreur = false;
		int i;
		// Upper-casing lets sin or Sin match the codes in nop1 and the letters in lettres.
		String s = tf.getText().toUpperCase().trim();
		// ac collects the letters of the name being read, so a complete function name can be
		// recognised; mac receives the rewritten text.
		String ac = "", mac = "";
		// paff records that spaces separate cp from c; cp is the previous non-space character.
		boolean paff = false;
		char cp = ' ';
		char c;
		for (i = 0; i < s.length(); i++) {
			c = s.charAt(i);
			if (c == ' ') {
				paff = true;
			}
			else {
				boolean dans_nombre = chiffres.indexOf(cp) >= 0,
						dans_nom = lettres.indexOf(cp) >= 0,
						nombre_suit = chiffres.indexOf(c) >= 0,
						nom_suit = lettres.indexOf(c) >= 0,
						parenthese_suit = c == '(',
						parenthese_avant = cp == ')';
				// The previous letter is appended before the tests, so activable is true only
				// while the name so far is not yet a known operation.
				if (dans_nom)
					ac = ac + cp;
				boolean op = nop1(ac) != 0,
						activable = dans_nom && !op;
				// Inserts an implicit '*': "2x" becomes "2*X", "3(x+1)" becomes "3*(X+1)", ")("
				// becomes ")*(", and "2 3" becomes "2 *3".
				if (paff && dans_nombre && nombre_suit ||
						paff && activable && nom_suit ||
						dans_nombre && (nom_suit || parenthese_suit) ||
						activable && (nombre_suit || parenthese_suit) ||
						parenthese_avant && (nombre_suit || nom_suit || parenthese_suit))
					mac = mac + "*";
				else if (op && nombre_suit) // placer un séparateur pour savoir où commence un argument
					mac = mac + " ";
				cp = c;
				paff = false;
				// The name buffer survives only while letters continue an unrecognised name; a
				// digit, a sign or a completed operation name restarts it.
				if (!nom_suit || !activable)
					ac = "";
			}
			mac = mac + c;
		}
		// Delimiters come back as tokens, so signs and parentheses reach terme one at a time; the
		// space tokens are dropped by suivant.
		st = new StringTokenizer(mac, " ()*+-/^,", true);
		// Resetting nliste discards the previous formula but keeps the arrays.
		nliste = 0;
		parse();
	}
// analyse d'une expression mathématique

	private void parse() {
		der = true;
		int n = 0;
		// Parsing stops at the end of the tokens or when terme returns -1 on a closing parenthesis,
		// which ends the nested parse started by "(".
		while (st.hasMoreTokens() && terme(n) != -1)
			n++;
	}

	/**
	 * Returns the next non-blank token, or "" once the tokens run out.
	 */
	private String suivant() {
		String s = "";
		while (st.hasMoreTokens() && s.length() == 0)
			s = st.nextToken().trim();
		return s;
	}

	// lecture d'un terme ; retourne -1 en fin d'expression ou de parenthèse
	private int terme(int n) {
		// -1 is returned for an empty read or for ")", and either one ends the current parse loop.
		int res = -1;
		String s = suivant();
		// Skips the comma between two arguments: "MAX(2,3)" compiles to 0, 2, 0, 3, 14.
		if (s.equals(",")) // séparateur facultatif
			s = suivant();
		if (s.length() == 0)
			return res;
		try {
			// Any token that Double.valueOf accepts becomes a literal, stored as the pair 0,
			// value.
			addListe(Double.valueOf(s), true); // nombre numérique
			res = 0;
			der = false;
		}
		catch (NumberFormatException e) { // nombre alphabétique, parenthèse, code-opération ou nom d'argument
			String sv = s.toUpperCase();
			if (sv.equals("X")) {
				addListe(1, false);
				res = 0;
				der = false;
			}
			else if (sv.equals("PI")) {
				addListe(-1, false);
				res = 0;
				der = false;
			}
			else if (sv.equals("E")) {
				addListe(-2, false);
				res = 0;
				der = false;
			}
			else if (sv.equals("(")) {
				parse();
				res = 0;
			}
			else if (sv.equals(")"))
				der = false;
			else {
				int nop = nop(sv);    // code opération
				// A minus read as the first term of a level gets a literal 0 first, so "-x"
				// compiles to 0, 0, 1, -22, which is 0 - x.
				if (nop == -22 && n == 0) // le premier moins 
					addListe(0, true);
				// Among binary operators a lower absolute code binds tighter: ^ is 20, * and / are
				// 21, + and - are 22; function codes below 20 are kept out of the swap.
				int prio = Math.abs(nop);
				// inversion éventuelle des opérations s'il y a des priorités
				int nop2 = 0, prio2 = 0;
				// The previous entry counts as an operation only when der says an operation was
				// appended last; otherwise it is an operand and prio1 drops to 0.
				int nop1 = n > 0 ? (int) liste[nliste - 1] : 0;
				int prio1 = Math.abs(nop1);
				if (prio1 < 20 || !der)
					prio1 = 0;
				// When the new operator binds tighter than the operation just appended, that
				// operation is removed and appended again after the new one: for "2+3*4", 2 3 +
				// loses its '+', then 4 * + follows, giving 2 3 4 * +.
				if (prio >= 20 && prio < prio1) {
					nliste--;
					nop2 = nliste >= 1 ? (int) liste[nliste - 1] : 0;
					prio2 = Math.abs(nop2);
					if (prio2 < 20)
						prio2 = 0;
					// A second operation is lifted too: for "1+2*3^4", 1 2 3 * + loses both + and
					// *, then 4 ^ * + follows, giving 1 2 3 4 ^ * +.
					if (prio < prio2 && prio2 < prio1)
						// remonter les éventuelles priorités suivantes
						nliste--;
				}
				// Reading the operand recursively changes der, so the caller's value is restored
				// after the operation is appended.
				boolean b = der;
				// Reads the function argument or right operand as a fresh first term; a "(" there
				// parses the whole bracket.
				res = terme(0);
				addListe(nop, false);
				der = b;
				if (prio >= 20) {
					if (prio < prio2 && prio2 < prio1)
						addListe(nop2, false);
					if (prio < prio1)
						addListe(nop1, false);
				}
				der = true;
			}
		}
		return res;
	}

	/**
	 * Like nop1, but an unknown name or sign also sets erreur.
	 */
	private int nop(String s) { // code d'une opération
		int i = nop1(s);
		if (i == 0)
			erreur = true;
		return i;
	}

	/**
	 * Returns 0 for anything unknown; codes 2 to 13 take one argument, 14 and 15 take two, and
	 * several names share a code.
	 */
	private int nop1(String s) { // code d'une opération
		int i = 0;
		if (s.equals("ABS"))
			i = 2;
		else if (s.equals("SQRT"))
			i = 3;
		else if (s.equals("RAC"))
			i = 3;
		else if (s.equals("LN"))
			i = 4;
		else if (s.equals("EXP"))
			i = 5;
		else if (s.equals("SIN"))
			i = 6;
		else if (s.equals("COS"))
			i = 7;
		else if (s.equals("TAN"))
			i = 8;
		else if (s.equals("ASIN"))
			i = 9;
		else if (s.equals("ACOS"))
			i = 10;
		else if (s.equals("ATAN"))
			i = 11;
		else if (s.equals("INT"))
			i = 12;
		else if (s.equals("ENT"))
			i = 12;
		else if (s.equals("RND"))
			i = 13;
		else if (s.equals("ALEA"))
			i = 13;
		else if (s.equals("MAX"))
			i = 14;
		else if (s.equals("MIN"))
			i = 15;
		else if (s.equals("^"))
			i = 20; // opérateurs, par priorité décroissante
		else if (s.equals("*"))
			i = 21;
		else if (s.equals("/"))
			i = -21;
		else if (s.equals("+"))
			i = +22;
		else if (s.equals("-"))
			i = -22;
		return i;
	}

	private void addListe(double n, boolean nombre) {
		// Grows when fewer than two slots are free, since a literal takes two entries: the first
		// call allocates 20, later calls double the size and copy liste, while pile is rebuilt by
		// every image call anyway.
		if (nliste >= max - 1) {
			if (liste == null) {
				max = 20;
				liste = new double[max];
				pile = new double[max];
			}
			else {
				max *= 2;
				double[] t = new double[max];
				System.arraycopy(liste, 0, t, 0, liste.length);
				liste = t;
				pile = new double[max];
			}
		}
		if (nombre)
			liste[nliste++] = 0;
		liste[nliste++] = n;
	}

	/**
	 * Each column index i from 0 to R.XMAX goes through R.x, then the formula, then R.Y into
	 * Yf[i]; -1 marks a syntax error or an undefined value.
	 */
	private void ccourbe() {
		int i;
		for (i = 0; i < R.XMAX; i++)
			if (!erreur) {
				double y = image(R.x(i));
				if (resval)
					Yf[i] = R.Y(y);
				else
					Yf[i] = -1;
			}
			else
				Yf[i] = -1;
	}


	/**
	 * Evaluates the postfix list with a stack. resval turns false on a domain error (negative root
	 * or log, fractional power of a negative number, asin or acos outside [-1, 1], division by
	 * zero), and the result is then NaN.
	 */
	private double image(double x) {
		// x is substituted wherever code 1 appears; resval starts true on every call.
		resval = true;
		if (liste == null || nliste == 0) {
			resval = false;
			return Double.NaN;
		}
		int i, nop;
		double r, r1;
		npile = 0;
		i = 0;
		while (i < nliste && !erreur && resval) {
			nop = (int) liste[i++];
			if (nop == 0) {
				pile[npile++] = liste[i++];
				continue;
			}
			if (nop == 1) {
				pile[npile++] = x;
				continue;
			}
			else if (nop == -1) { // Pi
				pile[npile++] = Math.PI;
				continue;
			}
			else if (nop == -2) { // e
				pile[npile++] = Math.E;
				continue;
			}
			else if (nop >= 2 && nop < 14) {
				// An empty stack means a function got no argument; erreur then stays set until the
				// next analyse.
				if (npile == 0) {
					erreur = true;
					continue;
				}
				r = pile[--npile];
				switch (nop) {
					case 2:
						r = Math.abs(r);
						break;
					case 3:
						resval = r >= 0;
						r = Math.sqrt(r);
						break;
					case 4:
						resval = r >= 0;
						r = Math.log(r);
						break;
					case 5:
						r = Math.exp(r);
						break;
					case 6:
						r = Math.sin(r);
						break;
					case 7:
						r = Math.cos(r);
						break;
					case 8:
						r = Math.tan(r);
						break;
					case 9:
						resval = r >= -1 && r <= 1;
						r = Math.asin(r);
						break;
					case 10:
						resval = r >= -1 && r <= 1;
						r = Math.acos(r);
						break;
					case 11:
						r = Math.atan(r);
						break;
					case 12:
						r = Math.floor(r);
						break;
					case 13:
						r = r * rnd.nextDouble();
						break;
				}
				pile[npile++] = r;
				continue;
			}
			if (npile < 2) {
				erreur = true;
				continue;
			}
			// r is the left operand below the top and r1 the right operand on top; the result
			// overwrites the left slot, so 0, 8, 0, 2, -21 leaves 4.
			r = pile[npile - 2];
			r1 = pile[--npile];
			switch (nop) {
				case -22:
					r -= r1;
					break;
				case -21:
					resval = r1 != 0;
					r /= r1;
					break;
				case 14:
					r = Math.max(r, r1);
					break;
				case 15:
					r = Math.min(r, r1);
					break;
				case 20:
					try {
						r = Math.pow(r, r1);
						// pow gives NaN for a negative base with a fractional exponent, e.g.
						// (-8)^(1/3), which marks the point undefined.
						resval = !Double.isNaN(r);
					}
					catch (ArithmeticException e) {
						resval = false;
					}
					break;
				case 21:
					r *= r1;
					break;
				case 22:
					r += r1;
					break;
			}
			pile[npile - 1] = r;
		}
		if (!resval)
			return Double.NaN;
		// A complete formula leaves exactly one value; any other count is treated as a syntax
		// error.
		if (npile != 1) {
			erreur = true;
			return Double.NaN;
		}
		return pile[0];
	}

	/**
	 * Adds a label and a five-column field holding the default value, and returns the field so it
	 * can be read later.
	 */
	private TextField ajoutf(Panel p, String texte, double def) {
		p.add(new Label(texte));
		TextField tf = new TextField(Double.toString(def), 5);
		p.add(tf);
		return tf;
	}

	private TextField ajoutfi(Panel p, String texte, int def) {
		p.add(new Label(texte));
		TextField tf = new TextField(Integer.toString(def), 5);
		p.add(tf);
		return tf;
	}

	/**
	 * Every button created here reports to actionPerformed.
	 */
	private Button ajoutb(Panel p, String texte) {
		Button b = new Button(texte);
		p.add(b);
		b.addActionListener(this);
		return b;
	}

	/**
	 * Defaults: origin XO = 100, YO = 340, 50 per unit on each axis, a = 1, h = 2, f(x) = 0.5*x^2.
	 */
	public tracetan() {
		XO = 100;
		YO = 340;
		ux = 50;
		uy = 50;
		a = 1.0;
		h = 2.0;
		sfx = "0.5*x^2";

		setLayout(new BorderLayout());
		Panel pn = new Panel();
		pn.setFont(f);
		pn.setBackground(Color.lightGray);
		add(pn, BorderLayout.NORTH);
		pn.add(new Label(sfx));
		pn.add(tf = new TextField(sfx, 20));
		ta = ajoutf(pn, "a", a);
		th = ajoutf(pn, "h", h);
		ok = ajoutb(pn, "Ok");
		pn = new Panel();
		pn.setFont(f);
		pn.setBackground(Color.lightGray);
		add(pn, BorderLayout.SOUTH);
		tXO = ajoutfi(pn, "XO", XO);
		tYO = ajoutfi(pn, "YO", YO);
		tux = ajoutf(pn, "ux", ux);
		tuy = ajoutf(pn, "uy", uy);
		ok1 = ajoutb(pn, "Ok");

		rnd = new Random();

		// Feuille's first paint creates R and the points, so no geometry exists before the canvas
		// is painted.
		add(dessin = new Feuille(), BorderLayout.CENTER);
	}
// *************************************** Feuille ****************************

	protected class Feuille extends Canvas implements MouseListener,
			MouseMotionListener {
		static final long serialVersionUID = 220925L;

		public Feuille() {
			addMouseMotionListener(this);
			addMouseListener(this);
			setBackground(Color.WHITE);
		}

		/**
		 * Rounds down: arrondi(1.239, 100) is 1.23 and arrondi(-1.231, 100) is -1.24.
		 */
		private double arrondi(double d, double multiplicateur) { // arrondi par défaut
			// à 1/multiplicateur près
			return Math.floor(d * multiplicateur) / multiplicateur;
		}

		/**
		 * Paints without the default background clear, since the offscreen image covers the
		 * canvas.
		 */
		public void update(Graphics g) {
			paint(g);
		}

		public void paint(Graphics g) {
			int i, j;
			double x, y;
			double taux;

			// Runs on the first paint and after each resize; it rebuilds the buffer, the frame, Yf
			// and the figure objects.
			if (img == null || gw != getSize().width || gh != getSize().height) {
				gw = getSize().width;
				gh = getSize().height;
				img = createImage(gw, gh);
				tracetan.g = img.getGraphics();
				tracetan.g.setFont(new Font("Arial", Font.PLAIN, 10));
				if (R == null) { // instanciations au premier passage
					R = new Repere(XO, YO, gw, gh, ux, uy);
					O = new PointLibre(0, 0);
					I = new PointLibre(1.0, 1.0);
				}
				else {
					R.MAJ(XO, YO, gw, gh, ux, uy);
					O.MAJ(0, 0);
					I.MAJ(1.0, 1.0);
				}
				Yf = new int[R.XMAX];
				if (tf.getText().length() != 0) {
					analyse();
					ccourbe();
				}
				else
					for (i = 0; i < R.XMAX; i++)
						Yf[i] = -1;
				A = new Pt(a, image(a));
				aph = a + h;
				AH = new Pt(aph, image(aph));
				Oj = new Droite(0, 1, 0);
				AAH = new Droite(A, AH);
				Pa = new PointSurDroite(a, 0, Oj);
				Pah = new PointSurDroite(aph, 0, Oj);
				Ahor = new Segment(A.x, A.y, 0, A.y);
				Aver = new Segment(A.x, A.y, A.x, 0);
				Bhor = new Segment(AH.x, AH.y, 0, AH.y);
				Bver = new Segment(AH.x, AH.y, AH.x, 0);
			}
			// Every paint clears the buffer and redraws from scratch.
			tracetan.g.setFont(f);
			tracetan.g.setColor(getBackground());
			tracetan.g.fillRect(0, 0, R.XMAX, R.YMAX);
			if (O.deplace || I.deplace) {
				if (O.deplace) {
                                    // A dragged O becomes the new origin, with the units
                                    // unchanged.
                                    XO = R.X(O.x);
                                    YO = R.Y(O.y);
                                    R.MAJ(XO, YO, getSize().width, getSize().height, R.unitex, R.unitey);
                                    majtfi(tXO, XO);
                                    majtfi(tYO, YO);
                                }
                                else {
                                    x = I.x;
					y = I.y;
					if (x > 0 && y > 0) {
						ux = R.X(x) - R.X0;
						uy = R.Y0 - R.Y(y);
                                                R.MAJ(R.X(O.x), R.Y(O.y), getSize().width, getSize().height, ux, uy);
                                                majtf(tux, ux);
						majtf(tuy, uy);
					}
				}
				O.MAJ(0, 0);
				I.MAJ(1, 1);
				Pa.MAJ(Pa.x, Pa.y);
				Pah.MAJ(Pah.x, Pah.y);
			}
			// The curve is recomputed on every paint because the frame may have moved and RND
			// changes values.
			ccourbe();
			// Dragged points set a and a+h, and h follows: Pa at 1 and Pah at 1.5 give h = 0.5.
			if (Pa.deplace || Pah.deplace) {
				a = Pa.x;
				aph = Pah.x;
				h = aph - a;
				ta.setText(Double.toString(a));
				th.setText(Double.toString(h));
			}
			double image2 = image(a);
			if (erreur || !resval)
				A.defini = false;
			else
				A.MAJ(a, image2);
			image2 = image(aph);
			if (erreur || !resval)
				AH.defini = false;
			else
				AH.MAJ(aph, image2);
			AAH.MAJ(A, AH);
			// The secant is drawn only when R.X gives different values for a and a+h, so h = 0
			// hides it.
			AAH.defini = R.X(a) != R.X(aph);
			Ahor.MAJ(A.x, A.y, 0, A.y);
			Aver.MAJ(A.x, A.y, A.x, 0);
			Bhor.MAJ(AH.x, AH.y, 0, AH.y);
			Bver.MAJ(AH.x, AH.y, AH.x, 0);
			tracetan.g.setColor(Color.BLACK);
			double d = 100;
			tracetan.g.drawString("(" + arrondi(R.x(X), d) + ", "
					+ arrondi(R.y(Y), d) + ")", 2, getSize().height - 20);
			tracetan.g.setColor(Color.YELLOW);

			Ahor.trace("", R, tracetan.g);
			Aver.trace("", R, tracetan.g);
			Bhor.trace("", R, tracetan.g);
			Bver.trace("", R, tracetan.g);

			tracetan.g.setColor(Color.red);
			R.trace(tracetan.g);
			O.trace("O", R, tracetan.g);
			I.trace("I", R, tracetan.g);
			Pa.trace("a", R, tracetan.g);
			Pah.trace("a+h", R, tracetan.g);

			// On a syntax error the curve, secant and A are skipped, but the quotient is still
			// written.
			if (erreur)
				tracetan.g.drawString("Erreur de syntaxe", 2,
						getSize().height - 10);
			else {
				tracetan.g.setColor(Color.BLUE);
				// A column holding -1 is drawn at y = -1, outside the canvas, which leaves a gap
				// in the curve.
				for (i = 0; i < R.XMAX; i++) {
					j = Yf[i];
					tracetan.g.drawLine(i, j, i, j);
				}
				tracetan.g.setColor(Color.BLACK);
				AAH.trace("", R, tracetan.g);
				A.trace("A", R, tracetan.g);
				AH.trace("", R, tracetan.g);
			}
			tracetan.g.setColor(Color.BLACK);
			// With the defaults, f(3) = 4.5 and f(1) = 0.5, so (4.5 - 0.5) / 2 = 2.0; with h = 0
			// the double division gives NaN instead of throwing.
			taux = (image(aph) - image(a)) / h;
			tracetan.g.drawString("[f(a+h)-f(a)]/h = " + taux, getSize().width / 2,
					getSize().height - 20);

			g.drawImage(img, 0, 0, this);
		}

// souris
		public void mousePressed(MouseEvent e) {
			X = e.getX();
			Y = e.getY();
			// Short-circuiting sets deplace only on the first point hit, in the order Pah, Pa, I,
			// O; the others keep the false left by mouseReleased.
			if ((Pah.deplace = Pah.zone(X, Y, R)) || // voir si Pa ou Pah ou I ou
					// O est atteint
					(Pa.deplace = Pa.zone(X, Y, R)) ||
					(I.deplace = I.zone(X, Y, R)) ||
					(O.deplace = O.zone(X, Y, R)))
				;
		}

		public void mouseDragged(MouseEvent e) {
			X = e.getX();
			Y = e.getY();
			// déplacer un point si nécessaire
			Pa.bouge(X, Y, R);
			// bouge is called on all four points, and paint then reads their deplace flags.
			Pah.bouge(X, Y, R);
			O.bouge(X, Y, R);
			I.bouge(X, Y, R);

			repaint();
		}

		public void mouseReleased(MouseEvent e) {

			// Clearing every flag ends the drag, so paint stops changing a, h, the origin or the
			// units.
			O.deplace = I.deplace = Pa.deplace = Pah.deplace = false;
		}

		public void mouseMoved(MouseEvent e) {
			X = e.getX();
			Y = e.getY();
			// The null checks cover moves before the first paint has created the points.
			if ((Pah != null && Pah.zone(X, Y, R))
					|| (Pa != null && Pa.zone(X, Y, R))
					|| (I != null && I.zone(X, Y, R))
					|| (O != null && O.zone(X, Y, R)))
				setCursor(new Cursor(Cursor.HAND_CURSOR));
			else
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			repaint();
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}
	}

	/**
	 * Returns the parsed text, or d unchanged when the text is not a number.
	 */
	private double gtf(TextField tf, double d) {
		try {
			d = Double.parseDouble(tf.getText());
		}
		catch (NumberFormatException e) {
		}
		return d;
	}

	private int gtfi(TextField tf, int i) {
		try {
			i = Integer.parseInt(tf.getText());
		}
		catch (NumberFormatException e) {
		}
		return i;
	}

	private void majtf(TextField tf, double d) {
		tf.setText(Double.toString(d));
	}

	private void majtfi(TextField tf, int i) {
		tf.setText(Integer.toString(i));
	}

	public void actionPerformed(ActionEvent e) {
		double d;
		// Either Ok button applies all seven fields.
		if (e.getSource() == ok || e.getSource() == ok1) {
			XO = gtfi(tXO, XO);
			YO = gtfi(tYO, YO);
			// Units are accepted only when positive, and the text is written back, so a rejected
			// entry shows the value kept.
			if ((d = gtf(tux, ux)) > 0)
				ux = d;
			if ((d = gtf(tuy, uy)) > 0)
				uy = d;
			majtfi(tXO, XO);
			majtfi(tYO, YO);
			majtf(tux, ux);
			majtf(tuy, uy);
			a = gtf(ta, a);
			majtf(ta, a);
			h = gtf(th, h);
			majtf(th, h);
			aph = a + h;
			Pa.MAJ(a, 0);
			Pah.MAJ(aph, 0);
			R.MAJ(XO, YO, getSize().width, getSize().height, ux, uy);
			O.MAJ(0, 0);
			I.MAJ(1, 1);
			analyse();
			dessin.repaint();
		}
	}

	public static void main(String s[]) {
		// Opens a 600 by 450 window; closing it exits the program.
		int w = 600, h = 450;
		tracetan panneau = new tracetan();
		JFrame f = new JFrame("Tracetan");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.add(panneau);
		f.setSize(w,h);
		f.setVisible(true);
                
	}
}
