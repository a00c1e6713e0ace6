/*
 * Stand-in for MicroEmulator 2.0.4's javax.microedition.lcdui.CustomItem, whose items never take
 * focus and never hear a key (its getGameAction answers 0). It stands before MicroEmulator's class
 * on the class path and keeps its part towards MicroEmulator's Form (paint, getHeight, traverse);
 * towards the item it acts as a phone does: a focused item gets the arrows through traverse (focus
 * leaves it when traverse answers false), FIRE and the other keys through keyPressed.
 */
package javax.microedition.lcdui;

public abstract class CustomItem extends Item {
    protected static final int TRAVERSE_HORIZONTAL = 1;
    protected static final int TRAVERSE_VERTICAL = 2;
    protected static final int KEY_PRESS = 4;
    protected static final int KEY_RELEASE = 8;
    protected static final int KEY_REPEAT = 16;
    protected static final int POINTER_PRESS = 32;
    protected static final int POINTER_RELEASE = 64;
    protected static final int POINTER_DRAG = 128;
    protected static final int NONE = 0;

    int width;
    int height;

    protected CustomItem(String label) {
        super(label);
    }

    public int getGameAction(int keyCode) {
        return Display.getGameAction(keyCode);
    }

    protected final int getInteractionModes() {
        return TRAVERSE_HORIZONTAL | TRAVERSE_VERTICAL | KEY_PRESS;
    }

    protected abstract int getMinContentHeight();

    protected abstract int getMinContentWidth();

    protected abstract int getPrefContentHeight(int width);

    protected abstract int getPrefContentWidth(int height);

    protected abstract void paint(Graphics g, int w, int h);

    protected void hideNotify() {
    }

    protected void showNotify() {
    }

    protected final void invalidate() {
        repaintOwner();
    }

    protected final void repaint() {
        super.repaint();
    }

    protected final void repaint(int x, int y, int w, int h) {
        super.repaint();
    }

    protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout) {
        return false;
    }

    protected void traverseOut() {
    }

    int paint(Graphics g) {
        width = getPrefContentWidth(-1);
        height = getPrefContentHeight(-1);
        super.paintContent(g);
        g.translate(0, super.getHeight());
        paint(g, width, height);
        return height;
    }

    int getHeight() {
        height = getPrefContentHeight(-1);
        return super.getHeight() + height;
    }

    boolean isFocusable() {
        return true;
    }

    /**
     * Form's traversal (UP and DOWN). On the focused item: 0 keeps the focus here, Integer.MAX_VALUE
     * lets it go. Otherwise the answer is how far the form scrolls over the item, MAX_VALUE for none.
     */
    int traverse(int gameKeyCode, int top, int bottom, boolean action) {
        if (action) {
            if (traverse(gameKeyCode, width, height, new int[] {0, 0, width, height})) {
                return 0;
            }
            traverseOut();
            return Integer.MAX_VALUE;
        }
        int line = Font.getDefaultFont().getHeight();
        if (gameKeyCode == Canvas.UP) {
            return top > 0 ? -Math.min(line, top) : Integer.MAX_VALUE;
        }
        if (gameKeyCode == Canvas.DOWN) {
            return bottom < getHeight() ? Math.min(line, getHeight() - bottom) : Integer.MAX_VALUE;
        }
        return 0;
    }

    /** Form's key delivery: LEFT and RIGHT traverse, UP and DOWN come through traverse above. */
    void keyPressed(int keyCode) {
        int action = Display.getGameAction(keyCode);
        if (action == Canvas.LEFT || action == Canvas.RIGHT) {
            traverse(action, width, height, new int[] {0, 0, width, height});
        } else if (action != Canvas.UP && action != Canvas.DOWN) {
            itemKeyPressed(keyCode);
        }
    }

    /** Form's FIRE on the focused item. */
    boolean select() {
        itemKeyPressed(Display.getKeyCode(Canvas.FIRE));
        return true;
    }

    /** The item's own keyPressed(int), which overrides no host method here. */
    private void itemKeyPressed(int keyCode) {
        try {
            getClass().getMethod("keyPressed", new Class[] {int.class}).invoke(this, new Object[] {new Integer(keyCode)});
        } catch (NoSuchMethodException none) {
            return;
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
