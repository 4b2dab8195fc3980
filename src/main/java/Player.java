/*
 * Models the player's cat: it loads 18 frame images and an angel overlay, turns a nine-entry key
 * array into movement and animation, and tracks lives, a hit sequence and an immunity period.
 * handleInput runs once per update, setting dx and dy for each pressed key and moving through
 * keepOnScreen, which clamps to the screen margins. When lives falls below lastLives, handleInput
 * stops movement and alternates the hit frames with the previous walk frames. paint helps advance
 * this sequence, and it ends after the counter wraps. overlaps gives a box test against another
 * object's bounds.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player {

    int frameIndex = 0;
    /**
     * state records the last key index handled; -1 marks a finished hit sequence and -9 marks the
     * idle frames restored by setIdle.
     */
    int dx, dy, x, y, lives, lastLives, state = 0, speed = 4;
    int counter = 0;
    int w, h, catHeight = 17, catWidth = 18;
    boolean immune = false;
    int immuneTime = 0;
    Image frames[] = new Image[18];
    Image imgAngel;
    boolean showAngel, hitFlag, active;
    int[] anim0 = {2, 3}; // north walking
    int[] anim1 = {0, 1};  // south walking
    int[] anim2 = {12, 13};  // west walking
    int[] anim3 = {14, 15};  // east walking
    int[] anim4 = {12, 13};  // northwest walking
    int[] anim5 = {14, 15};
    int[] anim6 = {12, 13};
    int[] anim7 = {14, 15};
    /**
     * Frame indices must stay below 18, the number of images loaded in the constructor.
     */
    int[] anim8 = {16, 17};  // shown after being hit
    int[] frameSet = anim0;
    int[] prevSet = anim0;

    public Player(int width, int height) {
        w = width;
        h = height;

        try {
            imgAngel = Image.createImage("/angel.png");
            for (int i = 0; i < frames.length; i++) {
                String p = "/cat" + (i + 1) + ".png";
                frames[i] = Image.createImage(p);
            }
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }

        //initial dx and dy values  
        dx = 0 * speed;
        // Starts facing north at speed 4 per update, before any key is pressed.
        dy = -1 * speed;
        // initial lives
        lives = 3;
        lastLives = lives;
        showAngel = false;
    }

    protected void setPosition(int xx, int yy) {
        x = xx;
        y = yy;
    }

    protected int getX() {
        return x;
    }

    protected int getY() {
        return y;
    }

    protected void loseLife() {
        lives--;
    }

    protected boolean isDone() {
        if (lives <= 0) {
            return true;
        }
        return false;
    }

    //cat animation changers
    protected void nextFrame() {
        frameIndex++;
        frameIndex %= frameSet.length;
        if (frameSet[frameIndex] < 0) {
            frameIndex = 0;
        }
    }

    //cat movement stuff 
    protected void move(int dx, int dy) {
        x += dx;
        y += dy;
    }

    // A method that controls the movement on screen range for the sprite    
    public void keepOnScreen() {
        // The movement is applied first and then clamped: 8 pixels from the top and bottom and 5
        // from the sides, using the cat's 18x17 size; with w = 128 the largest x is 128 - 18 - 5 =
        // 105.
        int yc = 8;
        int hi = 8, wo = 5;
        move(dx, dy);
        if (getY() < yc) {
            setPosition(getX(), yc);
        }
        if (getX() < wo) {
            setPosition(wo, getY());
        }
        if (getY() + catHeight > h - hi) {
            setPosition(getX(), h - catHeight - hi);
        }
        if (getX() + catWidth > w - wo) {
            setPosition(w - catWidth -wo, getY());
        }
    }

    //Cat animations 
    protected void setFrames(int set[]) {
        frameSet = set;
    }

    public void setIdle() {
        // Guarded by state so the previous walk frames are restored only once until another state
        // is set.
        if (state != -9) {
            setFrames(prevSet);
            state = -9;
        }
    }

    // Resets the player
    public void reset() {
        lives = 3;
        lastLives = lives;
        showAngel = false;
        immune = false;
        immuneTime = 0;
        setFrames(anim0);
        setPosition(64, 48);
    }

    // Controls the player from handling the arrow key 
    // commands & methods to right sprite frames
    public void handleInput(boolean key[], int kflag) {
        // While immune, immuneTime counts handleInput calls; from 121 to 150 the angel blinks, off
        // on multiples of 5, and past 150 immunity ends.
        if (immune) {
            showAngel = true;
            immuneTime++;
        }
        if (immuneTime > 120) {
            if (immuneTime % 5 == 0) {

                showAngel = false;
            } else {
                showAngel = true;
            }
        }
        if (immuneTime > 150) {
            immune = false;
            immuneTime = 0;
        }
        // A life lost since the last completed hit sequence: counter runs 1 to 10 and then wraps
        // to 0, so the sequence lasts 11 calls, and during it no key moves the cat.
        if (lastLives > lives) {

            counter++;
            if (counter > 10) {
                counter = 0;
            }
            if (counter != 0) {
                if (state != -1 && !immune) {
                    setFrames(anim8);
                    active = true;
                }
            } else {
                active = false;
                state = -1;
                // Catching lastLives up to lives ends the hit sequence until another life is lost.
                lastLives = lives;
            }
        } else {
            counter = 0;
            // The key indices follow a 3x3 keypad layout: 1 up, 3 left, 5 right, 7 down, and
            // corners 0, 2, 6 and 8 diagonal. Straight moves use speed+1 (5) and diagonals use
            // speed (4) on each axis. Every pressed key is handled in turn, so several can move
            // the cat in one call.
            if (key[1]) {
                dx = 0;
                dy = -(speed + 1);
                if (state != 1) {
                    setFrames(anim0);
                    state = 1;
                    prevSet = anim0;
                } else {
                    nextFrame();
                }
                keepOnScreen();
            }
            if (key[3]) {
                dx = -(speed + 1);
                dy = 0;
                if (state != 3) {
                    setFrames(anim2);
                    state = 3;
                    prevSet = anim2;
                } else {
                    nextFrame();
                }
                keepOnScreen();
            }
            if (key[7]) {
                dy = speed + 1;
                dx = 0;
                if (state != 7) {
                    setFrames(anim1);
                    state = 7;
                    prevSet = anim1;
                } else {
                    nextFrame();
                }
                keepOnScreen();
            }
            if (key[5]) {
                dx = speed + 1;
                dy = 0;
                if (state != 5) {
                    setFrames(anim3);
                    state = 5;
                    prevSet = anim3;
                } else {
                    nextFrame();
                }
                keepOnScreen();
            }
            if (key[0]) {
                dx = -speed;
                dy = -speed;
                if (state != 0) {
                    setFrames(anim4);
                    state = 0;
                    prevSet = anim4;
                } else {
                    nextFrame();
                }
                keepOnScreen();
            }
            if (key[6]) {
                dx = -speed;
                dy = speed;
                if (state != 6) {
                    setFrames(anim6);
                    state = 6;
                    prevSet = anim6;
                } else {
                    nextFrame();
                }
                keepOnScreen();
            }
            if (key[8]) {
                dx = speed;
                dy = speed;
                if (state != 8) {
                    setFrames(anim7);
                    state = 8;
                    prevSet = anim7;
                } else {
                    nextFrame();
                }
                keepOnScreen();
            }
            if (key[2]) {
                dx = speed;
                dy = -speed;
                if (state != 2) {
                    setFrames(anim5);
                    state = 2;
                    prevSet = anim5;
                } else {
                    nextFrame();
                }
                keepOnScreen();
            }
        }
    }

    public boolean overlaps(int xo, int yo, int wo, int ho) {
        // This method does not accept Sprites but instead is 
        // passed the boundaries of the object
        int rx = this.x - xo;
        // True when this.x is within the object's width to the right of xo or within catWidth to
        // its left, and likewise in y; cat (90,45) against a 10x10 box at (100,50) gives rx -10
        // and ry -5, both within range, so true.
        int ry = this.y - yo;

        if (rx >= 0 && rx < wo) {
            // right edge
            if (ry >= 0 && ry < ho) {
                return true;
            } else if (ry < 0 && Math.abs(ry) < this.catHeight) {
                // bottom edge
                return true;
            }
        } else if (rx < 0 && Math.abs(rx) < this.catWidth) {
            // left edge
            if (ry >= 0 && ry < ho) {
                return true;
            } else if (ry < 0 && Math.abs(ry) < this.catHeight) {
                return true;
            }
        }
        return false;
    }

    protected void paint(Graphics g) {
        if (!immune) {
            showAngel = false;
        }
        g.drawImage(frames[frameSet[frameIndex]], getX(), getY(), Graphics.TOP | Graphics.LEFT);
        //This call will paint the angel sprite 
        if (showAngel) {
            // The angel is drawn 3 pixels right of and 2 pixels above the cat's top-left corner.
            g.drawImage(imgAngel, getX() + 3, getY() - 2, Graphics.TOP | Graphics.LEFT);
        }

        // During the hit sequence each paint also advances the frame, so the hit frames animate
        // even though handleInput does not move the cat.
        if (lastLives > lives && counter != 0) {
            nextFrame();
        }
        if (active) {
            // Restores the walk frames, so the next handleInput sets anim8 again, producing
            // alternating frames while hit.
            setIdle();
        }
    }
} // end of Player
