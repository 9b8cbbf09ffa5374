/*
 * Fills a named panel with one text row per friend entry and shows it. The panel is created on
 * first use and cleared on later calls, so rows never pile up.
 */
package unnamed;

import java.util.Vector;

public final class FriendListScreen extends BaseScreen {

    public FriendListScreen() {
        Vector friends = new Vector();
    }

    public final void showFriends(Vector friends) {        
        ListPanel panel = findPanel("Danh sách bạn");
        if (panel != null) {
            panel.reset();
        } else {
            addPanel("Danh sách bạn");
            panel = findPanel("Danh sách bạn");
        }
        panel.emptyText = "Bạn chưa có bạn bè";
        for (int i = 0; i < friends.size(); i++) {
            ListEntry entry = (ListEntry) friends.elementAt(i);
            // Each row shows only the entry's key, 30 px narrower than the screen.
            panel.addItem(new MessageItem(entry.getKey(), 0, width - 30));
        }
        showPanel("Danh sách bạn");
    }
}
