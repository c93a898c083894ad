/*
 * Plays one looping background track through a lazily created MediaPlayer held by a single shared
 * instance. playBackgroundMusic creates the player on first use, reapplies a fixed volume, and
 * starts or pauses it. release stops and frees the player and clears the singleton, so the next
 * getInstance starts over with a new instance.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomApplication;

public class BackgroundMusicManager {

    private static BackgroundMusicManager instance = null;

    private MediaPlayer mediaPlayer = null;

    private BackgroundMusicManager(){}

    public static synchronized BackgroundMusicManager getInstance() {
        if (instance==null) {
            instance = new BackgroundMusicManager();
        }
        return instance;
    }

    private void createMediaPlayer(Context context) {
        if(context==null) {
            return;
        }
        try {
            // MediaPlayer.create can return null, so looping is only set on a real player.
            mediaPlayer = MediaPlayer.create(context, R.raw.musica_di_sottofondo);
            if(mediaPlayer!=null) {
                mediaPlayer.setLooping(true);
            }
        } catch(Exception e) {
            Log.e("Scopaa15", "Exception BackgroundMusicManager createMediaPlayer");
        }
    }

    private void applyLowVolume(Context context) {
        try {
            if(mediaPlayer==null || context==null) {
                return;
            }
            // volume fisso, indipendente dal volume del dispositivo
            float volume = 0.1F;
            mediaPlayer.setVolume(volume, volume);
        } catch(Exception e) {
            Log.e("Scopaa15", "Exception BackgroundMusicManager setVolume");
        }
    }

    /**
     * Starting a player that is already playing, or pausing a paused one, does nothing, so callers
     * can repeat either request. Pausing keeps the position, so a later start resumes the track.
     */
    public void playBackgroundMusic(boolean start) {
        try {
            if (mediaPlayer == null) {
                createMediaPlayer(CustomApplication.getAppContext());
            }
            applyLowVolume(CustomApplication.getAppContext());
            if (start == true && mediaPlayer.isPlaying() == false) {
                mediaPlayer.start();
            } else if (start == false && mediaPlayer.isPlaying() == true) {
                mediaPlayer.pause();
            }
        } catch(Exception e) {
            Log.e("Scopaa15", "Exception BackgroundMusicManager musicaDiSottofondo");
        }
    }

    public void release() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying() == true) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // Cleared in both paths, so a failed release still leaves no stale instance.
            instance = null;
        } catch(Exception e) {
            instance = null;
            Log.e("Scopaa15", "Exception BackgroundMusicManager release");
        }
    }

}
