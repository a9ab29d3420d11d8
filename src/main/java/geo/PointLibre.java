package geo;

public class PointLibre extends Pt { // point que la souris déplace
	public boolean deplace;

	public PointLibre(double x, double y) {
		super(x, y);
	}

	public boolean zone(int X, int Y, Repere R) { // le pixel est-il près du point ?
		return Math.abs(X - R.X(x)) <= 4 && Math.abs(Y - R.Y(y)) <= 4;
	}

	public void bouge(int X, int Y, Repere R) {
		if (deplace)
			MAJ(R.x(X), R.y(Y));
	}
}
