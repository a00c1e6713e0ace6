package socket;

/**
 * 8x8 board indexed [x][y]. Rows 1 and 2 start with the opponent's pieces, rows 5 and 6 with the
 * player's own, and rows 0 and 7 start selected.
 */
public final class GameBoard {

	/**
	 * These coordinates are separate from the isSelected array. Setting one never updates the
	 * other.
	 */
	protected int selectedX = 0, selectedY = 0;

	protected boolean[][] hasPiece = new boolean[8][8];

	protected boolean[][] isOwnPiece = new boolean[8][8];

	protected boolean[][] isMarked = new boolean[8][8];
	
	protected boolean[][] isSelected = new boolean[8][8];

	
	GameBoard() {
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				if (!getHasPiece(x, y))
					setIsSelected(x, y, false);
				
				if (y == 0 || y == 7) {
					setIsSelected(x, y, true);
				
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
		return isOwnPiece[x][y];
	}

	public void setIsBlack(int x, int y, boolean isOwnPiece) {
		this.isOwnPiece[x][y] = isOwnPiece;
	}

	public boolean getHasMoved(int x, int y) {
		return isMarked[x][y];
	}

	public void setHasMoved(int x, int y, boolean isMarked) {
		this.isMarked[x][y] = isMarked;
	}

	public boolean getIsSelected(int x, int y) {
		return isSelected[x][y];
	}

	public void setIsSelected(int x, int y, boolean isSelected) {
		this.isSelected[x][y] = isSelected;
	}

	
}
