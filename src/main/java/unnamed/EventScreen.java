/*
 * Shows a scrollable list of event texts fetched from the session store. On enter it registers
 * with the store, turns on the overlay and requests events. A reply of type 36 clears the overlay
 * and rebuilds the list with one DialogBox per text, or with a single notice when the reply holds
 * no texts. Painting, updates and key handling go to the base screen first and then to the list,
 * and command 0 returns to the parent screen.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;
import net.norvovo.GameSession;

public final class EventScreen extends BaseScreen2 implements Listener, ScreenListener {

    private ScrollList eventList;

    public EventScreen() {
        // The list starts below the top margin plus one margin, and its second argument is the
        // screen height minus spacing and margin.
        eventList = new ScrollList(Resources.topMargin + Resources.margin, ClientController.screenHeight -
                Resources.spacing - Resources.margin, this);
        removeMenuCommand(new Command2(0, "Trở lại"));
        addListener(this);
        setMessage("Sự kiện");
    }

    public final void paint(CanvasGraphics g,boolean clear) {
    	super.paint(g, clear);
    	eventList.paintAll(g);
    }

    public final void onEnter(){
		// register as listener
		GameSession.instance.store.addListener(this);
		// The overlay stays on until handleMessage clears it when a message arrives, and the
		// listener added above must already be in place for the reply to reach this screen.
		setOverlayActive(true);
		GameSession.instance.store.requestEvents();
    }
    
    public final void onLeave() {
		// remove as listener
		GameSession.instance.store.removeListener(this);
    }

    public final boolean handleMessage(Message3 msg) {
        // The overlay is cleared for any message type, and the method returns true for every type,
        // not only 36.
        setOverlayActive(false);
    	switch(msg.getType()) {
    		case 36 : 
    			AnswerInfo reply = (AnswerInfo)msg.getPayload();
    			Vector strings = reply.getTexts();
    			eventList.clear();
    			if(strings.size()!= 0){
	    			for(int i = 0 ; i < strings.size();i++)
	    			{
	    				// Each event has an empty title, so only its text is shown.
	    				String chr = "";
	    				String s = (String)strings.elementAt(i);
	    				DialogBox db = new DialogBox(chr,s);
	    				eventList.addItem(db);
	    			}
    			}else{
    				DialogBox db = new DialogBox("Thông báo","Hiện tại không có sự kiện nào");
    				eventList.addItem(db);
    			}
    				// Selection and layout run after all items are added, so item positions cover
    				// the whole rebuilt list.
    				eventList.selectFirst();
    				eventList.layoutItems();
    				eventList.refresh();
    			break;
    		
    	}
    	return true;
    }

    public final boolean handleKeyEvent(int key) {
        // The base screen sees each key first, and the list gets it only when the base screen does
        // not consume it.
        if(super.handleKeyEvent(key))
			return true;
        else if(eventList.handleKey(key))
            return true;
        return false;
    }
    
    public final void update(int millis) {
        super.update(millis);
        eventList.update(millis);
    }

    public final void accept(ValueHolder event) {
        if(event.getValue() instanceof Command2)
            switch(((Command2)event.getValue()).getId()) {
                case 0:
                		GameThread.instance.getScreens().startScreen(parent);
                break;
            }
    }
}
