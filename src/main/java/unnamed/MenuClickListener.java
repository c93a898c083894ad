package unnamed;

/**
 * Callback that receives the view id of a pressed menu or dialog button.
 */
public interface MenuClickListener {
    void onMenuClick(int viewId);
}
