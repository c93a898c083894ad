/*
 * Wraps Google Play Games sign-in, leaderboards, achievements, invitations and two-player
 * real-time rooms behind one lazily created singleton. A room is set up from one of four places:
 * startQuickGame, the opponent picker result, an accepted invitation, or an activation hint. Each
 * of these builds a RoomConfig wired to the same three callback objects, and those callbacks then
 * open the waiting room, whose result sends the first message. Incoming messages pass a repeat
 * check in mRealTimeCallbackHandler, then processReceivedBytes splits them into name=value pairs
 * that drive StateGameManager and MainActivity. Actions asked for while signed out are parked in
 * pendingAction and replayed after the sign-in result, while leaderboard updates read the last
 * submitted total from default shared preferences and write it back after every submit.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import it.dt.scopaa15.ui.CustomApplication;
import it.dt.scopaa15.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class GoogleGameManager{

	/**
	 * Shortened display name of the signed-in player; setInfoUser fills it only while it is empty,
	 * and clearPlayerState empties it again.
	 */
	private String nameUserPlayer = "";
	private Uri uriPhotoUserPlayer = null;
	/**
	 * Current player id as returned by PlayersClient. updateRoom uses it to tell this device's
	 * participant from the opponent, and submitScore stores it next to each total so a later
	 * updateLeaderboards call reuses a total only for the same player.
	 */
	private String idWhoMasterSlave = "";
	/**
	 * Action to replay after sign-in: -1 none, 0 achievements, 1 leaderboards, 2 multiplayer
	 * dialog, matching the cases in runPendingAction.
	 */
	private int pendingAction = -1;
	private boolean mGameStarted = false;
	private boolean mPeersConnectedHandled = false;
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static GoogleGameManager instance = null;

	/**
	 * Activity handed to initialize; getActivity prefers it while it is not destroyed.
	 */
	private MainActivity activity = null;
	private GoogleSignInClient signinClient = null;
	private RealTimeMultiplayerClient mMatchClient = null;
	/**
	 * Room last reported by a callback. While it is null, sendMessagePlayer drops every message
	 * and cancelGame skips leaving and the activity clean-up.
	 */
	private Room mRoom = null;
	private Participant mMyParticipant;
	private Participant mOpponentParticipant;
	/**
	 * Config of the room created or joined. leaveGame needs it, so it is kept until
	 * onDisconnectedFromRoom clears it.
	 */
	private RoomConfig mJoinedRoomConfig;
	private InvitationsClient mInvitationsClient = null;
	/**
	 * Last invitation delivered by onInvitationReceived; acceptInviteToRoom and
	 * declineInviteToRoom act on its id.
	 */
	private Invitation mInvitation = null;
	/**
	 * Account that onConnected last built clients for, compared by reference so the clients are
	 * rebuilt only when a different account object arrives.
	 */
	private GoogleSignInAccount mSignedInAccount = null;
	private boolean mWaitingRoomFinishedFromCode = false;
	/**
	 * Bytes of the last accepted incoming message. An identical next message is dropped as a
	 * repeat until this is cleared by an "e" message, clearLastMessage or cancelGame.
	 */
	private byte[] lastByteMessageReceived = null;
	/**
	 * Together with ripetizioniMessageSent, counts how many times in a row sendMessagePlayer has
	 * been handed the same bytes.
	 */
	private byte[] lastByteMessageSent = null;
	private int ripetizioniMessageSent = 0;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public final static int RC_SIGN_IN = 9001;
	private final static int RC_ACHIEVEMENT_UI = 9004;
	private final static int RC_SELECT_PLAYERS = 9006;
	private final static int RC_WAITING_ROOM = 9007;
	private final static int RC_INVITATION_INBOX = 9008;
	/**
	 * Token ids of reliable messages not yet confirmed: a token is added when the send task
	 * succeeds and removed in mMessageSentCallbackHandler.
	 */
	private HashSet<Integer> pendingMessageSet = new HashSet<Integer>();
	private boolean mGameCancel = false;

	/**
	 * Receives the lifecycle results for every RoomConfig built here. On success it opens the
	 * waiting room for two players; on error it turns multiplayer mode off and releases the
	 * keep-screen-on flag.
	 */
	private RoomUpdateCallback mRoomCallbackHandler = new RoomUpdateCallback() {

		@Override
		public void onRoomCreated(int statusCode, Room room) {
			// updateRoom runs before the status check, even on failure, so a null room also clears
			// mRoom.
			updateRoom(room);
			if (statusCode == GamesCallbackStatusCodes.OK && room != null) {
				
				Trace.log("GoogleGameManager onRoomCreated Room " + room.getRoomId() + " created.");
			}
			else {
				Trace.log("GoogleGameManager onRoomCreated Error creating room: " + statusCode);
				
				
				StateGameManager.getInstance().setMultiplayer(false);
				if(getActivity() != null) {
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
			// The success branch does not set multiplayer mode itself, so the waiting room opens
			// only if the flag was already on. Otherwise, including after the error branch, the
			// game is cancelled as a pause, without the menu dialog.
			if(StateGameManager.getInstance().isMultiplayer()){
				showWaitingRoom(room, 2);
			} else {
				cancelGame(true);
			}
		}

		@Override
		public void onLeftRoom(int statusCode, String roomId) {
			Trace.log("GoogleGameManager Left room" + roomId);
			// Cancels only while a room is still recorded. Once cancelGame has run to its end and
			// cleared mRoom, a later left-room report does not cancel again.
			if (mRoom != null) {
				
				cancelGame(false);
			}
		}

		@Override
		public void onJoinedRoom(int statusCode, Room room) {
			updateRoom(room);
			if (statusCode == GamesCallbackStatusCodes.OK && room != null) {
				Trace.log("GoogleGameManager onJoinedRoom Room " + room.getRoomId() + " joined.");
				// Unlike onRoomCreated, a successful join turns multiplayer mode on here, so the
				// waiting room always opens after it.
				StateGameManager.getInstance().setMultiplayer(true);
				showWaitingRoom(room, 2);
			}
			else {
				Trace.log("GoogleGameManager onJoinedRoom Error joining room: " + statusCode);
				StateGameManager.getInstance().setMultiplayer(false);

				if(getActivity() != null) {
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		}

		@Override
		public void onRoomConnected(int statusCode, Room room) {
			updateRoom(room);
			if (statusCode == GamesCallbackStatusCodes.OK && room != null) {
				Trace.log("GoogleGameManager onRoomConnected Room " + room.getRoomId() + " connected.");
			}
			else {
				Trace.log("GoogleGameManager onRoomConnected Error connecting to room: " + statusCode);
				StateGameManager.getInstance().setMultiplayer(false);
				if(getActivity() != null) {
					getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}

			// Also cancels after a successful connection if multiplayer mode has been switched off
			// in the meantime.
			if(!StateGameManager.getInstance().isMultiplayer()){
				cancelGame(true);
			}
		}		
	};

	/**
	 * Receives room status changes. Most of them refresh the room first, and any peer declining,
	 * leaving or disconnecting, or this device disconnecting, ends the game with the menu dialog.
	 */
	private RoomStatusUpdateCallback mRoomStatusCallbackHandler = new RoomStatusUpdateCallback() {

		@Override
		public void onRoomConnecting(Room room) {
			Trace.log("GoogleGameManager onRoomConnecting()");
			updateRoom(room);
			
			// A room still connecting while multiplayer mode is off is abandoned as a pause.
			if(!StateGameManager.getInstance().isMultiplayer()){
				cancelGame(true);
			}
		}

		@Override
		public void onPeerInvitedToRoom(Room room, List<String> peers) {
			Trace.log("GoogleGameManager onPeerInvitedToRoom()");
			updateRoom(room);
		}

		@Override
		public void onP2PConnected(String peer) {
			Trace.log("GoogleGameManager onP2PConnected()");
		}

		@Override
		public void onRoomAutoMatching(Room room) {
			Trace.log("GoogleGameManager onRoomAutoMatching()");
			updateRoom(room);
			
			if(!StateGameManager.getInstance().isMultiplayer()){
				cancelGame(true);
			}
		}

		@Override
		public void onPeerDeclined(Room room, List<String> peers) {
			Trace.log("GoogleGameManager onPeerDeclined()");
			updateRoom(room);
			cancelGame(false);
		}

		@Override
		public void onP2PDisconnected(String peer) {
			Trace.log("GoogleGameManager onP2PDisconnected()");
		}

		@Override
		public void onConnectedToRoom(Room room) {
			updateRoom(room);
			if(!StateGameManager.getInstance().isMultiplayer()){
				cancelGame(true);
			}
			else{
				PlayersClient playerClient = Games.getPlayersClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()));
				playerClient.getCurrentPlayerId().addOnSuccessListener(new OnSuccessListener<String>() {

					@Override
					public void onSuccess(String playerId) {
						Trace.log("GoogleGameManager onConnectedToRoom() success");
						
					}});
			}
		}

		@Override
		public void onPeerJoined(Room room, List<String> peers) {
			Trace.log("GoogleGameManager onPeerJoined()");
			updateRoom(room);
		}

		@Override
		public void onDisconnectedFromRoom(Room room) {

			Trace.log("GoogleGameManager onDisconnectedFromRoom()");
			// cancelGame runs before mRoom is cleared so it still sees the room and calls
			// leaveGame. The config is dropped only afterwards, because leaveGame needs it.
			cancelGame(false);
			mRoom = null;
			mJoinedRoomConfig = null;
		}

		@Override
		public void onPeerLeft(Room room, List<String> peers) {
			Trace.log("GoogleGameManager onPeerLeft()");
			updateRoom(room);
			cancelGame(false);
		}

		@Override
		public void onPeersConnected(Room room, List<String> peers) {
			Trace.log("GoogleGameManager onPeersConnected()");

			if (!mPeersConnectedHandled) {

				areTwoPeersConnected(room);
			}
		}

		@Override
		public void onPeersDisconnected(Room room, List<String> peers) {
			Trace.log("GoogleGameManager onPeersDisconnected()");
			cancelGame(false);
		}
	};

	/**
	 * Keeps each incoming invitation and asks the activity to show it with the inviter's name.
	 */
	private InvitationCallback mInvitationCallbackHandler = new InvitationCallback() {

		@Override
		public void onInvitationReceived(Invitation invitation) {
			Trace.log("GoogleGameManager onInvitationReceived invitationParam != null: " + (invitation != null));
			mInvitation = invitation;
			if(getActivity() != null){
				// The name shown is chosen in order: the inviter player's display name shortened
				// by getNameUser when it is present and non-empty; otherwise the participant
				// display name as is; null when there is no inviter.
				getActivity().showInvitation((mInvitation != null && mInvitation.getInviter() != null) ? 
							(mInvitation.getInviter().getPlayer() != null && mInvitation.getInviter().getPlayer().getDisplayName() != null && !mInvitation.getInviter().getPlayer().getDisplayName().equals("") ? getNameUser(mInvitation.getInviter().getPlayer().getDisplayName()) : mInvitation.getInviter().getDisplayName()) : null);	
			}
		}

		@Override
		public void onInvitationRemoved(String invitationId) {
			if(getActivity() != null) {
				getActivity().dismissInvitationDialog();
			}
		}
	};

	/**
	 * Removes a token once the service reports the reliable message sent, whatever the status
	 * code.
	 */
	private RealTimeMultiplayerClient.ReliableMessageSentCallback mMessageSentCallbackHandler = new RealTimeMultiplayerClient.ReliableMessageSentCallback(){

		@Override
		public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId) {
			synchronized (this) {
				pendingMessageSet.remove(tokenId);
			}
		}
	};

	/**
	 * Entry point for messages from the opponent; they are ignored unless multiplayer mode is on
	 * and an account is signed in.
	 */
	private OnRealTimeMessageReceivedListener mRealTimeCallbackHandler = new OnRealTimeMessageReceivedListener() {

		@Override
		public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {
			Trace.log("GoogleGameManager onRealTimeMessageReceived 1");
			if(StateGameManager.getInstance().isMultiplayer() && isSignedIn()){
				try {
					
					byte[] bytes = realTimeMessage.getMessageData();
					
					if(bytes != null && bytes.length > 0) {
						
						// Only the immediately previous message is compared. An instant resend of
						// the same bytes is dropped, but the same bytes arriving after a different
						// message are processed again.
						if(lastByteMessageReceived != null && Arrays.equals(lastByteMessageReceived, bytes)){
							Trace.log("GoogleGameManager onRealTimeMessageReceived sms già ricevuto: " + new String(lastByteMessageReceived));
							return;
						}
						
						lastByteMessageReceived = bytes;
						if(getActivity() != null) {
							// An accepted message stops the timer that sendMessagePlayer starts
							// for the last outgoing message.
							getActivity().stopSendMessageTimer();
						}
						// Runs synchronously, so a parse error such as a non-numeric card field in
						// a "b" message lands in the catch below and is only logged.
						processReceivedBytes(bytes);

					}
							
				} catch (Exception ex) {
					Log.e("Scopaa15", "GoogleGameManager Exception onRealTimeMessageReceived");
					ex.printStackTrace();
				}
			}
			else{
				Trace.log("GoogleGameManager onRealTimeMessageReceived 2: " + StateGameManager.getInstance().isMultiplayer());
				Trace.log("GoogleGameManager onRealTimeMessageReceived 3: " + isSignedIn());
				Trace.log("GoogleGameManager onRealTimeMessageReceived 4: RETURN");
			}
		}
	};
	
	/**
	 * Replays the action recorded while signed out and is called after a successful sign-in
	 * result. Each replayed method checks sign-in again and may record the action once more.
	 */
	private void runPendingAction() {
		try{
			switch (pendingAction) {
				case 0:
					showAchievements();
					break;
				case 1:
					updateLeaderboards();
					break;
				case 2:
					checkMultiplayer();
					break;
			}
			// The reset follows the switch, so an unknown code is cleared too; an exception skips
			// it and leaves the action pending.
			pendingAction = -1;
		} catch (Exception e) {
			Log.e("Scopaa15", "Exception GoogleGameManager checkActionGooglePlayGame");
			e.printStackTrace();
		}
	}

	/**
	 * Forgets the cached identity and zeroes the stored leaderboard counters and player id.
	 * updateLeaderboards then finds no matching id and uses 0 as the next player's previous total.
	 */
	private void clearPlayerState() {
		idWhoMasterSlave = "";
		nameUserPlayer = "";
		uriPhotoUserPlayer = null;
		opponentName = "";
		mOpponentParticipant = null;

		PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext())
				.edit()
				.putInt("CONT_PUNTI_CLASSIFICA", 0)
				.putInt("last_increment_score_leaderboard", 0)
				.putLong("last_submit_score_leaderboard", 0)
				.putString("id_player_last_submit_score_leaderboard", "").commit();
	}

	/**
	 * Returns, in order: the stored activity if it is alive; the application's main activity if
	 * that is alive; the stored one even if destroyed; the application's one; null.
	 */
	private MainActivity getActivity(){
		if(activity != null && !activity.isActivityDestroyed()) {
			return activity;
		}
		else if(CustomApplication.getMainActivity() != null && !CustomApplication.getMainActivity().isActivityDestroyed()) {
			return CustomApplication.getMainActivity();
		}
		else if(activity != null) {
			return activity;
		}
		else if(CustomApplication.getMainActivity() != null) {
			return CustomApplication.getMainActivity();
		}
		
		return null;
	}

	/**
	 * Synchronized so concurrent first calls cannot create two managers.
	 */
	public static synchronized GoogleGameManager getInstance() {
		if(instance == null){
			instance = new GoogleGameManager();
		}
		return instance;
	}
	
	private GoogleGameManager(){
		
	}
	
	/**
	 * Gives a player with no score a starting total taken from the top entry of the board. With a
	 * top score of 1001 and an increment of 30, it submits 1001/2 + 30 = 530; with an empty board
	 * it submits 30.
	 */
	private void initializeScoreNewPlayer(final int leaderboardInt,final  int increment){
		try{

			if(!isSignedIn()){
				pendingAction = 1;
				return;
			}

			Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> result =
					Games.getLeaderboardsClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).loadTopScores(getActivity().getString(leaderboardInt), 2, 0, 1);
			
			// If the task result or its data is null, nothing is submitted; any exception while
			// reading the scores falls back to submitting the increment alone.
			result.addOnSuccessListener(getActivity(), new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {

				@Override
				public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboard) {
					try {
						
						if(leaderboard != null && leaderboard.get() != null){
							long totalPoint = 0;
							if( leaderboard.get().getScores() != null && 
								leaderboard.get().getScores().getCount() > 0 && 
								leaderboard.get().getScores().get(0) != null)
								totalPoint = leaderboard.get().getScores().get(0).getRawScore();

							// new players start from half of the best score
							totalPoint = (totalPoint / 2) + increment;
							submitScore(leaderboardInt, totalPoint);
						}
					} catch (Exception e) {
						submitScore(leaderboardInt, increment);
						Log.e("Scopaa15", "Exception GameHelperManager checkBonusPlayerLeader onResult");
					}
				}
			});
		}
		catch(Exception e){
			Log.e("Scopaa15", "Exception GoogleGameManager inizializeScoreNewPlayer");	
		}
	}

	/**
	 * Adds increment to the player's yearly total, using the larger of the server score and
	 * lastScore as the base. Nothing happens when increment is zero or negative.
	 */
	private void updateLeaderboard(final int leaderboardInt, final int increment, final long lastScore) {

		
		if(increment <= 0){
			return;	
		}

		try{


			if(!isSignedIn()){
				pendingAction = 1;
				return;
			}

			// Cleared only once signed in, so a sign-in started later does not replay the update.
			pendingAction = -1;
			
			final Task<AnnotatedData<LeaderboardScore>> result = Games.getLeaderboardsClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).loadCurrentPlayerLeaderboardScore(CustomApplication.getAppContext().getResources().getString(leaderboardInt), 2, 0);

			result.addOnSuccessListener(getActivity(), new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {

				@Override
				public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScore) {

					// With no result at all, the locally stored total plus the increment is
					// submitted.
					if(leaderboardScore == null){
						submitScore(leaderboardInt, lastScore + increment);
					}
					else if(leaderboardScore.get() != null && leaderboardScore.get().getRawScore() != 0){
						long lastScoreUpdate = leaderboardScore.get().getRawScore();
						long totalScore = lastScore;

						if(lastScoreUpdate > lastScore) {
							totalScore = lastScoreUpdate;
						}

						totalScore += increment;
						submitScore(leaderboardInt, totalScore);
					}
					else{
						// A result whose score is missing or exactly 0 counts as a new player and
						// is seeded from the top score instead.
						initializeScoreNewPlayer(leaderboardInt, increment);
					}
				}
			});
		}
		catch(Exception e){

			Log.e("Scopaa15", "Exception GoogleGameManager updateLeaderboard");
		}
	}

	/**
	 * Submits lastScore plus a bonus that closes part of the gap to the top score: a quarter of it
	 * for a winner, an eighth otherwise. The bonus is used only when it exceeds increment and
	 * still stays below the top.
	 */
	private void checkBonusPlayerLeader(final  int leaderboardInt, final int increment, final long lastScore,boolean  winner){
		try{


			if(!isSignedIn()){
				pendingAction = 1;
				return;
			}

			Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> result =
					Games.getLeaderboardsClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).loadTopScores(getActivity().getString(leaderboardInt), 2, 0, 1);
			
			result.addOnSuccessListener(getActivity(), new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {

				@Override
				public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboard) {
					try {

						boolean isProcessEnd = false;
						if(leaderboard != null){
							boolean topScoreFound = false;
							// Starts at increment, so the bonus can only raise what is added,
							// never lower it.
							long margine  = increment;

							Iterator<LeaderboardScore> scores = leaderboard.get().getScores().iterator();
							// Stops at the first entry whose raw score is positive; later entries
							// are never looked at.
							while(!topScoreFound && scores.hasNext()) {

								LeaderboardScore score = scores.next();
								if(score != null && score.getRawScore() > 0) {
									isProcessEnd = true;
									topScoreFound = true;

									// bonus is a fraction of the gap to the top score
									long totalPoint = score.getRawScore();
									// With top 1000 and lastScore 600, a winner gets (1000-600)/4
									// = 100 and submits 700, while a loser gets 400/8 = 50 and
									// submits 650. With increment 150, both keep 150 and submit
									// 750.
									long differences = (totalPoint - lastScore) / (winner ? 4 : 8);

									if(differences > 0 && margine < differences &&  (lastScore + differences) < totalPoint){
										margine = differences;
									}
										
									submitScoreLeader(leaderboardInt, lastScore + margine);
								}
							} 
						}

						// A null result, no scores, or no positive score falls back to lastScore
						// plus increment.
						if(!isProcessEnd) submitScoreLeader(leaderboardInt, lastScore + increment);

					} catch (Exception e) {
						submitScoreLeader(leaderboardInt, lastScore + increment);
						Log.e("Scopaa15", "Exception GameHelperManager checkBonusPlayerLeader onResult");
					}
				}
			});
		}
		catch(Exception e){
			Log.e("Scopaa15", "Exception GoogleGameManager checkBonusPlayerLeader");
		}
	}

	/**
	 * Submits totalPoint and records it locally as the baseline that updateLeaderboards reads on
	 * the next call.
	 */
	private void submitScore(int leaderboardInt, long totalPoint) {
		try{
			
			
			if(!isSignedIn()){
				pendingAction = 1;
				return;
			}
			
			Games.getLeaderboardsClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).submitScore(getActivity().getString(leaderboardInt), totalPoint);
			// Zeroes the pending counter and increment, and stores the total, the leaderboard
			// resource id and the player id; commit writes them synchronously.
			PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext())
					.edit()
					.putInt("CONT_PUNTI_CLASSIFICA", 0)
					.putInt("last_increment_score_leaderboard", 0)
					.putLong("last_submit_score_leaderboard", totalPoint)
					.putInt("last_id_leaderboard", leaderboardInt)
					.putString("id_player_last_submit_score_leaderboard", idWhoMasterSlave).commit();
			
		} catch(Exception e){
			Log.e("Scopaa15", "Exception GoogleGameManager submitScore");	
		}	
	}	

	/**
	 * Called after a successful silent sign-in. It builds the match and invitation clients for a
	 * new account, fetches the player before filling the user info, registers for invitations, and
	 * then looks for an invitation that launched the app.
	 */
	private void onConnected(GoogleSignInAccount googleSignInAccount) {
		Trace.log("GoogleGameManager onConnected(): connected to Google APIs " +
				"mSignedInAccount != googleSignInAccount : " + (mSignedInAccount != googleSignInAccount));
		if (mSignedInAccount != googleSignInAccount) {

			mSignedInAccount = googleSignInAccount;

			mMatchClient = Games.getRealTimeMultiplayerClient(getActivity(), googleSignInAccount);
			mInvitationsClient = Games.getInvitationsClient(getActivity(), googleSignInAccount);

			PlayersClient playerClient = Games.getPlayersClient(getActivity(), googleSignInAccount);
			playerClient.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {

				@Override
				public void onSuccess(Player player) {
					setInfoUser("onConnected");

				} }).addOnFailureListener(createFailureListener("There was a problem getting the player id!"));

		}
			// Registration runs on every call, even when the account did not change; onPauseGame
			// removes it again.
			if (mInvitationsClient != null && mInvitationCallbackHandler != null) {
				Trace.log("GoogleGameManager onConnected mInvitationsClient != null && mInvitationCallbackHandler != null");
				mInvitationsClient.registerInvitationCallback(mInvitationCallbackHandler);
			}

		checkForInvitation();
	}

	/**
	 * Adds increment to the all-time total. When the server holds a positive score, the larger of
	 * it and lastScore goes through checkBonusPlayerLeader for a catch-up bonus; otherwise
	 * lastScore plus increment is submitted directly.
	 */
	private void updateLeaderboardLeader(final int leaderboardInt, final int increment,final  long lastScore, final boolean winner) {

		if(increment <= 0){
			return;
		}
		
		try{

			if(!isSignedIn()){
				pendingAction = 1;
				return;
			}

			pendingAction = -1;
			final Task<AnnotatedData<LeaderboardScore>>  result = Games.getLeaderboardsClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).loadCurrentPlayerLeaderboardScore(CustomApplication.getAppContext().getResources().getString(leaderboardInt), 2, 0);
			
			result.addOnSuccessListener(getActivity(), new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {

				@Override
				public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScore) {
					long totalPoint = 0;
					if( leaderboardScore != null && leaderboardScore.get() != null){
						totalPoint = leaderboardScore.get().getRawScore();
					}
						
					if(totalPoint > 0){
						long lastScoreUpdate = totalPoint;
						long validScore = lastScore;

						// With server 900 and lastScore 850, 900 becomes the base passed on to the
						// bonus check.
						if(lastScoreUpdate > lastScore) {

							validScore = lastScoreUpdate;

						}

						checkBonusPlayerLeader(leaderboardInt, increment, validScore, winner);
					}
					else{
						submitScoreLeader(leaderboardInt, lastScore + increment);
					}
				}
			});
		}
		catch(Exception e){
			Log.e("Scopaa15", "Exception GoogleGameManager updateLeaderboardLeader");
		}
	}	

	/**
	 * Same as submitScore, but stores the baseline under the separate leader_ preference keys read
	 * by the all-time branch of updateLeaderboards.
	 */
	private void submitScoreLeader(int leaderboardInt, long totalPoint) {
		try{
			if(!isSignedIn()){
				pendingAction = 1;
				return;
			}
			Games.getLeaderboardsClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).submitScore(getActivity().getString(leaderboardInt), totalPoint);

			PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext())
					.edit()
					.putInt("CONT_PUNTI_CLASSIFICA_LEADER", 0)
					.putInt("leader_last_increment_score_leaderboard", 0)
					.putLong("leader_last_submit_score_leaderboard", totalPoint)
					.putInt("leader_last_id_leaderboard", leaderboardInt)
					.putString("leader_id_player_last_submit_score_leaderboard", idWhoMasterSlave).commit();
			
		} catch(Exception e){
			Log.e("Scopaa15", "Exception GoogleGameManager submitScoreLeader");	
		}
	}
	
	/**
	 * Records the room and sorts its participants into this device and the opponent. A null room
	 * only clears mRoom, and the participant fields keep their old values.
	 */
	private void updateRoom(Room room) {
		mRoom = room;
		if(mRoom == null) return;
		
		Trace.log("GoogleGameManager updateRoom idWhoMasterSlave: " + idWhoMasterSlave);
		String idUserParticipant = mRoom.getParticipantId(idWhoMasterSlave);
		// When the player id is unknown or not found in the room, neither participant field is
		// touched.
		if(idUserParticipant != null && !idUserParticipant.equals("")){
			Trace.log("GoogleGameManager updateRoom idUserParticipant: " + idUserParticipant);
			// Every participant other than this device is written into mOpponentParticipant, so
			// with more than one other participant the last one wins.
			for (Participant p : mRoom.getParticipants()) {
				Trace.log("GoogleGameManager updateRoom p.getParticipantId(): " + p.getParticipantId());
				if(p.getParticipantId().equals(idUserParticipant)){
					mMyParticipant = p;
				}
				else{
					mOpponentParticipant = p;
				}
			}
		}
	}
	
	/**
	 * Splits a message into properties and handles each one in order. For example, "b=1_23_0|e="
	 * plays card 23 for player 1 and then clears the pending and last messages.
	 */
	private synchronized void processReceivedBytes(byte[] byteMessage){

		if(byteMessage == null || byteMessage.length == 0){
			return;
		}
		
		
		
		// Decoded with the platform default charset and trimmed; a blank message does nothing.
		String message = new String(byteMessage);
		if (message.trim().equals("")) return;
		message = message.trim();
		if(message.indexOf("|") < 0){
			handleManagerProperty(message);
		}
		else{
			// StringTokenizer skips empty tokens, so "||c=1" is handled as just "c=1".
			StringTokenizer stringTokenizer = new StringTokenizer(message, "|");
			while (stringTokenizer.hasMoreElements()){
				String managerProperty = (String) stringTokenizer.nextElement();
				handleManagerProperty(managerProperty);
			}
		}	
	}

	/**
	 * Splits one property at its first "=" into a name and a value, both trimmed, and acts on the
	 * name. Properties without "=" or with a blank name are ignored.
	 */
	private void handleManagerProperty(String managerProperty){
		if(managerProperty == null || managerProperty.trim().equals("")) return;
		
		managerProperty = managerProperty.trim();
		Trace.log("GameHelper onRealMessageReceived managerProperty info: " + managerProperty);
		int index = managerProperty.indexOf("=");
		if (index < 0) return;
		
		String nameMessage = managerProperty.substring(0, index);
		// The value keeps any further "=" characters, since only the first one splits.
		String informationMessage = managerProperty.substring(index + "=".length());

		if(nameMessage == null || nameMessage.trim().equals("")) return;
		nameMessage = nameMessage.trim();
		
		if(informationMessage != null) informationMessage = informationMessage.trim();
		
		Trace.log("GameHelper onRealMessageReceived managerProperty property: " + nameMessage);
		Trace.log("GameHelper onRealMessageReceived managerProperty values: " + informationMessage);
	
		switch(nameMessage){
			case "b":
				setGameStarted(false);
				// The whole last received message is kept as pending before the move is applied,
				// so hasPendingMessage can replay it later.
				pendingMessage = lastByteMessageReceived;
				
				// payload: player_card_cardEat
				StringTokenizer stringTokenizer = new StringTokenizer(managerProperty.substring(index + "=".length()), "_");
				// Missing fields keep the defaults player 1, card 100 and cardEat 0, and tokens
				// after the third are ignored. "1_23_0" gives player 1, card 23 and cardEat 0.
				int count = 0;
				byte card = 100;
				byte player = 1;
				byte cardEat = 0;
				
				while (stringTokenizer.hasMoreElements()){
					String token = (String)stringTokenizer.nextElement();
					Trace.log("GameHelper onRealMessageReceived managerProperty CARD_SELECTED_MESSAGE_TYPE token: " + token);
					switch(count){
							case 0:
								player = Byte.parseByte(token);
								break;
							case 1:
								card = Byte.parseByte(token);
								break;
							case 2:
								cardEat = Byte.parseByte(token);
								break;
					}
					count++;
				}
				
				// Without an activity the move is not applied here, but the message still stays in
				// pendingMessage.
				if(getActivity() != null){
					StateGameManager.getInstance().playCardMultiplayer(card, player, cardEat);
					getActivity().updateBoard();
				}

				break;

			case "e":
				// Also clears the last received bytes, so the next message is processed even if it
				// is identical.
				clearPendingMessage();
				clearLastMessage();
				break;

			case "f":
				// Restarts only when the incoming value sorts after this player's own id: "p2"
				// received by "p1" restarts, while "p1" received by "p2" is ignored.
				if(informationMessage != null && !informationMessage.equals("") && informationMessage.compareTo(getPlayerId().trim()) > 0 ){
					refreshPhotoOpponent();
					if(getActivity() != null){
						getActivity().onMultiplayerRestart();
					}
				}
				break;

			case "c":
				setGameStarted(true);
				if(getActivity() != null){
					getActivity().onOpponentReady();
				}
				break;

			case "a":
				// A blank seed is ignored, and so is a seed arriving when no activity exists.
				if(getActivity() != null && informationMessage != null && !informationMessage.trim().equals("")){
					refreshPhotoOpponent();
					getActivity().applyMultiplayerSeed(informationMessage);
				}
				break;

			case "g":
				Trace.log("GameHelperManager managerProperty NAME_USER_MESSAGE_TYPE values: " + informationMessage);
				// Stored as received; getOpponentName shortens it when it is read.
				setOpponentName(informationMessage);
				break;
		}
	}

	/**
	 * Builds a listener that only logs the given text with the exception message.
	 */
	private OnFailureListener createFailureListener(final String message) {
		return new OnFailureListener() {

			@Override
			public void onFailure(Exception exception) {
				Log.e("Scopaa15", message + " " + exception.getMessage());
			}

		};
	}

	// keeps the first word, at most 10 characters
	private String getNameUser(String displayName){
		
		// Names of 10 characters or fewer come back trimmed, even with spaces. "Abc Defghijkl"
		// becomes "Abc", and "Abcdefghijkl", which has no space, becomes "Abcdefghij".
		try {
			if(displayName == null && displayName.trim().equals("")){
				return displayName;
			}
			
			displayName = displayName.trim();
			if(displayName.length() > 10){
				int indexSpace = displayName.indexOf(" ");
				if(indexSpace > 0){
					displayName = displayName.substring(0, indexSpace);	
				}
				
				if(displayName.length() > 10){
					displayName =  displayName.substring(0, 10);		
				}
			}
			
			return displayName;

		} catch (Exception e) {
			Log.e("Scopaa15", "Exception GoogleGameManager getNameUser");
			e.printStackTrace();
		}	
		return displayName;	
	}

	private String opponentName = "";
	/**
	 * Last "b" message, kept for hasPendingMessage; cleared by an "e" message, clearPendingMessage
	 * and cancelGame.
	 */
	private byte[] pendingMessage = null;
	
	public boolean isGameStarted() {
		return mGameStarted;
	}
	
	public void clearPendingMessage() {
		pendingMessage = null;		
	}
	
	public void clearLastMessage(){
		lastByteMessageReceived  = null;
	}
	
	/**
	 * Locks the manager itself while the token is added.
	 */
	synchronized void addPendingMessageId(int tokenId) {
		pendingMessageSet.add(tokenId);
	}

	/**
	 * Dispatches the results of the sign-in, opponent picker, waiting room and invitation inbox
	 * screens started by this class.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode == RC_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
			if (result.isSuccess()) {
				GoogleSignInAccount signedInAccount = result.getSignInAccount();
				// User info is filled only after the player loads, but runPendingAction runs
				// immediately without waiting for it.
				PlayersClient playerClient = Games.getPlayersClient(getActivity(), signedInAccount);
				playerClient.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {

					@Override
					public void onSuccess(Player player) {
						setInfoUser("onActivityResult");

					} }).addOnFailureListener(createFailureListener("There was a problem getting the player id!"));
				runPendingAction();
			}
			else {
				Trace.log("GoogleGameManager onActivityResult RC_SIGN_IN not success");
			}
		}
		else if (requestCode == RC_SELECT_PLAYERS) {
			
			// A cancelled picker ends the game with the menu dialog.
			if(responseCode != Activity.RESULT_OK) {
				cancelGame(false);
				return;
			}
			
			ArrayList<String> invitees = intent.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
			// Auto-match criteria are added only when the picker asked for at least one
			// auto-matched player; a missing extra reads as 0.
			int minAutoPlayers = intent.getIntExtra("min_automatch_players", 0);
			int maxAutoPlayers = intent.getIntExtra("max_automatch_players", 0);
			RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(mRoomCallbackHandler);
			roomConfigBuilder.setOnMessageReceivedListener(mRealTimeCallbackHandler);
			roomConfigBuilder.setRoomStatusUpdateCallback(mRoomStatusCallbackHandler);
			roomConfigBuilder.addPlayersToInvite(invitees);
			if (minAutoPlayers > 0) {
				roomConfigBuilder.setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(minAutoPlayers , maxAutoPlayers, 0));
			}

			mJoinedRoomConfig = roomConfigBuilder.build();
			// The outcome arrives in mRoomCallbackHandler.onRoomCreated.
			Games.getRealTimeMultiplayerClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).create(mJoinedRoomConfig);
		}
		else if (requestCode == RC_WAITING_ROOM) {
			Trace.log("GoogleGameManager onActivityResult RC_WAITING_ROOM");
			Trace.log("GoogleGameManager onActivityResult mWaitingRoomFinishedFromCode: " + mWaitingRoomFinishedFromCode);
			// While this flag is set the waiting-room result is ignored entirely.
			if(mWaitingRoomFinishedFromCode){
				return;
			}
			Trace.log("GoogleGameManager onActivityResult resultCode == Activity.RESULT_OK: " + (responseCode == Activity.RESULT_OK));
			Trace.log("GoogleGameManager onActivityResult resultCode == Activity.RESULT_CANCELED: " + (responseCode == Activity.RESULT_CANCELED));
			Trace.log("GoogleGameManager onActivityResult resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM: " + (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM));
			Trace.log("GoogleGameManager onActivityResult StateGameManager.getInstance().isMultiplayer(): " + (StateGameManager.getInstance().isMultiplayer()));
			if (responseCode == Activity.RESULT_OK) {


				if(StateGameManager.getInstance().isMultiplayer()){
					// Starting the match: the encoded "g" and "f" fields go to the opponent.
					sendMessagePlayer(RequestEncoder.getInstance().encodeFields(new String[]{"g", "f"}, null));
				}
				else{
					// If multiplayer mode was switched off during the wait, the game is cancelled
					// as a pause and the waiting room screen is closed.
					cancelGame(true);
					if (getActivity() != null) {
						getActivity().dismissAllDialogs();
						getActivity().finishActivity(RC_WAITING_ROOM);
					}
				}
			}
			else if (responseCode == Activity.RESULT_CANCELED) {

				Trace.log("GoogleGameManager onActivityResult RC_WAITING_ROOM RESULT_CANCELED");
				cancelGame(false);
			}
			else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {


				Trace.log("GoogleGameManager onActivityResult RC_WAITING_ROOM RESULT_LEFT_ROOM");
				cancelGame(false);
			}
		}
		else if(requestCode == RC_INVITATION_INBOX) {
			Trace.log("GoogleGameManager onActivityResult RC_INVITATION_INBOX resultCode: " + responseCode);
			if (responseCode != Activity.RESULT_OK) {
				cancelGame(false);
				
				return;
			}

			// The waiting UI starts before the invitation is read, so a result without an
			// invitation returns with that UI already shown.
			if(getActivity() != null) getActivity().startWaitingGame();

			Bundle extras = intent.getExtras();
			Invitation invitation = extras.getParcelable(Multiplayer.EXTRA_INVITATION);
			if(invitation == null) return;
			
			RoomConfig.Builder builder = RoomConfig.builder(mRoomCallbackHandler);
			builder.setOnMessageReceivedListener(mRealTimeCallbackHandler);
			builder.setRoomStatusUpdateCallback(mRoomStatusCallbackHandler);
			builder.setInvitationIdToAccept(invitation.getInvitationId());
			mJoinedRoomConfig = builder.build();
			Games.getRealTimeMultiplayerClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).join(mJoinedRoomConfig);
			
			if(getActivity() != null){
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}	
		}
	}

	/**
	 * Opens the waiting room for the room, passing maxPlayersToStartGame straight to
	 * getWaitingRoomIntent; every caller here passes 2.
	 */
	public void showWaitingRoom(Room room, int maxPlayersToStartGame) {
		Games.getRealTimeMultiplayerClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
				.getWaitingRoomIntent(room, maxPlayersToStartGame)
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						if(getActivity() != null) {
							getActivity().startActivityForResult(intent, RC_WAITING_ROOM);
						}
					}
				});
	}

	/**
	 * Must run before startSignIn, signInSilently or signOut, because signinClient is assigned
	 * only here.
	 */
	public void initialize(MainActivity activity){

		try{	
			this.activity = activity;
			signinClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
		}
		catch(Exception e){
			Log.e("Scopaa15", "Exception GoogleGameManager inizialize");
			e.printStackTrace();
		}	
	}
	
	public void setOpponentName(String displayName){
		opponentName = displayName;		
	}
	
	/**
	 * Ends the current match and resets message state. isPauseGame true skips the menu dialog, and
	 * the activity clean-up and leaving the room happen only while a room is recorded.
	 */
	public synchronized void cancelGame(boolean isPauseGame){
		
		try{
			Trace.log("GoogleGameManager cancelGame room != null? " + (mRoom != null));

			// Multiplayer mode goes off first, so callbacks arriving during the tear-down take
			// their cancel paths instead of continuing the match.
			if(StateGameManager.getInstance().isMultiplayer()) StateGameManager.getInstance().setMultiplayer(false);

			if (mRoom != null) {
				
				if(isSignedIn()){
					leaveGame();
				}
				
				if(getActivity() != null) {

					if (!isPauseGame) {
						getActivity().showGameMenuDialog();
					}

					getActivity().cancelWaitingOpponent();
					getActivity().stopSendMessageTimer();
				}
			}

			// Clears the repeat checks for both directions, so the first message of the next match
			// is never taken for a duplicate.
			lastByteMessageReceived = null;
			clearPendingMessage();
			lastByteMessageSent = null;
			ripetizioniMessageSent = 0;

			mGameCancel = false;

			// Clears mRoom only; the participant fields stay until the next updateRoom with a
			// room.
			updateRoom(null);
		}
		catch(Exception e){
			Log.e("Scopaa15", "GoogleGameManager cancelGame Exception");	
			e.printStackTrace();	
		}	
	}

	/**
	 * Sends bytes reliably to the opponent alone. Nothing is sent unless multiplayer mode is on, a
	 * room exists, and the opponent is connected with joined status.
	 */
	public void sendMessagePlayer(byte[] byteMessage){
		
		Trace.log("GoogleGameManager sendMessagePlayer message: " + new String(byteMessage));
		Trace.log("GoogleGameManager sendMessagePlayer isMultiplayer: " + StateGameManager.getInstance().isMultiplayer());
		Trace.log("GoogleGameManager sendMessagePlayer room == null: " + (mRoom == null));
		Trace.log("GoogleGameManager sendMessagePlayer opponentParticipant == null: " + (mOpponentParticipant == null));
		if(byteMessage == null || 
				!StateGameManager.getInstance().isMultiplayer() || 
				mRoom == null || 
				mOpponentParticipant == null || 
				!mOpponentParticipant.isConnectedToRoom() ||
				mOpponentParticipant.getStatus() != Participant.STATUS_JOINED) return;
		
		// the same message sent more than 5 times in a row ends the game
		if(lastByteMessageSent != null && Arrays.equals(lastByteMessageSent, byteMessage)) {
			// Tracing identical calls: the first sets the count to 0, the next five raise it to 1
			// through 5 and are still sent, and the seventh call cancels the game instead of
			// sending.
			if(ripetizioniMessageSent >= 5){
				cancelGame(false);
				return;
			}

			ripetizioniMessageSent++;
		}
		else {
			lastByteMessageSent = byteMessage;
			ripetizioniMessageSent = 0;
		}
		
			// The activity timer starts with these bytes before the send is requested.
			if(getActivity() != null){
				getActivity().startSendMessageTimer(byteMessage);
			}
			Trace.log("GoogleGameManager sendMessagePlayer 2 message: " + new String(byteMessage));
			// The returned token is recorded only when the send task succeeds;
			// mMessageSentCallbackHandler removes it after delivery is reported.
			Games.getRealTimeMultiplayerClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).sendReliableMessage(byteMessage, mRoom.getRoomId(), mOpponentParticipant.getParticipantId(), mMessageSentCallbackHandler)
					.addOnCompleteListener(new OnCompleteListener<Integer>() {
				@Override
				public void onComplete(Task<Integer> task) {
					if(task.isSuccessful()) {
						int tokenIdCounter = task.getResult();
						addPendingMessageId(tokenIdCounter);
					}
				}
			});
	}
	
	/**
	 * Counts the participants connected to the room and reports whether there are at least two,
	 * for example true for two connected out of three.
	 */
	boolean areTwoPeersConnected(Room room){
		
		int contPeers = 0;
		for (Participant p : room.getParticipants()) {
			if(p.isConnectedToRoom()){
				contPeers++;
			}
		}
		return (contPeers >= 2);
	}	

	/**
	 * Fills the player id, name and photo URI, each only while it is still empty. Every fetch
	 * completes asynchronously, so the fields may still be empty when this returns.
	 */
	public synchronized void setInfoUser(String where) {
		
		try {
			Trace.log("GoogleGameManager setInfoUser sorgente: " + where);
			if(idWhoMasterSlave == null || idWhoMasterSlave.trim().equals("")){
				GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(getActivity());
				if(googleSignInAccount != null){
					PlayersClient playerClient = Games.getPlayersClient(getActivity(), googleSignInAccount);
					if(playerClient != null){
						playerClient.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
							@Override
							public void onSuccess(Player player) {
								
								if(player == null || player.getPlayerId() == null) return;
								idWhoMasterSlave = player.getPlayerId();
								Trace.log("GoogleGameManager setInfoUser idWhoMasterSlave: " + idWhoMasterSlave);
							
							}
						});
					}
				}
			}
			
			Trace.log("GoogleGameManager setInfoUser 1 idWhoMasterSlave: " + idWhoMasterSlave);
			Trace.log("GoogleGameManager setInfoUser 2 idWhoMasterSlave: " + idWhoMasterSlave);
			if(nameUserPlayer == null || nameUserPlayer.trim().equals("")){
				GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(getActivity());
				if(googleSignInAccount != null){
					// The account display name is used when present; otherwise the Games player's
					// display name is fetched, and either one is shortened by getNameUser.
					if(googleSignInAccount.getDisplayName() != null && !googleSignInAccount.getDisplayName().trim().equals("")){
						nameUserPlayer = getNameUser(googleSignInAccount.getDisplayName().trim());	
					}
					else{
						PlayersClient playerClient = Games.getPlayersClient(getActivity(), googleSignInAccount);
						if(playerClient != null){
							playerClient.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
								@Override
								public void onSuccess(Player player) {
									
									if(player == null || player.getDisplayName() == null || player.getDisplayName().trim().equals("")) return;
									nameUserPlayer = getNameUser(player.getDisplayName().trim());	
								}
							});
						}	
					}
				}
			}
			
			if(uriPhotoUserPlayer == null){
				GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(getActivity());
				if(googleSignInAccount != null){
					
					PlayersClient playerClient = Games.getPlayersClient(getActivity(), googleSignInAccount);
					if(playerClient != null){
						playerClient.getCurrentPlayer().addOnSuccessListener(new OnSuccessListener<Player>() {
							@Override
							public void onSuccess(Player player) {
								
								if(player == null || player.getIconImageUri() == null) return;
								uriPhotoUserPlayer = player.getIconImageUri();
							
							}
						});
					}
				}
			}	
		} catch (Exception e) {
			Log.e("Scopaa15", "Exception GoogleGameManager setInfoUser");
			e.printStackTrace();
		}
	}

	public void setGameStarted(boolean gameStarted){
		mGameStarted = gameStarted;	
	}
	
	
	/**
	 * Based only on the last account GoogleSignIn has cached; without any activity it reports
	 * false.
	 */
	public boolean isSignedIn() {
		if(getActivity() == null) return false;
		return GoogleSignIn.getLastSignedInAccount(getActivity()) != null;
	}

	/**
	 * The result is matched in onActivityResult under RC_SIGN_IN.
	 */
	public void startSignIn() {
		getActivity().startActivityForResult(signinClient.getSignInIntent(), RC_SIGN_IN);
	}
	
	/**
	 * Success goes through onConnected to build the clients and check for invitations; failure
	 * drops the clients through onDisconnected.
	 */
	public void signInSilently() {
		Trace.log("GoogleGameManager signInSilently()");
		signinClient.silentSignIn().addOnCompleteListener(getActivity(), new OnCompleteListener<GoogleSignInAccount>() {
			@Override
			public void onComplete(Task<GoogleSignInAccount> task) {
				if (task.isSuccessful()) {
					Trace.log("GoogleGameManager signInSilently(): success");
					onConnected(task.getResult());
				} else {
					Trace.log("GoogleGameManager signInSilently(): failure" + task.getException());
					onDisconnected();
				}
			}
		});
	}

	public void signOut() {
		Trace.log("signOut()");
		// Local player state is cleared before the sign-out request completes.
		clearPlayerState();
		signinClient.signOut().addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				if (task.isSuccessful()) {
					Trace.log("GoogleGameManager signOut(): success");
				}
				// The clients are dropped whether or not the sign-out succeeded.
				onDisconnected();
			}
		});
	}
	
	
	/**
	 * True only while signed out with a pending leaderboard or multiplayer action; a pending
	 * achievements request does not count.
	 */
	public boolean hasPendingAction() {
		return !isSignedIn() && (pendingAction == 1
				|| pendingAction == 2 );
	}
	
	/**
	 * Shows the achievements screen; when signed out it records action 0 and starts sign-in
	 * instead.
	 */
	public void showAchievements() {
		if (isSignedIn()) {
			pendingAction = -1;
			Games.getAchievementsClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent i) {
						getActivity().startActivityForResult(i, RC_ACHIEVEMENT_UI);		
						}});
		} else {
			pendingAction = 0;
			startSignIn();
		}
	}

	/**
	 * Pushes the stored increments to the yearly and all-time boards. Each stored total becomes
	 * the base only if it was saved for the same player and the same leaderboard resource;
	 * otherwise the base is 0.
	 */
	public void updateLeaderboards(){
		try{

			long lastTotalScore = 0;
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext());
			String idlastPlayer = sp.getString("id_player_last_submit_score_leaderboard", "");
			if(!idlastPlayer.equals("") && idlastPlayer.equals(idWhoMasterSlave)){
				lastTotalScore = sp.getLong("last_submit_score_leaderboard", 0);
			}

			long validScore = lastTotalScore;
			// For example, after the yearly resource changes, the total saved for the old board is
			// not carried over and the base is 0.
			if(PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext()).getInt("last_id_leaderboard", -1) != ScoreCalculator.getInstance().getYearLeaderboardRes() ){
				validScore = 0;
			}

			updateLeaderboard(ScoreCalculator.getInstance().getYearLeaderboardRes(), sp.getInt("last_increment_score_leaderboard", 0), validScore);

			lastTotalScore = 0;
			idlastPlayer = sp.getString("leader_id_player_last_submit_score_leaderboard", "");
			if(!idlastPlayer.equals("") && idlastPlayer.equals(idWhoMasterSlave)){
				lastTotalScore = sp.getLong("leader_last_submit_score_leaderboard", 0);
			}

			validScore = lastTotalScore;
			if(PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext()).getInt("leader_last_id_leaderboard", -1) != ScoreCalculator.getInstance().getAllTimeLeaderboardRes() ){
				validScore = 0;
			}
			// The winner flag is read from preferences; nothing in this class writes it.
			updateLeaderboardLeader(ScoreCalculator.getInstance().getAllTimeLeaderboardRes(), sp.getInt("leader_last_increment_score_leaderboard", 0), validScore,sp.getBoolean("leader_match_winner_leaderboard", false));	
		}
		catch(Exception e){
			Log.e("Scopaa15", "Exception GoogleGameManager updateLeaderboard()");
		}
	}
	
	
	/**
	 * Drops the match and invitation clients; mSignedInAccount is kept.
	 */
	public void onDisconnected() {
		Trace.log("GoogleGameManager onDisconnected()");
		
		mMatchClient = null;
		mInvitationsClient = null;
	}

	/**
	 * Stops invitation callbacks while paused; onConnected registers them again.
	 */
	public void onPauseGame(){
		Trace.log("GoogleGameManager onPauseGame");
		if (mInvitationsClient != null && mInvitationCallbackHandler != null) {
			Trace.log("GoogleGameManager onPauseGame mInvitationsClient != null && mInvitationCallbackHandler != null");
			mInvitationsClient.unregisterInvitationCallback(mInvitationCallbackHandler);
		}
	}
	
	/**
	 * Shows the online game dialog when signed in, or records action 2 and starts sign-in so
	 * runPendingAction reopens this path.
	 */
	public void checkMultiplayer(){
		if(isSignedIn()){
			setInfoUser("checkMultiplayer");
			if(getActivity() != null) getActivity().showOnlineGameDialog();
		}
		else{
			pendingAction = 2;
			startSignIn();

		}
	}
	
	public void startQuickGame() {
		Trace.log("GoogleGameManager startQuickGame 1");
		try{
			// Exactly one auto-matched opponent, with no variant mask bits.
			final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
			Trace.log("GoogleGameManager startQuickGame 2");
			Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria( MIN_OPPONENTS, MAX_OPPONENTS, 0);
			RoomConfig.Builder roomConfigBuilder =  RoomConfig.builder(mRoomCallbackHandler)
					.setOnMessageReceivedListener(mRealTimeCallbackHandler)
					.setRoomStatusUpdateCallback(mRoomStatusCallbackHandler)
					.setAutoMatchCriteria(autoMatchCriteria);		
			

			RoomConfig roomConfig = roomConfigBuilder.build();
			Trace.log("GoogleGameManager startQuickonActivGame 3");
			if (getActivity() != null) {
				// The screen is kept on from here until a room error or leaveGame clears the flag.
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			Trace.log("GoogleGameManager startQuickGame 4");

			
			mJoinedRoomConfig = roomConfig;
			Trace.log("GoogleGameManager startQuickGame 5");
			// The outcome arrives in mRoomCallbackHandler.onRoomCreated.
			Games.getRealTimeMultiplayerClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).create(roomConfig);
			Trace.log("GoogleGameManager startQuickGame 6");
		}
		catch(Exception e){
			Log.e("Scopaa15", "Exception GoogleGameManager startQuickGame");
		}	
	}
	
	/**
	 * Opens the picker for exactly one opponent with auto-match allowed; the choice returns under
	 * RC_SELECT_PLAYERS.
	 */
	public void showOpponentPicker() {
		Games.getRealTimeMultiplayerClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
				.getSelectOpponentsIntent(1, 1, true)
				.addOnSuccessListener(new OnSuccessListener<Intent>() {

			@Override
			public void onSuccess(Intent intent) {
				if(getActivity() != null) getActivity().startActivityForResult(intent, RC_SELECT_PLAYERS);
			}

		});
	}	

	/**
	 * Joins a room straight away when the Games activation hint carries an invitation; the call
	 * returns before the hint is loaded.
	 */
	public void checkForInvitation() {
		Trace.log("GoogleGameManager checkForInvitation 1");
		
		Games.getGamesClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
				.getActivationHint()
				.addOnSuccessListener(new OnSuccessListener<Bundle>() {
					@Override
					public void onSuccess(Bundle connectionHint) {

						Trace.log("GoogleGameManager checkForInvitation 3 bundle != null: " + (connectionHint != null));
						if (connectionHint == null) return;

						Invitation inv = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
						Trace.log("GoogleGameManager checkForInvitation 4");
						if (inv != null && inv.getInvitationId() != null) {
							Trace.log("GoogleGameManager checkForInvitation 5");
							if(getActivity() != null) getActivity().waitForOpponent();

							RoomConfig.Builder builder = RoomConfig.builder(mRoomCallbackHandler)
									.setOnMessageReceivedListener(mRealTimeCallbackHandler)
									.setRoomStatusUpdateCallback(mRoomStatusCallbackHandler);
							Trace.log("GoogleGameManager checkForInvitation 6");
							builder.setInvitationIdToAccept(inv.getInvitationId());
							Trace.log("GoogleGameManager checkForInvitation 7");
							mJoinedRoomConfig = builder.build();
							Trace.log("GoogleGameManager checkForInvitation 8");
							Games.getRealTimeMultiplayerClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).join(mJoinedRoomConfig);
							Trace.log("GoogleGameManager checkForInvitation 9");
							if(getActivity() != null){
								getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
							}

							Trace.log("GoogleGameManager checkForInvitation 10");
						}
					}
				});
		
		Trace.log("GoogleGameManager checkForInvitation 2");
	}

	/**
	 * Joins the room for the invitation stored by onInvitationReceived. It returns true once the
	 * join has been requested, with the outcome arriving later in onJoinedRoom, and false when
	 * signed out, when there is no invitation, or on an exception.
	 */
	public boolean acceptInviteToRoom() {
		try{

			if(!isSignedIn() || mInvitation == null || mInvitation.getInvitationId() == null) return false;

			RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(mRoomCallbackHandler);
			roomConfigBuilder.setOnMessageReceivedListener(mRealTimeCallbackHandler);
			roomConfigBuilder.setRoomStatusUpdateCallback(mRoomStatusCallbackHandler);
			roomConfigBuilder.setInvitationIdToAccept(mInvitation.getInvitationId());
			mJoinedRoomConfig = roomConfigBuilder.build();
			Games.getRealTimeMultiplayerClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).join(mJoinedRoomConfig);
			if(getActivity() != null){
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}	
			return true;
		}
		catch(Exception e){
			Log.e("Scopaa15", "Exception GoogleGameManager acceptInviteToRoom");
			return false;
		}
	}

	/**
	 * Declines the stored invitation; it does nothing when signed out or when no invitation id is
	 * stored.
	 */
	public void declineInviteToRoom() {
		try{
			if(!isSignedIn() || mInvitation == null || mInvitation.getInvitationId() == null) return;
			Games.getRealTimeMultiplayerClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).declineInvitation(mInvitation.getInvitationId());
		}
		catch(Exception e){
			Log.e("Scopaa15", "Exception GoogleGameManager declineInviteToRoom");
		}
	}

	/**
	 * Opens the invitation inbox; a chosen invitation returns under RC_INVITATION_INBOX.
	 */
	public void showInvitationInbox() {
		Games.getInvitationsClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
				.getInvitationInboxIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						if(getActivity() != null) {
							getActivity().startActivityForResult(intent, RC_INVITATION_INBOX);
						}
					}
				});
	}

	/**
	 * Replays the stored message through the parser and then reports whether one is still stored.
	 * Replaying a "b" message stores the last received bytes as pending again, while an "e"
	 * message clears it.
	 */
	public synchronized boolean hasPendingMessage() {
		processReceivedBytes(pendingMessage);
		
		return pendingMessage != null && pendingMessage.length != 0;
	}	
	
		/**
		 * Leaves only when an activity, the joined config and a signed-in account are all present;
		 * only then is the keep-screen-on flag cleared.
		 */
		public void leaveGame() {
			Trace.log("GoogleGameManager leaveGame getActivity() != null: " + (getActivity() != null));
			Trace.log("GoogleGameManager leaveGame room != null: " + (mRoom != null));
			Trace.log("GoogleGameManager leaveGame GoogleSignIn.getLastSignedInAccount(getActivity()) != null: " + (GoogleSignIn.getLastSignedInAccount(getActivity()) != null));
			Trace.log("GoogleGameManager leaveGame mJoinedRoomConfig != null: " + (mJoinedRoomConfig != null));
			if( getActivity() != null && mJoinedRoomConfig != null && isSignedIn()){

				// Without a recorded room an empty room id is passed.
				Games.getRealTimeMultiplayerClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity())).leave(mJoinedRoomConfig, mRoom != null ?  mRoom.getRoomId() : ""); 
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
		
		/**
		 * Hands an unfinished multiplayer game to the activity to abandon; it does nothing
		 * otherwise.
		 */
		public void onStop(){
			Trace.log("GameHelperManager onStop");

			if(!StateGameManager.getInstance().isMultiplayer() || getActivity() == null)	return;	
			getActivity().abandonMultiplayerGame();
		}
	
	public String getPlayerId(){
		return idWhoMasterSlave;
	}

	/**
	 * The stored name is shortened by getNameUser at each read.
	 */
	public String getOpponentName(){
		return getNameUser(opponentName);
	}

	/**
	 * Returns the cached name. When it is empty the fetch is only started, so the first call can
	 * still return an empty name.
	 */
	public String getPlayerName() {

		try{
			if(nameUserPlayer == null || nameUserPlayer.trim().equals("")) {
				setInfoUser("getNameUserPlayer");
			}

			return nameUserPlayer;
		} catch (Exception e) {
			Log.e("Scopaa15", "Exception GoogleGameManager getNameUserPlayer");
			return "";
		}		
	}

	/**
	 * As with getPlayerName, a missing URI starts a fetch, and null is returned until that fetch
	 * completes.
	 */
	public Uri getPhotoUri(){
		Trace.log("GoogleGameManager getUriPhotoUser uriPhotoUserPlayer: " + uriPhotoUserPlayer);
		if(uriPhotoUserPlayer == null){ 
				setInfoUser("getUriPhotoUser");
		}
		
		return uriPhotoUserPlayer;
	}
	
	/**
	 * Taken from the current opponent participant, or null when none has been recorded.
	 */
	public Uri getOpponentPhotoUri(){
		return (mOpponentParticipant != null ? mOpponentParticipant.getIconImageUri() : null);	
	}

	public void refreshPhotoOpponent(){	
		try {
			if(!StateGameManager.getInstance().isMultiplayer()) return;
			
			if (mOpponentParticipant != null) mOpponentParticipant.getIconImageUri();
		} catch (Exception e) {
			Log.e("Scopaa15", "GoogleGameManager refreshPhotoOpponent Exception");
			e.printStackTrace();	
		}
	}
}
