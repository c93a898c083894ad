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
    // i punti dell'utente per la pagina dei denari
    private int userPoints = 0;
    // i punti dell'avversario per la pagina dei denari
    private int androidPoints = 0;
    // il tipo di mazzo da mostrare
    private String cardType;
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
                cardsSet3, cardsSet4, cardsSet5, cardsSet6, cardsSet7, cardsSet8, cardType,
                userPoints, androidPoints);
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
                         String cardType, int userPoints, int androidPoints) {
        // setta le carte
        this.cardsSet1 = cards1;
        this.cardsSet2 = cards2;
        this.cardsSet3 = cards3;
        this.cardsSet4 = cards4;
        this.cardsSet5 = cards5;
        this.cardsSet6 = cards6;
        this.cardsSet7 = cards7;
        this.cardsSet8 = cards8;
        this.cardType = cardType;
        // These values take effect only at the next onCreateView. An adapter that already exists
        // keeps the values it was built with.
        this.userPoints = userPoints;
        this.androidPoints = androidPoints;
    }

    /*
     * Aggiorna la pagina selezionata e torna alla prima pagina
     */
    public void refresh(int userPoints, int androidPoints) {
        // Both checks let this run before the view exists, when it does nothing.
        if (pagerAdapter != null) {
            pagerAdapter.refresh(userPoints, androidPoints);
        }
        if (viewPager != null) {
            // torna alla prima pagina
            viewPager.setCurrentItem(0);
        }
    }

    /*
     * Setta il tipo di mazzo delle prese
     */
    public void setCardType(String cardType) {
        // Null, blank and unchanged values are ignored. The comparison uses the trimmed text, but
        // the adapter receives cardType exactly as passed.
        if (cardType != null && !cardType.trim().equals("")
                && !cardType.trim().equals(this.cardType)) {
            // memorizza il tipo di mazzo corrente
            this.cardType = cardType.trim();
            // Without an adapter the filter is only stored, and onCreateView hands it to the
            // adapter built there.
            if (pagerAdapter != null)
                pagerAdapter.setCardType(cardType);
        }
    }
}
