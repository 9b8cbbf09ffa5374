package unnamed;

// Lựa chọn khu
public final class ZoneSelectScreen extends BaseScreen {

    /**
     * The constructor only sets the screen title.
     */
    public ZoneSelectScreen() {
        setTitle("Lựa chọn khu");
    }
}
