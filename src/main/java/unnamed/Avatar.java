/*
 * Drives a player's avatar on a tile-map scene. Each update call advances owner2, the children and
 * the overlays. It then moves the avatar by key-driven walking or toward a moveTo point, and
 * handles bouncing, selection blinking and the open menu. While walking, a small probe box is
 * tested against nearby InteractiveSprites, and map margins stop movement at the edges; contacts
 * raise screen events or open shop and scene screens. onKey sends input either to the shown menu
 * (SpinWheel, chat, shop or zone screens) or to walking and target interaction, and menu choices
 * become screen events or GameSession.store requests.
 */
package unnamed;

import java.util.Vector;
import net.norvovo.GameSession;
import dalnerel.controller.GameThread;

public class Avatar extends Sprite3{

    /**
     * Walking direction as applied by the stepping code in update: 0 lowers x, 1 raises x, 2
     * lowers y and 3 raises y.
     */
    private int direction = 0;
    /**
     * Set by a direction key in onKey. Cleared by a collision, the map edge, the step limit,
     * setFrozen or isPressed. While it is set, update steps the avatar and idleTimer grows.
     */
    public boolean walking = false;
    /**
     * Set by both moveTo overloads; moveSpeedFrom clears it once x and y both equal the target.
     */
    public boolean movingToTarget = false;
    /**
     * Set by startBounce and never cleared inside this class, so the y oscillation in update keeps
     * running until other code resets it.
     */
    public boolean bouncing = false;
    /**
     * bounceUp and bounceDown hand over to each other in update, at targetY-8 going up and at
     * targetY going down.
     */
    private boolean bounceDown = false;
    private boolean bounceUp  = false;
    /**
     * Reset by each moveTo. Set when moveSpeedFrom lands on the target, or when moveTo(Sprite3)
     * finds the avatar already in place.
     */
    public boolean arrived = false;
    /**
     * When true, walking zeroes the scene's margins, idle clamping to the scene bounds is skipped,
     * and contact with interactive sprites other than BlinkLabel no longer blocks.
     */
    public boolean ignoreBounds = false;
    /**
     * Drives the shadow offset, the side getX measures from, the direction findTarget searches,
     * and the ±25 drop offset. Left and right keys set it, and moveTo sets it from the sign of
     * deltaX.
     */
    public boolean facingRight = true;
    public boolean visible2 = true;
    /**
     * While true, isPressed and isReleased return false and moveSpeedFrom does nothing. onKey
     * still handles -1048576 and -64 first, and after that accepts only -16 or keys for a shown
     * menu.
     */
    private boolean frozen = false;

    /**
     * A hidden avatar draws only its overlays. findTarget skips it, and onKey does not use it as
     * an action target, but its update keeps running.
     */
    protected boolean hidden = false;

    /**
     * Current selection. Its selected flag is set while it is the target and cleared whenever a
     * search replaces it.
     */
    public Sprite3 target;
    /**
     * Whether menu is drawn, updated and given keys. menu can stay non-null while this is false,
     * so a later -16 shows the same menu again.
     */
    public boolean hasMenu = false;
    /**
     * Pixels per step. Recomputed on each walking step and each moveSpeedFrom call; isPressed also
     * copies it into stepCount.
     */
    public int speed = 4;

    /**
     * Milliseconds since the last one-pixel bounce move; a move happens only once this exceeds
     * 500.
     */
    private int bounceTimer = 0;

    /**
     * Supplies the player label used in chat and events, draws the body, is ticked each update,
     * and holds the female flag used by setPose.
     */
    public PlayerAvatar owner2;
    /**
     * Last key onKey saw. For a direction key, isReleased copies the same code into keyDown, and
     * while the two match, a walk keeps getting longer.
     */
    private int lastKey;
    private int keyDown;

    /**
     * When true, update runs findTarget every tick. When false, the current target is kept until
     * isInRange rejects it.
     */
    public boolean autoTarget = true;
    /**
     * The avatar's active menu: a SpinWheel from setMenuType, chatMenu, a CoinShopScreen, a
     * MiniGame's content or whatever showMenu was given.
     */
    public ScrollMenu menu;

    /**
     * Overlay Sprite2 effects, drawn after the avatar even when it is hidden; update removes those
     * whose done flag is set instead of updating them.
     */
    private Vector listeners = new Vector();

    /**
     * One chat manager reused for every chat opening; its current channel decides between public
     * and private sending in onKey.
     */
    public ChatManager chatMenu = new ChatManager();

    /**
     * Targets already picked by manual cycling, which findNearestTarget skips. Emptied when a
     * search finds nothing and on every real walking step.
     */
    private Vector ignoredTargets = new Vector();

    /**
     * Attached sprites. update advances them every tick, and render draws them beneath the avatar
     * in the order sortChildren gives.
     */
    public Vector children = new Vector();
    /**
     * Ordered copy of children, rebuilt by sortChildren and read by renderChildren.
     */
    private Sprite3[] childArray = new Sprite3[0];

    /**
     * Random per-avatar factor that MathUtil.scale combines with a random share of the frame time
     * to give speed, so avatars walk at differing paces.
     */
    public int moveSpeedBase = 0;

    /**
     * Milliseconds spent walking since the last position report; any non-zero value means a report
     * is still owed.
     */
    private int idleTimer = 0;

    /**
     * Milliseconds since walking stopped while a report is owed; at 1000 the report is sent and
     * both counters go back to zero.
     */
    private int idleCounter = 0;

    /**
     * Step budget for the current walk. It starts at 32, grows by 10 for each tick the same key
     * stays current, returns to 32 when the key changes, and drops to 0 when walking ends.
     */
    private int maxMoveSteps;

    /**
     * Steps taken in the current walk. Once it passes maxMoveSteps, walking stops and the count
     * returns to 0.
     */
    private int stepCount;

    /**
     * Builds a shown avatar at the given position with the PlayerAvatar item size, makes owner2
     * visible, and starts chat on the "Chung" channel.
     */
    public Avatar(int x, int y, int label, PlayerAvatar owner){

        super(x,y,label,null,PlayerAvatar.itemWidth,PlayerAvatar.itemHeight);

        this.owner2 = owner;
        this.owner2.visible = true;
        maxMoveSteps = 32;

        stepCount = 0;

        moveSpeedBase = MathUtil.randBetween(MathUtil.rand(110), MathUtil.rand(1000));

        chatMenu.setChannel("Chung");

    }

    
    /**
     * Dropping the menu means the next -16 press with no menu builds the root wheel (id 100)
     * afresh.
     */
    public final void resetMenu(){

        hasMenu = false;

        menu = null;
        
    }
    
    /**
     * Draws every listener at the camera offset. render calls this outside its hidden check, so
     * effects stay visible on a hidden avatar.
     */
    public final void drawOverlays(CanvasGraphics g, int cameraX, int cameraY){

        for(int i = 0; i < listeners.size(); i++){
            Sprite2 spr = (Sprite2)listeners.elementAt(i);
            spr.draw(g, cameraX, cameraY);
        }

    }

    /**
     * The overlay stays until update sees its done flag.
     */
    public final void addListener(Sprite2 d){
        listeners.addElement(d);
    }



    /**
     * Builds the menu for a menu id. The root wheel (100) holds buttons whose ids 101–108 are fed
     * back here by onKey, so picking a root entry opens that submenu; for example root 106 gives a
     * two-button wheel with ids 38 and 37. Leaf buttons carry action ids that onKey turns into
     * events. 104 always switches to chatMenu, while 105 does so only when the target is an
     * Avatar. An id with no case keeps the current menu.
     */
    public void setMenuType(int index){
        
        switch(index){

            case 100:

                MenuButton[] items0 = new MenuButton[6];

                items0[0] = new MenuButton(101, "Ha\u0300nh \u0111\u00f4\u0323ng", Resources.iconFight);
                items0[1] = new MenuButton(102, "Ca\u0309m xu\u0301c", Resources.iconEmotion);
                items0[2] = new MenuButton(106, "\u1ea2nh", Resources.iconPhoto);
                items0[3] = new MenuButton(103, "B\u1ea3n th\u00e2n", Resources.iconProfile);
                items0[4] = new MenuButton(104, "T\u00e1n g\u1eabu", Resources.iconChat);
                items0[5] = new MenuButton(107, "B\u1ea1n b\u00e8", Resources.iconFriends);

                menu = new SpinWheel(36, items0);

                break;

            //chuoi cam xuc
            case 102:

                // Ids 6–11 match both the emo event cases in onKey and the pose cases of setPose.
                MenuButton[] items3 = new MenuButton[6];

                
                items3[0] = new MenuButton(6, "Choa\u0301ng", SpriteBank.badgeSprite.image);
                items3[1] = new MenuButton(10, "Vui ve\u0309", SpriteBank.jawSprite.image);
                items3[2] = new MenuButton(7, "\u0110ang y\u00eau", SpriteBank.chin.image);
                items3[3] = new MenuButton(9, "T\u01b0\u0301c gi\u00e2\u0323n", SpriteBank.lipSprite.image);
                items3[4] = new MenuButton(11, "\u0110au kh\u00f4\u0309", SpriteBank.cheekSprite.image);
                items3[5] = new MenuButton(8, "H\u00f4n", SpriteBank.browSprite.image);

                menu = new SpinWheel(36, items3);
                
                break;
                
            //hanh dong
            case 101:

                MenuButton[] items4 = new MenuButton[6];


                // Ids 24, 0, 1, 16 and 21 become action events sent against the target; 108 opens
                // the three-choice wheel.
                items4[0] = new MenuButton(24, "N\u00e9m tuy\u1ebft", Resources.iconSnowball);
                items4[1] = new MenuButton(0, "N\u00e9m d\u00e9p", Resources.iconNiceThrow);
                items4[2] = new MenuButton(1, "Tr\u00e1i tim", Resources.iconHeart);
                items4[3] = new MenuButton(16, "N\u00e9m tr\u1ee9ng", Resources.iconEgg);
                items4[4] = new MenuButton(21, "\u0110\u00e1nh nhau", Resources.iconFight);
                items4[5] = new MenuButton(108, "O\u1ea3n t\u00f9 t\u00ec", Resources.iconGame);

                menu = new SpinWheel(36, items4);

                break;


            case 107:

                MenuButton[] items = new MenuButton[5];


                // Ids 3, 34, 35 and 36 act on the target's label in onKey; 33 only fires the
                // friend event on the current screen.
                items[0] = new MenuButton(3, "K\u1ebft b\u1ea1n", Resources.iconAddFriend);
                items[1] = new MenuButton(33, "Danh s\u00e1ch b\u1ea1n", Resources.iconFriends);
                items[2] = new MenuButton(34, "T\u1eb7ng Koin", Resources.iconGift);
                items[3] = new MenuButton(35, "M\u1eddi v\u00e0o bang", Resources.iconGuild);
                items[4] = new MenuButton(36, "Th\u00f4ng tin", Resources.iconProfile);

                menu = new SpinWheel(36, items);
        
        
                break;

            //hinh anh
            case 106:
                MenuButton[] itemsA = new MenuButton[2];

                // 38 sends an image request for the target straight to GameSession.store; 37
                // raises send_image on the screen.
                itemsA[0] = new MenuButton(38, "Xin xem \u1ea3nh", Resources.iconPhoto);
                itemsA[1] = new MenuButton(37, "G\u1eedi \u1ea3nh", Resources.iconSendPhoto);
                menu = new SpinWheel(36, itemsA);
                break;
                
            //ban than
            case 103:

                MenuButton[] items2 = new MenuButton[2];

                // 30 and 31 raise the info and mail events in onKey and need no target.
                items2[0] = new MenuButton(30, "T\u00fai \u0111\u1ed3", Resources.iconBag);                
                items2[1] = new MenuButton(31, "H\u00f2m th\u01b0", Resources.iconMail);

                menu = new SpinWheel(36, items2);
                                        
                break;


            //chat
            case 104:

                // Chat always opens on "Chung"; when the target is an Avatar, setChannelFromTarget
                // then moves it to that player's channel.
                chatMenu.setChannel("Chung");
                chatMenu.list.setParent(GameThread.currentScreen());
                menu = chatMenu;
                
                if(target != null){
                    
                    if(target instanceof Avatar){

                        Avatar av = (Avatar)target;

                        setChannelFromTarget(av.owner2.label);

                    }

                }
        
                break;


            case 105:
                if(target != null){
                    
                    if(target instanceof Avatar){
                        Avatar av = (Avatar)target;
                        setChannelFromTarget(av.owner2.label);
                    }

                }
        
                break;

            case 108:
                MenuButton[] items5 = new MenuButton[3];

                
                // Ids 40–42 become a game_123 event carrying the target's label.
                items5[0] = new MenuButton(40, "\u0110\u1ea5m", Resources.iconFist);
                items5[1] = new MenuButton(41, "L\u00e1", Resources.iconLeaf);
                items5[2] = new MenuButton(42, "K\u00e9o", Resources.iconGame);


                menu = new SpinWheel(36, items5);
                break;

            default:
                break;

        }

        // refresh also runs on an unchanged menu when the id had no case.
        if(menu != null){
            menu.refresh();
        }

    }


    /**
     * Moves chatMenu to the channel named after a player, calls loadChannel for it, and makes chat
     * the active menu, with its list parented to the current screen.
     */
    private void setChannelFromTarget(String targetName){
        chatMenu.setChannel("Chung");
        chatMenu.setChannel(targetName);
        chatMenu.loadChannel(targetName);

        menu = chatMenu;
        chatMenu.list.setParent(GameThread.currentScreen());
    }
    
    /**
     * Adds the line under the local login name to the recipient's channel and shows chat. It sends
     * nothing itself; onKey pairs it with sendPrivateChat.
     */
    public final void sendWhisper(String s, String msg){

       this.setChannelFromTarget(s);        
       chatMenu.addMessage(s, new DealInfo(GameSession.loginName, msg));
       hasMenu = true;
       
    }    

    /**
     * Files an incoming line under "Chung" and switches the view to that channel.
     */
    public final void sendChatLine(DealInfo info){
        chatMenu.setChannel("Chung");
        chatMenu.addMessage("Chung", info);
    }

    /**
     * Files a message under the channel named by its label and switches to that channel.
     */
    public final void sendChatMessage(DealInfo info){
        chatMenu.setChannel(info.label);
        chatMenu.addMessage(info.label, info);
    }


    /**
     * Variant that leaves owner2 hidden. It passes fixed position and label values to the
     * superclass instead of the given ones, and does not preset the chat channel.
     */
    public Avatar(int x, int y, int label, PlayerAvatar owner, boolean mainAvatar){

        super(0,10,10,null,PlayerAvatar.itemWidth,PlayerAvatar.itemHeight);

        this.owner2 = owner;

        this.owner2.visible = false;
        maxMoveSteps = 32;

        stepCount = 0;

        moveSpeedBase = MathUtil.randBetween(MathUtil.rand(110), MathUtil.rand(1000));


    }

    /**
     * Per-frame step, in this order: tick owner2, the children and the overlays; resolve walking
     * (probe, map edge, step); settle any owed position report; retarget; advance a moveTo;
     * bounce; blink the selection; update a shown menu. Collisions are decided before the step, so
     * a blocked move never happens.
     */
    public void update(int deltaTime){

        owner2.tick(deltaTime);

        for(int i = 0; i < children.size(); i++){
            Sprite3 child = (Sprite3)children.elementAt(i);

            child.update(deltaTime);
        }

        for(int i = 0; i < listeners.size(); i++){
            Sprite2 d = (Sprite2)listeners.elementAt(i);

            if(d.done){
                // A finished overlay is removed here instead of being updated again.
                listeners.removeElementAt(i);
            }else{
                d.update(deltaTime);
            }
        }

        
        if(walking){

            boolean collides  = false;

            // Tests each visible interactive sprite. The avatar itself is briefly shrunk to a 4x4
            // box and shifted toward the walking direction, because collidesWith reads this
            // sprite's own fields. The first colliding sprite ends the loop.
            for(int i = 0; i < owner.visibleSprites.length; i++){
                Sprite3 s = owner.visibleSprites[i];
                if(s != null){
                    if(s instanceof InteractiveSprite){
                        InteractiveSprite inter = (InteractiveSprite)s;

                        // Locked sprites never block or trigger anything.
                        if(inter.locked2){
                            continue;
                        }

                        // The probe changes this sprite's own position and size, so they are saved
                        // here for restoring.
                        int ox = this.x;
                        int oy = this.y;
                        int oh = this.height;
                        int ow = this.width;

                        // probe with a small 4x4 box shifted in the walking direction
                        this.width = 4;
                        this.height = 4;

                        // Each case first checks whether the sprite lies on the probed side. If it
                        // does not, inReach is cleared and the sprite is skipped once the geometry
                        // is restored.
                        boolean inReach = true;

                         switch(direction){
                            case 0:

                                // Moving toward lower x, the box is shifted 10 px that way and 2
                                // px down. If that hits, it is retried 6 px higher (net 4 up from
                                // y), and only the second test counts; for example y 100 is tested
                                // at 102 and then at 96.
                                if(inter.x + inter.height + inter.bounds.bottom - inter.bounds.top <= this.x + this.width){
                                    this.y+=2;
                                    this.x-=10;
                                    collides = inter.collidesWith(this);
                                    if(collides){
                                        this.y-=6;
                                        collides = inter.collidesWith(this);
                                    }
                                }else{
                                    inReach = false;
                                }

                                break;

                            case 1:

                                // Moving toward higher x uses the same two-height test, shifted 10
                                // px the other way.
                                if(inter.x + inter.height + inter.bounds.bottom >= this.x + this.width){
                                    this.y+=2;
                                    this.x+=10;
                                    collides = inter.collidesWith(this);
                                    if(collides){
                                        this.y-=6;
                                        collides = inter.collidesWith(this);
                                    }
                                }else{
                                    inReach = false;
                                }
                                
                                break;

                            case 2:

                                // Moving toward lower y needs only a 2 px shift up.
                                if(inter.y + inter.width + inter.bounds.left - inter.bounds.right <= this.y + this.height){
                                    this.y-=2;
                                    collides = inter.collidesWith(this);

                                }else{
                                    inReach = false;
                                }

                                break;
                            case 3:

                                // Moving toward higher y tests 2 px below the avatar.
                                if(inter.y + inter.width + inter.bounds.left >= this.y + this.height){

                                    this.y+=2;
                                    collides = inter.collidesWith(this);

                                }else{
                                    inReach = false;
                                }


                                break;
                            default:
                                break;
                        }

                        // Restoring must happen before any continue or break below; otherwise the
                        // avatar would keep the 4x4 size and the shifted position.
                        this.x = ox;
                        this.y = oy;
                        this.height = oh;
                        this.width = ow;

                        if(!inReach){
                            continue;
                        }
                        
                        // Disabled sprites never block or trigger, even when in reach.
                        if(inter.disabled){
                            collides = false;
                            continue;
                        }
                        

                        // On contact, game_action_barrier goes to the current screen with the
                        // sprite's text. For BlinkLabel the offsets follow; for TextLabel paddingY
                        // comes before paddingX. Both of those types also stop walking.
                        if(collides){

                            BaseScreen2 screen = GameThread.currentScreen();

                            Object[] args = new Object[10];

                            args[0] = inter.text;

                            if(inter instanceof BlinkLabel){
                                args[1] = new StringBuffer(String.valueOf(((BlinkLabel)inter).offsetX)).toString();
                                args[2] = new StringBuffer(String.valueOf(((BlinkLabel)inter).offsetY)).toString();

                                this.walking = false;

                            }else if(inter instanceof TextLabel){
                                TextLabel tlab = (TextLabel)inter;

                                args[1] = new StringBuffer(String.valueOf(tlab.paddingY)).toString();
                                args[2] = new StringBuffer(String.valueOf(tlab.paddingX)).toString();

                                this.walking = false;
                            }

                            screen.onEvent("game_action_barrier", args);

                            // BlinkLabel texts also open screens directly. atm_warp and item_warp
                            // install CoinShopScreen pages 0 and 4 as the shown menu, while
                            // farm_warp and any text ending in act_wed push new screens.
                            if(inter instanceof BlinkLabel){

                                if(inter.text.equals("atm_warp")){

                                    this.menu = new CoinShopScreen(0);
                                    hasMenu = true;
                                    walking = false;

                                }else if(inter.text.equals("item_warp")){

                                    this.menu = new CoinShopScreen(4);
                                    hasMenu = true;
                                    walking = false;

                                }else if(inter.text.equals("farm_warp")){

                                    FarmScreen fs = new FarmScreen();

                                    GameThread.instance.screens().push(fs);

                                }else if(inter.text.endsWith("act_wed")){

                                    WeddingScene ws = new WeddingScene();
                                    GameThread.instance.screens().push(ws);

                                }

                            }else{

                                // With ignoreBounds, other interactive sprites let the avatar pass
                                // through.
                                if(this.ignoreBounds){
                                    collides = false;
                                    break;
                                }

                            }

                            // Only the first colliding sprite is handled per tick.
                            break;

                        }
                    }
                }
            }


            // collide ends up true for an object contact or, when nothing was hit, for reaching
            // the map edge.
            boolean collide = collides;

            if(owner != null){
                if(!collides){


                    TileMapScene scene = owner;
                    int direction = this.direction;

                    Avatar av = this;

                    boolean mapEdge = false;


                    // The scene's margins are overwritten, so they stay at zero after this tick.
                    if(av.ignoreBounds){
                        scene.margin.top = 0;
                        scene.margin.left = 0;
                        scene.margin.right = 0;
                        scene.margin.bottom = 0;
                    }
                    
                    // Edge test for the current direction. It reads the margins as bottom for the
                    // x minimum, top for the x maximum, left for the y minimum and right for the y
                    // maximum. Horizontal tests use x offset by half an item width, vertical ones
                    // use y itself.
                    switch(direction){
                        case 0:

                            if(av.x-(PlayerAvatar.itemWidth/2) < 0+scene.margin.bottom){
                                mapEdge = true;
                            }
                            break;

                        case 1:


                            if(av.x+(PlayerAvatar.itemWidth/2) >= scene.width+scene.margin.top){
                                mapEdge = true;
                            }

                            break;

                        case 2:

                            if(av.y < 0+scene.margin.left){
                                mapEdge = true;
                            }

                            break;
                        case 3:

                            if(av.y >= scene.height-scene.margin.right){
                                mapEdge = true;
                            }


                            break;
                        default:
                            break;

                    }


                    collide = mapEdge;
                    
                }
            }

            

            //Same key pressed?
            if(keyDown == lastKey){
                // Holding the same key adds 10 steps per tick, so a held key keeps the walk going;
                // a changed key restores the 32-step default.
                if(walking){
                    maxMoveSteps+=10;
                }
            }

            if(keyDown != lastKey){
                maxMoveSteps = 32;
            }
            
            // Stopping zeroes the budget so the walk cannot resume without a new key.
            if(collide || !walking){

                walking = false;
                maxMoveSteps = 0;

            }else{

                // A real step forgets manually cycled targets, so the next cycle starts from
                // scratch.
                ignoredTargets.removeAllElements();

                int theTime = deltaTime;
                
                Avatar av = this;

                // A random share of this frame's time is combined with moveSpeedBase and passed
                // through MathUtil.clampSpeed.
                av.speed = MathUtil.clampSpeed(MathUtil.scale(MathUtil.rand(theTime), av.moveSpeedBase));

                // Each direction moves speed pixels per tick while stepCount is at most
                // maxMoveSteps. Starting from 0 with a budget of 32, the avatar takes 33 steps and
                // then stops with the count reset.
                if(av.direction == 0){
                    if(av.stepCount <= av.maxMoveSteps){
                        av.x -= av.speed;
                        av.stepCount++;
                    }else{
                        av.stepCount = 0;
                        av.walking = false;
                    }
                }

                if(av.direction == 1){
                    if(av.stepCount <= av.maxMoveSteps){
                        av.x += av.speed;
                        av.stepCount++;
                    }else{
                        av.stepCount = 0;
                        av.walking = false;
                    }
                }

                if(av.direction == 2){
                    if(av.stepCount <= av.maxMoveSteps){
                        av.y -= av.speed;
                        av.stepCount++;
                    }else{
                        av.stepCount = 0;
                        av.walking = false;
                    }
                }

                if(av.direction == 3){
                    if(av.stepCount <= av.maxMoveSteps){
                        av.y += av.speed;
                        av.stepCount++;
                    }else{
                        av.stepCount = 0;
                        av.walking = false;
                    }
                }

            }
        }else{
            // No walking means no step budget.
            maxMoveSteps = 0;
        }


        if(walking){
            // idleTimer grows only while walking; its non-zero value marks a report as owed.
            idleTimer += deltaTime;
        }

        // Once walking stops, 1000 ms are counted up. Then, unless ignoreBounds is set, the
        // position is clamped to the scene size plus margins, and sendPosition reports it with the
        // facing.
        if(!walking && idleTimer > 0){

            idleCounter += deltaTime;

            // report the position once a second after walking stopped
            if(idleCounter >= 1000){

            idleTimer = 0;
            idleCounter = 0;

            int oldX = this.x;
            int oldY = this.y;

            if(!ignoreBounds){
                if(this.x > this.owner.width+this.owner.margin.top){
                  this.x = this.owner.width+this.owner.margin.top;
                }

                if(this.x < this.owner.margin.bottom){
                  this.x = this.owner.margin.bottom;
                }

                if(this.y > this.owner.height+this.owner.margin.right){
                    this.y = this.owner.height+this.owner.margin.right;
                }

                if(this.y < this.owner.margin.left){
                    this.y = this.owner.margin.left;
                }
            }

            GameSession.store.sendPosition(oldX, oldY, this.facingRight);

            }

        }

        // With autoTarget, the target is re-chosen each tick. Otherwise a manually held target is
        // deselected and auto targeting resumes once isInRange rejects it.
        if(autoTarget){
            
            findTarget();

        }else if(target != null && !this.isInRange(target)){

            target.selected = false;
            target = null;
            autoTarget = true;

        }

        if(movingToTarget){

            // A pending moveTo advances one speed step per tick.
            this.moveSpeedFrom(deltaTime);

        }


        //do bounce

        if(bouncing){

            int dt = deltaTime;

            Avatar av = this;

            // The bounce moves one pixel per 500 ms. Going up stops below targetY-8 and going down
            // stops above targetY, so with targetY 100, y swings between 91 and 101.
            av.bounceTimer += dt;

            if(av.bounceUp){

                if(av.bounceTimer > 500){

                    av.y--;
                    av.bounceTimer = 0;

                }

                if(av.y < av.targetY-8){

                    av.bounceDown = true;

                    av.bounceUp = false;
                }


            }

            if(av.bounceDown){

                if(av.bounceTimer > 500){

                    av.y++;
                    av.bounceTimer = 0;

                }

                if(av.y > av.targetY){
                    av.bounceDown = false;

                    av.bounceUp = true;
                }

            }

        }

        // While selected, the inherited visible flag flips every 400 ms; render uses it to shift
        // the selection icon by one pixel.
        if(selected){
            this.frameTimer += deltaTime;

            if(this.frameTimer > 400){
                
                frameTimer = 0;
                visible = !visible;

            }

        }

        
        // A menu animates only while shown.
        if(hasMenu && menu != null){
            menu.update(deltaTime);
        }

    }

    /**
     * Moves toward targetX and targetY by up to speed pixels per axis per call, snapping to the
     * target when the remaining gap is no more than speed. For example, x 100, targetX 107 and
     * speed 4 give 104 and then 107. deltaX and deltaY supply only the direction. Once both axes
     * match, movingToTarget clears, arrived is set and the deltas are zeroed, so later calls do
     * nothing.
     */
    public void moveSpeedFrom(int theTime){

        if(!this.frozen){

            speed = MathUtil.clampSpeed(MathUtil.scale(MathUtil.rand(theTime), moveSpeedBase));

            // Zero deltas mean no move is pending.
            if(deltaX != 0 || deltaY != 0){


                    if(x != targetX){

                        if(deltaX > 0){

                            if(x+speed < targetX){
                                x += speed;
                            }else{
                                 x = targetX;
                            }

                        }else{

                            if(x-speed > targetX){
                                x -= speed;
                            }else{
                                x = targetX;
                            }

                        }

                        
                    }

                    if(y != targetY){

                        if(deltaY > 0){

                            if(y+speed < targetY){
                                y += speed;
                            }else{
                                 y = targetY;
                            }

                        }else{

                            if(y-speed > targetY){
                                y -= speed;
                            }else{
                                y = targetY;
                            }

                        }

                    }

                    if(x == targetX && y == targetY){

                        movingToTarget = false;
                        arrived = true;
                        deltaX = 0;
                        deltaY = 0;

                    }



            }

        }

    }

    /**
     * Draws the children first, then the selection icon, the shadow and the body through
     * owner2.drawAt, which animates while walking or moving to a target. A hidden avatar skips all
     * of that, but its overlays are still drawn last.
     */
    public void render(CanvasGraphics g, int cameraX, int cameraY){

        if(!hidden){

            sortChildren();

            renderChildren(g, cameraX, cameraY);

            if(selected){

               // anchor 33: horizontally centred, bottom edge
               if(visible){
                   g.drawImage(Resources.iconSelect, x - cameraX, y - cameraY - height - 1, 33);
               }else{
                    g.drawImage(Resources.iconSelect, x - cameraX, y - cameraY - height, 33);
               }

            }

            // The shadow shifts 3 px with facing so it stays under the body.
            if(facingRight){
                g.drawImage(Resources.iconShadow, x-cameraX-12, y - cameraY-5, 0);
            }else{
                g.drawImage(Resources.iconShadow, x-cameraX-9, y-cameraY-5, 0);
            }

            owner2.drawAt(g, x - cameraX, y - cameraY, walking | movingToTarget, facingRight);

        }

        drawOverlays(g, cameraX, cameraY);
        
    }

    /**
     * Draws the snapshot from the last sortChildren call, not the live children vector.
     */
    public final void renderChildren(CanvasGraphics g, int cameraX, int cameraY){

        for(int i = 0; i < childArray.length; i++){
            Sprite3 t = childArray[i];

            if(t != null){

                childArray[i].render(g, cameraX, cameraY);

            }
        }
        
    }

    /**
     * Drawn at the avatar's x, half an item height above y, only while hasMenu is set.
     */
    public final void renderMenu(CanvasGraphics g, int cameraX, int cameraY){

        if(menu != null){
            if(hasMenu){
                menu.paint(g, x - cameraX, y - cameraY - (PlayerAvatar.itemHeight/2));
            }
        }

    }

    /**
     * A key press stops walking. If at least 500 ms of walking were recorded, the position is
     * clamped to the scene bounds (unless ignoreBounds), reported at once, and idleTimer is
     * cleared so update does not report again. Shorter walks leave the report to update's delayed
     * path. stepCount then takes the current speed before the superclass handles the key.
     */
    public final boolean isPressed(int keyCode){

        if(frozen){
            return false;
        }else{


            walking = false;

            if(idleTimer >= 500){

                idleTimer = 0;

                int oldX = this.x;
                int oldY = this.y;
                
                if(!ignoreBounds){
                    if(this.x > this.owner.width+this.owner.margin.top){
                      this.x = this.owner.width+this.owner.margin.top;
                    }

                    if(this.x < this.owner.margin.bottom){
                      this.x = this.owner.margin.bottom;
                    }

                    if(this.y > this.owner.height+this.owner.margin.right){
                        this.y = this.owner.height+this.owner.margin.right;
                    }

                    if(this.y < this.owner.margin.left){
                        this.y = this.owner.margin.left;
                    }
                }

                GameSession.store.sendPosition(oldX, oldY, this.facingRight);

            }

            stepCount = speed;


            return super.isPressed(keyCode);

        }


    }

    /**
     * Records keyDown and maps -8, -4, -2 and -1 to directions 1, 0, 3 and 2; other codes keep the
     * direction. onKey calls this for direction keys so that keyDown matches lastKey.
     */
    public final boolean isReleased(int keyCode){

        if(frozen){
            return false;
        }else{
            keyDown = keyCode;

             switch(keyCode){
                case -8:
                    direction = 1;
                    break;
                case -4:
                    direction = 0;
                    break;
                case -2:
                    direction = 3;
                    break;
                case -1:
                    direction = 2;
                    break;
                default:
                    break;
            }

            return super.isReleased(keyCode);

        }


    }

    /**
     * Starts a straight move to p that moveSpeedFrom carries out. facingRight becomes true when
     * deltaX is zero or more.
     */
    public final void moveTo(Point p){

        targetX = p.x;
        targetY = p.y;

        deltaX = targetX-x;
        deltaY = targetY-y;

        //set direction
        if(deltaX < 0){
            this.facingRight = false;
        }else{
            this.facingRight = true;
        }

        movingToTarget = true;

        arrived = false;

    }

    /**
     * Walks up beside a sprite. x stays put when already aligned, goes to the sprite's right edge
     * when approaching from the right, and otherwise goes to its x. targetY is the sprite's centre
     * plus itemHeight/2-8 for a StatusSprite, or the centre plus 8 otherwise. Facing changes only
     * when deltaX is non-zero.
     */
    public final void moveTo(Sprite3 sprite){


        //check if we're already there
        if(x == sprite.x && y == sprite.getCenterY()+(PlayerAvatar.itemHeight/2)-8){
            arrived = true;
            return;
        }


        if(x == sprite.x){

            targetX = x;

        }else{
            if(x > sprite.x){
                //goto right
                targetX = sprite.x+sprite.width;
            }else{
                targetX = sprite.x;
            }

        }

        if(sprite instanceof StatusSprite){
            targetY = sprite.getCenterY()+(PlayerAvatar.itemHeight/2)-8;
        }else{
            targetY = sprite.getCenterY()+8;
        }


        deltaX = targetX-x;
        deltaY = targetY-y;


        if(deltaX < 0){
            this.facingRight = false;
        }else if(deltaX > 0){
            this.facingRight = true;
        }

        movingToTarget = true;

        arrived = false;

    }

    /**
     * Uses the current y as the bounce base (targetY) and begins moving up; the bounce in update
     * then runs without end.
     */
    public final void startBounce(){
        bouncing = true;
        bounceUp = true;
        targetY = this.y;
        deltaY = this.y-8;
    }

    /**
     * Keys are handled in layers. -1048576 cycles targets and -64 returns to automatic targeting.
     * Otherwise, if a menu is shown, -16 activates its selection and other keys go to the menu;
     * with no menu, -16 interacts with the target or opens the root wheel, and -8, -4, -2 and -1
     * start walking. Paths that do not return early end in super.onKey.
     */
    public boolean onKey(int keyCode){

        // Each manual pick is added to ignoredTargets and later searches skip it, so repeated
        // presses step through nearby sprites. When none are left, the failed search empties the
        // list, and the second search starts the cycle over. A found target turns autoTarget off
        // so update keeps it.
        if(keyCode == -1048576){

            if(target != null){
                findNearestTarget();
                rememberTarget();
            }
            
            if(target == null){
                findNearestTarget();
                rememberTarget();
            }else{
                autoTarget = false;
            }

            return true;
        }



        // -64 re-enables auto targeting only when no menu is shown.
        if(!hasMenu && keyCode == -64 && !autoTarget){
            autoTarget = true;
            return true;
        }


        // A frozen avatar with no menu accepts only -16, and the no-menu branch then swallows it.
        if(frozen && !hasMenu &&
                !(keyCode == -16)){
            return false;
        }

        lastKey = keyCode;


        if(menu != null && hasMenu){

            switch(keyCode){
                                // Activates the current menu entry.
                                case -16:

                                    // Shops take the key first. In a TourScreen, an entry chosen
                                    // while the list is not focused is passed to select. Outside
                                    // an AvatarShopScreen the shop handles the key itself. In an
                                    // AvatarShopScreen without list focus, askBuy is called; with
                                    // list focus, control falls through to the generic handling
                                    // below.
                                    if(menu instanceof CoinShopScreen){

                                        CoinShopScreen s = (CoinShopScreen)menu;

                                        if(GameThread.currentScreen() instanceof TourScreen){

                                            if(!s.listFocused){
                                                s.getSelectedEntry();

                                                TourScreen ts = (TourScreen)GameThread.currentScreen();

                                                ts.select(s.getSelectedEntry().id);

                                                return true;
                                            }

                                            s.handleKey(keyCode);
                                            return true;

                                        }

                                        if(!(GameThread.currentScreen() instanceof AvatarShopScreen)){
                                            s.handleKey(keyCode);
                                            return true;
                                        }

                                        if(!s.listFocused){

                                            s.getSelectedEntry();
                                            AvatarShopScreen as = (AvatarShopScreen)GameThread.currentScreen();

                                            as.askBuy(s.getSelectedEntry().id);

                                            return true;

                                        }

                                    }else if(menu instanceof ChatManager){

                                        // If the chat list does not use -16, the key acts on the
                                        // friends tab or sends the typed line; chat always returns
                                        // true.
                                        if(!chatMenu.list.handleKey(keyCode)){

                                            if(chatMenu.getChannel().equals("Danh s\u00e1ch b\u1ea1n")){

                                               chatMenu.tab("Danh s\u00e1ch b\u1ea1n").handleKey(keyCode);

                                            }else if(!chatMenu.input.getText().equals("")){

                                                String text = chatMenu.input.getText();

                                                // "!name message" sends a private message to name
                                                if(text.startsWith("!") && text.indexOf(" ") > 0){
                                                    // For "!x hi there", the recipient is x and the
                                                    // message is "hi there". The line is shown locally
                                                    // through sendWhisper and sent with sendPrivateChat.
                                                    String recipient = text.substring(1, text.indexOf(" "));
                                                    String message = text.substring(text.indexOf(" ")+1, text.length());

                                                    sendWhisper(recipient, message);

                                                    GameSession.store.sendPrivateChat(message, recipient);
                                                }else{

                                                    // "Chung" sends public chat, and any other channel
                                                    // sends private chat to the player the channel is
                                                    // named after. The line is echoed locally under
                                                    // owner2's label.
                                                    if(chatMenu.getChannel().equals("Chung")){
                                                        GameSession.store.sendPublicChat(chatMenu.input.getText());
                                                    }else{
                                                        GameSession.store.sendPrivateChat(chatMenu.input.getText(), chatMenu.getChannel());
                                                    }

                                                    chatMenu.addMessage(chatMenu.getChannel(), new DealInfo(owner2.label, chatMenu.input.getText()));
                                                }

                                                // The input is cleared only after a non-empty line
                                                // was sent.
                                                chatMenu.input.clear();
                                            }
                                             
                                        }
                                        
                                        return true;

                                    }else if(menu instanceof ZoneSelectScreen){

                                        // Zone selection handles the key and then, unlike a
                                        // BaseScreen, continues into the generic handling below.
                                        ZoneSelectScreen zn = (ZoneSelectScreen)menu;

                                        zn.handleKey(keyCode);

                                    }else if(menu instanceof BaseScreen){
                                        menu.handleKey(keyCode);
                                        return true;
                                    }


                                    // Generic path: refresh the menu, then act on the selected
                                    // button's id.
                                    menu.refresh();


                                    // Submenu ids rebuild the menu with setMenuType while hasMenu
                                    // stays true, so the submenu shows at once.
                                    if(menu.getSelectedIndex() == 101||
                                            menu.getSelectedIndex() == 102 ||
                                            menu.getSelectedIndex() == 103 ||
                                            menu.getSelectedIndex() == 104 ||
                                            menu.getSelectedIndex() == 105 ||
                                            menu.getSelectedIndex() == 107 ||
                                            menu.getSelectedIndex() == 106 ||
                                            menu.getSelectedIndex() == 108){

                                        
                                        setMenuType(menu.getSelectedIndex());
                                        
                                    }else{

                                        BaseScreen2 s = GameThread.instance.screens().getCurrent();

                                        // Ids 17–20 and 25 drop a DropItem 25 px in front of the
                                        // avatar and 10 px up through a gift_admin event, then
                                        // hide the menu. For example, 18 while facing right drops
                                        // item 4 at x+25.
                                        if(menu.getSelectedIndex() == 17 ||
                                                menu.getSelectedIndex() == 18 ||
                                                menu.getSelectedIndex() == 20 ||
                                                menu.getSelectedIndex() == 19 ||
                                                menu.getSelectedIndex() == 25){

                                            int offset = 0;

                                            if(facingRight) {
                                                offset = 25;
                                            }else{
                                                offset = -25;
                                            }

                                            int id = 0;

                                            switch(menu.getSelectedIndex()){
                                                case 17:
                                                    id = 0;
                                                    break;
                                                case 18:
                                                    id = 4;
                                                    break;
                                                case 19:
                                                    id = 5;
                                                    break;
                                                case 20:
                                                    id = 3;
                                                    break;
                                                case 25:
                                                    id = 6;
                                                    break;
                                                default:
                                                    id = 0;
                                                    break;
                                            }

                                            DropItem pu = new DropItem(this.x+offset, this.y-10, id);
                                            s.onEvent("gift_admin", new Object[]{pu});

                                            hasMenu = false;

                                            break;

                                        }


                                        // 2 and 4 raise home and freeKoin and stop there; 5, 31,
                                        // 30 and 33 raise their events and carry on below.
                                        if(menu.getSelectedIndex() == 2){

                                            s.onEvent("home", null);
                                            break;

                                        }

                                        if(menu.getSelectedIndex() == 4){

                                            s.onEvent("freeKoin", null);
                                            break;

                                        }

                                        if(menu.getSelectedIndex() == 5){

                                            s.onEvent("event", null);

                                        }else if(menu.getSelectedIndex() == 31){

                                            s.onEvent("mail", null);

                                        }else if(menu.getSelectedIndex() == 30){

                                            s.onEvent("info", null);
                                            
                                        }else if(menu.getSelectedIndex() == 33){

                                            s.onEvent("friend", null);

                                        }

                                        
                                        // Non-shop menus are hidden before the events below. An
                                        // event may have pushed a new screen, so the current
                                        // screen is fetched again.
                                        if(!(menu instanceof CoinShopScreen)){
                                            hasMenu = false;
                                            menu.refresh();
                                        }
                                        

                                        s = GameThread.instance.screens().getCurrent();

                                        Object[] dat = new Object[3];

                                        // Ids 6–11 send an emo event with this player's label. Ids
                                        // 40–42 send game_123 with the target's label, or an empty
                                        // string when the target is not an Avatar.
                                        switch(menu.getSelectedIndex()){
                                            case 6:
                                            case 7:
                                            case 8:
                                            case 9:
                                            case 10:
                                            case 11:
                                                dat[0] = owner2.label;
                                                dat[1] = new StringBuffer().append(menu.getSelectedIndex()).toString();
                                                s.onEvent("emo", dat);
                                                break;
                                            case 40:
                                            case 41:
                                            case 42:
                                                String targetName = "";
                                                if(this.target instanceof Avatar){
                                                     targetName = ((Avatar)this.target).owner2.label;
                                                }
                                                dat[0] = targetName;
                                                dat[1] = new StringBuffer().append(menu.getSelectedIndex()).toString();
                                                s.onEvent("game_123", dat);
                                                break;
                                            default:
                                                break;
                                        }


                                        // Target actions need a non-hidden Avatar target and a
                                        // SpinWheel menu. dat is first filled with the two
                                        // positions and the target label, and then overwritten per
                                        // action.
                                        if(target != null && target instanceof Avatar && !((Avatar)target).hidden){

                                            if(menu instanceof SpinWheel){

                                            dat[0] = new Point(this.x-target.width, this.y-target.height);
                                            dat[1] = new Point(target.x-target.width, target.y-target.height);
                                            dat[2] = ((Avatar)this.target).owner2.label;

                                                switch(menu.getSelectedIndex()){
                                                    case 0:
                                                    case 1:
                                                    case 16:
                                                    case 21:
                                                    case 24:

                                                        // Throw and fight ids send the source label, the
                                                        // target label and the action id.
                                                        if(!(target instanceof GiftPanel)){
                                                            dat[0] = owner2.label;
                                                            dat[1] = ((Avatar)this.target).owner2.label;
                                                            dat[2] = new StringBuffer().append(menu.getSelectedIndex()).toString();
                                                            s.onEvent("action", dat);
                                                        }
                                                        
                                                        break;
                                                    case 3:
                                                        dat[0] = ((Avatar)target).owner2.label;
                                                        s.onEvent("addFriend", dat);
                                                        break;

                                                    case 17:
                                                    case 18:
                                                    case 19:
                                                    case 20:
                                                        dat[1] = ((Avatar)target).owner2.label;
                                                        dat[2] = new StringBuffer().append(menu.getSelectedIndex()).toString();
                                                        s.onEvent("id", dat);
                                                        break;

                                                    case 34:
                                                        dat[0] = ((Avatar)target).owner2.label;
                                                        s.onEvent("gift", dat);
                                                        break;

                                                    case 35:
                                                        GameSession.store.sendGuildInvite(((Avatar)target).owner2.label);
                                                        break;
                                                    case 36:
                                                        dat[0] = ((Avatar)target).owner2.label;
                                                        s.onEvent("userinfo", dat);
                                                        break;

                                                    case 37:
                                                        dat[0] = ((Avatar)target).owner2.label;
                                                        s.onEvent("send_image", dat);
                                                        break;

                                                    case 38:
                                                        GameSession.store.sendImageRequest(((Avatar)target).owner2.label);
                                                        break;

                                                    default:
                                                        break;
                                                }

                                                // After acting on a target, auto targeting resumes.
                                                autoTarget = true;

                                            }
                                        }


                                        // A non-shop menu is reset to the hidden root wheel, ready
                                        // for the next -16.
                                        if((!(menu instanceof CoinShopScreen))){
                                            hasMenu = false;
                                            setMenuType(100);
                                        }

                                        break;
                                    }

                                    break;

                                default:

                                    // Other keys go to the menu; those it does not use fall
                                    // through to the superclass.
                                    if(menu.handleKey(keyCode)){
                                        return true;
                                    }

                                    break;

                            }

            }else{
                 switch(keyCode){
                            case -16:

                                // A frozen avatar swallows -16 when no menu is shown.
                                if(frozen){
                                    return true;
                                }
                                
                                if(target != null){

                                    // Interaction by target type, first match wins. A FarmPlot
                                    // raises animal_action, a StatusSprite plot_action, and an
                                    // InteractiveSprite game_action_barrier; a MiniGame's content
                                    // becomes the menu. Any other target shows or builds the menu
                                    // and pins itself.
                                    if(target instanceof FarmPlot){

                                        BaseScreen2 screen = GameThread.currentScreen();

                                        Object[] args = new Object[1];

                                        args[0] = target;

                                        screen.onEvent("animal_action", args);


                                        break;
                                    }


                                    if(target instanceof StatusSprite){

                                        BaseScreen2 screen = GameThread.currentScreen();

                                        Object[] args = new Object[1];

                                        args[0] = target;

                                        screen.onEvent("plot_action", args);

                                        break;
                                    }
                                    
                                    if(target instanceof InteractiveSprite){

                                        InteractiveSprite inter =(InteractiveSprite)target;

                                        BaseScreen2 screen = GameThread.currentScreen();

                                        Object[] args = new Object[10];

                                        args[0] = inter.text;

                                        // A BobbingSprite turns the event into a pick carrying a
                                        // DropItem at its position and index2.
                                        if(target instanceof BobbingSprite){
                                            
                                            DropItem d = new DropItem(((BobbingSprite)target).x,
                                                    ((BobbingSprite)target).y, ((BobbingSprite)target).index2);

                                            args[0] = "pick";
                                            args[1] = d;
                                        }

                                        screen.onEvent("game_action_barrier", args);

                                        break;

                                    }

                                    if(target instanceof MiniGame){

                                        MiniGame game = (MiniGame)target;

                                        menu = game.content;
                                        hasMenu = true;

                                        break;

                                    }

                                    // An existing menu is shown again. Otherwise the root wheel is
                                    // built, and since a target exists, auto targeting is turned
                                    // off so the target stays selected.
                                    if(menu != null){
                                        hasMenu = true;
                                    }else{
                                        if(menu == null){
                                            setMenuType(100);
                                            hasMenu = true;
                                            if(target != null){
                                                autoTarget = false;
                                            }
                                        }
                                    }

                                    break;
                                    
                                }
                                    
                                // With no target, the existing menu is shown or the root wheel is
                                // built.
                                if(menu != null){
                                    hasMenu = true;
                                }else{
                                    if(menu == null){
                                        setMenuType(100);
                                        hasMenu = true;
                                    }
                                }

                                break;

                            case -8:

                                // Direction keys set keyDown through isReleased, start walking and
                                // set the direction; left and right also set facing, while up and
                                // down keep it.
                                isReleased(keyCode);
                                walking = true;
                                direction = 1;
                                facingRight = true;
                                break;
                            case -4:

                                isReleased(keyCode);
                                walking = true;
                                direction = 0;
                                facingRight = false;

                                break;
                            case -2:

                                isReleased(keyCode);
                                walking = true;
                                direction = 3;
                                break;
                            case -1:

                                isReleased(keyCode);
                                walking = true;
                                direction = 2;
                                break;

                            default:

                                // With no menu, unknown keys return false without reaching the
                                // superclass.
                                return false;
                        }

                }


        return super.onKey(keyCode);
    }

    /**
     * Starts an owner2 effect for a pose id. Ids 6–11 and 23 pick their own sprite; any other id
     * uses faceSide for a female owner and faceBack otherwise. Ids 6–11 match the emotion wheel's
     * button ids.
     */
    public final void setPose(int pose){

        Sprite arm = owner2.female?SpriteBank.faceSide:SpriteBank.faceBack;

        switch(pose){
            case 6:
                arm = SpriteBank.badgeSprite;
                break;
            case 7:
                arm = SpriteBank.chin;
                break;
            case 8:
                arm = SpriteBank.browSprite;
                break;
            case 9:
                arm = SpriteBank.lipSprite;
                break;
            case 10:
                arm = SpriteBank.jawSprite;
                break;
            case 11:
                arm = SpriteBank.cheekSprite;
                break;
            case 23:
                arm = SpriteBank.noseSprite;
                break;
            default:
                break;
        }

       owner2.startEffect(arm);

    }

    /**
     * Copies children into childArray and orders it by getY()+getWidth2(), smallest first, with a
     * pairwise swap sort whose cost is quadratic in the child count. For example, keys 50 and 30
     * swap to 30 and 50. With no children it returns at once.
     */
    public final void sortChildren(){

        if(children.size() <= 0){
            return;
        }

        childArray = new Sprite3[children.size()];

        Sprite3 m = null;

        for(int i = 0; i < children.size(); i++){
            childArray[i] = (Sprite3)children.elementAt(i);
        }

        // order by bottom edge so lower children are drawn last
        for(int i = 0; i < childArray.length; i++){

            for(int r = i+1; r < childArray.length; r++){

                if(childArray[i] != null){
                    if(childArray[r] != null){

                        if(childArray[i].getY()+childArray[i].getWidth2() > childArray[r].getY()+childArray[r].getWidth2()){
                            m = childArray[i];
                            childArray[i] = childArray[r];
                            childArray[r] = m;
                        }
                        
                    }
                }
            }
        }

    }

    /**
     * Box test around getX() and getY(). The two branches share the y window and the left-edge
     * limit, so together they accept a target whose right edge is at least getX()-60 and whose
     * getX() is at most getX()+90. Its getY() must lie from itemHeight+20 above getY() to
     * 120-itemHeight below it. For example, with getX() 100, a target at x 50 and width 20 passes
     * on x.
     */
    private boolean isInRange(Sprite3 target){
        if(target.getX()+target.width >= this.getX()+60 && target.getX() <= this.getX() + 90){
                    if(target.getY() >= this.getY()-PlayerAvatar.itemHeight-20 && target.getY() <= this.getY()-PlayerAvatar.itemHeight+120){
                        return true;
                    }
                }else if(target.getX()+target.width >= this.getX()-60 && target.getX() <= this.getX() + 90){
                    if(target.getY() >= this.getY()-PlayerAvatar.itemHeight-20 && target.getY() <= this.getY()-PlayerAvatar.itemHeight+120){
                         return true;
                    }
                }

        return false;
    }

     /**
      * Reference x half an item width ahead of x in the facing direction; isInRange and findTarget
      * measure from it.
      */
     public final int getX(){
        if(facingRight){
            return x+(PlayerAvatar.itemWidth/2);
        }else{
            return x-(PlayerAvatar.itemWidth/2);
        }
        

    }

        /**
         * The avatar's top: y minus one item height.
         */
        public final int getY(){
        return y - (PlayerAvatar.itemHeight);

    }

    /**
     * Always x plus half an item width, unlike getX, which follows facing.
     */
    public final int getCenterX(){
        return x + (PlayerAvatar.itemWidth/2);
    }

    /**
     * Resolves to y minus half an item height.
     */
    public final int getCenterY(){
        return getY()+(PlayerAvatar.itemHeight/2);
    }

    private void rememberTarget(){
        ignoredTargets.addElement(target);
    }

    /**
     * Picks the sprite in front of the avatar. Visible Avatars and textSet sprites count, except
     * labels, hidden avatars and itself. A candidate's centre Y must be within range-5 of the
     * avatar's, and its centre X from 10 px behind to tRange px ahead of the reference x. For
     * example, with range 35 a centre-Y gap of up to 30 passes. Among matches, facing right keeps
     * the smaller getX or getY, and facing left the larger.
     */
    private void findTarget(){

        if(target != null){
            target.selected = false;
        }

        target = null;

        if(owner == null){
            return;
        }else{
            if(owner.visibleSprites == null){
                return;
            }
        }


        for(int i = 0; i < owner.visibleSprites.length; i++){
            Sprite3 s = owner.visibleSprites[i];

            // Labels are never targeted; update reacts to them through walking contact instead.
            if(s instanceof BlinkLabel || s instanceof TextLabel){
                continue;
            }

            if(s instanceof Avatar || s.textSet){
                if(s != this){

                   boolean direct = false;

                   Sprite3 t = s;

                   int range = 10;
                   int tRange = PlayerAvatar.itemHeight/2+t.height/2-10;

                   Avatar av = this;

                   // Reach depends on the sprite type: StatusSprite uses 20, other sprites 35, and
                   // Avatars 45 with a wider forward reach measured from getCenterX.
                   if(t instanceof StatusSprite){
                       range = 20;
                       tRange = PlayerAvatar.itemHeight/2+t.height/2-10;
                   }else{
                       range = 35;
                       tRange = 20+PlayerAvatar.itemHeight/2+t.height/2;
                   }


                   int av_axisY = 0;

                if(t instanceof Avatar){

                    range = 45;
                    tRange = 30+PlayerAvatar.itemHeight/2+t.height/2;

                    av_axisY = av.getCenterX();


                    if(((Avatar)t).hidden){
                        continue;
                    }

                }else{
                    av_axisY = av.getX();
                }


                if(av.getCenterY() <= t.getCenterY() + range - 5 && av.getCenterY() >= t.getCenterY() - range + 5){
                    if(av.facingRight){
                       if(av_axisY <= t.getCenterX() + 10 && av_axisY >= t.getCenterX() - tRange){
                           direct = true;
                       }

                    }else{
                       if(av_axisY >= t.getCenterX() - 10 && av_axisY <= t.getCenterX() + tRange){
                           direct = true;

                       }

                    }
                }

                if(direct){

                    //check the other.. whichever is higher up
                    if(!av.facingRight){
                        if(target != null){

                            if(target.getX() < s.getX() || target.getY() < s.getY()){
                                target = s;
                            }
                        }else{
                            target = s;
                        }
                    }else{
                        if(target != null){
                            if(target.getX() > s.getX() || target.getY() > s.getY()){
                                target = s;
                            }
                        }else{
                            target = s;
                        }
                    }

                }


            }
        }

        }


       // A found target is highlighted; finding none empties the manual-cycle ignore list.
       if(target != null){
            target.selected = true;
       }else{
            ignoredTargets.removeAllElements();
       }
        

    }

    /**
     * Used by manual cycling. Among visible Avatars and textSet sprites (labels and itself
     * excluded) that pass isInRange and are not in ignoredTargets, facing right keeps the smaller
     * getX and otherwise the smaller getY; facing left keeps the larger ones. The result is
     * highlighted, or the ignore list is emptied when nothing is found.
     */
    private void findNearestTarget(){

        if(target != null){
            target.selected = false;
        }

        target = null;


        if(owner == null){
            return;
        }else{
            if(owner.visibleSprites == null){
                return;
            }
        }


        for(int i = 0; i < owner.visibleSprites.length; i++){

            Sprite3 m = owner.visibleSprites[i];

            if(m instanceof BlinkLabel || m instanceof TextLabel){
                continue;
            }

             if(m instanceof Avatar || m.textSet){


                if(m != this){

                    //if is in range and not picked before
                    if(isInRange(m) && !ignoredTargets.contains(m)){

                                if(!facingRight){
                                    if(target != null){

                                        if(target.getX() < m.getX()){
                                            target = m;
                                        }else{

                                            if(target.getY() < m.getY()){
                                                target = m;
                                            }

                                        }

                                    }else{
                                        target = m;
                                    }
                                }else{
                                    if(target != null){
                                        if(target.getX() > m.getX()){
                                            target = m;
                                        }else{

                                            if(target.getY() > m.getY()){
                                                target = m;
                                            }

                                        }
                                    }else{
                                        target = m;
                                    }
                                }

                            }

                }
             }
        }

       if(target != null){
                target.selected = true;
       }else{
            ignoredTargets.removeAllElements();
       }

    }

    /**
     * sortChildren adds this to getY, so an avatar sorts at y+5: y minus itemHeight, plus
     * itemHeight+5.
     */
    public int getWidth2(){        
        return PlayerAvatar.itemHeight+5;
    }

    /**
     * Walking stops on both freezing and unfreezing.
     */
    public final void setFrozen(boolean fr){
        this.walking = false;
        frozen = fr;
    }

    /**
     * Only drawing and targeting check this; update keeps running for a hidden avatar.
     */
    public final void setHidden(boolean hide){
        hidden = hide;
    }

    /**
     * Replaces the current menu and shows it at once.
     */
    public final void showMenu(ScrollMenu sl){
        menu = sl;
        hasMenu = true;
    }
    
    /**
     * Stores the id in GameSession.currentId, after refreshing an open shop menu through
     * refreshInfo.
     */
    public final void setLocale(int locale){

        if(menu != null){
            if(menu instanceof CoinShopScreen){
                CoinShopScreen coin = (CoinShopScreen)menu;
                coin.refreshInfo();
            }
        }

        GameSession.currentId = locale;

    }

}
