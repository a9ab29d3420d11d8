package geo;

public class PointSurDroite extends PointLibre { // point libre sur une droite
	Droite d;

	public PointSurDroite(double x, double y, Droite d) {
		super(x, y);
		this.d = d;
	}

	public void bouge(int X, int Y, Repere R) { // projeté orthogonal du pixel sur d
		if (!deplace)
			return;
		double px = R.x(X), py = R.y(Y);
		double k = (d.a * px + d.b * py + d.c) / (d.a * d.a + d.b * d.b);
		MAJ(px - k * d.a, py - k * d.b);
	}
}
