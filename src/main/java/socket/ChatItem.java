/*
 * Draws the chat log held in a MessageCache, newest message at the bottom, either as a CustomItem
 * inside the controller's chat form or through the inner FullScreenCanvas. That canvas paints the
 * same rows through drawMessages and adds a toolbar. Both views share this item's area size, line
 * count, scroll offset and selection flags, and refreshDisplay repaints whichever of them is
 * current. A timer started in init moves animOffset to pulse the selected message's highlight, and
 * it stops after 16 ticks until idleTicks is lowered again. Key and traversal events move the
 * MessageCache selection, switch views or open the selected message.
 */
package socket;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public final class ChatItem extends CustomItem implements ItemCommandListener
{
    /**
     * Indexed as [face][frame]: the face number parsed after " :)" is 0 to 2, and frames 0 and 1
     * are drawn.
     */
    public static Image[][] smileys;
    /**
     * extraLines counts rows taken by wrapped text and thumbnails during one drawMessages pass;
     * scrollLines hides that many of the newest messages so older ones come into view, and it is
     * kept at 0 or more.
     */
    int extraLines = 0, scrollLines = 0;
    String currentLine;
    int lineHeight = 20;
    int visibleLines = 15;
    /**
     * Scratch state of drawMessages for the message being wrapped; prefixWidth is the time stamp's
     * width plus 1 on the first row and 0 on later rows, and imageX is the left edge of a photo
     * thumbnail.
     */
    int lineWidth, charWidth, baseY, prefixWidth, charIndex, wrapCount, smileyCount, imageX;
    char currentChar;
    Resources images;
    public Image bannerImage;
    FullScreenCanvas fullScreen;
    /**
     * Moves between 0 and 176 and shifts the highlight colour.
     */
    private int animOffset;
    private int smileyFrame;
    private MessageCache messages;
    private Font font;
    private int areaWidth, areaHeight;
    /**
     * Set by the first DOWN at the newest message so that a second DOWN lets focus leave.
     */
    private boolean wrapPending = false;
    short animStep = 2;
    TimerTask animTask;
    Timer animTimer;
    boolean visible = true;
    /**
     * atNewest is set by drawMessages when the selected message is the newest one drawn;
     * needsScroll is set when the selection sat above the top and scrollLines was raised, which
     * holds off UP scrolling until the next paint clears it.
     */
    boolean atNewest = false;
    boolean needsScroll = false;
    /**
     * Makes paint re-read the form's size, because the full-screen canvas overwrites areaWidth,
     * areaHeight and visibleLines.
     */
    boolean needsLayout = true;
    ChatController controller;
    /**
     * Animation ticks since the last reset; the timer stops repainting once this passes 15.
     */
    int idleTicks = 0;

    public ChatItem(String s, ChatController d, MessageCache md)
    {
        super(s);
        messages = md;
        controller = d;
        init();
    }

    /**
     * Loads the images, picks the small system font whose height sets lineHeight, and starts the
     * timer at once with an 800 ms period; the 176 by 113 area is replaced by the form size on the
     * first paint because needsLayout starts true.
     */
    public final void init()
    {
        System.out.println("yarat cagrildiiiiiii");
        images = new Resources();
        smileys = Resources.faces;
        bannerImage = Resources.banner;
        animOffset = 0;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        lineHeight = font.getHeight();
        areaHeight = 113;
        areaWidth = 176;
        // periodic tick that animates the highlight while the chat is visible
        animTask = new TimerTask()
        {
            private final ChatItem owner;

            {
                owner = ChatItem.this;
            }

            public final void run()
            {
                // Re-marks the item visible whenever the full-screen canvas is current.
                if(owner.controller.display.getCurrent().equals(owner.fullScreen))
                    owner.visible = true;
                if(owner.visible && owner.idleTicks <= 15)
                {
                    System.out.println("currentdisplayble=" + owner.controller.display.getCurrent());
                    // The turn points are matched exactly, so the offset must land on 176 and 0:
                    // from 0 it climbs by 2 to 176, falls by 4 to 0, then climbs by 4.
                    owner.animOffset += owner.animStep;
                    if(owner.animOffset == 176)
                        owner.animStep = -4;
                    if(owner.animOffset == 0)
                        owner.animStep = 4;
                    owner.refreshDisplay();
                    // From 0 the animation runs 16 ticks (0 to 15); an UP key sets 10, giving 6
                    // more, and a smiley line resets it to 0.
                    owner.idleTicks++;
                }
            }
        };
        animTimer = new Timer();
        animTimer.schedule(animTask, 0L, 800L);
    }

    protected final int getMinContentHeight()
    {
        // Form height less the input line's height and a 5-pixel margin.
        return (controller.chatForm.getHeight() - controller.lineHeight) - 5;
    }

    /**
     * Fills the form's full width.
     */
    protected final int getMinContentWidth()
    {
        return controller.chatForm.getWidth();
    }

    /**
     * Same as the minimum and ignores the width hint, so the item asks for one fixed size.
     */
    protected final int getPrefContentHeight(int h)
    {
        return (controller.chatForm.getHeight() - controller.lineHeight) - 5;
    }

    protected final int getPrefContentWidth(int i)
    {
        return controller.chatForm.getWidth();
    }

    /**
     * Clearing visible stops the timer's repaints while the form item is hidden.
     */
    protected final void hideNotify()
    {
        System.out.println("Ekran sakland\u0131");
        visible = false;
    }

    /**
     * Returns the view to the newest messages, resets the cache's scroll position and recomputes
     * the layout, since the full-screen canvas may have changed the shared size fields.
     */
    protected final void showNotify()
    {
        System.out.println(" EkrAN ortaya CIKTI");
        needsLayout = true;
        scrollLines = 0;
        messages.scrollPos = 0;
        visible = true;
        refreshDisplay();
    }

    /**
     * Calls the notification directly, outside the platform's show and hide cycle; any exception
     * is only logged.
     */
    public final void hideSafely()
    {
        try
        {
            hideNotify();
        }
        catch(Exception e)
        {
            System.out.println("hata saklan..." + e);
        }
    }

    public final void showSafely()
    {
        try
        {
            showNotify();
        }
        catch(Exception e)
        {
            System.out.println("hata saklan..." + e);
        }
    }

    /**
     * When neither the full-screen canvas nor the chat form is current, nothing is repainted.
     */
    public final void refreshDisplay()
    {
        if(controller.display.getCurrent().equals(fullScreen))
            fullScreen.repaintNow();
        else
        if(controller.display.getCurrent().equals(controller.chatForm))
            repaint();
    }

    /**
     * Example: a 208-pixel form and a 16-pixel input line give areaHeight 187, and at lineHeight
     * 13 that is 14 visible lines.
     */
    public final void updateLayout()
    {
        areaHeight = getMinContentHeight();
        areaWidth = getMinContentWidth();
        visibleLines = areaHeight / lineHeight;
    }

    protected final void paint(Graphics g, int w, int h)
    {
        if(needsLayout)
        {
            updateLayout();
            needsLayout = false;
        }
        drawMessages(g);
    }

    /**
     * Paints bottom up from message lastIdx - 1 toward older ones until the rows used pass
     * visibleLines + 2. Each message is split into chunks that fit the width and grows upward from
     * its bottom row. Its time stamp goes on the first row, smileys are drawn over the text and
     * photo messages get a thumbnail.
     */
    public final void drawMessages(Graphics g)
    {
        g.setColor(200, 200, 200);
        g.fillRect(0, 0, areaWidth, areaHeight);
        g.setFont(font);
        // Example: 20 messages and scrollLines 2 make message 17 the newest drawn.
        int lastIdx = messages.count - scrollLines;
        int j = visibleLines;
        // shade every other row
        for(int i = lastIdx; i >= 0 && lastIdx - i <= visibleLines; i--)
            if(i % 2 == 0)
            {
                g.setColor(220, 220, 220);
                // Row y is lineHeight * (visibleLines + i - lastIdx), so index lastIdx lands one
                // row below the last full row and older indexes step upward; shading follows index
                // parity, not wrapped rows.
                g.fillRect(0, lineHeight * ((j + i) - lastIdx), areaWidth, lineHeight);
            }
        g.drawImage(bannerImage, 0, 8, Graphics.TOP | Graphics.LEFT);
        extraLines = 0;
        needsScroll = false;
        for(int i = lastIdx - 1; i >= 0; i--)
        {
            // Rows used so far count this message plus every wrapped or thumbnail row of newer
            // ones; two rows of slack let partly visible messages still draw.
            if(((lastIdx - i) + extraLines) > visibleLines + 2)
                break;
            currentLine = messages.texts[i];
            if(currentLine == null)
                continue;
            g.setColor(0, 0, 0);
            font.stringWidth(currentLine);
            int emoteCount = 0;
            int emoteIdx;
            // A line with a smiley restarts the highlight animation if it had stopped.
            emoteIdx = currentLine.indexOf(" :)");
            if(emoteIdx != -1 && idleTicks > 15)
                idleTicks = 0;
            // The first pass only counts " :)" markers to size emotes; columns 0 to 3 of each row
            // hold char position, x, y and face number.
            for(; emoteIdx != -1; emoteCount++)
                emoteIdx = currentLine.indexOf(" :)", emoteIdx + 3);

            int emotes[][] = new int[emoteCount][5];
            int emoteWidth = 0;
            emoteIdx = currentLine.indexOf(" :)");
            int emoteParseCount = 0;
            for(; emoteIdx != -1; emoteIdx = currentLine.indexOf(" :)", emoteIdx + 3))
                try
                {
                    // The two characters after the marker, trimmed, must parse to a face 0 to 2,
                    // or the marker is skipped. Example: " :)1 hi" gives face 1; a marker at the
                    // line's end throws in substring and is only logged.
                    emotes[emoteParseCount][3] = Integer.parseInt(currentLine.substring(emoteIdx + 3, emoteIdx + 5).trim());
                    if(emotes[emoteParseCount][3] >= 0 && emotes[emoteParseCount][3] < 3)
                    {
                        emotes[emoteParseCount][0] = emoteIdx;
                        emoteParseCount++;
                    }
                }
                catch(Exception e)
                {
                    System.out.println("integerparse hatasi olabilir==" + e);
                }

            int startIdx = 0;
            char charBuf[] = new char[currentLine.length()];
            // Each chunk row holds start index, length, x and y; wrapping stops after 6 breaks, so
            // at most indexes 0 to 6 are used.
            int chunkInfo[][] = new int[10][5];
            StringBuffer displayBuf = new StringBuffer();
            currentLine.getChars(0, currentLine.length(), charBuf, 0);
            lineWidth = 0;
            charWidth = 0;
            baseY = 0;
            prefixWidth = font.stringWidth(messages.times[i]) + 1;
            charIndex = 0;
            wrapCount = 0;
            smileyCount = 0;
            imageX = 90;
            // A thumbnail adds ceil(height / lineHeight) - 1 rows; example: 50 pixels at
            // lineHeight 16 gives 3 + 1 - 1 = 3. It is pushed to the right edge, or to x 0 if
            // wider than the area.
            if(messages.photoPending[i] && currentLine.indexOf("rsm:") != -1)
            {
                extraLines += MessageCache.thumbs[i].getHeight() / lineHeight - 1;
                if(MessageCache.thumbs[i].getHeight() % lineHeight > 0)
                    extraLines++;
                imageX = areaWidth - MessageCache.thumbs[i].getWidth();
                if(imageX < 0)
                    imageX = 0;
            }
            // Bottom row of this message: it moves up by the extra rows of all newer messages and
            // of its own thumbnail. Example: visibleLines 15, lastIdx 20, i 19 and no extra rows
            // give row 14.
            baseY = lineHeight * ((j + i) - lastIdx - extraLines) + 0;
            int currentEmotePos;
            // wrap the text into chunks and record where each smiley lands
            for(; charIndex < charBuf.length; charIndex++)
            {
                currentChar = charBuf[charIndex];
                charWidth = font.charWidth(currentChar);
                lineWidth += charWidth;
                displayBuf.append(currentChar);
                if(wrapCount > 5)
                    break;
                // A chunk ends once the text passes the width left after the prefix. If it holds a
                // space, charIndex backs up to that space so the word moves down, and the
                // following characters are measured again from a lineWidth of 0.
                if(lineWidth > (areaWidth - 2) - prefixWidth)
                {
                    // Each break also pushes every older message up one row.
                    extraLines++;
                    lineWidth = 0;
                    if(charBuf[startIdx] == ' ')
                        startIdx++;
                    if(currentLine.substring(startIdx, charIndex).indexOf(" ") != -1)
                        while(charBuf[charIndex] != ' ')
                            charIndex--;
                    chunkInfo[wrapCount][0] = startIdx;
                    chunkInfo[wrapCount][1] = charIndex - startIdx;
                    chunkInfo[wrapCount][2] = prefixWidth;
                    chunkInfo[wrapCount][3] = baseY;
                    wrapCount++;
                    prefixWidth = 0;
                    startIdx = charIndex;
                    baseY += lineHeight;
                }
                // Smiley x is the width measured so far on its row, plus the time stamp on the
                // first row; y is the row's baseY before the upward shift.
                if(emoteParseCount > smileyCount && charIndex == emotes[smileyCount][0])
                {
                    if(wrapCount == 0)
                        emotes[smileyCount][1] = lineWidth + font.stringWidth(messages.times[i]) + 1;
                    else
                        emotes[smileyCount][1] = lineWidth;
                    emotes[smileyCount][2] = baseY;
                    smileyCount++;
                }
                // The last character closes the final chunk at index wrapCount.
                if(charIndex != charBuf.length - 1)
                    continue;
                chunkInfo[wrapCount][0] = startIdx;
                chunkInfo[wrapCount][1] = (charIndex - startIdx) + 1;
                chunkInfo[wrapCount][2] = prefixWidth;
                chunkInfo[wrapCount][3] = baseY;
                break;
            }

            // The message at index scrollRange() is the selected one. If it is not the newest
            // drawn and its top row is above 0, scrollLines grows by one so the next paint brings
            // it into view.
            if(i == messages.scrollRange())
                if(i == lastIdx - 1)
                    atNewest = true;
                else
                {
                    atNewest = false;
                    if(chunkInfo[0][3] - wrapCount * lineHeight < 0)
                    {
                        scrollLines++;
                        if(scrollLines < 0)
                            scrollLines = 0;
                        needsScroll = true;
                    }
                }
            if(i == messages.scrollRange())
            {
                g.setColor(0, 64, 128);
                g.drawRect(1, chunkInfo[0][3] - 1 - wrapCount * lineHeight, areaWidth - 4, lineHeight * (wrapCount + 1) - 1);
                // Green runs 160 to 248 and blue 255 to 167 as animOffset moves from 0 to 176; the
                // fill is drawn before the text so the text stays on top.
                g.setColor(90, 160 + animOffset / 2, 255 - animOffset / 2);
                g.fillRect(0, chunkInfo[0][3] - 2 - wrapCount * lineHeight, areaWidth - 3, lineHeight * (wrapCount + 1));
            }
            if(messages.photoPending[i] && currentLine.indexOf("rsm:") != -1)
                g.drawImage(MessageCache.thumbs[i], imageX, chunkInfo[0][3], Graphics.TOP | Graphics.LEFT);
            g.setColor(0, 0, 0);
            for(int k = 0; k <= wrapCount; k++)
            {
                // Rows are shifted up by wrapCount so the last chunk sits on the message's bottom
                // row.
                g.drawChars(charBuf, chunkInfo[k][0], chunkInfo[k][1], chunkInfo[k][2], chunkInfo[k][3] - wrapCount * lineHeight, Graphics.TOP | Graphics.LEFT);
            }

            if(emoteParseCount > 0)
            {
                for(currentEmotePos = 0; currentEmotePos < emoteParseCount; currentEmotePos++)
                {
                    // smileyFrame is shared by all smileys and paints and cycles 0, 1, 2 to show
                    // frame 0, frame 1, frame 0, so neighbouring smileys in one paint differ.
                    if(smileyFrame >= 3)
                        smileyFrame = 0;
                    if(smileyFrame < 1)
                        g.drawImage(smileys[emotes[currentEmotePos][3]][0], emotes[currentEmotePos][1], emotes[currentEmotePos][2] - wrapCount * lineHeight, Graphics.TOP | Graphics.LEFT);
                    if(smileyFrame >= 1 && smileyFrame < 2)
                        g.drawImage(smileys[emotes[currentEmotePos][3]][1], emotes[currentEmotePos][1], emotes[currentEmotePos][2] - wrapCount * lineHeight, Graphics.TOP | Graphics.LEFT);
                    if(smileyFrame >= 2 && smileyFrame < 3)
                        g.drawImage(smileys[emotes[currentEmotePos][3]][0], emotes[currentEmotePos][1], emotes[currentEmotePos][2] - wrapCount * lineHeight, Graphics.TOP | Graphics.LEFT);
                    smileyFrame++;
                }

            }
            // Time stamp colour by kind: 0 red, 1 blue, anything else orange.
            if(messages.kinds[i] == 0)
                g.setColor(255, 30, 30);
            else
            if(messages.kinds[i] == 1)
                g.setColor(30, 30, 255);
            else
                g.setColor(255, 200, 100);
            // extraLines now includes this message's breaks, which puts the stamp on the first
            // chunk's row.
            g.drawString(messages.times[i], 1, lineHeight * ((j + i) - lastIdx - extraLines) + 0, Graphics.TOP | Graphics.LEFT);
        }

    }

    public final void commandAction(Command c, Item item)
    {
    }
    public final void traverseOut()
    {
        System.out.println("traverse out oldu be bu nasil issssssssssss");
    }
    /**
     * Every traversal is passed to handleKeyAction first. At the
     * newest message the first down keeps focus and sets wrapPending, and the second returns false
     * so focus leaves the item. An empty log gives focus up at once.
     */
    protected final boolean traverse(int dir, int viewportWidth, int viewportHeight, int visibleRect[])
    {
        // Called for every direction, so for DOWN the selection has already moved when the checks
        // below read scrollRange.
        handleKeyAction(dir);
        int emoteCount = 0;
        switch(dir)
        {
        default:
            break;

        case Canvas.DOWN:
            
            if(messages.count == 0)
            {
                return false;
            } else
            {
                if(wrapPending)
                {
                    if(messages.scrollRange() == messages.count - 1)
                    {
                        wrapPending = false;
                        return false;
                    } else
                    {
                        wrapPending = false;
                        break;

                    }

                }
                if(messages.scrollRange() == messages.count - 1)
                {
                    wrapPending = true;
                    return true;
                } else
                {
                    wrapPending = false;
                    break;
                }
            }
        }
        
       
        return true;

    }

    /**
     * key is a Canvas direction or game action.
     */
    public final void handleKeyAction(int key)
    {
        System.out.println(key);
        if(key == Canvas.LEFT)
            controller.showDamaScreen();
        else
        if(key == Canvas.RIGHT)
        {
            showFullScreen();
            controller.app.rememberScreen();
        } else
        if(key == Canvas.UP)
        {
            // While drawMessages is still raising scrollLines to reveal the selection, UP does not
            // move it further.
            if(!needsScroll)
                messages.scroll(true);
            idleTicks = 10;
        } else
        if(key == Canvas.DOWN)
        {
            messages.scroll(false);
            // At the newest message DOWN also undoes one step of scrollLines, never going below 0.
            if(atNewest)
            {
                scrollLines--;
                if(scrollLines < 0)
                    scrollLines = 0;
            }
        } else
        if(key == Canvas.KEY_NUM3)
        {
        } else
        if(key == Canvas.KEY_NUM5)
            openMessage();
        refreshDisplay();
    }

    /**
     * A FIRE game action opens the message and then falls through to the raw checks. The direction
     * values are matched as raw key codes alongside KEY_NUM2, 4, 6 and 8.
     */
    public final void keyPressed(int key)
    {
        
        if(getGameAction(key) == Canvas.FIRE)
            openMessage();
        if(key == Canvas.LEFT || key == Canvas.KEY_NUM4)
            controller.showDamaScreen();
        else
        if(key == Canvas.RIGHT || key == Canvas.KEY_NUM6)
        {
            showFullScreen();
            controller.app.rememberScreen();
        } else
        if(key == Canvas.UP || key == Canvas.KEY_NUM2)
        {
            if(!needsScroll)
                messages.scroll(true);
            idleTicks = 10;
        } else
        if(key == Canvas.DOWN || key == Canvas.KEY_NUM8)
        {
            messages.scroll(false);
            if(atNewest)
            {
                scrollLines--;
                if(scrollLines < 0)
                    scrollLines = 0;
            }
        }
        refreshDisplay();
    }

    public final void showFullScreen()
    {
        // The canvas is made once and reused, so its toolbar selection persists between visits.
        if(fullScreen == null)
            fullScreen = new FullScreenCanvas();
        controller.display.setCurrent(fullScreen);
    }

    /**
     * Photo messages open in PhotoCanvas and audio messages play. Anything else is copied into the
     * input field. An empty log has nothing to open.
     */
    public final void openMessage()
    {
        if(messages.count == 0)
            return;
        // The selected index gives the text and the photo, sound and input lookups.
        String messageText = messages.texts[messages.scrollRange()];
        // The current screen is remembered before any new screen is shown.
        controller.app.rememberScreen();
        if(messageText.indexOf("rsm:") != -1 && messages.photoPending[messages.scrollRange()])
        {
            PhotoCanvas photoCanvas;
            photoCanvas = new PhotoCanvas(controller);
            photoCanvas.setData(MessageCache.imageBytes[messages.scrollRange()]);
            controller.display.setCurrent(photoCanvas);
        } else
        if(messageText.indexOf("Y\u00fcklendi") != -1 && messageText.indexOf("ses:") != -1 && messages.soundPending[messages.scrollRange()])
        {
            new AudioPlayer(MessageCache.sounds[messages.scrollRange()]);
        } else
        {
            controller.input.setString(messageText);
        }
        System.out.println(messageText);
    }

    /**
     * Shows the log full screen above a 27-pixel toolbar of four tool slots and a status dot;
     * while selecting, LEFT and RIGHT move through the slots and FIRE opens the chosen tool,
     * otherwise FIRE opens the selected message.
     */
    class FullScreenCanvas extends Canvas
    {
        int barHeight;
        boolean firstPaint;
        private int selectedIndex;
        boolean selecting;
        int worldTick;
        int worldFrame;
        int blinkTick;
        private final ChatItem owner;

        {
            owner = ChatItem.this;
            barHeight = 0;
            firstPaint = true;
            selectedIndex = 0;
            selecting = false;
            worldTick = 0;
            blinkTick = 0;
            setFullScreenMode(true);
        }

        public final void updateBarSize()
        {
            // Overwrites the item's shared size fields with the canvas size minus the bar; the
            // item's own showNotify sets needsLayout to undo this.
            barHeight = 27;
            owner.areaHeight = getHeight() - barHeight;
            owner.areaWidth = getWidth();
            owner.visibleLines = owner.areaHeight / owner.lineHeight;
        }

        protected final void paint(Graphics g)
        {
            if(firstPaint)
            {
                updateBarSize();
                firstPaint = false;
            }
            owner.drawMessages(g);
            g.setColor(100, 100, 120);
            g.fillRect(0, owner.areaHeight, owner.areaWidth, barHeight);
            g.setColor(0, 0, 0);
            // Four 20-pixel slots 22 pixels apart at x 2, 24, 46 and 68; the frame at 1 +
            // selectedIndex * 22 surrounds the chosen slot.
            g.fillRect(2, owner.areaHeight + 3, 20, 20);
            g.fillRect(24, owner.areaHeight + 3, 20, 20);
            g.fillRect(46, owner.areaHeight + 3, 20, 20);
            g.fillRect(68, owner.areaHeight + 3, 20, 20);
            g.drawImage(Resources.cameraIcon, 2, owner.areaHeight + 3, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Resources.recordIcon, 24, owner.areaHeight + 3, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Resources.inviteIcon, 46, owner.areaHeight + 3, Graphics.TOP | Graphics.LEFT);
            g.drawImage(Resources.settingsIcon, 68, owner.areaHeight + 3, Graphics.TOP | Graphics.LEFT);
            g.setColor(255, 255, 150);
            if(selectedIndex < 4 && selecting)
                g.drawRect(1 + selectedIndex * 22, owner.areaHeight + 2, 22, 22);
            // messages.state picks the dot: 0 red, 1 blinking yellow, 2 green.
            if(owner.messages.state == 0)
            {
                g.setColor(255, 0, 0);
                g.fillArc(owner.areaWidth - 25, owner.areaHeight + 2, 18, 18, 0, 360);
            }
            if(owner.messages.state == 1)
            {
                // From blinkTick 6 no colour is set, so the dot takes the pale yellow set for the
                // selection frame; the reset after 10 makes it alternate.
                if(blinkTick < 6)
                    g.setColor(255, 230, 0);
                if(blinkTick > 10)
                    blinkTick = 0;
                blinkTick++;
                g.fillArc(owner.areaWidth - 25, owner.areaHeight + 2, 18, 18, 0, 360);
            }
            if(owner.messages.state == 2)
            {
                g.setColor(0, 255, 0);
                g.fillArc(owner.areaWidth - 25, owner.areaHeight + 2, 18, 18, 0, 360);
            }
            worldTick++;
            g.drawImage(Resources.worlds[worldFrame], owner.areaWidth - 25, owner.areaHeight + 2, Graphics.TOP | Graphics.LEFT);
            // worldTick is always above 0 here, so the frame advances on every paint.
            // Resources.worlds needs at least 10 images, indexes 0 to 9.
            if(worldTick > 0)
            {
                worldFrame++;
                worldTick = 0;
            }
            if(worldFrame > 9)
                worldFrame = 0;
        }

        public final void repaintNow()
        {
            repaint();
        }

        /**
         * In the toolbar LEFT steps back and leaves selection past slot 0; outside it LEFT returns
         * to the chat. UP leaves the toolbar or scrolls the log, and DOWN always scrolls.
         */
        public final void keyPressed(int key)
        {
            try
            {
                // getKeyName throws IllegalArgumentException for an invalid key code, so any
                // failure is ignored.
                System.out.println("tus ismi: " + getKeyName(key));
            }
            catch(Exception exception) { }
            int s;
            if((s = getGameAction(key)) == Canvas.LEFT)
            {
                if(selecting)
                {
                    if(selectedIndex > 0)
                        selectedIndex--;
                    else
                    {
                        selecting = false;
                        selectedIndex = 0;
                    }
                } else
                {
                    owner.controller.showChat();
                }
            } else
            if(s == Canvas.RIGHT)
            {
                if(selecting)
                {
                    if(selectedIndex < 3)
                        selectedIndex++;
                } else
                {
                    selecting = true;
                }
            } else
            if(s == Canvas.UP)
            {
                if(selecting)
                {
                    selecting = false;
                    selectedIndex = 0;
                } else
                {
                    owner.handleKeyAction(s);
                }
            } else
            if(s == Canvas.DOWN)
            {
                owner.handleKeyAction(s);
            } else
            if(s == Canvas.FIRE)
            {
                owner.controller.app.rememberScreen();
                if(selecting)
                {
                    // Slot order matches the icons drawn in paint: camera, record, invite,
                    // settings.
                    switch(selectedIndex)
                    {
                    case 0:
                        owner.controller.openVideoCapture();
                        break;

                    case 1:
                        owner.controller.openAudioCapture();
                        break;

                    case 2:
                        owner.controller.openIconList();
                        break;

                    case 3:
                        owner.controller.openOptions();
                        break;

                    default:
                        System.out.println("sorun var play 12345 den biri degil");
                        break;
                    }
                } else
                {
                    owner.openMessage();
                }
            }
            repaintNow();
        }

        protected final void hideNotify()
        {
            System.out.println("Ekranfull sakland\u0131");
            owner.visible = false;
        }

        protected final void showNotify()
        {
            System.out.println(" EkrANfull ortaya CIKTI");
            // firstPaint makes the next paint take the canvas size again, because the form item
            // may have reset the shared fields.
            firstPaint = true;
            owner.visible = true;
            owner.scrollLines = 0;
            owner.messages.scrollPos = 0;
            owner.refreshDisplay();
        }
    }

}
