package socket;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

/**
 * This is the item that is inserted into the Game form
 */
public final class GameBoardItem extends CustomItem implements ItemCommandListener{

    private ChatController screen;
    /** The board to be used for this game*/
    private GameBoard board;
    /** The data that is used for this game*/
    private MessageCache state;
    /**<code>true</code> when it is my turn */
    boolean myTurn;
    /** <code>false</code> while only a further capture is allowed */
    boolean canMove = true;
    /** toggling of shades of the squares*/
    private boolean shadeToggle = true;
    /** <code>true</code> if I play the black pieces*/
    private boolean blackSide = false;
    /** Current glow level, animated by the timer between 0 and 100 */
    private int glow = 0;
    /** indicates the cursor's position on the edges of the board*/
    private boolean atRightEdge = false, atLeftEdge = false;
    /** pixel offsets of the columns and rows for the drawing of the game board*/
    static int cellOffsets[] = {4, 14, 24, 34, 44, 54, 64, 74};
    /** The square of the piece to be moved, -1 while none is chosen */
    int fromCol = -1, fromRow;
    /** Column of the piece whose marker is cleared when another piece is chosen */
    int anchorCol;
    /**Current location of the cursor */
    int cursorCol, cursorRow;
    private Font font;
    /** Step, positive or negative, by which the glow changes on each timer tick */
    short glowStep = 2;
    /** The current state of the game*/
    String gameState;
    /** Counter for blinking the waiting light */
    int toggleColor = 0;
    /** When this is 6 the text string will scroll*/
    int scroll = 0;
    /** Used to set the frequency at which the subject of the drawing will change*/
    int animationPace = 0;
    /** What is the current picture of the moving subject*/
    int animationSwitch = 0;
    /** The size, in pixel of the square board*/
    int boardSize;
    /** The size of each of the squares*/
    int squareSize;
    /** Margin around the squares of the board */
    int cellMargin;
    /** Height of a line of text*/
    int lineHeight = 20;
    /** The number of lines that can be shown at a time*/
    int numLines = 15;
    /** Ensures that the board will be laid out before the display*/
    boolean reLayout = true;
    /* The actual height of the Item */
    int itemHeight;
    /* The actual width of the Item */
    int itemWidth;

    /** Creates the board item; blackSide tells which side I play */
    public GameBoardItem(String label, ChatController incomeScreen, GameBoard incomeBoard
            , MessageCache newCache, boolean blackSide) {
        super(label);
        screen=incomeScreen;
        board = incomeBoard;
        state = newCache;
        myTurn = false;
        this.blackSide = blackSide;
        initialize();
    }

    public void initialize() {
        //setting the command listener for this drawn item
        setItemCommandListener(this);
        //setting the cursor to the default position when the game board is first shown
        board.setIsMarked(board.getSelectedX(),board.getSelectedY(), true);
        //getting the font size for writing in the special Rectangle of this item
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        //getting the height of the font being used for the Rectangle
        lineHeight = font.getHeight();

        // The glow changes by 2 every 150 ms, so one sweep from 0 to 100 takes 50 ticks, 7.5
        // seconds. The step and the start value must stay even, or glow would skip past the == 100
        // and == 0 checks.
        animTask = new TimerTask() {
            public final void run() {
                // While hidden, the timer keeps running but stops changing the glow and
                // repainting.
                if (animating == true) {
                    glow += glowStep;
                    if (glow == 100) {
                        glowStep = -2;
                    }
                    if (glow == 0) {
                        glowStep = 2;
                    }
                    repaint();
                }
            }
        };

        animTimer = new Timer();
        animTimer.schedule(animTask, 0, 150);
    }

    protected int getMinContentHeight() {
        // Leaves room below the item for the input line plus 5 pixels.
        int chatFormH = screen.chatForm.getHeight();
        int inputFormH = screen.lineHeight;
        return chatFormH-inputFormH-5;
    }

    protected int getMinContentWidth() {
        return screen.chatForm.getWidth();
    }

    protected int getPrefContentHeight(int i) {
        int chatFormH = screen.chatForm.getHeight();
        int inputFormH = screen.lineHeight;
        return chatFormH-inputFormH-5;
    }

    protected int getPrefContentWidth(int i) {
        return screen.chatForm.getWidth();
    }
    boolean animating = true;
    TimerTask animTask;
    Timer animTimer;

    protected void hideNotify() {
        System.out.println("damachecekitem saklandı");
        animating = false;
    }

    protected void showNotify() {
        animating = true;
        System.out.println("damachecekitem ORTAya cıktı");
        repaint();
    }

    /**
     * Any exception from the notify call is printed and swallowed.
     */
    public void hideSafely() {
        try {
            hideNotify();
        } catch (Exception e) {
            System.out.println("hatra saklan..." + e);
        }
    }

    public void showSafely() {
        try {
            showNotify();
        } catch (Exception e) {
            System.out.println("hatra saklan..." + e);
        }
    }

    /** This method determines the size of the Rectangle text board and the game board*/
    public void computeLayout() {
        itemHeight = getMinContentHeight();
        itemWidth = getMinContentWidth();
        // Worked example: width 170 gives boardSize 85, squareSize 10, and cellMargin (85 % 8) / 4
        // = 1. The offsets are then 2, 12, ... 72, and the last square ends at 82, inside the
        // 85-pixel board.
        numLines = itemHeight / lineHeight;
        boardSize = itemWidth / 2;
        // The board is also capped by the height so that it stays square and fits the item.
        if (itemWidth / 2 > itemHeight) {
            boardSize = itemHeight;
        }
        squareSize = (boardSize) / 8;
        cellMargin = (boardSize % 8) / 4;
        System.out.println("yen=" + cellMargin);
        for (int i = 0; i < 8; i++) {
            int k = i * squareSize;
            k += cellMargin * 2;
            cellOffsets[i] = k;
        }
    }

    /** The main method for the painting of the Game board and the text board*/
    protected void paint(Graphics g, int w, int h) {
        // The layout is computed once, on the first paint. Later size changes are picked up only
        // if reLayout is set to true again.
        if (reLayout) {
            computeLayout();
            reLayout = false;
        }

        g.setColor(180, 180, 180);
        // The left strip holds the board and the right part holds the text lines.
        g.fillRect(0, 0, (boardSize), itemHeight);
        g.setColor(150, 150, 210);
        g.fillRect((boardSize), 0, itemWidth - (boardSize), itemHeight);

        g.setColor(0, 0, 0);
        g.setFont(font);

        int numOfLines = state.count, toppestLine;
        // Only the last numLines entries are shown. With count 20 and numLines 15, entries 5 to 19
        // are drawn on screen rows 0 to 14.
        if (numOfLines < numLines) {
            toppestLine = 0;
        } else {
            toppestLine = numOfLines - numLines;
        }
        for (int i = toppestLine; i < numOfLines; i++) {
            // The band follows the entry index, not the screen row, so each band stays with its
            // entry as the list moves.
            if (i % 2 == 0) {
                g.setColor(200, 200, 200);
                g.fillRect((boardSize) + 2, lineHeight * (i - (toppestLine)), itemWidth - (boardSize), lineHeight);
            }
        }
        for (int i = toppestLine; i < numOfLines; i++) {
            String line = state.texts[i];
            if (state.texts[i] != null) {
                // Kind 0 and all other kinds are drawn in different colours.
                if (state.kinds[i] == 0) {
                    g.setColor(138, 13, 47);
                } else {
                    g.setColor(75, 45, 96);
                }
                int lenOfPartToDraw = 0;
                // A text of 18 or more remaining characters is shown as an 18-character window
                // starting at counts[i]. The window waits 6 paints at the first and at the last
                // position, and moves one character per paint in between. The scroll counter is
                // shared by all lines.
                if (line.length() - state.counts[i] >= 18) {
                    if (state.counts[i] == 0 || line.length() - state.counts[i] == 18) {
                        //pause at the start and at the end of the text
                        if (scroll < 6) {
                            scroll++;
                        } else {
                            state.counts[i] = state.counts[i] + 1;
                            scroll = 0;
                        }
                    } else {
                        state.counts[i] = state.counts[i] + 1;
                        scroll = 0;
                    }
                    lenOfPartToDraw = 18;
                } else {
                    lenOfPartToDraw = line.length() - state.counts[i];
                }



                // Only the newest line keeps its offset. Every other line, and the newest once
                // fewer than 18 characters remain, is reset to offset 0. A 30-character newest
                // line therefore scrolls through offsets 0 to 12 and then wraps to 0.
                if (line.length() - state.counts[i] <= 17 || i != numOfLines - 1) {
                    state.counts[i] = 0;
                }


                g.drawSubstring(line, state.counts[i], lenOfPartToDraw,
                        (boardSize) + 2, lineHeight * (i - (toppestLine)), Graphics.LEFT | Graphics.TOP);


            }

        }


        // A glow of 0 to 100 moves the frame's green from 30 to 230.
        g.setColor(250, 30 + glow * 2, 50);
        g.fillRect(0, 0, boardSize, boardSize);
        g.setColor(0, 0, 0);
        g.fillRect(cellMargin, cellMargin, boardSize - cellMargin * 2, boardSize - cellMargin * 2);
        g.drawLine((boardSize), 0, (boardSize), itemHeight);
        g.setColor(150, 150, 150);

        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 8; row++) {
                int currentX=col;
                int currentY=row;
                g.setColor(150, 150, 150);
                // Flips once per square. With 8 squares per column the value would return to its
                // start after each column, so the extra flip below makes neighbouring columns
                // start with opposite shades. The 64 + 8 flips per paint are an even number, so
                // every paint starts with the same shade.
                if (shadeToggle) {
                    g.setColor(230, 230, 230);
                    shadeToggle = false;
                } else {
                    shadeToggle = true;
                }
                g.fillRect(cellOffsets[currentX], cellOffsets[currentY], squareSize, squareSize);
//highlight the square under the cursor
                g.setColor(255, 255, 255);


                if (board.getSelectedX() == currentX && board.getSelectedY() == currentY) {
                    g.fillRect(cellOffsets[currentX], cellOffsets[currentY], squareSize, squareSize);
                    g.setColor(0, 0, 0);
                    g.drawRect(cellOffsets[currentX], cellOffsets[currentY], squareSize, squareSize);
                }

//If a piece is placed at the selected square, draw it.
                g.setColor(150, 150, 150);
                if (board.getHasPiece(currentX, currentY)) {
                    if (board.getIsBlack(currentX, currentY)) {
                        g.setColor(50, glow, 155 - glow);
                    } else {
                        g.setColor(90, 160 - glow / 2, 255 - glow / 2);
                    }
                    g.fillArc(cellOffsets[currentX] + 1, cellOffsets[currentY] + 1, squareSize - 2, squareSize - 2, 0, 360);
//mark dama pieces with a red dot
                    if (board.getIsDama(currentX, currentY)) {
                        g.setColor(250, 0, 0);
                        // Sizes use integer division. With squareSize 10 the dot is 10 / 8 * 3 = 3
                        // pixels, inset by 10 / 4 = 2.
                        g.fillArc(cellOffsets[currentX] + squareSize / 4, cellOffsets[currentY] + squareSize / 4, squareSize / 8 * 3, squareSize / 8 * 3, 0, 360);
                    }
                }
                // The marker is an outline, so it stays visible on top of a piece.
                if (board.getIsMarked(currentX, currentY)) {
                    g.setColor(250, 0, 250);
                    g.drawArc(cellOffsets[currentX] + 1, cellOffsets[currentY] + 1, squareSize - 2, squareSize - 2, 0, 360);
                    g.setColor(150, 150, 150);
                }
            }
            if (shadeToggle) {
                shadeToggle = false;

            } else {
                shadeToggle = true;
            }

        }
//Check for communication errors or game state.
        g.setColor(150, 150, 150);
        //red light when the connection is lost
        if (state.state == 0) {
            gameState = "Hat koptu..";
            g.setColor(255, 0, 0);
            g.fillArc(2, (boardSize) + 2, 18, 18, 0, 360);
        }
        //blinking light and notice while waiting for the opponent
        if (state.state == 1) {
            gameState = "Bekleyin..";
            g.setColor(200, 200, 255);
            g.fillRect((boardSize) + 12, 44, 60, 20);
            g.setColor(30, 30, 30);
            g.drawString(gameState, (boardSize) + 20, 48, Graphics.LEFT | Graphics.TOP);
            // The light is yellow while toggleColor is below 6. Otherwise it takes the dark text
            // colour set above, giving a blink about every 12 paints.
            if (toggleColor < 6) {
                g.setColor(255, 230, 0);
            }
            if (toggleColor > 10) {
                toggleColor = 0;
            }
            toggleColor++;
            g.fillArc(2, (boardSize) + 2, 18, 18, 0, 360);

        }

//Display whose turn it is during the game
        if (state.state == 2) {
            if (myTurn) {
                gameState = "Sıra sizde..";
            } else {
                gameState = "Sıra karşıda..";
            }
            g.setColor(0, 255, 0);
            g.fillArc(2, (boardSize) + 2, 18, 18, 0, 360);
        }

        g.setColor(200, 200, 255);
        g.fillRect(21, (boardSize) + 2, 67, 15);

        g.setColor(30, 30, 30);

        // If state.state is outside 0 to 2, the text from the last paint is drawn again.
        g.drawString(gameState, 23, (boardSize) + 4, Graphics.LEFT | Graphics.TOP);

        // animationPace is always above 0 here, so the picture advances on every paint.
        // Resources.worlds must hold at least ten images, since animationSwitch runs from 0 to 9.
        animationPace++;
        g.drawImage(Resources.worlds[animationSwitch], 1, (boardSize) + 2, Graphics.LEFT | Graphics.TOP);

        if (animationPace > 0) {
            animationSwitch++;
            animationPace = 0;
        }

        if (animationSwitch > 9) {
            animationSwitch = 0;
        }

    }

    /** Handler for traversing the focus to gadgets in the Item */
    protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int visRect_inout[]) {
        // Moves the cursor first, then decides whether focus leaves the item. At the bottom row,
        // the first DOWN returns true and sets the flag, and the second DOWN returns false so
        // focus can move on.
        handleKey(dir);
        switch (dir) {
            case Canvas.DOWN: {
                int currentY = board.getSelectedY();
                if (atRightEdge == true && currentY == 7) {
                    atRightEdge = false;
                    return false;
                } else {
                    if (currentY == 7) {
                        atRightEdge = true;
                        return true;
                    } else {
                        atRightEdge = false;
                    }
                }
            }
            case Canvas.UP: {
                int currentY = board.getSelectedY();
                if (atLeftEdge == true && currentY == 0) {
                    atLeftEdge = false;
                    return false;
                } else {
                    if (currentY == 0) {
                        atLeftEdge = true;
                        return true;
                    } else {
                        atLeftEdge = false;
                    }
                }
            }
        }
        return true;
    }

    /*
     * Moves the cursor for a traversal direction or key code; key 3 shows the
     * chat input and key 5 fires when it is my turn.
     */
    public void handleKey(int key) {
        System.out.println(key);
        // Game action constants and numeric key codes have different values, so one switch serves
        // both. Moving right past column 7 keeps the cursor there and opens the chat screen.
        switch (key) {
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                int oldx = board.getSelectedX();
                oldx -= 1;
                if (oldx < 0) {
                    oldx = 0;
                }
                board.setSelectedX(oldx);
                break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                oldx = board.getSelectedX();
                oldx += 1;
                if (oldx > 7) {
                    oldx = 7;
                    screen.showChatScreen();
                }
                board.setSelectedX(oldx);
                break;
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                oldx = board.getSelectedY();
                oldx -= 1;
                if (oldx < 0) {
                    oldx = 0;
                }
                board.setSelectedY(oldx);
                break;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                oldx = board.getSelectedY();
                oldx += 1;
                if (oldx > 7) {
                    oldx = 7;
                }
                board.setSelectedY(oldx);

                break;
            case Canvas.KEY_NUM3: {
                screen.ensureChatInput();
                return;
            }
            case Canvas.KEY_NUM5: {
                if (myTurn == true) {
                    fireCursor();
                }
                return;
            }
        }
    }

    public void keyPressed(int keyCode) {
        // Fire is handled before the cursor switch, so the move uses the square the cursor was on
        // when the key was pressed.
        if (getGameAction(keyCode) == Canvas.FIRE&&myTurn == true) {
            fireCursor();
        }
        switch (keyCode) {
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
                int oldx = board.getSelectedX();
                oldx -= 1;
                if (oldx < 0) {
                    oldx = 0;
                }
                board.setSelectedX(oldx);
                break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
                oldx = board.getSelectedX();
                oldx += 1;
                if (oldx > 7) {
                    oldx = 7;
                    screen.showChatScreen();
                }
                board.setSelectedX(oldx);
                break;
            case Canvas.UP:
            case Canvas.KEY_NUM2:
                oldx = board.getSelectedY();
                oldx -= 1;
                if (oldx < 0) {
                    oldx = 0;
                }
                board.setSelectedY(oldx);
                break;
            case Canvas.DOWN:
            case Canvas.KEY_NUM8:
                oldx = board.getSelectedY();
                oldx += 1;
                if (oldx > 7) {
                    oldx = 7;
                }
                board.setSelectedY(oldx);
                break;
        }
        repaint();
    }

    /**
     * Decides after a move whether the moving side may go on capturing
     * and sets myTurn and canMove accordingly.
     */
    public void evaluateMove(int moveFromCol,int moveFromRow,int moveToCol,int moveToRow,boolean isStrike) {
        this.fromCol=moveFromCol;
        this.fromRow=moveFromRow;
        this.cursorCol=moveToCol;
        this.cursorRow=moveToRow;
        myTurn = false;
        canMove = true;
        try {
//after a capture the turn stays with me if another capture is possible
            if (isStrike) {
//capture upwards for the black side
                if (cursorRow >= 2) {
                    if (blackSide == true) {
                        if (board.getIsBlack(cursorCol, cursorRow) == true
                                && board.getIsBlack(cursorCol, cursorRow - 1) == false
                                && board.getHasPiece(cursorCol, cursorRow - 1) == true
                                && board.getHasPiece(cursorCol, cursorRow - 2) == false) {
                            myTurn = true;
                            canMove = false;
                        }
                    }
                }
//capture downwards for the other side
                if (cursorRow <= 5) {
                    if (blackSide == false) {
                        if (board.getIsBlack(cursorCol, cursorRow) != true
                                && board.getIsBlack(cursorCol, cursorRow + 1) == true
                                && board.getHasPiece(cursorCol, cursorRow + 1) == true
                                && board.getHasPiece(cursorCol, cursorRow + 2) == false) {
                            myTurn = true;
                            canMove = false;
                        }
                    }
                }

//capture to the right
                if (cursorCol <= 5) {
                    if (board.getIsBlack(cursorCol, cursorRow) != board.getIsBlack(cursorCol + 1, cursorRow)) {
                        if (board.getHasPiece(cursorCol + 1, cursorRow) == true
                                && board.getHasPiece(cursorCol + 2, cursorRow) == false) {

                            myTurn = true;
                            canMove = false;
                        }

                    }
                }
//capture to the left
                if (cursorCol >= 2) {
                    if (board.getIsBlack(cursorCol, cursorRow) != board.getIsBlack(cursorCol - 1, cursorRow)) {
                        if (board.getHasPiece(cursorCol - 1, cursorRow) == true
                                && board.getHasPiece(cursorCol - 2, cursorRow) == false) {
                            myTurn = true;
                            canMove = false;
                        }

                    }
                }
                //once bakiyorum piece secilmis mi
                System.out.println("sirakimde fonksiyonuna giriyor.ama getdamammi calismiyor");
                // A dama looks along each line up to the first piece it meets. If that
                // piece is an opponent and the square behind it is empty, another capture is
                // possible.
                if (board.getIsDama(cursorCol, cursorRow)) {
                    System.out.println("sirakimde fonksiyonuna giriyor.");
                    int forMeExit = 0;
//with that piece am i breaking an opponents pieces down or up
                    if (cursorRow <= 5) {
                        // The bound 6 >= cursorRow + i keeps the landing square cursorRow + i + 1
                        // at or below 7. From row 3 this checks rows 4, 5 and 6, with landing
                        // squares 5, 6 and 7.
                        for (int i = 1; 6 >= cursorRow + i; i++) {
                            if (board.getHasPiece(cursorCol, cursorRow + i)) {
                                if (board.getIsBlack(cursorCol, cursorRow) != board.getIsBlack(cursorCol, cursorRow + i)) {
                                    if (board.getHasPiece(cursorCol, cursorRow + i + 1) == false) {
                                        System.out.println("1sirakimde true");
                                        myTurn = true;
                                        canMove = false;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    if (cursorRow >= 2) {
                        // The bound keeps the landing square cursorRow - i - 1 at or above 0. From
                        // row 4 this checks rows 3, 2 and 1, with landing squares 2, 1 and 0.
                        for (int i = 1; 1 <= cursorRow - i; i++) {
                            if (board.getHasPiece(cursorCol, cursorRow - i)) {
                                if (board.getIsBlack(cursorCol, cursorRow) != board.getIsBlack(cursorCol, cursorRow - i)) {
                                    if (board.getHasPiece(cursorCol, cursorRow - i - 1) == false) {
                                        System.out.println("2sirakimde true");
                                        myTurn = true;
                                        canMove = false;
                                    }
                                }
                                break;
                            }
                        }
                    }
//  with that piece am i breaking an opponents pieces right or left
                    if (cursorCol <= 5) {
                        for (int i = 1; 6 >= cursorCol + i; i++) {
                            if (board.getHasPiece(cursorCol + i, cursorRow)) {
                                if (board.getIsBlack(cursorCol, cursorRow) != board.getIsBlack(cursorCol + i, cursorRow)) {
                                    if (board.getHasPiece(cursorCol + i + 1, cursorRow) == false) {
                                        System.out.println("3sirakimde true");
                                        myTurn = true;
                                        canMove = false;
                                    }
                                }
                                break;
                            }
                        }
                    }
                    if (cursorCol >= 2) {
                        for (int i = 1; 1 <= cursorCol - i; i++) {
                            if (board.getHasPiece(cursorCol - i, cursorRow)) {
                                if (board.getIsBlack(cursorCol, cursorRow) != board.getIsBlack(cursorCol - i, cursorRow)) {
                                    if (board.getHasPiece(cursorCol - i - 1, cursorRow) == false) {
                                        System.out.println("4sirakimde true");
                                        myTurn = true;
                                        canMove = false;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("hata oluştu" + e);
        }

    }

    /**
     * Moves the piece from the given square to the target square, sends the
     * move to the opponent and checks whether the turn goes on.
     */
    public void makeMove(int moveFromCol, int moveFromRow, int moveToCol, int moveToRow, boolean isStrike) {
        this.fromCol=moveFromCol;
        this.fromRow=moveFromRow;
        this.cursorCol=moveToCol;
        this.cursorRow=moveToRow;
//the moved piece keeps its colour
        if (board.getIsBlack(fromCol, fromRow) == true) {
            board.setIsBlack(cursorCol, cursorRow, true);
        } else {
            board.setIsBlack(cursorCol, cursorRow, false);
        }

        if (board.getIsDama(fromCol, fromRow)) {
            board.setIsDama(cursorCol, cursorRow, true);
        }
        if (fromRow != 7 || fromRow != 0) {
            board.setIsDama(fromCol, fromRow, false);
        }




        board.setHasPiece(fromCol, fromRow, false);
        board.setIsMarked(fromCol, fromRow, false);

        board.setHasPiece(cursorCol, cursorRow, true);
        board.setIsMarked(cursorCol, cursorRow, true);

        // Coordinates run from 0 to 7, so each is one digit and the message has a fixed length. A
        // move from (2,5) to (2,4) is sent as "**oyn2524".
        screen.sender.sendText("**oyn"+fromCol+fromRow+cursorCol+cursorRow);
        // Runs after the board update, so the check for a further capture sees the landed piece.
        evaluateMove(this.fromCol,this.fromRow,this.cursorCol,this.cursorRow,isStrike);
        System.out.println("fire bastiniz");
        // The landed piece becomes the chosen piece, so a capture chain goes on from it. anchorCol
        // follows it so that its marker is the one cleared on the next choice.
        fromCol=cursorCol;
        anchorCol=cursorCol;
        fromRow=cursorRow;

    }

    public void commandAction(Command command, Item item) {
    }

    /**
     * Called when fire is pressed on my turn.
     * Selects one of my pieces or moves the chosen piece to the cursor.
     */
    public void fireCursor() {
        cursorCol = board.getSelectedX();
        cursorRow = board.getSelectedY();
        int counter = 0;
        int otherCounter = 0;
//clicking one of my own pieces chooses it as the piece to move
        if (board.getHasPiece(cursorCol, cursorRow)) {
            // The black side owns the pieces for which getIsBlack is true. A piece can be chosen
            // only while canMove is true, so during a capture chain the piece that just captured
            // cannot be swapped for another.
            if (blackSide == true && board.getIsBlack(cursorCol, cursorRow) == true) {
                if (canMove == true) {
                    // Clears the marker of the previously chosen piece. Before any choice,
                    // anchorCol and fromRow are both 0, so this clears the marker on square (0,0).
                    board.setIsMarked(anchorCol, fromRow, false);
                    board.setIsMarked(cursorCol, cursorRow, true);
                    System.out.println("fire bastiniz");
                    fromCol=cursorCol;
                    anchorCol=cursorCol;
                    fromRow=cursorRow;
                }
            };
            if (blackSide == false && board.getIsBlack(cursorCol, cursorRow) != true) {
                if (canMove == true) {
                    board.setIsMarked(anchorCol, fromRow, false);
                    board.setIsMarked(cursorCol, cursorRow, true);
                    System.out.println("fire bastiniz");
                    fromCol=cursorCol;
                    anchorCol=cursorCol;
                    fromRow=cursorRow;
                    return;
                }
            }
        } else {
// a dama may move along a free line and capture one piece on the way
            if (fromCol<=-1 || !board.getHasPiece(fromCol, fromRow)){
            }else {
            
            
            // A dama, marked with a red dot, may move any distance along its row or
            // column. The four direction blocks below exclude each other, so at most one runs, and
            // a diagonal target matches none of them. The return at the end keeps such a piece
            // from also trying the one-step rules.
            if(board.getIsDama(fromCol, fromRow)){
                boolean pathIsClear=true,isStrike=false;
                if(fromRow==cursorRow&&cursorCol>fromCol){
                // Walks the squares strictly between the piece and the target. A piece of my own
                // colour blocks the path. Two pieces in a row also block it. So does any piece
                // between the first opponent piece and the target; otherwise that opponent piece
                // is removed on the spot and the walk stops.
                for(int i=1;i<(cursorCol-fromCol);i++){
                    if( board.getHasPiece(fromCol+i, fromRow)&&board.getIsBlack(fromCol, fromRow)==board.getIsBlack(fromCol+i, fromRow)){
                        System.out.println("1.de  saga breakten once");
                        pathIsClear=false;
                        break;
                    }else{
                        if( board.getHasPiece(fromCol+i, fromRow)&&board.getHasPiece(fromCol+i+1, fromRow)){
                            System.out.println("1.de  saga breakten once 2tas var arka arkaya");
                            pathIsClear=false;
                            break;

                        }
                        if( board.getHasPiece(fromCol+i, fromRow)&&board.getIsBlack(fromCol, fromRow)!=board.getIsBlack(fromCol+i, fromRow)){
                        System.out.println("1.de  saga breakten once taş alma");
                        for(int k=i+1;k<(cursorCol-fromCol);k++) if(board.getHasPiece(fromCol+k, fromRow)) pathIsClear=false;
                        if(!pathIsClear) break;
                        isStrike=true;
                        board.setHasPiece(fromCol+i,fromRow, false);
                        board.setIsMarked(fromCol+i,fromRow, false);
                        break;
                    }
                }
                }
                // The capture has already been applied inside the loop, so pathIsClear is always
                // true here after a capture and the move follows. While canMove is false, only a
                // capturing move is accepted.
                if (pathIsClear){
                    if(canMove==true)makeMove(fromCol, fromRow, cursorCol, cursorRow, isStrike);
                    else if(isStrike){ if(canMove==false)  makeMove(fromCol, fromRow, cursorCol, cursorRow, isStrike);}
                }
                }
                if(fromRow==cursorRow&&cursorCol<fromCol){
                for(int i=1;i<(fromCol-cursorCol);i++){
                    if( board.getHasPiece(fromCol-i, fromRow)&&board.getIsBlack(fromCol, fromRow)==board.getIsBlack(fromCol-i, fromRow)){
                        System.out.println("1.de  sola breakten once");
                        pathIsClear=false;
                        break;
                    }else{
                        if( board.getHasPiece(fromCol-i, fromRow)&&board.getHasPiece(fromCol-i-1, fromRow)){
                            System.out.println("1.de  sola breakten once 2tas var arka arkaya");
                            pathIsClear=false;
                            break;
                        }
                        if( board.getHasPiece(fromCol-i, fromRow)&&board.getIsBlack(fromCol, fromRow)!=board.getIsBlack(fromCol-i, fromRow)){
                        System.out.println("1.de  sola breakten once taş alma");
                        for(int k=i+1;k<(fromCol-cursorCol);k++) if(board.getHasPiece(fromCol-k, fromRow)) pathIsClear=false;
                        if(!pathIsClear) break;
                        isStrike=true;
                        board.setHasPiece(fromCol-i,fromRow, false);
                        board.setIsMarked(fromCol-i,fromRow, false);
                        break;
                    }
                }
                }
               if (pathIsClear){
                   if(canMove==true)makeMove(fromCol, fromRow, cursorCol, cursorRow, isStrike);
                   else if(isStrike){ if(canMove==false) makeMove(fromCol, fromRow, cursorCol, cursorRow, isStrike);}
                    
                }
                }
                if(fromCol==cursorCol&&cursorRow>fromRow){
                for(int i=1;i<(cursorRow-fromRow);i++){
                    if( board.getHasPiece(fromCol, fromRow+i)&&board.getIsBlack(fromCol, fromRow)==board.getIsBlack(fromCol, fromRow+i)){
                        System.out.println("1.de asagı breakten once");
                        pathIsClear=false;
                        break;
                    }else{
                        if( board.getHasPiece(fromCol, fromRow+i)&&board.getHasPiece(fromCol, fromRow+i+1)){
                            System.out.println("1.de  AŞAĞI breakten once 2tas var arka arkaya");
                            pathIsClear=false;
                            break;

                        }

                        if( board.getHasPiece(fromCol, fromRow+i)&&board.getIsBlack(fromCol, fromRow)!=board.getIsBlack(fromCol, fromRow+i)){
                        System.out.println("1.de  asagi breakten once taş alma");
                        for(int k=i+1;k<(cursorRow-fromRow);k++) if(board.getHasPiece(fromCol, fromRow+k)) pathIsClear=false;
                        if(!pathIsClear) break;
                        isStrike=true;
                        board.setHasPiece(fromCol,fromRow+i, false);
                        board.setIsMarked(fromCol,fromRow+i, false);
                        break;
                    }
                }
                }
                 if (pathIsClear){
                    if(canMove==true) makeMove(fromCol, fromRow, cursorCol, cursorRow, isStrike);
                    else if(isStrike){ if(canMove==false) makeMove(fromCol, fromRow, cursorCol, cursorRow, isStrike);}
                }
                }

                 if(fromCol==cursorCol&&cursorRow<fromRow){
                for(int i=1;i<(fromRow-cursorRow);i++){
                    if( board.getHasPiece(fromCol, fromRow-i)&&board.getIsBlack(fromCol, fromRow)==board.getIsBlack(fromCol, fromRow-i)){
                        System.out.println("1.de  yukarı breakten once");
                        pathIsClear=false;
                        break;
                    }else{
                        if( board.getHasPiece(fromCol, fromRow-i)&&board.getHasPiece(fromCol, fromRow-i-1)){
                            System.out.println("1.de  yukarı breakten once 2tas var arka arkaya");
                            pathIsClear=false;
                            break;
                        }
                        if( board.getHasPiece(fromCol, fromRow-i)&&board.getIsBlack(fromCol, fromRow)!=board.getIsBlack(fromCol, fromRow-i)){
                        System.out.println("1.de  yukari breakten once taş alma");
                        for(int k=i+1;k<(fromRow-cursorRow);k++) if(board.getHasPiece(fromCol, fromRow-k)) pathIsClear=false;
                        if(!pathIsClear) break;
                        isStrike=true;
                        board.setHasPiece(fromCol,fromRow-i, false);
                        board.setIsMarked(fromCol,fromRow-i, false);
                        break;
                    }
                }
                }
                 if (pathIsClear){
                     if(canMove==true) makeMove(fromCol, fromRow, cursorCol, cursorRow, isStrike);
                     else if(isStrike){ if(canMove==false)makeMove(fromCol, fromRow, cursorCol, cursorRow, isStrike);}

                }
                }
                return; 
            
            }else{
//advancing forward or strike one step up for the black pieces
                if ((board.getIsBlack(fromCol, fromRow) == true &&cursorRow<=fromRow&& fromCol == cursorCol)) {
                    if (board.getHasPiece(fromCol, fromRow - 1) && board.getIsBlack(fromCol, fromRow - 1) == false && board.getHasPiece(fromCol, fromRow - 2) == false && cursorRow == fromRow - 2) {

                        board.setHasPiece(fromCol, fromRow - 1, false);
                        board.setIsMarked(fromCol, fromRow - 1, false);

                        // The jumped piece is removed before makeMove, so the board makeMove sends
                        // and evaluates already lacks it.
                        makeMove(fromCol, fromRow, cursorCol, cursorRow, true);
                    } else {
                        if (board.getHasPiece(fromCol, fromRow - 1) == false && fromRow - 1 == cursorRow) {
                            if(canMove==true)makeMove(fromCol, fromRow, cursorCol, cursorRow, false);
                        }
                    }
                }

//advancing forward or strike one step down for crem team
                if ((board.getIsBlack(fromCol, fromRow) != true &&cursorRow>=fromRow&& fromCol == cursorCol)) {
                    if (board.getHasPiece(fromCol, fromRow + 1) && board.getIsBlack(fromCol, fromRow + 1) == true && board.getHasPiece(fromCol, fromRow + 2) == false && cursorRow == fromRow + 2) {
                        board.setHasPiece(fromCol, fromRow + 1, false);
                        board.setIsMarked(fromCol, fromRow + 1, false);
                        makeMove(fromCol, fromRow, cursorCol, cursorRow, true);
                    } else {
                        if (board.getHasPiece(fromCol, fromRow + 1) == false && fromRow + 1 == cursorRow) {
                            if(canMove==true)makeMove(fromCol, fromRow, cursorCol, cursorRow, false);
                        }
                    }
                }

                // Sideways steps and captures follow the same rules for both colours.
                if (cursorCol != fromCol && fromRow == cursorRow) {
                    if (cursorCol >= fromCol) {

                        if (board.getHasPiece(fromCol + 1, fromRow) && board.getIsBlack(fromCol + 1, fromRow) != board.getIsBlack(fromCol, fromRow) && board.getHasPiece(fromCol + 2, fromRow) == false && cursorCol == fromCol + 2) {
                            board.setHasPiece(fromCol + 1, fromRow, false);
                            board.setIsMarked(fromCol + 1, fromRow, false);

                            makeMove(fromCol, fromRow, cursorCol, cursorRow, true);

                        } else {
                            if (board.getHasPiece(fromCol + 1, fromRow) == false && fromCol + 1 == cursorCol) {
                                if(canMove==true) makeMove(fromCol, fromRow, cursorCol, cursorRow, false);
                            }
                        }
                    }
                    if (cursorCol <= fromCol) {
                        if (board.getHasPiece(fromCol - 1, fromRow) && board.getIsBlack(fromCol - 1, fromRow) != board.getIsBlack(fromCol, fromRow) && board.getHasPiece(fromCol - 2, fromRow) == false && cursorCol == fromCol - 2) {
                            board.setHasPiece(fromCol - 1, fromRow, false);
                            board.setIsMarked(fromCol - 1, fromRow, false);
                            makeMove(fromCol, fromRow, cursorCol, cursorRow, true);
                        } else {
                            if (board.getHasPiece(fromCol - 1, fromRow) == false && fromCol - 1 == cursorCol) {
                                if(canMove==true)makeMove(fromCol, fromRow, cursorCol, cursorRow, false);
                            }
                        }
                    }
                }
            }
        }
    }
}
}
