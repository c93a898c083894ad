/*
 * Loads scopa card images from the app assets, scales them to the board geometry and keeps them
 * per deck. loadBitmaps reads the stored board size from shared preferences and hands it to
 * prepareBitmaps. prepareBitmaps reads the native sizes of one card face and of the cover back,
 * lets BoardLayout compute its static scale factors, then decodes all forty faces into a per-deck
 * array and rescales the shared coverBitmap. getCardBitmap and hasBitmaps only read that cache, so
 * they give null or false until preparation has run for the deck name. Deck names are trimmed
 * before every cache lookup.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomApplication;
import it.dt.scopaa15.ui.SettingsActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BitmapManager {

    /**
     * Name of the shared-preferences file that loadBitmaps reads; the other key strings name
     * entries inside it, and only the two board size keys are read in this class.
     */
    public static String dataLayoutKey = "dataLayoutKey";
    public static String densityScreenKey = "densityScreenKey";
    public static String widthLayoutBoardKey = "widthLayoutBoardKey";
    public static String heightLayoutBoardKey = "heightLayoutBoardKey";
    public static String widthCardDeclarationBoardKey = "widthCardDeclarationBoardKey";
    public static String heightCardDeclarationBoardKey = "heightCardDeclarationBoardKey";
    /**
     * Card back, replaced on each successful prepareBitmaps call and scaled with
     * BoardLayout.cardScaleX and cardScaleY; it stays null until the first such call.
     */
    public static Bitmap coverBitmap;
    /**
     * Keyed by trimmed deck name; each array holds 40 faces in suit blocks ordered d, b, c, s with
     * ten values each, and a slot is null where that single image failed to load.
     */
    private static Map<String, Bitmap[]> bitmapCache = new HashMap<String, Bitmap[]>();


    /**
     * Returns a cached bitmap for the given deck/type/number, or null if not loaded.
     */
    public static Bitmap getCardBitmap(byte type, byte number, String typeDeck) {
        // A deck not yet prepared gives null here instead of failing on the map lookup below.
        if (typeDeck == null || typeDeck.trim().equals("") || !hasBitmaps(typeDeck.trim()))
            return null;

        if (type != 's' && type != 'd' && type != 'c' && type != 'b')
            return null;

        if (number < 1 || number > 10)
            return null;

        // This suit order must match the loop in prepareBitmaps, which fills the blocks d, b, c,
        // s.
        int typeIndex;
        switch (type) {
            case 'b':
                typeIndex = 1;
                break;
            case 'c':
                typeIndex = 2;
                break;
            case 's':
                typeIndex = 3;
                break;
            default:
                typeIndex = 0;
                break;
        }
        // For example type 'c' and number 7 give index 2 * 10 + 7 - 1 = 26.
        return bitmapCache.get(typeDeck.trim())[typeIndex * 10 + number - 1];
    }

    /**
     * Loads a single card bitmap from assets without caching.
     *
     * @param diagonal       screen diagonal in inches (selects the l/h asset folder for some decks)
     * @param type           card suit/type
     * @param number         card number (1-10)
     * @param deckName       deck asset folder name
     * @param scaleX         horizontal scale factor
     * @param scaleY         vertical scale factor
     * @return scaled bitmap, or null on error
     */
    public static Bitmap loadCardBitmap(double diagonal, byte type, byte number,
                                        String deckName, float scaleX, float scaleY) {
        try {
            InputStream istr = CustomApplication.getAppContext().getAssets().open(
                    cardAssetPath(diagonal, type, number, deckName));
            // decodeStream gives null for unreadable data and scaleBitmap then gives null too, so
            // a bad asset yields null rather than an exception.
            Bitmap loaded = scaleBitmap(BitmapFactory.decodeStream(istr), scaleX, scaleY);
            istr.close();
            return loaded;
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception in BitmapManager the method getBitmapCardFromAsset: " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns a filtered copy resized by the two factors, so 0.5 and 0.5 turn a 200 by 300 image
     * into 100 by 150; a null input or a failing createBitmap gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bm, float scaleX, float scaleY) {
        if (bm != null) {
            try {
                Matrix m = new Matrix();
                m.postScale(scaleX, scaleY);
                return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            } catch (Exception e) {
                Log.e("Scopaa15", "BitmapManager scaledBitmap(Bitmap, float, float)");
                return null;
            }
        }
        return null;
    }

    /**
     * Draws the image through a clamped shader into a rounded rectangle of radius corner on a new
     * ARGB_8888 bitmap, so the cut-off corners stay transparent; any exception, a null input
     * included, returns the input unchanged.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int corner) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // new antialiased Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            RectF rectF = new RectF(0.0f, 0.0f, width, height);
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            paint.setColor(Color.BLACK);
            paint.setShader(shader);

            canvas.drawRoundRect(rectF, corner, corner, paint);

            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Builds the path from the lowercased deck folder, adds an l or h folder for the two decks
     * matched exactly against string resources, then appends the number as digits and the type as
     * a character; number 7, type 'c' and diagonal 5.0 give cards/<deck>/h/7c.png for those decks.
     */
    private static String cardAssetPath(double diagonal, byte type, byte number, String deckName) {
        String base = "cards/" + deckName.toLowerCase() + "/";
        if (deckName.equals(CustomApplication.getAppContext().getResources().getString(R.string.neapolitan)) || deckName.equals(CustomApplication.getAppContext().getResources().getString(R.string.sicilian))) {
            // Screens under 4.0 inches take the l folder, and so does the 0 that ScreenSizeUtils
            // returns when it cannot measure.
            base += ((diagonal < 4.0) ? "l" : "h") + "/";
        }
        return base + (int) number + ((char) type) + ".png";
    }

    /**
     * Synchronized on the class, as prepareBitmaps is, so two callers never build the cache at the
     * same time.
     */
    public static synchronized boolean loadBitmaps() {
        try {
            SharedPreferences settings = CustomApplication.getAppContext().getSharedPreferences(BitmapManager.dataLayoutKey, 0);
            int widthLayout = settings.getInt(BitmapManager.widthLayoutBoardKey, 0);
            int heightLayout = settings.getInt(BitmapManager.heightLayoutBoardKey, 0);
            // Zero is the default, which means no board size has been stored yet, so nothing is
            // loaded and false is returned.
            if (widthLayout > 0 && heightLayout > 0) {
                return prepareBitmaps(widthLayout, heightLayout, SettingsActivity.typeCard);
            }
        } catch (Exception e) {
            Log.d("Scopaa15", "BitmapManager loadBitmaps()");
        }
        return false;
    }

    private static synchronized boolean prepareBitmaps(int widthLayout, int heightLayout, String typeDeck) {
        try {
            double diagonal = ScreenSizeUtils.getScreenDiagonal();
            // Only the bounds of the d ace and of the cover are decoded, to learn native pixel
            // sizes; this path takes the deck from SettingsActivity.typeCard, not from the
            // typeDeck argument.
            BitmapFactory.Options options = readOptions(cardAssetPath(diagonal, (byte) 'd', (byte) 1, SettingsActivity.typeCard));
            if (options == null)
                return false;
            BitmapFactory.Options optionsCover = readOptions("cards/coperte/" + ((diagonal < 4.0) ? "l" : "h") + "/cartaCopertaVerticaleAlta.png");
            if (optionsCover == null)
                return false;

            // Face sizes go in as the first size pair and cover sizes as the second; every scale
            // factor used below is a static set by this call, so it must run first.
            BoardLayout.computeLayout(widthLayout, heightLayout, options.outWidth, options.outHeight, optionsCover.outWidth, optionsCover.outHeight, 0);

            // A deck that is already cached keeps its earlier bitmaps even when the layout has
            // changed; only the cover is rescaled.
            if (!bitmapCache.containsKey(typeDeck.trim())) {
                Bitmap[] cachedBitmaps = new Bitmap[40];
                byte type = 'd';
                for (byte semi = 0; semi < 4; semi++) {
                    switch (semi) {
                        case 0:
                            type = 'd';
                            break;
                        case 1:
                            type = 'b';
                            break;
                        case 2:
                            type = 'c';
                            break;
                        case 3:
                            type = 's';
                            break;
                    }
                    for (byte value = 1; value <= 10; value++) {
                        // Faces are scaled by coverScaleX horizontally and declarationScaleY
                        // vertically, and a face that fails to load is stored as null.
                        cachedBitmaps[semi * 10 + (value - 1)] = loadCardBitmap(diagonal, type, value, typeDeck, BoardLayout.coverScaleX, BoardLayout.declarationScaleY);
                    }
                }
                // The array is stored only after the loop ends, so an exception inside it leaves
                // no partial entry.
                bitmapCache.put(typeDeck.trim(), cachedBitmaps);
            }
            InputStream istr = CustomApplication.getAppContext().getAssets().open("cards/coperte/" + ((diagonal < 4.0) ? "l" : "h") + "/cartaCopertaVerticaleAlta.png");
            coverBitmap = scaleBitmap(BitmapFactory.decodeStream(istr), BoardLayout.cardScaleX, BoardLayout.cardScaleY);
            istr.close();
            return true;
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception in BitmapManager the method getBitmapCardFromAsset: " + e.getMessage());
            // Removing the deck makes hasBitmaps false, so the next loadBitmaps call starts again;
            // this also drops a deck cached earlier when only the cover step failed.
            if (typeDeck != null && !typeDeck.trim().equals("")) {
                if (bitmapCache != null) {
                    bitmapCache.remove(typeDeck.trim());
                }
            }
            return false;
        }
    }

    /**
     * True only for a non-blank name whose trimmed form already has an array in the cache.
     */
    public static boolean hasBitmaps(String deckName) {
        return (deckName != null && !deckName.trim().equals("") && bitmapCache.containsKey(deckName.trim()));
    }

    private static BitmapFactory.Options readOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeStream fill outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        try {
            InputStream istr = CustomApplication.getAppContext().getAssets().open(path);
            BitmapFactory.decodeStream(istr, null, options);
            istr.close();
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception in BitmapManager method getOptionsBitmapInAsset: " + e.getMessage());
            // null marks a missing or unreadable asset, which prepareBitmaps turns into false.
            return null;
        }
        return options;
    }

}
