/*
 * Holds the board geometry in static fields shared by all callers. computeLayout derives every
 * size, offset and scale factor from the layout size and two native image sizes, and getSlotX and
 * getSlotY read those fields to place a card by slot kind and row. The values stay as they are
 * until computeLayout runs again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Computes the scopa board slot geometry and the scale factors for the card bitmaps.
 */
public class BoardLayout {

    /**
     * Set by computeLayout; getSlotX queries ScreenSizeUtils again instead of reading this field.
     */
    public static double diagonal;

    public static int screenWidth, screenHeight;
    public static int gap, cardWidth, cardHeight, coverHeight, declarationHeight;
    public static int miniHeight, topOffset, baseOffset, topPadding, bottomRow;
    public static int firstSlotX, slotGap = 5, pileY, declarationX, declarationY, labelSize;
    public static float coverScaleX, cardScaleX, cardScaleY, declarationScaleY;
    public static int boardRight, boardWidthLeft;

    /**
     * Computes slot geometry from raw screen and item dimensions.
     */
    public static void computeLayout(int widthL, int heightL,
                                     int coverWidth, int coverHeightInitial,
                                     int cardWidthInitial, int cardHeightInitial,
                                     int topPaddingInitial) {
        diagonal = ScreenSizeUtils.getScreenDiagonal();
        screenWidth = widthL;
        screenHeight = heightL;

        // Sizes are percentages of the width; a 1000 px width gives gap 60, topOffset 170,
        // miniHeight 119 and cardHeight 180.
        gap = Math.round(screenWidth * 6 / 100f);
        topOffset = Math.round(screenWidth * 17 / 100f);
        baseOffset = topOffset;
        miniHeight = Math.round(topOffset * 0.7f);
        cardHeight = Math.round(screenWidth * 18 / 100f);
        declarationHeight = Math.round(cardHeight * coverHeightInitial / (float) coverWidth);
        // The sum is six half gaps plus four declaration heights; when it exceeds the height,
        // declarationHeight shrinks to fit and cardHeight follows the first pair's aspect.
        // Example: gap 60, height 600 and a 100 by 160 first pair give 288 at first, then (600 -
        // 180) / 4 = 105 and cardHeight round(105 * 100 / 160) = 66.
        if (gap / 2 + declarationHeight + gap / 2 + declarationHeight * 2 + gap / 2 + gap / 2 + declarationHeight + gap / 2 + gap / 2 > screenHeight) {
            declarationHeight = (screenHeight - gap * 3) / 4;
            cardHeight = Math.round((float) (declarationHeight * coverWidth) / coverHeightInitial);
        }
        topPadding = -Math.round(declarationHeight / 3);
        bottomRow = screenHeight - gap - declarationHeight;
        coverScaleX = cardHeight / (float) coverWidth;
        declarationScaleY = declarationHeight / (float) coverHeightInitial;
        cardScaleX = cardHeight / (float) cardWidthInitial;
        cardScaleY = cardHeight / (float) cardWidthInitial;
        cardWidth = Math.round(cardScaleX * cardWidthInitial);
        coverHeight = Math.round(cardScaleY * cardHeightInitial);
        // Splits the width left after five cards into six equal gaps with integer arithmetic, for
        // example (1000 - 5 * 66) / 6 = 111.
        slotGap = Math.round((screenWidth - cardHeight * 5) / 6);
        firstSlotX = slotGap;
        pileY = -topPadding + Math.round(((screenHeight - (-topPadding + gap + declarationHeight) - declarationHeight) / 2));
        declarationX = gap + declarationHeight;
        declarationY = declarationX + gap / 2 + declarationHeight;
        labelSize = Math.round(cardHeight * 70 / 100f);
        boardRight = gap + declarationHeight + gap * 4;
        boardWidthLeft = heightL - boardRight;
    }

    /**
     * Performs the same resize as BitmapManager.scaleBitmap but without its catch, so createBitmap
     * errors reach the caller.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return null;
    }

    /**
     * A slot kind not listed gives -100; slot 0 lands past the right edge, and slot 1 wraps rows
     * into five columns.
     */
    public static int getSlotX(int slot, int row) {
        int x = -100;
        switch (slot) {
            case 1: x = firstSlotX + (cardWidth + slotGap) * (row % 5); break;
            case 2: x = baseOffset + (cardWidth + gap) * row; break;
            case 0: x = screenWidth + gap; break;
            case 5: case 6:	x = (screenWidth - cardHeight) / 2; break;
            // Screens below 6 inches space these cards by half a gap.
            case 3: case 4: case 7:	x = topOffset + (cardWidth + gap / (ScreenSizeUtils.getScreenDiagonal() < 6 ? 2 : 1)) * row; break;
        }
        return x;
    }
    public static int getSlotY(int slot, int row) {
        int y = -100;
        switch (slot) {
            // Rows 0 to 4 of slot 1 go on the line at declarationX, and row 5 and up on the line
            // at declarationY.
            case 1:y =(row / 5 == 0 ? declarationX : declarationY); break;
            case 7:y =(gap / 2); break;
            case 3:y =(topPadding); break;
            case 4:y =(topPadding - declarationHeight - gap); break;
            // Slots 5 and 6 sit just above the top edge and just below the bottom edge.
            case 5:y =-(gap + declarationHeight); break;
            case 0:y =(row == 0 ? topPadding : bottomRow); break;
            case 6:y =(screenHeight + gap); break;
            case 2:y =(bottomRow); break;
        }
        return y;
    }

}
