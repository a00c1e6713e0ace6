/*
 * Applies one received move to a GameBoard. It reads four single digits, moves the piece together
 * with its colour and dama flag, clears the squares it passes or jumps, and moves the last-move
 * mark. lastX and lastY keep the previous destination between calls, starting at (4,4), so each
 * call can clear the mark left by the call before it.
 */
package socket;

public final class MoveParser {

    GameBoard grid;
    String message;
    int lastX = 4;
    int lastY = 4;
    GameBoardItem owner;

    MoveParser(GameBoardItem owner, GameBoard grid) {
        this.owner = owner;
        this.grid = grid;
    }

    public final void applyMove(String move) {
        this.message = move;
        // characters 5 to 8 hold old x, old y, new x and new y
        int eskix = Integer.parseInt(message.substring(5, 5 + 1));
        int eskiy = Integer.parseInt(message.substring(6, 6 + 1));
        int yenix = Integer.parseInt(message.substring(7, 7 + 1));
        int yeniy = Integer.parseInt(message.substring(8, 8 + 1));

        System.out.println("\neskix=" + eskix + "\neskiy=" + eskiy + "\nyeniy=" + yeniy + "\nyenix=" + yenix);

        if (grid.getIsBlack(eskix, eskiy)) {
            grid.setIsBlack(yenix, yeniy, true);
        } else {
            grid.setIsBlack(yenix, yeniy, false);
        }
        grid.setHasPiece(eskix, eskiy, false);
        // Removes the mark set by the previous call before the new square is marked at the end.
        grid.setIsMarked(lastX, lastY, false); // sil enson tahtaya bastigini

        grid.setHasPiece(yenix, yeniy, true);
        if (grid.getIsDama(eskix, eskiy)) {
            grid.setIsDama(yenix, yeniy, true);
            // The flag is cleared on the source square unless the source is (0,7).
            if (0 != eskix || 7 != eskiy) {
                grid.setIsDama(eskix, eskiy, false);
            }
            if (eskix == yenix && yeniy < eskiy) {
                //ust
                for (int i = 0; i < eskiy - yeniy; i++) {
                    grid.setHasPiece(eskix, eskiy - i, false);
                    grid.setIsMarked(eskix, eskiy - i, false);
                }
            }

            if (eskix == yenix && yeniy > eskiy) {
                //alt
                for (int i = 0; i < yeniy - eskiy; i++) {
                    grid.setHasPiece(eskix, eskiy + i, false);
                    grid.setIsMarked(eskix, eskiy + i, false);
                }
            }

            if (eskix < yenix && yeniy == eskiy) {
                //sag
                for (int i = 0; i < yenix - eskix; i++) {
                    grid.setHasPiece(eskix + i, eskiy, false);
                    grid.setIsMarked(eskix + i, eskiy, false);
                }
            }

            if (eskix > yenix && yeniy == eskiy) {
                //sol
                for (int i = 0; i < eskix - yenix; i++) {
                    grid.setHasPiece(eskix - i, eskiy, false);
                    grid.setIsMarked(eskix - i, eskiy, false);
                }
            }
        }

        // a two-square move removes the piece jumped over
        if (yeniy - eskiy == 2) {
            grid.setHasPiece(eskix, eskiy + 1, false);
            grid.setIsMarked(eskix, eskiy + 1, false);
            owner.fromCol = 0;
        }
        if (yeniy - eskiy == -2) {
            grid.setHasPiece(eskix, eskiy - 1, false);
            grid.setIsMarked(eskix, eskiy - 1, false);
            owner.fromCol = 0;
        }
        if (yenix - eskix == -2) {
            grid.setHasPiece(eskix - 1, eskiy, false);
            grid.setIsMarked(eskix - 1, eskiy, false);
            owner.fromCol = 0;
        }
        if (yenix - eskix == 2) {
            grid.setHasPiece(eskix + 1, eskiy, false);
            grid.setIsMarked(eskix + 1, eskiy, false);
            owner.fromCol = 0;
        }

        // The mark is set and its position remembered, so the next call can clear it.
        grid.setIsMarked(yenix, yeniy, true);
        lastX = yenix;
        lastY = yeniy;
    } // apply move
} // end of move parser
