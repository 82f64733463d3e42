package event;

/**
 * Asks the learn tab to show the page at position.
 */
public class TabChangeEvent {
    private final int position;

    public TabChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
