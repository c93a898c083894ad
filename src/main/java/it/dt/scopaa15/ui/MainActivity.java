/*
 * Runs the whole game screen: it swaps fragments in a menu container and a game container, and
 * stores the numeric tag of the visible one in default SharedPreferences as "fragmentVisibleTag"
 * so onCreate can return to the same screen. The StateGameManager singleton holds the game state;
 * saveGameState writes it as JSON strings, and GameRestorer reads them back either inline or from
 * a background task. Menu clicks, numbered actions and public callbacks from dialogs and the
 * network layer drive turns through playNextTurn and updateBoard. End-of-round screens go through
 * showAdsLoaded, which stores a target tag that viewFragmentAfterAds later opens.
 */
package it.dt.scopaa15.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.fragment.BoardGameFragment;
import it.dt.scopaa15.ui.fragment.DetailsScoreFragment;
import it.dt.scopaa15.ui.fragment.InfoFragment;
import it.dt.scopaa15.ui.fragment.MenuHomeFragment;
import it.dt.scopaa15.ui.fragment.MenuOnlineFragment;
import it.dt.scopaa15.ui.fragment.SplashscreenFragment;
import it.dt.scopaa15.ui.fragment.StatisticsFragment;
import it.dt.scopaa15.ui.fragment.SummaryScoreFragment;
import it.dt.scopaa15.ui.fragment.TutorialFragment;
import it.dt.scopaa15.ui.fragment.WaitChangeDensityScreenFragment;
import it.dt.scopaa15.ui.fragment.WaitFragment;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import unnamed.GoogleGameManager;
import unnamed.ScoreCalculator;
import unnamed.CardUtils;
import unnamed.RequestEncoder;
import unnamed.GameRestorer;
import unnamed.StateGameManager;
import unnamed.StatisticsManager;
import unnamed.AdsProviderManager;
import unnamed.BackgroundMusicManager;
import unnamed.MatchQuitDialog;
import unnamed.GameQuitDialog;
import unnamed.OptionsDialog;
import unnamed.PrivacyDialog;
import unnamed.InfoDialog;
import unnamed.InvitationDialog;
import unnamed.ConfirmDialog;
import unnamed.ActionDialog;
import unnamed.WarningDialog;
import unnamed.ResultDialog;
import unnamed.ChoiceDialog;
import unnamed.PolicyDialog;
import unnamed.ResponseDialog;
import unnamed.DecisionDialog;
import unnamed.SignInPromptDialog;
import unnamed.ActionListener;
import unnamed.MenuClickListener;
import unnamed.ScreenSizeUtils;
import unnamed.BitmapManager;
import unnamed.BoardLayout;
import unnamed.Trace;
import unnamed.NetworkUtils;

/**
 * Three input routes arrive here: the share button's clicks through onClick, numbered actions from
 * fragments and dialogs through onAction, and home-menu buttons through onMenuClick.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, ActionListener, MenuClickListener {
	/**
	 * The same singleton that other methods reach through StateGameManager.getInstance(), so both
	 * names read and change one shared game state.
	 */
	private StateGameManager gameSession = StateGameManager.getInstance();
	// Indica che le dimensioni del layout vanno salvate al prossimo focus della finestra
	private boolean densityCheckPending = false;
	private boolean stateSaved = false;
	/**
	 * Numeric tag of the visible fragment, or -1 before the first one is shown. It is also the
	 * string tag each fragment is added under, which lets viewFragment find the current fragment
	 * to hide it. It only changes after a fragment transaction has been committed.
	 */
	private int currentFragmentTag = -1;
	private int previousFragmentTag = -1;
	private MatchQuitDialog homeDialog;
	private ConfirmDialog pauseDialog;
	private GameQuitDialog gameMenuDialog;
	private OptionsDialog optionsDialog;
	private SignInPromptDialog signInDialog;
	private InfoDialog androidVersionDialog;
	private ImageButton shareButton;
    private ChoiceDialog gameChoiceDialog;
	private ActionDialog onlineGameDialog;
	private InvitationDialog invitationDialog;
	private ResponseDialog scoreDialog;
	private WarningDialog offlineDialog;
	private ResultDialog multiplayerDialog;
	private PolicyDialog extraDialog;
	private PrivacyDialog gdprDialog;
	private DecisionDialog quitDialog;
	private SplashscreenFragment splashFragment;
	private MenuHomeFragment menuHomeFragment;
	private MenuOnlineFragment menuOnlineFragment;
	private BoardGameFragment boardGameFragment;
	private SummaryScoreFragment summaryScoreFragment;
	private DetailsScoreFragment detailsScoreFragment;
	private StatisticsFragment statisticsFragment;
	private InfoFragment infoFragment;
	private TutorialFragment tutorialFragment;
	private WaitFragment waitFragment;
	private WaitChangeDensityScreenFragment waitChangeDensityScreenFragment;
	/**
	 * Sized for a 40-card deck; getCardViews writes slot i for each card in the state's card
	 * array.
	 */
	private BoardGameFragment.CardView[] cardViews = new BoardGameFragment.CardView[40];
	/**
	 * One shared instance, reused by every updateBoard call: it is reset, filled from the current
	 * move and then passed to the board fragment's animation methods.
	 */
	private final BoardState boardState = BoardState.getInstance();
	/**
	 * Set when Back is pressed on the board. While it is set, playNextTurn shows the pause or quit
	 * dialog instead of playing on. Every dismissGameDialog call clears it, as do several reset
	 * paths.
	 */
	private boolean gameInterrupted = false;
	/**
	 * Cleared when the game menu opens. While it is set, showing the summary of a game that has
	 * not ended opens the game menu.
	 */
	private boolean pendingNewGame = false;
	/**
	 * While this is true and the wait screen (tag 11) is showing, viewFragment ignores requests
	 * for the splash (0) and the home menu (2), so the player stays on the wait screen until
	 * cancelWaitingOpponent clears it.
	 */
	private boolean waitingForOpponent = false;
	/**
	 * Set when viewFragment has to refuse to leave a busy board. playNextTurn consumes it on its
	 * next call.
	 */
	private boolean pendingReturnToGame = false;
	private SoundPool soundPool = null;
	boolean audioPaused = false;
	/**
	 * Becomes true on the first load-complete callback from the SoundPool. The start and end
	 * sounds only play once it is set.
	 */
	boolean soundLoaded = false;
	/**
	 * Maps a raw resource id to the sample id that SoundPool.load returned. It is static and
	 * rebuilt in every onCreate.
	 */
	private static HashMap soundIds;
	private Bitmap userProfileBitmap = null;
	private boolean userPhotoApplied = false;
	private boolean userPhotoLoading = false;
	private Bitmap opponentProfileBitmap = null;
	private boolean opponentPhotoApplied = false;
	private boolean opponentPhotoLoading = false;
	private Intent emailIntent;
	private Intent marketIntent;
	private Intent webIntent;
	private Intent marketSearchIntent;
	private Intent webSearchIntent;
	private CountDownTimer reconnectTimer;
	private CountDownTimer timeoutTimer;
	private CountDownTimer sendMessageTimer;
	private CountDownTimer multiplayerTimer;
	private CountDownTimer gameTimer;
	private CountDownTimer turnTimer;
	private CountDownTimer dealTimer;
	private UserPhotoTask userPhotoTask;
	private OpponentPhotoTask opponentPhotoTask;
	private SplashScreenTask splashTask;
	private ReloadDataTask reloadTask;
	private LinearLayout menuContainer;
	private LinearLayout bottomBar;
	private FrameLayout gameContainer;
	private boolean cardsRevealed = false;
	private boolean keepScreenOn = false;
	private boolean restoreAllowed = true;
	/**
	 * While true, Back only hides the ad, and at game end the game menu is kept closed.
	 */
	private boolean adsShowing = false;
	private boolean backEnabled = true;
	private boolean leftForHome = false;
	private boolean focusHandled = false;
	/**
	 * Set at the start of onDestroy. viewFragment reads it through isActivityDestroyed and does
	 * nothing once teardown has begun.
	 */
	private boolean destroyed = false;

    /**
     * Determina il fragment da mostrare dopo il completamento della creazione
     * del contesto dell'activity/application.
     */
    private void createActivitySelectFragment() {
        try {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            Trace.log("MainActivity createActivitySelectFragment FRAGMENT_VISIBLE_TAG: " + sharedPreferences.getInt("fragmentVisibleTag", -1));

            // Stays true when none of the special cases below takes over; the saved screen is then
            // shown again at the end.
            boolean recLayout = true;
            // Tags 1, 6 and 7 are the board, the summary and the details screens. If the saved
            // game is over, none of them is reopened and the home menu is shown instead.
            if ((sharedPreferences.getInt("fragmentVisibleTag", -1) == 1 || sharedPreferences.getInt("fragmentVisibleTag", -1) == 6 ||
                    sharedPreferences.getInt("fragmentVisibleTag", -1) == 7) && gameSession.getGameState().isGameOver()) {
                viewFragment(R.id.menuContainer, 2);
                recLayout = false;
            } else if (sharedPreferences.getInt("fragmentVisibleTag", -1) == 1 &&
                    (gameSession.getGameState().isGameEnded() || gameSession.getGameState().isRoundOver())) {
                // The board was saved but its game or round had already finished, so the
                // end-of-round path in onAction(2) runs again and computes the scores.
                onAction(2);
                recLayout = false;
            } else if (sharedPreferences.getInt("fragmentVisibleTag", -1) == 6 || sharedPreferences.getInt("fragmentVisibleTag", -1) == 7) {
                gameSession.computeScores();
                createScoreMultiplayerTimer();

                if (StateGameManager.getInstance().isMultiplayer()) {
                    if (multiplayerTimer != null && !gameSession.getGameState().isGameEnded()) {
                        multiplayerTimer.start();
                    }
                }
            } else if (sharedPreferences.getInt("fragmentVisibleTag", -1) == 11) {
                if (gameSession.getGameState().getBool("inizio_partita_multiplayer")) {
                    if (gameSession.isMultiplayer()) {
                        if (GoogleGameManager.getInstance().isGameStarted()) {
                            viewFragment(getContainerForFragment(1), 1);
                            recLayout = false;
                        }
                    } else {
                        resetGameAfterMultiplayerMatch(false);
                        recLayout = false;
                    }
                }
            }

            // A saved -1 equals the initial currentFragmentTag, so this call then returns without
            // changing anything.
            if (recLayout) {
                viewFragment(getContainerForFragment(sharedPreferences.getInt("fragmentVisibleTag", -1)), sharedPreferences.getInt("fragmentVisibleTag", -1));
            }
        } catch (Exception exc) {
            Log.e("Scopaa15", "Exception MainActivity createActivitySelectFragment");
        }
    }

    /**
     * Runs when the summary is left, either by Back or when the 8-second multiplayer timer fires.
     * A finished match that is not a rematch goes back home, with an ad when one is available. In
     * multiplayer the side whose dealer value is 1 waits on tag 11 until the online game has
     * started, and the other side opens the board and sends a "c" message. Single player simply
     * returns to the board.
     */
    private void continueAfterSummary() {
        if (gameSession.getGameState().isGameEnded() && !gameSession.isRematch()) {
            resetGameAfterMultiplayerMatch(AdsProviderManager.getInstance().isAdAvailable());
        } else {
            if (gameSession.isMultiplayer()) {
                if (multiplayerTimer != null) {
                    multiplayerTimer.cancel();
                }

                if (gameSession.getGameState().getInt("giocatore_mazziere") == 1) {
                    if (!GoogleGameManager.getInstance().isGameStarted()) {
                        viewFragment(R.id.gameContainer, 11);
                    } else {
                        viewFragment(R.id.gameContainer, 1);
                    }
                } else {
                    viewFragment(R.id.gameContainer, 1);
                    GoogleGameManager.getInstance().sendMessagePlayer(RequestEncoder.getInstance().encodeField("c", null));
                }
            } else {
                viewFragment(R.id.gameContainer, 1);
            }
        }
    }

	/**
	 * Clears everything tied to a match: the online game, the rematch flag, the seed, both timers
	 * and the opponent's photo. The reset state is then persisted at once, so a later restart does
	 * not restore the old match.
	 */
	private void resetGame() {
		gameInterrupted = false;

		GoogleGameManager.getInstance().cancelGame(true);
		StateGameManager.getInstance().setRematch(false);
		StateGameManager.getInstance().setSeedMultiplayer("");

		stopSendMessageTimer();
		stopScoreMultiplayerTimer();

		opponentProfileBitmap = null;

		gameSession.getGameState().reset();

		saveGameState();
	}

	/**
	 * The five keys written here must match those that onCreate and the two restore tasks read
	 * back. Note that those calls pass the boolean map before the integer map. commit() writes
	 * synchronously, so the data is on disk before the method returns.
	 */
	private void saveGameState() {
		SharedPreferences.Editor preferenceEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		preferenceEditor.putString("jsonCardGameTopPlayer", gameSession.getGameState().getTopRecordsJson()).
				           putString("jsonCardGameBottomPlayer", gameSession.getGameState().getBottomRecordsJson()).
				           putString("jsonStringMap", gameSession.getGameState().getStringsJson()).
				           putString("jsonIntegerMap", gameSession.getGameState().getIntsJson()).
				           putString("jsonBooleanMap", gameSession.getGameState().getBoolsJson()).
				           commit();

		AdsProviderManager.getInstance().saveData();
	}

	/**
	 * Creates the timer only once and only in multiplayer; later calls keep the existing one, and
	 * callers restart it with start(). The tick interval equals the 8-second duration, so in
	 * practice only onFinish matters.
	 */
	private void createScoreMultiplayerTimer(){
		if (gameSession.isMultiplayer() && multiplayerTimer==null) {
			multiplayerTimer = new CountDownTimer(8000L, 8000L) {
				@Override
				public void onTick(long millisUntilFinished) {
					Trace.log("MainActivity scoreFragmetMultiplayerCountDownTimer onTick");
				}

				@Override
				public void onFinish() {
					Trace.log("MainActivity scoreFragmetMultiplayerCountDownTimer onFinish");
					// The session may have left multiplayer while the timer ran; in that case
					// nothing happens.
					if(gameSession.isMultiplayer())
						continueAfterSummary();
				}
			};
		}
	}

    /**
     * Stores the target tag both as the after-ads target and as the visible tag, so a restart
     * during the ad comes back to the target screen. With showAdsFlag false it goes straight to
     * viewFragmentAfterAds. inMultiplayerGame and origine are only written to the trace log.
     */
    private void showAdsLoaded(final int fragmentTagToView, final boolean showAdsFlag, final boolean inMultiplayerGame, final String origine) {
        try {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            preferences.edit().putInt("fragmentAfterAdsToViewTag", fragmentTagToView).putInt("fragmentVisibleTag", fragmentTagToView).commit();

            Trace.log("MainActivity showAdsLoaded fragmentAfterAdsToViewTag: " + fragmentTagToView);
            Trace.log("MainActivity showAdsLoaded viewAds: " + showAdsFlag);
            Trace.log("MainActivity showAdsLoaded inMultiplayerGame: " + inMultiplayerGame);
            Trace.log("MainActivity showAdsLoaded sorgente: " + origine);

            if (showAdsFlag) {
                // A multiplayer match reads the shared multiplayer seed; a single-player game
                // reads its own seed.
                String seed = gameSession.getGameState().getBool("inizio_partita_multiplayer") ? "seed_carte_multiplayer" : "seed_carte";
                AdsProviderManager.getInstance().showAds(gameSession.getGameState().getString(seed), false);
            } else {
                viewFragmentAfterAds();
            }
        } catch (final Exception e) {
            Log.e("Scopaa15", "Exception MainActivity showAdsLoaded");
            e.printStackTrace();
        }
    }

    /**
     * dialogType 0 opens the opponent picker, 2 the invitation inbox, and any other value a quick
     * game. Without a network connection only the offline dialog (18) is shown.
     */
    private void startOnlineGame(final byte dialogType) {
        if (!NetworkUtils.isOnline()) {
            showGameDialog((byte) 18);
        } else {
            // The previous opponent's photo and name are cleared first, so the new match does not
            // show the last one.
            opponentProfileBitmap = null;
            opponentPhotoApplied = false;
            GoogleGameManager.getInstance().setOpponentName("");
            if (boardGameFragment != null) {
                boardGameFragment.setOpponentProfileBitmap(null);
            }
            if (boardGameFragment != null) {
                boardGameFragment.setOpponentName("");
            }

            // The inbox (2) stays on the current screen. The other types switch to the wait
            // screen, which also resets the game state and marks the session as multiplayer.
            if (dialogType != 2) {
                startWaitingGame();
            }

            StateGameManager.getInstance().setRematch(false);

            StateGameManager.getInstance().setSeedMultiplayer("");

            if (dialogType != 0) {
                if (dialogType != 2) {
                    GoogleGameManager.getInstance().startQuickGame();
                } else {
                    GoogleGameManager.getInstance().showInvitationInbox();
                }
            } else {
                GoogleGameManager.getInstance().showOpponentPicker();
            }
        }
    }

	/**
	 * Only a win by the user puts the score into the text, replacing the placeholder with "user a
	 * computer": 11 against 7 becomes "11 a 7". A tie or a loss uses the computer's text with no
	 * score.
	 */
	private void shareScore(final int punteggioUtente, final int punteggioAndroid){
		final Intent i = new Intent(android.content.Intent.ACTION_SEND);

		i.setType("text/plain");

		String bodyMessage = "";
		if (punteggioUtente>punteggioAndroid) {
			bodyMessage += getResources().getString(R.string.yourself_body_text).replace("#PUNTEGGIO_FINALE#", punteggioUtente+" a "+punteggioAndroid);
		}else {
			bodyMessage += getResources().getString(R.string.computer_body_text);
		}

		final String subjectText = "[Gioco di Carte su Android] - Scopa a 15";
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, subjectText);
		i.putExtra(android.content.Intent.EXTRA_TEXT, bodyMessage);

		startActivity(Intent.createChooser(i, "Share"));
	}

    /**
     * Types: 0 pause, 1 game menu, 2 home, 3 quit, 4 invitation, 5 score, 6 multiplayer result, 18
     * offline. Other values dismiss nothing.
     */
    private void dismissGameDialog(final byte dialogType) {
        if (dialogType == 0) {
            if (pauseDialog != null) {
                pauseDialog.dismiss();
            }
        } else if (dialogType == 1) {
            if (gameMenuDialog != null) {
                gameMenuDialog.dismiss();
            }
        } else if (dialogType == 2) {
            if (homeDialog != null) {
                homeDialog.dismiss();
            }
        } else if (dialogType == 3) {
            if (quitDialog != null) {
                quitDialog.dismiss();
            }
        } else if (dialogType == 4) {
            if (invitationDialog != null) {
                invitationDialog.dismiss();
            }
        } else if (dialogType == 5) {
            if (scoreDialog != null) {
                scoreDialog.dismiss();
            }
        } else if (dialogType == 6) {
            if (multiplayerDialog != null) {
                multiplayerDialog.dismiss();
            }
        } else if (dialogType == 18) {
            if (offlineDialog != null) {
                offlineDialog.dismiss();
            }
        }

        // Cleared for every type, even one that closes nothing, so after any dismissal
        // playNextTurn plays normally again.
        gameInterrupted = false;
    }

	/**
	 * Negative tags and tags 0, 2 and 9 (splash, home, info) belong to the menu container. Every
	 * other tag, including 12 and unknown values, belongs to the game container. For example, 9
	 * gives menuContainer and 8 gives gameContainer.
	 */
	private int getContainerForFragment(final int fragmentTag) {
		if (fragmentTag < 0) {
			return R.id.menuContainer;
		}

		int layout = -1;
		switch (fragmentTag) {
			case 2:
				layout = R.id.menuContainer;
				break;
			case 0:
			case 9:
				layout = R.id.menuContainer;
				break;
			default:
				layout = R.id.gameContainer;
				break;
		}

		return layout;
	}

	/**
	 * The two containers are exclusive. Showing the menu also stops the background music and hides
	 * the bottom bar. Any other id changes nothing.
	 */
	private void showContainer(final int layout) {
		switch (layout) {
			case R.id.gameContainer:
				gameContainer.setVisibility(View.VISIBLE);
				menuContainer.setVisibility(View.GONE);
				break;
			case R.id.menuContainer:
				BackgroundMusicManager.getInstance().playBackgroundMusic(false);
				bottomBar.setVisibility(View.INVISIBLE);
				gameContainer.setVisibility(View.GONE);
				menuContainer.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

    /**
     * An ad is shown when one is available, or when restore is set and the match had progress: a
     * nonzero score on either side, a rematch count above 0, or a card counter above 0. These
     * values are read before resetGame resets the game state. The home menu (2) is always the
     * target.
     */
    public void resetGameAfterMultiplayerMatch(final boolean restore) {
        final boolean showAds = AdsProviderManager.getInstance().isAdAvailable()
                ||
                (restore &&
                        (gameSession.getGameState().getInt("score_score_user") != 0 ||
                                gameSession.getGameState().getInt("score_score_android") != 0 ||
                                gameSession.getGameState().getInt("rivincita_partita_multiplayer") > 0 ||
                                gameSession.getGameState().getInt("progressivo_carta") > 0));

        resetGame();

        showAdsLoaded(2, showAds, !AdsProviderManager.getInstance().isAdAvailable(), "MainActivity resetGiocoDopoUnaPartitaMultiplayer(boolean showAdsView)");
    }

	/**
	 * Runs from onCreate and again on every onStart.
	 */
	private void initGameServices(final boolean onCreate) {
		GoogleGameManager.getInstance().initialize(this);
	}

	public void cancelWaitingOpponent(){
		// Cleared first so that viewFragment's wait-screen guard does not block the switch to the
		// home menu.
		waitingForOpponent = false;

		if(pauseDialog!=null && pauseDialog.isShowing())
			dismissGameDialog((byte) 0);

		if(currentFragmentTag==11){
			viewFragment(R.id.menuContainer, 2);
		}
	}

	/**
	 * Only acts in multiplayer. It cancels the online game and closes the pause dialog. The home
	 * dialog is shown only when the game menu is not showing and the home dialog exists but is
	 * hidden.
	 */
	public void abandonMultiplayerGame(){
		if(gameSession.isMultiplayer()){
			GoogleGameManager.getInstance().cancelGame(true);

			if(pauseDialog!=null && pauseDialog.isShowing())
				dismissGameDialog((byte) 0);

			if((gameMenuDialog==null || !gameMenuDialog.isShowing()) && (homeDialog!=null && !homeDialog.isShowing())){
				showGameDialog((byte) 2);
			}
		}
	}

	/**
	 * Called before a new message timer is created, and from resetGame and the end-of-round path,
	 * so no delayed message is sent after those points.
	 */
	public void stopSendMessageTimer(){
		Trace.log("MainActivity stopSendMessageToPlayerMultiplayerCountDownTimer");

		if(sendMessageTimer!=null)
			sendMessageTimer.cancel();
	}

	public void stopScoreMultiplayerTimer(){
		if(multiplayerTimer!=null)
			multiplayerTimer.cancel();
	}

	public void dismissInvitationDialog(){
		dismissGameDialog((byte) 4);
	}

	public void startWaitingGameIfReady(){
		if(GoogleGameManager.getInstance().acceptInviteToRoom())
			startWaitingGame();
	}

	public void declineInvitation(){
		GoogleGameManager.getInstance().declineInviteToRoom();
	}

	/**
	 * Closes twelve dialogs. The invitation, privacy and extra dialogs are left open. Unlike
	 * dismissGameDialog, it does not clear gameInterrupted.
	 */
	public void dismissAllDialogs(){
		if(quitDialog!=null)
			quitDialog.dismiss();
		if(pauseDialog!=null)
			pauseDialog.dismiss();
		if(gameMenuDialog!=null)
			gameMenuDialog.dismiss();
		if(homeDialog!=null)
			homeDialog.dismiss();
		if(signInDialog!=null)
			signInDialog.dismiss();
		if(androidVersionDialog!=null)
			androidVersionDialog.dismiss();
		if(optionsDialog!=null)
			optionsDialog.dismiss();
		if(gameChoiceDialog!=null)
			gameChoiceDialog.dismiss();
		if(onlineGameDialog!=null)
			onlineGameDialog.dismiss();
		if(scoreDialog!=null)
			scoreDialog.dismiss();
		if(multiplayerDialog!=null)
			multiplayerDialog.dismiss();
		if(offlineDialog!=null)
			offlineDialog.dismiss();
	}

    public void showGameDialog(final byte dialogType) {
        // The pause dialog opens only when neither the game menu nor the home dialog is showing,
        // so it never stacks on top of them.
        if (dialogType == 0) {
            if ((gameMenuDialog == null || !gameMenuDialog.isShowing()) && (homeDialog == null || !homeDialog.isShowing())) {
                if (pauseDialog != null) {
                    pauseDialog.show();
                }
            }
        } else if (dialogType == 1) {
            // The game menu is offered only on the board, the summary or the details screen (1, 6,
            // 7).
            if (currentFragmentTag == 1 || currentFragmentTag == 6 || currentFragmentTag == 7) {
                pendingNewGame = false;

                // At game end the menu is kept closed while an ad or one of the two result dialogs
                // is showing.
                if (gameSession.getGameState().isGameEnded() &&
                        (adsShowing ||
                                (scoreDialog != null && scoreDialog.isShowing()) ||
                                (multiplayerDialog != null && multiplayerDialog.isShowing()))) {
                    return;
                }

                if (homeDialog == null || !homeDialog.isShowing()) {
                    if (gameMenuDialog != null) {
                        dismissGameDialog((byte) 0);
                        gameMenuDialog.show();
                    }
                }
            }
        } else if (dialogType == 2) {
            // The home dialog replaces the pause dialog and the game menu.
            if (homeDialog != null) {
                dismissGameDialog((byte) 0);
                dismissGameDialog((byte) 1);
                homeDialog.show();
            }
        } else if (dialogType == 3) {
            dismissGameDialog((byte) 0);
            dismissGameDialog((byte) 1);
            dismissGameDialog((byte) 2);
            if (quitDialog != null) {
                quitDialog.show();
            }
        } else if (dialogType == 4) {
            if (invitationDialog != null) {
                invitationDialog.show();
            }
        } else if (dialogType == 5) {
            if (scoreDialog != null) {
                //azzerare tutti i popup già aperti;
                dismissAllDialogs();
                // Passes true only when the user's score is strictly higher: 11 against 9 gives
                // true, and a tie gives false.
                scoreDialog.showResult(gameSession.getGameState().getInt("score_score_user") > gameSession.getGameState().getInt("score_score_android"));
            }
        } else if (dialogType == 6) {
            if (multiplayerDialog != null) {
                //azzerare tutti i popup già aperti;
                dismissAllDialogs();
                multiplayerDialog.show();
            }
        } else if (dialogType == 18) {
            if (offlineDialog != null) {
                //azzerare tutti i popup già aperti;
                dismissAllDialogs();
                offlineDialog.show();
            }
        }
    }

	/**
	 * Synchronized on the activity, like viewFragment, playNextTurn and updateBoardOnFirstCard, so
	 * a card play and a screen switch or turn step never run at the same time. The state records
	 * the move first, then updateBoard animates it.
	 */
	public synchronized void onCardPlayed(final byte id, final byte valueCard, final int positionValueCard) {
		gameSession.playCardSelected(id, valueCard, positionValueCard);
		updateBoard();
	}

	public synchronized void viewFragment(final int layout, final int fragmentToView) {
		try{
			// While the player waits for an opponent, requests for the splash or the home menu are
			// ignored.
			if(waitingForOpponent && currentFragmentTag==11 && (fragmentToView==0 || fragmentToView==2))
				return;

			// Asking for the screen that is already visible does nothing, and neither does any
			// call during teardown.
			if(currentFragmentTag==fragmentToView || isActivityDestroyed() || isFinishing())
				return;

			// A busy board cannot be left. The request is dropped and pendingReturnToGame tells
			// playNextTurn to handle the return.
			if(currentFragmentTag==1 && boardGameFragment!=null && boardGameFragment.isBusy()){
				pendingReturnToGame = true;
				return;
			}

			// The container is switched before the transaction, so the target container is visible
			// when the fragment is shown.
			showContainer(layout);

			final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			//distruggo il fragment che non deve essere visibile
			if(fragmentToView==0 && menuHomeFragment != null){
				// Going to the splash drops the home menu fragment, so a new one is built the next
				// time home is shown.
				ft.remove(menuHomeFragment);
				menuHomeFragment = null;
			}

			//distruggo il fragment che non deve essere visibile
			if(currentFragmentTag==0 && splashFragment != null){
				// Leaving the splash removes it for good; a later splash request builds a new one.
				ft.remove(splashFragment);
				splashFragment = null;
			}

			// Every fragment is added with its numeric tag as a string, so this lookup finds the
			// visible one. It is hidden rather than removed, so it keeps its state for the next
			// time it is shown.
			final Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(currentFragmentTag));
			//nascondo il fragment attualmente visibile
			if(currentFragment != null)
				ft.hide(currentFragment);

			switch(fragmentToView){
				case 0 : {
					if (splashFragment == null) {
						splashFragment = new SplashscreenFragment();
						ft.add(layout, splashFragment, String.valueOf(fragmentToView));
					}

					ft.show(splashFragment);
					break;
				}
				case 1 : {
					BackgroundMusicManager.getInstance().playBackgroundMusic(SettingsActivity.music);

					bottomBar.setVisibility(View.VISIBLE);

					final StateGameManager.GameState game = gameSession.getGameState();
					if(gameSession.isMultiplayer() && pauseDialog!=null && pauseDialog.isShowing())
						dismissGameDialog((byte) 0);

					// A finished game starts a new match, except for a multiplayer rematch.
					// Multiplayer takes only the card type from the settings, while single player
					// also takes the scoring and rule options.
					if(game.isGameEnded() && (!gameSession.isMultiplayer() || !gameSession.isRematch())){
						if(gameSession.isMultiplayer()){
							gameSession.startMultiplayerGame(SettingsActivity.typeCard);
						}else{
							gameSession.startNewGame(SettingsActivity.typeScore, SettingsActivity.aceTakesAll,
									SettingsActivity.rid, SettingsActivity.napola,
									SettingsActivity.tenBeautiful, SettingsActivity.typeCard);
						}
					}else if(game.isRoundOver()){
						// A finished round deals the next round within the same match.
						if(gameSession.isMultiplayer()){
							gameSession.startMultiplayerRound(false, false);
						}else{
							gameSession.startRound(false, false);
						}
					}

					// The card type is passed only when the board is first created. After that,
					// layoutBoard refreshes the existing board instead.
					if (boardGameFragment == null) {
						boardGameFragment = new BoardGameFragment();

						final Bundle bundle = new Bundle();
						bundle.putString("TIPO_MAZZO_DI_CARTE", SettingsActivity.typeCard);

						boardGameFragment.setArguments(bundle);

						ft.add(layout, boardGameFragment, String.valueOf(fragmentToView));
					} else {
						boardGameFragment.layoutBoard();
					}

					ft.show(boardGameFragment);
					break;
				}
				case 2 : {
					if (menuHomeFragment == null) {
						menuHomeFragment = new MenuHomeFragment();
						ft.add(layout, menuHomeFragment, String.valueOf(fragmentToView));
					}

					if(optionsDialog!=null)
						optionsDialog.dismiss();

					// The privacy dialog appears every time the home menu is shown, until the
					// consent flag in localPreferences is true.
					final SharedPreferences localPreferences = getSharedPreferences("localPreferences", MODE_PRIVATE);
					if(!localPreferences.getBoolean("gdprPolicyConsnesoNewSettingFlag", false)) {
						if(gdprDialog==null) {
							gdprDialog = new PrivacyDialog(this, localPreferences);
						}

						gdprDialog.show();
					}
					ft.show(menuHomeFragment);
					break;
				}
				case 3 : {
					if (menuOnlineFragment == null) {
						menuOnlineFragment = new MenuOnlineFragment();
						final Bundle bundle = new Bundle();

						menuOnlineFragment.setArguments(bundle);
						ft.add(layout, menuOnlineFragment, String.valueOf(fragmentToView));
					}

					ft.show(menuOnlineFragment);
					break;
				}
				case 6 : {
					BackgroundMusicManager.getInstance().playBackgroundMusic(SettingsActivity.music);

					bottomBar.setVisibility(View.VISIBLE);

					final StateGameManager.GameState game = gameSession.getGameState();
					// On first creation the scores go into the bundle. Later visits pass the same
					// values, in the same order, to showSummary.
					if (summaryScoreFragment == null) {
						summaryScoreFragment = new SummaryScoreFragment();
						final Bundle bundle = new Bundle();
						bundle.putBoolean("CARTE_COPPIA_UTENTE", game.getBool("score_cards_user"));
						bundle.putBoolean("CARTE_COPPIA_ANDROID", game.getBool("score_cards_android"));
						bundle.putBoolean("DENARI_COPPIA_UTENTE", game.getBool("score_denier_user"));
						bundle.putBoolean("DENARI_COPPIA_ANDROID", game.getBool("score_denier_android"));
						bundle.putBoolean("SETTEBELLO_COPPIA_UTENTE", game.getBool("score_seven_beautiful_user"));
						bundle.putBoolean("SETTEBELLO_COPPIA_ANDROID", game.getBool("score_seven_beautiful_android"));
						bundle.putBoolean("PRIMIERA_COPPIA_UTENTE", game.getBool("score_primiera_user"));
						bundle.putBoolean("PRIMIERA_COPPIA_ANDROID", game.getBool("score_primiera_android"));
						bundle.putInt("SCOPE_COPPIA_UTENTE", game.getInt("score_brooms_user"));
						bundle.putInt("SCOPE_COPPIA_ANDROID", game.getInt("score_broms_android"));
						bundle.putInt("NAPOLA_COPPIA_UTENTE", game.getInt("score_napola_user"));
						bundle.putInt("NAPOLA_COPPIA_ANDROID", game.getInt("score_napola_android"));
						bundle.putBoolean("REBELLO_COPPIA_UTENTE", game.getBool("score_ten_beautiful_user"));
						bundle.putBoolean("REBELLO_COPPIA_ANDROID", game.getBool("score_ten_beautiful_android"));
						bundle.putInt("PUNTEGGIO_PREC_COPPIA_UTENTE", game.getInt("score_subscore_user"));
						bundle.putInt("PUNTEGGIO_PREC_COPPIA_ANDROID", game.getInt("score_subscore_android"));
						bundle.putInt("PUNTEGGIO_COPPIA_UTENTE", game.getInt("score_score_user"));
						bundle.putInt("PUNTEGGIO_COPPIA_ANDROID", game.getInt("score_score_android"));
						bundle.putBoolean("FINE_PARTITA", game.getBool("score_end_game"));
						bundle.putBoolean("OPZIONE_REBELLO", game.getBool("op_rebello"));
						bundle.putBoolean("OPZIONE_NAPOLA", game.getBool("op_napola"));
						summaryScoreFragment.setArguments(bundle);

						ft.add(layout, summaryScoreFragment, String.valueOf(fragmentToView));
					}else{
						summaryScoreFragment.showSummary(game.getBool("score_cards_user"),
								game.getBool("score_cards_android"),
								game.getBool("score_denier_user"),
								game.getBool("score_denier_android"),
								game.getBool("score_seven_beautiful_user"),
								game.getBool("score_seven_beautiful_android"),
								game.getBool("score_primiera_user"),
								game.getBool("score_primiera_android"),
								game.getInt("score_brooms_user"),
								game.getInt("score_broms_android"),
								game.getInt("score_napola_user"),
								game.getInt("score_napola_android"),
								game.getBool("score_ten_beautiful_user"),
								game.getBool("score_ten_beautiful_android"),
								game.getInt("score_subscore_user"),
								game.getInt("score_subscore_android"),
								game.getInt("score_score_user"),
								game.getInt("score_score_android"),
								game.getBool("score_end_game"),
								game.getBool("op_rebello"),
								game.getBool("op_napola")
						);
					}

					ft.show(summaryScoreFragment);

					if(game.isGameEnded()){
						// Statistics and leaderboards are updated only while this flag is false;
						// markStatisticsUpdated is called before the match is recorded.
						if(!game.getBool("update_data_statistics_leaderboard_end_game")){
							Trace.log("MainActivity viewFragment SUMMARY_SCORE_FRAGMENT UPDATE_DATA_STATISTICS_LEADERBOARD_END_GAME");
							game.markStatisticsUpdated();
							StatisticsManager.getInstance().recordMatch(getApplicationContext(), gameSession.getGameState().getInt("score_score_user")>gameSession.getGameState().getInt("score_score_android"));
							if (CardUtils.isJellyBeanOrLater) {
                                final SharedPreferences settingPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                final int playerPoints = ScoreCalculator.getInstance().computeScore(gameSession.getGameState().getBool("inizio_partita_multiplayer"),
                                        gameSession.getGameState().getInt("score_score_user"),
                                        gameSession.getGameState().getInt("score_score_android"));
                                final int leaderPoints = ScoreCalculator.getInstance().rankPoints(gameSession.getGameState().getInt("score_score_user"),
                                        gameSession.getGameState().getInt("score_score_android"));
                                // The computed points are added to the stored running totals, and
                                // the sums are written under the last_increment keys. For example,
                                // a stored CONT_PUNTI_CLASSIFICA of 120 plus 5 points writes 125
                                // to last_increment_score_leaderboard. CONT_PUNTI_CLASSIFICA
                                // itself is left unchanged here.
                                final int updatedPlayerTotal = settingPreferences.getInt("CONT_PUNTI_CLASSIFICA", 0) + playerPoints;
                                final int updatedLeaderTotal = settingPreferences.getInt("CONT_PUNTI_CLASSIFICA_LEADER", 0) + leaderPoints;
                                settingPreferences.edit()
									.putInt("last_increment_score_leaderboard", updatedPlayerTotal)
									.putInt("leader_last_increment_score_leaderboard", updatedLeaderTotal)
									.putBoolean("leader_match_winner_leaderboard", gameSession.getGameState().getInt("score_score_user")>gameSession.getGameState().getInt("score_score_android")).commit();

								GoogleGameManager.getInstance().updateLeaderboards();
                            }
						}

						// Older Android versions get the version dialog. A signed-in player with
						// no pending action gets the score dialog, and only for a multiplayer
						// match that is not a rematch. Anyone else is asked to sign in.
						if(!CardUtils.isJellyBeanOrLater){
							if(androidVersionDialog!=null)
								androidVersionDialog.show();
						}else if(GoogleGameManager.getInstance().isSignedIn() && !GoogleGameManager.getInstance().hasPendingAction()){
							if(game.getBool("inizio_partita_multiplayer") && gameSession.isMultiplayer() && !gameSession.isRematch()){
								showGameDialog((byte) 5);
							}
						}else{
							showSignInDialog();
						}

						if(gameMenuDialog!=null && gameMenuDialog.isShowing())
							dismissGameDialog((byte) 1);
					}else if(pendingNewGame){
						showGameDialog((byte)1);
					}

					break;
				}
				case 7 : {
					bottomBar.setVisibility(View.GONE);
					BackgroundMusicManager.getInstance().playBackgroundMusic(SettingsActivity.music);
					// Built once with the card lists of both sides. Later rounds update it through
					// refresh in onAction(2).
					if (detailsScoreFragment == null) {
						int puntSettebDett = 0;
						puntSettebDett += gameSession.getGameState().getBool("score_seven_beautiful_user")?1:0;
						puntSettebDett += gameSession.getGameState().getBool("score_ten_beautiful_user")?1:0;
						puntSettebDett += gameSession.getGameState().getBool("score_denier_user")?1:0;
						gameSession.getGameState().getInt("score_napola_user");
						int puntSettebDettA = 0;
						puntSettebDettA += gameSession.getGameState().getBool("score_seven_beautiful_android")?1:0;
						puntSettebDettA += gameSession.getGameState().getBool("score_ten_beautiful_android")?1:0;
						puntSettebDettA += gameSession.getGameState().getBool("score_denier_android")?1:0;
						gameSession.getGameState().getInt("score_napola_android");

						detailsScoreFragment = new DetailsScoreFragment();
						detailsScoreFragment.setCards(gameSession.getPlayerCards(), gameSession.getOpponentCards(), gameSession.getPlayerDenari(), gameSession.getOpponentDenari(),
								gameSession.getPlayerBest(), gameSession.getOpponentBest(), gameSession.getPlayerScope(), gameSession.getOpponentScope(), SettingsActivity.typeCard,
								puntSettebDett, puntSettebDettA);
						ft.add(layout, detailsScoreFragment, String.valueOf(fragmentToView));

					}

					ft.show(detailsScoreFragment);
					break;
				}
				case 8 : {
					bottomBar.setVisibility(View.GONE);

					if (statisticsFragment == null) {
						statisticsFragment = new StatisticsFragment();
						ft.add(layout, statisticsFragment, String.valueOf(fragmentToView));
					} else {
						// An existing statistics screen reloads its data every time it is shown
						// again.
						statisticsFragment.reset();
					}

					ft.show(statisticsFragment);
					break;
				}
				case 9 : {
					if (infoFragment == null) {
						infoFragment = new InfoFragment();
						ft.add(layout, infoFragment, String.valueOf(fragmentToView));
					}

					ft.show(infoFragment);
					break;
				}
				case 10 : {
					bottomBar.setVisibility(View.GONE);
					if (tutorialFragment == null) {
						tutorialFragment = new TutorialFragment();
						ft.add(layout, tutorialFragment, String.valueOf(fragmentToView));
					}

					ft.show(tutorialFragment);
					break;
				}
				case 11 : {
					if (waitFragment == null) {
						waitFragment = new WaitFragment();
						ft.add(layout, waitFragment, String.valueOf(fragmentToView));
					}

					ft.show(waitFragment);
					break;
				}
				case 12 : {
					if (waitChangeDensityScreenFragment == null) {
						waitChangeDensityScreenFragment = new WaitChangeDensityScreenFragment();
						ft.add(layout, waitChangeDensityScreenFragment, String.valueOf(fragmentToView));
					}

					ft.show(waitChangeDensityScreenFragment);
					break;
				}
				default:
					break;
			}

			// The tag is stored only after the commit. If an exception happens earlier,
			// currentFragmentTag and the saved preference keep their old values.
			ft.commit();
			currentFragmentTag = fragmentToView;
			PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("fragmentVisibleTag", currentFragmentTag).commit();
		}catch(final Exception exc){
			Log.e("Scopaa15", "Exception MainActivity viewFragment");
		}
	}

	/**
	 * Changes the card type only on fragments that already exist. Fragments created later get the
	 * type from SettingsActivity.
	 */
	public void changeCardType(String cardType) {
		if (boardGameFragment != null) {
			boardGameFragment.changeCardType(cardType);
		}

		if (detailsScoreFragment != null) {
			detailsScoreFragment.setCardType(cardType);
		}
	}

	/**
	 * Any earlier timer is cancelled first, so at most one delayed message is pending. After 15
	 * seconds the message is sent once, and only if the session is still multiplayer.
	 */
	public void startSendMessageTimer(final byte[] message) {
		Trace.log("MainActivity startSendMessageToPlayerMultiplayerCountDownTimer");

		stopSendMessageTimer();

		sendMessageTimer = new CountDownTimer(15000L, 15000L) {

			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				if(gameSession.isMultiplayer()) {
					GoogleGameManager.getInstance().sendMessagePlayer(message);
				}

				Trace.log("MainActivity startSendMessageToPlayerMultiplayerCountDownTimer onFinish");
			}
		}.start();
	}

	@Override
	public void onAction(int action) {
		switch(action){
			case 0:
		        // Action 0 goes to the home menu; SplashScreenTask uses it when loading finishes.
		        viewFragment(R.id.menuContainer, 2);
				return;
			case 1:
				if(boardGameFragment!=null){
					// The board is laid out again before it is shown, in case it already exists.
					boardGameFragment.layoutBoard();
				}
		        viewFragment(R.id.gameContainer, 1);
				return;
			case 2:
				// Action 2 ends a round. A game that is already over goes home through an ad and
				// computes nothing.
				gameInterrupted = false;

				if(gameSession.getGameState().isGameOver()) {
					showAdsLoaded(2, true, gameSession.getGameState().getBool("inizio_partita_multiplayer"), "MainActivity onAction END_SMAZZATA nullGame");
					return;
				}

				// The scores are computed before any screen reads them. In multiplayer the pending
				// and last messages and the delayed send are cleared, so nothing from the finished
				// round is sent again.
				gameSession.computeScores();

				if (gameSession.isMultiplayer()) {
					GoogleGameManager.getInstance().clearPendingMessage();
					GoogleGameManager.getInstance().clearLastMessage();

					stopSendMessageTimer();
				}

				if(detailsScoreFragment!=null){
					// Counts run 0 to 3: one for settebello, one for re bello, one for denari.
					final int score = (gameSession.getGameState().getBool("score_seven_beautiful_user")?1:0) + (gameSession.getGameState().getBool("score_ten_beautiful_user")?1:0) + (gameSession.getGameState().getBool("score_denier_user")?1:0);
					final int androidScore = (gameSession.getGameState().getBool("score_seven_beautiful_android")?1:0) + (gameSession.getGameState().getBool("score_ten_beautiful_android")?1:0) + (gameSession.getGameState().getBool("score_denier_android")?1:0);
					detailsScoreFragment.refresh(score, androidScore);
				}

				// A finished single-player game is saved right away. Otherwise the auto-advance
				// timer is prepared, which happens only in multiplayer.
				if(gameSession.getGameState().isGameEnded()){
					if(!gameSession.isMultiplayer())
						saveGameState();
				}else
					createScoreMultiplayerTimer();

				if(boardGameFragment != null){
					// Input on the board is turned off while the summary is on screen.
					boardGameFragment.onInputToggled(false);
				}

				// The summary (6) is the target. In a multiplayer match an ad is shown only at
				// game end; in single player it is always requested.
				showAdsLoaded(6, gameSession.getGameState().getBool("inizio_partita_multiplayer")?gameSession.getGameState().isGameEnded():true, gameSession.getGameState().getBool("inizio_partita_multiplayer"), "MainActivity onAction END_SMAZZATA fine");
				return;
			case 4:
		        viewFragment(R.id.gameContainer, 7);
				return;
			case 5:
				// Action 5 opens a chooser for the mail intent built in onCreate.
				Intent intentAssist = Intent.createChooser(emailIntent, getResources().getString(R.string.choose_activity_mail));
				startActivity(intentAssist);
				return;
			case 6:{
				try {
					// Action 6 tries the store app first and falls back to the web page when no
					// app handles the market URI.
					startActivity(marketIntent);
				} catch (final ActivityNotFoundException anfe) {
					startActivity(webIntent);
				}
				return;
			}
			case 7:
				// Action 7 swaps the containers by hand and opens the tutorial (10) in the game
				// container.
				gameContainer.setVisibility(View.VISIBLE);
				menuContainer.setVisibility(View.GONE);
		        viewFragment(R.id.gameContainer, 10);
				return;
			case 9:
				// The start sound plays only when the pool exists, sound is on in the settings and
				// a sample has finished loading. Action 10 below follows the same rule for the end
				// sound.
				if(soundPool!=null && SettingsActivity.sound && soundLoaded)
					soundPool.play((Integer) soundIds.get(R.raw.start), 1.0f, 1.0f, 1, 0, 1.0f);
				return;
			case 10:
				if(soundPool!=null && SettingsActivity.sound && soundLoaded)
					soundPool.play((Integer) soundIds.get(R.raw.end), 1.0f, 1.0f, 1, 0, 1.0f);
				return;
			case 13:
				// Action 13 creates the privacy dialog on first use and reopens it on demand.
				if(gdprDialog==null) {
					gdprDialog = new PrivacyDialog(this, getSharedPreferences("localPreferences", MODE_PRIVATE));
				}

				gdprDialog.show();
				return;
			case 14:{
				try {
					// Action 14 searches the publisher's other games, first in the store app and
					// then on the web.
					startActivity(marketSearchIntent);
				} catch (final ActivityNotFoundException anfe) {
					startActivity(webSearchIntent);
				}
				return;
			}
			case 16:
				shareScore(gameSession.getGameState().getInt("score_score_user"), gameSession.getGameState().getInt("score_score_android"));
				return;
			case 17:
				// Action 17 is sent by ReloadDataTask once the restored state is ready.
				createActivitySelectFragment();
				return;
			default:
				return;
		}
	}

	/**
	 * The receiving side of a new match stores the seed sent by the opponent and resets the state
	 * before opening the board. Dialogs are closed first so none covers the new board.
	 */
	public void applyMultiplayerSeed(final String seed) {
		if(gameSession.isMultiplayer()){
			dismissAllDialogs();

			gameSession.setSeedMultiplayer(seed);

			gameSession.getGameState().reset();
            viewFragment(R.id.gameContainer, 1);
		}
	}

	/**
	 * The side that starts the match, the twin of applyMultiplayerSeed: startMultiplayerGame makes the
	 * seed and sends it (d and a) only while isRematch is set, which also gives this side the
	 * dealer value opposite to the receiver's. It is cleared again, as for any new match.
	 */
	public void onMultiplayerRestart() {
		if(gameSession.isMultiplayer()){
			dismissAllDialogs();

			gameSession.setRematch(true);
			gameSession.startMultiplayerGame(SettingsActivity.typeCard);
			gameSession.setRematch(false);

            viewFragment(R.id.gameContainer, 1);
		}
	}

	/**
	 * With false in a multiplayer match, the match counts as a loss and the game is reset to the
	 * home menu. Otherwise a single-player game is either kept (true) or reset and counted as a
	 * loss (false), then persisted. The home menu is then reached through an ad.
	 */
	public void saveCurrentGame(final boolean salvareLaPartitaInCorso) {
		Trace.log("MainActivity slavareLaPartitaInCorso value: "+salvareLaPartitaInCorso);

		if(!salvareLaPartitaInCorso && gameSession.getGameState().getBool("inizio_partita_multiplayer")){
			StatisticsManager.getInstance().recordMatch(getApplicationContext(), false);

			resetGameAfterMultiplayerMatch(true);
		}else{
			gameInterrupted = false;

			if(!salvareLaPartitaInCorso){
				gameSession.getGameState().reset();
				StatisticsManager.getInstance().recordMatch(getApplicationContext(), false);
			}
			saveGameState();
			opponentProfileBitmap = null;

			showAdsLoaded(2, true, gameSession.getGameState().getBool("inizio_partita_multiplayer"), "MainActivity salvareLaPartitaInCorsoSinglePlayer");
		}
	}

	/**
	 * Menu buttons are identified by view id. The play_touchscreen1 button, and the game-choice
	 * button when no choice dialog exists, fall through to the board.
	 */
	@Override
	public void onMenuClick(final int position) {
		switch(position) {
			case R.id.bCurrentGame: {
				startOnlineGame((byte)0);
				return;
			}
			case R.id.bNewBoardGame: {
				startOnlineGame((byte)1);
				return;
			}
			// Achievements need a network connection and a JellyBean-or-later system; otherwise
			// the offline or version dialog explains why nothing opens.
			case R.id.menuHome3: {
				if (!NetworkUtils.isOnline()) {
					showGameDialog((byte) 18);
					return;
				}

				if (!CardUtils.isJellyBeanOrLater) {
					androidVersionDialog.show();
					return;
				}

				GoogleGameManager.getInstance().showAchievements();
 		        return;
 		    }
			case R.id.menuHome2: {
				if (gameChoiceDialog != null) {
		        	gameChoiceDialog.show();
		        	return;
				}
				break;
		    }
			case R.id.tutorial_button: {
				viewFragment(R.id.menuContainer, 9);
				return;
			}
			case R.id.menuHome1: {
				startOnlineGame((byte)2);
				return;
			}
			case R.id.play_multiplayer1_button: {
				if(!NetworkUtils.isOnline()) {
					showGameDialog((byte) 18);
					return;
				}

				// A player who is not signed in is signed out locally first, which clears the
				// cached photo and name before the multiplayer check.
				if(!GoogleGameManager.getInstance().isSignedIn()){
					signOut();
				}

				GoogleGameManager.getInstance().checkMultiplayer();
				return;
			}
			case R.id.settings_button: {
				startActivity(new Intent(this, SettingsActivity.class));
				return;
		    }
			case R.id.play_touchscreen1_button: {
				if(!GoogleGameManager.getInstance().isSignedIn()){
					signOut();
            	}
				break;
			}
			case R.id.statistics_button: {
				// The daily statistics roll over before the screen opens. The containers are
				// swapped here because tag 8 lives in the game container.
				StatisticsManager.getInstance().resetTodayIfNewDay(getApplicationContext());
				gameContainer.setVisibility(View.VISIBLE);
				menuContainer.setVisibility(View.GONE);
				viewFragment(R.id.gameContainer, 8);
				return;
			}
			default:
				return;
		}

        // Reached only from menuHome2 with no settings dialog and from play_touchscreen1_button.
        viewFragment(R.id.gameContainer, 1);
	}

	public void showInvitation(final String inviterName) {
		if(invitationDialog!=null)
			invitationDialog.showInvitation(inviterName);
	}

	/**
	 * Leaving cancels the game, counts a loss unless it was a rematch, and returns home. Staying
	 * on the board resumes play only when the turn value is 1. Elsewhere, staying changes nothing
	 * if the game is over; otherwise the online game is still cancelled and reset.
	 */
	public void onLeaveOnlineGameAnswer(final boolean leave) {
		gameInterrupted = false;

		if(leave){
			GoogleGameManager.getInstance().cancelGame(true);

			if(!gameSession.isRematch()){
				StatisticsManager.getInstance().recordMatch(getApplicationContext(), false);
			}
		}else{
			if(currentFragmentTag==1){
				if(gameSession.getGameState().getInt("giocatore_di_turno") == 1)
					playNextTurn();

				return;
			}

			if(gameSession.getGameState().isGameOver())
				return;

			GoogleGameManager.getInstance().cancelGame(true);
		}

		resetGameAfterMultiplayerMatch(true);
	}

	/**
	 * When the session is no longer multiplayer, the opponent is gone: the rematch is cleared and
	 * only the result dialog (6) is shown.
	 */
	public void applyRematchChoice(final boolean rematch) {
		if(!gameSession.isMultiplayer()){
			gameSession.setRematch(false);

			showGameDialog((byte)6);

			return;
		}

		gameSession.setRematch(rematch);

		// Declining cancels the online game; accepting stores the rematch request, which the next
		// board start turns into a new match, and restarts the 8 s auto-advance.
		if(!rematch){
			GoogleGameManager.getInstance().cancelGame(true);
		}else{
			gameSession.setRematchFlag(true);
			if(StateGameManager.getInstance().isMultiplayer()){
				if(multiplayerTimer!=null)
					multiplayerTimer.start();
			}
		}
	}

	public boolean isActivityDestroyed() {
		return destroyed;
	}

	/**
	 * Redraws the board only for the first card of a multiplayer deal, and only on the side whose
	 * dealer value is 1.
	 */
	public synchronized void updateBoardOnFirstCard(){
		if(gameSession.isMultiplayer() && gameSession.getGameState().getInt("progressivo_carta") == 1 && gameSession.getGameState().getInt("giocatore_mazziere") == 1) {
			updateBoard();
		}
	}

	public synchronized void playNextTurn() {
		// A return to the game that was blocked earlier is handled here. If the multiplayer match
		// has lost its online session, the game menu opens instead of playing on.
		if (pendingReturnToGame) {
			pendingReturnToGame = false;

			if (gameSession.getGameState().getBool("inizio_partita_multiplayer") && !gameSession.isMultiplayer()) {
				showGameDialog((byte)1);

				return;
			}
		}

		// A finished round goes to the end-of-round path. An interrupted game shows the pause
		// dialog in multiplayer and the quit dialog in single player.
		if (gameSession.getGameState().isRoundOver()) {
			onAction(2);
		} else if (gameInterrupted) {
			if (gameSession.isMultiplayer()) {
				showGameDialog((byte)0);
			} else {
				showGameDialog((byte)3);
			}

		} else {
			// Ads load only while the card counter is between 4 and 32 inclusive. For example, 3
			// loads nothing and 32 loads one.
			if (gameSession.getGameState().getInt("progressivo_carta") >= 4 && gameSession.getGameState().getInt("progressivo_carta") <= 32) {
				if (gameSession.getGameState().getBool("inizio_partita_multiplayer")) {
					AdsProviderManager.getInstance().loadInterstitialMultiplayer();
				} else {
					String seed = gameSession.getGameState().getBool("inizio_partita_multiplayer") ? "seed_carte_multiplayer" : "seed_carte";
					AdsProviderManager.getInstance().loadAds(gameSession.getGameState().getString(seed));
				}
			}

			// The computer's move is made in the state first; updateBoard then shows it.
			gameSession.playComputerTurn(false);
			updateBoard();
		}
	}

	/**
	 * Builds board views for the state's cards in state order. Each view gets its position, owner,
	 * in-play flag, row and column.
	 */
	public BoardGameFragment.CardView[] getCardViews(){
		StateGameManager.Card[] cardState = gameSession.getGameState().getCards();

		// When the field is null, the first fragment the manager holds is taken as the board.
		if(boardGameFragment==null && getSupportFragmentManager().getFragments().size()>0){
			boardGameFragment = (BoardGameFragment) getSupportFragmentManager().getFragments().get(0);
		}

		for(byte i=0; i < cardState.length; i++){
			cardViews[i] = boardGameFragment.getCardView(cardState[i].getSuit(), cardState[i].getRank());
			cardViews[i].setPosition(cardState[i].getPosition());
			cardViews[i].setPositionInit(cardState[i].getOwner());
			cardViews[i].setGameIn(cardState[i].isInPlay());
			cardViews[i].setTurnoDiGioco(cardState[i].getRow());
			cardViews[i].setOrdinamentoCarta(cardState[i].getColumn());
		}

		return cardViews;
	}

	public void updateBoard(){
		// Nothing is drawn while the board is missing or busy; the next call after the animation
		// draws the current move.
		if(boardGameFragment != null && !boardGameFragment.isBusy()) {
			// Each photo and name is pushed to the board only once. The flags are cleared again by
			// signOut or by a new online match.
			if(getUserPhotoUri()!=null && !userPhotoApplied){
				boardGameFragment.setUserProfileUri(getUserPhotoUri());
				userPhotoApplied=true;
				boardGameFragment.setUserName(GoogleGameManager.getInstance().getPlayerName());
			}

			if(gameSession.isMultiplayer()) {
				if(getOpponentPhotoUri()!=null && !opponentPhotoApplied){
					boardGameFragment.setOpponentProfileUri(getOpponentPhotoUri());
					opponentPhotoApplied=true;
					boardGameFragment.setOpponentName(GoogleGameManager.getInstance().getOpponentName());
				}

				// In multiplayer, any move from either side closes the pause dialog.
				dismissGameDialog((byte)0);
			}

			final StateGameManager.GameState game = gameSession.getGameState();

            byte loop;
			final StateGameManager.Move move = game.getMove();

			// The shared board state is cleared before it is filled, so no captures from the
			// previous move remain.
			boardState.reset();
			boardState.setSelectedCard(move.getCard()!=null?boardGameFragment.getCardView(move.getCard().getSuit(), move.getCard().getRank()):null);
			if(move.getCaptures()!=null) {
				for (loop = 0; loop < move.getCaptures().size(); loop++) {
					final List<StateGameManager.Card> cartePrese = move.getCaptures().get(loop);

					final List<BoardGameFragment.CardView> groupCapturedClone = new ArrayList<BoardGameFragment.CardView>();
					for (byte cartePreseCount = 0; cartePreseCount < cartePrese.size(); cartePreseCount++) {
						groupCapturedClone.add(boardGameFragment.getCardView(cartePrese.get(cartePreseCount).getSuit(), cartePrese.get(cartePreseCount).getRank()));
					}
					boardState.getCapturedGroups().add(groupCapturedClone);
				}
			}
			boardState.setTurnIndex(move.getSelectedIndex());

			// For a move in state 2, the board mode is the last player who took cards from the
			// table; otherwise it is the move's own state. For example, state 2 with last taker 1
			// gives mode 1.
			final boolean isGinocchiata = move.getState()==2;
			final byte mode = isGinocchiata?game.getInt("ultimo_gioc_presa_carte_banco").byteValue():move.getState();
			final int turnNumber = game.getTurnNumber();

			boardState.setMode(mode);
			boardState.setDealer((byte) turnNumber);
			boardState.setRoundOver(move.isScopa());

			// State 2 moves table cards to a player. Mode 1 with a selected card animates that
			// card out of the player's hand. Anything else just advances the turn.
			if (move.getState() == 2) {
				boardGameFragment.animateCardsFromTableToPlayer(boardState);
			} else {
				if (boardState.getMode() == 1 && boardState.getSelectedCard() != null) {
					boardGameFragment.animateSelectedCardFromPlayer(boardState);
				} else {
					boardGameFragment.advanceTurn(boardState.getMode(), false, boardState);
				}
			}

			// In multiplayer la giocata dell'utente viene inviata all'avversario
			if(gameSession.isMultiplayer() && move.getCard()!=null && move.getCard().getOwner()==1 && (move.getCaptures()==null || move.getCaptures().size()<=1 || move.getSelectedIndex()>=0)){
				// Only the user's own card (owner 1) is sent. It is sent only once the capture is
				// unambiguous: no capture, a single capture group, or a chosen group index. Two
				// groups with index -1 send nothing yet.
				GoogleGameManager.getInstance().sendMessagePlayer(RequestEncoder.getInstance().encodeField("b", move));
			}
		}
	}

	/**
	 * Opens the screen that showAdsLoaded stored. 0 reopens the splash and reloads the state, 6
	 * opens the summary and restarts the unfinished multiplayer timer, and 1 stays where it is.
	 * Any other value, including -1, goes home. The key is then reset to -1, which onStop reads as
	 * "no pending target".
	 */
	public void viewFragmentAfterAds() {
		try{
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			final int FRAGMENT_AFTER_ADS_TO_VIEW_TAG = settings.getInt("fragmentAfterAdsToViewTag", -1);
			Trace.log("MainActivity viewFragmentAfterAds fragmentAfterAdsToViewTag: "+FRAGMENT_AFTER_ADS_TO_VIEW_TAG);

			if(FRAGMENT_AFTER_ADS_TO_VIEW_TAG==0){
				viewFragment(R.id.menuContainer, 0);

				splashTask = new SplashScreenTask();
				splashTask.execute();
			}else if(FRAGMENT_AFTER_ADS_TO_VIEW_TAG==6){
				if(multiplayerTimer!=null && StateGameManager.getInstance().isMultiplayer() && !StateGameManager.getInstance().getGameState().isGameEnded()){
					multiplayerTimer.start();
				}
				viewFragment(R.id.gameContainer, 6);
			}else if(FRAGMENT_AFTER_ADS_TO_VIEW_TAG!=1){
		        viewFragment(R.id.menuContainer, 2);
			}

			//reset
			settings.edit().putInt("fragmentAfterAdsToViewTag", -1).commit();
		}catch(final Exception exc){
			Log.e("Scopaa15", "Exception MainActivity viewFragmentAfterAds");
			exc.printStackTrace();
		}
	}

	/**
	 * Counts the match as a loss, then resets it and goes home through the ad path.
	 */
	public void abandonGame() {
		StatisticsManager.getInstance().recordMatch(getApplicationContext(), false);

		resetGameAfterMultiplayerMatch(true);
	}

	public void showSignInDialog(){
		getSharedPreferences("localPreferences", MODE_PRIVATE);

		// The prompt appears only for a player who is not signed in.
		if(!GoogleGameManager.getInstance().isSignedIn() && signInDialog!=null){
			signInDialog.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent){
		super.onActivityResult(requestCode, responseCode, intent);

		// All activity results are passed to the game services manager, which handles its own
		// request codes.
		GoogleGameManager.getInstance().onActivityResult(requestCode, responseCode, intent);
	}

	@Override
	public void onBackPressed(){
		// While Back is disabled, nothing happens.
		if(!backEnabled)
			return;

		// A showing ad takes the Back press.
		if(adsShowing){
			hideAds();
			return;
		}

		switch(currentFragmentTag){
			// On the splash, or before any screen is shown, Back is ignored.
			case -1:
			case 0:
				return;
			case 1:
				// In multiplayer, Back is ignored when the card counter is 36.
				if(gameSession.isMultiplayer() && gameSession.getGameState().getInt("progressivo_carta") == 36){
					return;
				}

				previousFragmentTag = currentFragmentTag;
				// The interruption is recorded even if the board is busy; playNextTurn then opens
				// the dialog once the animation ends.
				gameInterrupted = true;

				if(boardGameFragment!=null && !boardGameFragment.isBusy()){
					if(gameSession.isMultiplayer()){
						showGameDialog((byte)0);
						return;
					}
					showGameDialog((byte)3);
				}
				return;
			// The online menu, tag 4 and the info screen all go home, through the viewFragment
			// call after the switch.
			case 3:
			case 4:
			case 9:
				break;
			case 6:
				continueAfterSummary();
				return;
			case 7:
	            viewFragment(R.id.gameContainer, 6);
				return;
			case 8:
				// Statistics live in the game container, so the containers are swapped back before
				// going home.
				menuContainer.setVisibility(View.VISIBLE);
				gameContainer.setVisibility(View.GONE);
				break;
			case 10:
				menuContainer.setVisibility(View.VISIBLE);
				gameContainer.setVisibility(View.GONE);

	            viewFragment(R.id.menuContainer, 9);
				return;
			// In multiplayer the wait screen asks through the pause dialog; otherwise Back goes
			// home.
			case 11:
				if(gameSession.isMultiplayer()){
					if(pauseDialog!=null && !pauseDialog.isShowing())
						pauseDialog.show();
					return;
				}
				break;
			// Any other screen, including the home menu, clears the saved tag so the next launch
			// starts at the splash, leaves an online game, and then lets the activity close.
			default:
				if(StateGameManager.getInstance().isMultiplayer())
					abandonMultiplayerGame();

				PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("fragmentVisibleTag", -1).commit();
				super.onBackPressed();
				return;
		}

		viewFragment(R.id.menuContainer, 2);
	}

 	@Override
 	public void onClick(View view) {
 		switch(view.getId()){
 			case R.id.shareButton:
 				// The options dialog does not open while the game is interrupted.
 				if(!gameInterrupted && !optionsDialog.isShowing())
 					optionsDialog.show();

 				break;
 		}
 	}

	/**
	 * onCreate sets the application's activity reference first, and removes the title bars on
	 * screens with a diagonal below 4.0. It then builds every dialog once, and the dialog fields
	 * stay set until onDestroy. The starting screen depends on the saved tag and on a density
	 * change.
	 */
	@Override
	@SuppressWarnings({ "deprecation", "unchecked" })
	public void onCreate(final Bundle savedInstanceState) {
		((CustomApplication) getApplication()).setMainActivity(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//Toglie le barre del titolo di default per renderlo fullscreen
		if(ScreenSizeUtils.getScreenDiagonal() < 4.0)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		initGameServices(true);

		menuContainer = findViewById(R.id.menuLayout);
		gameContainer = findViewById(R.id.gameContainer);
		bottomBar = findViewById(R.id.bottomBar);

		shareButton = findViewById(R.id.shareButton);
		shareButton.setOnClickListener(this);
		shareButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					bottomBar.setBackgroundResource(R.drawable.footer_pressed);

					shareButton.setImageResource(R.drawable.share_with_background_pressed);
					return false;
				}else if (motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL)
					return false;

				bottomBar.setBackgroundResource(R.drawable.footer_original);

				shareButton.setImageResource(R.drawable.share_with_background_original);

				return false;
			}
		});

		quitDialog = new DecisionDialog(this);
		pauseDialog = new ConfirmDialog(this);
		gameMenuDialog = new GameQuitDialog(this);
		homeDialog = new MatchQuitDialog(this);
		signInDialog = new SignInPromptDialog(this);
		androidVersionDialog = new InfoDialog(this);
		optionsDialog = new OptionsDialog(this);
		gameChoiceDialog = new ChoiceDialog(this);
		onlineGameDialog = new ActionDialog(this);
		invitationDialog = new InvitationDialog(this);
		scoreDialog = new ResponseDialog(this);
		multiplayerDialog = new ResultDialog(this);
		offlineDialog = new WarningDialog(this);

		final SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The leaderboard id is stored only the first time, when the key is still missing.
		if (preferenceManager.getInt("last_id_leaderboard", -1) == -1) {
			preferenceManager.edit().putInt("last_id_leaderboard", ScoreCalculator.getInstance().getYearLeaderboardRes()).commit();
		}

		final float screenDensity = getResources().getDisplayMetrics().density;
		final SharedPreferences cachedLayoutData = getSharedPreferences(BitmapManager.dataLayoutKey, MODE_PRIVATE);
		boolean densityMismatch = false;
		// A changed screen density makes the cached board size invalid, so the width, height and
		// density keys are removed; onWindowFocusChanged stores new ones.
		if(cachedLayoutData!=null && screenDensity != cachedLayoutData.getFloat(BitmapManager.densityScreenKey, 0.0f)){
			densityMismatch = true;
			cachedLayoutData.edit().remove(BitmapManager.widthLayoutBoardKey).remove(BitmapManager.heightLayoutBoardKey).remove(BitmapManager.densityScreenKey).commit();
		}

		// With no saved screen, or the splash saved, the app starts at the splash and restores the
		// state in the background.
		if(preferenceManager.getInt("fragmentVisibleTag", -1) <= 0){
			densityCheckPending = true;

			viewFragment(R.id.menuContainer, 0);
            splashTask = new SplashScreenTask();
			splashTask.execute();
		}else if(densityMismatch){
			densityCheckPending = true;

			// viewFragment overwrites the saved tag with 12, so the old tag is written back.
			// onAction(17) then reads it after the reload.
			final int restoreTag = preferenceManager.getInt("fragmentVisibleTag", -1);
			viewFragment(getContainerForFragment(12), 12);
			PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("fragmentVisibleTag", restoreTag).commit();

            reloadTask = new ReloadDataTask();
			reloadTask.execute();
		}else{
			// When the density has not changed, the state is restored on the main thread and the
			// saved screen is chosen at once.
			GameRestorer.getInstance().restoreGame(getApplicationContext(),
					true,
					preferenceManager.getString("jsonCardGameTopPlayer", ""),
					preferenceManager.getString("jsonCardGameBottomPlayer", ""),
					preferenceManager.getString("jsonStringMap", ""),
					preferenceManager.getString("jsonBooleanMap", ""),
					preferenceManager.getString("jsonIntegerMap", ""));

            createActivitySelectFragment();
		}

		emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", getResources().getString(R.string.email), null));
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));

		//Per impostare l'intent market
		marketIntent = new Intent(Intent.ACTION_VIEW);
		// The store URIs use the package and publisher names from resources. Each has an https or
		// http web fallback for devices without a store app.
		marketIntent.setData(Uri.parse("market://details?id=" + getResources().getString(R.string.free_package)));

		webIntent = new Intent(Intent.ACTION_VIEW);
		webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getResources().getString(R.string.free_package)));

		marketSearchIntent = new Intent(Intent.ACTION_VIEW);
		marketSearchIntent.setData(Uri.parse("market://search?q=pub:"+getResources().getString(R.string.more_games_publisher)));

		webSearchIntent = new Intent(Intent.ACTION_VIEW);
		webSearchIntent.setData(Uri.parse("http://play.google.com/store/search?q=pub:"+getResources().getString(R.string.more_games_publisher)));

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Up to 10 streams may play at once on the music stream, which the volume keys also
		// control.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				soundLoaded = true;
			}
		});

		soundIds = new HashMap(2);
		soundIds.put(R.raw.start, soundPool.load(this, R.raw.start, 1));
		soundIds.put(R.raw.end, soundPool.load(this, R.raw.end, 1));
	}

	@Override
	public void onDestroy() {
		try{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// Set before anything else, so viewFragment calls made during teardown return at once.
			destroyed = true;

			AdsProviderManager.getInstance().resetInterstitialAd();

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			// An ad video that was running when the activity died is turned into a pending ad flag
			// and saved.
			if(settings.getBoolean("adsVideoInCorso", false)) {
				settings.edit().putBoolean("adsVideoInCorso", false).putBoolean("adsShow", true).commit();

				AdsProviderManager.getInstance().saveData();
			}

			if(soundPool!=null){
				soundPool.autoPause();
				soundPool.release();
				soundPool = null;
			}

			BackgroundMusicManager.getInstance().release();

			if(userPhotoTask!=null && !userPhotoTask.isCancelled()){
				userPhotoTask.cancel(true);
			}

			if(opponentPhotoTask!=null && !opponentPhotoTask.isCancelled()){
				opponentPhotoTask.cancel(true);
			}

			if(splashTask!=null && !splashTask.isCancelled()){
				splashTask.cancel(true);
			}

			if(reloadTask!=null && !reloadTask.isCancelled()){
				reloadTask.cancel(true);
			}

			if (turnTimer != null) {
				turnTimer.cancel();
			}

			if (dealTimer != null) {
				dealTimer.cancel();
			}

			if (gameTimer != null) {
				gameTimer.cancel();
			}

			((CustomApplication) getApplication()).setMainActivity(null);

			// Each dialog is closed if showing and released from the activity where it offers
			// that, then dropped, so none keeps a reference to this activity.
			if(this.quitDialog != null){
				if(this.quitDialog.isShowing())
					this.quitDialog.dismiss();

				this.quitDialog.releaseActivity();
				this.quitDialog = null;
			}

			if(this.pauseDialog != null){
				if(this.pauseDialog.isShowing())
					this.pauseDialog.dismiss();

				this.pauseDialog.releaseActivity();
				this.pauseDialog = null;
			}

			if(this.gameMenuDialog != null){
				if(this.gameMenuDialog.isShowing())
					this.gameMenuDialog.dismiss();

				this.gameMenuDialog.detachActivity();
				this.gameMenuDialog = null;
			}

			if(this.homeDialog != null){
				if(this.homeDialog.isShowing())
					this.homeDialog.dismiss();

				this.homeDialog.detachActivity();
				this.homeDialog = null;
			}

			if(this.signInDialog != null){
				if(this.signInDialog.isShowing())
					this.signInDialog.dismiss();

				this.signInDialog.releaseActivity();
				this.signInDialog = null;
			}

			if(this.optionsDialog != null){
				if(this.optionsDialog.isShowing())
					this.optionsDialog.dismiss();

				this.optionsDialog.releaseActivity();
				this.optionsDialog = null;
			}

			if(this.gameChoiceDialog != null){
				if(this.gameChoiceDialog.isShowing())
					this.gameChoiceDialog.dismiss();

				this.gameChoiceDialog = null;
			}

			if(this.onlineGameDialog != null){
				if(this.onlineGameDialog.isShowing())
					this.onlineGameDialog.dismiss();

				this.onlineGameDialog = null;
			}

			if(this.invitationDialog != null){
				if(this.invitationDialog.isShowing())
					this.invitationDialog.dismiss();

				this.invitationDialog = null;
			}

			if(this.scoreDialog != null){
				if(this.scoreDialog.isShowing())
					this.scoreDialog.dismiss();

				this.scoreDialog.releaseActivity();
				this.scoreDialog = null;
			}

			if(this.multiplayerDialog != null){
				if(this.multiplayerDialog.isShowing())
					this.multiplayerDialog.dismiss();

				this.multiplayerDialog.releaseActivity();
				this.multiplayerDialog = null;
			}

			if(this.extraDialog != null){
				if(this.extraDialog.isShowing())
					this.extraDialog.dismiss();

				this.extraDialog.releaseActivity();
				this.extraDialog = null;
			}

			if(this.gdprDialog != null){
				if(this.gdprDialog.isShowing())
					this.gdprDialog.dismiss();

				this.gdprDialog.releaseActivity();
				this.gdprDialog = null;
			}

			if(this.offlineDialog != null){
				if(this.offlineDialog.isShowing())
					this.offlineDialog.dismiss();

				this.offlineDialog.releaseActivity();
				this.offlineDialog = null;
			}

			if(reconnectTimer!=null){
				reconnectTimer.cancel();
			}

			if(timeoutTimer!=null){
				timeoutTimer.cancel();
			}

			if(sendMessageTimer!=null){
				sendMessageTimer.cancel();
			}

			if(multiplayerTimer!=null){
				multiplayerTimer.cancel();
			}

			// The fragment fields are dropped; a new activity creates new ones through
			// viewFragment.
			splashFragment = null;
			menuHomeFragment = null;
			menuOnlineFragment = null;
			boardGameFragment = null;
			summaryScoreFragment = null;
			detailsScoreFragment = null;
			statisticsFragment = null;
			infoFragment = null;
			tutorialFragment = null;
			waitFragment = null;
			waitChangeDensityScreenFragment = null;
		}catch(final Exception exc){
			Log.e("Scopaa15", "Exception MainActivity onDestroy");
		}
		// Called outside the try, so it runs even when cleanup throws.
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		// The sound pool is paused and later resumed only while sound is on in the settings.
		if(soundPool!=null && SettingsActivity.sound){
			soundPool.autoPause();
		}

		GoogleGameManager.getInstance().onPauseGame();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Lo stato viene ripristinato dalle SharedPreferences in onCreate()
	}

	@Override
	public void onResume() {
		super.onResume();
		// The ad-video flag set in onSaveInstanceState is cleared on every resume.
		GoogleGameManager.getInstance().signInSilently();
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("adsVideoInCorso", false).commit();

		if(soundPool!=null && SettingsActivity.sound){
			soundPool.autoResume();
		}

		// Music resumes only on the board, the summary or the details screen, while the game
		// container is visible.
		if(gameContainer.getVisibility()==View.VISIBLE && (currentFragmentTag==1 || currentFragmentTag==6 || currentFragmentTag==7)) {
			BackgroundMusicManager.getInstance().playBackgroundMusic(SettingsActivity.music);
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle bundle) {
		// The ad-video flag is set only when an ad is showing and restoring is not allowed. The
		// game state is saved on every call.
		if(adsShowing && !restoreAllowed){
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("adsVideoInCorso", true).commit();
		}

		saveGameState();
	}

	@Override
	public void onStart() {
		super.onStart();

		initGameServices(false);

		((CustomApplication) getApplication()).setIdleTimerRunning(false);

		// The statistics screen is refreshed only when it is visible and the day has changed.
		if(currentFragmentTag==8 && statisticsFragment!=null && StatisticsManager.getInstance().resetTodayIfNewDay(getApplicationContext())){
			statisticsFragment.reset();
		}

		if(soundPool!=null && SettingsActivity.sound){
			soundPool.autoResume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		((CustomApplication) getApplication()).setIdleTimerRunning(true);

		BackgroundMusicManager.getInstance().playBackgroundMusic(false);

		// Leaving the board in the middle of a round stores 1 as the after-ads target and requests
		// an ad, unless another target is still pending. viewFragmentAfterAds keeps the board for
		// tag 1.
		if(currentFragmentTag==1&& !gameSession.getGameState().isRoundOver()){
			final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			if(settings!=null && settings.getInt("fragmentAfterAdsToViewTag", -1)==-1){
				Trace.log("MainActivity onStop FRAGMENT_AFTER_ADS_TO_VIEW_TAG == -1");

				showAdsLoaded(currentFragmentTag, true, false, "MainActivity onStop");
			}
		}
	}

	@Override
	protected void onUserLeaveHint() {
		Trace.log("MainActivity onUserLeaveHint Home button pressed");

		// Pressing Home during an ad that cannot be dismissed ends the ad, resets the game and
		// shows the home menu.
		if(adsShowing && !restoreAllowed && !backEnabled){
			leftForHome = true;

			hideAds();
			resetGame();

			viewFragment(getContainerForFragment(2), 2);
		}

		super.onUserLeaveHint();
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			try {
				// Runs once after onCreate asked for it. The board size is recorded only when the
				// layout has a size and the density differs from the cached one. The flag is
				// cleared even when nothing was recorded.
				if (densityCheckPending) {
					final RelativeLayout relativeLayout = findViewById(R.id.relativeLayout);
					final SharedPreferences cachedLayoutData = getSharedPreferences(BitmapManager.dataLayoutKey, MODE_PRIVATE);
					float density = getResources().getDisplayMetrics().density;

					if (relativeLayout != null && relativeLayout.getWidth() > 0 && relativeLayout.getHeight() > 0 &&
							cachedLayoutData != null && density > 0 && (density != cachedLayoutData.getFloat(BitmapManager.densityScreenKey, 0.0f))) {
						cachedLayoutData.edit().
								putInt(BitmapManager.widthLayoutBoardKey, relativeLayout.getWidth()).
								putInt(BitmapManager.heightLayoutBoardKey, relativeLayout.getHeight()).
								putFloat(BitmapManager.densityScreenKey, density).commit();
					}

					densityCheckPending = false;
				}
			} catch (final Exception exc) {
				Log.e("Scopaa15", "Exception MainActivity onWindowFocusChanged");
			}
		}
	}

	/**
	 * Besides signing out of the game services, it clears the user's photo and name, so the next
	 * updateBoard applies them again.
	 */
	public void signOut() {
		GoogleGameManager.getInstance().signOut();

		userProfileBitmap = null;
		userPhotoApplied = false;

		if (boardGameFragment != null) {
			boardGameFragment.setUserName("");
		}
	}

	public Uri getUserPhotoUri() {
		return GoogleGameManager.getInstance().getPhotoUri();
	}

	public Uri getOpponentPhotoUri() {
		return GoogleGameManager.getInstance().getOpponentPhotoUri();
	}

	public void hideAds(){
	}

	/**
	 * On JellyBean or later the current game is reset and the online-game dialog opens. Older
	 * systems get the version dialog.
	 */
	public void showOnlineGameDialog(){
		if(CardUtils.isJellyBeanOrLater) {
			resetGame();

			if (onlineGameDialog == null) {
				onlineGameDialog = new ActionDialog(this);
			}

			if (onlineGameDialog != null) {
				onlineGameDialog.show();
			}
		}else{
			if(androidVersionDialog!=null)
				androidVersionDialog.show();
		}
	}

	/**
	 * The wait screen is shown before the state reset and the multiplayer flag, so the board is
	 * not visible while the state changes.
	 */
	public void startWaitingGame(){
        viewFragment(R.id.gameContainer, 11);
		gameSession.getGameState().reset();
		gameSession.setMultiplayer(true);
		dismissAllDialogs();
	}

	public void waitForOpponent(){
		// The guard flag is set first, so the wait screen cannot be left for the splash or the
		// home menu until cancelWaitingOpponent runs.
		waitingForOpponent = true;

		viewFragment(R.id.gameContainer, 11);

		gameSession.setMultiplayer(true);
	}

	/**
	 * Only in multiplayer: it marks the rematch, clears the state and dialogs, and opens the
	 * board, where a new match starts.
	 */
	public void startRematch(){
		if(!gameSession.isMultiplayer())
			return;

		StateGameManager.getInstance().setRematchFlag(true);

		dismissAllDialogs();
		gameSession.getGameState().reset();

        viewFragment(R.id.gameContainer, 1);
	}

	public void showBoardIfWaiting(){
		if(currentFragmentTag==11)
            viewFragment(R.id.gameContainer, 1);
	}

	public void showGameMenuDialog(){
		if(gameMenuDialog!=null && !gameMenuDialog.isShowing()){
			// The game menu (1) is used unless the game is a rematch or the score dialog is
			// showing; in those cases the result dialog (6) is used.
			showGameDialog(!gameSession.isRematch() && (scoreDialog==null || !scoreDialog.isShowing())?(byte)1:(byte)6);
		}
	}

	/**
	 * On the wait screen the board is opened. On the board the next turn is played. Elsewhere
	 * nothing happens.
	 */
	public void onOpponentReady(){
		if(currentFragmentTag==11)
            viewFragment(R.id.gameContainer, 1);
		else if(currentFragmentTag==1)
			playNextTurn();
	}

	/**
	 * Restores the saved state off the main thread after a density change, then runs action 17 to
	 * choose the screen.
	 */
	class ReloadDataTask extends AsyncTask<Void, Void, Void>{
        SharedPreferences preferences;

        private ReloadDataTask() {
        }

		@Override
		protected Void doInBackground(Void... values) {
			try {
				GameRestorer.getInstance().restoreGame(getApplicationContext(),
						densityCheckPending,
						preferences.getString("jsonCardGameTopPlayer", ""),
						preferences.getString("jsonCardGameBottomPlayer", ""),
						preferences.getString("jsonStringMap", ""),
						preferences.getString("jsonBooleanMap", ""),
						preferences.getString("jsonIntegerMap", ""));
			} catch (final Exception exc) {
				Log.e("Scopaa15", "Errore WaitChangeDensityScreenAsyncTask doInBackground: "+exc.getMessage());
			}

			return null;
		}

        @Override
        protected void onPreExecute() {
        	// The preferences are looked up on the main thread before doInBackground reads them.
        	preferences = PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext());
        }

        @Override
		protected void onPostExecute(Void result) {
			onLoaded(result);
		}

        protected void onLoaded(Void toLoad) {
            onAction(17);
        }
	}

	/**
	 * Restores the saved state off the main thread behind the splash, then runs action 0, which
	 * opens the home menu.
	 */
	class SplashScreenTask extends AsyncTask<Void, Void, Void>{
        SharedPreferences preferences;

        private SplashScreenTask() {
        }

		@Override
		protected Void doInBackground(Void... values) {
			// A failed restore is only logged; the home menu still opens.
			try {
				// Ripristino dei campi variabili del game
				GameRestorer.getInstance().restoreGame(getApplicationContext(),
						densityCheckPending,
						preferences.getString("jsonCardGameTopPlayer", ""),
						preferences.getString("jsonCardGameBottomPlayer", ""),
						preferences.getString("jsonStringMap", ""),
						preferences.getString("jsonBooleanMap", ""),
						preferences.getString("jsonIntegerMap", ""));
			} catch (final Exception exc) {
				Log.d("Scopaa15", "Errore SplashScreenTask doInBackground: "+exc.getMessage());
			}

			return null;
		}

        @Override
        protected void onPreExecute() {
        	preferences = PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext());
        }

        @Override
		protected void onPostExecute(Void result) {
			onLoaded(result);
		}

        protected void onLoaded(Void toLoad) {
            onAction(0);
        }
	}

	/**
	 * Downloads a photo from the first URL passed to execute, then scales it, rounds its corners
	 * and puts it on the board.
	 */
	class OpponentPhotoTask extends AsyncTask<String, Void, Bitmap> {
		MainActivity activity;

		protected Bitmap downloadBitmap(String... urls) {
			Bitmap photoOpponentProfileViewBitmap;

			try {
				photoOpponentProfileViewBitmap = BitmapFactory.decodeStream(new URL(urls[0]).openStream());
			} catch (Exception e) {
				// A failed download clears the loading flag and returns null, and onPostExecute
				// then does nothing more.
				activity.opponentPhotoLoading = false;
				e.printStackTrace();
				photoOpponentProfileViewBitmap = null;
			}

			return photoOpponentProfileViewBitmap;
		}

		@Override
		protected Bitmap doInBackground(String... url) {
			return downloadBitmap(url);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			try{
				activity.opponentPhotoLoading = false;

				if (result != null) {
					Trace.log("MainACtivity onPostExecute photoOpponentProfileViewBitmap result.getWidth(): " + result.getWidth());
					Trace.log("MainACtivity onPostExecute photoOpponentProfileViewBitmap result.getHeight(): " + result.getHeight());

					// Photos wider than BoardLayout.miniHeight are scaled by miniHeight divided by
					// the width on both axes. For example, a width of 200 with miniHeight 100
					// gives a factor of 0.5 and a 100-pixel-wide photo. The corner radius is
					// always 10.
					if (BoardLayout.miniHeight != 0 && result.getWidth() > BoardLayout.miniHeight) {
						activity.opponentProfileBitmap = BitmapManager.roundCorners(BitmapManager.scaleBitmap(result, ((float) BoardLayout.miniHeight) / result.getWidth()
							, ((float) BoardLayout.miniHeight) / result.getWidth()), 10);
					} else {
						activity.opponentProfileBitmap = BitmapManager.roundCorners(result, 10);
					}

					if (activity.opponentProfileBitmap != null) {
						if (activity.boardGameFragment != null) {
							activity.boardGameFragment.setOpponentProfileBitmap(activity.opponentProfileBitmap);
							activity.opponentPhotoApplied = true;
							activity.boardGameFragment.setOpponentName(GoogleGameManager.getInstance().getOpponentName());
						} else {
							// With no board yet, the flag stays false, so updateBoard later pushes
							// the photo through its URI.
							activity.opponentPhotoApplied = false;
						}
					}
				}
			}catch(Exception e){
				activity.opponentPhotoLoading = false;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does the same as the opponent task for the signed-in user's photo and name, with the same
	 * width limit and corner radius.
	 */
	class UserPhotoTask extends AsyncTask<String, Void, Bitmap> {
		MainActivity activity;

		protected Bitmap downloadBitmap(String... urls) {
			Bitmap photoUserProfileViewBitmap;

			try {
				photoUserProfileViewBitmap = BitmapFactory.decodeStream(new URL(urls[0]).openStream());
			} catch (Exception e) {
				activity.userPhotoLoading = false;
				e.printStackTrace();
				photoUserProfileViewBitmap = null;
			}

			return photoUserProfileViewBitmap;
		}

		@Override
		protected Bitmap doInBackground(String... url) {
			return downloadBitmap(url);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			activity.userPhotoLoading = false;

			if (result == null) {
				return;
			}

			try{
				Trace.log("MainACtivity onPostExecute photoUserProfileViewBitmap result.getWidth(): " + result.getWidth());
				Trace.log("MainACtivity onPostExecute photoUserProfileViewBitmap result.getHeight(): " + result.getHeight());

				// Same rule as the opponent task: only photos wider than miniHeight shrink, and
				// only while miniHeight is nonzero.
				if (BoardLayout.miniHeight != 0 && result.getWidth() > BoardLayout.miniHeight) {
					activity.userProfileBitmap = BitmapManager.roundCorners(BitmapManager.scaleBitmap(result, ((float) BoardLayout.miniHeight) / result.getWidth()
						, ((float) BoardLayout.miniHeight) / result.getWidth()), 10);
				} else {
					activity.userProfileBitmap = BitmapManager.roundCorners(result, 10);
				}

				if (activity.userProfileBitmap != null) {
					if (activity.boardGameFragment != null) {
						activity.boardGameFragment.setUserProfileBitmap(activity.userProfileBitmap);
						activity.userPhotoApplied = true;
						activity.boardGameFragment.setUserName(GoogleGameManager.getInstance().getPlayerName());
					} else {
						activity.userPhotoApplied = false;
					}
				}
			}catch(Exception e){
				activity.userPhotoLoading = false;
				e.printStackTrace();
			}
		}
	}

	/** Board Game State **/
	public static class BoardState {
		/**
		 * One instance per process, shared by getInstance. updateBoard fills it and the board
		 * fragment reads it during animations.
		 */
		private static MainActivity.BoardState instance;
		
		private BoardGameFragment.CardView selectedCard;
		private byte mode;
		private byte dealer;
		private int turnIndex;
		private boolean roundOver;
		/**
		 * The same list object is returned to callers and cleared in place by reset, so callers
		 * that keep it see the next move's groups.
		 */
		private List<List<BoardGameFragment.CardView>> capturedGroups = new ArrayList<List<BoardGameFragment.CardView>>();
		
		private BoardState() {
			
		}

		public static synchronized BoardState getInstance() {
			if (instance == null) {
				instance = new BoardState();
			}
			return instance;
		}

		protected void setMode(byte mode) {
			this.mode = mode;
		}

		protected void setTurnIndex(int index) {
			this.turnIndex = index;
		}

		protected void setSelectedCard(BoardGameFragment.CardView card) {
			this.selectedCard = card;
		}

		protected void setRoundOver(boolean roundOver) {
			this.roundOver = roundOver;
		}

		public BoardGameFragment.CardView getSelectedCard() {
			return selectedCard;
		}

		protected void setDealer(byte dealer) {
			this.dealer = dealer;
		}

		public byte getMode() {
			return mode;
		}

		public List<List<BoardGameFragment.CardView>> getCapturedGroups() {
			return capturedGroups;
		}

		public int getTurnIndex() {
			return turnIndex;
		}

		public boolean isRoundOver() {
			return roundOver;
		}

		/**
		 * Clears the card, the groups, the turn index (to -1) and the round flag. Mode and dealer
		 * are kept; updateBoard sets them again after every reset.
		 */
		protected void reset() {
			selectedCard = null;
			capturedGroups.clear();
			turnIndex = -1;
			roundOver = false;
		}
	}
}
