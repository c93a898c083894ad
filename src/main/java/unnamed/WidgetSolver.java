/*
 * Lays out widgets in two steps. First, getSortedWidgets walks depth-first from each non-solvable
 * widget through container children and anchor targets, caching the widgets it reaches and
 * collecting all others in unsortedWidgets. Then solveUnsorted places those others by their
 * anchors, solving anchor owners first. Orientation 0 selects the horizontal list and set, 1 the
 * vertical ones. The visited flag lives on each widget and is never cleared here, so a widget
 * flagged already is not walked again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WidgetSolver {
   public List<LayoutWidget> widgets;
   /**
    * Built from startIndex and endIndex at construction, so both entries are -1; later changes to
    * those fields do not reach it.
    */
   public final int[] range;
   public boolean strict;
   int startIndex;
   int endIndex;
   List<LayoutWidget> horizontalChains;
   List<LayoutWidget> verticalChains;
   HashSet<LayoutWidget> horizontalSeen;
   HashSet<LayoutWidget> verticalSeen;
   /**
    * sortedWidgets caches the walk; unsortedWidgets holds the widgets it did not reach.
    */
   List<LayoutWidget> sortedWidgets;
   List<LayoutWidget> unsortedWidgets;

   WidgetSolver(List<LayoutWidget> widgets) {
      this.startIndex = -1;
      this.endIndex = -1;
      this.strict = false;
      this.range = new int[]{this.startIndex, this.endIndex};
      this.horizontalChains = new ArrayList();
      this.verticalChains = new ArrayList();
      this.horizontalSeen = new HashSet();
      this.verticalSeen = new HashSet();
      this.sortedWidgets = new ArrayList();
      this.unsortedWidgets = new ArrayList();
      this.widgets = widgets;
   }

   /**
    * strict is first reset to false, as in the other constructor, then set from the argument.
    */
   WidgetSolver(List<LayoutWidget> widgets, boolean strict) {
      this.startIndex = -1;
      this.endIndex = -1;
      this.strict = false;
      this.range = new int[]{this.startIndex, this.endIndex};
      this.horizontalChains = new ArrayList();
      this.verticalChains = new ArrayList();
      this.horizontalSeen = new HashSet();
      this.verticalSeen = new HashSet();
      this.sortedWidgets = new ArrayList();
      this.unsortedWidgets = new ArrayList();
      this.widgets = widgets;
      this.strict = strict;
   }

   /**
    * Adds each widget at most once, in depth-first order, and flags it visited; a gone widget is
    * added, but its children and anchor targets are not followed.
    */
   private void visitWidget(ArrayList<LayoutWidget> list, LayoutWidget widget) {
      if(!widget.visited) {
         list.add(widget);
         widget.visited = true;
         if(!widget.isGone()) {
            if(widget instanceof WidgetContainer) {
               WidgetContainer container = (WidgetContainer)widget;
               int childCount = container.childCount;

               for(int child = 0; child < childCount; ++child) {
                  this.visitWidget(list, container.children[child]);
               }
            }

            int anchorCount = widget.anchors.length;

            for(int index = 0; index < anchorCount; ++index) {
               LayoutAnchor target = widget.anchors[index].target;
               if(target != null) {
                  LayoutWidget owner = target.owner;
                  // An anchor pointing at the widget's own parent is not followed, so the parent
                  // is not pulled in through it.
                  if(target != null && owner != widget.getParent()) {
                     this.visitWidget(list, owner);
                  }
               }
            }

         }
      }
   }

   /**
    * Places a solvable, non-gone widget from its anchors and marks it solved; an unsolved anchor
    * owner is solved first, and a non-solvable owner is used with the bounds it already has.
    */
   private void solveWidget(LayoutWidget widget) {
      if(widget.solvable) {
         if(!widget.isGone()) {
            boolean useLeft;
            // Left wins when it has a target; otherwise right is taken even without one, which
            // leaves position 0.
            if(widget.leftAnchor.target != null) {
               useLeft = true;
            } else {
               useLeft = false;
            }

            LayoutAnchor anchor;
            if(useLeft) {
               anchor = widget.leftAnchor;
            } else {
               anchor = widget.rightAnchor;
            }

            anchor = anchor.target;
            int position = 0;
            int end;
            if(anchor != null) {
               if(!anchor.owner.solved) {
                  this.solveWidget(anchor.owner);
               }

               // A right side starts at the owner's left plus its width, e.g. left 30 and width 20
               // give 50; a left side gives the owner's left; any other side gives 0.
               if(anchor.side == LayoutAnchor.AnchorSide.RIGHT) {
                  position = anchor.owner.left;
                  position = anchor.owner.getWidth() + position;
               } else if(anchor.side == LayoutAnchor.AnchorSide.LEFT) {
                  position = anchor.owner.left;
               } else {
                  position = 0;
               }
            }

            // Example with position 50, margin 8 and width 20: the left path gives end 78 and
            // bounds 58..78, the right path gives end 42 and bounds 22..42.
            if(useLeft) {
               end = widget.leftAnchor.getMargin() + widget.getWidth() + position;
            } else {
               int margin = widget.rightAnchor.getMargin();
               end = position - margin;
            }

            widget.setHorizontalBounds(end - widget.getWidth(), end);
            // Baseline takes precedence over top and bottom and lines the two baselines up, e.g.
            // owner top 100, owner baseline 12 and own baseline 10 give top 102 and bottom 102
            // plus height.
            if(widget.baselineAnchor.target != null) {
               anchor = widget.baselineAnchor.target;
               if(!anchor.owner.solved) {
                  this.solveWidget(anchor.owner);
               }

               int top = anchor.owner.top;
               int baseline = anchor.owner.baselineOffset;
               widget.setVerticalBounds(top + baseline - widget.baselineOffset, widget.height + (top + baseline - widget.baselineOffset));
               widget.solved = true;
            } else {
               boolean useBottom;
               if(widget.bottomAnchor.target != null) {
                  useBottom = true;
               } else {
                  useBottom = false;
               }

               if(useBottom) {
                  anchor = widget.bottomAnchor;
               } else {
                  anchor = widget.topAnchor;
               }

               anchor = anchor.target;
               position = 0;
               if(anchor != null) {
                  if(!anchor.owner.solved) {
                     this.solveWidget(anchor.owner);
                  }

                  // A bottom side starts at the owner's top plus its height, a top side at the
                  // owner's top; other sides leave 0.
                  if(anchor.side == LayoutAnchor.AnchorSide.BOTTOM) {
                     position = anchor.owner.top;
                     position = anchor.owner.getHeight() + position;
                  } else if(anchor.side == LayoutAnchor.AnchorSide.TOP) {
                     position = anchor.owner.top;
                  }
               }

               // A bottom attachment subtracts the margin to get the bottom edge, e.g. position
               // 200 and margin 10 give bottom 190; a top attachment adds margin and height to
               // reach the bottom.
               if(useBottom) {
                  int margin = widget.bottomAnchor.getMargin();
                  end = position - margin;
               } else {
                  end = widget.topAnchor.getMargin() + widget.getHeight() + position;
               }

               widget.setVerticalBounds(end - widget.getHeight(), end);
               widget.solved = true;
            }

         }
      }
   }

   /**
    * Runs the walk only while the cached list is empty, so later calls return it unchanged even if
    * widgets changed.
    */
   List<LayoutWidget> getSortedWidgets() {
      if(this.sortedWidgets.isEmpty()) {
         int size = this.widgets.size();

         for(int index = 0; index < size; ++index) {
            LayoutWidget widget = this.widgets.get(index);
            if(!widget.solvable) {
               this.visitWidget((ArrayList)this.sortedWidgets, widget);
            }
         }

         this.unsortedWidgets.clear();
         this.unsortedWidgets.addAll(this.widgets);
         this.unsortedWidgets.removeAll(this.sortedWidgets);
      }

      return this.sortedWidgets;
   }

   /**
    * Any orientation other than 0 or 1 yields null.
    */
   public List<LayoutWidget> getChains(int orientation) {
      List<LayoutWidget> chains;
      if(orientation == 0) {
         chains = this.horizontalChains;
      } else if(orientation == 1) {
         chains = this.verticalChains;
      } else {
         chains = null;
      }

      return chains;
   }

   void markSeen(LayoutWidget widget, int orientation) {
      HashSet<LayoutWidget> seen;
      if(orientation == 0) {
         seen = this.horizontalSeen;
      } else {
         if(orientation != 1) {
            return;
         }

         seen = this.verticalSeen;
      }

      seen.add(widget);
   }

   Set<LayoutWidget> getSeenSet(int orientation) {
      Set<LayoutWidget> seen;
      if(orientation == 0) {
         seen = this.horizontalSeen;
      } else if(orientation == 1) {
         seen = this.verticalSeen;
      } else {
         seen = null;
      }

      return seen;
   }

   /**
    * Iterates unsortedWidgets, which only getSortedWidgets fills, so that call must come first or
    * nothing is placed.
    */
   void solveUnsorted() {
      for(int index = 0; index < this.unsortedWidgets.size(); ++index) {
         LayoutWidget widget = this.unsortedWidgets.get(index);
         this.solveWidget(widget);
      }

   }
}
