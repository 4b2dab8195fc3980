/*
 * Runs a stage-based shooter on an MIDP canvas. updateGame is the per-tick step that advances the
 * clock, pickups, spawns, enemy moves and damage to the player. paint draws whichever screen
 * state.gameState selects, and also handles that screen's input, firing, bullet hits, pickups and
 * stage changes. Stages cycle by stage % 3: 1 uses the hunters array, 2 the drifters array, and 0
 * the boss with its three minions, each with its own background. Key callbacks only set flags in
 * keys and record lastKey, which the update and draw code then poll. The best score is kept as a
 * 4-byte int in record 1 of the HighScores record store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The fields below are shared by the tick step, the drawing code and the key callbacks; the
 * current screen lives in state.gameState, so every screen switch is a write to that field.
 */
class GameCanvas extends Canvas
{
    
    /**
     * Size of the bullet pool; shots reuse these slots round-robin through nextBullet, so at most
     * three are in flight.
     */
    int bulletCount = 3;
    /**
     * Pool slot the next shot uses; it advances only after a shot is actually fired into it.
     */
    int nextBullet = 0;
    Sprite[] bullets;
    
    /**
     * Fixed-point factor for shot velocity: a per-speed step of 1 is stored on the bullet as 10
     * and divided back to 1 when passed to enemy logic.
     */
    int scale = 10;
    
    int composite_dx;
    /**
     * Shot heading 0 to 7, set by keyPressed only while the player is not active; by the controls
     * screen layout, 0 is up (key 2) and the values run clockwise to 7, up-left (key 1).
     */
    int direction = 0;
    
    /**
     * Both enemy arrays get this many entries, but the update, draw and reset loops only touch
     * indices below pairCount.
     */
    int hunterCount = 5;
    int pairCount = 2;
    /**
     * Counts of fish and cross pickups already spawned; updateSpawns compares them with score/2000
     * and score/3500 to space pickups out by score.
     */
    int fishSpawns = 0;
    int crossSpawns = 0;
    
    int highScore;
    Shooter midlet;

    Player player;
    
    /**
     * Shared state object: it holds gameState, the stage number, pickup positions and timers, and
     * the cursor image used by the menus.
     */
    Fish state;
    Bat[] hunters = new Bat[hunterCount];
    Spirit[] drifters = new Spirit[hunterCount];
    VampireBoss boss;
    
    /**
     * Cursor row shared by the main menu (0 to 5) and the pause menu (0 to 2).
     */
    int menuIndex = 0;
    int score = 0;
    int multiplier = 1;
    /**
     * Stage whose background is currently loaded; starting at 0 forces drawBackground to load one
     * on the first draw.
     */
    int lastStage = 0;
    /**
     * Game-over prompt choice: 0 is Yes, 1 is No.
     */
    int replayChoice = 0;
    
    /**
     * Last random pickup position, written by spawnFish and spawnCross.
     */
    int spawnX;
    int spawnY;

    RecordStore recordStore;
    Image statusBar;
    Image catHead;
    Image gauge;
    Image cross;
    Image moneyIcon;
    Image frame;
    Image background;
    Image[] bulletImages = new Image[8];

    /**
     * The play area size comes from the first background image, not from the canvas; the status
     * bar is drawn below it at y = areaHeight.
     */
    int areaHeight;
    int canvasHeight;
    int canvasWidth;
    int areaWidth;
    /**
     * frameTick counts 1 to 10 across update ticks, and actionCount rises once per 10 ticks;
     * actionCount is the coarse clock for the stage timer, the stage banner and the game-over
     * prompt.
     */
    int frameTick = 0;
    int actionCount = 0;

    Random random;

    /**
     * Marks boss minions already counted into boss.stagger, so each dead minion is counted once;
     * all three flags are cleared once stagger reaches 3.
     */
    boolean[] minionCounted = new boolean[3];
    /**
     * Held-key flags: indices 0 to 8 are keypad digits 1 to 9 (index = digit - 1), so fire on key
     * 5 is index 4, and index 13 is the star key.
     */
    boolean[] keys = new boolean[14];
    /**
     * Values of state.gameState; paint also uses the bare codes 5 controls, 6 story, 7 credits, 8
     * high score, 9 items and 10 pause.
     */
    int stateNone = 0;
    /**
     * True while the Stage N banner shows; updateGame skips spawns, movement and enemy attacks
     * until drawGame clears it.
     */
    boolean stageIntro = false;
    int stateMenu = 1;
    int statePlay = 2;
    int stateGameOver = 3;
    /**
     * Raw code of the last pressed key; screens compare it with fixed codes and reset it to 0 once
     * they act on it, so one press acts once.
     */
    int lastKey;

    /**
     * Builds everything once: the area size must be known before the enemies, the state object and
     * the player are created with it, and the high score is read last.
     */
    public GameCanvas(Shooter _midlet)
    {
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        midlet = _midlet;
        // Must run before the enemy and player constructors, which take areaWidth and areaHeight.
        loadAreaSize();
        random = new Random();
        bullets = new Sprite[bulletCount];
        for (int i = 0; i < bulletCount; i++)
            bullets[i] = new Sprite();

        for (int i = 0; i < hunterCount; i++)
        {
            hunters[i] = new Bat(areaWidth, areaHeight);
            drifters[i] = new Spirit(areaWidth, areaHeight);
        }

        boss = new VampireBoss(areaWidth, areaHeight);
        try
        {
            // Screens up to 128 pixels wide use a different status bar image; a missing image
            // aborts construction with a RuntimeException.
            if (canvasWidth <= 128)
                statusBar = Image.createImage("/status_bar.png");
            else
                statusBar = Image.createImage("/status_bara.png");
            catHead = Image.createImage("/cat_head.png");
            gauge = Image.createImage("/gauge.png");
            cross = Image.createImage("/cross.png");
            moneyIcon = Image.createImage("/money.png");
            frame = Image.createImage("/Frame.png");
            // bulletImages[k] holds bullet(k+1).png; drawGame indexes this array with each
            // bullet's height field, so that field must stay within 0 to 7.
            for (int k = 0; k < 8; k++)
                bulletImages[k] = Image.createImage("/bullet" + (k + 1) + ".png");

        }
        catch (IOException e) { throw new RuntimeException(e.toString()); }
        state = new Fish(areaWidth, areaHeight);
        player = new Player(areaWidth, areaHeight);
        // Starts the player at the area centre, offset 7 left and 5 up; resetStage uses the same
        // spot.
        player.setPosition(areaWidth / 2 - 7, areaHeight / 2 - 5);
        // Loads the stored best into highScore and closes the store again.
        getHighScore();
    }

    /** The play area takes the size of the first background. */
    public void loadAreaSize()
    {
        Image image;
        try
        {
            // bg1 is decoded only to measure it; a failed load throws a RuntimeException out of
            // the constructor.
            image = Image.createImage("/bg1.png");
        }
        catch (IOException e) { throw new RuntimeException(e.toString()); }
        areaHeight = image.getHeight();
        areaWidth = image.getWidth();
    }

    /**
     * Called every play tick: any dead enemy of the current stage type is revived at once on a
     * random edge of the area. Two 0/1 coin flips choose the edge: (1,1) is the top at x = i,
     * (1,0) the bottom, (0,1) the left at y = j, and (0,0) the right.
     */
    public void spawnEnemies()
    {
        // Math.abs of nextInt() % n gives 0 to n-1, because % keeps the sign of a negative input;
        // for example, -37 % 30 is -7, which gives 7. One i and one j serve every enemy revived in
        // this call.
        int i = Math.abs(random.nextInt() % areaWidth);
        int j = Math.abs(random.nextInt() % areaHeight);
        // On a hunter stage, a hunter with life 0 or less is placed and then spawn() is called, so
        // a killed hunter returns on the next tick.
        if (state.stage % 3 == 1)
        {
            for (int k = 0; k < pairCount; k++)
            {
                if (hunters[k].life <= 0)
                {
                    int i1 = Math.abs(random.nextInt() % 2);
                    int i2 = Math.abs(random.nextInt() % 2);
                    if (i1 == 1)
                    {
                        if (i2 == 1)
                            hunters[k].setPosition(i, 0);
                        else
                            hunters[k].setPosition(i, areaHeight);
                    }
                    else if (i2 == 1)
                        hunters[k].setPosition(0, j);
                    else
                        hunters[k].setPosition(areaWidth, j);
                    hunters[k].spawn();
                }
            }

        }
        else if (state.stage % 3 == 2)
        {
            for (int l = 0; l < pairCount; l++)
            {
                // Drifters count as dead when their state is 0 or less, and they are revived with
                // reset().
                if (drifters[l].state <= 0)
                {
                    int j1 = Math.abs(random.nextInt() % 2);
                    int j2 = Math.abs(random.nextInt() % 2);
                    if (j1 == 1)
                    {
                        if (j2 == 1)
                            drifters[l].setPosition(i, 0);
                        else
                            drifters[l].setPosition(i, areaHeight);
                    }
                    else if (j2 == 1)
                        drifters[l].setPosition(0, j);
                    else
                        drifters[l].setPosition(areaWidth, j);
                    drifters[l].reset();
                }
            }

        }
        else if (state.stage % 3 == 0 && boss.health <= 0)
        {
            // On the boss stage, this block only changes the boss's position, and only while its
            // health is 0 or less.
            int k1 = Math.abs(random.nextInt() % 2);
            int k2 = Math.abs(random.nextInt() % 2);
            if (k1 == 1)
            {
                if (k2 == 1)
                    boss.moveTo(i, 0);
                else
                    boss.moveTo(i, areaHeight);
            }
            else if (k2 == 1)
                boss.moveTo(0, j);
            else
                boss.moveTo(areaWidth, j);
        }
        // Each dead minion is placed and sets pausing on the boss, but spawn() runs only while
        // boss.bloodSucker is 0 or less.
        if (state.stage % 3 == 0 && boss.minionsActive)
        {
            for (int l1 = 0; l1 < 3; l1++)
                if (boss.minions[l1].life <= 0)
                {
                    int l2 = Math.abs(random.nextInt() % 2);
                    int l3 = Math.abs(random.nextInt() % 2);
                    if (l2 == 1)
                    {
                        if (l3 == 1)
                        {
                            boss.minions[l1].setPosition(i, 0);
                            boss.pausing = true;
                        }
                        else
                        {
                            boss.minions[l1].setPosition(i, areaHeight);
                            boss.pausing = true;
                        }
                    }
                    else if (l3 == 1)
                    {
                        boss.minions[l1].setPosition(0, j);
                        boss.pausing = true;
                    }
                    else
                    {
                        boss.minions[l1].setPosition(areaWidth, j);
                        boss.pausing = true;
                    }
                    if (boss.bloodSucker <= 0)
                        boss.minions[l1].spawn();
                }

        }
    }

    /**
     * Puts the fish pickup at a random point in 0..113 by 0..86. The position moves on every call,
     * but startFish runs only when no fish timer is running.
     */
    public void spawnFish()
    {
        spawnX = Math.abs(random.nextInt() % 114);
        spawnY = Math.abs(random.nextInt() % 87);
        state.showFishAt(spawnX, spawnY);
        if (state.fishTimer <= 0)
            state.startFish();
    }

    /**
     * Same as spawnFish for the cross pickup, with its own timer.
     */
    public void spawnCross()
    {
        spawnX = Math.abs(random.nextInt() % 114);
        spawnY = Math.abs(random.nextInt() % 87);
        state.showCrossAt(spawnX, spawnY);
        if (state.crossTimer <= 0)
            state.startCross();
    }

    /**
     * Ages active pickups each tick, then spawns at most one fish and one cross per tick when the
     * score passes another 2000 or 3500 boundary. For example, a jump from 1900 to 4100 gives
     * score/2000 = 2 against fishSpawns 0: one fish now and fishSpawns becomes 1, then another
     * fish on the next tick.
     */
    public void updateSpawns()
    {
        if (state.fishTimer > 0)
            state.fadeFish();
        if (state.crossTimer > 0)
            state.fadeCross();
        // Nothing spawns while the score is 0.
        if (score != 0)
        {
            if (score / 2000 > fishSpawns)
            {
                spawnFish();
                fishSpawns++;
            }
            if (score / 3500 > crossSpawns)
            {
                spawnCross();
                crossSpawns++;
            }
        }
    }

    /**
     * frameTick runs 1 to 10. On the call where it is 10, it resets to 0, is then raised to 1, and
     * actionCount grows. From a fresh start the first rise comes on the 11th call, then every 10
     * calls.
     */
    public void tickFrame()
    {
        if (frameTick == 10)
        {
            actionCount++;
            frameTick = 0;
        }
        frameTick++;
        // Also advances the state object's fadeFlag on every tick, both in play and on the
        // game-over screen.
        state.fadeFlag++;
    }

    /**
     * The per-tick logic step. It changes the game only while gameState is play or game over, but
     * it requests a repaint in every state, so menu screens, which read keys in paint, keep
     * redrawing.
     */
    public void updateGame()
    {

        if (state.gameState == statePlay)
        {
            tickFrame();
            // While the stage banner shows, only the clock runs.
            if (!stageIntro)
            {
                updateSpawns();
                // The player moves from the held-key flags before enemies spawn and attack.
                player.handleInput(keys, frameTick);
                spawnEnemies();
                // Enemy steps and attacks run only when frameTick is 3, 6 or 9, that is three
                // times per ten ticks.
                if (frameTick % 3 == 0)
                {
                    // Each enemy's chase is called once per bullet, with the player position and
                    // that bullet's position and velocity taken back out of the 10x scale. With 3
                    // bullets an enemy gets up to 3 calls per step, and each true result can cost
                    // lives.
                    for (int j = 0; j < pairCount; j++)
                        for(int i1 = 0; i1 < bulletCount; i1++)
                        {
                            if (state.stage % 3 == 1)
                            {
                                if (hunters[j].chase(
                                    player.getX(),
                                    player.getY(),
                                    bullets[i1].x,
                                    bullets[i1].y,
                                    bullets[i1].dx / scale,
                                    bullets[i1].dy / scale))
                                    {
                                        // Lives drop by whatever countdownTurn returns; while the
                                        // player is immune, the call is skipped entirely.
                                        if (!player.immune)
                                        player.lives -= hunters[j].countdownTurn();
                                    }
                            }
                            else
                            if (state.stage % 3 == 2)
                            {
                                if (drifters[j].chasePlayer(
                                    player.getX(),
                                    player.getY(),
                                    bullets[i1].x,
                                    bullets[i1].y,
                                    bullets[i1].dx / scale,
                                    bullets[i1].dy / scale))
                                    {
                                        if (!player.immune)
                                        player.lives -= drifters[j].act();
                                    }
                            }
                        }

                    // Boss minions are stepped the same way, but only while the boss has them
                    // active.
                    for (int i = 0; i < 3; i++)
                        for(int j1 = 0; j1 < bulletCount; j1++)
                            if (state.stage % 3 == 0 && boss.minionsActive)
                            {
                                if (boss.minions[i].chase(
                                    player.getX(),
                                    player.getY(),
                                    bullets[j1].x,
                                    bullets[j1].y,
                                    bullets[j1].dx / scale,
                                    bullets[j1].dy / scale))
                                    {
                                        if (!player.immune)
                                        player.lives -= boss.minions[i].countdownTurn();
                                    }
                            }

                    // The boss itself is stepped once per bullet, and its act() result is taken
                    // from lives unless the player is immune.
                    if (state.stage % 3 == 0)
                    {
                        for (int j = 0; j < bulletCount; j++)
                            if (boss.chasePlayer(
                                player.getX(),
                                player.getY(),
                                bullets[j].x,
                                bullets[j].y,
                                bullets[j].dx / scale,
                                bullets[j].dy / scale))
                                {
                                    if (!player.immune)
                                    player.lives -= boss.act();
                                }
                    }
                }
            }
        }
        // On the game-over screen the clock keeps running, so drawGameOver can time its text.
        if (state.gameState == stateGameOver)
            tickFrame();
        repaint();
    }

    /**
     * Called by drawGame after stage has been incremented, so stage % 3 here names the stage being
     * entered. Entering a hunter stage again after a boss raises drifter step, for example from 1
     * to 2 at stage 4. Entering each boss stage raises hunter speed by 1. resetGame restores both
     * to 1.
     */
    public void resetStage()
    {
        player.setPosition(areaWidth / 2 - 7, areaHeight / 2 - 5);
        if (state.stage % 3 == 1)
        {
            for (int i = 0; i < pairCount; i++)
            {
                hunters[i].life = 0;
                drifters[i].step++;
            }

        }
        if (state.stage % 3 == 2)
        {
            for (int j = 0; j < pairCount; j++)
                drifters[j].state = 0;

        }
        if (state.stage % 3 == 0)
        {
            boss.health = 0;
            boss.reset();
            for (int k = 0; k < pairCount; k++)
                hunters[k].speed++;

        }
    }

    /**
     * Does nothing unless lives are 0 or less, so a caller wanting a fresh game from elsewhere
     * must zero lives first. It restores score, the clock, the pickup counters and timers, stage
     * 1, and the enemy counters raised by resetStage.
     */
    public void resetGame()
    {
        if (player.lives <= 0)
        {
            player.reset();
            menuIndex = 0;
            replayChoice = 0;
            score = 0;
            multiplier = 1;
            actionCount = 0;
            fishSpawns = 0;
            crossSpawns = 0;
            state.fadeStep = 0;
            state.stage = 1;
            boss.health = 0;
            state.fishTimer = 0;
            state.crossTimer = 0;
            for (int i = 0; i < pairCount; i++)
            {
                hunters[i].life = 0;
                drifters[i].state = 0;
                hunters[i].speed = 1;
                drifters[i].step = 1;
            }

        }
    }

    /**
     * Draws the splash menu and reads its input on each paint. The splash is decoded again on
     * every paint; if it cannot be loaded, the method returns without drawing.
     */
    private void drawMainMenu(Graphics graphics)
    {
        Image image;
        try
        {
            image = Image.createImage("/splash.png");
        }
        catch (IOException e) { return; }
        graphics.drawImage(image, 0, 0, Graphics.LEFT | Graphics.TOP);
        // Up is the key-2 flag or raw code -1. The held flag repeats the move on every repaint
        // while held, while the raw code is cleared so it moves once. Up from 0 wraps to 5, and
        // down past 5 wraps to 0 through the modulo.
        if (keys[1] || lastKey == -1)
        {
            lastKey = 0;
            menuIndex--;
            if (menuIndex < 0)
                menuIndex = 5;
        }
        else if (keys[7] || lastKey == -2)
        {
            lastKey = 0;
            menuIndex++;
        }
        menuIndex %= 6;
        // Cursor rows sit at y 44, 56, 67, 79, 90 and 102 on the splash image.
        if (menuIndex == 0)
        {
            graphics.drawImage(state.fishImage, 11, 44, Graphics.LEFT | Graphics.TOP);
        }
        else if (menuIndex == 1)
        {
            graphics.drawImage(state.fishImage, 11, 56, Graphics.LEFT | Graphics.TOP);
        }
        else if (menuIndex == 2)
        {
            graphics.drawImage(state.fishImage, 11, 67, Graphics.LEFT | Graphics.TOP);
        }
        else if (menuIndex == 3)
        {
            graphics.drawImage(state.fishImage, 11, 79, Graphics.LEFT | Graphics.TOP);
        }
        else if (menuIndex == 4)
        {
            graphics.drawImage(state.fishImage, 11, 90, Graphics.LEFT | Graphics.TOP);
        }
        else if (menuIndex == 5)
            graphics.drawImage(state.fishImage, 11, 102, Graphics.LEFT | Graphics.TOP);
        // Select is fire (the key-5 flag) or raw code -6 or -7. Row 0 starts play, 1 opens
        // controls, 2 the high score, 3 the story, 4 the credits, and 5 exits the MIDlet.
        if (keys[4] || lastKey == -6 || lastKey == -7)
        {
            if (menuIndex == 0)
            {
                lastKey = 0;
                state.gameState = statePlay;
            }
            if (menuIndex == 1)
            {
                lastKey = 0;
                state.gameState = 5;
            }
            if (menuIndex == 2)
            {
                lastKey = 0;
                state.gameState = 8;
            }
            if (menuIndex == 3)
            {
                lastKey = 0;
                state.gameState = 6;
            }
            if (menuIndex == 4)
            {
                lastKey = 0;
                state.gameState = 7;
            }
            if (menuIndex == 5)
                midlet.destroyApp(true);
        }
    }

    /**
     * Pause screen drawn over the current stage background; each label is drawn first in red one
     * pixel lower-right and then in black, which gives a shadow.
     */
    private void drawPauseMenu(Graphics graphics)
    {
        drawBackground(graphics);
        graphics.setFont(Font.getDefaultFont());
        graphics.setColor(204, 41, 41);
        // Rows sit at 2/7, 3/7 and 4/7 of the area height with the integer division done first,
        // for example 40, 60 and 80 for a height of 140.
        graphics.drawString("RESUME", areaWidth / 3 + 1, areaHeight / 7 * 2 + 1, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("MAIN MENU", areaWidth / 3 + 1, areaHeight / 7 * 3 + 1, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("QUIT", areaWidth / 3 + 1, areaHeight / 7 * 4 + 1, Graphics.LEFT | Graphics.TOP);
        graphics.setColor(0, 0, 0);
        graphics.drawString("RESUME", areaWidth / 3, areaHeight / 7 * 2, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("MAIN MENU", areaWidth / 3, areaHeight / 7 * 3, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("QUIT", areaWidth / 3, areaHeight / 7 * 4, Graphics.LEFT | Graphics.TOP);
        // Same wrap rules as the main menu, over three rows; menuIndex is shared, so the pause
        // cursor starts wherever the last menu left it, modulo 3.
        if (keys[1] || lastKey == -1)
        {
            lastKey = 0;
            menuIndex--;
            if (menuIndex < 0)
                menuIndex = 2;
        }
        else if (keys[7] || lastKey == -2)
        {
            lastKey = 0;
            menuIndex++;
        }
        menuIndex %= 3;
        if (menuIndex == 0)
            graphics.drawImage(state.fishImage, areaWidth / 5, areaHeight / 7 * 2 - 2, Graphics.LEFT | Graphics.TOP);
        else if (menuIndex == 1)
            graphics.drawImage(state.fishImage, areaWidth / 5, areaHeight / 7 * 3 - 2, Graphics.LEFT | Graphics.TOP);
        else if (menuIndex == 2)
            graphics.drawImage(state.fishImage, areaWidth / 5, areaHeight / 7 * 4 - 2, Graphics.LEFT | Graphics.TOP);
        // Resume returns to play, Main Menu also puts the main menu cursor back on its first row,
        // and Quit exits. Holding the star key also resumes.
        if (keys[4] || lastKey == -6 || lastKey == -7)
        {
            if (menuIndex == 0)
            {
                lastKey = 0;
                state.gameState = statePlay;
            }
            if (menuIndex == 1)
            {
                lastKey = 0;
                menuIndex = 0;
                player.lives = 0; // the game is left: resetGame starts the next one afresh
                resetGame();
                state.gameState = stateMenu;
            }
            if (menuIndex == 2)
            {
                lastKey = 0;
                midlet.destroyApp(true);
            }
        }
        else if (keys[13])
            state.gameState = statePlay;
        // The frame image is drawn last, over the menu.
        graphics.drawImage(frame, 0, 0, Graphics.LEFT | Graphics.TOP);

    }

    private void drawBackground(Graphics graphics)
    {

        // reload the background only when the stage changes
        if (lastStage != state.stage)
        {
            // Stages 1, 4, 7 and so on use bg1; stages 2, 5 and so on use bg2; stages 3, 6 and so
            // on use bg3.
            int number = 0;
            if (state.stage % 3 == 1)
                number = 1;
            if (state.stage % 3 == 2)
                number = 2;
            if (state.stage % 3 == 0)
                number = 3;
            // If loading fails, the method returns before lastStage is updated, so the next paint
            // tries again, and nothing is drawn this frame.
            if (number != 0)
                try
                {
                    background = Image.createImage("/bg" + number + ".png");
                }
                catch (IOException e) {return; }
            lastStage = state.stage;
        }

        // Draws the cached image at the area origin; the play area has the same size as bg1.
        graphics.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);

    }

    /**
     * Besides drawing, this runs the per-frame play rules: the stage timer and advance, the stage
     * banner, game over, firing, bullet movement and hits, pickups, the HUD and the pause key.
     * These steps run once per paint, not once per updateGame tick.
     */
    private void drawGame(Graphics graphics)
    {
        graphics.setColor(255, 255, 255);
        graphics.setFont(Font.getDefaultFont());
        drawBackground(graphics);
        if (state.stage % 3 != 0)
        {
            // A non-boss stage lasts 40 actionCount units. The countdown shows only for
            // actionCount 30 to 39, because the stage advances at 40; for example, 33 shows Time
            // Left: 7.
            int timeLeft = 40 - actionCount;
            if (actionCount / 30 == 1)
            {
                graphics.setColor(255, 255, 0);
                graphics.drawString("Time Left: " + timeLeft, areaWidth / 2, areaHeight / 2 - 20, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
        // actionCount / 40 == 1 first holds at 40, and advancing zeroes actionCount, so the
        // advance fires once. Boss stages have no timer and advance only while boss health is 0 or
        // less and fire is held.
        if (state.stage % 3 != 0)
        {
            if (actionCount / 40 == 1)
            {
                state.stage++;
                stageIntro = true;
                resetStage();
                actionCount = 0;
            }
        }
        else
        if (state.stage % 3 == 0 && boss.health <= 0 && keys[4])
        {
            state.stage++;
            stageIntro = true;
            resetStage();
            actionCount = 0;
        }
        // The banner stays until actionCount reaches 2, about 20 ticks after it was zeroed.
        if (stageIntro)
        {
            graphics.setColor(255, 255, 0);
            graphics.drawString("Stage " + state.stage, areaWidth / 2, areaHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
            if (actionCount / 2 == 1)
            {
                actionCount = 0;
                stageIntro = false;
            }
        }
        else
        if (player.isDone())
        {
            // Game over starts actionCount at 1, so drawGameOver shows Game Over for actionCount 1
            // to 3 before the prompt.
            actionCount = 1;
            state.gameState = stateGameOver;
        }
        else
        {
            // Fire uses the slot at nextBullet only if that bullet is dead. If it is still flying,
            // no shot is made and nextBullet stays put, so holding fire shoots again as soon as
            // that slot frees.
            if (keys[4])
                if (!bullets[nextBullet].alive)
                {
                    // Velocity is the player's dx and dy divided by player.speed and then
                    // multiplied by scale, with the integer division first; for example, dx 3 at
                    // speed 2 gives 1, then 10.
                    bullets[nextBullet].init(
                        player.getX() + 3,
                        player.getY() + 3,
                        player.dx / player.speed * scale,
                        player.dy / player.speed * scale,
                        composite_dx,
                        direction);
                        
                    nextBullet++;
                    if (nextBullet >= bulletCount)
                        nextBullet = 0;
                }


            // Each minion found dead for the first time adds 1 to boss.stagger; its flag stops the
            // same dead minion counting again on later frames.
            if (state.stage % 3 == 0)
                if (boss.minionsActive)
                    for (int j = 0; j < 3; j++)
                        if (boss.minions[j].life <= 0 && !minionCounted[j])
                        {
                            minionCounted[j] = true;
                            boss.stagger++;
                        }
            // Once stagger reaches 3, the flags are cleared so later deaths count again; stagger
            // itself is not reset here.
            if (boss.stagger >= 3)
            {
                for (int k = 0; k < 3; k++)
                    minionCounted[k] = false;

            }
            // Every live bullet moves, is drawn with the image picked by its height, and is tested
            // against the current stage's targets. The inner loops stop once the bullet dies, so
            // one bullet scores at most one hit.
            for (int l = 0; l < bulletCount; l++)
            {
                if (bullets[l].alive)
                {
                    bullets[l].advance();
                    graphics.drawImage(bulletImages[bullets[l].height], bullets[l].x, bullets[l].y, Graphics.LEFT | Graphics.TOP);
                    for (int i1 = 0; i1 < pairCount && bullets[l].alive; i1++)
                    {
                        if (state.stage % 3 == 1)
                        {
                            // Hunters and minions score 100 x multiplier and lose life through
                            // decayLife; a hunter at life 0 or less cannot be hit.
                            if (bullets[l].hits(hunters[i1].x, hunters[i1].y, hunters[i1].hitWidth, hunters[i1].hitHeight) && hunters[i1].life > 0)
                            {
                                score += 100 * multiplier;
                                hunters[i1].decayLife();
                                bullets[l].alive = false;
                            }
                        }
                        else
                        if (state.stage % 3 == 2)
                        {
                            // A drifter can be hit only while it is displayed and its state is
                            // above 0.
                            if (bullets[l].hits(drifters[i1].x, drifters[i1].y, drifters[i1].hitWidth, drifters[i1].hitHeight) && drifters[i1].display && drifters[i1].state > 0)
                            {
                                score += 100 * multiplier;
                                drifters[i1].tickTock();
                                bullets[l].alive = false;
                            }
                        }
                        else
                        if (state.stage % 3 == 0 && bullets[l].hits(boss.x, boss.y, boss.maxW, boss.maxH) && boss.health > 0 && boss.hitMode != boss.charging && boss.hitMode != boss.dash)
                        {
                            // The boss scores 50 x multiplier, and it cannot be hit while its
                            // hitMode equals its charging or dash value.
                            score += 50 * multiplier;
                            boss.tickTock();
                            bullets[l].alive = false;
                        }
                    }

                    for (int j1 = 0; j1 < 3 && bullets[l].alive; j1++)
                        if (state.stage % 3 == 0 && boss.minionsActive && bullets[l].hits(boss.minions[j1].x, boss.minions[j1].y, boss.minions[j1].hitWidth, boss.minions[j1].hitHeight) && boss.minions[j1].life > 0)
                        {
                            score += 100 * multiplier;
                            boss.minions[j1].decayLife();
                            bullets[l].alive = false;
                        }

                }
                // keepInside runs for every slot, live or not, after the hit tests.
                bullets[l].keepInside(areaWidth, areaHeight);
            }

        }
        
        // Pickups are checked every frame, even during the stage banner. A fish adds a life up to
        // 9 and keeps lastLives in step, or gives 500 points at 9 lives; state.tick() follows
        // either way.
        if (player.overlaps(state.fishX, state.fishY, state.fishWidth, state.fishHeight) && state.showFish)
        {
            if (player.lives < 9)
            {
                player.lives++;
                player.lastLives = player.lives;
            }
            else
            {
                score += 500;
            }
            state.tick();
        }
        // The cross makes the player immune; the gauge below is drawn from player.immuneTime.
        if (player.overlaps(state.crossX, state.crossY, state.crossWidth, state.crossHeight) && state.showCross)
        {
            player.immune = true;
            state.tickCross();
        }
        // Draw order: pickups from the state object, the current stage's enemies, the boss on boss
        // stages, then the player on top.
        state.paint(graphics);
        for (int k1 = 0; k1 < pairCount; k1++)
            if (state.stage % 3 == 1)
                hunters[k1].paint(graphics);
            else
            if (state.stage % 3 == 2)
                drifters[k1].paint(graphics);

        if (state.stage % 3 == 0)
            boss.paint(graphics);
        player.paint(graphics);
        // The status bar sits directly under the play area.
        graphics.drawImage(statusBar, 0, areaHeight, Graphics.LEFT | Graphics.TOP);
        graphics.setColor(0, 0, 0);
        // The score is right-aligned just left of the money icon, about 30 pixels above the canvas
        // bottom.
        graphics.drawString("" + score + " ", (canvasWidth - 9) - moneyIcon.getWidth(), canvasHeight - 30, Graphics.RIGHT | Graphics.TOP);
        graphics.drawImage(moneyIcon, canvasWidth - 10, canvasHeight - 29, Graphics.RIGHT | Graphics.TOP);
        // Called every frame, but it returns at once unless the score beats highScore, so the
        // store is written only when a new best is set.
        saveHighScore(score);
        int gaugeX = 10;
        int gaugeY = canvasHeight;
        // On screens taller than 128 pixels, the gauge row moves up 10 pixels.
        if (getHeight() > 128)
            gaugeY -= 10;
        if (player.immune)
        {
            graphics.setColor(255, 255, 255);
            graphics.fillRoundRect(gaugeX, gaugeY + 2, gauge.getWidth(), gauge.getHeight() - 2, 1, 1);
            graphics.setColor(211, 135, 163);
            // The bar shrinks as immuneTime rises and reaches 0 at 150; for example, a 40-pixel
            // gauge at immuneTime 75 fills 40 - 3000/150 = 20 pixels.
            graphics.fillRoundRect(gaugeX, gaugeY + 2, gauge.getWidth() - ((gauge.getWidth() * player.immuneTime) / 150), gauge.getHeight() - 2, 1, 1);
            // For immuneTime up to 32, a second bar 10 - 10*t/32 wide is drawn, for example 5
            // pixels at 16.
            if (player.immuneTime <= 32)
                graphics.fillRoundRect(gaugeX + 18, gaugeY, 10 - (10 * player.immuneTime) / 32, gauge.getHeight(), 2, 2);
            graphics.drawImage(cross, gaugeX - 6, gaugeY, Graphics.LEFT | Graphics.TOP);
        }
        graphics.drawImage(gauge, gaugeX, gaugeY - 17, Graphics.LEFT | Graphics.TOP);
        // One cat head per life, placed side by side from x 10.
        for (int j2 = 0; j2 < player.lives; j2++)
            graphics.drawImage(catHead, 10 + j2 * catHead.getWidth(), gaugeY - 30, Graphics.LEFT | Graphics.TOP);

        graphics.drawImage(frame, 0, 0, Graphics.LEFT | Graphics.TOP);
        // The star key opens the pause screen (state 10) after the frame has been drawn.
        if (keys[13])
            state.gameState = 10;
    }

    /**
     * Left (key 4) or right (key 6) toggles replayChoice between 0 and 1; a held flag repeats the
     * toggle on every paint.
     */
    private void drawGameOver(Graphics graphics)
    {
        if (keys[3] || lastKey == -3 ||
            keys[5] || lastKey == -4)
        {
            lastKey = 0;
            replayChoice++;
        }
        
        replayChoice %= 2;
        drawBackground(graphics);
        graphics.setFont(Font.getDefaultFont());
        graphics.setColor(255, 255, 0);
        // actionCount 0 to 3 shows Game Over; from 4 on, the Play Again prompt shows.
        if (actionCount / 2 <= 1)
            graphics.drawString("Game Over", areaWidth / 2, areaHeight / 3, Graphics.BOTTOM | Graphics.HCENTER);
        else
        {
            graphics.drawString("Play Again ?", areaWidth / 2, areaHeight / 3 - 20, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("Yes", areaWidth / 2 - 30, areaHeight / 3, Graphics.LEFT | Graphics.TOP);
            graphics.drawString("No", areaWidth / 2 + 10, areaHeight / 3, Graphics.LEFT | Graphics.TOP);
            // The choice box turns yellow while fire is held and white otherwise.
            if (keys[4])
            {
                graphics.setColor(255, 255, 0);
            }
            else
            {
                graphics.setColor(255, 255, 255);
            }
            if (replayChoice == 0)
                graphics.drawRect(areaWidth / 2 - 30 - 2, areaHeight / 3 - 2, 28, 15);
            else
            if (replayChoice == 1)
                graphics.drawRect(areaWidth / 2 + 10 - 2, areaHeight / 3 - 2, 23, 15);
            // Fire confirms the choice. Both choices call resetGame; Yes then goes to play and No
            // to the main menu.
            if (keys[4])
                if (replayChoice == 0)
                {
                    resetGame();
                    state.gameState = statePlay;
                }
                else
                if (replayChoice == 1)
                {
                    resetGame();
                    state.gameState = stateMenu;
                }
        }
    }

    /**
     * Dispatches on state.gameState; codes with no branch, such as stateNone, draw nothing.
     */
    public void paint(Graphics graphics)
    {
        if (state.gameState == stateMenu)
            drawMainMenu(graphics);
        else
        if (state.gameState == statePlay)
            drawGame(graphics);
        else
        if (state.gameState == stateGameOver)
            drawGameOver(graphics);
        else
        if (state.gameState == 5)
            drawControls(graphics);
        else
        if (state.gameState == 6)
            drawStory(graphics);
        else
        if (state.gameState == 7)
            drawCredits(graphics);
        else
        if (state.gameState == 8)
            drawHighScore(graphics);
        else
        if (state.gameState == 9)
            drawItems(graphics);
        else
        if (state.gameState == 10)
            drawPauseMenu(graphics);
    }

    /**
     * Records the raw code and sets held flags. Codes 49 to 57 are the keypad keys '1' to '9'
     * (KEY_NUM1 to KEY_NUM9); some negative device codes map onto the same flags.
     */
    public void keyPressed(int i)
    {
        lastKey = i;
        // each direction key also sets the direction of the next shot
        if (i == 50 || i == -1)
        {
            keys[1] = true;
            if (!player.active)
                direction = 0;
        }
        if (i == 52 || i == -3)
        {
            keys[3] = true;
            if (!player.active)
                direction = 6;
        }
        if (i == 56 || i == -2)
        {
            keys[7] = true;
            if (!player.active)
                direction = 4;
        }
        if (i == 54 || i == -4)
        {
            keys[5] = true;
            if (!player.active)
                direction = 2;
        }
        if (i == 49)
        {
            keys[0] = true;
            if (!player.active)
                direction = 7;
        }
        if (i == 55)
        {
            keys[6] = true;
            if (!player.active)
                direction = 5;
        }
        if (i == 57)
        {
            keys[8] = true;
            if (!player.active)
                direction = 3;
        }
        if (i == 51)
        {
            keys[2] = true;
            if (!player.active)
                direction = 1;
        }
        // Key 5 and codes -5 and -6 all mean fire; -6 also selects in menus through lastKey.
        if (i == 53 || i == -5 || i == -6)
            keys[4] = true;
        // KEY_STAR is the standard Canvas code for the star key, used here for pause.
        if (i == KEY_STAR)
            keys[13] = true;
    }

    /**
     * Clears the same flags that keyPressed sets; lastKey and direction are left unchanged on
     * release.
     */
    public void keyReleased(int i)
    {
        if (i == 50 || i == -1)
        {
            keys[1] = false;
        }
        if (i == 52 || i == -3)
        {
            keys[3] = false;
        }
        if (i == 56 || i == -2)
        {
            keys[7] = false;
        }
        if (i == 54 || i == -4)
        {
            keys[5] = false;
        }
        if (i == 49)
        {
            keys[0] = false;
        }
        if (i == 55)
        {
            keys[6] = false;
        }
        if (i == 57)
        {
            keys[8] = false;
        }
        if (i == 51)
        {
            keys[2] = false;
        }
        if (i == 53 || i == -5 || i == -6)
            keys[4] = false;
        if (i == KEY_STAR)
            keys[13] = false;
    }

    /**
     * Opens or creates the HighScores store and leaves it open in recordStore, so callers must
     * close it. Any record store or stream error is swallowed and highScore keeps its previous
     * value.
     */
    public void readHighScore()
    {
        try
        {
            recordStore = RecordStore.openRecordStore("HighScores", true);
            // The store numbers its first record 1, so getRecord(1) below finds this record.
            if (recordStore.getNumRecords() == 0)
                recordStore.addRecord(new byte[4], 0, 4); // record 1: a high score of 0
            byte record[] = recordStore.getRecord(1);

            if (record != null)
                try
                {
                    ByteArrayInputStream byteStream = new ByteArrayInputStream(record);
                    DataInputStream dataStream = new DataInputStream(byteStream);
                    highScore = record.length < 4 ? dataStream.readShort() : dataStream.readInt(); // a 2-byte record is from an older version
                    dataStream.close();
                }
                catch (IOException e) { }
        }
        catch (RecordStoreException e) { }
    }

    /**
     * Nulling recordStore after closing is how saveHighScore knows to reopen the store; a failed
     * close still nulls it.
     */
    public void closeStore()
    {
        if (recordStore != null)
        {
            try
            {
                recordStore.closeRecordStore();
            }
            catch (RecordStoreException e) { }
            recordStore = null;
        }
    }

    /**
     * Returns early unless i beats highScore. The value is written as a 4-byte big-endian int into
     * record 1; if the store is closed, it is opened through readHighScore, written and closed
     * again.
     */
    public void saveHighScore(int i)
    {
        if (i <= highScore)
            return;

        try
        {
            byte bytes[];
            try
            {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DataOutputStream dataStream = new DataOutputStream(byteStream);
                dataStream.writeInt(i);
                bytes = byteStream.toByteArray();
                dataStream.close();
            }
            catch (IOException e)
            {
                throw new RecordStoreException();
            }
            if (recordStore == null)
            {
                // readHighScore also reloads highScore from the store, but highScore is set to i
                // at the end anyway.
                readHighScore();
                recordStore.setRecord(1, bytes, 0, bytes.length);
                closeStore();
            }
            else
            {
                recordStore.setRecord(1, bytes, 0, bytes.length);
            }
        }
        catch (RecordStoreException e) { }
        // highScore takes i even when the write failed, so the same score is not tried again on
        // the next frame.
        highScore = i;
    }


    /**
     * Reads and then closes, so the store is open only for the read; drawHighScore calls this on
     * every paint.
     */
    public int getHighScore()
    {
        readHighScore();
        closeStore();
        return highScore;
    }

    /**
     * Shows the keypad layout; raw code -6 (Back) goes to the main menu and -7 (Next) to the items
     * screen, state 9.
     */
    public void drawControls(Graphics graphics)
    {
        clearScreen(graphics);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Movement Keys", canvasWidth / 2, canvasHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("Back", 0, canvasHeight, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString("Next", canvasWidth, canvasHeight, Graphics.BOTTOM | Graphics.RIGHT);
        graphics.drawString("Up", canvasWidth / 2, canvasHeight / 2 - 20, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("Left", canvasWidth / 4, canvasHeight / 2 - 5, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("Down", canvasWidth / 2, canvasHeight / 2 + 10, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("Right", canvasWidth / 4 * 3, canvasHeight / 2 - 5, Graphics.TOP | Graphics.RIGHT);
        graphics.setColor(255, 255, 0);
        graphics.drawString("2", canvasWidth / 2, canvasHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("4", canvasWidth / 6, canvasHeight / 2 - 5, Graphics.TOP | Graphics.RIGHT);
        graphics.drawString("6", canvasWidth / 6 * 5, canvasHeight / 2 - 5, Graphics.TOP | Graphics.LEFT);
        graphics.drawString("8", canvasWidth / 2, canvasHeight / 2 + 25, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("1", canvasWidth / 4, canvasHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("3", canvasWidth / 4 * 3, canvasHeight / 2 - 40, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("7", canvasWidth / 4, canvasHeight / 2 + 25, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("9", canvasWidth / 4 * 3, canvasHeight / 2 + 25, Graphics.TOP | Graphics.HCENTER);
        if (lastKey == -6)
        {
            state.gameState = stateMenu;
            lastKey = 0;
        }
        if (lastKey == -7)
        {
            state.gameState = 9;
            lastKey = 0;
        }
    }

    /**
     * Second help page: -6 (Prev) returns to controls, state 5, and -7 (Exit) to the main menu.
     * Each value's x comes from its label's width in the current font, so the value follows its
     * label.
     */
    public void drawItems(Graphics graphics)
    {
        clearScreen(graphics);
        int w = 10;
        graphics.setColor(255, 255, 255);
        graphics.drawString("Prev", 0, canvasHeight, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString("Exit", canvasWidth, canvasHeight, Graphics.BOTTOM | Graphics.RIGHT);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Shoot:", w, canvasHeight / 2 - 60, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("Ring:", w, canvasHeight / 2 - 30, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("Orange:", w, canvasHeight / 2 - 45, Graphics.LEFT | Graphics.TOP);
        Font font = graphics.getFont();
        graphics.setColor(255, 255, 0);
        graphics.drawString("5", w + font.stringWidth("Shoot: "), canvasHeight / 2 - 60, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("Immunity", w + font.stringWidth("Ring: "), canvasHeight / 2 - 30, Graphics.LEFT | Graphics.TOP);
        graphics.drawString("+1 Life", w + font.stringWidth("Orange: "), canvasHeight / 2 - 45, Graphics.LEFT | Graphics.TOP);
        if (lastKey == -6)
        {
            state.gameState = 5;
            lastKey = 0;
        }
        if (lastKey == -7)
        {
            state.gameState = stateMenu;
            lastKey = 0;
        }
    }

    /**
     * Fills the whole canvas, not just the play area, with the help screens' background colour.
     */
    private void clearScreen(Graphics graphics)
    {
        graphics.setColor(204, 51, 51);
        graphics.fillRect(0, 0, canvasWidth, canvasHeight);
    }

    /**
     * Fixed text screen; only -7 (Exit) leaves it, returning to the main menu.
     */
    public void drawStory(Graphics graphics)
    {
        clearScreen(graphics);
        graphics.setColor(255, 255, 0);
        graphics.drawString("Story", canvasWidth / 2, canvasHeight / 5, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Fortune God", canvasWidth / 2, canvasHeight / 5 + 15, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("hits back", canvasWidth / 2, canvasHeight / 5 + 30, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("at all things", canvasWidth / 2, canvasHeight / 5 + 45, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("bad luck!", canvasWidth / 2, canvasHeight / 5 + 60, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Exit", canvasWidth, canvasHeight, Graphics.BOTTOM | Graphics.RIGHT);
        if (lastKey == -7)
        {
            state.gameState = stateMenu;
            lastKey = 0;
        }
    }

    /**
     * Fixed credits text; only -7 (Exit) leaves it, returning to the main menu.
     */
    public void drawCredits(Graphics graphics)
    {
        clearScreen(graphics);
        graphics.setColor(255, 255, 0);
        graphics.drawString("Developer:", canvasWidth / 2, canvasHeight / 2 - 60, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Example Studio", canvasWidth / 2, canvasHeight / 2 - 45, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("Singapore", canvasWidth / 2, canvasHeight / 2 - 30, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(255, 255, 0);
        graphics.drawString("Programming:", canvasWidth / 2, canvasHeight / 2 - 15, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Jordan Doe", canvasWidth / 2, canvasHeight / 2, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("Casey Roe", canvasWidth / 2, canvasHeight / 2 + 15, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Exit", canvasWidth, canvasHeight, Graphics.BOTTOM | Graphics.RIGHT);
        if (lastKey == -7)
        {
            state.gameState = stateMenu;
            lastKey = 0;
        }
    }

    /**
     * Rereads the stored score on every paint before showing it; -7 returns to the main menu.
     */
    public void drawHighScore(Graphics graphics)
    {
        clearScreen(graphics);
        graphics.setColor(255, 255, 255);
        getHighScore();
        graphics.drawString("High Score: ", canvasWidth / 2, canvasHeight / 2 - 30, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(255, 255, 0);
        graphics.drawString("" + highScore, canvasWidth / 2 - 5, canvasHeight / 2 - 15, Graphics.TOP | Graphics.HCENTER);
        graphics.setColor(255, 255, 255);
        graphics.drawString("Exit", canvasWidth, canvasHeight, Graphics.BOTTOM | Graphics.RIGHT);
        if (lastKey == -7)
        {
            state.gameState = stateMenu;
            lastKey = 0;
        }
    }
}
