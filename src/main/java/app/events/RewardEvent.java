package app.events;

/**
 * EventBus message telling the main screen that a reward changed; the type says which page or job sent it.
 */
public class RewardEvent {
    private final int type;

    public RewardEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
