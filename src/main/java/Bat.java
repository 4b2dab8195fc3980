/*
 * Models one bat enemy: it loads six frame images and a power image, moves itself toward or away
 * from a target and animates by direction. A game loop is expected to call spawn, then chase each
 * turn (its direction result drives selectAnimation during paint), countdownTurn, decayLife and
 * paint. life, fly and visible are shared state between these calls: spawn sets life 2 and fly 1,
 * decayLife and clampToScreen bring life to 0, and paint then counts 16 paints before setting life
 * to -1. chase reads fly to choose between closing in and backing off.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bat {

    /**
     * Pixels moved per axis in each chase step; the neck-avoidance shift moves twice this.
     */
    int speed = 1;
    /**
     * -1 before spawn and after the death count in paint ends; any value of 0 or less counts as
     * expired.
     */
    int life = -1;
    int frame = 0;
    int state;
    Image frames[] = new Image[6];
    int x = 0;
    int y = 0;
    int defaultStep = 1;
    int defaultOffset = 0;
    int powerX, powerY;
    boolean showPower;
    boolean visible;
    int counter = 0;
    int direction;
    int upCode = 2;
    int rightCode = 4;
    int downCode = 8;
    int leftCode = 6;
    /**
     * Returned by countdownTurn before it is decremented; while it is nonzero chase closes in and
     * can attack, and at exactly 0 chase backs off.
     */
    int fly = 1;
    int w, h;
    int hitWidth = 12;
    int hitHeight = 11;
    Image imgPower;

    int[] anim0 = {0, 1};  // right, initial
    int[] anim1 = {3, 4}; // left
    int[] anim2 = {1, 2};  // up
    int[] anim3 = {2, 1};  // down
    int[] anim4 = {5, 5};  // expired
    int[] frameSet = anim0;

    public Bat(int width, int height) {
        w = width;
        h = height;
        try {
            // Loads /bat1.png to /bat6.png into frames[0] to frames[5], matching the indices 0 to
            // 5 used by the anim sets; any missing resource aborts construction with a
            // RuntimeException.
            for (int i = 0; i < frames.length; i++) {
                String p = "/bat" + (i + 1) + ".png";
                frames[i] = Image.createImage(p);
            }
            imgPower = Image.createImage("/power_suck.png");
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    } // end bat

    //bat animation stuff
    protected void setAnimation(int[] newAnim) {
        frameSet = newAnim;
    } // end setAnimation

    protected void nextFrame() {
        frame++;
        // The modulo wraps the index, so with two-entry sets frame alternates 0, 1, 0; a negative
        // entry in a set would restart it at 0.
        frame %= frameSet.length;
        if (frameSet[frame] < 0) {
            frame = 0;
        }
    } // end nextFrame

    protected int countdownTurn() {
        // Returns fly as it was before the decrement, so after spawn the first call returns 1 and
        // the next returns 0; an invisible bat always reports 0.
        int rem = fly;
        fly--;
        if (!visible) {
            fly = 0;
            rem = 0;
        }
        return rem;
    }

    //bat moving stuff
    protected void spawn() {
        life = 2;
        fly = 1;
        counter = 0;
        setAnimation(anim0);
        visible = true;
    }

    protected void setPosition(int xx, int yy) {
        x = xx;
        y = yy;
    } // end setPosition

    protected void move(int dx, int dy) {
        x += dx;
        y += dy;
    } // end move

    protected void paint(Graphics g) {
        if (visible) {
            g.drawImage(frames[frameSet[frame]], x, y, Graphics.TOP | Graphics.LEFT);
        }
        // After death, counter counts paint calls, and on the 16th the life becomes -1, ending the
        // death sequence.
        if (life <= 0) {
            counter++;
            if (counter < 16) {
                if (counter % 5 > 0) {
                    visible = true;
                }
            } else {
                life = -1;
            }
        } else {
            g.drawImage(frames[frameSet[frame]], x, y, Graphics.TOP | Graphics.LEFT);
            selectAnimation(direction);
        }
        // This does not move the bat; it only sets life to 0 when the bat has left the screen.
        clampToScreen();
        if (showPower) {
            g.drawImage(imgPower, powerX, powerY, Graphics.TOP | Graphics.LEFT);
        }
        // Hides the bat once isExpired has switched it to the expired frame set.
        if (frameSet == anim4) {
            visible = false;
        }
    }

    protected void selectAnimation(int direction) {
        // The frame set changes only when the direction differs from the last one, otherwise the
        // current set just advances a frame; frame is not reset, which is valid because every set
        // has two entries.
        if (direction == upCode) {
            if (state != upCode) {
                setAnimation(anim2);
                state = upCode;
            }
            nextFrame();
        }
        if (direction == rightCode) {
            if (state != rightCode) {
                setAnimation(anim0);
                state = rightCode;
            }
            nextFrame();
        }
        if (direction == downCode) {
            if (state != downCode) {
                setAnimation(anim3);
                state = downCode;
            }
            nextFrame();
        }
        if (direction == leftCode) {
            if (state != leftCode) {
                setAnimation(anim1);
                state = leftCode;
            }
            nextFrame();
        }

    } // end selectAnimation

    protected void decayLife() {
        life--;
        isExpired();
    }

    public boolean isExpired() {
        if (life <= 0) {
            setAnimation(anim4);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the target is within 15 pixels on both axes and fly is nonzero; otherwise
     * it steps one speed unit per axis and records the direction for animation.
     */
    public boolean chase(int targetX, int targetY, int neckX, int neckY, int neckXm, int neckYm) {
        boolean inRange = false;
        int mX = x - targetX;
        int mY = y - targetY;
        int nX = x - neckX;
        int nY = y - neckY;
        int xm = 0;
        int ym = 0;

        // Chasing and Attacking

        int squareSize = 15;
        if (Math.abs(mY) < squareSize && Math.abs(mX) < squareSize && fly != 0) {
            inRange = true;
            if (mY != 0) {
                ym = mY / Math.abs(mY);
            }
            if (mX != 0) {
                xm = mX / Math.abs(mX);
            }
            int blast = 6;
            // The power image is drawn 6 pixels toward the target: bat (50,40), target (60,45)
            // gives mX -10, mY -5, so xm and ym are -1 and power lands at (56,46).
            powerX = x - xm * blast;
            powerY = y - ym * blast;
            showPower = true;
        } else {
            showPower = false;
            // Out of range the bat steps along each axis separately, so it moves diagonally until
            // one offset reaches 0; the last axis moved sets direction.
            if (mX > 0) {
                if (fly == 0) {
                    // Back off
                    move(speed, 0);
                    direction = rightCode;
                } else {
                    // Close in
                    move(-speed, 0);
                    direction = leftCode;
                }
            } else if (mX < 0) {
                if (fly == 0) {
                    // Back off
                    move(-speed, 0);
                    direction = leftCode;
                } else {
                    // Close in
                    move(speed, 0);
                    direction = rightCode;
                }
            }
            if (mY > 0) {
                if (fly == 0) {
                    // Back off
                    move(0, speed);
                    direction = downCode;
                } else {
                    // Close in
                    move(0, -speed);
                    direction = upCode;
                }
            } else if (mY < 0) {
                if (fly == 0) {
                    // Back off
                    move(0, -speed);
                    direction = upCode;
                } else {
                    // Close in
                    move(0, speed);
                    direction = downCode;
                }
            }
        }

        // Collision Arbitration 
        // ---------------------
        // Move out of the neckies way. ;)
        xm = 0;
        ym = 0;
        if (nX != 0) {
            xm = nX / Math.abs(nX);
        }
        if (nY != 0) {
            ym = nY / Math.abs(nY);
        }

        // xm and ym are now signs of the bat's offset from the neck; when the neck's y sign
        // matches, a bat under 15 pixels away in x is pushed 2*speed further away, and in y the
        // limit is 20 pixels.
        if (neckYm == ym) {
            // Shift along x axis
            if (nX < 15 && nX > 0) {
                move(speed * 2, 0);
            }
            if (nX > -15 && nX < 0) {
                move(-speed * 2, 0);
            }
        }

        if (neckXm == xm) {
            // Shift along y axis
            if (nY < 20 && nY > 0) {
                move(0, speed * 2);
            }
            if (nY > -20 && nY < 0) {
                move(0, -speed * 2);
            }
        }

        return inRange;

    }

    public void clampToScreen() {
        // A bat counts as off-screen when more than 15 pixels past the top or left edge, or past
        // the right or bottom edge at w or h.
        if (y + 15 < 0) {
            life = 0;
        }
        if (x + 15 < 0) {
            life = 0;
        }
        if (y > h) {
            life = 0;
        }
        if (x > w) {
            life = 0;
        }
    }
} // end of Bat
