/*
 * Runs a whole hopping game on one MIDP canvas: intro text, a four-way champion picker, five
 * 10-by-3 isometric boards, and the pause, level summary and game-over screens. Each paint call is
 * one tick that both advances and draws: it copies the level layout into board once, counts down
 * the time bonus, steps the hop, springs mines and missiles, collects flags, then draws the
 * overlay chosen by levelWon, timeUp, finished and showingGoal. The key handlers only set shared
 * fields, and paint acts on them on its next call. reset restores per-level state but keeps level
 * and totalScore, and submitScore hands the final score to the midlet's screens.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public final class GameCanvas extends Canvas
{

    /**
     * Gives access to state shared with the midlet: the sound stream and player, the menu (arrow
     * images, state, selection), the display and the score screen slot.
     */
    Terrorlympics2_M2 midlet; //Midlet

    /**
     * Static, so other screens can draw with the same bitmap font; it is replaced each time a
     * GameCanvas is constructed.
     */
    public static BitmapFont fontRenderer;

    int screenWidth; //Screen Width
    int screenHeight; //Screen Height

    /**
     * Toggled by the pause keys in keyPressed; while true, paint skips every game and menu update,
     * so timers and missiles stand still.
     */
    boolean paused = false; //Game State Paused
    boolean soundOn = true; //Sound State is On
    int savedScore = 0; //Saved Score when Game is over
    int gameEntered = 0; //Game was started from the menu, which then offers Continue
    int gameOver = 0; //Game is Over, the menu offers Play Again

    Random random; //Random used in game
    /**
     * Incremented once per playing paint; timers key off it modulo 2 and 10, and missiles stay
     * still until it passes 50. reset sets it back to 0 for each level.
     */
    int frameCount; //Frame Count
    int introTicks; //Ticks for Intro Effects

//Board rendering Vars
    int boardX = 67; //X Position of Initial Tile
    int boardY = 42; //Y Position of Initial Tile
    /**
     * Grows by (35, 20) for each hop up a row and shrinks by the same for each hop down, so the
     * board scrolls under the player instead of the sprite moving.
     */
    int playerOffsetX; //Board scroll offset
    int playerOffsetY; //Board scroll offset
    /**
     * Bottom-centre anchor of the sprite on screen; only column hops change it, by 35 in x and 20
     * in y per hop, plus the jump arc on playerY.
     */
    int playerX = 69; //X Position of Player in Board
    int playerY = 84; //Y Position of Player in Board
    int shadowTimer; //Timer for Shadow Image;

    int charSetIndex; //Character Set Index
    int shadowIndex; //Index of Shadow

    int flagFrame; //Current Frame of the Flag Animation
    int flagFrameTimer; //Timing Control for Flag Animation
    /**
     * 1 is row - 1, 2 is row + 1, 3 is column + 1 (left on screen), 4 is column - 1 (right on
     * screen); 0 means none.
     */
    int moveDirection; //Direction Of Player Movement
    int moveState; //Player Movement State  (0= Not Moving, 1= Moving)
    int blastX; //X Position Of Blast
    int blastY; //Y Position Of Blast
    boolean blastActive; //Blast Activated
    int blastTimer; //Timing Control For Blast Effect
    int missileX; //Missile X Position
    int missileY; //Missile Y Position
    int missileFrame; //Visible Frame of Missile
    /**
     * Counts paints while no missile is out; a missile launches on the 16th count.
     */
    int enemyTimer; //Time to launch Missile
    boolean missileActive; //Missile Launched and Active
    int enemyLane; //Destination Lane of Missile
    boolean missileHit; //Missile has hit the player
    /**
     * Cycles 0, 1, 2: launch 0 aims at the player's current column, launches 1 and 2 pick a random
     * lane.
     */
    int enemyPattern; //Missile Launch Pattern
    /**
     * The four blocked flags are recomputed on each even frame of a hop; a flag is 1 when the
     * neighbour in that direction holds code 8.
     */
    int blockedUp; //Moving Up is Blocked
    int blockedDown; //Moving Down is Blocked
    int blockedRight; //Moving Right is Blocked
    int blockedLeft; //Moving Left is Blocked
    /**
     * 0 between hops; while hopping it counts 1 to 5 on even frames and wraps to 0 when the row or
     * column changes. New moves are accepted only at 0.
     */
    int moveProgress; //Step of the current hop
    /**
     * Set to 1 by any key release and to 0 by a new move key; a hop that finishes while it is 1
     * stops the player, otherwise the next hop in the same direction starts at once.
     */
    int keyUp; //Key is Released after movement
    int playerCol; //Current Column in Board
    int playerRow; //Current Row in Board
    /**
     * Each of the five layouts holds exactly 16 cells of code 0, so the 16 needed at the end tile
     * means taking every flag.
     */
    int flagsCollected; //Flags Collected
    /**
     * Survives reset across levels; a won level adds 30 per flag plus the remaining time bonus, a
     * lost one adds only the flag points.
     */
    int totalScore; //Total Score in Levels Played
    boolean levelWon; //Level is Won
    boolean timeUp; //Time is Up or all Lives are Lost

    //Screen Animation Vars
    int ladyScreenX = 180; //X Position Of Lady ScreenShot
    int ladyScreenY = 38; //Y Position of Lady ScreenShot
    /**
     * Cycles 1 to 20 during the win animation: the first 10 ticks lift the picture 1 px each and
     * the next 10 lower it, a bob on top of the 3 px per tick slide.
     */
    int endTimer; //Timer for End Screen Animation
    /**
     * Counts the pause once the picture has slid to x 20 or less; sliding resumes when it exceeds
     * 10.
     */
    int waitTicks; //Waiting Ticks for Lady Shot Animation
    boolean showingGoal; //Show Player How Many Flags Required
    boolean goalShown; //Goal is Shown to Player
    /**
     * 0 while the goal panel rises, 1 while it sinks back.
     */
    int slideState; //Slide Animation States
    int slideX = 20; //X-Position of Slide For Screen  Shot
    /**
     * Starts at 208, just below the 204 px screen, so the panel enters from the bottom.
     */
    int slideY = 208; //Y-Position of Slide For Screen Shot
    int livesLeft = 3; //Lives Remaining

    /**
     * Loses 1 every 10 frames of live play; at 0 the level ends as timeUp, so 100 lasts 1000
     * frames.
     */
    int timeBonus = 100; //Time bonus in Level
    int level = 1; //Current Level  Played
    /**
     * Cleared by reset so the next paint copies the layout of the current level into board.
     */
    boolean boardBuilt; //Board Created in this Level

//Menu Vars
    int menuState = 0; //State of Game Menu  0= Intro  1= Selection
    /**
     * Set to 1 by up and 2 by down and cleared on release, so the intro text keeps scrolling only
     * while the key is held.
     */
    int keyDirection; //Direction of Pressed Key
    /**
     * Never above 0; moved in steps of 5 by the intro scroll logic in paint.
     */
    int scrollOffset; //Text Render Offset while in intro
    boolean gameStarted; //Game Started
    /**
     * Together with championColumn picks a cell of the 2 by 2 picker, each 0 or 1; paint maps the
     * pair to a sprite set when the board is built.
     */
    int championIndex; //Selected Row on the Character Screen
    int championColumn; //Selected Column on the Character Screen
    boolean finished; //End of Game Reached
    int endPhase; //State of End of a Level  0= completion animation  1= score summary
    /**
     * Set by each picker move and cleared after paint starts the player once, so every move clicks
     * exactly once.
     */
    boolean soundPending; //Play Sound on Next cycle

//Tiles
    Image tileMain; //Main Visible Tile in Board
    Image tileStart; //Starting Position of Player in Board
    Image tileEnd; //Destination Position of Player in Board
    Image tileDanger; //Tile Representing Danger.
    Image tileBlast; //Tile for Exploded Block
    Image tileBg; //Background Tile

//Character Sprites
    Image[] charImages = new Image[2];
    Image[] kongImages = new Image[2];
    Image[] osamaImages = new Image[2];
    Image[] mushImages = new Image[2];
    Image[] bushImages = new Image[2];

//Other Sprites
    Image[] faceImages = new Image[4];
    /**
     * Index 0 is the plain idle shadow, 1 the idle-bob and hop-edge shadow, 2 the mid-hop shadow.
     */
    Image[] shadowImages = new Image[3];
    /**
     * Shown in order over blast ticks 1-2, 3-4 and 5-6.
     */
    Image[] blastImages = new Image[3];
    Image[] flagImages = new Image[3];
    Image[] missileImages = new Image[2];

    //Images
    Image ladyImage;
    Image panelImage;
    Image gameOverImage;
    Image selectFrame;
    Image scoreIcon;
    Image lifeIcon;
    Image titleImage;
    Image bottomIcon;
    Image backgroundImage;
    Image descrFont;
    Image compImage;
    Image levelImage;
    /**
     * Indexed by level - 1 on the win screen, covering levels 1 to 5.
     */
    Image[] numberImages = new Image[5];


    //Board Specs
    int[][] board = new int[10][3];

     /**
      * Cell codes used by paint: 0 tile with flag, 5 tile whose flag was taken, 1 start, 2 end, 3
      * mine, 4 blown mine, 8 no tile (not drawn, and hops into it are refused). Indexed
      * board[row][column]; the player starts at row 0 column 1 and must reach row 9 column 1.
      */
     int layoutLevel1[][] = {
                {8,1,8},
                {0,0,0},
                {3,0,3},
                {0,0,3},
                {3,0,0},
                {3,3,0},
                {3,0,0},
                {0,3,0},
                {0,0,0},
                {8,2,8}
            };

    /**
     * Like level 1, the outer cells of rows 0 and 9 are 8 and there are exactly 16 zeros.
     */
    int layoutLevel2[][] = {
                {8,1,8},
                {0,0,0},
                {0,3,3},
                {0,0,0},
                {3,3,0},
                {3,0,0},
                {0,0,3},
                {3,0,0},
                {3,0,0},
                {8,2,8}
            };
   
    /**
     * Same frame and flag count as the other layouts, with the mines placed differently.
     */
    int layoutLevel3[][] = {
                {8,1,8},
                {0,0,3},
                {3,0,0},
                {0,0,3},
                {3,0,0},
                {3,3,0},
                {0,0,0},
                {3,3,0},
                {0,0,0},
                {8,2,8}
            };

    /**
     * Adds two blocked cells inside the board, at row 4 column 2 and row 6 column 0.
     */
    int layoutLevel4[][] = {
                {8,1,8},
                {0,0,0},
                {3,0,3},
                {0,0,0},
                {3,0,8},
                {0,0,0},
                {8,3,0},
                {0,0,0},
                {3,0,3},
                {8,2,8}
            };

    /**
     * Blocks column 0 in rows 5 and 6, so the player must cross that stretch in columns 1 and 2.
     */
    int layoutLevel5[][] = {
                {8,1,8},
                {3,0,0},
                {0,0,0},
                {3,0,0},
                {0,0,3},
                {8,0,0},
                {8,0,3},
                {0,0,0},
                {3,0,3},
                {8,2,8}
            };

//Menu Text Strings
    String introText[] = {
                                         "The time has come; it's",
                                         "either glory or death.",
                                         "No one knows this better",
                                         "than the champion",
                                         "terrorist himself. Based",
                                         "on the simple game of",
                                         "hopscotch, Yosama shows",
                                         "his homies how to hop",
                                         "in order to survive.",
                                         "Help Yosama and his",
                                         "buddies to collect all",
                                         "the flags. Watch out for",
                                         "landmines while grave",
                                         "danger moves to and fro",
                                         "in the form of missiles!",
                                         "Survive and master the",
                                         "sport and thou shall be a",
                                         "champion of",
                                          "Terrorist Hopscotch."
                                        };

    String loseText[] = {
                                         "You blew it! Bad",
                                         "Terrorist No suicide",
                                         "mission for you!",
                                         "Die Again ooops we",
                                         "meant Try Again!"
                                        };

    /**
     * Shown on the summary after winning levels 1 to 4.
     */
    String winLevelText[] = {
                                         "Superb! But this",
                                         "is just the",
                                         "beggining. Hop on",
                                         "to the next level."
                                        };

    /**
     * Shown instead of winLevelText on the summary after winning level 5.
     */
    String finalText[] = {
                                         "Superb! You have",
                                         "proved your worth!",
                                         "Go into the world",
                                         "and have a BLAST!"
                                        };

    /**
     * Sets up the text renderers and the level-1 starting state; only descrFont is loaded here,
     * the rest waits for showNotify and the lazy loads in paint. A failed load only prints and
     * leaves descrFont null.
     */
    GameCanvas(Terrorlympics2_M2 midlet) //Constructor
    {

        TextRenderer.init();
        fontRenderer = new BitmapFont(); //Font Init
        random = new Random();
        this.midlet = midlet; //Midlet
        // Fixed size: every coordinate in paint assumes a 176 by 204 area regardless of the real
        // canvas size.
        screenWidth = 176; //Screen Width
        screenHeight = 204; //Screen Height
        // Derived from the board origin so the sprite sits on the start tile: 67 + 2 = 69 and 42 +
        // 42 = 84, the same values reset writes literally.
        playerX = boardX + 2;
        playerY = boardY + 42;
        playerRow = 0;
        playerCol = 1;
        livesLeft = 3;
        timeBonus = 100;
        ladyScreenX = 180;
        ladyScreenY = 38;
        slideX = 20;
        slideY = 208;
        level = 1;
        try { //Image Loader
            descrFont = Image.createImage("/descrFont.png");
        } catch (Exception ex) {
            System.out.println("Image  not found " + ex);
        }

    }

    /**
     * Loads, each time the canvas is shown, any image hideNotify dropped; the null checks keep
     * images already loaded. All loads share one try, so the first missing resource skips every
     * load after it and leaves those fields null.
     */
    public void showNotify() //MIDP Visibility Event
    {
        try { //Texture Loading
            //Load  Tile Images
            if (tileMain == null) {
                tileMain = Image.createImage("/tile/maintile.png");
            }
            if (tileStart == null) {
                tileStart = Image.createImage("/tile/starttile.png");
            }
            if (tileEnd == null) {
                tileEnd = Image.createImage("/tile/endtile.png");
            }
            if (tileDanger == null) {
                tileDanger = Image.createImage("/tile/dangertile.png");
            }
            if (tileBlast == null) {
                tileBlast = Image.createImage("/tile/blasttile.png");
            }
            if (tileBg == null) {
                tileBg = Image.createImage("/tile/bg.png");
            }
            //Load Skin Images
            for (int s = 0; s < 4; s++) {
                if (faceImages[s] == null) {
                    faceImages[s] = Image.createImage("/char/face" + s + ".png");
                }
            }
            //Load Other Images
            for (int s = 0; s < 3; s++) {
                if (shadowImages[s] == null) {
                    shadowImages[s] = Image.createImage("/char/shado" + s + ".png");
                }
                if (flagImages[s] == null) {
                    flagImages[s] = Image.createImage("/tile/flag" + s + ".png");
                }
            }
            //Load Character Images
            for (int s = 0; s < 2; s++) {
                if (kongImages[s] == null) {
                    kongImages[s] = Image.createImage("/char/kong" + s + ".png");
                }
                if (osamaImages[s] == null) {
                    osamaImages[s] = Image.createImage("/char/osama" + s + ".png");
                }
                if (mushImages[s] == null) {
                    mushImages[s] = Image.createImage("/char/mush" + s + ".png");
                }
                if (bushImages[s] == null) {
                    bushImages[s] = Image.createImage("/char/bush" + s + ".png");
                }
                if (missileImages[s] == null) {
                    missileImages[s] = Image.createImage("/blast/missile" + s + ".png");
                }
            }

            for (int s = 0; s < 5; s++)
                if (numberImages[s] == null) {

                    numberImages[s] = Image.createImage("/num" + s + ".png");
                }
            if (compImage == null) {
                compImage = Image.createImage("/comp.png");
            }
            if(levelImage==null){
                levelImage = Image.createImage("/levelimg.png");
            }
        } catch (Exception ex) {
            System.out.println("error in shownotify" + ex);
        }
    }

    /**
     * Drops the large images when the canvas is hidden so they can be collected; showNotify and
     * the lazy loads in paint bring them back. Images not set to null here stay loaded.
     */
    public void hideNotify() //MIDP Visibility Event
    {
        tileMain = null;
        tileStart = null;
        tileEnd = null;
        tileDanger = null;
        tileBlast = null;
        tileBg = null;
        for (int s = 0; s < 2; s++) {
            kongImages[s] = null;
            osamaImages[s] = null;
            mushImages[s] = null;
            bushImages[s] = null;
            missileImages[s] = null;
            
        }
        for (int s = 0; s < 3; s++) {
            shadowImages[s] = null;
            flagImages[s] = null;
        }
        for (int s = 0; s < 4; s++) {
            faceImages[s] = null;
        }
        for (int s=0; s<5; s++)
            numberImages[s] = null;
        
        ladyImage = null;
        panelImage = null;
        backgroundImage = null;
        compImage = null;
        levelImage = null;
        System.out.println("HideNotify1");
    }

    /**
     * One call is one tick: while playing it updates state and draws the board, player, missile,
     * HUD and any overlay; in the menu it draws the intro or the picker; while paused only the
     * pause box. Updates and draws are interleaved, so a change made above a draw shows in that
     * same frame.
     */
    public void paint(Graphics g) //Game Rendering Cycle
    {
        //Misc Image Loading and Disposing
        if (!paused && gameStarted) { //If Game is Playing


            // Releases the summary images during normal play; the finished screen still needs
            // panelImage, so it is kept then.
            if ((!levelWon) && (!timeUp)) {
                backgroundImage = null;
            }
            if ((!finished) && (!timeUp) && (!levelWon)) {
                panelImage = null;
            }
            // Counted before any timer check, so the first playing frame is 1.
            frameCount++;
            try {

                // Builds the blast sound player only when no stream is held; FIRE clears the
                // picker's stream when the game starts, so play switches to the MIDI clip.
                // Failures only print.
                if (midlet.soundStream == null) {

                    midlet.soundStream = getClass().getResourceAsStream("/blast.mid");

                    midlet.player = Manager.createPlayer(midlet.soundStream, "audio/midi");
                    midlet.player.prefetch();
                    midlet.player.realize();
                }

            } catch (IOException ioe) {
                System.out.println("not created" + ioe);
            } catch (MediaException me) {
                System.out.println("not created" + me);
            } catch (Exception e) {
                System.out.println("created" + e);
            }

            // Copies the current layout into board once per level, so tiles changed during play
            // (flags taken, mines blown) leave the layout arrays unchanged.
            if (!boardBuilt) {
                for (int x = 0; x < 10; x++)
                    for (int y = 0; y < 3; y++) {
                        // A level outside 1 to 5 copies nothing and leaves board as it was.
                        if (level == 1) {
                            board[x][y] = layoutLevel1[x][y];
                        }
                        else if (level == 2) {
                            board[x][y] = layoutLevel2[x][y];
                        }
                        else if (level == 3) {
                            board[x][y] = layoutLevel3[x][y];
                        }
                        else if (level == 4) {
                            board[x][y] = layoutLevel4[x][y];
                        } else if (level == 5) {
                            board[x][y] = layoutLevel5[x][y];
                        }
                    }
                // Picker cell to sprite set: (0,0) kongImages, (1,0) mushImages, (0,1)
                // osamaImages, (1,1) bushImages, matching where the faces are drawn.
                if ((championIndex == 0) && (championColumn == 0)) {
                    charImages = kongImages;
                } else if ((championIndex == 1) && (championColumn == 0)) {
                    charImages = mushImages;
                } else if ((championIndex == 0) && (championColumn == 1)) {
                    charImages = osamaImages;
                } else if ((championIndex == 1) && (championColumn == 1)) {
                    charImages = bushImages;
                }
                boardBuilt = true;
            }


            // One bonus point is lost every 10th frame unless an end screen or the goal panel is
            // up; reaching 0 ends the level as timeUp.
            if ((frameCount % 10) == 0) {
                if ((!levelWon) && (!timeUp) && (!showingGoal)) {
                    timeBonus--;
                    if (timeBonus <= 0) {
                        timeUp = true;
                    }
                }
            }
            
            // Eight 25 px background tiles cover x 0 to 199, wider than the 176 px screen.
            for (int x = 0; x < 8; x++) { //Background Painting
                g.drawImage(tileBg, x * 25, 0, Graphics.TOP | Graphics.LEFT);
            }



            // Isometric projection: a cell's top-left is x = boardX + 35 * (row - column), y =
            // boardY + 20 * (row + column), plus the scroll offset. Example: row 0, column 1 gives
            // (67 - 35, 42 + 20) = (32, 62) before scrolling. Codes 8 and others draw nothing.
            for (int x = 0; x < 10; x++) { //Board Drawing
                for (int y = 0; y < 3; y++) {
                    if (board[x][y] == 1) {
                        g.drawImage(tileStart, boardX + (x * 35) + (y * -35) + playerOffsetX, boardY + (x * 20) + (y * 20) + playerOffsetY, g.TOP | g.LEFT);
                    }
                    else if (board[x][y] == 0) {
                        g.drawImage(tileMain, boardX + (x * 35) + (y * -35) + playerOffsetX, boardY + (x * 20) + (y * 20) + playerOffsetY, g.TOP | g.LEFT);
                        // The flag's bottom centre sits 35 px right and down from the tile's
                        // top-left, using the shared animation frame.
                        g.drawImage(flagImages[flagFrame], boardX + (x * 35) + (y * -35) + playerOffsetX + 35, boardY + (x * 20) + (y * 20) + playerOffsetY + 35, g.BOTTOM | g.HCENTER);
                    }
                    else if (board[x][y] == 5) {
                        g.drawImage(tileMain, boardX + (x * 35) + (y * -35) + playerOffsetX, boardY + (x * 20) + (y * 20) + playerOffsetY, g.TOP | g.LEFT);
                    }
                    else if (board[x][y] == 2) {
                        g.drawImage(tileEnd, boardX + (x * 35) + (y * -35) + playerOffsetX, boardY + (x * 20) + (y * 20) + playerOffsetY, g.TOP | g.LEFT);
                    }
                    else if (board[x][y] == 3) {
                        g.drawImage(tileDanger, boardX + (x * 35) + (y * -35) + playerOffsetX, boardY + (x * 20) + (y * 20) + playerOffsetY, g.TOP | g.LEFT);
                    }
                    else if (board[x][y] == 4) {
                        g.drawImage(tileBlast, boardX + (x * 35) + (y * -35) + playerOffsetX, boardY + (x * 20) + (y * 20) + playerOffsetY, g.TOP | g.LEFT);
                    }

                }
            }
            // On even frames flagFrameTimer steps 1, 2, 3, 0 and maps to frames 1, 2, 2, 0, since
            // only three images exist; each frame therefore shows for two paints.
            if ((frameCount % 2) == 0) { //Flag Animation
                flagFrameTimer += 1;
                if (flagFrameTimer > 3) {
                    flagFrameTimer = 0;
                }
                if (flagFrameTimer == 3) {
                    flagFrame = 2;
                } else {
                    flagFrame = flagFrameTimer;
                }
            }

            // Idle bob: shadowTimer cycles 0 to 10 each paint, and for 0 to 3 the sprite is raised
            // 5 px over shadow 1, so it bounces for 4 of every 11 frames.
            if (moveState == 0) { //If the Player is not moving
                shadowTimer += 1;
                if (shadowTimer > 10) {
                    shadowTimer = 0;
                }
                if (shadowTimer <= 3) {
                    g.drawImage(shadowImages[1], playerX, playerY + 10, g.BOTTOM | g.HCENTER);
                    g.drawImage(charImages[0], playerX, playerY - 5, g.BOTTOM | g.HCENTER);
                } else {
                    g.drawImage(shadowImages[0], playerX, playerY + 5, g.BOTTOM | g.HCENTER);
                    g.drawImage(charImages[0], playerX, playerY, g.BOTTOM | g.HCENTER);
                }
            } else if (moveState == 1) { //if the Player is moving
                // Pose comes from moveProgress before this frame's step: the hop ends (0, 4) use
                // sprite frame 1 and shadow 1 at 10 px below the anchor, the middle (1, 3) shadow
                // 2 at 20 px, the apex (2) shadow 2 at 25 px.
                int effectY = 0;
                if ((moveProgress == 0) || (moveProgress == 4)) {
                    shadowIndex = 1;
                    effectY = 10;
                    charSetIndex = 1;
                } else if ((moveProgress == 1) || (moveProgress == 3)) {
                    shadowIndex = 2;
                    effectY = 20;
                    charSetIndex = 0;
                } else if (moveProgress == 2) {
                    shadowIndex = 2;
                    effectY = 25;
                    charSetIndex = 0;
                }
                g.drawImage(shadowImages[shadowIndex], playerX, playerY + effectY, g.BOTTOM | g.HCENTER);
                g.drawImage(charImages[charSetIndex], playerX, playerY, g.BOTTOM | g.HCENTER);
            }
            // The hop advances only on even frames, so one tile takes 5 steps over 10 paints.
            if ((frameCount % 2) == 0) {
                if (moveState == 1) {
                    if ((!levelWon) && (!timeUp)) {
                        // Refuses a hop into a code-8 cell and stops. The bounds test comes first
                        // so row -1 or column 3 is never indexed; hops off the board are stopped
                        // in the move branches below.
                        if ((moveDirection == 1) && (playerRow > 0) && (board[playerRow - 1][playerCol] == 8)) {
                            blockedUp = 1;
                            moveState = 0;
                        } else {
                            blockedUp = 0;
                        }
                        if ((moveDirection == 2) && (playerRow < 9) && (board[playerRow + 1][playerCol] == 8)) {
                            blockedDown = 1;
                            moveState = 0;
                        } else {
                            blockedDown = 0;
                        }
                        if ((moveDirection == 3) && (playerCol < 2) && (board[playerRow][playerCol + 1] == 8)) {
                            blockedRight = 1;
                            moveState = 0;
                        } else {
                            blockedRight = 0;
                        }
                        if ((moveDirection == 4) && (playerCol > 0) && (board[playerRow][playerCol - 1] == 8)) {
                            blockedLeft = 1;
                            moveState = 0;
                        } else {
                            blockedLeft = 0;
                        }
                        // Row moves scroll the board, not the sprite: 5 steps of (+7, +4) add (35,
                        // 20), one row of the projection, so the player keeps its screen spot.
                        // playerY rises 5 on steps 1 and 2, holds on 3 and falls 5 on 4 and 5, an
                        // arc that nets zero.
                        if ((moveDirection == 1) && (blockedUp == 0)) {
                            if (playerRow > 0) {
                                moveProgress += 1;
                                playerOffsetX += 7;
                                playerOffsetY += 4;
                                if (moveProgress <= 2) {
                                    playerY -= 5;
                                } else if (moveProgress >= 4) {
                                    playerY += 5;
                                }

                                // After the fifth step the logical cell changes; with the key
                                // still held (keyUp 0) the next hop starts on the next even frame.
                                if (moveProgress >= 5) {
                                    playerRow -= 1;
                                    moveProgress = 0;
                                    if (keyUp == 1) {
                                        moveState = 0;
                                    }
                                }
                            } else {
                                moveState = 0;
                            }
                        } else if ((moveDirection == 2) && (blockedDown == 0)) {
                            if (playerRow < 9) {
                                moveProgress += 1;
                                // Mirror of the up move: (-7, -4) per step scrolls the board back
                                // one row.
                                playerOffsetX -= 7;
                                playerOffsetY -= 4;
                                if (moveProgress <= 2) {
                                    playerY -= 5;
                                } else if (moveProgress >= 4) {
                                    playerY += 5;
                                }
                                if (moveProgress >= 5) {
                                    playerRow += 1;
                                    moveProgress = 0;
                                    if (keyUp == 1) {
                                        moveState = 0;
                                    }
                                }
                            } else {
                                moveState = 0;
                            }
                        } else if ((moveDirection == 3) && (blockedRight == 0)) {
                            // Column moves shift the sprite itself: 5 steps of (-7, +4) total
                            // (-35, +20), the projection of one column, with the same arc added on
                            // top.
                            if (playerCol < 2) {
                                moveProgress += 1;
                                playerX -= 7;
                                playerY += 4;
                                if (moveProgress <= 2) {
                                    playerY -= 5;
                                } else if (moveProgress >= 4) {
                                    playerY += 5;
                                }
                                if (moveProgress >= 5) {
                                    playerCol += 1;
                                    moveProgress = 0;
                                    if (keyUp == 1) {
                                        moveState = 0;
                                    }
                                }
                            } else {
                                moveState = 0;
                            }
                        } else if ((moveDirection == 4) && (blockedLeft == 0)) {
                            // Opposite column move: (+7, -4) per step undoes one column of the
                            // projection.
                            if (playerCol > 0) {
                                moveProgress += 1;
                                playerX += 7;
                                playerY -= 4;
                                if (moveProgress <= 2) {
                                    playerY -= 5;
                                } else if (moveProgress >= 4) {
                                    playerY += 5;
                                }
                                if (moveProgress >= 5) {
                                    playerCol -= 1;
                                    moveProgress = 0;
                                    if (keyUp == 1) {
                                        moveState = 0;
                                    }
                                }
                            } else {
                                moveState = 0;
                            }
                        }
                    }
                }
            }
            // Checked every paint, but the row and column change only when a hop ends, so a mine
            // fires on landing. Turning it into code 4 makes it fire once; the blast is placed
            // where the player stands.
            if (board[playerRow][playerCol] == 3) {
                board[playerRow][playerCol] = 4;
                blastActive = true;
                livesLeft -= 1;
                blastX = playerX;
                blastY = playerY;

            }
            // The blast shows images over ticks 1 to 6 and clears on tick 7 together with
            // missileHit. The sound player is started on each tick while sound is on.
            if (blastActive) {
                blastTimer++;
                if (midlet.gameCanvas.soundOn) {
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                        System.out.println("exception caught");
                    }
                }
                if (blastTimer < 3) {
                    g.drawImage(blastImages[0], blastX, blastY + 20, g.BOTTOM | g.HCENTER);
                } else if (blastTimer < 5) {
                    g.drawImage(blastImages[1], blastX, blastY + 20, g.BOTTOM | g.HCENTER);
                } else if (blastTimer < 7) {
                    g.drawImage(blastImages[2], blastX, blastY + 20, g.BOTTOM | g.HCENTER);
                }
                // Losing the last life ends the level, but only from tick 4, so part of the
                // explosion is seen first.
                if ((blastTimer >= 4) && (livesLeft <= 0) && (!levelWon)) {
                    timeUp = true;
                }
                if (blastTimer >= 7) {
                    blastActive = false;
                    blastTimer = 0;
                    missileHit = false;
                }
            }
            // Launch timer runs only while no missile is out and play is live; on its 16th count a
            // missile starts at x 209 on one of three lanes whose y values are 40 px apart.
            if ((!missileActive) && (!levelWon) && (!timeUp) && (!showingGoal)) {
                enemyTimer++;
                if (enemyTimer > 15) {
                    if (enemyPattern == 0) {
                        enemyLane = playerCol;
                    } else if (enemyPattern <= 2) {
                        // nextInt can be negative, so % 3 gives -2 to 2 and abs folds it into 0 to
                        // 2.
                        enemyLane = Math.abs(random.nextInt() % 3);
                    }
                    enemyPattern++;
                    if (enemyPattern > 2) {
                        enemyPattern = 0;
                    }
                    missileActive = true;
                    enemyTimer = 0;
                    if (enemyLane == 0) {

                        missileX = 209;
                        missileY = 127;
                    } else if (enemyLane == 1) {

                        missileX = 209;
                        missileY = 167;
                    } else if (enemyLane == 2) {
                        missileX = 209;
                        missileY = 207;
                    }
                }
            }
            // Missiles stay still for the first 50 frames of a level, then fly at the 7:4 slope of
            // a hop step, twice as fast from level 4.
            if ((frameCount > 50) && (missileActive) && (!levelWon) && (!timeUp) && (!showingGoal)) {
                if (level <= 3) {
                    missileX -= 7;
                    missileY -= 4;
                } else if (level > 3) {
                    missileX -= 14;
                    missileY -= 8;
                }
                // Past x -22 or after a hit the missile is retired, which lets the launch timer
                // start counting again.
                if ((missileX < -22) || (missileHit)) {
                    missileActive = false;
                }
                if (!missileHit) {
                    // The player box is the 20 by 20 square above its foot point; the missile box
                    // is 20 by 5, starting 10 px up and left of its anchor. The blast position
                    // tracks the player each frame until a hit, so the explosion appears where the
                    // player was struck.
                    missileHit = overlapsRect(g, playerX - 10, playerY - 20, 20, 20, missileX - 10, missileY - 10, 20, 5);
                    if (missileHit) {
                        blastActive = true;
                        livesLeft -= 1;
                    }
                    blastX = playerX;
                    blastY = playerY;
                }
            }
            // Toggles between the two missile images on even frames.
            if ((frameCount % 2) == 0) {
                missileFrame += 1;
                if (missileFrame > 1) {
                    missileFrame = 0;
                }

            }
            if (!missileHit && missileActive) {
                g.drawImage(missileImages[missileFrame], missileX, missileY, g.BOTTOM | g.HCENTER);
            }
            // Like mines, counted when a hop lands; code 5 keeps the tile drawn without its flag
            // and stops it being counted twice.
            if (board[playerRow][playerCol] == 0) {
                board[playerRow][playerCol] = 5;
                flagsCollected += 1;
            }

            // At the end tile with 16 flags the level is won unless time already ran out. Short of
            // flags, the goal panel shows once; goalShown blocks a repeat until the player leaves
            // the tile.
            if ((playerRow == 9) && (playerCol == 1)) {
                if (flagsCollected >= 16) {
                    if (!timeUp) {
                        levelWon = true;
                    }
                } else if ((flagsCollected < 16) && (!goalShown)) {
                    goalShown = true;
                    showingGoal = true;

                }
            } else {
                goalShown = false;
            }
            // The live score shows totalScore plus 30 per flag of this level; the flag points join
            // totalScore only when the level is banked.
            g.drawImage(scoreIcon, 120, 0, g.TOP | g.LEFT);
            g.drawImage(bottomIcon, 0, 140, g.TOP | g.LEFT);
            // One life icon per remaining life, 22 px apart from x 65; zero or a negative count
            // draws none.
            for (int i = 0; i < livesLeft; i++) {
                g.drawImage(lifeIcon, 65 + (i * 22), 180, g.TOP | g.LEFT);
            }
            fontRenderer.drawTextAligned(g, "" + timeBonus, 125,9,0,false,BitmapFont.fontImage);

            fontRenderer.drawTextAligned(g, "" + (totalScore + (flagsCollected * 30)), 28, 153, g.TOP|g.LEFT,false,BitmapFont.fontImage);
            g.setClip(0, 0, screenWidth, screenHeight);
            // finished is tested first because levelWon or timeUp stays set after the last level
            // or a loss.
            if (finished) { //Game Over Screen
                try {
                    if (gameOverImage == null) {
                        gameOverImage = Image.createImage("/intro/gameover.png");
                    }
                } catch (Exception ex) {
                }
                try {
                    if (panelImage == null) {
                        panelImage = Image.createImage("/intro/levelscreen.png");
                    }
                    if (backgroundImage == null) {
                        backgroundImage = Image.createImage("/intro/levelscreen1.png");
                    }
                } catch (Exception ex) {
                }
                g.drawImage(midlet.gameCanvas.backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(midlet.gameCanvas.panelImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(gameOverImage, screenWidth / 2, 40, Graphics.TOP | Graphics.HCENTER);
                TextRenderer.drawText(g, "Your Score Is", screenWidth / 2, 130, g.TOP | g.LEFT, 0, TextRenderer.normalFont);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0, 0, 0);
                g.fillRect(30, 145, screenWidth - 60, 25);
                fontRenderer.drawTextAligned(g, "" + totalScore, (screenWidth / 2) - 2, 153, g.TOP | g.LEFT, false, BitmapFont.fontImage);
                g.setClip(0, 0, screenWidth, screenHeight);
            } else if ((levelWon) || (timeUp)) { //End of phase screen animation
                if (endTimer >= 20) {
                    endTimer = 0;
                }

                // Loss summary: the bonus row shows 0 and the total is totalScore plus this
                // level's flag points, which FIRE then adds for real before the game-over screen.
                if (timeUp) { //If time gets up
                    int x = screenWidth / 2;
                    try {
                        if (backgroundImage == null) {
                            backgroundImage = Image.createImage("/intro/levelscreen1.png");
                        }
                        if (panelImage == null) {
                            panelImage = Image.createImage("/intro/levelscreen.png");
                        }
                    } catch (Exception ex) {
                    }



                    g.drawImage(midlet.gameCanvas.backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(midlet.gameCanvas.panelImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                   
                    for (int i = 0; i < loseText.length; i++) {
                        TextRenderer.drawText(g, loseText[i], x, 35 + i * 14 + 5, g.TOP | g.LEFT, 0, TextRenderer.normalFont);
                    }

                    g.setClip(0, 0, screenWidth, screenHeight);
                    g.setColor(255, 255, 255);
                    g.drawRect(25, 108, screenWidth - 55, 65);
                    g.drawLine(25, 130, (screenWidth - 30), 130);
                    g.drawLine(25, 152, (screenWidth - 30), 152);
                
                    g.drawLine((screenWidth / 2) + 5, 108, (screenWidth / 2) + 5, 173);
                    // Clipped to a 22 by 20 window so at most that corner of flag image 2 appears
                    // as the row icon.
                    g.setClip(30, 110, 22, 20);
                    g.drawImage(flagImages[2], 30, 110, g.TOP | g.LEFT);
                    g.setClip(0, 0, screenWidth, screenHeight);
                    TextRenderer.drawText(g, "x " + flagsCollected, 50, 116, 0 | 0, 0, TextRenderer.normalFont);
                    TextRenderer.drawText(g, "" + (flagsCollected * 30), (screenWidth / 2) + 15, 116, 0 | 0, 0, TextRenderer.normalFont);

                    TextRenderer.drawText(g, "Bonus", 35, 116 + 22, 0 | 0, 0, TextRenderer.normalFont);
                    TextRenderer.drawText(g, "0", (screenWidth / 2) + 15, 116 + 22, 0 | 0, 0, TextRenderer.normalFont);

                    TextRenderer.drawText(g, "Total", 35, 116 + 22 + 22, 0 | 0, 0, TextRenderer.normalFont);
                    TextRenderer.drawText(g, "" + (totalScore + (flagsCollected * 30)), (screenWidth / 2) + 15, 116 + 22 + 22, 0 | 0, 0, TextRenderer.normalFont);
                    g.setClip(0, 0, screenWidth, screenHeight);

                } else if (levelWon) { //If Level is Won
                    // Phase 0 plays the picture animation; phase 1, reached when it ends or on
                    // FIRE, shows the score table.
                    if (endPhase == 0) {

                        try {
                            if (backgroundImage == null) {
                                backgroundImage = Image.createImage("/intro/levelscreen1.png");
                            }
                        } catch (Exception ex) {
                        }
                        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                        // The picture slides in from x 180 at 3 px per tick until x is 20 or less
                        // (after 54 ticks it is at 18), waits 11 ticks counted by waitTicks, then
                        // slides on off the left edge.
                        if ((ladyScreenX > 20) || (waitTicks > 10)) {
                            endTimer++;

                            if (endTimer <= 10) {
                                ladyScreenX -= 3;
                                ladyScreenY -= 1;
                            } else if (endTimer <= 20) {
                                ladyScreenX -= 3;
                                ladyScreenY += 1;
                                // Passing x -145 ends the animation and banks the level: 30 per
                                // flag plus the remaining time bonus. FIRE can bank it sooner;
                                // either way endPhase becomes 1, so it is banked once.
                                if (ladyScreenX < -145) {
                                    endPhase = 1;
                                    totalScore += (flagsCollected * 30) + timeBonus;

                                }
                            }
                        }
                        else {
                            waitTicks++;
                        }
                        if (endTimer >= 20) {
                            endTimer = 0;
                        }
                        try {

                            if(ladyImage==null){
                            ladyImage = Image.createImage("/intro/ladylevelscreen.png");
                            }
                        } catch (Exception ex) {
                           
                        }



                       g.drawImage(ladyImage, ladyScreenX, ladyScreenY, Graphics.TOP | Graphics.LEFT);
                       g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                       g.setColor(255,255,255);
                       g.drawImage(levelImage, ladyScreenX+30, ladyScreenY+25, Graphics.TOP|Graphics.LEFT);
                       // numberImages[level - 1] shows the level number.
                       g.drawImage(numberImages[level-1], ladyScreenX+100, ladyScreenY+28, Graphics.TOP|Graphics.LEFT);
                       g.drawImage(compImage, ladyScreenX+20, ladyScreenY+50, Graphics.TOP|Graphics.LEFT);


                        
                        
                    } else if (endPhase == 1) { //If Level is Won
                        // totalScore already includes this level here, so the Total row shows it
                        // directly while Bonus shows timeBonus.
                        int x = screenWidth / 2;
                        // The picture is reloaded lazily if the goal panel needs it again.
                        ladyImage = null;
                        try {
                            if (backgroundImage == null) {
                                backgroundImage = Image.createImage("/intro/levelscreen1.png");
                            }
                            if (panelImage == null) {
                                panelImage = Image.createImage("/intro/levelscreen.png");
                            }
                        } catch (Exception ex) {
                        }



                        g.drawImage(midlet.gameCanvas.backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(midlet.gameCanvas.panelImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                        // Levels 1 to 4 get the keep-going text; level 5 gets the final text.
                        if(level<5){
                        for (int i = 0; i < winLevelText.length; i++) {
                            TextRenderer.drawText(g, winLevelText[i], x, 40 + i * 15 + 5, g.TOP | g.LEFT, 0, TextRenderer.normalFont);
                        }
                        g.setClip(0, 0, screenWidth, screenHeight);
                        }
                        else if(level>=5){
                            for (int i = 0; i < finalText.length; i++) {
                                TextRenderer.drawText(g, finalText[i], x, 40 + i * 15 + 5, g.TOP | g.LEFT, 0, TextRenderer.normalFont);
                            }
                            g.setClip(0, 0, screenWidth, screenHeight);
                        }


                        g.setClip(0, 0, screenWidth, screenHeight);
                        g.setColor(255, 255, 255);
                        g.drawRect(25, 108, screenWidth - 55, 65);
                        g.drawLine(25, 130, (screenWidth - 30), 130);
                        g.drawLine(25, 152, (screenWidth - 30), 152);
                        
                        g.drawLine((screenWidth / 2) + 5, 108, (screenWidth / 2) + 5, 173);
                        g.setClip(30, 110, 22, 20);
                        g.drawImage(flagImages[2], 30, 110, g.TOP | g.LEFT);
                        g.setClip(0, 0, screenWidth, screenHeight);
                        TextRenderer.drawText(g, "x " + flagsCollected, 50, 116, 0 | 0, 0, TextRenderer.normalFont);
                        TextRenderer.drawText(g, "" + (flagsCollected * 30), (screenWidth / 2) + 15, 116, 0 | 0, 0, TextRenderer.normalFont);

                        TextRenderer.drawText(g, "Bonus", 35, 116 + 22, 0 | 0, 0, TextRenderer.normalFont);
                        TextRenderer.drawText(g, "" + timeBonus, (screenWidth / 2) + 15, 116 + 22, 0 | 0, 0, TextRenderer.normalFont);

                        TextRenderer.drawText(g, "Total", 35, 116 + 22 + 22, 0 | 0, 0, TextRenderer.normalFont);
                        TextRenderer.drawText(g, "" + totalScore, (screenWidth / 2) + 15, 116 + 22 + 22, 0 | 0, 0, TextRenderer.normalFont);
                        g.setClip(0, 0, screenWidth, screenHeight);

                    }

                }
            }
            // Goal panel: rises 3 px per tick from y 208 to 55 (51 ticks), cancels any missile in
            // flight, then sinks back over another 51 ticks. While it is up, the timer, launches,
            // missile flight and move input are all held.
            if (showingGoal) { //Flag Goal
                if ((slideY > 55) && (slideState == 0)) {
                    slideY -= 3;
                    if (slideY <= 55) {
                        slideState = 1;
                        missileActive = false;
                    }
                } else if ((slideY <= 208) && (slideState == 1)) {
                    slideY += 3;
                    if (slideY >= 208) {
                        slideState = 0;
                        showingGoal = false;
                    }
                }

                try {
                    if(ladyImage==null){
                    ladyImage = Image.createImage("/intro/ladylevelscreen.png");
                    }
                } catch (Exception ex) {
                }

                
                g.drawImage(ladyImage, slideX, slideY, Graphics.TOP | Graphics.LEFT);

                TextRenderer.drawText(g, "You have", (screenWidth / 2) + 5, slideY + 23, g.TOP | g.LEFT, 0, TextRenderer.normalFont);
                TextRenderer.drawText(g, "to collect", (screenWidth / 2) + 5, slideY + 38, g.TOP | g.LEFT, 0, TextRenderer.normalFont);
                // Remaining flags: 16 minus those taken.
                TextRenderer.drawText(g, (16 - flagsCollected) + "  more", (screenWidth / 2) + 5, slideY + 53, g.TOP | g.LEFT, 0, TextRenderer.normalFont);
                TextRenderer.drawText(g, "flag", (screenWidth / 2) + 5, slideY + 68, g.TOP | g.LEFT, 0, TextRenderer.normalFont);

                g.setClip(0, 0, screenWidth, screenHeight);

            }
        }
        if (!paused && !gameStarted) { //If in Menu State
            introTicks++;
            if (menuState == 0) { //Intro
                int x = screenWidth / 2;


                try {
                        if (backgroundImage == null) {
                            backgroundImage = Image.createImage("/intro/levelscreen1.png");
                        }
                        if (panelImage == null) {
                            panelImage = Image.createImage("/intro/levelscreen.png");
                        }
                } catch (Exception ex) {
                }

                g.drawImage(midlet.gameCanvas.backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(midlet.gameCanvas.panelImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                for (int i = 0; i < introText.length; i++) { //Text Drawing
                
                    // Lines sit 15 px apart from y 50 plus scrollOffset and are drawn only
                    // strictly between y 40 and 149, giving a scrolling window.
                    if (50 + i * 15 + scrollOffset < (screenHeight - 55) && 50 + i * 15 + scrollOffset > 40) {
                       fontRenderer.drawText(g, introText[i], x + 5, 50 + i * 15 + scrollOffset + 5, g.TOP | g.LEFT,descrFont);
                    }
                }

                g.setClip(0, 0, screenWidth, screenHeight);
                // Scrolling applies only when the text is taller than the window: 50 + 19 * 15 =
                // 335 > 154. Each paint with a key held moves 5 px; up stops at offset 0, down
                // stops once 335 + offset is 154 or less, at -185 after 37 steps.
                if ((50 + introText.length * 15) > screenHeight - 50) {
                    if (keyDirection == 1) {
                        if (scrollOffset < 0) {
                            scrollOffset += 5;
                        }
                    } else if (keyDirection == 2) {
                        if ((50 + introText.length * 15) + scrollOffset > screenHeight - 50) {
                            scrollOffset -= 5;
                        }
                    }
                }
                if ((50 + introText.length * 15) > screenHeight - 50) {
                    if (scrollOffset < 0) {
                        // The arrows blink: hidden on every 8th tick and drawn on the other seven.
                        if (introTicks % 8 != 0) {
                            g.drawImage(midlet.menu.arrowUp, screenWidth / 2, 32, Graphics.TOP | Graphics.HCENTER);
                        }
                    }
                    if ((50 + introText.length * 15) + scrollOffset > screenHeight - 50) {
                        if (introTicks % 8 != 0) {
                            g.drawImage(midlet.menu.arrowDown, screenWidth / 2, screenHeight - 28, Graphics.BOTTOM | Graphics.HCENTER);
                        }
                    }
                }
                g.setClip(0, 0, screenWidth, screenHeight);

            } else if (menuState == 1) { //Character Selection Screen
                // The intro background is released once the picker is showing.
                backgroundImage = null;
                try {

                    // The selection sound player is built once; FIRE stops and clears it when the
                    // game starts so the game branch can build the blast sound.
                    if (midlet.soundStream == null) {

                        midlet.soundStream = getClass().getResourceAsStream("/select.amr");

                        midlet.player = Manager.createPlayer(midlet.soundStream, "audio/amr");
                        midlet.player.prefetch();
                        midlet.player.realize();
                    }

                } catch (IOException ioe) {
                    System.out.println("not created" + ioe);
                } catch (MediaException me) {
                    System.out.println("not created" + me);
                } catch (Exception e) {
                    System.out.println("created" + e);
                }
                // Plays one click per picker move; soundPending is cleared even when sound is off,
                // so clicks do not pile up.
                if (soundPending) {
                    if (midlet.gameCanvas.soundOn) //Check Sound Is On
                    {
                        try {
                            midlet.player.start();
                        } catch (Exception e) {
                            System.out.println("exception caught");
                        }
                    }
                    soundPending = false;
                }
                g.setColor(107, 85, 71);
                g.fillRect(0, 0, screenWidth, screenHeight);
                g.drawImage(faceImages[0], 10, 30, Graphics.TOP | Graphics.LEFT);
                g.drawImage(faceImages[1], 93, 30, Graphics.TOP | Graphics.LEFT);
                g.drawImage(faceImages[2], 10, 120, Graphics.TOP | Graphics.LEFT);
                g.drawImage(faceImages[3], 93, 120, Graphics.TOP | Graphics.LEFT);
                // The frame sits 1 px up and left of the chosen face.
                if ((championIndex == 0) && (championColumn == 0)) {
                    g.drawImage(selectFrame, 9, 29, g.TOP | g.LEFT);
                } else if ((championIndex == 1) && (championColumn == 0)) {
                    g.drawImage(selectFrame, 9, 119, g.TOP | g.LEFT);
                } else if ((championIndex == 0) && (championColumn == 1)) {
                    g.drawImage(selectFrame, 92, 29, g.TOP | g.LEFT);
                } else if ((championIndex == 1) && (championColumn == 1)) {
                    g.drawImage(selectFrame, 92, 119, g.TOP | g.LEFT);
                }

                g.drawImage(titleImage, screenWidth / 2, 4, Graphics.TOP | Graphics.HCENTER);
                TextRenderer.drawText(g, "Choose ur Champion", screenWidth / 2, 10, g.TOP | g.LEFT, 0, TextRenderer.normalFont);

                TextRenderer.drawText(g, "Jim Kong II", screenWidth / 4 + 3, 107, g.TOP | g.LEFT, 0, TextRenderer.normalFont);
                TextRenderer.drawText(g, "Yosama", screenWidth / 4 + (screenWidth / 2) - 2, 107, g.TOP | g.LEFT, 0, TextRenderer.normalFont);
               

                TextRenderer.drawText(g, "MushaRough", screenWidth / 4 + 3, 195, g.TOP | g.LEFT, 0, TextRenderer.normalFont);
                TextRenderer.drawText(g, "DodgeBush", screenWidth / 4 + (screenWidth / 2) - 1, 195, g.TOP | g.LEFT, 0, TextRenderer.normalFont);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
        } else if (paused) { //If Game is Paused
            // Only the pause box is drawn; nothing advances until the pause key is pressed again.
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(255, 255, 255);
            g.fillRoundRect(4, (screenHeight / 2) - 11, screenWidth - 8, 22, 10, 10);
            g.setColor(161, 96, 34);
            g.fillRoundRect(5, (screenHeight / 2) - 10, screenWidth - 10, 20, 10, 10);
            g.setColor(0, 0, 0);
            TextRenderer.drawText(g, "PAUSED", screenWidth / 2, (screenHeight / 2) - 3, g.TOP | g.LEFT, 0, TextRenderer.normalFont);

            TextRenderer.drawText(g, "Continue", 115, 195, g.TOP | g.LEFT, 0, TextRenderer.normalFont);


            g.setClip(0, 0, screenWidth, screenHeight);

        }
    }

    /**
     * Reports a hit when any of five points of the second box (four corners and centre, using
     * integer halves) lies strictly inside the first; points on an edge do not count. Example:
     * player box (59, 64, 20, 20), missile box (65, 70, 20, 5): the top-left (65, 70) has 59 < 65
     * < 79 and 64 < 70 < 84, so true.
     */
    public boolean overlapsRect(Graphics g, int x1, int y1, int w1, int h1,
            int x2, int y2, int w2, int h2) { //Sprite Semi-Collision
        boolean colliding = false;
        if ((x2 > x1 && x2 < x1 + w1) //top left
                && (y2 > y1 && y2 < y1 + h1)) {
            colliding = true;
        } else if (((x2 + w2) > x1 && (x2 + w2) < x1 + w1) //top right
                && ((y2) > y1 && (y2) < y1 + h1)) {
            colliding = true;
        } else if (((x2 + w2) > x1 && (x2 + w2) < x1 + w1) //bottom right
                && ((y2 + h2) > y1 && (y2 + h2) < y1 + h1)) {
            colliding = true;
        } else if ((x2 > x1 && x2 < x1 + w1) //bottom left
                && ((y2 + h2) > y1 && (y2 + h2) < y1 + h1)) {
            colliding = true;
        } else if (((x2 + w2 / 2) > x1 && (x2 + w2 / 2) < x1 + w1) //center
                && ((y2 + h2 / 2) > y1 && (y2 + h2 / 2) < y1 + h1)) {
            colliding = true;
        }
        return colliding;
    }



    /**
     * Restores per-level state: board position, player at row 0 column 1, timers, missile and
     * blast, flags, 3 lives and a 100 time bonus. level, totalScore, the picker choice,
     * gameStarted and menuState are kept, which is why keyPressed calls it after level++ to start
     * the next level.
     */
    public void reset()
    {
                frameCount = 0;
    introTicks = 0;
    boardX = 67;
    boardY = 42;
    playerOffsetX = 0;
    playerOffsetY = 0;
    playerX = 69;
    playerY = 84;
    playerCol = 1;
    playerRow = 0;
    ladyScreenX = 180;
    ladyScreenY = 38;
    shadowTimer = 0;
    charSetIndex  = 0;
    shadowIndex = 0;
    flagFrame = 0;
    flagFrameTimer = 0;
    moveDirection = 0;
    moveState = 0;
    blastActive = false;
    blastTimer  = 0;
    missileFrame = 0;
    enemyTimer = 0;
    missileActive = false;
    enemyLane = 0;
    enemyPattern = 0;
    missileHit = false;
    blockedUp = 0;
    blockedDown = 0;
    blockedRight = 0;
    blockedLeft = 0;
    moveProgress = 0;
    keyUp = 0;
   
    flagsCollected = 0;
   
    levelWon = false;
    timeUp = false;
    endTimer = 0;
    waitTicks = 0;
    showingGoal = false;
    goalShown = false;
    slideState = 0;
    slideX = 20; //X-Position of Slide For Screen  Shot
    slideY = 208; //Y-Position of Slide For Screen Shot
    livesLeft = 3;
    timeBonus = 100;
    
    // Makes the next paint copy the layout for the current level.
    boardBuilt = false;
    
    
    
    finished = false;
    
    
    endPhase = 0;
    }

    /**
     * keyPressed sets savedScore just before calling this. It reloads the stored table into
     * ScoreTable's arrays; a score no higher than any of the five entries goes to the menu's
     * compete prompt, any other score to a new ScoreScreen.
     */
    public void submitScore()
    {
                gameOver = 1;
                gameOverImage = null;
                panelImage = null;

                ScoreTable.readScores(ScoreTable.names, ScoreTable.scores);
                if (savedScore <= ScoreTable.scores[0] && savedScore <= ScoreTable.scores[1] && savedScore <= ScoreTable.scores[2] && savedScore <= ScoreTable.scores[3] && savedScore <= ScoreTable.scores[4]) { //If not gets High Score
                    midlet.menu.state = "wannacompete";
                    midlet.display.setCurrent(midlet.menu);

                } else {
                    midlet.scoreScreen = new ScoreScreen(midlet);
                    midlet.display.setCurrent(midlet.scoreScreen);
                }
    }

    /**
     * Any release, whatever the key, ends hop chaining after the current hop and halts intro
     * scrolling.
     */
    public void keyReleased(int key) //Key Release Event
    {
        keyUp = 1;
        keyDirection = 0;
    }

    /**
     * Game actions and number keys 2, 4, 5, 6 and 8 share the same handling. Each move key flips
     * the picker when it is showing and starts a hop when the player is between hops with no
     * blast, end screen or goal panel up. FIRE and 5 step the screen flow: intro, picker, game,
     * win animation, summary, next level or game over, then score submission.
     */
    public void keyPressed(int key) //Key Pressed Event
    {

        switch (getGameAction(key)) {
            case UP:
                keyDirection = 1;
                // Up and down both flip the picker row, since there are only two rows.
                if ((menuState == 1) && (!gameStarted)) { //Menu Selection
                    if (championIndex == 0) {
                        championIndex = 1;
                    } else if (championIndex == 1) {
                        championIndex = 0;
                    }
                    soundPending = true;
                }
                if ((moveProgress == 0) && (!blastActive) && (!levelWon) && (!timeUp) && (!showingGoal)) {
                    moveDirection = 1;
                    moveState = 1;
                    keyUp = 0;
                }
                break;
            // LEFT moves to column + 1, which is left on screen.
            case LEFT:
                if ((menuState == 1) && (!gameStarted)) { //Menu Selection
                    if (championColumn == 0) {
                        championColumn = 1;
                    } else if (championColumn == 1) {
                        championColumn = 0;
                    }
                    soundPending = true;
                }
                if ((moveProgress == 0) && (!blastActive) && (!levelWon) && (!timeUp) && (!showingGoal)) {
                    moveDirection = 3;
                    moveState = 1;
                    keyUp = 0;
                }
                break;
            case DOWN:
                keyDirection = 2;
                if ((menuState == 1) && (!gameStarted)) { //Menu Selection
                    if (championIndex == 0) {
                        championIndex = 1;
                    } else if (championIndex == 1) {
                        championIndex = 0;
                    }
                    soundPending = true;
                }
                if ((moveProgress == 0) && (!blastActive) && (!levelWon) && (!timeUp) && (!showingGoal)) {
                    moveDirection = 2;
                    moveState = 1;
                    keyUp = 0;
                }
                break;
            case RIGHT:
                if ((menuState == 1) && (!gameStarted)) { //Menu Selection
                    if (championColumn == 0) {
                        championColumn = 1;
                    } else if (championColumn == 1) {
                        championColumn = 0;
                    }
                    soundPending = true;
                }
                if ((moveProgress == 0) && (!blastActive) && (!levelWon) && (!timeUp) && (!showingGoal)) {
                    moveDirection = 4;
                    moveState = 1;
                    keyUp = 0;
                }

                break;

            case FIRE:
                if (menuState == 0) {
                    menuState = 1;
                } else if ((menuState == 1) && (!gameStarted)) {
                    gameStarted = true;
                    // Clears any hop queued by arrow presses in the picker, whose move guard does
                    // not test gameStarted, so play does not open with a hop.
                    moveDirection = 0;
                    moveState = 0;
                    try {
                        // Stops and drops the selection sound so paint's game branch loads the
                        // blast clip.
                        if (midlet.soundStream != null) {



                            midlet.player.stop();
                            midlet.soundStream = null;
                            midlet.player = null;
                        }
                    } catch (Exception e) {
                        System.out.println("Exception in Playing Intro Sound " + e);
                    }
                }
                // Win flow: the first press skips the animation and banks the level as paint
                // would; the second advances the level, resetting for levels 2 to 5 and finishing
                // after 5.
                if ((levelWon) && (!finished)) {
                    if (endPhase == 0) {
                        endPhase = 1;
                        totalScore += (flagsCollected * 30) + timeBonus;

                    } else if (endPhase == 1) {
                        level++;
                        if(level<=5)
                            reset();
                        if (level > 5) {
                            finished = true;
                        }
                    }
                } else if ((timeUp) && (!finished)) {
                     // A loss banks only the flag points, with no time bonus.
                     totalScore +=  (flagsCollected * 30);
                     finished = true;
                } else if (finished) {
                    // The game-over screen is acknowledged: the total is handed to submitScore.
                    savedScore = totalScore;
                    submitScore();
                }
                break;

            default: //Handle non-game actions
            // Reached only when getGameAction maps the key to no game action. The first group of
            // raw codes and star returns to the menu's submenu; the second group and pound toggle
            // pause. Game state is left as it is.
            switch (key) {
                case -21:
                case 21:
                case KEY_STAR:
                case -6:
                // Back to the sub menu
                midlet.menu.selection = 0;
                midlet.menu.state = "submenu";
                midlet.display.setCurrent(midlet.menu);

                



                break;
            case -22:
            case 22:
            case KEY_POUND:
            case -7:
                // Pause toggle

                if (paused) {
                    paused = false;
                } else if (!paused) {
                    paused = true;
                }


                break;
            // Each number key repeats the matching game-action case above.
            case KEY_NUM2:
                keyDirection = 1;
                if ((menuState == 1) && (!gameStarted)) { //Menu Selection
                    if (championIndex == 0) {
                        championIndex = 1;
                    } else if (championIndex == 1) {
                        championIndex = 0;
                    }
                    soundPending = true;
                }
                if ((moveProgress == 0) && (!blastActive) && (!levelWon) && (!timeUp) && (!showingGoal)) {
                    moveDirection = 1;
                    moveState = 1;
                    keyUp = 0;
                }
                break;
            case KEY_NUM4:
                if ((menuState == 1) && (!gameStarted)) { //Menu Selection
                    if (championColumn == 0) {
                        championColumn = 1;
                    } else if (championColumn == 1) {
                        championColumn = 0;
                    }
                    soundPending = true;
                }
                if ((moveProgress == 0) && (!blastActive) && (!levelWon) && (!timeUp) && (!showingGoal)) {
                    moveDirection = 3;
                    moveState = 1;
                    keyUp = 0;
                }
                break;
            // Same flow as FIRE.
            case KEY_NUM5:
                if (menuState == 0) { //Menu Appearance
                    menuState = 1;
                } else if ((menuState == 1) && (!gameStarted)) {
                    gameStarted = true;
                    moveDirection = 0;
                    moveState = 0;
                    try {
                        if (midlet.soundStream != null) {

                            

                            midlet.player.stop();
                            midlet.soundStream = null;
                            midlet.player = null;
                        }
                    } catch (Exception e) {
                        System.out.println("Exception in Playing Intro Sound " + e);
                    }
                }


                if ((levelWon) && (!finished)) {
                    if (endPhase == 0) {
                        endPhase = 1;
                        totalScore += (flagsCollected * 30) + timeBonus;

                    } else if (endPhase == 1) {
                        level++;
                        if(level<=5)
                            reset();
                        if (level > 5) {
                            finished = true;
                        }
                    }
                } else if ((timeUp) && (!finished)) {
                    totalScore += (flagsCollected * 30);
                    finished = true;
                } else if (finished) {
                    savedScore = totalScore;
                    submitScore();
                }
                break;


            case KEY_NUM6:
                if ((menuState == 1) && (!gameStarted)) { //Menu Selection
                    if (championColumn == 0) {
                        championColumn = 1;
                    } else if (championColumn == 1) {
                        championColumn = 0;
                    }
                    soundPending = true;
                }
                if ((moveProgress == 0) && (!blastActive) && (!levelWon) && (!timeUp) && (!showingGoal)) {
                    moveDirection = 4;
                    moveState = 1;
                    keyUp = 0;
                }

                break;
            case KEY_NUM8:
                keyDirection = 2;
                if ((menuState == 1) && (!gameStarted)) { //Menu Selection
                    if (championIndex == 0) {
                        championIndex = 1;
                    } else if (championIndex == 1) {
                        championIndex = 0;
                    }
                    soundPending = true;
                }
                if ((moveProgress == 0) && (!blastActive) && (!levelWon) && (!timeUp) && (!showingGoal)) {
                    moveDirection = 2;
                    moveState = 1;
                    keyUp = 0;
                }
                break;
        }
        }



    }
}
