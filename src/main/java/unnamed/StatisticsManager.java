/*
 * Keeps today's and all-time match statistics in the private statistics SharedPreferences file:
 * match counts, wins, losses, win and loss percentages, the current streak, and the longest
 * winning and losing streaks. createStatistics is a one-time copy of these values from a game
 * state object, guarded by a flag stored in the same file. recordMatch first calls
 * resetTodayIfNewDay, so the today counters it reads already belong to the current date, then
 * updates both sets of counters in a single commit. Streaks use one signed number: positive counts
 * consecutive wins, negative counts consecutive losses.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class StatisticsManager {

    private static StatisticsManager instance = null;

    private StatisticsManager(){}

    public static synchronized StatisticsManager getInstance() {
        if (instance==null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    /**
     * Copies the 3 reference-date values and the 8 today and 8 general counters from the game
     * state. It sets statistics_create_flag in the same commit, so a later call returns early.
     * Only after that commit are today's statistics cleared in the game state.
     */
    public void createStatistics(Context context, StateGameManager.GameState gameState) {
        Trace.log("StatisticsManager createStatistics");
        if(context==null || gameState==null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
        Trace.log("StatisticsManager createStatistics STATISTICS_CREATE_FLAG: "+preferences.getBoolean("statistics_create_flag", false));
        // Once the flag is stored, repeat calls leave both the file and the game state unchanged.
        if(preferences.getBoolean("statistics_create_flag",false)==true) {
            return;
        }
        preferences.edit()
                .putInt("stat_today_day_of_month_reference", gameState.getInt("stat_today_day_of_month_reference"))
                .putInt("stat_today_month_reference", gameState.getInt("stat_today_month_reference"))
                .putInt("stat_today_year_reference", gameState.getInt("stat_today_year_reference"))

                .putInt("stat_today_match", gameState.getInt("stat_today_match"))
                .putInt("stat_today_match_winner", gameState.getInt("stat_today_match_winner"))
                .putInt("stat_today_match_lose", gameState.getInt("stat_today_match_lose"))
                .putInt("stat_today_match_win_percent", gameState.getInt("stat_today_match_win_percent"))
                .putInt("stat_today_match_lose_percent", gameState.getInt("stat_today_match_lose_percent"))
                .putInt("stat_today_serie_corrente", gameState.getInt("stat_today_serie_corrente"))
                .putInt("stat_today_max_serie_positiva", gameState.getInt("stat_today_max_serie_positiva"))
                .putInt("stat_today_max_serie_negativa", gameState.getInt("stat_today_max_serie_negativa"))

                .putInt("stat_general_match", gameState.getInt("stat_general_match"))
                .putInt("stat_general_match_winner", gameState.getInt("stat_general_match_winner"))
                .putInt("stat_general_match_lose", gameState.getInt("stat_general_match_lose"))
                .putInt("stat_general_match_win_percent", gameState.getInt("stat_general_match_win_percent"))
                .putInt("stat_general_match_lose_percent", gameState.getInt("stat_general_match_lose_percent"))
                .putInt("stat_general_serie_corrente", gameState.getInt("stat_general_serie_corrente"))
                .putInt("stat_general_max_serie_positiva", gameState.getInt("stat_general_max_serie_positiva"))
                .putInt("stat_general_max_serie_negativa", gameState.getInt("stat_general_max_serie_negativa"))

                .putBoolean("statistics_create_flag", true)
                .commit();
        gameState.clearTodayStatistics();
        Trace.log("StatisticsManager createStatistics effettuato");
    }

    /*
     * Aggiorna statistiche quando l'utente vince o perde
     */
    public void recordMatch(Context context, boolean won) {
        // Without a context nothing is read or written.
        if(context==null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
        if(sharedPreferences==null) {
            return;
        }
        // Must run before the reads below: on a new day it zeroes the today counters, so this
        // match becomes the first of the day.
        resetTodayIfNewDay(context);
        // leggo eventuali statistiche di oggi già memorizzate
        int todayMatchCounter = sharedPreferences.getInt("stat_today_match", 0) +1;
        int todayMatchWin = sharedPreferences.getInt("stat_today_match_winner", 0);
        int todayMatchLose = sharedPreferences.getInt("stat_today_match_lose", 0);
        // leggo eventuali statistiche generali già memorizzate
        int generalMatchCounter = sharedPreferences.getInt("stat_general_match", 0) +1;
        int generalMatchWin = sharedPreferences.getInt("stat_general_match_winner", 0);
        int generalMatchLose = sharedPreferences.getInt("stat_general_match_lose", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("stat_today_match", todayMatchCounter); // N.B il put è fondamentale anche se won==false altrimenti le statitiche rimangono sempre a zero quando prima della partita erano entrambe a zero
        editor.putInt("stat_general_match", generalMatchCounter); // N.B il put è fondamentale anche se won==false altrimenti le statitiche rimangono sempre a zero quando prima della partita erano entrambe a zero
        if(won) {
            editor.putInt("stat_today_match_winner", ++todayMatchWin);
            editor.putInt("stat_general_match_winner", ++generalMatchWin);
        } else {
            editor.putInt("stat_today_match_lose", ++todayMatchLose);
            editor.putInt("stat_general_match_lose", ++generalMatchLose);
        }
        // oggi
        int percentualeV = Math.round((float)todayMatchWin/(float)todayMatchCounter*100F);
        editor.putInt("stat_today_match_win_percent", percentualeV);
        editor.putInt("stat_today_match_lose_percent", 100-percentualeV);
        // generale
        percentualeV = Math.round((float)generalMatchWin/(float)generalMatchCounter*100F);
        editor.putInt("stat_general_match_win_percent", percentualeV);
        editor.putInt("stat_general_match_lose_percent", 100-percentualeV);
        // percentuali calcolate
        int todayStreak = 0;
        int generalStreak = 0;
        if(won) {
            // oggi
            if(sharedPreferences.getInt("stat_today_serie_corrente", 0)>0) {
                todayStreak = sharedPreferences.getInt("stat_today_serie_corrente", 0) +1;
                editor.putInt("stat_today_serie_corrente", todayStreak);
            } else {
                todayStreak = 1;
                editor.putInt("stat_today_serie_corrente", todayStreak);
            }
            // generale
            if(sharedPreferences.getInt("stat_general_serie_corrente", 0)>0) {
                generalStreak = sharedPreferences.getInt("stat_general_serie_corrente", 0) +1;
            } else {
                generalStreak = 1;
            }
            editor.putInt("stat_general_serie_corrente", generalStreak);
            // The best winning streak is raised only when the current one exceeds it, and never
            // lowered here.
            if(todayStreak>sharedPreferences.getInt("stat_today_max_serie_positiva", 0)) {
                editor.putInt("stat_today_max_serie_positiva", todayStreak);
            }
            if(generalStreak>sharedPreferences.getInt("stat_general_max_serie_positiva", 0)) {
                editor.putInt("stat_general_max_serie_positiva", generalStreak);
            }
        } else {
            // oggi
            if(sharedPreferences.getInt("stat_today_serie_corrente", 0)<0) {
                todayStreak = sharedPreferences.getInt("stat_today_serie_corrente", 0) -1;
                editor.putInt("stat_today_serie_corrente", todayStreak);
            } else {
                todayStreak = -1;
                editor.putInt("stat_today_serie_corrente", todayStreak);
            }
            // generale
            if(sharedPreferences.getInt("stat_general_serie_corrente", 0)<0) {
                generalStreak = sharedPreferences.getInt("stat_general_serie_corrente", 0) -1;
            } else {
                generalStreak = -1;
            }
            editor.putInt("stat_general_serie_corrente", generalStreak);
            // Losing streaks are stored as negative numbers, so a longer one is a smaller value: a
            // current -4 against a stored -2 replaces it with -4.
            if(todayStreak<sharedPreferences.getInt("stat_today_max_serie_negativa", 0)) {
                editor.putInt("stat_today_max_serie_negativa", todayStreak);
            }
            if(generalStreak<sharedPreferences.getInt("stat_general_max_serie_negativa", 0)) {
                editor.putInt("stat_general_max_serie_negativa", generalStreak);
            }
        }
        // One commit writes counts, percentages and streaks together.
        editor.commit();
    }

    /*
     * Resetta statistiche di giornata se cambio giorno
     * True se resettato, false altrimenti
     */
    public boolean resetTodayIfNewDay(Context context) {
        if(context==null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences("statistics", Context.MODE_PRIVATE);
        if(preferences==null) {
            return false;
        }
        // The stored reference date is rebuilt in a Calendar and compared field by field with now.
        // This method stores Calendar's zero-based month, which matches the comparison. A
        // reference of all zeros means no date has been stored yet and forces the reset path.
        int today_day_of_month = preferences.getInt("stat_today_day_of_month_reference", 0);
        int today_month = preferences.getInt("stat_today_month_reference", 0);
        int today_year = preferences.getInt("stat_today_year_reference", 0);
        Calendar today = Calendar.getInstance();
        Calendar referenceDay = Calendar.getInstance();
        referenceDay.set(today_year, today_month, today_day_of_month);
        if(!(today_day_of_month==0 && today_month==0 && today_year==0) && today.get(Calendar.DAY_OF_MONTH)==referenceDay.get(Calendar.DAY_OF_MONTH)
                && today.get(Calendar.MONTH)==referenceDay.get(Calendar.MONTH)
                && today.get(Calendar.YEAR)==referenceDay.get(Calendar.YEAR)) {
            return false;
        }
        // nuovo giorno
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("stat_today_day_of_month_reference", today.get(Calendar.DAY_OF_MONTH));
        editor.putInt("stat_today_month_reference", today.get(Calendar.MONTH));
        editor.putInt("stat_today_year_reference", today.get(Calendar.YEAR));
        editor.putInt("stat_today_match", 0);
        editor.putInt("stat_today_match_winner", 0);
        editor.putInt("stat_today_match_win_percent", 0);
        editor.putInt("stat_today_match_lose", 0);
        editor.putInt("stat_today_match_lose_percent", 0);
        editor.putInt("stat_today_serie_corrente", 0);
        editor.putInt("stat_today_max_serie_positiva", 0);
        editor.putInt("stat_today_max_serie_negativa", 0);
        editor.commit();
        return true;
    }

}
