/*
 * Draws a full-screen ten-by-ten board on which the player places ships, and handles its keys. A
 * Timer task runs every 500 ms; while the canvas is visible, it moves flash up and down between 0
 * and 100 and repaints, so several colours pulse. Each paint draws the board, both grids, the
 * status light and text, a frame of the world animation, the remaining-fleet bars, the placement
 * outline and a close mark. The keys move the cursor, rotate with key 0 and place a ship of
 * shipLength cells on FIRE, which then shortens the next ship. Once shipLength reaches 0, FIRE
 * sends the ship cells through the ChatController link and switches to its battle view.
 */
package socket;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameBoardCanvas extends Canvas {

    private ChatController link;

    private MessageCache gameState;

    boolean myTurn;

    /**
     * Shared by drawShipGrid and drawShotGrid and toggled once per cell, so its value carries over
     * from one grid to the next and from one paint to the next.
     */
    private boolean checker = true; // dark/light grid

    /**
     * Goes 0, 2, … 100 and back in steps of 2, one step per 500 ms tick, so a full pulse takes 100
     * ticks, which is 50 seconds. Used as 30 + flash * 2 it moves a green component between 30 and
     * 230.
     */
    private int flash = 0; // colour pulse

    /**
     * Placement writes 1 into shipGrid for each ship cell and sendShots reads those 1s.
     * drawShotGrid paints shipGrid and drawShipGrid paints shotGrid.
     */
    protected int[][] shipGrid = new int[ 10 ][ 10 ]; // ships
    protected int[][] markGrid = new int[ 10 ][ 10 ]; // marks
    protected int[][] shotGrid = new int[ 10 ][ 10 ]; // marks

    private int flashMax; // peak of the colour pulse

    int cursorX;
    int cursorY;
    int statusWidth;
    int statusY;
    int statusHeight;
    /**
     * The length of the next ship to place and also the number of fleet bars drawn. It starts at 5
     * and drops by one per placement, so a full fleet is 5 + 4 + 3 + 2 + 1 = 15 cells.
     */
    int shipLength = 5;

    private Font font; // status bar font

    String statusText;

    int blink = 0; // blinking lights
    int frameTick = 0; // counts frames
    int animFrame;
    short flashStep = 2; // pulse direction

    TimerTask flashTask;
    Timer timer;
    boolean visible = true;

    boolean horizontal = true;
    boolean needsLayout = true;
    boolean showGrid = false;

    /**
     * Static, so every instance shares them. computeLayout overwrites both with pixel positions,
     * and these initial values are only used until it runs.
     */
    static int[] gridOffsets = { 4, 14, 24, 34, 44, 54, 64, 74, 84, 94 }; // cell offsets of the main grid
    static int[] smallGridOffsets = { 4, 14, 24, 34, 44, 54, 64, 74, 84, 94 }; // cell offsets of the small grid

    // layout
    int width;
    int height;
    int boardSize;
    int cellSize;
    int cellMargin;
    int iconSize;
    int smallCellSize;
    boolean cursorAtEdge = false;

    public GameBoardCanvas( final ChatController chatLink, MessageCache game, boolean amIServer ) {
        link = chatLink;
        gameState = game;
        myTurn = false;

        super.setFullScreenMode( true );
        initTimer();
    } // end of constructor


    public final void initTimer() {
        // The layout is computed here and again on the first paint (needsLayout), since the size
        // reported in the constructor may change once the full-screen canvas is shown.
        computeLayout(); // create layout design
        flashMax = 100; // peak of the pulse
        font = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL );

        flashTask = new TimerTask() {
            public final void run() {
                if ( visible ) { // only animate while the canvas is shown
                    flash += flashStep;
                    // The equality tests work because flash starts at 0, changes by exactly 2 and
                    // 100 is even, so the peak and zero values are always hit exactly.
                    if ( flash == flashMax ) { // reverse when maximum reached
                        flashStep = -2;
                    }
                    if ( flash == 0 ) { // and again at zero
                        flashStep = 2;
                    }
                    repaint();
                }
            }
        };

        timer = new Timer();
        // A delay of 0 starts the pulse at once; the task then runs every 500 ms for as long as
        // the timer runs, and the visible flag only decides whether it does anything.
        timer.schedule( flashTask, 0, 500 ); // repaint every 500 milliseconds
    }

    protected final void hideNotify() {
        System.out.println( "damachecekitem saklandı" );
        // Repaints and flash changes stop while the canvas is hidden; showNotify sets the flag
        // back and repaints at once.
        visible = false;
    }

    protected final void showNotify() {
        visible = true;
        System.out.println( "damachecekitem ORTAya cıktı" );
        repaint();
    }

    /**
     * Example on a 176x208 screen: boardSize = 176/4*3 = 132, cellSize = 11, cellMargin = 5,
     * iconSize = 44, smallCellSize = 4. Main cells then start at 11, 22, … 110 and the last one
     * ends at 121, inside the black inner board that runs to 127. Small-grid cells start at x =
     * 132 … 168. On a landscape screen the height is used instead.
     */
    public final void computeLayout() {
        height = getHeight();
        width = getWidth();

        boardSize = width / 4 * 3;
        if ( width > height ) {
            boardSize = height / 4 * 3;
        }

        cellSize = boardSize / 12;
        cellMargin = cellSize / 2;
        iconSize = boardSize / 3;
        smallCellSize = iconSize / 10;

        for ( int i = 0; i < 10; i++ ) {
            gridOffsets[ i ] = i * cellSize + cellSize; // for the main grid
            smallGridOffsets[ i ] = i * smallCellSize + boardSize; // for the small grid
            System.out.println( gridOffsets[ i ] );
        } // end of for
    }

    protected final void paint( Graphics g ) {
        if ( needsLayout ) {
            computeLayout();
            needsLayout = false;
        }

        g.setColor( 150, 150, 210 ); // Blue background
        g.fillRect( 0, 0, width, height );

        // The border square behind the board pulses from red towards yellow as flash rises.
        g.setColor( 250, 30 + flash * 2, 50 ); // pulsing red
        g.fillRect( 0, 0, boardSize, boardSize ); // top-left border

        g.setColor( 0, 0, 0 ); // black
        g.fillRect( cellMargin, cellMargin, boardSize - 2 * cellMargin, boardSize - 2 * cellMargin ); // inner board

        g.setFont( font ); // and all below
        g.setColor( 250, 30 + flash * 2, 50 ); // pulsing red
        g.fillRect( 0, 0, statusWidth, statusHeight ); // top-left border
        g.setColor( 0, 0, 0 ); // black
        g.fillRect( 3, 3, statusWidth - 6, statusHeight - 6 );
        g.drawLine( statusWidth / 2, statusHeight, statusWidth / 2, statusY ); // middle border

        if ( showGrid ) {
            drawShipGrid( g ); // small grid beside the board
        }
        
        drawOverlay(g);
        
        drawShotGrid( g ); // main grid

        drawStatus( g );
        drawAnimation( g );

        drawFleet( g ); // icon of fleet

        drawCursor( g );

        // close mark in the top-right corner
        g.setColor( 0, 0, 0 );
        g.fillRect( width - 11, 1, 6, 6 );
        g.setColor( 255, 0, 0 );
        g.drawLine(width - 10, 2, width - 6, 6 );
        g.drawLine(width - 10, 6, width - 6, 2 );

        g.setColor( 255, 255, 150 );
        if ( cursorAtEdge ) {
            g.drawRect( width - 12, 0, 8, 8 );
        } // highlighted while the cursor is pushed past the right edge
    } // end of paint()

    // hook for subclasses
    public void drawOverlay(Graphics g) {
       
    }
    
    public final void drawShipGrid( Graphics g ) {
        g.setColor( 150, 150, 150 );
        for ( int x = 0; x < 10; x++ ) {
            for ( int y = 0; y < 10; y++ ) {
                g.setColor( 180, 180, 200 );
                if ( checker ) {
                    g.setColor( 220, 220, 200 ); // darker
                    checker = false;
                } else {
                    checker = true;
                }
                // Subtracting boardSize puts the small grid at the top: with the example numbers,
                // its rows start at y = 0, 4, … 36, while its columns start at x = 132, to the
                // right of the board.
                g.fillRect( smallGridOffsets[ x ], smallGridOffsets[ y ]  - boardSize, smallCellSize, smallCellSize ); // inner board

                g.setColor( 150, 150, 150 );
                
                // The second fill below covers the whole cell, so each cell shows the colour
                // chosen here: pulsing shades for 0 and 1, fixed colours for 2 to 4, and the grey
                // set above for any other value.
                switch ( getShot( x, y ) ) {
                    case 0:
                        g.setColor( 50, flash, 155 - flash );
                        break;
                    case 1:
                        g.setColor( 255, 160 - flash / 2, 255 - flash / 2 );
                        break;
                    case 2:
                        g.setColor( 250, 150, 150 );
                        break;
                    case 3:
                        g.setColor( 150, 100, 100 );
                    break;
                    case 4:
                        g.setColor( 220, 230, 180 );
                    break;
                }
                g.fillRect( smallGridOffsets[ x ], smallGridOffsets[ y ] - boardSize, smallCellSize, smallCellSize ); // inner board

            } // end of for 
        }// end of for
        if ( checker ) {
            checker = false;
        } else {
            checker = true;
        }
    } // end of method drawShipGrid


    public final void drawShotGrid( Graphics g ) {
        g.setColor( 150, 150, 150 );
        for ( int x = 0; x < 10; x++ ) {
            for ( int y = 0; y < 10; y++ ) {
                g.setColor( 120, 120, 220 );
                if ( checker ) {
                    g.setColor( 130, 135, 220 ); // darker
                    checker = false;
                } else {
                    checker = true;
                }
                g.fillRect( gridOffsets[ x ], gridOffsets[ y ], cellSize, cellSize ); // background

                g.setColor( 150, 150, 150 );
                // Value 0 only sets a colour and does not fill, so empty cells keep their checker
                // background; values 1 to 3 repaint the cell.
                switch ( getShip( x, y ) ) {
                    case 0:
                        g.setColor( 50, flash, 155 - flash );
                        break;
                    case 1:
                        g.setColor( 150, 10, 100 );
                        g.fillRect( gridOffsets[ x ], gridOffsets[ y ], cellSize, cellSize );
                    break;
                    case 2:
                        g.setColor( 250, 150, 150 );
                        g.fillRect( gridOffsets[ x ], gridOffsets[ y ], cellSize, cellSize );
                        break;
                    case 3:
                        g.setColor( 150, 100, 100 );
                        g.fillRect( gridOffsets[ x ], gridOffsets[ y ], cellSize, cellSize );
                        break;
                }
                g.setColor( 150, 150, 210 );
                // The cursor cell is filled with the page background colour and given a black
                // outline, so it stands out from the grid.
                if ( getCursorX() == x && getCursorY() == y ) {
                    g.fillRect( gridOffsets[ x ], gridOffsets[ y ], cellSize, cellSize );
                    g.setColor( 0, 0, 0 );
                    g.drawRect( gridOffsets[ x ], gridOffsets[ y ], cellSize, cellSize );
                }
            }
            // Each column has 10 cells, an even number, so without this extra toggle every column
            // would start with the same shade; flipping once per column offsets them and gives a
            // checkerboard.
            if ( checker ) {
                checker = false;
            } else {
                checker = true;
            }
        }
    } // end of method drawShotGrid

    /**
     * The outline covers shipLength cells from the cursor, across when horizontal and down
     * otherwise. With shipLength 0 one side becomes 0 pixels wide.
     */
    public void drawCursor( Graphics g ) { // outline of the ship being placed
        int w = cellSize;
        int h = cellSize;
        g.setColor( 250, 150, 150 );
        if ( horizontal ) {
            w = cellSize * shipLength;
        } else {
            h = cellSize * shipLength;
        }
        g.drawRect( gridOffsets[ getCursorX() ], gridOffsets[ getCursorY() ], w, h );
    } // end of method drawCursor

    /**
     * Bar i sits at y = w(2i+1) and is w(i+1) wide. With iconSize 44, w = 6, so the bars run from
     * 6 px wide at y 6 to 30 px wide at y 54 once five ships remain, just right of the board.
     */
    public void drawFleet( Graphics g ) { // one bar per ship left to place
        g.setColor( 50, 50, 210 );

        int w = iconSize / 7;
        for ( int i = 0; i < shipLength; i++ ) {
            g.fillRect( boardSize + w, w * i * 2 + w, w + ( w * i ), w );
        }
    } // end of method drawFleet

    /**
     * frameTick is always above 0 after the increment, so animFrame advances on every paint and
     * cycles through indices 0 to 9 of Resources.worlds.
     */
    public final void drawAnimation( Graphics g ) {
        frameTick++;
        g.drawImage( Resources.worlds[ animFrame ], 89, boardSize + 2, Graphics.TOP | Graphics.LEFT );
        if ( frameTick > 0 ) {
            animFrame++;
            frameTick = 0;
        }
        if ( animFrame > 9 ) {
            animFrame = 0;
        }
    } // end of method

    /**
     * statusText keeps its previous value when the state is none of 0, 1 or 2. The light is drawn
     * at x 90 just below the board, and the text box is redrawn afterwards and partly covers the
     * waiting box.
     */
    public final void drawStatus( Graphics g ) {
        if ( gameState.state == 0 ) { // disconnected
            statusText = "Hat koptu..";
            g.setColor( 255, 0, 0 ); // red
            g.fillArc( 90, boardSize + 2, 18, 18, 0, 360 );
        }
        if ( gameState.state == 1 ) { // waiting
            statusText = "Bekleyin..";

            g.setColor( 200, 200, 255 ); // White
            g.fillRect( 100, boardSize + 2, 60, 20 );

            g.setColor( 30, 30, 30 ); // Black
            g.drawString( "Bekleyin..", 108, boardSize + 2, Graphics.TOP | Graphics.LEFT );

            // The light is yellow while blink is below 6 and otherwise takes the dark text colour
            // set just above. Blink runs 1 to 11 and then wraps back to 1, so the light shows
            // about five yellow paints followed by six dark ones.
            if ( blink < 6 ) {
                g.setColor( 255, 230, 0 ); // yellow
            }
            if ( blink > 10 ) {
                blink = 0;
            }
            blink++;
            g.fillArc( 90, boardSize + 2, 18, 18, 0, 360 );
        }
        if ( gameState.state == 2 ) { // playing
            if ( myTurn ) {
                statusText = "Sıra sizde..";
            } else {
                statusText = "Sıra karşıda..";
            }
            g.setColor( 0, 255, 0 ); // green
            g.fillArc( 90, boardSize + 2, 18, 18, 0, 360 );
        }

        // text & connection status
        g.setColor( 200, 200, 255 ); // White
        g.fillRect( 109, boardSize + 2, 67, 15 );
        g.setColor( 30, 30, 30 ); // Black
        g.drawString( statusText, 111, boardSize + 4, Graphics.TOP | Graphics.LEFT );
    }

// end of status method

    public void keyPressed( int keyCode ) {
        // Rotating clamps the cursor so the ship still fits: the start may be at most 10 -
        // shipLength. For example, with shipLength 5 it is 5, covering cells 5 to 9. Key 0 is then
        // also passed to getGameAction below.
        if ( keyCode == KEY_NUM0 ) { // direction
            if ( horizontal ) {
                horizontal = false;
                if ( getCursorY() > 9 - shipLength + 1 ) {
                    setCursorY( 9 - shipLength + 1 );
                }
            } else {
                horizontal = true;
                if ( getCursorX() > 9 - shipLength + 1 ) {
                    setCursorX( 9 - shipLength + 1 );
                }
            }
        } int gameAction = this.getGameAction( keyCode );

        if ( gameAction == Canvas.LEFT ) {
            cursorAtEdge = false;
            System.out.println( "LEFT" );
            int newValue = this.getCursorX() - 1;
            if ( newValue < 0 ) {
                newValue = 0;
            }
            this.setCursorX( newValue );
        } else if ( gameAction == Canvas.RIGHT ) {
            int max = 9;
            if ( horizontal ) {
                max = 9 - shipLength + 1;
            }
            int newValue = this.getCursorX() + 1;
            if ( newValue > max ) {
                newValue = max;
                cursorAtEdge = true;
            }
            this.setCursorX( newValue );
        } else if ( gameAction == Canvas.UP ) {
            cursorAtEdge = false;
            int newValue = this.getCursorY() - 1;
            if ( newValue < 0 ) {
                newValue = 0;
            }
            this.setCursorY( newValue );
        } else if ( gameAction == Canvas.DOWN ) {
            cursorAtEdge = false;

            int max = 9;
            if ( !horizontal ) {
                max = 9 - shipLength + 1;
            }
            int newValue = this.getCursorY() + 1;
            if ( newValue > max ) {
                newValue = max;
            }
            this.setCursorY( newValue );
        } else if ( gameAction == Canvas.FIRE ) {
            if ( cursorAtEdge ) {
                link.showChat();
            } else {
                // Once every ship is placed, FIRE sends the map. The placement code below then
                // runs with a length of 0, places nothing and leaves shipLength at 0, so each
                // later FIRE sends again.
                if ( shipLength == 0 ) { // all ships placed
                    sendShots();
                }
                int cx = getCursorX();
                int cy = getCursorY();

                System.out.println( cx + "x  bunlar once " + " " + " y" + cy );
                boolean ok = true;
                // The first pass only checks that every cell the ship would cover is still 0; the
                // second pass writes the ship. The cursor clamping keeps both passes inside the
                // 10x10 array.
                for ( int i = 0; i < shipLength; i++ ) {
                    if ( getShip( cx, cy ) != 0 ) {
                        ok = false;
                    }
                    System.out.println( cx + "x   " + " " + " y" + cy );

                    if ( horizontal ) {
                        cx++;
                    } else {
                        cy++;
                    }
                }
                // end of for

                if ( ok ) { // no one on chosen tiles
                    cx = getCursorX();
                    cy = getCursorY();
                    for ( int i = 0; i < shipLength; i++ ) {
                        setShip( cx, cy, 1 );

                        if ( horizontal ) {
                            cx++;
                        } else {
                            cy++;
                        }
                    } // end of for
                    // The next ship is one cell shorter. The guard keeps shipLength from going
                    // below zero.
                    if ( shipLength > 0 ) {
                        shipLength--;
                    } // next ship is one shorter

                } // alright-ok
            }
        }

        repaint();
    }

    public final int getCursorX() {
        return cursorX;
    }

    public final void setCursorX( int v ) {
        cursorX = v;
    }

    public final int getCursorY() {
        return cursorY;
    }

    public final void setCursorY( int v ) {
        cursorY = v;
    }

    public final int getShip( int x, int y ) {
        return shipGrid[ x ][ y ];
    }

    public final void setShip( int x, int y, int v ) {
        shipGrid[ x ][ y ] = v;
    }

    public final int getShot( int x, int y ) {
        return shotGrid[ x ][ y ];
    }

    public final void setShot( int x, int y, int v ) {
        shotGrid[ x ][ y ] = v;
    }
    // end of setters

    public final void sendShots() { // sends the placed ships as a string of x,y digit pairs
        // Collects every cell holding 1 as two digits, x then y, scanning x in the outer loop. For
        // example, a ship at (2,3) and (2,4) gives "2324". Coordinates stay below 10, so each is
        // exactly one digit.
        String hamles = "";
        for ( int x = 0; x < 10; x++ ) {
            for ( int y = 0; y < 10; y++ ) {
                if ( getShip( x, y ) == 1 ) {
                    hamles += x;
                    hamles += y;
                }

            } // end of each column
        } // end of each row
        // The same string is applied to the local battle view (true) before it is sent with its
        // prefix, and then the battle view is shown.
        link.battleView.applyMoves( hamles, true );
        link.sender.sendText( "**oyn*amiral*harita" + hamles );

        link.display.setCurrent( link.battleView );
    }
} // end of class
