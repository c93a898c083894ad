package unnamed;

/**
 * One side of a LayoutWidget, optionally linked to an anchor of another widget, as WidgetSolver reads it.
 */
class LayoutAnchor {
   LayoutWidget owner;
   AnchorSide side;
   LayoutAnchor target;
   int margin;

   int getMargin() {
      return this.margin;
   }

   enum AnchorSide {
      LEFT,
      TOP,
      RIGHT,
      BOTTOM
   }
}
