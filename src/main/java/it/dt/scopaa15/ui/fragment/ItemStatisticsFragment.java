/*
 * Shows match statistics read from the "statistics" SharedPreferences file. onCreate reads the
 * page number from the arguments. Page 1 uses the stat_today_ keys, and any other value uses the
 * stat_general_ keys. onCreateView looks up the text views and calls refreshStats. refreshStats
 * can be called again later to re-read the stored values.
 */
package it.dt.scopaa15.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomTextView;

import android.support.v4.app.Fragment;

public class ItemStatisticsFragment extends Fragment {

    // il tipo di statistiche da visualizzare:
    // 1 per le statistiche di oggi, altrimenti quelle generali
    private int statsMode;
    // i contenitori dei dati
    private CustomTextView matchCount, winCount,
    winPercentText, loseCount,
    losePercentText, currentStreakText,
    positiveStreakView, negativeStreakView,
    maxPositiveStreakText, maxNegativeStreakText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater
                .inflate(R.layout.item_statistics_fragment, container, false);

        // i campi delle statistiche
        matchCount = root
                .findViewById(R.id.total_match_textview);
        winCount = root
                .findViewById(R.id.winner_match_textview);
        winPercentText = root
                .findViewById(R.id.winner_percent_textview);
        loseCount = root
                .findViewById(R.id.lose_match_textview);
        losePercentText = root
                .findViewById(R.id.lose_percent_textview);
        currentStreakText = root
                .findViewById(R.id.serie_current_textview);
        positiveStreakView = root
                .findViewById(R.id.serie_current_payment);
        negativeStreakView = root
                .findViewById(R.id.serie_current_pending);
        maxPositiveStreakText = root
                .findViewById(R.id.max_positive_serie_winner);
        maxNegativeStreakText = root
                .findViewById(R.id.max_positive_serie_loser);

        // fa l'aggiornamento delle statistiche
        refreshStats();

        return root;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs an arguments bundle. A missing page number gives 0, which selects the
        // general statistics.
        statsMode = getArguments().getInt("CURRENT_PAGE",
                0);
    }

    /**
     * The early return makes calls that come before onCreateView harmless, since the views do not
     * exist yet.
     */
    public void refreshStats() {
        // se la vista non e' stata ancora creata
        if (matchCount == null)
            return;

        // accede alle statistiche
        SharedPreferences stats = getActivity()
                .getSharedPreferences("statistics", Context.MODE_PRIVATE);

        // aggiorna tutti i componenti delle statistiche
        matchCount.setText("  "
                + stats.getInt((statsMode == 1) ? "stat_today_match"
                : "stat_general_match", 0) + " ");
        // Every value is read with a default of 0, so a key that has never been written shows as
        // 0.
        winCount.setText(" "
                + stats.getInt((statsMode == 1) ? "stat_today_match_winner"
                : "stat_general_match_winner", 0) + " ");
        // The percentage texts get no trailing space, unlike the counts.
        winPercentText.setText(" "
                + stats.getInt((statsMode == 1) ? "stat_today_match_win_percent"
                : "stat_general_match_win_percent", 0));
        loseCount.setText(" "
                + stats.getInt((statsMode == 1) ? "stat_today_match_lose"
                : "stat_general_match_lose", 0) + " ");
        losePercentText.setText(" "
                + stats.getInt((statsMode == 1) ? "stat_today_match_lose_percent"
                : "stat_general_match_lose_percent", 0));
        // The sign of the current streak drives the two indicator views below. A value above 0
        // shows only the positive one, below 0 shows only the negative one, and 0 hides both. For
        // example, -3 shows the negative indicator.
        currentStreakText
                .setText(" "
                        + stats.getInt((statsMode == 1) ? "stat_today_serie_corrente"
                        : "stat_general_serie_corrente", 0)
                        + " ");
        // se e' positivo
        positiveStreakView
                .setVisibility((statsMode == 1) ? ((stats
                        .getInt("stat_today_serie_corrente", 0) <= 0) ? View.GONE
                        : View.VISIBLE)
                        : ((stats.getInt("stat_general_serie_corrente",
                        0) <= 0) ? View.GONE : View.VISIBLE));
        // se e' negativo
        negativeStreakView
                .setVisibility((statsMode == 1) ? ((stats
                        .getInt("stat_today_serie_corrente", 0) < 0) ? View.VISIBLE
                        : View.GONE)
                        : ((stats.getInt("stat_general_serie_corrente",
                        0) < 0) ? View.VISIBLE : View.GONE));

        // The maximum positive and negative streaks are read from their own keys, for the same
        // page as the counters above.
        maxPositiveStreakText
                .setText(" "
                        + stats.getInt((statsMode == 1) ? "stat_today_max_serie_positiva"
                        : "stat_general_max_serie_positiva", 0) + " ");
        maxNegativeStreakText
                .setText(" "
                        + stats.getInt((statsMode == 1) ? "stat_today_max_serie_negativa"
                        : "stat_general_max_serie_negativa", 0) + " ");
    }
}
