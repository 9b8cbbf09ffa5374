package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class GenderScreen extends BaseScreen2 implements ScreenListener, Listener {
    private static int tileWidth = 24;
    private static int tileHeight = 24;
    private static int mapWidth = GenderScreen.tileWidth * 21;
    private static int mapHeight = GenderScreen.tileHeight * 11;
    private static byte[][] tileMap = new byte[][]{new byte[21], new byte[21], {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3}, {20, 20, 1, 1, 1, 20, 1, 1, 1, 1, 20, 20, 1, 10, 10, 10, 10, 7, 10, 10, 10}, {10, 10, 10, 10, 10, 7, 7, 10, 1, 1, 10, 10, 12, 2, 2, 2, 2, 2, 2, 2, 2}, {2, 2, 2, 2, 2, 2, 2, 2, 11, 12, 2, 2, 2, 2, 5, 4, 9, 4, 4, 4, 4}, {4, 6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 11, 7, 10, 10, 10, 10, 10}, {10, 12, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2}, {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2}, {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2}, {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2}, {8, 8, 8, 8, 8, 8, 8, 8, 2, 2, 2, 2, 8, 8, 8, 8, 8, 8, 8, 8, 8}};
    private boolean isMale;
    private PlayerAvatar maleButton = new PlayerAvatar("", true);
    private PlayerAvatar femaleButton = new PlayerAvatar("", false);
    private Command2 genderMenuItem = new Command2(1, "Chọn");
    private GameBoard gameMap;
    private Tile[] mapObjects;
    private Image avatarImage;
    private Image selectedImage;
    private Image backgroundImage;
    private Image genderIcon;
    private InteractiveSprite mapSprite;

    public GenderScreen() {
    	// Set the title message for the screen
    	((BaseScreen2) this).setMessage("Giới tính");
    	
    	// Add the gender selection command to the screen's menu
    	((BaseScreen2) this).addMenuCommand(this.genderMenuItem);
    	
    	// Register this screen as a listener for events
    	super.addListener((Listener) this);
    	
    	try {
    	    // Initialize the game map with width, height, and type
    	    this.gameMap = new GameBoard(0, mapWidth, mapHeight, (byte) 0);
    	    
    	    // Disable spotlight and bars visibility for the game map
    	    this.gameMap.spotlightOn = false;
    	    this.gameMap.barsVisible = false;
    	    
    	    // Load map resources from binary file
    	    byte[] mapBytes = Message3.loadBytes("/map/park.bin", ParkPackOffsets.last());
    	    
    	    // Decode and split tiles for map objects
    	    mapObjects = Sprite.splitTiles(Message3.loadImage(2, mapBytes, ParkPackOffsets.values), tileWidth, tileHeight);
    	    
    	    // Set the tile map with dimensions and objects
    	    this.gameMap.setMap(tileMap, mapObjects, tileWidth, tileHeight);
    	    
    	    // Set background color (0)
    	    this.gameMap.setBgColor(0);
    	    
    	    // Create a view tracker with the screen dimensions
    	    ViewTracker tracker = new ViewTracker(ClientController.screenWidth, ClientController.screenHeight, true);
    	    
    	    // Set the camera position to x=80
    	    tracker.x = 80;
    	    
    	    // Adjust camera position based on screen height
    	    if (ClientController.screenHeight < 300) {
    	        tracker.y = 50;
    	    } else {
    	        tracker.x = 120;
    	    }
    	    
    	    // Assign the camera to the game map
    	    TileMapScene scene = this.gameMap;
    	    ViewTracker cam = tracker;
    	    GameBoard board = (GameBoard) scene;
    	    scene.camera = cam;
    	    
    	    // Decode and set the background image from resources
    	    backgroundImage = Message3.loadImage(0, mapBytes, ParkPackOffsets.values);
    	    GameBoard board2 = this.gameMap;
    	    Image bg = backgroundImage;
    	    int width = ClientController.screenWidth;
    	    Image bgImage = bg;
    	    board2.background3 = bgImage;
    	    
    	    // Decode the tile sheet and cut the avatar image from it
    	    Image tileSheet = Message3.loadImage(1, mapBytes, ParkPackOffsets.values);
    	    avatarImage = Image.createImage(tileSheet, 0, 0, 32, 57, 0);
    	    
    	    // Define x and y coordinates for avatar positions on the map
    	    int[] xs = new int[]{76, 196, 316, 316, '\u0005', 335, 455};
    	    int[] ys = new int[]{22, 22, 22, 22, 118, 94, 94};
    	    
    	    // Create and add sprites for each avatar position
    	    for (int i = 0; i < xs.length; ++i) {
    	        mapSprite = new InteractiveSprite(this.gameMap.idCounter++, xs[i], ys[i], new FrameAnimation(0, avatarImage, 0), avatarImage.getWidth(), avatarImage.getHeight());
    	        mapSprite.bounds = new Margin(avatarImage.getHeight() - 10, 15, avatarImage.getHeight() - 14, 12);
    	        this.gameMap.addSprite(mapSprite);
    	    }
    	    
    	    // Cut a second image region from the tile sheet
    	    selectedImage = Image.createImage(tileSheet, 0, 75, 47, 30, 0);
    	    
    	    // Define x and y coordinates for selected image positions
    	    int[] xs2 = new int[]{24 + avatarImage.getWidth(), 312 + avatarImage.getWidth(), 384 + avatarImage.getWidth()};
    	    int[] ys2 = new int[]{58, 58, 130};
    	    
    	    // Create and add sprites for each selected image position
    	    for (int i = 0; i < xs2.length; ++i) {
    	        mapSprite = new InteractiveSprite(this.gameMap.idCounter++, xs2[i], ys2[i], new FrameAnimation(0, selectedImage, 0), selectedImage.getWidth(), selectedImage.getHeight());
    	        mapSprite.bounds = new Margin(selectedImage.getHeight() / 2, 5, selectedImage.getHeight() - 20, 5);
    	        this.gameMap.addSprite(mapSprite);
    	    }
    	    
    	} catch (Exception error) {
    	    // Print stack trace for any exceptions
    	    Exception copy = error;
    	    error.printStackTrace();
    	    return;
    	}
    }


    public final void paint(CanvasGraphics graphics, boolean force) {
    	// Draw the game map and its contents onto the graphics context
    	this.gameMap.render(graphics);
    	
    	// Draw the screen stack
    	super.screenStack.paintAll(graphics);
    	
    	// Draw the specific gender selection content elements
    	this.paintContent(graphics);
    }

    
    public final void paintContent(CanvasGraphics graphics) {
    	// Load and create gender icon from resources
    	genderIcon = Image.createImage(Resources.GENDER_ICON);

    	// Draw gender icon based on current selection (male or female)
    	if (isMale) {
    	    // Draw male icon slightly left of center
    	    graphics.drawImage(genderIcon, ClientController.screenWidth / 2 - 35, 
    	    		ClientController.screenHeight / 2 - 50, 0);
    	} else {
    	    // Draw female icon slightly right of center
    	    graphics.drawImage(genderIcon, ClientController.screenWidth / 2 + 25, 
    	    		ClientController.screenHeight / 2 - 50, 0);
    	}

    	// Draw male button and label
    	maleButton.draw(graphics, ClientController.screenWidth / 2 - 30, 
    			ClientController.screenHeight / 2, false, false);
    	ClientController.getFont().drawString(graphics, "Nam", ClientController.screenWidth / 2 - 35, 
    			ClientController.screenHeight / 2 + 15);

    	// Draw female button and label
    	femaleButton.draw(graphics, ClientController.screenWidth / 2 + 30, 
    			ClientController.screenHeight / 2, false, false);
    	ClientController.getFont().drawString(graphics, "Nữ", ClientController.screenWidth / 2 + 25, 
    			ClientController.screenHeight / 2 + 15);
    }

    
    public final boolean handleKeyEvent(int keyCode) {
    	// First, try handling the event with the superclass method
    	if (super.handleKeyEvent(keyCode)) {
    	    return true;
    	}

    	// Handle specific key codes for toggling gender selection
    	switch (keyCode) {
    	    case -4:  // toggle gender state
    	    case -8:  // toggle gender state
    	        isMale = !isMale;
    	        return true;

    	    case -16: // confirm selection
    	        int gender = 1;  // Default to male

    	        // If not male, set selection to female
    	        if (!isMale) {
    	            gender = 2;
    	        }

    	        // Store and save the gender selection in game session
    	        GameSession.store.setGender(gender);
    	        GameSession.score = gender;
    	        return true;

    	    default:
    	        // Handle unrecognized keys normally
    	        return false;
    	}
    }

    
    public final void onEnter() {
    	// Register as listener to receive game data or events
    	GameSession.store.addListener(this);    
    }


    public final void onLeave() {
    	// Stop listening for game data or events
    	GameSession.store.removeListener(this);
    }


    public final void accept(ValueHolder event) {
    	// Pass the event to the superclass handler first
    	super.accept(event);

    	// Check if the event contains a Command2 object
    	if (event.getValue() instanceof Command2) {
    	    // Get the command ID from the Command2 object
    	    switch (((Command2) event.getValue()).getCommandId()) {
    	        case 1:
    	            int gender = 2; // Default to female
    	            if (isMale) {
    	                gender = 1; // Set to male
    	            }

    	            // Save the selected gender to the game store and session score
    	            GameSession.store.setGender(gender);
    	            GameSession.score = gender;
    	            break;

    	        default:
    	            // Ignore other command IDs
    	            break;
    	    }
    	}
    }
    
    // Handles incoming messages and gender selection confirmation.
	public final boolean onMessage(Message3 msg) {
	    switch (msg.getType()) {
	        case 404:
	            // Extract payload from the message
	            AnswerInfo reply = (AnswerInfo) msg.getPayload();
	            
	            // Get the list of IDs from the payload
	            Vector vector = reply.getNumbers();
	            
	            // Debug text for the selected gender (discarded)
	            new StringBuffer("-------------- Gender selected:").append(GameSession.score).toString();

	            // Create a PlayerAvatar with the player's name and selected gender
	            PlayerAvatar avatar = new PlayerAvatar(GameSession.loginName, GameSession.score);
	            avatar.items = vector;
	            
	            // Set this avatar as active in the session
	            GameSession.setActiveScreen(avatar);
	            
	            // Add all items received to the active screen
	            for (int i = 0; i < vector.size(); i++) {
	                int intValue = ((Integer) vector.elementAt(i)).intValue();
	                GameSession.getActiveScreen().applyItem(intValue);
	            }
	            
	            // Navigate to the City Map Screen
	            CityMapScreen cityMap = new CityMapScreen();
	            GameThread.instance.getScreens().push(cityMap);
	            break;

	        default:
	            // Other message types are ignored
	            break;
	    }
	    return false; // Indicates whether the message was consumed
	}

}
