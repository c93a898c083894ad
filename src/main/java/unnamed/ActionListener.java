package unnamed;

/**
 * Callback through which the screens hand an action number to the activity hosting them.
 */
public interface ActionListener {
    void onAction(int action);
}
