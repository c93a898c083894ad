/*
 * Holds card and deck pixel sizes in one shared instance: cards start at 375 square and decks at
 * 300 square, and only setScale changes them afterwards, for cards alone.
 */
package unnamed;

public class LayoutSizes {
    private static LayoutSizes instance = null;
    private final int MIN_PERCENTAGE = 50;
    private final int MID_PERCENTAGE = 250;
    private final int MAX_PERCENTAGE = 500;
    private final int MID_CARDWIDTH = 250;
    private final int MAX_CARDWIDTH = 500;
    private final int MID_CARDHEIGHT = 300;
    private final int MAX_CARDHEIGHT = 300;
    private int cardWidth = 0;

    private int cardHeight = 0;
    private int deckWidth = 0;
    private int deckHeight = 0;

    public LayoutSizes() {
        this.cardWidth = this.cardHeight = 375;
        this.deckWidth = this.deckHeight = 300;
    }

    public static synchronized LayoutSizes getInstance() {
        if (instance == null) {
            instance = new LayoutSizes();
        }
        return instance;
    }

    public void setScale(int scale) {
        // Integer math maps scale linearly: 0 gives 500, 50 gives 375, 60 gives 350 and 100 gives
        // 250; width and height stay equal.
        this.cardWidth = this.cardHeight = (100 - scale) * 250 / 100 + 250;
    }

    public int getMinPercent() {
        return MIN_PERCENTAGE;
    }

    public int getCardHeight() {
        return this.cardHeight;
    }

    public int getCardWidth() {
        return this.cardWidth;
    }

    public int getDeckWidth() {
        return this.deckWidth;
    }
}
