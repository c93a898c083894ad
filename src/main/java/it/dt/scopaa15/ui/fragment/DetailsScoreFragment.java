package it.dt.scopaa15.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.dt.scopaa15.R;

import java.util.List;

import android.support.v4.app.Fragment;
import unnamed.ScorePagerAdapter;
import unnamed.StateGameManager.Card;

/**
 * Hosts the vertical pager of score pages. Call setCards before the view is created, because
 * onCreateView builds the adapter from the values stored here.
 */
public class DetailsScoreFragment extends Fragment {

    // la lista delle carte delle prese
    private List<Card> cardsSet1, cardsSet2, cardsSet3, cardsSet4, cardsSet5, cardsSet6, cardsSet7, cardsSet8;
    // pagina iniziale
    private int initialPage = 0;
    // pagina iniziale del tab all'interno della pagina corrente
    private int initialTab = 0;
    // il tipo di mazzo da mostrare
    private String currentFilter;
    // l'adattatore della lista delle prese
    private ScorePagerAdapter pagerAdapter = null;
    // la lista delle prese verticale
    private ViewPager viewPager = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.details_score_fragment, container,
                false);

        // crea il pager delle prese verticale
        viewPager = root.findViewById(R.id.score_pager);
        // Keeps up to 4 pages on each side of the current one attached, so their fragments survive
        // swiping instead of being rebuilt.
        viewPager.setOffscreenPageLimit(4);
        // setta l'adattatore per il pager verticale
        pagerAdapter = new ScorePagerAdapter(getActivity().getSupportFragmentManager(), cardsSet1, cardsSet2,
                cardsSet3, cardsSet4, cardsSet5, cardsSet6, cardsSet7, cardsSet8, currentFilter,
                initialPage, initialTab);
        viewPager.setAdapter(pagerAdapter);

        // ottiene il titolo delle diverse pagine di cui e' composto il punteggio e lo stila
        PagerTabStrip strip = ((PagerTabStrip) root
                .findViewById(R.id.score_pager_title_strip));
        // The font file path comes from a string resource, so that resource must name an existing
        // asset.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
                getResources().getString(R.string.text_font_regular));
        int ids;

        // Only TextView children of the tab strip get the font. Title views the strip adds later
        // keep the default typeface.
        for (ids = 0; ids < strip.getChildCount(); ids++) {
            View nextChild = strip.getChildAt(ids);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(font);
            }
        }
        strip.setDrawFullUnderline(false);

        return root;
    }

    /*
     * Resetta la lista delle prese
     */
    public void setCards(List<Card> cards1, List<Card> cards2,
                         List<Card> cards3, List<Card> cards4, List<Card> cards5, List<Card> cards6, List<Card> cards7, List<Card> cards8,
                         String currentFilter, int initialPage, int initialTab) {
        // setta le carte
        this.cardsSet1 = cards1;
        this.cardsSet2 = cards2;
        this.cardsSet3 = cards3;
        this.cardsSet4 = cards4;
        this.cardsSet5 = cards5;
        this.cardsSet6 = cards6;
        this.cardsSet7 = cards7;
        this.cardsSet8 = cards8;
        this.currentFilter = currentFilter;
        // These values take effect only at the next onCreateView. An adapter that already exists
        // keeps the values it was built with.
        this.initialPage = initialPage;
        this.initialTab = initialTab;
    }

    /*
     * Aggiorna la pagina selezionata e torna alla prima pagina
     */
    public void selectPage(int pageType, int initialTab) {
        // Both checks let this run before the view exists, when it does nothing.
        if (pagerAdapter != null) {
            pagerAdapter.refresh(pageType, initialTab);
        }
        if (viewPager != null) {
            // torna alla prima pagina
            viewPager.setCurrentItem(0);
        }
    }

    /*
     * Setta il tipo di mazzo delle prese
     */
    public void setSearchText(String param) {
        // Null, blank and unchanged values are ignored. The comparison uses the trimmed text, but
        // the adapter receives param exactly as passed.
        if (param != null && !param.trim().equals("")
                && !param.trim().equals(currentFilter)) {
            // memorizza il tipo di mazzo corrente
            currentFilter = param.trim();
            // Without an adapter the filter is only stored, and onCreateView hands it to the
            // adapter built there.
            if (pagerAdapter != null)
                pagerAdapter.setCardType(param);
        }
    }
}
