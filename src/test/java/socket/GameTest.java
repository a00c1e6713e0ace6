package socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.UserInput;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest extends LinkedPhone {
    static InputStream fromPhone;
    static OutputStream toPhone;

    @BeforeClass
    public static void streams() throws Exception {
        fromPhone = peer.getInputStream();
        toPhone = peer.getOutputStream();
    }

    static void send(String line) throws Exception {
        toPhone.write((line + "\n").getBytes("UTF-8"));
        toPhone.flush();
    }

    /** Chooses the square under the cursor as FIRE on the board does. */
    static void fire(GameBoardItem item, GameBoard board, int x, int y) {
        board.setSelectedX(x);
        board.setSelectedY(y);
        item.fireCursor();
    }

    @Test
    public void a_damaMovesGoBothWaysAndTheTurnAlternates() throws Exception {
        ChatController chat = app.serverLink;
        send("**oyn3534");
        for (int i = 0; i < 100 && (chat.damaView == null || !chat.damaView.myTurn); i++) {
            Thread.sleep(100);
        }
        GameBoard board = chat.board;
        assertTrue(board.getHasPiece(3, 4) && board.getIsBlack(3, 4));
        assertFalse(board.getHasPiece(3, 5));

        fire(chat.damaView, board, 2, 2);
        fire(chat.damaView, board, 2, 3);
        assertEquals("**oyn2223", Phone.readLine(fromPhone));
        assertFalse(chat.damaView.myTurn);
        assertTrue(board.getHasPiece(2, 3) && !board.getHasPiece(2, 2));
    }

    @Test
    public void b_amiralMapAndShotsMarkTheRightCells() throws Exception {
        ChatController chat = app.serverLink;
        send("**oyn*amiral*harita0010");
        GameBoardCanvas placing = (GameBoardCanvas) Phone.waitFor(GameBoardCanvas.class);
        GameBoardCanvas2 shooting = chat.battleView;
        for (int i = 0; i < 100 && shooting.getCell(1, 0) == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, shooting.getCell(0, 0));
        assertEquals(1, shooting.getCell(1, 0));
        assertEquals(0, shooting.getCell(0, 1));

        for (int ship = 0; ship < 5; ship++) {
            UserInput.key(Canvas.FIRE);
            UserInput.key(Canvas.DOWN);
        }
        assertEquals(1, placing.getShip(4, 0));
        assertEquals(0, placing.getShip(4, 1));
        assertEquals(1, placing.getShip(0, 4));
        assertEquals(0, placing.getShip(0, 5));
        UserInput.key(Canvas.FIRE);
        String map = Phone.readLine(fromPhone);
        assertTrue(map, map.startsWith("**oyn*amiral*harita000102030410111213"));
        Phone.waitFor(shooting);

        send("**oyn*amiral00");
        send("**oyn*amiral99");
        for (int i = 0; i < 100 && shooting.getShot(9, 9) == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, shooting.getShot(0, 0));
        assertEquals(1, shooting.getShot(9, 9));
        assertTrue(shooting.myTurn);

        UserInput.key(Canvas.FIRE);
        assertEquals("**oyn*amiral00", Phone.readLine(fromPhone));
        assertEquals(2, shooting.getShip(0, 0));
        assertFalse(shooting.myTurn);
    }

    static GameBoard emptyBoard() {
        GameBoard board = new GameBoard();
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                board.setHasPiece(x, y, false);
                board.setIsDama(x, y, false);
            }
        }
        return board;
    }

    static void put(GameBoard board, int x, int y, boolean black) {
        board.setHasPiece(x, y, true);
        board.setIsBlack(x, y, black);
    }

    @Test
    public void c_aJumpRemovesThePieceAndAChainKeepsTheTurn() throws Exception {
        GameBoard board = emptyBoard();
        put(board, 3, 2, false);
        put(board, 3, 3, true);
        put(board, 3, 5, true);
        GameBoardItem item = new GameBoardItem("", app.serverLink, board, app.serverLink.cache, false);
        item.myTurn = true;
        fire(item, board, 3, 2);
        fire(item, board, 3, 4);
        assertEquals("**oyn3234", Phone.readLine(fromPhone));
        assertFalse(board.getHasPiece(3, 3));
        assertTrue(board.getHasPiece(3, 4) && !board.getIsBlack(3, 4));
        assertTrue(item.myTurn);
        assertFalse(item.canMove);

        fire(item, board, 3, 6);
        assertEquals("**oyn3436", Phone.readLine(fromPhone));
        assertFalse(board.getHasPiece(3, 5));
        assertFalse(item.myTurn);
    }

    @Test
    public void d_aJumpOntoAnOccupiedSquareIsRefused() throws Exception {
        GameBoard board = emptyBoard();
        put(board, 3, 2, false);
        put(board, 3, 3, true);
        put(board, 3, 4, true);
        GameBoardItem item = new GameBoardItem("", app.serverLink, board, app.serverLink.cache, false);
        item.myTurn = true;
        fire(item, board, 3, 2);
        fire(item, board, 3, 4);
        assertTrue(board.getHasPiece(3, 2) && board.getHasPiece(3, 3));
        assertTrue(item.myTurn);
        send("**yhamle yok");
        Phone.waitForMessage(app.serverLink.cache, "hamle yok");
        assertEquals(0, fromPhone.available());
    }

    @Test
    public void e_aJumpLandsJustPastThePieceAndNeverOverAnother() throws Exception {
        GameBoard board = emptyBoard();
        put(board, 3, 2, false);
        put(board, 3, 3, true);
        put(board, 4, 2, true);
        put(board, 0, 5, false);
        board.setIsDama(0, 5, true);
        put(board, 2, 5, true);
        put(board, 4, 5, true);
        GameBoardItem item = new GameBoardItem("", app.serverLink, board, app.serverLink.cache, false);
        item.myTurn = true;
        fire(item, board, 3, 2);
        fire(item, board, 3, 6);
        fire(item, board, 7, 2);
        fire(item, board, 0, 5);
        fire(item, board, 6, 5);
        assertTrue(board.getHasPiece(3, 3) && board.getHasPiece(4, 2) && board.getHasPiece(2, 5));
        assertFalse(board.getHasPiece(3, 6) || board.getHasPiece(7, 2) || board.getHasPiece(6, 5));
        send("**yatlama yok");
        Phone.waitForMessage(app.serverLink.cache, "atlama yok");
        assertEquals(0, fromPhone.available());
    }

    @Test
    public void f_afterMyLastMovedPieceIsTakenFireOnAnEmptySquareMovesNothing() throws Exception {
        ChatController chat = app.serverLink;
        GameBoard board = chat.board;
        send("**oyn2524");
        send("**oyn2422");
        for (int i = 0; i < 100 && (board.getHasPiece(2, 3) || !chat.damaView.myTurn); i++) {
            Thread.sleep(100);
        }
        fire(chat.damaView, board, 0, 4);
        assertFalse(board.getHasPiece(0, 4));
        send("**yboş kare");
        Phone.waitForMessage(chat.cache, "boş kare");
        assertEquals(0, fromPhone.available());
    }

    @Test
    public void g_upOrDownAfterPushingPastTheRightEdgePlacesTheShip() throws Exception {
        GameBoardCanvas placing = new GameBoardCanvas(app.serverLink, app.serverLink.cache, false);
        ChatRise.display.setCurrent(placing);
        Phone.waitFor(placing);
        for (int i = 0; i < 6; i++) {
            UserInput.key(Canvas.RIGHT);
        }
        UserInput.key(Canvas.DOWN);
        UserInput.key(Canvas.FIRE);
        assertEquals(1, placing.getShip(5, 1));
        assertEquals(placing, Phone.current());
    }
}
