/*
 * Draws and animates a two-player card table. It builds one view per suit and value (forty in
 * all), lays them out from the activity's card list and the shared game state, and animates
 * dealing, playing, capturing and the empty-table effect. layoutBoard either starts a deal or
 * hands control to the activity's playNextTurn. A deal runs one card at a time: nextCardToPlay
 * calls dealCardFromDeck, which calls animateCardFromDeck, whose end callback calls
 * dealCardFromDeck again. A played card goes through onClick and is reported to onCardPlayed. A
 * MainActivity.BoardState is then routed to a table drop, a capture or a picker dialog, and each
 * route returns through advanceTurn. The busy flag, the hand arrays and the singleton CardTable
 * are the state these callbacks share.
 */
package it.dt.scopaa15.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.images.ImageManager;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomTextView;
import it.dt.scopaa15.ui.MainActivity;
import it.dt.scopaa15.ui.SettingsActivity;

import java.util.Comparator;
import java.util.List;

import unnamed.ActionListener;
import android.support.v4.app.Fragment;
import unnamed.BitmapManager;
import unnamed.BoardLayout;
import unnamed.CardUtils;
import unnamed.CardPickerDialog;
import unnamed.GoogleGameManager;
import unnamed.LayoutSizes;
import unnamed.StateGameManager;
import unnamed.Trace;

/**
 * Implements View.OnClickListener so layoutBoard can attach the fragment itself to hand cards. The
 * same onClick is also called directly by the turn timer and by nextCardToPlay to play a card
 * without a tap.
 */
public class BoardGameFragment extends Fragment implements DialogInterface.OnCancelListener,
DialogInterface.OnClickListener,
View.OnClickListener {
    // Turn time shown on the players' timer labels, in milliseconds
    private int turnDurationMs = 10 * 2000;
    private final int delayMs = 500;
    private final CardComparator cardComparator = new CardComparator();

    /**
     * Built in onCreateView and started only by setClickableBottomPlayerCards in multiplayer. It
     * is cancelled at the start of every onClick and again in onDestroyView.
     */
    private CountDownTimer turnTimer;
    private CountDownTimer extraTimerOne;
    private CountDownTimer extraTimerTwo;
    private CountDownTimer extraTimerThree;
    private TextView userNameView;

    private TextView opponentNameView;
    private TextView opponentScoreView;
    private TextView userScoreView;
    private LinearLayout timerLayout;
    private CustomTextView timerText;
    private CustomTextView userTimerText;
    private CustomTextView opponentTimerText;
    private ImageView userPhoto;
    private LinearLayout userPhotoFrame;
    private ImageView opponentPhoto;
    private LinearLayout opponentPhotoFrame;
    private LinearLayout userInfoLayout;
    private LinearLayout opponentInfoLayout;
    private ImageView scopaImage;

    /**
     * Countdown of cards still to deal in the current deal. dealCardFromDeck maps its value to a
     * destination array and then decrements it, and nextCardToPlay reloads it from
     * getCardsPerTurn. It starts at 10, which covers four table cards plus two blocks of three.
     */
    private int cardsToDeal = 10;
    private int dealIndex = 0;
    /**
     * Each suit array holds the value 1 view at index 0 through the value 10 view at index 9.
     * getCardView reads these arrays and changeCardType swaps their bitmaps.
     */
    private CardView[] bastoniCards = new CardView[10];
    private CardView[] coppeCards = new CardView[10];
    private CardView[] denariCards = new CardView[10];
    private CardView[] spadeCards = new CardView[10];
    /**
     * Extra pixels added on each side of the table, together with coverHeight, when layoutBoard
     * sizes tableLayout.
     */
    private int cardPaddingUnits = 10;
    private int tableCounterA = 0;
    /**
     * Number of capture slides still running. animateCardsFromTableToPlayer sets it and
     * decrementPendingAnimation counts it down, acting only when it reaches zero.
     */
    private int pendingAnimations = 0;
    private int tableCounterB = 0;
    private ImageView[] unusedViewsA = new ImageView[10];
    private ImageView[] unusedViewsB = new ImageView[10];
    private ImageView[] unusedViewsC = new ImageView[10];
    private ImageView[] unusedViewsD = new ImageView[10];
    private ImageView[] unusedViewsE = new ImageView[4];
    /**
     * Both toasts are kept in fields so onHiddenChanged can cancel them when the fragment is
     * hidden.
     */
    private Toast turnToast = null;
    private Toast savedGameToast = null;
    /**
     * Deck style key passed to BitmapManager.getCardBitmap and to the picker dialog. It is read
     * from the fragment arguments and replaced by changeCardType.
     */
    private String cardType = "";
    /**
     * Three cover images indexed like getOrdinamentoCarta - 1. Each is shown when a card with
     * positionInit 0 is dealt to that index and hidden again when that card is played.
     */
    private ImageView[] deckStackViews;
    /**
     * Cover image on the dealer's deck slot. For positionInit 0 deals, animateCardFromDeck slides
     * this image instead of the card, and because that slide is not filled the image snaps back to
     * the deck.
     */
    private ImageView topDeckView;
    /**
     * Indexed [getTurnoDiGioco - 1][getOrdinamentoCarta - 1] for in-game cards with position 0:
     * six rows of three. An entry is nulled when animateSelectedCardFromPlayer finishes moving a
     * card whose positionInit is 0.
     */
    private CardView[][] dealtCards;
    /**
     * Same indexing for position 1 cards, which get this fragment as click listener. The timer,
     * the pre-selection pulse and clickability all use the row getTurnNumber + 1 when
     * getCardsPerTurn is non-zero, and getTurnNumber otherwise. onClick nulls the entry of the
     * card it plays.
     */
    private CardView[][] playerHandCards;
    /**
     * The four in-game cards with position 2 and turn 1. They are the first four targets of a
     * ten-card deal.
     */
    private CardView[] centerCards;
    private View userTurnIndicator;
    private View opponentTurnIndicator;
    /**
     * Created the first time showPreseDialogList runs and reused afterwards. onDestroyView
     * dismisses it and changeCardType updates its deck style.
     */
    private CardPickerDialog cardListDialog;
    /**
     * Singleton shared by every instance of this fragment. layoutBoard clears it before refilling
     * it from the current state.
     */
    private CardTable cardTable = CardTable.getInstance();
    /**
     * Set in onAttach. It receives onAction(9) when a card starts sliding and onAction(10) when
     * the scopa image appears.
     */
    private ActionListener callback;
    /**
     * Read once when the fragment is constructed. It supplies the turn number, cards per turn,
     * dealer and turn-owner values used by the timers and the hand-row lookups.
     */
    private StateGameManager.GameState gameState = StateGameManager.getInstance().getGameState();
    private Animation scopaShowAnimation;
    private Animation scopaFadeAnimation;
    // Set while cards are being dealt or moved; card clicks are ignored meanwhile
    private boolean busy = true;
    // Set when the turn timer runs out and a card is played automatically
    private boolean autoPlayFlag = false;
    private MainActivity mainActivity;
    /**
     * Source of the animation durations, through getCardWidth, getCardHeight and getDeckWidth.
     */
    private LayoutSizes timings = LayoutSizes.getInstance();
    private RelativeLayout tableLayout;

    /**
     * Twelve table slots with a running count. A card's slot index picks its screen position
     * through BoardLayout slot group 1. Slots freed by removeCard are refilled by the next
     * addCard, so cards already on the table keep their positions when others are captured.
     */
    public static class CardTable {

        /**
         * Lazily created by getInstance and never reset, so the slots persist across fragment
         * instances until clear is called.
         */
        private static CardTable instance = null;
        private CardView[] cards = new CardView[12];
        private int count = 0;

        /**
         * Every slot starts empty and the count starts at zero.
         */
        private CardTable() {
            byte i = 0;
            count = 0;
            while (i < cards.length) {
                cards[i] = null;
                i = (byte) (i + 1);
            }
        }

        /**
         * The synchronized check-and-create makes concurrent first calls return the same object.
         */
        public static synchronized CardTable getInstance() {
            if (instance == null) instance = new CardTable();
            return instance;
        }

        /**
         * Matches by seed and symbol rather than by reference, so any view for the same card finds
         * its slot. It returns -1 for null or for a card not on the table.
         */
        private int indexOf(CardView card) {
            if (card == null) return -1;
            byte i = 0;
            while (i < cards.length) {
                if ((cards[i] != null) && (cards[i].getSeed() == card.getSeed()) && (cards[i].getSymbol() == card
                     .getSymbol())) return i;
                i = (byte) (i + 1);
            }
            return -1;
        }

        /**
         * Indexes of twelve or more fall back to slot 0; for example, 15 returns slot 0's x.
         */
        public synchronized int xPositionAt(byte index) {
            if (index >= cards.length) index = 0;
            return BoardLayout.getSlotX(1, index);
        }

        /**
         * Ignores null and a reference already stored, then fills the first empty slot and
         * increments count. When all twelve slots are taken the card is not stored and count is
         * unchanged.
         */
        protected void addCard(CardView card) {
            if (card == null) return;
            byte i = 0;
            while (i < cards.length) {
                if (card == cards[i]) return;
                i = (byte) (i + 1);
            }
            i = 0;
            while (i < cards.length) {
                if (cards[i] == null) {
                    cards[i] = card;
                    count++;
                    return;
                } else {
                    i = (byte) (i + 1);
                }
            }
        }

        /**
         * layoutBoard uses this value as the next slot index right after clear(). At that point
         * slots fill from 0 with no gaps, so the count equals the first free index.
         */
        protected int cardCount() {
            return count;
        }

        public synchronized int yPositionAt(byte index) {
            if (index >= cards.length) index = 0;
            return BoardLayout.getSlotY(1, index);
        }

        /**
         * Looks up by reference, unlike indexOf. It frees the slot and decrements count, or does
         * nothing when the reference is absent.
         */
        protected void removeCard(CardView card) {
            if (card == null) return;
            byte i = 0;
            while (i < cards.length) {
                if ((cards[i] != null) && (cards[i] == card)) {
                    cards[i] = null;
                    count--;
                    return;
                }
                i = (byte) (i + 1);
            }
        }

        /**
         * Returns the card's own slot if present, otherwise the first empty slot, otherwise slot
         * 0. Example: with slots 0, 1 and 3 filled and the card absent, it returns slot 2's x,
         * which is also where addCard will then store it.
         */
        public synchronized int xPositionOf(CardView card) {
            int index = indexOf(card);
            if (index >= 0) return xPositionAt((byte) index);
            byte i = 0;
            while (i < cards.length) {
                if (cards[i] == null) return BoardLayout.getSlotX(1, i);
                i = (byte) (i + 1);
            }
            return BoardLayout.getSlotX(1, 0);
        }

        /**
         * Empties the slots and resets the count without moving or hiding any views.
         */
        protected void clear() {
            byte i = 0;
            while (i < cards.length) {
                cards[i] = null;
                i = (byte) (i + 1);
            }
            this.count = 0;
        }
        /**
         * Uses the same search order as xPositionOf, so the two calls point at the same slot as
         * long as the array does not change between them.
         */
        public synchronized int yPositionOf(CardView card) {
            int index = indexOf(card);
            if (index >= 0) return yPositionAt((byte) index);
            byte i = 0;
            while (i < cards.length) {
                if (cards[i] == null) return BoardLayout.getSlotY(1, i);
                i = (byte) (i + 1);
            }
            return BoardLayout.getSlotY(1, 0);
        }
    }

    /**
     * Builds the views once. It finds the layout children, adds three covers, the deck image and
     * forty card views to tableLayout, loads the scopa animations and the turn timer, then calls
     * layoutBoard. Positions that need a measured width or height are set in one-shot global
     * layout listeners, each of which removes itself on its first call. Any exception is logged
     * and the root view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_board, container, false);
        try {
            // Six rows of three match the getTurnoDiGioco range 1..6 and the getOrdinamentoCarta
            // range 1..3 that layoutBoard accepts.
            this.dealtCards = new CardView[6][3];
            this.playerHandCards = new CardView[6][3];
            this.centerCards = new CardView[4];

            this.scopaImage = root.findViewById(R.id.iv_scopa);
            // Stays hidden until animateScopa makes it visible and its fade hides it again.
            this.scopaImage.setVisibility(View.INVISIBLE);
            this.userTurnIndicator = root.findViewById(R.id.v_user_indicator);
            this.opponentTurnIndicator = root.findViewById(R.id.v_opponent_indicator);
            this.userNameView = root.findViewById(R.id.ctv_user_name);
            this.opponentNameView = root.findViewById(R.id.ctv_opponent_name);

            this.userPhotoFrame = root.findViewById(R.id.v_ll_user_photo);
            this.opponentPhotoFrame = root.findViewById(R.id.v_ll_opponent_photo);

            this.userTimerText = root.findViewById(R.id.ctv_score_user);
            this.opponentTimerText = root.findViewById(R.id.ctv_score_opponent);


            this.userPhoto = root.findViewById(R.id.iv_user_photo);
            this.opponentPhoto = root.findViewById(R.id.iv_opponent_photo);

            this.timerLayout = root.findViewById(R.id.ll_warning_turn);
            this.timerText = root.findViewById(R.id.ctv_warning_turn);

            // The image width is zero until it is measured, so centring waits for the first layout
            // pass.
            ViewTreeObserver vto = this.scopaImage.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout ()
                    {
                        // The listener is removed first so later layout passes do not run it
                        // again. The margin centres the image horizontally (screenWidth 1080 and
                        // width 300 give 390) and aligns its top with table slot 0.
                        BoardGameFragment.this.scopaImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ((RelativeLayout.LayoutParams)BoardGameFragment.this.scopaImage.getLayoutParams()).leftMargin = (BoardLayout.screenWidth - BoardGameFragment.this.scopaImage.getWidth()) / 2;
                        ((RelativeLayout.LayoutParams)scopaImage.getLayoutParams()).topMargin = cardTable.yPositionAt((byte) 0);
                        scopaImage.requestLayout();
                    }
                });
            }

            this.userInfoLayout = root.findViewById(R.id.ll_user_info);
            ViewTreeObserver vtoUserInfo = this.userInfoLayout.getViewTreeObserver();

            if (vtoUserInfo.isAlive()) {
                ViewTreeObserver.OnGlobalLayoutListener userInfoLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout ()
                    {
                        // Centres the info block inside the baseOffset band. For example,
                        // baseOffset 200 and width 150 give round(25.0) = 25; a block wider than
                        // the band gets a negative margin.
                        BoardGameFragment.this.userInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ((RelativeLayout.LayoutParams)BoardGameFragment.this.userInfoLayout.getLayoutParams()).leftMargin = Math.round((BoardLayout.baseOffset - BoardGameFragment.this.userInfoLayout.getWidth()) / 2.0f);
                        ((RelativeLayout.LayoutParams)BoardGameFragment.this.userInfoLayout.getLayoutParams()).topMargin = BoardLayout.bottomRow;
                        userInfoLayout.requestLayout();
                        // The photo frame sits 5 px below the measured info block. The indicator
                        // below spans hand slots 0 to 2 of group 2 plus one cardHeight for the
                        // last card.
                        if ((BoardGameFragment.this.userPhoto != null) && (BoardGameFragment.this.userPhotoFrame != null)) {

                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.userPhotoFrame.getLayoutParams()).topMargin = (BoardLayout.bottomRow + 5 + BoardGameFragment.this.userInfoLayout.getHeight());
                            userPhotoFrame.requestLayout();
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.userTurnIndicator.getLayoutParams()).width = (BoardLayout.getSlotX(2, 2) - BoardLayout.getSlotX(2, 0) + BoardLayout.cardHeight);
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.userTurnIndicator.getLayoutParams()).leftMargin = BoardLayout.getSlotX(2, 0);
                            // Lowest edge that table cards can reach: the top of table slot 6 plus
                            // declarationHeight.
                            int minTopMargin = BoardLayout.getSlotY(1, 6) + BoardLayout.declarationHeight;
                            // Preferred spot, two gaps above the first hand slot. Example:
                            // slotY(2,0) 900 and slotGap 30 give 840; if minTopMargin is 860, the
                            // centring branch gives (900 - 860) / 2 + 860 = 880 instead.
                            int correctTopMargin = BoardLayout.getSlotY(2, 0) - BoardLayout.slotGap * 2;
                            // Center the indicator between the table cards and the hand when they would overlap
                            ((RelativeLayout.LayoutParams)userTurnIndicator.getLayoutParams()).topMargin = (minTopMargin > correctTopMargin ? (BoardLayout.getSlotY(2, 0) - minTopMargin) / 2 + minTopMargin : correctTopMargin);
                            userTurnIndicator.requestLayout();
                            ((RelativeLayout.LayoutParams)userTimerText.getLayoutParams()).leftMargin = (BoardLayout.getSlotX(2, 2) + BoardLayout.cardHeight + BoardLayout.slotGap);
                            ((RelativeLayout.LayoutParams)userTimerText.getLayoutParams()).topMargin = (BoardLayout.getSlotY(2, 0) - BoardLayout.slotGap * 2);
                            userTimerText.requestLayout();

                        }
                    }
                };
                vtoUserInfo.addOnGlobalLayoutListener(userInfoLayoutListener);
            }

            this.opponentInfoLayout = root.findViewById(R.id.ll_opponent_info);
            ViewTreeObserver vtoOpponentInfo = this.opponentInfoLayout.getViewTreeObserver();
            if (vtoOpponentInfo.isAlive()) {
                ViewTreeObserver.OnGlobalLayoutListener opponentInfoLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout ()
                    {
                        // Centres the opponent info inside the topOffset band, 5 px from the top.
                        // The photo frame then goes 10 px below its measured height.
                        BoardGameFragment.this.opponentInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ((RelativeLayout.LayoutParams)BoardGameFragment.this.opponentInfoLayout.getLayoutParams()).leftMargin = Math.round((BoardLayout.topOffset - BoardGameFragment.this.opponentInfoLayout.getWidth()) / 2.0f);
                        ((RelativeLayout.LayoutParams)BoardGameFragment.this.opponentInfoLayout.getLayoutParams()).topMargin = 5;
                        opponentInfoLayout.requestLayout();
                        // Mirrors the user side: the indicator spans group 3 slots 0..2 plus one
                        // cardHeight and sits one slotGap below the covers. The countdown label
                        // follows the last slot.
                        if ((BoardGameFragment.this.opponentPhoto != null) && (BoardGameFragment.this.opponentPhotoFrame != null)) {

                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.opponentPhotoFrame.getLayoutParams()).topMargin = (BoardGameFragment.this.opponentInfoLayout.getHeight() + 10);
                            opponentPhoto.requestLayout();
                            opponentPhotoFrame.requestLayout();

                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.opponentTurnIndicator.getLayoutParams()).width = (BoardLayout.getSlotX(3, 2) - BoardLayout.getSlotX(3, 0) + BoardLayout.cardHeight);
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.opponentTurnIndicator.getLayoutParams()).leftMargin = BoardLayout.getSlotX(3, 0);
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.opponentTurnIndicator.getLayoutParams()).topMargin = (BoardLayout.getSlotY(3, 0) + BoardLayout.coverHeight + BoardLayout.slotGap);
                            opponentTurnIndicator.requestLayout();
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.opponentTimerText.getLayoutParams()).leftMargin = (BoardLayout.getSlotX(3, 2) + BoardLayout.cardHeight + BoardLayout.slotGap);
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.opponentTimerText.getLayoutParams()).topMargin = (BoardLayout.getSlotY(3, 0) + BoardLayout.coverHeight + BoardLayout.slotGap);
                            opponentTimerText.requestLayout();
                        }
                    }
                };
                vtoOpponentInfo.addOnGlobalLayoutListener(opponentInfoLayoutListener);
            }
            // The hosting activity must be a MainActivity; otherwise the cast throws, the outer
            // catch logs it, and the remaining setup is skipped.
            this.mainActivity = ((MainActivity)getActivity());
            this.userScoreView = root.findViewById(R.id.ctv_points_user);
            this.opponentScoreView = root.findViewById(R.id.ctv_points_opponent);
            // getArguments() must be non-null here. A missing bundle throws and is caught like any
            // other failure in this method.
            this.cardType = getArguments().getString("TIPO_MAZZO_DI_CARTE");
            this.tableLayout = root.findViewById(R.id.rl_table);
            // Face-down cards shown in the opponent's hand
            this.deckStackViews = new ImageView[3];
            // One cover per hand index at group 3, all hidden until layoutBoard or a deal reveals
            // them.
            for (byte j = 0; j < deckStackViews.length; j = (byte)(j + 1)) {
                ImageView imageCard = new ImageView(getActivity().getApplicationContext());
                deckStackViews[j] = imageCard;
                imageCard.setImageBitmap(BitmapManager.coverBitmap);
                tableLayout.addView(imageCard);
                ((RelativeLayout.LayoutParams)imageCard.getLayoutParams()).leftMargin = BoardLayout.getSlotX(3, j);
                ((RelativeLayout.LayoutParams)imageCard.getLayoutParams()).topMargin = BoardLayout.getSlotY(3, j);
                imageCard.requestLayout();
                imageCard.setVisibility(View.INVISIBLE);
            }
            // Starts just past the right edge at screenWidth + gap. layoutBoard then moves it onto
            // the dealer's deck slot.
            this.topDeckView = new ImageView(getActivity().getApplicationContext());
            topDeckView.setImageBitmap(BitmapManager.coverBitmap);
            this.tableLayout.addView(topDeckView);
            ((RelativeLayout.LayoutParams)topDeckView.getLayoutParams()).leftMargin = (BoardLayout.screenWidth + BoardLayout.gap);
            ((RelativeLayout.LayoutParams)topDeckView.getLayoutParams()).topMargin = BoardLayout.topPadding;
            topDeckView.requestLayout();
            // Values are passed as i + 1, so index 0 holds value 1. Every view is added hidden and
            // is positioned later by layoutBoard.
            for (byte i = 0; i < 10; i = (byte)(i + 1)) {
                denariCards[i] = new CardView(getActivity().getApplicationContext(), CardUtils.SUIT_DENARA, (byte)(i+1), BitmapManager.getCardBitmap(CardUtils.SUIT_DENARA, (byte)(i+1), cardType));
                 this.tableLayout.addView(denariCards[i]);
                denariCards[i].setVisibility(View.INVISIBLE);

                coppeCards[i] = new CardView(getActivity().getApplicationContext(), CardUtils.SUIT_COPPA, (byte)(i+1), BitmapManager.getCardBitmap(CardUtils.SUIT_COPPA, (byte)(i+1), cardType));
                 this.tableLayout.addView(coppeCards[i]);
                coppeCards[i].setVisibility(View.INVISIBLE);

                bastoniCards[i] = new CardView(getActivity().getApplicationContext(), CardUtils.SUIT_BASTONI, (byte)(i+1), BitmapManager.getCardBitmap(CardUtils.SUIT_BASTONI, (byte)(i+1), cardType));
                 this.tableLayout.addView(bastoniCards[i]);
                bastoniCards[i].setVisibility(View.INVISIBLE);

                spadeCards[i] = new CardView(getActivity().getApplicationContext(), CardUtils.SUIT_SPADE, (byte)(i+1), BitmapManager.getCardBitmap(CardUtils.SUIT_SPADE, (byte)(i+1), cardType));
                 this.tableLayout.addView(spadeCards[i]);
                spadeCards[i].setVisibility(View.INVISIBLE);
            }
            // Loaded once and reused for every scopa; animateScopa sets their listeners each time
            // it runs.
            this.scopaShowAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.scopa_show);
            this.scopaFadeAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.scopa_fade);

            // The warning box's bottom edge sits one gap above the bottom row. The listener
            // subtracts the box's measured height so the box ends exactly there.
            int timerBottom = BoardLayout.bottomRow - BoardLayout.gap;
            ViewTreeObserver vto2 = this.timerLayout.getViewTreeObserver();
            if (vto2.isAlive()) {
                vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout ()
                    {
                        BoardGameFragment.this.timerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ((RelativeLayout.LayoutParams)BoardGameFragment.this.timerLayout.getLayoutParams()).leftMargin = (BoardLayout.screenWidth - BoardGameFragment.this.timerLayout.getWidth()) / 2;
                        ((RelativeLayout.LayoutParams)BoardGameFragment.this.timerLayout.getLayoutParams()).topMargin = (timerBottom - BoardGameFragment.this.timerLayout.getHeight());
                        BoardGameFragment.this.timerLayout.requestLayout();
                    }
                });
            }
            // Runs 10 * 2 * 500 = 10000 ms with one tick per second. start() restarts it from the
            // full duration each time setClickableBottomPlayerCards enables the hand.
            this.turnTimer = new CountDownTimer(10 * 2 * 500L, 1000L)
            {
                @Override
                public void onFinish ()
                {
                    BoardGameFragment.this.timerText.setText(" 0");
                    BoardGameFragment.this.timerLayout.setVisibility(View.INVISIBLE);
                    BoardGameFragment.this.timerText.requestLayout();
                    // In single-player the finish only hides the countdown.
                    if (!StateGameManager.getInstance().isMultiplayer())  {
                        return;
                    }
                    // Time is up: play the first card still in hand
                    int i = gameState.getTurnNumber() + (gameState.getCardsPerTurn() != 0 ? 1 : 0);
                    // Guards the row index. Example: turnNumber 3 with getCardsPerTurn 0 gives i =
                    // 3, which reads row 2.
                    if ((playerHandCards == null) || (playerHandCards.length <= 0) || (i - 1 >= playerHandCards.length) || (playerHandCards[(i - 1)] == null) || (playerHandCards[(i - 1)].length <= 0)) {
                        return;
                    }
                    // Marks the play as automatic so animatePostSelection reports 0 instead of -1.
                    // onClick cancels this timer, so no later tick clears the mark first.
                    autoPlayFlag = true;
                    // Plays only the first non-null card in the row and returns. If onClick finds
                    // the board busy, no card is played.
                    for (byte j = 0; j < playerHandCards[(i - 1)].length; j = (byte)(j + 1)) {
                        if (playerHandCards[(i - 1)][j] == null) continue;
                        onClick(playerHandCards[(i - 1)][j]);
                        return;
                    }
                }

                @Override
                public void onTick (long millisUntilFinished)
                {
                    // Each tick clears the automatic mark so a tap during the countdown is
                    // reported as a manual play.
                    autoPlayFlag = false;
                    // The countdown shows only under six seconds and only in multiplayer; at 5400
                    // ms left the label reads " 5". The box is brought to the front so moving
                    // cards do not cover it.
                    if ((millisUntilFinished < 6000L) && (StateGameManager.getInstance().isMultiplayer())) {
                        BoardGameFragment.this.timerText.setText(" " + millisUntilFinished / 1000L);
                        BoardGameFragment.this.timerLayout.setVisibility(View.VISIBLE);
                        tableLayout.bringChildToFront(BoardGameFragment.this.timerLayout);
                    } else {
                        BoardGameFragment.this.timerLayout.setVisibility(View.INVISIBLE);
                    }
                }
            };
            layoutBoard();

        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment onCreateView");
        }
        return root;
    }

    /**
     * Returns the prebuilt view for a seed and a value from 1 to 10. It returns null for a value
     * out of range or for a seed matching none of the four suits.
     */
    public CardView getCardView(byte seed, byte symbol) {
        CardView cardView = null;
        if ((symbol < 1) || (symbol > 10)) return cardView;
        try {
            switch (seed) {
                case CardUtils.SUIT_COPPA:
                    cardView = this.coppeCards[(symbol - 1)];
                    break;
                case CardUtils.SUIT_DENARA:
                    cardView = this.denariCards[(symbol - 1)];
                    break;
                case CardUtils.SUIT_BASTONI:
                    cardView = this.bastoniCards[(symbol - 1)];
                    break;
                case CardUtils.SUIT_SPADE:
                    cardView = this.spadeCards[(symbol - 1)];
                    break;
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment getCardView");
        }
        return cardView;
    }

    /**
     * Rebuilds the board from mainActivity.getCardViews() and the game state. It resets the arrays
     * and the table, files each in-game card into dealtCards, playerHandCards or centerCards,
     * places every card, and refreshes names, photos and scores. When isDeckStart is set it starts
     * a deal through nextCardToPlay; otherwise it clears busy and calls playNextTurn.
     */
    public void layoutBoard(){
        try {
            // Table size
            ((FrameLayout.LayoutParams) tableLayout.getLayoutParams()).width = (BoardLayout.screenWidth + (BoardLayout.coverHeight + cardPaddingUnits) * 2);
            ((FrameLayout.LayoutParams) tableLayout.getLayoutParams()).height = (BoardLayout.screenHeight + BoardLayout.coverHeight);
            // Example for the size set just above: screenWidth 1080, coverHeight 150 and
            // cardPaddingUnits 10 give a width of 1080 + 160 * 2 = 1400. The height adds one
            // coverHeight to screenHeight.
            tableLayout.requestLayout();
            autoPlayFlag = false;
            if (timerLayout != null) {
                timerLayout.setVisibility(View.INVISIBLE);
            }
            // Cleared before the loop because table cards are added back in order, so the first
            // one gets slot 0.
            cardTable.clear();
            StateGameManager.GameState state = StateGameManager.getInstance().getGameState();
            // The value under "giocatore_mazziere" is used as the index into slot group 0, which
            // holds the deck image and any cards not yet dealt.
            int currentPlayer = state.getInt("giocatore_mazziere");

            ((RelativeLayout.LayoutParams)this.topDeckView.getLayoutParams()).leftMargin = BoardLayout.getSlotX(0, currentPlayer);
            ((RelativeLayout.LayoutParams)this.topDeckView.getLayoutParams()).topMargin = BoardLayout.getSlotY(0, currentPlayer);
            this.topDeckView.requestLayout();
            this.topDeckView.setVisibility(View.VISIBLE);

            this.opponentTimerText.setText(" " + (this.turnDurationMs / 1000));
            this.userTimerText.setText(" " + (this.turnDurationMs / 1000));
            this.opponentTimerText.setVisibility(View.INVISIBLE);
            this.userTimerText.setVisibility(View.INVISIBLE);
            // For each entry, isInGame, getPosition, getTurnoDiGioco and getOrdinamentoCarta
            // decide both the array it joins and where it is placed.
            CardView[] cardViews = mainActivity.getCardViews();

            for (byte j = 0; j < deckStackViews.length; j = (byte)(j + 1)) {
                deckStackViews[j].setVisibility(View.INVISIBLE);
            }
            // The arrays are emptied first so cards from a previous layout do not survive when
            // their fields have changed.
            for (byte i = 0; i < 6; i = (byte)(i + 1)) {
                for (byte j = 0; j < 3; j = (byte)(j + 1)) {
                    this.dealtCards[i][j] = null;
                    this.playerHandCards[i][j] = null;
                }
            }
            for (byte i = 0; i < 4; i = (byte)(i + 1)) {
                this.centerCards[i] = null;
            }
            int newCardX = 0;
            int newCardY = 0;
            for (byte i = 0; i < cardViews.length; i = (byte)(i + 1)) {
                CardView cardView = cardViews[i];
                if (cardView == null) {
                    continue;
                }
                if (cardView.isInGame()) {
                    // Only turns 1..6 and indexes 1..3 are filed, which keeps both array
                    // subscripts in range.
                    if ((cardView.getTurnoDiGioco() > 0) && (cardView.getTurnoDiGioco() <= 6) && (cardView.getOrdinamentoCarta() > 0) && (cardView.getOrdinamentoCarta() <= 3)) {
                        if (cardView.getPosition() == 0) {
                            if ((this.dealtCards != null) && (this.dealtCards.length == 6) && (this.dealtCards[(cardView.getTurnoDiGioco() - 1)].length == 3)) {
                                this.dealtCards[(cardView.getTurnoDiGioco() - 1)][(cardView.getOrdinamentoCarta() - 1)] = cardView;
                            }
                        } else if ((cardView.getPosition() == 1) && (this.playerHandCards != null) && (this.playerHandCards.length == 6) && (this.playerHandCards[(cardView.getTurnoDiGioco() - 1)].length == 3)) {
                            this.playerHandCards[(cardView.getTurnoDiGioco() - 1)][(cardView.getOrdinamentoCarta() - 1)] = cardView;
                            // The listener is attached but clicks stay disabled until
                            // animateBottomPlayerPreSelection calls
                            // setClickableBottomPlayerCards(true).
                            cardView.setOnClickListener(this);
                            cardView.setClickable(false);
                        }

                    }
                    // Only position 2 cards of turn 1 with an index from 1 to 4 fill centerCards.
                    if ((cardView.getPosition() == 2) && (cardView.getTurnoDiGioco() == 1) && (cardView.getOrdinamentoCarta() > 0) && (cardView.getOrdinamentoCarta() <= 4)) {
                        this.centerCards[(cardView.getOrdinamentoCarta() - 1)] = cardView;
                    }
                    // At the start of a deal, position 1 and 2 cards sit stacked on the deck slot
                    // so dealCardFromDeck can slide them out. Position 0 cards go straight to
                    // group 4 and are covered by the topDeckView slide.
                    if (state.isDeckStart()) {
                        switch (cardView.getPosition()) {
                            case 0:
                                newCardX = BoardLayout.getSlotX(4, cardView.getOrdinamentoCarta() - 1);
                                newCardY = BoardLayout.getSlotY(4, cardView.getOrdinamentoCarta() - 1);
                                break;
                            case 1:
                            case 2:
                                newCardX = BoardLayout.getSlotX(0, currentPlayer);
                                newCardY = BoardLayout.getSlotY(0, currentPlayer);
                        }
                    } else {
                        switch (cardView.getPosition()) {
                            case 0:
                                newCardX = BoardLayout.getSlotX(4, cardView.getOrdinamentoCarta() - 1);
                                newCardY = BoardLayout.getSlotY(4, cardView.getOrdinamentoCarta() - 1);
                                // A position 0 card in the current row also reveals the cover at
                                // its index. Cards in other rows leave their covers hidden.
                                if ((cardView.getTurnoDiGioco() != state.getTurnNumber() + (state.getCardsPerTurn() != 0 ? 1 : 0)) || (deckStackViews == null) || (deckStackViews.length != 3) || (cardView.getOrdinamentoCarta() <= 0) || (cardView.getOrdinamentoCarta() > 3))
                                    break;
                                deckStackViews[(cardView.getOrdinamentoCarta() - 1)].setVisibility(View.VISIBLE);

                                break;
                            case 1:
                                // Position 1 cards from other rows wait on the deck slot; the
                                // current row goes to group 2 at its index.
                                if (cardView.getTurnoDiGioco() != state.getTurnNumber() + (state.getCardsPerTurn() != 0 ? 1 : 0)) {
                                    newCardX = BoardLayout.getSlotX(0, state.getInt("giocatore_mazziere"));
                                    newCardY = BoardLayout.getSlotY(0, state.getInt("giocatore_mazziere"));
                                    break;
                                }
                                newCardX = BoardLayout.getSlotX(2, cardView.getOrdinamentoCarta() - 1);
                                newCardY = BoardLayout.getSlotY(2, cardView.getOrdinamentoCarta() - 1);
                                break;
                            case 2:
                                // Table cards take the next slot in order; the third one placed,
                                // for example, gets slot 2 and then joins cardTable.
                                newCardX = BoardLayout.getSlotX(1, cardTable.cardCount());
                                newCardY = BoardLayout.getSlotY(1, cardTable.cardCount());
                                this.cardTable.addCard(cardView);
                                break;
                        }
                    }
                } else {
                    // Cards out of play go to slot group 5 or 6 by position. These are the same
                    // spots animateCardsFromTableToPlayer uses as destinations for modes 0 and 1,
                    // and the cards are hidden just below.
                    switch (cardView.getPosition()) {
                        case 0:
                            newCardX = BoardLayout.getSlotX(5, -1);
                            newCardY = BoardLayout.getSlotY(5, -1);
                            break;
                        case 1:
                            newCardX = BoardLayout.getSlotX(6, -1);
                            newCardY = BoardLayout.getSlotY(6, -1);
                    }
                }
                ((RelativeLayout.LayoutParams)cardView.getLayoutParams()).leftMargin = newCardX;
                ((RelativeLayout.LayoutParams)cardView.getLayoutParams()).topMargin = newCardY;
                cardView.requestLayout();
                cardView.setVisibility(cardView.isInGame() ? View.VISIBLE : View.INVISIBLE);
            }
            // Names and photos come from GoogleGameManager and the activity on every layout, not
            // only the first.
            setUserName(GoogleGameManager.getInstance().getPlayerName());
            setOpponentName(GoogleGameManager.getInstance().getOpponentName());
            setUserProfileUri(((MainActivity)getActivity()).getUserPhotoUri());
            setOpponentProfileUri(((MainActivity)getActivity()).getOpponentPhotoUri());
            this.userScoreView.setText(" " + state.getInt("score_score_user"));
            this.opponentScoreView.setText(" " + state.getInt("score_score_android"));
            // refreshTurnIndicator runs after setOpponentName, so in single-player its blank name
            // replaces the one just set.
            onInputToggled(true);
            refreshTurnIndicator();
            // A resumed game (no deck start and the multiplayer-start flag unset) shows a toast.
            // The toast is created on the first such layout and shown again on later ones.
            if ((!state.isDeckStart()) && (!state.getBool("inizio_partita_multiplayer"))){
                if (savedGameToast == null) {
                    savedGameToast = Toast.makeText(getActivity(), "Continua partita salvata!", Toast.LENGTH_SHORT);
                    savedGameToast.setGravity(Gravity.CENTER, 0, 0);
                }
                savedGameToast.show();
            }
            // A deal in progress continues through nextCardToPlay. Otherwise the board is idle, so
            // busy is cleared before the activity takes the next turn.
            if (state.isDeckStart()) {
                nextCardToPlay();
            } else {
                this.busy = false;
                if (this.mainActivity != null) {
                    this.mainActivity.playNextTurn();
                }
            }
        }catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment disposizioneCarteSulTavoloDaGioco");
        }
    }

    public void onInputToggled(boolean value) {

    }

    /**
     * Colours both indicators red once "progressivo_carta" reaches 30 and blue before that. It
     * shows only the indicator chosen by "giocatore_di_turno", where 1 selects the lower one. In
     * single-player it also hides the opponent photo and blanks the opponent name.
     */
    public synchronized void refreshTurnIndicator(){
        try {
            if (StateGameManager.getInstance().getGameState().getInt("progressivo_carta") >= 30) {
                this.opponentTurnIndicator.setBackgroundResource(R.color.red);
                this.userTurnIndicator.setBackgroundResource(R.color.red);
            } else {
                this.opponentTurnIndicator.setBackgroundResource(R.color.blue);
                this.userTurnIndicator.setBackgroundResource(R.color.blue);
            }
            if (this.gameState.getInt("giocatore_di_turno") == 1) {
                this.opponentTurnIndicator.setVisibility(View.INVISIBLE);
                this.userTurnIndicator.setVisibility(View.VISIBLE);
            } else {
                this.userTurnIndicator.setVisibility(View.INVISIBLE);
                this.opponentTurnIndicator.setVisibility(View.VISIBLE);
            }
            if (!StateGameManager.getInstance().isMultiplayer()) {
                this.opponentPhoto.setVisibility(View.INVISIBLE);
                setOpponentName("");
            }
        }catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment setTurnoDiGiocoPhotoUserProfileView");
        }
    }

    /**
     * A non-null bitmap is shown with a 5 px left margin. A null bitmap hides the photo but keeps
     * its space (INVISIBLE).
     */
    public synchronized void setUserProfileBitmap(Bitmap bm) {
        try {
            if ((bm != null) && (this.userPhoto != null)) {
                this.userPhoto.setImageBitmap(bm);
                ((LinearLayout.LayoutParams)this.userPhoto.getLayoutParams()).leftMargin = 5;
                this.userPhoto.requestLayout();
                this.userPhoto.setVisibility(View.VISIBLE);
            } else {
                if (this.userPhoto != null) {
                    this.userPhoto.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment setPhotoUserProfileViewBitmap");
        }
    }

    /**
     * Starts an image load through ImageManager and, after the next layout, sizes the photo to a
     * cardWidth square. A null uri removes the photo from layout with GONE, unlike the bitmap
     * variant.
     */
    public synchronized void setUserProfileUri(Uri uri) {
        try {
            if (uri != null) {
                ImageManager.create(getContext()).loadImage(this.userPhoto, uri);
                this.userPhoto.setVisibility(View.VISIBLE);
                ViewTreeObserver vto = this.userPhoto.getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout ()
                        {
                            BoardGameFragment.this.userPhoto.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            ((LinearLayout.LayoutParams)BoardGameFragment.this.userPhoto.getLayoutParams()).width = BoardLayout.cardWidth;
                            ((LinearLayout.LayoutParams)BoardGameFragment.this.userPhoto.getLayoutParams()).height = BoardLayout.cardWidth;
                            userPhoto.requestLayout();
                        }
                    });
                }
            } else {
                this.userPhoto.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment setPhotoUserProfileViewUri");
        }
    }

    /**
     * Same handling as setUserProfileBitmap, applied to the opponent photo.
     */
    public synchronized void setOpponentProfileBitmap(Bitmap bm) {
        try {
            if ((bm != null) && (this.opponentPhoto != null)) {
                this.opponentPhoto.setImageBitmap(bm);
                ((LinearLayout.LayoutParams) this.opponentPhoto.getLayoutParams()).leftMargin = 5;
                this.opponentPhoto.requestLayout();
                this.opponentPhoto.setVisibility(View.VISIBLE);
            } else if (this.opponentPhoto != null) {
                this.opponentPhoto.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment setPhotoOpponentProfileViewBitmap");
        }
    }

    /**
     * Same handling as setUserProfileUri, applied to the opponent photo; a null uri likewise uses
     * GONE.
     */
    public synchronized void setOpponentProfileUri(Uri uri) {
        try {
            if (uri != null) {
                ImageManager.create(getContext()).loadImage(this.opponentPhoto, uri);
                this.opponentPhoto.setVisibility(View.VISIBLE);
                ViewTreeObserver vto = this.opponentPhoto.getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout ()
                        {
                            BoardGameFragment.this.opponentPhoto.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            ((LinearLayout.LayoutParams)BoardGameFragment.this.opponentPhoto.getLayoutParams()).width = BoardLayout.cardWidth;
                            ((LinearLayout.LayoutParams)BoardGameFragment.this.opponentPhoto.getLayoutParams()).height = BoardLayout.cardWidth;
                            opponentPhoto.requestLayout();
                        }
                    });
                }
            } else {
                this.opponentPhoto.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment setPhotoOpponentProfileViewUri");
        }
    }

    /**
     * The text is prefixed with a space. A null name shows as " null" because of string
     * concatenation.
     */
    public synchronized void setUserName(String localUserDisplayName) {
        try {
            Trace.log("BoardGameFragment setNameUserProfileView name: " + localUserDisplayName);
            if (this.userNameView != null)
                this.userNameView.setText(" " + localUserDisplayName);
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment setNameUserProfileView");
        }
    }

    /**
     * Same as setUserName. refreshTurnIndicator calls it with an empty string in single-player,
     * which leaves a single space.
     */
    public synchronized void setOpponentName(String displayName) {
        try {
            Trace.log("BoardGameFragment setNameOpponentProfileView name: " + displayName);
            if (this.opponentNameView != null) {
                this.opponentNameView.setText(" " + displayName);
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment setNameOpponentProfileView");
        }
    }

    /**
     * Only hiding (toggle true) cancels the toasts; showing the fragment again does not re-show
     * them.
     */
    @Override
    public void onHiddenChanged(boolean toggle) {
        if (toggle) {
            if (turnToast != null) turnToast.cancel();
            if (savedGameToast != null) savedGameToast.cancel();
        }
        super.onHiddenChanged(toggle);
    }

    public boolean isBusy() {
        return this.busy;
    }

    /**
     * Orders cards by symbol ascending, with nulls last. Seed is ignored, so two cards of equal
     * value compare as 0. Examples: a 3 against a 7 gives -1, and null against a 7 gives 1.
     */
    public class CardComparator
            implements Comparator {
        protected CardComparator() {
        }

        public int compareCards(BoardGameFragment.CardView card0, BoardGameFragment.CardView card1) {
            if ((card0 == null) && (card1 == null)) return 0;
            if (card0 == null) return 1;
            if (card1 == null) return -1;
            if (card0.getSymbol() != card1.getSymbol()) {
                if (card0.getSymbol() > card1.getSymbol()) return 1;
                return -1;
            }
            return 0;
        }

        /**
         * Both arguments are cast to CardView, so any other type throws ClassCastException.
         */
        @Override
        public int compare(Object object0, Object object1) {
            return compareCards((BoardGameFragment.CardView) object0, (BoardGameFragment.CardView) object1);
        }
    }

    /**
     * ImageView with a seed and symbol fixed at construction and placement fields set from
     * outside. layoutBoard and the animations read getPosition, getPositionInit, getTurnoDiGioco
     * and getOrdinamentoCarta to pick arrays and slot groups.
     */
    public class CardView extends ImageView {
        private byte ordinamentoCarta;
        private byte position;
        private byte positionInit;
        private byte seed;
        private byte symbol;
        private byte turnoDiGioco;
        private boolean gameIn;

        public CardView(Context context, byte seed, byte symbol, Bitmap faceBitmap) {
            super(context);
            this.seed = seed;
            this.symbol = symbol;
            if (faceBitmap != null) setImageBitmap(faceBitmap);
        }

        public boolean isInGame() {
            return this.gameIn;
        }

        public byte getOrdinamentoCarta() {
            return this.ordinamentoCarta;
        }

        public byte getPosition() {
            return this.position;
        }

        public byte getPositionInit() {
            return this.positionInit;
        }

        public byte getSeed() {
            return this.seed;
        }

        public byte getSymbol() {
            return this.symbol;
        }

        public byte getTurnoDiGioco() {
            return this.turnoDiGioco;
        }

        /**
         * A null bitmap is ignored and the current image is kept.
         */
        protected void setBitmap(Bitmap bitmap) {
            if (bitmap == null) return;
            setImageBitmap(bitmap);
        }

        public void setGameIn(boolean value) {
            this.gameIn = value;
        }

        public void setOrdinamentoCarta(byte value) {
            this.ordinamentoCarta = value;
        }

        public void setPosition(byte value) {
            this.position = value;
        }

        public void setPositionInit(byte value) {
            this.positionInit = value;
        }

        public void setTurnoDiGioco(byte value) {
            this.turnoDiGioco = value;
        }
    }

    private void onTurnStateChanged(byte playerIndex, boolean enabled) {
    }

    /**
     * Sets busy and hides the countdown, then takes one of three paths. With animatingNext it
     * moves on via nextCardToPlay. With playerIndex 1 it pulses and enables the lower hand.
     * Otherwise it slides the cover matching the selected card's getOrdinamentoCarta to its group
     * 4 slot and then plays that card through animateSelectedCardFromPlayer.
     */
    public void advanceTurn(byte playerIndex, boolean animatingNext, MainActivity.BoardState state) {
        try {
            this.busy = true;
            if (this.timerLayout != null) this.timerLayout.setVisibility(View.INVISIBLE);
            if (animatingNext) {
                nextCardToPlay();
            } else {
                if (playerIndex == 1) {
                    if (animatingNext) busy = false;
                    else animateBottomPlayerPreSelection();
                } else if (!animatingNext) {
                    // With no card, an index outside 1..3 or no cover, there is nothing to slide,
                    // so busy is cleared and the method returns.
                    if ((deckStackViews == null) || (state == null) || (state.getSelectedCard() == null) || (state.getSelectedCard().getOrdinamentoCarta() <= 0) || (state.getSelectedCard().getOrdinamentoCarta() > 3) || (deckStackViews.length != 3) || (deckStackViews[(state.getSelectedCard()
                            .getOrdinamentoCarta() - 1)] == null)) {
                        busy = false;
                        onTurnStateChanged((byte) 0, true);
                        return;
                    }
                    onTurnStateChanged((byte) 0, false);
                    final ImageView imageCard = deckStackViews[(state.getSelectedCard().getOrdinamentoCarta() - 1)];
                    // Move the opponent's face-down card to where the played card is revealed
                    TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, BoardLayout.getSlotX(4, state.getSelectedCard().getOrdinamentoCarta() - 1) - ((RelativeLayout.LayoutParams)imageCard.getLayoutParams()).leftMargin, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, BoardLayout.getSlotY(4, state.getSelectedCard().getOrdinamentoCarta() - 1) - ((RelativeLayout.LayoutParams)imageCard.getLayoutParams()).topMargin);
                    // The animation is not filled after, so the cover jumps back to its slot at
                    // the end; the callback then hides it.
                    animation.setFillAfter(false);
                    animation.setDuration(timings.getCardHeight());
                    animation.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            deckStackViews[(state.getSelectedCard().getOrdinamentoCarta() - 1)].setVisibility(View.INVISIBLE);
                            BoardGameFragment.this.animateSelectedCardFromPlayer(state);
                            BoardGameFragment.this.setAnimating(false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation){}

                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                            BoardGameFragment.this.setAnimating(true);
                        }
                    });
                    imageCard.startAnimation(animation);
                } else return;
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment animazioneCarteGiocatore");
        }
    }


    /**
     * Slides one dealt card to its destination, chosen by getPositionInit. 0 moves the topDeckView
     * image to group 3, 1 moves the card to group 2, and 2 moves it to table group 1, each at
     * getOrdinamentoCarta - 1. The end callback commits the result and calls dealCardFromDeck for
     * the next card. A null card clears busy and ends the chain.
     */
    private synchronized void animateCardFromDeck(final int playerId, final int turnNumber, final CardView card) {
        try {
            if (card == null) {
                busy = false;
                return;
            } else {
                final ImageView defaultCardView;
                if (card.getPositionInit() == 0) {
                    defaultCardView = topDeckView;
                } else {
                    defaultCardView = card;
                }
                // Brought to the front so the moving image passes over the cards already placed.
                tableLayout.bringChildToFront(defaultCardView);
                int targetX = 0;
                int targetY = 0;
                switch (card.getPositionInit()) {
                    case 0:
                        targetX = BoardLayout.getSlotX(3, card.getOrdinamentoCarta() - 1);
                        targetY = BoardLayout.getSlotY(3, card.getOrdinamentoCarta() - 1);
                        break;
                    case 1:
                        targetX = BoardLayout.getSlotX(2, card.getOrdinamentoCarta() - 1);
                        targetY = BoardLayout.getSlotY(2, card.getOrdinamentoCarta() - 1);
                        break;
                    case 2:
                        targetX = BoardLayout.getSlotX(1, card.getOrdinamentoCarta() - 1);
                        targetY = BoardLayout.getSlotY(1, card.getOrdinamentoCarta() - 1);
                        break;
                }
                final int finalX = targetX;
                final int finalY = targetY;
                TranslateAnimation slideAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, targetX - ((RelativeLayout.LayoutParams)defaultCardView.getLayoutParams()).leftMargin, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, targetY - ((RelativeLayout.LayoutParams)defaultCardView.getLayoutParams()).topMargin);
                slideAnim.setDuration(timings.getCardWidth());
                // Only the deck-image slide is not filled, so the deck image returns to the deck
                // for the next card, while a moved card keeps its end position until its margins
                // are written.
                slideAnim.setFillAfter(card.getPositionInit() != 0);
                slideAnim.setInterpolator(new AccelerateInterpolator());
                slideAnim.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        defaultCardView.clearAnimation();
                        // A view already at the target margins ends the callback here, with busy
                        // cleared and no further deal; otherwise the result is committed and the
                        // next card follows.
                        if ((((RelativeLayout.LayoutParams)defaultCardView.getLayoutParams()).leftMargin == finalX) && (((RelativeLayout.LayoutParams)defaultCardView.getLayoutParams()).topMargin == finalY))
                        {
                            busy = false;
                        } else {
                            // For a deck-image deal, the cover at the same hand index becomes
                            // visible in place of the sliding deck image.
                            if ((card.getPositionInit() == 0) && (deckStackViews != null) && (deckStackViews.length == 3) && (card.getOrdinamentoCarta() > 0) && (card.getOrdinamentoCarta() <= 3)) {
                                deckStackViews[(card.getOrdinamentoCarta() - 1)].setVisibility(View.VISIBLE);
                            }
                            if (card.getPositionInit() == 2) {
                                cardTable.addCard(card);
                            }
                            // Writing the margins makes the layout match where the filled
                            // animation ended, so later slides compute their deltas from the new
                            // spot.
                            if (card.getPositionInit() != 0) {
                                ((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin = finalX;
                                ((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin = finalY;
                                card.requestLayout();
                            }
                            // Deal the next card
                            dealCardFromDeck(playerId, turnNumber);
                            setAnimating(false);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation){}

                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        setAnimating(true);
                        // The action fires at the start of each dealt card's slide.
                        callback.onAction(9);
                    }
                });
                defaultCardView.startAnimation(slideAnim);
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment animazioneCartaDalMazzo");
        }
    }

    private synchronized void setAnimating(boolean animating) {}

    /**
     * Moves the chosen card to its play spot (group 7 for mode 0, group 2 otherwise) at its
     * getOrdinamentoCarta index, then, after a short pause, routes the play by its capture groups.
     * Mode 1 uses a 1 ms slide and a (int)(300 * 0.01) = 3 ms pause. Other modes take getCardWidth
     * and 300 ms.
     */
    public void animateSelectedCardFromPlayer(final MainActivity.BoardState state) {
        try {
            this.busy = true;
            final byte position = state.getMode();
            final CardView card = state.getSelectedCard();
            int slotX = BoardLayout.getSlotX(position == 0 ? 7 : 2, card.getOrdinamentoCarta() - 1);
            int slotY = BoardLayout.getSlotY(position == 0 ? 7 : 2, card.getOrdinamentoCarta() - 1);
            final int finalX = slotX;
            final int finalY = slotY;
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, slotX - ((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, slotY - ((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin);

            animation.setFillAfter(true);
            animation.setDuration(position == 1 ? 1 : timings.getCardWidth());
            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    setAnimating(true);
                    // The action fires for every mode except 1; animateCardsFromTableToPlayer and
                    // animateCardFromPlayerToTable fire it for mode 1 and for positionInit 1 cards
                    // instead.
                    if ((state != null) && (state.getMode() != 1)) callback.onAction(9);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    card.clearAnimation();
                    ((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin = finalX;
                    ((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin = finalY;
                    card.requestLayout();
                    // A card that started at position 0 leaves dealtCards, so later reads of that
                    // row no longer count it as held.
                    if (card.getPositionInit() == 0) {
                        BoardGameFragment.this.dealtCards[(card.getTurnoDiGioco() - 1)][(card.getOrdinamentoCarta() - 1)] = null;
                    }
                    CountDownTimer postDealTimer = new CountDownTimer((int)(300 * (position != 1 ? 1.0D : 0.01D)), (int)(300 * (position != 1 ? 1.0D : 0.01D)))
                    {
                        @Override
                        public void onTick (long millisUntilFinished){}

                        @Override
                        public void onFinish() {
                            List<List<BoardGameFragment.CardView>> captureGroups = state.getCapturedGroups();
                            // Routing: more than one group with getTurnIndex below 0 opens the
                            // picker, and at least one group with an index of 0 or more animates
                            // that capture. Anything else places the card on the table, including
                            // no groups or a single group with a negative index. Example: two
                            // groups and index -1 open the dialog.
                            if ((captureGroups != null) && (captureGroups.size() > 1) && (state.getTurnIndex() < 0)) {
                                showPreseDialogList(state);
                            } else if ((captureGroups != null) && (captureGroups.size() > 0) && (state.getTurnIndex() >= 0)) {
                                BoardGameFragment.this.animateCardsFromTableToPlayer(state);
                            } else {
                                BoardGameFragment.this.animateCardFromPlayerToTable(state);
                            }
                        }
                    };

                    postDealTimer.start();
                    setAnimating(false);
                }
            });
            card.startAnimation(animation);
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment animazioneCartaSelezionataDalGiocatore");
        }
    }

    /**
     * Slides the played card to its own table slot if cardTable already holds it, otherwise to the
     * first free slot. It then adds the card and calls advanceTurn with animatingNext set, which
     * leads to nextCardToPlay.
     */
    private void animateCardFromPlayerToTable(MainActivity.BoardState state) {
        try {
            byte playerIndex = state.getMode();
            CardView card = state.getSelectedCard();
            tableLayout.bringChildToFront(card);

            final int slotX = cardTable.xPositionOf(card);
            final int slotY = cardTable.yPositionOf(card);
            TranslateAnimation slideAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, slotX - ((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, slotY - ((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin);
            slideAnim.setFillAfter(true);
            slideAnim.setDuration(timings.getCardWidth());

            slideAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    card.clearAnimation();
                    // A card already at the target margins ends the callback here without being
                    // added or advancing the turn.
                    if ((((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin == slotX) && (((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin == slotY)) {
                        return;
                    }
                    ((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin = slotX;
                    ((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin = slotY;
                    card.requestLayout();

                    cardTable.addCard(card);
                    advanceTurn(playerIndex, true, state);
                    setAnimating(false);

                }

                @Override
                public void onAnimationRepeat(Animation animation){}

                @Override
                public void onAnimationStart(Animation animation) {
                    setAnimating(true);
                    // The action fires only for cards whose positionInit is 1.
                    if ((card != null) && (card.getPositionInit() == 1)) {
                        callback.onAction(9);
                    }
                }
            });
            card.startAnimation(slideAnim);
        } catch (Exception e) {
            Log.d("Scopaa15", "Exception BoardGameFragment animazioneCartaDalGiocatoreAlBanco");
        }
    }

    /**
     * Slides every card of the capture group at getTurnIndex, plus the played card, to the
     * capturing side's pile (group 5 for mode 0, group 6 for mode 1). Completions are counted in
     * pendingAnimations. Captured cards leave cardTable as they arrive; the played card is never
     * added to it.
     */
    public void animateCardsFromTableToPlayer(MainActivity.BoardState state){
        try {
            this.busy = true;
            final byte playerIndex = state.getMode();
            final CardView selectedCard = state.getSelectedCard();
            List<CardView> capturedCards = state.getCapturedGroups().get(state.getTurnIndex());
            // One pending animation per captured card plus the played card
            this.pendingAnimations = (capturedCards.size() + (selectedCard != null ? 1 : 0));
            // With nothing to move, the counter is set to 1 and decremented at once so the same
            // finishing path runs. Otherwise, two captured cards plus the played card, for
            // example, set it to 3.
            if (this.pendingAnimations == 0) {
                this.pendingAnimations = 1;
                decrementPendingAnimation(playerIndex, state);
                return;
            } else {
                int destinationX = 0;
                int destinationY = 0;
                // Modes other than 0 and 1 leave the destination at 0, 0.
                switch (playerIndex) {
                    case 0:
                        destinationX = BoardLayout.getSlotX(5, -1);
                        destinationY = BoardLayout.getSlotY(5, -1);
                        break;
                    case 1:
                        destinationX = BoardLayout.getSlotX(6, -1);
                        destinationY = BoardLayout.getSlotY(6, -1);
                        break;
                    default:
                        break;
                }
                final int finalX = destinationX;
                final int finalY = destinationY;
                for (byte i = 0; i < capturedCards.size(); i = (byte)(i + 1)) {
                    final CardView card = capturedCards.get(i);
                    tableLayout.bringChildToFront(card);
                    TranslateAnimation translate = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, destinationX - ((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, destinationY - ((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin);
                    translate.setFillAfter(true);
                    translate.setDuration(timings.getCardWidth());
                    translate.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            card.clearAnimation();
                            // A card already at the pile margins returns early and does not count
                            // down. A capture then finishes only if the other slides bring the
                            // counter to zero.
                            if ((((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin == finalX) && (((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin == finalY))
                            {
                                return;
                            }
                            ((RelativeLayout.LayoutParams)card.getLayoutParams()).leftMargin = finalX;
                            ((RelativeLayout.LayoutParams)card.getLayoutParams()).topMargin = finalY;
                            card.requestLayout();

                            // The card is removed before the decrement so the table count is
                            // current when the last completion checks for an empty table.
                            cardTable.removeCard(card);
                            decrementPendingAnimation(playerIndex, state);
                            setAnimating(false);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation){}

                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                            setAnimating(true);
                        }
                    });
                    card.startAnimation(translate);
                }
                if (selectedCard != null) {

                    tableLayout.bringChildToFront(selectedCard);
                    TranslateAnimation slideAnim = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, destinationX - ((RelativeLayout.LayoutParams)selectedCard.getLayoutParams()).leftMargin, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, destinationY - ((RelativeLayout.LayoutParams)selectedCard.getLayoutParams()).topMargin);


                    slideAnim.setFillAfter(true);
                    slideAnim.setDuration(timings.getCardWidth());
                    slideAnim.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            selectedCard.clearAnimation();
                            if ((((RelativeLayout.LayoutParams)selectedCard.getLayoutParams()).leftMargin == finalX) && (((RelativeLayout.LayoutParams)selectedCard.getLayoutParams()).topMargin == finalY))
                            {
                                return;
                            }
                            ((RelativeLayout.LayoutParams)selectedCard.getLayoutParams()).leftMargin = finalX;
                            ((RelativeLayout.LayoutParams)selectedCard.getLayoutParams()).topMargin = finalY;
                            selectedCard.requestLayout();
                            decrementPendingAnimation(playerIndex, state);
                            setAnimating(false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                            setAnimating(true);
                            // The played card's slide fires the action only for mode 1, which
                            // complements animateSelectedCardFromPlayer firing it for the other
                            // modes.
                            if ((state != null) && (state.getMode() == 1)) {
                                callback.onAction(9);
                            }
                        }
                    });
                    selectedCard.startAnimation(slideAnim);
                }
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment animazioneCartaDalBancoAlGiocatore");
        }
    }
    /**
     * Ignores calls once the counter is zero, so a stray callback cannot finish a capture twice.
     * The call that brings it to zero plays the scopa when state.isRoundOver() holds and no table
     * cards remain; otherwise it advances the turn.
     */
    private synchronized void decrementPendingAnimation(byte playerIndex, MainActivity.BoardState state) {
        try {
            if (this.pendingAnimations > 0) {
                this.pendingAnimations -= 1;
                if (this.pendingAnimations == 0) {
                    // An empty table after the capture is a scopa
                    if ((state.isRoundOver()) && (this.cardTable.cardCount() == 0)) {
                        animateScopa(state);
                    } else {
                        advanceTurn(playerIndex, true, state);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment decrementaContatoreAnimazioneCarteDalBancoAlGiocatore");
        }
    }

    /**
     * Chains two animations on the scopa image. The show animation sends action 10 and, if enabled
     * in settings, vibrates for 500 ms; its end starts the fade. The fade's end hides the image
     * and advances the turn using the selected card's getPosition. Listeners are set on the shared
     * Animation objects each time, replacing the previous ones.
     */
    private void animateScopa(MainActivity.BoardState state) {
        try {
            this.scopaImage.setVisibility(View.VISIBLE);
            this.scopaShowAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    BoardGameFragment.this.scopaImage.startAnimation(BoardGameFragment.this.scopaFadeAnimation);
                    setAnimating(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation){}

                @Override
                public void onAnimationStart(Animation animation)
                {
                    setAnimating(true);
                    callback.onAction(10);
                    if (SettingsActivity.vibration) {
                        ((Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500L);
                    }
                }
            });
            this.scopaFadeAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    BoardGameFragment.this.scopaImage.setVisibility(View.INVISIBLE);
                    advanceTurn(state.getSelectedCard().getPosition(), true, state);
                    setAnimating(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation){}

                @Override
                public void onAnimationStart(Animation animation)
                {
                    setAnimating(true);
                }
            });
            this.scopaImage.startAnimation(this.scopaShowAnimation);
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment animazioneScopa");
        }
    }
    /**
     * Creates the picker the first time, with the current cardType, and shows the selected card
     * with its capture groups. busy is cleared here and this method starts no animation.
     */
    private void showPreseDialogList(MainActivity.BoardState state) {
        try {
            if (this.cardListDialog == null) this.cardListDialog = new CardPickerDialog(getActivity(), this.mainActivity, this.cardType);
            this.cardListDialog.showCards(state.getSelectedCard(), state.getCapturedGroups());
            this.busy = false;
        } catch (Exception e) {
            Log.d("Scopaa15", "Exception BoardGameFragment showPreseDialogList");
        }
    }

    /**
     * Pulses each card of the current hand row to 1.2 times around its centre and back, then makes
     * the row clickable. The row is getTurnNumber + 1 when getCardsPerTurn is non-zero, else
     * getTurnNumber. A row outside 1..6 does nothing.
     */
    private void animateBottomPlayerPreSelection() {
        try {
            int turn = gameState.getTurnNumber() + (gameState.getCardsPerTurn() != 0 ? 1: 0);
            if ((this.playerHandCards == null) || (turn <= 0) || (this.playerHandCards.length != 6) || (turn > 6)) {
                return;
            } else {
                CardView item;
                for (byte i = 0; i < this.playerHandCards[(turn - 1)].length; i = (byte)(i + 1)) {
                    item = this.playerHandCards[(turn - 1)][i];
                    if (item == null)
                        continue;
                    ScaleAnimation anim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    anim.setFillAfter(false);
                    anim.setDuration(timings.getDeckWidth());
                    item.startAnimation(anim);
                    // busy is cleared inside the loop, so it stays set when the row holds no
                    // cards.
                    busy = false;
                }
                setClickableBottomPlayerCards(true);
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment animazioneCarteGiocatoreBottomPreSelezione");
        }
    }

    /**
     * Decides what follows a turn. A pending deal (getCardsPerTurn non-zero) loads cardsToDeal and
     * deals for turn getTurnNumber + 1. Otherwise it either plays the last card automatically or
     * hands off to playNextTurn. busy is cleared first so an automatic onClick is accepted.
     */
    private synchronized void nextCardToPlay() {
        try {
            this.busy = false;
            refreshTurnIndicator();
            if (this.gameState.getCardsPerTurn() != 0) {
                this.cardsToDeal = this.gameState.getCardsPerTurn();
                dealCardFromDeck(this.gameState.getInt("giocatore_mazziere"), this.gameState.getTurnNumber() + 1);
            } else {
                CardView cardToSelect = null;
                // On the last card of the game the only card left in hand is played automatically
                if (((this.gameState.getInt("giocatore_mazziere") == 1) && (this.gameState.getInt("progressivo_carta") == 35)) || ((this.gameState.getInt("giocatore_mazziere") == 0) && (this.gameState.getInt("progressivo_carta") == 34))) {
                    // Counts the cards in row getTurnNumber - 1 and keeps the last one found; for
                    // example, [null, card, null] gives a count of 1 and that card.
                    if ((this.playerHandCards != null) && (this.playerHandCards.length == 6)) {
                        int cardCount = 0;
                        for (byte i = 0; i < 3; i = (byte)(i + 1)) {
                            if (this.playerHandCards[(this.gameState.getTurnNumber() - 1)][i] != null) {
                                cardCount++;
                                cardToSelect = this.playerHandCards[(this.gameState.getTurnNumber() - 1)][i];
                            }
                        }
                        // A card is selected only in single-player with exactly one card left; in
                        // multiplayer nothing is selected here.
                        if ((StateGameManager.getInstance().isMultiplayer()) || (cardCount != 1)) {
                            cardToSelect = null;
                        }
                    }
                }
                if (cardToSelect != null) {
                    onClick(cardToSelect);
                } else {
                    this.busy = false;
                    if (this.mainActivity != null) this.mainActivity.playNextTurn();
                }
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment nextCardToPlay");
        }
    }

    /**
     * Deals one card per call based on cardsToDeal and the dealer value playerId, and starts its
     * slide. The slide's end callback calls this method again for the next card. At zero it clears
     * busy and hands over to updateBoardOnFirstCard and playNextTurn.
     */
    private synchronized void dealCardFromDeck(int playerId, int turnNumber) {
        try
        {
            // This branch needs mainActivity. Without it, a zero count falls through to the guard
            // below, which clears busy and stops.
            if ((this.cardsToDeal == 0) && (this.mainActivity != null)) {
                this.busy = false;
                this.mainActivity.updateBoardOnFirstCard();
                this.mainActivity.playNextTurn();
                return;
            }
            // Counts that do not fit the turn stop dealing: turn 1 allows up to 10 cards and turns
            // 2 to 6 allow up to 6.
            if ((this.cardsToDeal <= 0) || ((turnNumber == 1) && (this.cardsToDeal > 10)) || ((turnNumber > 1) && (turnNumber < 7) && (this.cardsToDeal > 6)))
            {
                this.busy = false;
                return;
            }
            // Shows one message per deal, when cardsToDeal is 5 on turn 1 or turn 6. On turn 1 the
            // dealer value picks the name: the trimmed opponent name in multiplayer when it is
            // set, "lui" otherwise for dealer 1, and "te" for dealer 0.
            if ((this.cardsToDeal == 5) && ((turnNumber == 1) || (turnNumber == 6))) {
                String message = "";
                if (turnNumber != 1) message = message + "Ultima mano!";
                else
                    message = message + "Tocca a " + (this.gameState.getInt("giocatore_mazziere") == 1 ? StateGameManager.getInstance().isMultiplayer()&&(GoogleGameManager.getInstance().getOpponentName()!=null)&&(!GoogleGameManager.getInstance().getOpponentName().trim().equals("")) ? GoogleGameManager.getInstance().getOpponentName().trim() : "lui" : "te") + "!";
                this.turnToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
                this.turnToast.show();
            }

            this.busy = true;
            CardView card = null;
            // Maps the count to a target. 10..7 fill centerCards[10 - n] (10 goes to 0, 7 to 3).
            // 6..4 fill index 6 - n of dealtCards when playerId is 1, else of playerHandCards.
            // 3..1 fill index 3 - n of the other array. Each side's three cards are therefore
            // dealt as a block, and the dealer value decides which block comes first.
            switch (this.cardsToDeal) {
                case 10:
                case 9:
                case 8:
                case 7: card = this.centerCards[(10 - this.cardsToDeal)]; break;
                case 6:
                case 5:
                case 4:
                    if (playerId == 1) card = this.dealtCards[(turnNumber - 1)][(6 - this.cardsToDeal)];
                    else card = this.playerHandCards[(turnNumber - 1)][(6 - this.cardsToDeal)];
                    break;
                default:
                    if (playerId == 1) card = this.playerHandCards[(turnNumber - 1)][(3 - this.cardsToDeal)];
                    else card = this.dealtCards[(turnNumber - 1)][(3 - this.cardsToDeal)];
                    break;
            }
            // The slide runs asynchronously, so the decrement below happens before its end
            // callback calls back in, and the next call sees the reduced count.
            animateCardFromDeck(playerId, turnNumber, card);
            this.cardsToDeal -= 1;
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment distribuisciCarteDalMazzo");
        }
    }

    /**
     * Toggles clickability of the current hand row, using the same row rule as the pre-selection
     * pulse. When enabling in multiplayer it also restarts the turn timer from its full duration.
     */
    private void setClickableBottomPlayerCards(boolean clickable) {
        try {
            int j = gameState.getTurnNumber() + (gameState.getCardsPerTurn() != 0 ? 1 : 0);
            if ((playerHandCards == null) || (j <= 0) || (playerHandCards.length != 6) || (j > 6)) {
                return;
            } else {
                for (byte i = 0; i < playerHandCards[(j - 1)].length; i = (byte)(i + 1)) {
                    if (playerHandCards[(j - 1)][i] == null)
                        continue;
                    playerHandCards[(j - 1)][i].setClickable(clickable);
                }
                if ((StateGameManager.getInstance().isMultiplayer()) && clickable && (turnTimer != null)) {
                    turnTimer.start();
                }
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment setClickableCardViewsBottomPlayer");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }


    /**
     * Plays a hand card, whether it was tapped or passed in by the turn timer or nextCardToPlay.
     * The timer is cancelled even when busy. Otherwise the hand is disabled, this card loses its
     * listener so it cannot fire again, its playerHandCards entry is cleared, and the selection
     * pulse runs. The view must be a CardView; any other view throws a ClassCastException that is
     * logged.
     */
    @Override
    public void onClick(View view) {
        try {
            if (this.turnTimer != null) {
                this.turnTimer.cancel();
            }
            if ((!isBusy()) && (view != null)) {
                this.busy = true;
                setClickableBottomPlayerCards(false);
                view.setOnClickListener(null);
                byte currentRound = ((CardView)view).getTurnoDiGioco();
                if ((this.playerHandCards != null) && (currentRound > 0) && (this.playerHandCards.length == 6) && (currentRound <= 6) && (view != null) && (((CardView)view).getOrdinamentoCarta() > 0) && (((CardView)view).getOrdinamentoCarta() <= 3)) {
                    this.playerHandCards[(currentRound - 1)][(((CardView)view).getOrdinamentoCarta() - 1)] = null;
                }
                animatePostSelection((CardView)view);
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment onClick");
        }
    }

    /**
     * Pulses the played card, then clears busy and reports its seed and symbol to onCardPlayed: 0
     * for an automatic play and -1 for a tap. The flag is reset afterwards so the next play starts
     * as manual.
     */
    private void animatePostSelection(final CardView v) {
        try {
            ScaleAnimation anim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            anim.setFillAfter(false);
            anim.setDuration(timings.getDeckWidth());
            anim.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation) {
                    busy = false;
                    if (mainActivity != null) {
                        mainActivity.onCardPlayed(v.getSeed(), v.getSymbol(), autoPlayFlag ? 0 : -1);
                    }
                    autoPlayFlag = false;
                    setAnimating(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation){}

                @Override
                public void onAnimationStart(Animation animation)
                {
                    setAnimating(true);
                }
            });
            v.startAnimation(anim);
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment animazioneCarteGiocatoreBottomPostSelezione");
        }
    }


    /**
     * Stops every timer and the dialog before removing all children of tableLayout, including the
     * forty card views and the covers added in onCreateView.
     */
    @Override
    public void onDestroyView() {
        if (this.extraTimerOne != null) this.extraTimerOne.cancel();
        if (this.extraTimerTwo != null) this.extraTimerTwo.cancel();
        if (this.extraTimerThree != null) this.extraTimerThree.cancel();
        if (this.turnTimer != null) this.turnTimer.cancel();
        if (this.cardListDialog != null) this.cardListDialog.dismiss();
        this.tableLayout.removeAllViews();
        super.onDestroyView();
    }

    /**
     * The activity must implement ActionListener, or the cast throws. callback is used for the
     * slide and scopa actions.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.callback = ((ActionListener) activity);
    }

    /**
     * Applies a new deck style only when the trimmed value is non-blank and differs from the
     * current one. It re-centres the scopa image and the info blocks after the next layout,
     * reloads the covers and all forty faces, puts the covers and the deck image back at their
     * starting spots, and passes the type to an existing picker dialog.
     */
    public void changeCardType(String newCardType) {
        try {
            if ((newCardType != null) && (!newCardType.trim().equals("")) && (!newCardType.trim().equals(this.cardType))) {
                this.cardType = newCardType.trim();
                ViewTreeObserver vto = this.scopaImage.getViewTreeObserver();
                if (vto.isAlive()) {
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout ()
                        {
                            BoardGameFragment.this.scopaImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.scopaImage.getLayoutParams()).leftMargin = ((BoardLayout.screenWidth - BoardGameFragment.this.scopaImage.getWidth()) / 2);
                            ((RelativeLayout.LayoutParams)scopaImage.getLayoutParams()).topMargin = cardTable.yPositionAt((byte) 0);
                            scopaImage.requestLayout();
                        }
                    });
                }
                ViewTreeObserver vtoUserInfo = this.userInfoLayout.getViewTreeObserver();

                if (vtoUserInfo.isAlive()) {
                    ViewTreeObserver.OnGlobalLayoutListener userInfoLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout ()
                        {
                            BoardGameFragment.this.userInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.userInfoLayout.getLayoutParams()).leftMargin = Math.round((BoardLayout.baseOffset - BoardGameFragment.this.userInfoLayout.getWidth()) / 2.0f);
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.userInfoLayout.getLayoutParams()).topMargin = BoardLayout.bottomRow;
                            userInfoLayout.requestLayout();
                            if ((BoardGameFragment.this.userPhoto != null) && (BoardGameFragment.this.userPhotoFrame != null)) {
                                ((RelativeLayout.LayoutParams)BoardGameFragment.this.userPhotoFrame.getLayoutParams()).topMargin = (BoardLayout.bottomRow + 5 + BoardGameFragment.this.userInfoLayout.getHeight());
                                userPhotoFrame.requestLayout();
                            }
                        }
                    };
                    vtoUserInfo.addOnGlobalLayoutListener(userInfoLayoutListener);
                }
                ViewTreeObserver vtoOpponentInfo = this.opponentInfoLayout.getViewTreeObserver();
                if (vtoOpponentInfo.isAlive()) {
                    ViewTreeObserver.OnGlobalLayoutListener opponentInfoLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout ()
                        {
                            BoardGameFragment.this.opponentInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.opponentInfoLayout.getLayoutParams()).leftMargin = Math.round((BoardLayout.topOffset - BoardGameFragment.this.opponentInfoLayout.getWidth()) / 2.0f);
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.opponentInfoLayout.getLayoutParams()).topMargin = 5;
                            opponentInfoLayout.requestLayout();
                            if ((BoardGameFragment.this.opponentPhoto != null) && (BoardGameFragment.this.opponentPhotoFrame != null)) {
                                ((RelativeLayout.LayoutParams)BoardGameFragment.this.opponentPhotoFrame.getLayoutParams()).topMargin = (BoardLayout.topPadding + 5 + BoardGameFragment.this.opponentInfoLayout.getHeight());
                                opponentPhoto.requestLayout();
                                opponentPhotoFrame.requestLayout();
                            }
                        }
                    };
                    vtoOpponentInfo.addOnGlobalLayoutListener(opponentInfoLayoutListener);
                }
                for (byte j = 0; j < deckStackViews.length; j = (byte)(j + 1)) {
                    deckStackViews[j].setImageBitmap(BitmapManager.coverBitmap);
                    ((RelativeLayout.LayoutParams)deckStackViews[j].getLayoutParams()).leftMargin = BoardLayout.getSlotX(3, j);
                    ((RelativeLayout.LayoutParams)deckStackViews[j].getLayoutParams()).topMargin = BoardLayout.getSlotY(3, j);
                    deckStackViews[j].requestLayout();
                }
                // The deck image returns to its start just past the right edge; layoutBoard is
                // what places it on a dealer slot.
                this.topDeckView.setImageBitmap(BitmapManager.coverBitmap);
                ((RelativeLayout.LayoutParams)topDeckView.getLayoutParams()).leftMargin = (BoardLayout.screenWidth + BoardLayout.gap);
                ((RelativeLayout.LayoutParams)topDeckView.getLayoutParams()).topMargin = BoardLayout.topPadding;
                topDeckView.requestLayout();
                // Faces are reloaded with the new cardType for values i + 1, keeping the
                // index-to-value mapping used by getCardView.
                for (byte i = 0; i < 10; i = (byte)(i + 1)) {
                    this.denariCards[i].setImageBitmap(BitmapManager.getCardBitmap(CardUtils.SUIT_DENARA, (byte) (i+1), cardType));
                    this.denariCards[i].requestLayout();

                    this.coppeCards[i].setImageBitmap(BitmapManager.getCardBitmap(CardUtils.SUIT_COPPA, (byte) (i+1), cardType));
                    this.coppeCards[i].requestLayout();

                    this.bastoniCards[i].setImageBitmap(BitmapManager.getCardBitmap(CardUtils.SUIT_BASTONI, (byte) (i+1), cardType));
                    this.bastoniCards[i].requestLayout();

                    this.spadeCards[i].setImageBitmap(BitmapManager.getCardBitmap(CardUtils.SUIT_SPADE, (byte) (i + 1), cardType));
                    this.spadeCards[i].requestLayout();

                }
                // Re-runs the same bottom-aligned centring as onCreateView, because the box's
                // measured size can change after the reload.
                int timerBottom = BoardLayout.bottomRow - BoardLayout.gap;
                ViewTreeObserver vto2 = this.timerLayout.getViewTreeObserver();
                if (vto2.isAlive()) {
                    vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout ()
                        {
                            BoardGameFragment.this.timerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.timerLayout.getLayoutParams()).leftMargin = ((BoardLayout.screenWidth - BoardGameFragment.this.timerLayout.getWidth()) / 2);
                            ((RelativeLayout.LayoutParams)BoardGameFragment.this.timerLayout.getLayoutParams()).topMargin = (timerBottom - BoardGameFragment.this.timerLayout.getHeight());
                            BoardGameFragment.this.timerLayout.requestLayout();
                        }
                    });
                }

                if (this.cardListDialog != null) {
                    this.cardListDialog.setCardType(this.cardType);
                }
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception BoardGameFragment changeTypeCard");
        }
    }
}
