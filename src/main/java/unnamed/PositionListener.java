package unnamed;

/**
 * Callback that receives the new position whenever it changes.
 */
public interface PositionListener {
    void onPositionChanged(int position);
}
