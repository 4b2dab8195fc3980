import javax.microedition.lcdui.Graphics;

/**
 * Base moving object with a direction vector, an alive flag and a box collision test.
 */
public class Sprite {

    int dx;    // Direction vector
    int dy;
    int x;   // Sprite coords
    int y;
    int gap;
    int width; // Sprite size
    int height;
    int rangeLeft;  // 2D overlap check
    int rangeUp;
    boolean alive;

    public Sprite() {
        gap = 3;
        dx = 0;
        dy = -1;
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        rangeLeft = 8;
        rangeUp = 6;
    }

    public void reset() {
    }

    public void init(int x, int y, int dx, int dy, int width, int height) {
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        this.width = width;
        this.height = height;
        alive = true;
    }

    protected void advance() {
        x += dx;
        y += dy;
    }

    //This method may be overridden in subclasses
    public void keepInside(int maxWidth, int maxHeight) {
        // Does not clamp. It marks the sprite dead once x or y leaves 0..max; the edge values
        // still count as inside.
        if (this.x < 0 || this.x > maxWidth) {
            alive = false;
        }
        if (this.y < 0 || this.y > maxHeight) {
            alive = false;
        }
    }

    public void update() {
        advance();
    }

    //This method may be overridden in subclasses
    public void draw(Graphics g) {
    }

    //Used in the 2D collision detection
    //This method does not accept Sprites but instead is passed the boundaries of the object
    public boolean hits(int xo, int yo, int wo, int ho) {
        // Hit if this point lies inside the box, or up to rangeLeft (8) left of it or rangeUp (6)
        // above it. Example: sprite (10,10), box (12,13,4,4): rx=-2, ry=-3, so hit.
        int rx = this.x - xo;
        int ry = this.y - yo;
        if (rx >= 0 && rx < wo) {
            if (ry >= 0 && ry < ho) {
                return true;
            } else if (ry < 0 && Math.abs(ry) < rangeUp) {
                return true;
            }
        } else if (rx < 0 && Math.abs(rx) < rangeLeft) {
            if (ry >= 0 && ry < ho) {
                return true;
            } else if (ry < 0 && Math.abs(ry) < rangeUp) {
                return true;
            }
        }
        return false;
    }
} // end of Sprite
