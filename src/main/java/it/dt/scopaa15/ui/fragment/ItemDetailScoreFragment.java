/*
 * Draws one page of a score breakdown, comparing the cards taken by the user and by the opponent
 * in two vertical columns. onCreate reads the page number and the card deck type from the
 * arguments. onCreateView then builds one reusable ImageView for each rank of the four suits and
 * calls refreshDisplay. refreshDisplay rebuilds both columns from cards1 and cards2 and shows
 * player names and avatars once the game has ended. It then uses the page number to choose which
 * counts and which GameState score keys to show, and picks a winner, loser or tie icon.
 * setCardType reloads every card bitmap for a new deck without rebuilding the views.
 */
package it.dt.scopaa15.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.common.images.ImageManager;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomApplication;
import it.dt.scopaa15.ui.CustomTextView;

import java.util.List;

import android.support.v4.app.Fragment;
import unnamed.BitmapManager;
import unnamed.BoardLayout;
import unnamed.CardUtils;
import unnamed.GoogleGameManager;
import unnamed.StateGameManager;
import unnamed.StateGameManager.Card;
import unnamed.StateGameManager.GameState;

public class ItemDetailScoreFragment extends Fragment {

    /**
     * The cards in the left column; a null entry is drawn as an invisible spacer of card size. It
     * is set through setCards1 and must be non-null before refreshDisplay runs.
     */
    private List<Card> cards1;
    // il tipo di carte da visualizzare
    private String cardType;
    // la vista dei denari
    private ImageView[] denierImages = new ImageView[10];
    // la vista delle coppe
    private ImageView[] cupImages = new ImageView[10];
    // la vista delle spade
    private ImageView[] swordImages = new ImageView[10];
    // la vista dei bastoni
    private ImageView[] clubImages = new ImageView[10];

    // il layout delle carte del giocatore 1
    private LinearLayout cardsLayout1 = null, cardsLayout2 = null;
    // il numero di carte prese nel set del giocatore 1
    private CustomTextView count1 = null, count2 = null;
    // lo score della fase corrente per il giocatore 1
    private CustomTextView score1 = null, score2 = null;
    // la vista di sinistra e di destra
    private LinearLayout infoLayout1, infoLayout2;
    // l'immagine dell'avatar del giocatore 1
    private ImageView avatar1, avatar2;
    // il testo del nome del giocatore 1
    private CustomTextView name1, name2;
    // il messaggio di visualizzazione vuota del nome del giocatore 1
    private CustomTextView emptyMessage1, emptyMessage2;
    // l'indicatore del vincitore
    private ImageView winnerIcon;
    // gli scroll delle carte
    private ScrollView scroll1, scroll2;
    // dice quale fase di gioco e' stata selezionata
    private int gameType;
    /**
     * The right-column counterpart of cards1, set through setCards2.
     */
    private List<Card> cards2;

    /**
     * This runs after onCreate, so cardType already holds the deck from the arguments when the
     * card bitmaps are built here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // la vista del fragment
        View root = inflater
                .inflate(R.layout.item_detail_score_fragment, container, false);

        // ottiene il layout delle carte
        cardsLayout1 = root.findViewById(R.id.cards_layout1);
        cardsLayout2 = root.findViewById(R.id.cards_layout2);
        // l'indicazione del vincitore
        winnerIcon = root.findViewById(R.id.winnericon_imageview);
        // le informazioni dei giocatori
        name1 = root.findViewById(R.id.name1_textview);
        name2 = root.findViewById(R.id.name2_textview);
        emptyMessage1 = root
                .findViewById(R.id.empty_message1_textview);
        emptyMessage2 = root
                .findViewById(R.id.empty_message2_textview);
        infoLayout1 = root.findViewById(R.id.info1_layout);
        infoLayout2 = root.findViewById(R.id.info2_layout);
        avatar1 = root.findViewById(R.id.avatar1_imageview);
        avatar2 = root.findViewById(R.id.avatar2_imageview);
        score1 = root.findViewById(R.id.score1_textview);
        score2 = root.findViewById(R.id.score2_textview);
        count1 = root.findViewById(R.id.count1_textview);
        count2 = root.findViewById(R.id.count2_textview);
        scroll1 = root.findViewById(R.id.score_card_layout1);
        scroll2 = root.findViewById(R.id.score_card_layout2);

        // crea le immagini delle carte dei 4 semi
        for (byte idx = 0; idx < 10; idx++) {
            // One view is made per rank, with idx + 1 turning indexes 0..9 into ranks 1..10. Each
            // bitmap is scaled to 0.8 of its size on both axes. These views are reused by every
            // refresh rather than recreated.
            denierImages[idx] = new ImageView(getActivity()
                    .getApplicationContext());
            denierImages[idx].setImageBitmap(BoardLayout.scaleBitmap(
                    BitmapManager.getCardBitmap(CardUtils.SUIT_DENARA,
                            (byte) (idx + 1), cardType), 0.8f, 0.8f));
            cupImages[idx] = new ImageView(getActivity()
                    .getApplicationContext());
            cupImages[idx].setImageBitmap(BoardLayout.scaleBitmap(
                    BitmapManager.getCardBitmap(CardUtils.SUIT_COPPA, (byte) (idx + 1),
                            cardType), 0.8f, 0.8f));
            swordImages[idx] = new ImageView(getActivity()
                    .getApplicationContext());
            swordImages[idx].setImageBitmap(BoardLayout.scaleBitmap(
                    BitmapManager.getCardBitmap(CardUtils.SUIT_SPADE,
                            (byte) (idx + 1), cardType), 0.8f, 0.8f));
            clubImages[idx] = new ImageView(
                    getActivity().getApplicationContext());
            clubImages[idx].setImageBitmap(BoardLayout.scaleBitmap(
                    BitmapManager.getCardBitmap(CardUtils.SUIT_BASTONI, (byte) (idx + 1),
                            cardType), 0.8f, 0.8f));
        }

        // This call comes last because refreshDisplay does nothing until the layout fields above
        // are set.
        refreshDisplay();

        return root;
    }

    /*
	 * Imposta in questo fragment la pagina relativa ad una delle fasi di gioco
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs an arguments bundle; without one this line fails.
        Bundle args = getArguments();
        // A missing page number defaults to 0. That matches no case in refreshDisplay, so both
        // counts and both scores stay at 0.
        gameType = args.getInt("CURRENT_PAGE", 0);
        cardType = args.getString("TYPE_CARD");
    }

    /*
     * Resetta il set di carte presenti per l'utente al quale viene rappresentato
     */
    public void setCards1(List<Card> cards) {
        // This only stores the reference; nothing is redrawn until refreshDisplay is called.
        this.cards1 = cards;
    }

    /*
     * Metodo invocato per l'aggiornamento delle informazioni del giocatore
     */
    public void refreshDisplay() {
        // Nothing happens before onCreateView has looked up the layouts. Past this check, cards1
        // and cards2 are both read.
        if (cardsLayout1 != null && cardsLayout2 != null) {
            // ottiene lo stato corrente del gioco
            GameState state = StateGameManager.getInstance()
                    .getGameState();
            // Names and avatars appear only when the game has ended or the score_end_game flag is
            // set, and both photo URIs are available. In every other case, the placeholder
            // messages are shown.
            if ((StateGameManager.getInstance().getGameState().isGameEnded() || state
                    .getBool("score_end_game"))
                    && CustomApplication.getMainActivity() != null
                    && CustomApplication.getMainActivity().getUserPhotoUri() != null
                    && CustomApplication.getMainActivity().getOpponentPhotoUri() != null) {
                emptyMessage1.setVisibility(View.GONE);
                ImageManager.create(getContext()).loadImage(avatar1,
                        CustomApplication.getMainActivity().getUserPhotoUri());
                avatar1.setVisibility(View.VISIBLE);
                // The avatar is resized in a global layout listener, so the new size is applied
                // only after the view has been laid out.
                ViewTreeObserver vto = avatar1.getViewTreeObserver();
                if (vto.isAlive()) {
                    ViewTreeObserver.OnGlobalLayoutListener changePhoto = new ViewTreeObserver.OnGlobalLayoutListener() {

                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so the resize runs once per
                            // listener. Each qualifying refresh registers a new one.
                            avatar1.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            // la stessa grandezza dell'immagine dell'avatar
                            ((LinearLayout.LayoutParams) avatar1.getLayoutParams()).width = BoardLayout.miniHeight;
                            ((LinearLayout.LayoutParams) avatar1.getLayoutParams()).height = BoardLayout.miniHeight;
                            avatar1.requestLayout();
                        }
                    };

                    // ridimensiona l'avatar dopo il layout
                    vto.addOnGlobalLayoutListener(changePhoto);
                }
                // The leading space is part of the text, as with the other labels set by this
                // method.
                name1.setText(" " + GoogleGameManager.getInstance().getPlayerName());
                name1.setVisibility(View.VISIBLE);
                infoLayout1.setVisibility(View.VISIBLE);
                emptyMessage2.setVisibility(View.GONE);
                ImageManager.create(getContext()).loadImage(avatar2,
                        CustomApplication.getMainActivity().getOpponentPhotoUri());
                avatar2.setVisibility(View.VISIBLE);


                ViewTreeObserver vto2 = avatar2.getViewTreeObserver();
                if (vto2.isAlive()) {
                    ViewTreeObserver.OnGlobalLayoutListener changePhoto = new ViewTreeObserver.OnGlobalLayoutListener() {

                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            avatar2.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            // la stessa grandezza dell'immagine dell'avatar
                            ((LinearLayout.LayoutParams) avatar2.getLayoutParams()).width = BoardLayout.miniHeight;
                            ((LinearLayout.LayoutParams) avatar2.getLayoutParams()).height = BoardLayout.miniHeight;
                            avatar2.requestLayout();
                        }
                    };

                    // ridimensiona l'avatar dopo il layout
                    vto2.addOnGlobalLayoutListener(changePhoto);
                }
                name2.setText(" " + GoogleGameManager.getInstance().getOpponentName());
                name2.setVisibility(View.VISIBLE);
                infoLayout2.setVisibility(View.VISIBLE);
            } else {
                // Both sides switch to placeholder messages, and the name, avatar and info views
                // are hidden so that they take no space.
                emptyMessage1.setText(" " + getActivity().getResources().getString(R.string.message_score_me));
                emptyMessage1.setVisibility(View.VISIBLE);
                name1.setVisibility(View.GONE);
                avatar1.setVisibility(View.GONE);
                infoLayout1.setVisibility(View.GONE);
                emptyMessage2.setText(" " + getActivity().getResources().getString(R.string.message_score_opponent));
                emptyMessage2.setVisibility(View.VISIBLE);
                name2.setVisibility(View.GONE);
                avatar2.setVisibility(View.GONE);
                infoLayout2.setVisibility(View.GONE);
            }

			/*
			 * Mostra le carte
			 */

            // elimina tutti gli elementi precedenti
            cardsLayout1.removeAllViews();
            // Each card view from the arrays lives in one parent at a time. Removing every child
            // first detaches the views added by the previous refresh so they can be added again
            // below.
            cardsLayout2.removeAllViews();
            byte key;
            for (byte idx = 0; idx < cards1.size(); idx++) {
                Card card = cards1.get(idx);
                ImageView cardImage;

                if (card != null) {
                    key = card.getSuit();
                    if (key == CardUtils.SUIT_BASTONI) {
                        // Ranks map to indexes as rank minus 1; for example, a rank 7 card of
                        // SUIT_BASTONI uses clubImages[6].
                        cardImage = clubImages[card.getRank() - 1];
                    } else if (key == CardUtils.SUIT_DENARA) {
                        cardImage = denierImages[card.getRank() - 1];
                    } else if (key == CardUtils.SUIT_SPADE) {
                        cardImage = swordImages[card.getRank() - 1];
                    } else {
                        // Any suit that is not bastoni, denara or spade falls through to the cup
                        // images.
                        cardImage = cupImages[card.getRank() - 1];
                    }
                    cardsLayout1.addView(cardImage);
                } else {
                    // crea una vista vuota
                    cardImage = new ImageView(
                            getActivity().getApplicationContext());
                    // The view is added before its layout params are read, because adding it to
                    // the LinearLayout gives it LinearLayout.LayoutParams, which the casts below
                    // need.
                    cardsLayout1.addView(cardImage);
                    // prevede lo spazio per l'immagine
                    ((LinearLayout.LayoutParams) cardImage.getLayoutParams()).width = BoardLayout.cardHeight;
                    ((LinearLayout.LayoutParams) cardImage.getLayoutParams()).height = BoardLayout.declarationHeight;
                    cardImage.requestLayout();
                    // per evitare un doppione di immagine vuota torna invisibile
                    // dopo aver preso spazio
                    cardImage.setVisibility(View.INVISIBLE);
                }
                // imposta il margine tra le immagini delle carte
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        cardImage.getLayoutParams());
                // The copied params keep the width and height and add 5 pixels above and below
                // each card.
                params.setMargins(0, 5, 0, 5);
                cardImage.setLayoutParams(params);
            }
            // The opponent's column is built in the same way, into cardsLayout2.
            for (byte idx = 0; idx < cards2.size(); idx++) {
                Card card = cards2.get(idx);
                ImageView cardImage;

                if (card != null) {
                    key = card.getSuit();
                    if (key == CardUtils.SUIT_BASTONI) {
                        cardImage = clubImages[card.getRank() - 1];
                    } else if (key == CardUtils.SUIT_DENARA) {
                        cardImage = denierImages[card.getRank() - 1];
                    } else if (key == CardUtils.SUIT_SPADE) {
                        cardImage = swordImages[card.getRank() - 1];
                    } else {
                        cardImage = cupImages[card.getRank() - 1];
                    }
                    cardsLayout2.addView(cardImage);
                } else {
                    // crea una vista vuota
                    cardImage = new ImageView(
                            getActivity().getApplicationContext());
                    cardsLayout2.addView(cardImage);
                    // prevede lo spazio per l'immagine
                    ((LinearLayout.LayoutParams) cardImage.getLayoutParams()).width = BoardLayout.cardHeight;
                    ((LinearLayout.LayoutParams) cardImage.getLayoutParams()).height = BoardLayout.declarationHeight;
                    cardImage.requestLayout();
                    // per evitare un doppione di immagine vuota torna invisibile
                    // dopo aver preso spazio
                    cardImage.setVisibility(View.INVISIBLE);
                }
                // imposta il margine tra le immagini delle carte
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        cardImage.getLayoutParams());
                params.setMargins(0, 5, 0, 5);
                cardImage.setLayoutParams(params);
            }

			/*
			 * Determina i quantitativi delle prese di carte distinguendo tra le diverse fasi di gioco
			 */

            // i quantitativi delle prese dei due giocatori
            int numCards1 = 0;
            int numCards2 = 0;
            // Pages 1, 3 and 4 show how many entries each list has, nulls included. Page 2 shows a
            // sum of base points instead.
            switch (gameType) {
                case 1:
                case 3:
                case 4: {
                    numCards1 = cards1.size();
                    numCards2 = cards2.size();
                    break;
                }
                case 2: {
                    // Both lists are read at the same index, bounded by the size of cards1. Null
                    // entries add 0; for example, a list of one card with base points 21 plus one
                    // null gives 21.
                    for (byte idx = 0; idx < cards1.size(); idx++) {
                        numCards1 += cards1.get(idx) == null ? 0 : cards1
                                .get(idx).getBasePoints();
                        numCards2 += cards2.get(idx) == null ? 0 : cards2
                                .get(idx).getBasePoints();
                    }
                    break;
                }
            }

            // imposta il numero di prese
            count1.setText(" " + numCards1 + " ");
            // modifica il numero di carte con uno spazio
            count2.setText(" " + numCards2 + " ");


			/*
			 * Determina i punteggi dell'utente e dell'avversario distinguendo tra le diverse fasi di gioco
			 */


            // i punteggi dell'utente e dell'avversario
            int userScore = 0, androidScore = 0;
            // Each page reads different GameState keys, and a boolean counts as 1 when true.
            switch (gameType) {
                case 1: {
                    userScore = (state
                            .getBool("score_cards_user") ? 1 : 0);
                    androidScore = (state
                            .getBool("score_cards_android") ? 1 : 0);
                    break;
                }
                // For example, the denier flag true, the seven flag false, the ten flag true and a
                // napola value of 3 give 1 + 0 + 1 + 3 = 5.
                case 3: {
                    userScore = (state
                            .getBool("score_denier_user") ? 1 : 0)
                            + (state
                            .getBool("score_seven_beautiful_user") ? 1
                            : 0)
                            + (state
                            .getBool("score_ten_beautiful_user") ? 1
                            : 0)
                            + state.getInt(
                            "score_napola_user").intValue();
                    androidScore = (state
                            .getBool("score_denier_android") ? 1 : 0)
                            + (state
                            .getBool("score_seven_beautiful_android") ? 1
                            : 0)
                            + (state
                            .getBool("score_ten_beautiful_android") ? 1
                            : 0)
                            + state.getInt(
                            "score_napola_android")
                            .intValue();
                    break;
                }
                case 2: {
                    userScore = (state
                            .getBool("score_primiera_user") ? 1 : 0);
                    androidScore = (state
                            .getBool("score_primiera_android") ? 1 : 0);
                    break;
                }
                case 4: {
                    // This page shows the stored integers as they are, with no boolean conversion.
                    userScore = state.getInt("score_brooms_user")
                            .intValue();
                    androidScore = state.getInt("score_broms_android")
                            .intValue();
                    break;
                }
            }


            // imposta il punteggio
            score1.setText(" " + userScore + " ");
            // Only the two totals decide the icon: 2 against 1 gives winner_icon, 1 against 2
            // gives loser_icon, and equal totals give tied_icon.
            score2.setText(" " + androidScore + " ");

            // imposta l'indicazione vincitore in base al punteggio
            winnerIcon
                    .setImageResource((userScore == androidScore) ? R.drawable.tied_icon
                            : ((userScore > androidScore) ? R.drawable.winner_icon
                            : R.drawable.loser_icon));

            // riporta gli scroll all'inizio
            scroll1.scrollTo(0, 0);
            // Both columns scroll back to the top, so every refresh starts with the first cards in
            // view.
            scroll2.scrollTo(0, 0);
        }
    }

    /**
     * Null, blank and unchanged types are ignored, and the trimmed value is stored. The image
     * arrays hold views only after onCreateView has run.
     */
    public void setCardType(String cardType) {
        if (cardType != null && !cardType.trim().equals("")
                && !cardType.trim().equals(this.cardType)) {
            // memorizza il tipo di carte corrente
            this.cardType = cardType.trim();
            // All 40 existing views get new bitmaps for the new deck at the same 0.8 scale.
            // requestLayout lets the columns adapt if the new bitmaps differ in size.
            for (byte idx = 0; idx < 10; idx++) {
                denierImages[idx].setImageBitmap(BoardLayout.scaleBitmap(
                        BitmapManager.getCardBitmap(CardUtils.SUIT_DENARA,
                                (byte) (idx + 1), this.cardType), 0.8f, 0.8f));
                denierImages[idx].requestLayout();
                cupImages[idx].setImageBitmap(BoardLayout.scaleBitmap(
                        BitmapManager.getCardBitmap(CardUtils.SUIT_COPPA, (byte) (idx + 1),
                                this.cardType), 0.8f, 0.8f));
                cupImages[idx].requestLayout();
                swordImages[idx].setImageBitmap(BoardLayout.scaleBitmap(
                        BitmapManager.getCardBitmap(CardUtils.SUIT_SPADE, (byte) (idx + 1),
                                this.cardType), 0.8f, 0.8f));
                swordImages[idx].requestLayout();
                clubImages[idx].setImageBitmap(BoardLayout.scaleBitmap(
                        BitmapManager.getCardBitmap(CardUtils.SUIT_BASTONI, (byte) (idx + 1),
                                this.cardType), 0.8f, 0.8f));
                clubImages[idx].requestLayout();
            }
        }
    }

    /**
     * This only stores the right-column list; call refreshDisplay to redraw.
     */
    public void setCards2(List<Card> cards2) {
        this.cards2 = cards2;
    }
}
