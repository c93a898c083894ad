/*
 * Holds shared card constants and small helpers: suit codes, player identifiers, Android version
 * flags, and lookups that turn a score, a position or a suit into a display string.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomApplication;

/*
Classe di definizione dei semi delle carte contenente metodi utili all'identificazione delle tipologie di carta e pool di semi.
 */
public class CardUtils {

    /**
     * True from API level 16 on, since ICE_CREAM_SANDWICH_MR1 is level 15.
     */
    public static boolean isJellyBeanOrLater = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    public static final boolean isGingerbreadOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

    /**
     * Swaps PLAYER_ME and PLAYER_OPPONENT; any other value, PLAYER_NONE included, maps to
     * PLAYER_NONE.
     */
    public static byte opposite(byte player) {
        return player == CardUtils.PLAYER_ME ? CardUtils.PLAYER_OPPONENT : player == CardUtils.PLAYER_OPPONENT ? CardUtils.PLAYER_ME : CardUtils.PLAYER_NONE;
    }

    /**
     * Below 34 gives congratsgame2, above 76 congratsgame1, and 34 to 76 inclusive congratsgame3,
     * read from the application context's resources. Example: 76 gives congratsgame3.
     */
    public static String getResultText(int score) {
        Resources resources;
        int textId;

        if (score < 34) {
            resources = CustomApplication.getAppContext().getResources();
            textId = R.string.congratsgame2;
        } else if (score > 76) {
            resources = CustomApplication.getAppContext().getResources();
            textId = R.string.congratsgame1;
        } else {
            resources = CustomApplication.getAppContext().getResources();
            textId = R.string.congratsgame3;

        }
        return resources.getString(textId);
    }

    /**
     * 0 maps to TOP, 1 to BOTTOM and every other value to CENTER.
     */
    public static String getPositionName(byte pos) {
        if (pos == 0)
            return "TOP";
        if (pos == 1)
            return "BOTTOM";
        return "CENTER";
    }

    /**
     * Any byte that is not one of the four suit codes gives Niente.
     */
    public static String getSuitName(byte suit) {
        switch (suit) {
            case SUIT_COPPA:
                return "Coppe";
            case SUIT_BASTONI:
                return "Bastoni";
            case SUIT_DENARA:
                return "Denara";
            case SUIT_SPADE:
                return "Spade";
        }
        return "Niente";
    }

    //region Constants
    public static final byte SUIT_COPPA = (byte) 'c';
    public static final byte SUIT_BASTONI = (byte) 'b';
    public static final byte SUIT_DENARA = (byte) 'd';
    public static final byte SUIT_SPADE = (byte) 's';

    public static final byte PLAYER_ME = 0;
    public static final byte PLAYER_OPPONENT = 1;

    public static final byte PLAYER_NONE = 2;
    //endregion

}
