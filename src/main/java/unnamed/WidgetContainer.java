package unnamed;

/**
 * A LayoutWidget holding child widgets; the first childCount entries of children are in use.
 */
class WidgetContainer extends LayoutWidget {
   LayoutWidget[] children;
   int childCount;
}
