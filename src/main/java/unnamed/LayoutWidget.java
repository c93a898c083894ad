package unnamed;

/**
 * A widget placed by WidgetSolver: its anchors, its bounds and the flags of the walk that solves it.
 */
class LayoutWidget {
   LayoutAnchor leftAnchor;
   LayoutAnchor topAnchor;
   LayoutAnchor rightAnchor;
   LayoutAnchor bottomAnchor;
   LayoutAnchor baselineAnchor;
   LayoutAnchor[] anchors;
   LayoutWidget parent;
   int left;
   int top;
   int width;
   int height;
   int baselineOffset;
   boolean gone;
   boolean visited;
   boolean solvable;
   boolean solved;

   boolean isGone() {
      return this.gone;
   }

   LayoutWidget getParent() {
      return this.parent;
   }

   int getWidth() {
      return this.width;
   }

   int getHeight() {
      return this.height;
   }

   void setHorizontalBounds(int left, int right) {
      this.left = left;
      this.width = right - left;
   }

   void setVerticalBounds(int top, int bottom) {
      this.top = top;
      this.height = bottom - top;
   }
}
