package socket;

/**
 * 8x8 board indexed [x][y]. Rows 1 and 2 start with the cream pieces, rows 5 and 6 with the
 * black ones, and rows 0 and 7 start as dama squares.
 */
public final class GameBoard {

	/**
	 * These coordinates are separate from the isDama array. Setting one never updates the
	 * other.
	 */
	protected int selectedX = 0, selectedY = 0;

	protected boolean[][] hasPiece = new boolean[8][8];

	protected boolean[][] isBlack = new boolean[8][8];

	protected boolean[][] isMarked = new boolean[8][8];
	
	protected boolean[][] isDama = new boolean[8][8];

	
	GameBoard() {
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				if (!getHasPiece(x, y))
					setIsDama(x, y, false);
				
				if (y == 0 || y == 7) {
					setIsDama(x, y, true);
				
				}
				if (y == 1 || y == 2) {
					setIsBlack(x, y, false);
					setHasPiece(x, y, true);
				}
				if (y == 5 || y == 6) {
					setIsBlack(x, y, true);
					setHasPiece(x, y, true);
				}
			}
		}

	}

	public int getSelectedX() {
		return selectedX;
	}

	public void setSelectedX(int selectedX) {
		this.selectedX = selectedX;
	}

	public int getSelectedY() {
		return selectedY;
	}

	public void setSelectedY(int selectedY) {
		this.selectedY = selectedY;
	}

	/**
	 * x and y must be 0 to 7, or the arrays throw.
	 */
	public boolean getHasPiece(int x, int y) {
		return hasPiece[x][y];
	}

	public void setHasPiece(int x, int y, boolean hasPiece) {
		this.hasPiece[x][y] = hasPiece;
	}

	public boolean getIsBlack(int x, int y) {
		return isBlack[x][y];
	}

	public void setIsBlack(int x, int y, boolean isBlack) {
		this.isBlack[x][y] = isBlack;
	}

	public boolean getIsMarked(int x, int y) {
		return isMarked[x][y];
	}

	public void setIsMarked(int x, int y, boolean isMarked) {
		this.isMarked[x][y] = isMarked;
	}

	public boolean getIsDama(int x, int y) {
		return isDama[x][y];
	}

	public void setIsDama(int x, int y, boolean isDama) {
		this.isDama[x][y] = isDama;
	}

	
}
