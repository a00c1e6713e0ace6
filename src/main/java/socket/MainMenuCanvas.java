/*
 * Shows the four-item main menu on a full-screen canvas: labels are boxed and centred using the
 * widest label, the logo is drawn bottom-centre, and the selection is drawn as a filled highlight.
 * The layout is computed once, on the first paint. UP and DOWN move the selection between 0 and 3,
 * and FIRE calls the matching ChatRise method to start the server, show the IP form, open the
 * settings or exit.
 */
package socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenuCanvas extends Canvas {

    private int canvasWidth, canvasHeight;
    private String statusText;
    boolean firstPaint = true;
    Image logo = null;
    Font font;
    int lineHeight, menuX, maxLabelWidth = 0, menuY = 0;
    private int selected = 0;
    public String[] items = new String[ 4 ];
    ChatRise app;



    public MainMenuCanvas( ChatRise chatRise ) {
        setFullScreenMode( true );
        app = chatRise;

        font = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE );

        items[ 0 ] = "Sunucu";
        items[ 1 ] = "İstemci";
        items[ 2 ] = "Ayarlar";
        items[ 3 ] = "Çıkış";
    }

    public final void setLogo( Image img ) {
        logo = img;
        repaint();
    }

    /**
     * maxLabelWidth only ever grows, so calling this again never shrinks the boxes.
     */
    public final void measureItems() {
        int size = items.length;
        for ( int i = 0; i < size; i++ ) {
            if ( font.stringWidth( items[ i ] ) > maxLabelWidth ) {
                maxLabelWidth = font.stringWidth( items[ i ] );
            }
        }
    } // end of method measureItems

    public final void layout() { // Do all values here

        int logoHeight = 0;
        measureItems(); // finds best size

        canvasWidth = this.getWidth();
        canvasHeight = this.getHeight();
        lineHeight = font.getHeight();

        // Centres the column horizontally and centres the four boxes, each lineHeight + 3 tall, in
        // the space above the logo. For example, a 208 px screen with lineHeight 20 and a 60 px
        // logo gives menuY = (208 - 60 - 92) / 2 = 28, so the boxes start at y 28, 51, 74 and 97.
        menuX = ( canvasWidth - maxLabelWidth ) / 2;
        if ( logo != null ) {
            logoHeight = logo.getHeight();
        }
        menuY = ( canvasHeight - logoHeight - ( lineHeight + 3 ) * 4 ) / 2;
    } // end of method layout

    public final void paint( Graphics g ) {

        int size = items.length; // 4
        // Layout runs only on the first paint, so a logo set later does not move the menu;
        // showIpEntry sets the logo before the menu is shown.
        if ( firstPaint ) {
            layout();
            firstPaint = false;
        }

        canvasWidth = this.getWidth();
        canvasHeight = this.getHeight();

        g.setColor( 255, 255, 255 ); // White
        g.fillRect( 0, 0, canvasWidth, canvasHeight );

        for ( int i = 0; i < size; i++ ) {
            g.setColor( 162, 243, 255 ); // Cyan #A2F3FF
            g.fillRect( menuX - 1, i * ( lineHeight + 3 ) + 1 + menuY, maxLabelWidth + 1, lineHeight );
            g.setColor( 3, 122, 254 ); // Blue #037AFE
            g.drawRect( menuX - 2, i * ( lineHeight + 3 ) + menuY, maxLabelWidth + 2, lineHeight + 1 );
        } // item boxes

        g.setColor( 63, 179, 211 ); // highlight, #3FB3D3
        if ( this.selected < 4 ) {
            // The highlight covers the same area as the cyan fill of the selected box, leaving the
            // blue outline visible.
            g.fillRect( menuX - 1, this.selected * ( lineHeight + 3 ) + 1 + menuY, maxLabelWidth + 1, lineHeight );
        } // cursor

        g.setColor( 152, 37, 158 ); // Purple, #98259E
        for ( int i = 0; i < size; i++ ) {
            g.drawString( this.items[ i ], menuX, i * ( lineHeight + 3 ) + 3 + menuY, Graphics.TOP | Graphics.LEFT );
        } // Lines

        if ( this.logo != null ) {
            // Anchored at its bottom centre, so the logo sits on the lower edge of the screen
            // whatever its size.
            g.drawImage(logo, canvasWidth / 2, canvasHeight, Graphics.BOTTOM | Graphics.HCENTER );
        } // logo

        if ( statusText != null ) {
            g.setColor( 0, 0, 0 ); // Black
            g.drawString( statusText, 5, 5, Graphics.TOP | Graphics.LEFT );// status
        }
    } // end of paint { } method

    public final void keyPressed( int keyCode ) {
        int gameAction;
        gameAction = getGameAction( keyCode );
        if ( gameAction == Canvas.UP ) {
            if ( selected > 0 ) {
                selected--;
            } else {
                selected = 0;
            }
        } else if ( gameAction == Canvas.DOWN ) {
            // The selection stops at the last of the four items and never wraps, the same as UP at
            // item 0.
            if ( selected < 3 ) {
                selected++;
            }
        } else if ( gameAction == Canvas.FIRE ) {
            // The index order here must match the order of the labels in items.
            switch ( selected ) {
                case 0:
                    app.startServer();
                    break;
                case 1:
                    app.showIpForm();
                    break;
                case 2:
                    app.showSettings();
                    break;
                case 3:
                    app.exitApp();
                    break;
                default:
                    System.out.println( "sorun var play 12345 den biri degil" );
                    break;
            }
        }
        repaint();
    }

} // end menu
