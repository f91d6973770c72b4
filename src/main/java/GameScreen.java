/*
 * Runs the game's front-end screens on one canvas: a loading splash with a progress bar, an
 * animated intro, the main and pause menus, text panels, a score table and a country picker. The
 * string `state` decides what paint draws and how keyPressed reacts. The key handlers change
 * `state`, `selection` and the indices, and paint reads them on the next repaint. The first
 * loading paint starts a thread that runs run, which fills image fields on the shared game canvas
 * for later screens. Background and panel images load lazily in paint whenever they are null, and
 * hideNotify drops them so they load again.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//Screen for Game Menu
public final class GameScreen extends Canvas implements Runnable
{
    /**
     * Owning midlet. It is the route to the display, the sound player, the shared game canvas and
     * the other screens, so it must be set before paint or any key event runs.
     */
    Terrorlympics2_M2 midlet;
    /**
     * Logical screen size. Every layout coordinate in paint is computed from these values, which
     * the constructor fixes rather than reading from the canvas.
     */
    int width,height;
    /**
     * Names the current screen. Paint and keyPressed compare it with literals such as "loading",
     * "intro", "menu", "submenu", "instruction", "topscore", "HOF", "about", "wannacompete" and
     * "setcountry", so a misspelt value matches no branch and draws only the black clear.
     */
    String state="loading";
    /**
     * `selection` is the highlighted row in both the main menu and the submenu, which share it.
     * `progress` is one timeline counter: it runs 0 to 250 during loading and keeps counting
     * through the intro animation.
     */
    int selection=0,progress=0;
    int frameCount=0; // To Determine Frames
    Image arrowUp,arrowDown;
    Image menuButton;
    Image fireImages[]=new Image[4];
    Image bg,osama;
    /**
     * Intro explosion step. It counts 0 to 3: values 0 to 2 pick a blast image, and 3 means the
     * blast is over and the fire loop runs. It stays at 3 once reached.
     */
    int blastFrame;
    /**
     * Index into fireImages. It cycles 0 to 3 once blastFrame has reached 3.
     */
    int fireFrame=0;
    /**
     * Latches once the intro sound has been started, so the player is started at most once per
     * instance.
     */
    boolean introSoundStarted=false;
    // Menu Items
    String menuItems[]={"Start Game", "Instructions", "Sound(on)", "Top Score","Global Scorecard","About Hookline Games", "Exit"};
    /**
     * Pause-menu labels. keyPressed acts on the row index (0 continue, 1 new game, 2 menu, 3 exit
     * ad), so reordering the labels changes what each row does.
     */
    String subMenuItems[] = {"Continue","New Game","Menu","Exit"};
    /**
     * One letter per row of `countries`. letterIndex indexes both arrays, so the two must keep 26
     * entries in the same order.
     */
    String[] letters={"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
    /**
     * Country names grouped by first letter, one row per letter from a to z, each row ending in
     * "other". Rows 22 and 23 hold only "other". countryIndex must stay below the length of the
     * row selected by letterIndex.
     */
    String countries[][]={{"Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan","other"},
                      {"Bahrain","Bangladesh","Belgium","Bolivia","Bosnia","Botswana","Brazil","Brunei","Bulgaria","other"},
                      {"Cambodia","Canada","Chile","China","Colombia","Croatia","Cuba","Cyprus","Czech Republic","other"},
                      {"Denmark","other"},
                      {"Ecuador","Egypt","Estonia","Ethiopia","other"},
                      {"Finland","France","other"},
                      {"Germany","Ghana","Greece","other"},
                      {"Hong Kong","Hungary","other"},
                      {"India","Indonesia","Iran","Ireland","Israel","Italy","other"},
                      {"Jamaica","Japan","Jordan","other"},
                      {"Kazakhstan","Kenya","Kuwait","other"},
                      {"Latvia","Lebanon","Libya","Lithuania","other"},
                      {"Macao","Macedonia","Malaysia","Mauritius","Mexico","Morocco","other"},
                      {"Namibia","Nepal","Netherlands","New Zealand","Nigeria","Norway","other"},
                      {"Oman","other"},
                      {"Pakistan","Paraguay","Peru","Philippines","Poland","Portugal","other"},
                      {"Qatar","other"},
                      {"Romania","Russia","other"},
                      {"Saudi Arabia","Serbia","Singapore","Slovakia","Slovenia","South Africa","Spain","Sri Lanka","Sweden","Switzerland","Syria","other"},
                      {"Taiwan","Tanzania","Thailand","Turkey","other"},
                      {"Uganda","Ukraine","United Arab Emirates","United Kingdom","United States","Uruguay","other"},
                      {"Venezuela","Vietnam","other"},
                      {"other"},
                      {"other"},
                      {"Yemen","other"},
                      {"Zambia","Zimbabwe","other"}};
    /**
     * Country-picker cursor. Horizontal keys move letterIndex and reset countryIndex to 0, which
     * keeps countryIndex inside the newly chosen row, since some rows hold a single entry.
     */
    int countryIndex=0,letterIndex=0;
    /**
     * Text-panel contents. Each array entry becomes one drawn line at a fixed vertical step, so
     * any line longer than the panel width must be split into its own entry.
     */
    public String aboutText[]={"Did you know that","Fugu is a fatal","delicacy? Now","experience the same",
                                       "heart pounding but yet","deliciously prepared","menu of games @","www.hooklinegames.example","What r u waiting","for? Get Hooked!"};
    public String insText[]={"Collect all the flags","in order to move to","the next level. Avoid",
                                    "stepping on landmines","marked with skulls.","Be wary of missiles","headed your way."
    };
    public String hofText[]={"Retrieval of","Global Scorecard","will depend on ","carrier networks","and handset","compatibility."};
    public String gcText[]={"Submit your score to","compete with gamers","all round the globe.","(This feature will","depend on carrier ","networks and handset","compatibility.)"};
    
    /**
     * Stores the midlet and fixes a 176 by 204 layout. Nothing is loaded here; images come from
     * run and lazily from paint.
     */
    GameScreen(Terrorlympics2_M2 midlet)
    {
        this.midlet = midlet;
        width = 176;
        height = 204;
    }

    public final void showNotify()
    {
    }
    /**
     * Clears the intro images and the shared canvas's background and panel images when the canvas
     * is hidden, leaving them to the garbage collector. Paint reloads each one when it finds it
     * null, so hiding and reshowing only costs a reload.
     */
    public final void hideNotify(){
        for(int i=0;i<4;i++){
            fireImages[i]=null;
            
        }
        bg=null;
        osama=null;
        midlet.gameCanvas.panelImage=null;
        midlet.gameCanvas.backgroundImage=null;
        System.out.println("HideNotify1");
    }
    
    /**
     * Runs on the thread started by the first loading paint. It loads the images the game canvas
     * needs later: the tile background, three blast frames and the HUD icons, plus this screen's
     * arrows and menu button. A failure on any load skips every load after it in this block, and
     * the exception is only printed.
     */
    public final void run()
    {
        try
        {
            arrowUp=Image.createImage("/arrup.png");
            arrowDown=Image.createImage("/arrdown.png");
            menuButton=Image.createImage("/intro/menu_btn_over.png");
            midlet.gameCanvas.tileBg=Image.createImage("/tile/bg.png");
            
            // Loads exactly three blast frames. The intro reads blastImages only while blastFrame
            // is at most 2.
            for(int i=0;i<3;i++)
            {
            midlet.gameCanvas.blastImages[i]=Image.createImage("/blast/blast"+i+".png");
                    
            }
            midlet.gameCanvas.selectFrame=Image.createImage("/char/select_face.png");
            midlet.gameCanvas.bottomIcon=Image.createImage("/unit.png");
            midlet.gameCanvas.lifeIcon=Image.createImage("/lifeimg1.png");
            midlet.gameCanvas.titleImage=Image.createImage("/tag.png");
            midlet.gameCanvas.scoreIcon=Image.createImage("/scoreimg.png");
            System.out.println("images loaded" );
        } catch (Exception ex)
        {
            System.out.println("Exception caught "+ex);
        }
    }

    /**
     * Draws the screen for the current `state` after clearing it to black. The loading and intro
     * branches also advance `progress`, so the repaint rate sets the pace of both sequences.
     */
    public final void paint(Graphics graphics)
    {        
        graphics.setColor(0,0,0);
        graphics.fillRect(0, 0, width, height);
             frameCount=frameCount+1;
        
        // Loading: `progress` rises by 5 on each paint, from 0 to 250 (50 paints). The splash
        // shows up to 105 and the title image after that. At 250 the state becomes intro.
        if(state.equals("loading"))
        {
            graphics.setColor(255,255,255);  
            graphics.fillRect(0, 0, width, height);
            if(progress<= 105)
            {
                graphics.drawImage(midlet.splashImage, width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            }else if(progress>105)
            {
                graphics.drawImage(midlet.titleImage, width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            }
            // progress is 0 only on the very first loading paint, so the loader thread is started
            // once.
            if(progress==0)
            {
                new Thread(this).start();
            }
	    // The bar fills a 100-pixel black track at x 39. Its red width equals progress, so it
	    // grows 0, 5, …, 100 over the first 21 paints and is hidden from 105 onward.
	    if (progress < 105) 
            {
                graphics.setColor(0,0,0);
                graphics.fillRect(39,192,100,4);
                graphics.setColor(255,0,0);
                graphics.fillRect(39,192,progress,4);
            }
                progress = progress + 5;
                if(progress>=250)
                {
                   // This is reached at progress 250, and the intro continues counting from that
                   // value.
                   state="intro"; 
                }
        }
        else if(state.equals("intro"))
        {
            
                    // Drops the splash and title images once the intro begins, because the loading
                    // branch is the only code here that draws them.
                    midlet.splashImage=null;
                    midlet.titleImage=null;

                    // The intro counts one per paint from 250. The first 25 paints show only the
                    // background and the `osama` image, and the animation and sound start once
                    // progress passes 275.
                    progress =progress+1;
                    if(midlet.gameCanvas.soundOn && progress > 275 && !introSoundStarted){
                        try{
                        midlet.player.start();
                        }catch(Exception e){System.out.println("exception caught");}
                    introSoundStarted=true;
                        
                    }
        
                    // Each intro image is loaded only while its field is null, so after the first
                    // intro paint nothing reloads unless hideNotify has cleared the fields. A load
                    // failure is swallowed.
                    try{
                        if(bg == null){
                            bg=Image.createImage("/blast/intro_bg.png");
                        }
                         if(osama == null){
                            osama=Image.createImage("/blast/intro_osama.png");
                        }
                    for(int i=0;i<4;i++){
                        if(fireImages[i] == null)
                            fireImages[i]=Image.createImage("/blast/fire"+i+".png");
                    }
                    
            }catch(Exception e){ }
                     graphics.drawImage(bg,0,0, Graphics.TOP|Graphics.LEFT);
                    if(blastFrame < 2)
                        graphics.drawImage(osama,8, 64, Graphics.TOP|Graphics.LEFT);
                    
                    // Worked timing: blastFrame rises at progress values divisible by 3, giving 1
                    // at 276, 2 at 279 and 3 at 282, after which it stays at 3. The `osama` image
                    // disappears from 279. From 282 fireFrame advances at each multiple of 4 (284,
                    // 288, …), wrapping from 3 back to 0.
                    if(progress > 275){
                        
                         if(progress%3==0 && blastFrame<=2)
                         blastFrame++;
                        if(blastFrame >=3 && progress%4==0){ fireFrame++; if(fireFrame>3)fireFrame=0;}
                      if(blastFrame <= 2)
                        graphics.drawImage(midlet.gameCanvas.blastImages[blastFrame],-17, 45, Graphics.TOP|Graphics.LEFT);
                    if(blastFrame >=3)
                              graphics.drawImage(fireImages[fireFrame], 44, 91, Graphics.TOP|Graphics.LEFT);
        
                }
               
        }
        else if(state.equals("submenu"))
        {
            // Drops the panel image because the submenu draws only the full-screen background, and
            // the panel is reloaded by any text-panel state that needs it.
            midlet.gameCanvas.panelImage=null;
            try
            {
                if(midlet.gameCanvas.backgroundImage==null){
                    
                     midlet.gameCanvas.backgroundImage=Image.createImage("/intro/levelscreen1.png");
                   
                }
            }catch(Exception e){ }
            
            graphics.drawImage(midlet.gameCanvas.backgroundImage,0,0, Graphics.TOP|Graphics.LEFT);
            // Four rows 22 pixels apart starting at y 67. The button image sits 4 pixels above the
            // row, the label 2 below, and the selected row gets the life icon near the right edge
            // as a marker.
            for (int i = 0; i < subMenuItems.length; i++) 
                 {
                     graphics.setFont(Font.getFont(Font.FACE_SYSTEM , Font.STYLE_PLAIN, Font.SIZE_SMALL));
                     graphics.drawImage(menuButton,width/2, 67+(i*22)-4, Graphics.HCENTER|Graphics.TOP);
                     if(i==selection){
                         TextRenderer.drawText(graphics,subMenuItems[i],width/2,67+(i*22)+2,Graphics.TOP|Graphics.LEFT,0, TextRenderer.highlightFont);
                     }else{
                     TextRenderer.drawText(graphics,subMenuItems[i],width/2,67+(i*22)+2,Graphics.TOP|Graphics.LEFT,0, TextRenderer.normalFont);
                     
                     }
                     graphics.setClip(0,0,width,height);
                     
                     
                     if(i==selection){
                     graphics.drawImage(midlet.gameCanvas.lifeIcon,width-30, 67+(i*22)-10, Graphics.TOP|Graphics.LEFT);
                     }

                 }
                 graphics.setClip(0,0,width,height);
            
        }
        else if(state.equals("menu"))
        {
            // Releases the panel and the first four cached images of the midlet whenever the main
            // menu is drawn.
            midlet.gameCanvas.panelImage=null;
            for(int l=0;l<4;l++)
                    midlet.cachedImages[l]=null;
            // Before any game has been entered, a loaded intro sound is stopped and its stream and
            // player references are cleared. It is wrapped in a catch so a player error cannot
            // stop the menu from drawing.
            if(midlet.gameCanvas.gameEntered==0){
             System.out.println("Playing Intro Sound ");
                try{   if(midlet.soundStream!=null)
                {
                    midlet.player.stop();
                    midlet.soundStream=null;
                    midlet.player=null;
                }
                }catch(Exception e){System.out.println("Exception in Playing Intro Sound "+e);}
            }
                 try
            {
                if(midlet.gameCanvas.backgroundImage==null){
                    
                     midlet.gameCanvas.backgroundImage=Image.createImage("/intro/levelscreen1.png");
                   
                }
            }catch(Exception e){ }
            
            graphics.drawImage(midlet.gameCanvas.backgroundImage,0,0, Graphics.TOP|Graphics.LEFT);
            
            // The first label reflects the game state: "Continue" while a started game is still
            // running, "Play Again" once it has ended. It is rewritten on every menu paint and
            // never set back to "Start Game".
            if(midlet.gameCanvas.gameEntered==1 && midlet.gameCanvas.gameOver==0)
                this.menuItems[0]="Continue";
            else if(midlet.gameCanvas.gameEntered==1 && midlet.gameCanvas.gameOver==1)
                this.menuItems[0]="Play Again";
            graphics.setClip(0,0,width,height);
            // Seven rows 21 pixels apart from y 36. For example, selection 2 puts its button at y
            // 74, its label at y 80 and the marker icon at y 68.
            for (int i = 0; i < menuItems.length; i++) 
                 {
                     graphics.setFont(Font.getFont(Font.FACE_SYSTEM , Font.STYLE_PLAIN, Font.SIZE_SMALL));
                     graphics.setClip(0,0,width,height);
                     graphics.drawImage(menuButton,width/2, 36+(i*21)-4, Graphics.HCENTER|Graphics.TOP);
                     graphics.setClip(0,0,width,height);
                     if(i==selection){
                         TextRenderer.drawText(graphics,menuItems[i],width/2,36+(i*21)+2,Graphics.TOP|Graphics.LEFT,0, TextRenderer.highlightFont);
                     }else{
                     TextRenderer.drawText(graphics,menuItems[i],width/2,36+(i*21)+2,Graphics.TOP|Graphics.LEFT,0, TextRenderer.normalFont);
                     
                     }
                     graphics.setClip(0,0,width,height);
                     
                     
                     if(i==selection){
                     graphics.drawImage(midlet.gameCanvas.lifeIcon,width-30, 36+(i*21)-10, Graphics.TOP|Graphics.LEFT);
                     }

                 }
                 graphics.setClip(0,0,width,height);
            
        }
        else if(state.equals("instruction"))
        {
            // Background first, then the smaller panel centred on top of it, then the heading and
            // the instruction lines at 15-pixel steps from y 55. "Back" is only a label; the
            // pound-type keys handled in keyPressed return to the menu.
            int centerX=width/2;
            try
            {
                if(midlet.gameCanvas.backgroundImage==null)
                    {
                        midlet.gameCanvas.backgroundImage=Image.createImage("/intro/levelscreen1.png");
                        
                    }
                if(midlet.gameCanvas.panelImage==null)
                        midlet.gameCanvas.panelImage=Image.createImage("/intro/levelscreen.png");
            }catch(Exception e){ }
            graphics.drawImage(midlet.gameCanvas.backgroundImage,width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            graphics.drawImage(midlet.gameCanvas.panelImage,width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            TextRenderer.drawText(graphics, "Instructions", width/2, 35, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
            graphics.setClip(0,0,width,height);
            for (int i = 0; i < insText.length; i++) 
                 {
                     GameCanvas.fontRenderer.drawText(graphics,insText[i],centerX+5,55+(i*15), Graphics.TOP|Graphics.LEFT ,midlet.gameCanvas.descrFont);
                     graphics.setClip(0,0,width,height);
                 }
            TextRenderer.drawText(graphics, "Back", width-30, height-10, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
            
             graphics.setClip(0,0,width,height);
            
        }
        else if(state.equals("topscore"))
        {
            try
            {
                if(midlet.gameCanvas.panelImage==null)
                    midlet.gameCanvas.panelImage=Image.createImage("/intro/levelscreen.png");
                if(midlet.gameCanvas.backgroundImage==null)
                    midlet.gameCanvas.backgroundImage=Image.createImage("/intro/levelscreen1.png");
            }catch(Exception e){}
            
             graphics.drawImage(midlet.gameCanvas.backgroundImage,width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            graphics.drawImage(midlet.gameCanvas.panelImage,width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            TextRenderer.drawText(graphics, "Top Score", width/2, 35, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
            // Sorts the score table on every paint before drawing, so names and scores, which are
            // drawn in parallel, must stay aligned by index after sorting. Rows are 18 pixels
            // apart from y 65, names at x 50 and scores at x 120.
            ScoreTable.sort(ScoreTable.names, ScoreTable.scores);
            for (int i = 0; i < ScoreTable.scores.length-1; i++)
            {
                TextRenderer.drawText(graphics,""+ScoreTable.names[i],50,(i*18)+65, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
                TextRenderer.drawText(graphics,""+ScoreTable.scores[i],120,(i*18)+65, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
                 graphics.setClip(0,0,width,height);
            }
            TextRenderer.drawText(graphics, "Back", width-30, height-10, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
             graphics.setClip(0,0,width,height);
             
        }

        else if(state.equals("wannacompete"))
         {
             // Asks whether to submit the score. The "Yes(*)" and "No(#)" hints match keyPressed:
             // the star group opens the compete screen from this state, and the pound group
             // returns to the menu.
             int centerX=width/2;
            try
            {
                if(midlet.gameCanvas.backgroundImage==null)
                    midlet.gameCanvas.backgroundImage=Image.createImage("/intro/levelscreen1.png");
                if(midlet.gameCanvas.panelImage==null)
                    midlet.gameCanvas.panelImage=Image.createImage("/intro/levelscreen.png");
            }catch(Exception e){}
            
            graphics.drawImage(midlet.gameCanvas.backgroundImage,width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            graphics.drawImage(midlet.gameCanvas.panelImage,width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            for (int i = 0; i < gcText.length; i++)
            {
                GameCanvas.fontRenderer.drawText(graphics,gcText[i],centerX+5,55+(i*15), Graphics.TOP|Graphics.LEFT ,midlet.gameCanvas.descrFont);
            }
             graphics.setClip(0,0,width,height);
  
            graphics.setColor(255, 255, 255);
            graphics.drawString("Yes(*)",1,height-1,Graphics.BOTTOM | Graphics.LEFT);
            graphics.drawString("No(#)",width-1,height-1,Graphics.BOTTOM | Graphics.RIGHT);
             graphics.setClip(0,0,width,height);
          
         }
            else if(state.equals("about"))
            {
            // About panel. The heading sits at y 30, slightly higher than on the other panels, and
            // the lines use 14-pixel steps from y 45 so the ten entries fit.
            int centerX=width/2;
            try
            {
               if(midlet.gameCanvas.backgroundImage==null)
                 midlet.gameCanvas.backgroundImage=Image.createImage("/intro/levelscreen1.png");
                if(midlet.gameCanvas.panelImage==null)
                    midlet.gameCanvas.panelImage=Image.createImage("/intro/levelscreen.png");
            
            }catch(Exception e){}
            
             graphics.drawImage(midlet.gameCanvas.backgroundImage,width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            graphics.drawImage(midlet.gameCanvas.panelImage,width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            TextRenderer.drawText(graphics, "About", width/2, 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
                for (int i = 0; i < aboutText.length; i++)
            {
                     GameCanvas.fontRenderer.drawText(graphics,aboutText[i],centerX+5,45+(i*14), Graphics.TOP|Graphics.LEFT ,midlet.gameCanvas.descrFont);
            }
             graphics.setClip(0,0,width,height);
                
            TextRenderer.drawText(graphics, "Back", width-30, height-10, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
                  graphics.setClip(0,0,width,height);
                  
            }
            else if(state.equals("HOF"))
         {
             // Global-score notice. "Continue" on the left matches the star group of keys, which
             // opens the global score screen from this state, and "Back" on the right matches the
             // pound group, which returns to the menu.
             int centerX=width/2;
            try
            {
                if(midlet.gameCanvas.backgroundImage==null)
                    midlet.gameCanvas.backgroundImage=Image.createImage("/intro/levelscreen1.png");
                if(midlet.gameCanvas.panelImage==null)
                    midlet.gameCanvas.panelImage=Image.createImage("/intro/levelscreen.png");
            }catch(Exception e){}
            
            graphics.drawImage(midlet.gameCanvas.backgroundImage,width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            graphics.drawImage(midlet.gameCanvas.panelImage,width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            TextRenderer.drawText(graphics, "GlobalScore", width/2, 35, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
           
              for (int i = 0; i < hofText.length; i++)
            {
                   
                     GameCanvas.fontRenderer.drawText(graphics,hofText[i],centerX+5,63+(i*15)+5, Graphics.TOP|Graphics.LEFT ,midlet.gameCanvas.descrFont);
                    
                }
            TextRenderer.drawText(graphics, "Continue", 5, height-10, 0, 0, TextRenderer.normalFont);
            
            TextRenderer.drawText(graphics, "Back", width-25, height-10, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
             graphics.setClip(0,0,width,height);
           
         }

        //For Country Setting
        else if(state.equals("setcountry"))
        {
            // Draws its own solid background instead of the image backgrounds, then a strip of
            // letters between brace markers and the country list for the chosen letter.
            graphics.setColor(64,49,44);
            graphics.fillRect(0,0,width,height);
            TextRenderer.drawText(graphics, "select your country", width/2, 10, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
            TextRenderer.drawText(graphics, "{", 10, 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
            TextRenderer.drawText(graphics, "}", width-9, 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
            // The strip has 15 slots 10 pixels apart starting at x 18. While letterIndex is below
            // 15, letters a to o are shown with the chosen one highlighted in place.
            for (int i = 0; i < 15; i++)
            {
                if(letterIndex<15)
                {
                   
                    if(i==letterIndex)
                    {
                        TextRenderer.drawText(graphics, ""+letters[i], 18 + (i * 10), 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
                    }
                    else {
                          TextRenderer.drawText(graphics, ""+letters[i], 18 + (i * 10), 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
                    }
                }
                else{
                    // Letter row scrolls so the selected letter stays in the last slot
                    if(i==14)
                    {
                         // Example: letterIndex 20 shows letters 6 to 20 (g to u), with u
                         // highlighted in slot 14. The offset i+(letterIndex-14) stays within 0 to
                         // 25 because letterIndex is at most 25.
                         TextRenderer.drawText(graphics, ""+letters[i+(letterIndex-14)], 18 + (i * 10), 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
                    }
                    else {
                        TextRenderer.drawText(graphics, ""+letters[i+(letterIndex-14)], 18 + (i * 10), 30, Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
                    }
                   
                }
            }
            // Countries for the chosen letter are listed from y 50 in 10-pixel rows, with the
            // entry at countryIndex highlighted.
            for (int i = 0; i < countries[letterIndex].length; i++)
            {
                if(i==countryIndex)
                {
                  TextRenderer.drawText(graphics, ""+countries[letterIndex][i], width/2, 50+(i*10), Graphics.TOP|Graphics.LEFT, 0, TextRenderer.highlightFont);
                }
                else {
                     TextRenderer.drawText(graphics, ""+countries[letterIndex][i], width/2, 50+(i*10), Graphics.TOP|Graphics.LEFT, 0, TextRenderer.normalFont);
                }

            }
           
            
          
        }

    }

    /**
     * Handles keys in two passes. The first switch covers the mapped game actions and always
     * returns for UP, DOWN, LEFT, RIGHT and FIRE. Only keys with no such action reach the second
     * switch on the raw key code. On devices where getGameAction maps the number keys 2, 4, 5, 6
     * and 8, the first switch handles them, and their raw-code cases below serve as the fallback
     * for devices that do not.
     */
    public final void keyPressed(int i)
    {
        switch (getGameAction(i))
        {
           
        case UP:
                    
            if(this.state.equals("menu"))
                    {
                        // Wraps upward, so from row 0 the selection moves to the last item (row 6
                        // in the main menu).
                        selection--;
                        if(selection<0)
                            selection=menuItems.length-1;
                    }
            else if(this.state.equals("submenu"))
                    {
                        selection--;
                        if(selection<0)
                            selection=subMenuItems.length-1;
                    }
            else if(this.state.equals("setcountry"))
            {
                // Wraps within the current letter's row. For a row of length 1 it stays at 0.
                countryIndex=(countryIndex<=0)?countries[letterIndex].length -1:countryIndex-1;
            }
            if(this.state.equals("instruction")||this.state.equals("about")||this.state.equals("setcountry") || this.state.equals("wannacompete"))
           return;
            
            return;

        case DOWN:
            if(this.state.equals("menu"))
                    {
                        selection++;
                        if(selection>menuItems.length-1)
                        selection=0;
                    }
            else if(this.state.equals("submenu"))
                    {
                        selection++;
                        if(selection>subMenuItems.length-1)
                        selection=0;
                    }
            else if(this.state.equals("setcountry"))
            {
                countryIndex=(countryIndex>=countries[letterIndex].length -1)?0:countryIndex+1;
               
            }
            if(this.state.equals("instruction")||this.state.equals("about")||this.state.equals("setcountry") || this.state.equals("wannacompete"))
           return;
            
            return;

        case LEFT:
            if(this.state.equals("setcountry"))
            {
              // Moving left from letter 0 wraps to 25, the last letter.
              letterIndex=(letterIndex<=0)?letterIndex+25:letterIndex-1;
            }
            // Resets countryIndex in every state, not just the picker. This guarantees it is valid
            // for whatever row letterIndex now selects.
            countryIndex=0;
            return;

        case RIGHT:
            if(this.state.equals("setcountry"))
            {              
                letterIndex=(letterIndex>=25)?0:letterIndex+1;
            }
            countryIndex=0;
            return;
            
        case FIRE:
        // FIRE is ignored during the intro until the blast has finished (blastFrame 3). Then it
        // opens the main menu.
        if(this.state.equals("intro")){
            if(blastFrame >=3)
                 this.state="menu";
             return;
        }
            if(this.state.equals("menu"))
        {
            if(selection==0)
            {
                // Starting or continuing a game marks it as entered, which changes the first menu
                // label and stops the menu from touching the intro sound.
                midlet.gameCanvas.gameEntered=1;
                // A fresh game is prepared only after a game over. Score and level are set before
                // reset() is called, and gameOver is cleared last. Otherwise the running game is
                // simply shown again.
                if(midlet.gameCanvas.gameOver==1)
                {
                    midlet.gameCanvas.totalScore=0;
                    midlet.gameCanvas.level=1;
                    midlet.gameCanvas.reset();
                    midlet.gameCanvas.gameOver=0;
                }
                midlet.display.setCurrent(midlet.gameCanvas);
                return;
            }
            if(selection==1)
            {
                this.state="instruction";
                return;
            }
            if(selection==2)
            {
                // The label text itself is the on/off state. The toggle compares the current label
                // and flips both the label and the canvas's soundOn flag, so the label wording
                // must match these literals exactly.
                if(menuItems[selection].equals("Sound(on)"))
                {
                    menuItems[selection]="Sound(off)";
                    midlet.gameCanvas.soundOn=false;
                  
                }
                else if (menuItems[selection].equals("Sound(off)"))
                {
                    menuItems[selection]="Sound(on)";
                    midlet.gameCanvas.soundOn=true;
                }
                return;
            }
            if(selection==3)
            {
                this.state="topscore";
                return;
            }
            if(selection==4)
            {
                this.state="HOF";
                return;
            }
            if(selection==5)
            {
                this.state="about";
                return;
            }
            if(selection==6)
            {
                // The last menu row, labelled "Exit", leads to the ad exit screen rather than
                // closing the midlet directly.
                showAd();
                return;
            }

        }
        else if(this.state.equals("submenu"))
        {
            if(selection==0)
            {
                
                // Resumes the current game without resetting any state.
                midlet.display.setCurrent(midlet.gameCanvas);
              
                return;
            }
            if(selection==1)
            {
                // New game from the pause menu: level and score are set back before reset(), and
                // gameOver is cleared, regardless of how the previous game ended.
                midlet.gameCanvas.level=1;
                midlet.gameCanvas.totalScore=0;
                midlet.gameCanvas.reset();
                midlet.gameCanvas.gameOver=0;
                midlet.display.setCurrent(midlet.gameCanvas);
                
                return;
            }
            if(selection==2)
            {
                this.state="menu";
                // Resets the highlight to the top row because the main menu reuses `selection`.
                selection=0;
                return;
            }
            if(selection==3)
            {
                showAd();
                return;
            }
           
        }
        else if(this.state.equals("setcountry"))
        {
            // Records the highlighted country on the midlet, then builds, starts and shows a fresh
            // result screen. The midlet field must be set first, because the new screen is given
            // only the midlet.
            midlet.country=countries[letterIndex][countryIndex];
            midlet.countryResultScreen=new CountryResultScreen(midlet);
            midlet.countryResultScreen.start();
            midlet.display.setCurrent(midlet.countryResultScreen);
            return;
        }
        return;
        
        /* For Key Events*/
        }
        // Raw key codes, reached only for keys that produced none of the handled game actions. The
        // number-key cases repeat the game-action logic. The grouped codes act as a confirm group
        // with the star key and a back group with the pound key.
        switch (i)
        {
            case KEY_NUM2:
                if(this.state.equals("menu"))
                    {
                        selection--;
                        if(selection<0)
                            selection=menuItems.length-1;
                    }
            else if(this.state.equals("submenu"))
                    {
                        selection--;
                        if(selection<0)
                            selection=subMenuItems.length-1;
                    }
            else if(this.state.equals("setcountry"))
            {
               countryIndex=(countryIndex<=0)?countries[letterIndex].length -1:countryIndex-1;
            }
            if(this.state.equals("instruction")||this.state.equals("about")||this.state.equals("setcountry") || this.state.equals("wannacompete"))
           return;
            
            break;
            // Confirm group: opens a new global score screen from "HOF" or a new compete screen
            // from "wannacompete". In any other state these keys do nothing.
            case -21:
            case 21:
            case KEY_STAR:
            case -6:
                if(this.state.equals("HOF"))
                {
                    midlet.globalScoreScreen=new GlobalScoreScreen( midlet);
                    midlet.display.setCurrent(midlet.globalScoreScreen);
                }
                else if(this.state.equals("wannacompete"))
                  {
                      midlet.competeScreen=new CompeteScreen( midlet);
                    midlet.display.setCurrent(midlet.competeScreen);
                  }
                break;

        case KEY_NUM4: //Left
            if(this.state.equals("setcountry"))
            {
              letterIndex=(letterIndex<=0)?letterIndex+25:letterIndex-1;
            }
            countryIndex=0;
            break;

        // Back group: returns to the main menu from every state except the intro, where it is
        // ignored so the animation cannot be skipped this way. The selection is left as it was.
        case -22:
        case 22:
        case KEY_POUND:
        case -7:            
            if(this.state.equals("intro")){
            return;
        }
            else 
                this.state="menu";
            break;

        case KEY_NUM8: //Down
            if(this.state.equals("menu"))
                    {
                        selection++;
                        if(selection>menuItems.length-1)
                        selection=0;
                    }
            else if(this.state.equals("submenu"))
                    {
                        selection++;
                        if(selection>subMenuItems.length-1)
                        selection=0;
                    }
            else if(this.state.equals("setcountry"))
            {                
                countryIndex=(countryIndex>=countries[letterIndex].length -1)?0:countryIndex+1;              
            }
            if(this.state.equals("instruction")||this.state.equals("about")||this.state.equals("setcountry")||this.state.equals("wannacompete"))
           return;
            
            break;

        // Same as the FIRE game action above, for devices that do not map key 5 to FIRE. Both
        // copies must be changed together to keep behaviour consistent.
        case KEY_NUM5: //Fire
        if(this.state.equals("intro")){
            if(blastFrame >=3)
                 this.state="menu";
            
             return;
        }
            if(this.state.equals("menu"))
        {
            if(selection==0)
            {
                midlet.gameCanvas.gameEntered=1;
                if(midlet.gameCanvas.gameOver==1)
                {
                    midlet.gameCanvas.totalScore=0;
                    midlet.gameCanvas.level=1;
                    midlet.gameCanvas.reset();
                    midlet.gameCanvas.gameOver=0;
                }
                midlet.display.setCurrent(midlet.gameCanvas);
                return;
            }
            if(selection==1)
            {
                this.state="instruction";
                return;
            }
            if(selection==2)
            {
                if(menuItems[selection].equals("Sound(on)"))
                {
                    menuItems[selection]="Sound(off)";
                    midlet.gameCanvas.soundOn=false;
                }
                else if (menuItems[selection].equals("Sound(off)"))
                {
                    menuItems[selection]="Sound(on)";
                    midlet.gameCanvas.soundOn=true;
                }
                return;
            }
            if(selection==3)
            {
                this.state="topscore";
                return;
            }
            if(selection==4)
            {
                this.state="HOF";
                return;
            }
            if(selection==5)
            {
                this.state="about";
                return;
            }
            if(selection==6)
            {
                showAd();
                return;
            }

        }
        else if(this.state.equals("submenu"))
        {
            if(selection==0)
            {
                
                midlet.display.setCurrent(midlet.gameCanvas);
              
                return;
            }
            if(selection==1)
            {
                midlet.gameCanvas.level=1;
                midlet.gameCanvas.totalScore=0;
                midlet.gameCanvas.reset();
                midlet.gameCanvas.gameOver=0;
                midlet.display.setCurrent(midlet.gameCanvas);
                
                return;
            }
            if(selection==2)
            {
                this.state="menu";
                selection=0;
                return;
            }
            if(selection==3)
            {
                showAd();
                
                return;
            }
           
        }
        else if(this.state.equals("setcountry"))
        {
            midlet.country=countries[letterIndex][countryIndex];
            midlet.countryResultScreen=new CountryResultScreen(midlet);
            midlet.countryResultScreen.start();
            midlet.display.setCurrent(midlet.countryResultScreen);
            return;
        }
        break;

        case KEY_NUM6: //Right
            if(this.state.equals("setcountry"))
            {
              letterIndex=(letterIndex>=25)?0:letterIndex+1;
            }
            countryIndex=0;
            break;

        default:

        }
        
    }

    /**
     * Every case either returns or breaks without changing any field, so releasing a key never
     * alters state or selection.
     */
    public final void keyReleased(int i)
    {
              
        switch(getGameAction(i))
        {
        
             case UP:
            
            if(this.state.equals("instruction")||this.state.equals("about")||this.state.equals("setcountry") || this.state.equals("wannacompete"))
           return;
            
            break;

        case DOWN:
            
            if(this.state.equals("instruction")||this.state.equals("about")||this.state.equals("setcountry") || this.state.equals("wannacompete"))
           return;
            
            break;

        case LEFT:
            
            
            break;
        case RIGHT:
            
            break;
        }
       
        switch(i)
        {
            case KEY_NUM2:
            if(this.state.equals("instruction")||this.state.equals("about")||this.state.equals("setcountry") || this.state.equals("wannacompete"))
           return;
        break;

        case KEY_NUM4: //Left
        return;
        

        case KEY_NUM8: //Down
            if(this.state.equals("instruction")||this.state.equals("about")||this.state.equals("setcountry") || this.state.equals("wannacompete"))
           return;
            
            break;

        case KEY_NUM5: //Fire
        return;

        case KEY_NUM6: //Right
        break;

        default:

        }
    }
    
        /**
         * Static holder for the ad settings. showAd replaces it with a new table on each call.
         */
        static Hashtable configHashTable ;
    // Shows the ad service's exit screen
    final void showAd(){

            // Builds the ad settings on each call: app identifier, button labels, loading text and
            // title. viewMandatory is passed as the string "false", which lets the viewer skip the
            // ad. The table is then handed to a new VservManager for the midlet, whose showAtEnd
            // call presents the exit ad.
            configHashTable = new Hashtable();
    configHashTable.put("appId", "YOUR_APP_ID");
    configHashTable.put("cancelLabel", "Quit");
    configHashTable.put("fetchDataMessage", "Loading");
    configHashTable.put("adTitle", "Spcl Offer");
    configHashTable.put("viewMandatory", "false");
    configHashTable.put("skipLabel", "Cancel");
    VservManager vservManager = new VservManager(midlet, configHashTable);
    vservManager.showAtEnd();
}

    
    }
