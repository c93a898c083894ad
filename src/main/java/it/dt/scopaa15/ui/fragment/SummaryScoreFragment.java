/*
 * Shows the end-of-hand score summary: onCreateView finds every view, wires clicks and two blink
 * animations, then calls showSummary with values read from the fragment arguments. showSummary
 * fills each scoring row for both sides and hides the rebello and napola rows when their options
 * are off. It then picks between a panel with player names and photos and a panel with a sign-in
 * hint. At game over it starts a looping blink of the win or lose text and shows a button or a
 * continue area chosen by screen size; otherwise it stops the blink and shows a hint. Clicks
 * become numeric action codes for the host's ActionListener.
 */
package it.dt.scopaa15.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.common.images.ImageManager;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomApplication;
import it.dt.scopaa15.ui.CustomButton;
import it.dt.scopaa15.ui.CustomTextView;

import unnamed.ActionListener;
import android.support.v4.app.Fragment;
import unnamed.BoardLayout;
import unnamed.GoogleGameManager;
import unnamed.StateGameManager;
import unnamed.ScreenSizeUtils;

public class SummaryScoreFragment extends Fragment implements View.OnClickListener {

    public SummaryScoreFragment() {
    }

    private ActionListener listener;

    /**
     * Each animation starts the other from its end callback, which makes a continuous blink.
     */
    private Animation blinkInAnimation, blinkOutAnimation;

    private CustomTextView animatedText;

    private CustomTextView previousUserScoreText;
    private CustomTextView previousAndroidScoreText;
    private CustomTextView userCardsText;
    private CustomTextView androidCardsText;
    private CustomTextView userCoinsText;
    private CustomTextView androidCoinsText;
    private CustomTextView userSevenOfCoinsText;
    private CustomTextView androidSevenOfCoinsText;
    private CustomTextView userRebelloText;
    private CustomTextView androidRebelloText;
    private CustomTextView userPrimieraText;
    private CustomTextView androidPrimieraText;
    private CustomTextView userScopeText;
    private CustomTextView androidScopeText;
    private CustomTextView userNapolaText;
    private CustomTextView androidNapolaText;
    private CustomTextView userScoreText;
    private CustomTextView androidScoreText;

    private CustomTextView hintText;
    private CustomButton actionButton;

    private CustomTextView noAccountText;
    private CustomTextView signInHintText;
    private CustomTextView userNameText;
    private CustomTextView androidNameText;
    private LinearLayout userNameLayout;
    private LinearLayout androidNameLayout;

    private LinearLayout rebelloLayout;
    private LinearLayout napolaLayout;

    private LinearLayout continueLayout;

    private ImageView userPhotoView;
    private ImageView androidPhotoView;

    /**
     * Read by both end callbacks; once it is true, the running animation finishes and nothing new
     * starts.
     */
    private boolean animationStopped = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_summary_score, container, false);

        Button continueButton = v.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(this);

        CustomTextView summaryTitle = v.findViewById(R.id.summary_title);
        summaryTitle.setText(" " + this.getActivity().getResources().getString(R.string.summary_title));

        blinkInAnimation = AnimationUtils.loadAnimation(this.getActivity().getApplicationContext(), R.anim.blink_in);
        blinkOutAnimation = AnimationUtils.loadAnimation(this.getActivity().getApplicationContext(), R.anim.blink_out);

        animatedText = v.findViewById(R.id.blink_you_won_text);

        // Trace: blinkIn ends, which starts blinkOut on animatedText; blinkOut ends, which starts
        // blinkIn again. This repeats until animationStopped is true.
        blinkInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!animationStopped)
                    animatedText.startAnimation(blinkOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        blinkOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!animationStopped)
                    animatedText.startAnimation(blinkInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        noAccountText = v.findViewById(R.id.no_account_text);
        signInHintText = v.findViewById(R.id.sign_in_hint_text);
        userNameText = v.findViewById(R.id.user_name_text);
        androidNameText = v.findViewById(R.id.android_name_text);
        userNameLayout = v.findViewById(R.id.user_name_layout);
        androidNameLayout = v.findViewById(R.id.android_name_layout);

        previousUserScoreText = v.findViewById(R.id.user_previous_score_text);
        previousAndroidScoreText = v.findViewById(R.id.android_previous_score_text);

        userCardsText = v.findViewById(R.id.user_cards_text);
        androidCardsText = v.findViewById(R.id.android_cards_text);

        userCoinsText = v.findViewById(R.id.user_coins_text);
        androidCoinsText = v.findViewById(R.id.android_coins_text);

        userSevenOfCoinsText = v.findViewById(R.id.user_seven_of_coins_text);
        androidSevenOfCoinsText = v.findViewById(R.id.android_seven_of_coins_text);

        userRebelloText = v.findViewById(R.id.user_rebello_text);
        androidRebelloText = v.findViewById(R.id.android_rebello_text);

        userPrimieraText = v.findViewById(R.id.user_primiera_text);
        androidPrimieraText = v.findViewById(R.id.android_primiera_text);

        userScopeText = v.findViewById(R.id.user_scope_text);
        androidScopeText = v.findViewById(R.id.android_scope_text);

        userNapolaText = v.findViewById(R.id.user_napola_text);
        androidNapolaText = v.findViewById(R.id.android_napola_text);

        userScoreText = v.findViewById(R.id.user_score_text);
        androidScoreText = v.findViewById(R.id.android_score_text);

        hintText = v.findViewById(R.id.action_hint_text);

        CustomButton shareButton = v.findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        actionButton = v.findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);

        rebelloLayout = v.findViewById(R.id.rebello_layout);
        napolaLayout = v.findViewById(R.id.napola_layout);

        continueLayout = v.findViewById(R.id.continue_layout);

        userPhotoView = v.findViewById(R.id.user_photo);
        androidPhotoView = v.findViewById(R.id.android_photo);

        // Missing keys take the defaults written here: most flags are false and counts are 0, but
        // SETTEBELLO_COPPIA_UTENTE, PRIMIERA_COPPIA_UTENTE, REBELLO_COPPIA_UTENTE, FINE_PARTITA
        // and both option flags default to true. Every view field above must be assigned before
        // this call, since showSummary writes to them all.
        showSummary(this.getArguments().getBoolean("CARTE_COPPIA_UTENTE", false),
                this.getArguments().getBoolean("CARTE_COPPIA_ANDROID", false),
                this.getArguments().getBoolean("DENARI_COPPIA_UTENTE", false),
                this.getArguments().getBoolean("DENARI_COPPIA_ANDROID", false),
                this.getArguments().getBoolean("SETTEBELLO_COPPIA_UTENTE", true),
                this.getArguments().getBoolean("SETTEBELLO_COPPIA_ANDROID", false),
                this.getArguments().getBoolean("PRIMIERA_COPPIA_UTENTE", true),
                this.getArguments().getBoolean("PRIMIERA_COPPIA_ANDROID", false),
                this.getArguments().getInt("SCOPE_COPPIA_UTENTE", 0),
                this.getArguments().getInt("SCOPE_COPPIA_ANDROID", 0),
                this.getArguments().getInt("NAPOLA_COPPIA_UTENTE", 0),
                this.getArguments().getInt("NAPOLA_COPPIA_ANDROID", 0),
                this.getArguments().getBoolean("REBELLO_COPPIA_UTENTE", true),
                this.getArguments().getBoolean("REBELLO_COPPIA_ANDROID", false),
                this.getArguments().getInt("PUNTEGGIO_PREC_COPPIA_UTENTE", 0),
                this.getArguments().getInt("PUNTEGGIO_PREC_COPPIA_ANDROID", 0),
                this.getArguments().getInt("PUNTEGGIO_COPPIA_UTENTE", 0),
                this.getArguments().getInt("PUNTEGGIO_COPPIA_ANDROID", 0),
                this.getArguments().getBoolean("FINE_PARTITA", true),
                this.getArguments().getBoolean("OPZIONE_REBELLO", true),
                this.getArguments().getBoolean("OPZIONE_NAPOLA", true));

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        listener = (ActionListener)activity;
    }

    /**
     * Only displays results already computed by the caller; no scoring happens here. Parameters
     * come in user and opponent pairs: each boolean is shown as 1 or 0, and each int as it is. It
     * needs the views from onCreateView and an attached activity for string resources.
     */
    public void showSummary(boolean userSevenOfHearts, boolean opponentSevenOfHearts,
                            boolean userSevenOfDiamonds, boolean opponentSevenOfDiamonds,
                            boolean userSevenBello, boolean opponentSevenBello,
                            boolean userPrimiera, boolean opponentPrimiera,
                            int userScopa, int opponentScopa,
                            int userNapola, int opponentNapola,
                            boolean userRebello, boolean opponentRebello,
                            int userPreviousScore, int opponentPreviousScore,
                            int userTotalScore, int opponentTotalScore,
                            boolean isGameOver, boolean isRebelloOption,
                            boolean isNapolaOption) {
        // Concatenating with an empty string turns the number into text, e.g. 7 becomes "7".
        previousUserScoreText.setText("" + userPreviousScore);
        previousAndroidScoreText.setText("" + opponentPreviousScore);

        // The first boolean pair fills the cards row, the second the coins row and the third the
        // seven of coins row.
        userCardsText.setText("" + (userSevenOfHearts ? 1 : 0));
        androidCardsText.setText("" + (opponentSevenOfHearts ? 1 : 0));

        userCoinsText.setText("" + (userSevenOfDiamonds ? 1 : 0));
        androidCoinsText.setText("" + (opponentSevenOfDiamonds ? 1 : 0));

        userSevenOfCoinsText.setText("" + (userSevenBello ? 1 : 0));
        androidSevenOfCoinsText.setText("" + (opponentSevenBello ? 1 : 0));

        userRebelloText.setText("" + (userRebello ? 1 : 0));
        androidRebelloText.setText("" + (opponentRebello ? 1 : 0));

        userPrimieraText.setText("" + (userPrimiera ? 1 : 0));
        androidPrimieraText.setText("" + (opponentPrimiera ? 1 : 0));

        userScopeText.setText("" + userScopa);
        androidScopeText.setText("" + opponentScopa);

        userNapolaText.setText("" + userNapola);
        androidNapolaText.setText("" + opponentNapola);

        userScoreText.setText("" + userTotalScore);
        androidScoreText.setText("" + opponentTotalScore);

        // GONE takes the row out of the layout, so the table closes up when an option is off.
        rebelloLayout.setVisibility(isRebelloOption ? View.VISIBLE : View.GONE);
        napolaLayout.setVisibility(isNapolaOption ? View.VISIBLE : View.GONE);

        // The sign-in hint panel is used when the game is single-player and not over, or when the
        // main activity or either photo URI is missing. E.g. a multiplayer hand with both URIs set
        // shows names and photos even mid-game.
        if ((!StateGameManager.getInstance().isMultiplayer() && !isGameOver) ||
            (CustomApplication.getMainActivity() == null || CustomApplication.getMainActivity().getUserPhotoUri() == null || CustomApplication.getMainActivity().getOpponentPhotoUri() == null)) {
            noAccountText.setText(" " + this.getActivity().getResources().getString(R.string.summary_no_google_account));
            noAccountText.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
            userPhotoView.setVisibility(View.GONE);
            userNameLayout.setVisibility(View.GONE);

            signInHintText.setText(" " + this.getActivity().getResources().getString(R.string.side_hint_left));
            signInHintText.setVisibility(View.VISIBLE);
            androidNameText.setVisibility(View.GONE);
            androidPhotoView.setVisibility(View.GONE);
            androidNameLayout.setVisibility(View.GONE);
        } else {
            noAccountText.setVisibility(View.GONE);

            // ImageManager fills the view from the URI held by the main activity.
            ImageManager.create(this.getContext()).loadImage(userPhotoView, CustomApplication.getMainActivity().getUserPhotoUri());
            userPhotoView.setVisibility(View.VISIBLE);

            ViewTreeObserver userPhotoObserver = userPhotoView.getViewTreeObserver();
            if (userPhotoObserver.isAlive()) {
                // The listener removes itself on the first layout pass, so it runs once, and then
                // makes the photo a square with side BoardLayout.miniHeight. The cast assumes the
                // photo sits in a LinearLayout.
                userPhotoObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        userPhotoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ((LinearLayout.LayoutParams) userPhotoView.getLayoutParams()).width = BoardLayout.miniHeight;
                        ((LinearLayout.LayoutParams) userPhotoView.getLayoutParams()).height = BoardLayout.miniHeight;
                        userPhotoView.requestLayout();
                    }
                });
            }

            // Names come from GoogleGameManager, while the photos come from the main activity.
            userNameText.setText(" " + GoogleGameManager.getInstance().getPlayerName());
            userNameText.setVisibility(View.VISIBLE);
            userNameLayout.setVisibility(View.VISIBLE);
            signInHintText.setVisibility(View.GONE);

            ImageManager.create(this.getContext()).loadImage(androidPhotoView, CustomApplication.getMainActivity().getOpponentPhotoUri());
            androidPhotoView.setVisibility(View.VISIBLE);

            ViewTreeObserver androidPhotoObserver = androidPhotoView.getViewTreeObserver();
            if (androidPhotoObserver.isAlive()) {
                androidPhotoObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        androidPhotoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ((LinearLayout.LayoutParams) androidPhotoView.getLayoutParams()).width = BoardLayout.miniHeight;
                        ((LinearLayout.LayoutParams) androidPhotoView.getLayoutParams()).height = BoardLayout.miniHeight;
                        androidPhotoView.requestLayout();
                    }
                });
            }

            androidNameText.setText(" " + GoogleGameManager.getInstance().getOpponentName());
            androidNameText.setVisibility(View.VISIBLE);
            androidNameLayout.setVisibility(View.VISIBLE);
        }

        // Set before any blink starts: at game over the loop can run, and for a hand in progress
        // it ends any loop still running from an earlier call.
        animationStopped = !isGameOver;

        if (isGameOver) {
            // A tie counts as a loss: 11 to 11 shows you_lost.
            if (userTotalScore > opponentTotalScore)
                animatedText.setText(R.string.you_won);
            else
                animatedText.setText(R.string.you_lost);
            animatedText.setVisibility(View.VISIBLE);
            animatedText.startAnimation(blinkInAnimation);

            // With a diagonal below 4, the hint is hidden and the action button shown; on larger
            // screens only the continue area is made visible, and the hint and action button keep
            // their current state.
            if (ScreenSizeUtils.getScreenDiagonal() < 4) { // si usa il mobile
                hintText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
            } else { // si usa il tablet
                continueLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Cancels the running animation, and because animationStopped is already true, no end
            // callback restarts it.
            animatedText.clearAnimation();
            animatedText.setVisibility(View.INVISIBLE);
            hintText.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            continueLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The continue button sends 4, and the share and action buttons both send 16; what the
        // codes mean is up to the host.
        if (v.getId() == R.id.continue_button) {
            listener.onAction(4);
        } else if (v.getId() == R.id.share_button || v.getId() == R.id.action_button) {
            listener.onAction(16);
        }
    }

}
