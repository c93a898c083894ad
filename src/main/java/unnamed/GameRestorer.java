/*
 * Rebuilds a saved game from five serialized strings. With initializeTables set it first waits for
 * the bitmaps and passes SettingsActivity.speedGame to LayoutSizes.setScale, then StateGameManager
 * restores the state, and statistics are built last when a context is given.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import it.dt.scopaa15.ui.SettingsActivity;

public class GameRestorer {

    private static GameRestorer instance = null;

    private GameRestorer() {
    }

    public static synchronized GameRestorer getInstance() {
        if (instance == null) {
            instance = new GameRestorer();
        }
        return instance;
    }

    /**
     * Synchronized so two restores cannot interleave. Any exception is caught and only its message
     * logged, so the caller gets no failure signal and the later steps are skipped.
     */
    public synchronized void restoreGame(Context context, boolean initializeTables, String deck, String captures, String me, String opponent, String table) {
        try {
            // Blocks the calling thread, without sleeping, until loadBitmaps returns true.
            while (initializeTables && !BitmapManager.loadBitmaps()) {
            }
            if (initializeTables) {
                LayoutSizes.getInstance().setScale(SettingsActivity.speedGame);
            }
            StateGameManager.getInstance().restoreGameState(deck, captures, me, opponent, table);
            if (initializeTables && context!=null) {
                StatisticsManager.getInstance().createStatistics(context, StateGameManager.getInstance().getGameState());
            }
        } catch (Exception e) {
            Log.d("Scopaa15", "Errore RipristinoStatoDiGioco ripristinoStatoDiGioco: " + e.getMessage());
        }
    }
}
