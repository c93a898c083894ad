/*
 * Decides, per game round identified by a seed string, whether an AdMob interstitial is loaded and
 * later shown, and keeps that decision across restarts. loadAds sets providerKey (0 for AdMob, -1
 * for no ad) from a round counter or the multiplayer round count. showAds either shows the loaded
 * ad or continues at once through showNextAd, and the listener callbacks reset providerKey once an
 * ad opens or closes. Every counter and flag lives in this one instance and is mirrored to default
 * SharedPreferences by saveData under the keys the constructor reads back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import it.dt.scopaa15.R;
import it.dt.scopaa15.ui.CustomApplication;

public class AdsProviderManager {

    private static AdsProviderManager instance = null;

    private InterstitialAd interstitialAd;

    /**
     * Set when a load request is accepted, and released by showAds, by a failed show or by the ad
     * closing; while it is set, loadAds returns at once.
     */
    private boolean loadPending = false;
    private boolean adConsumed = false;

    private int smazzateCounter = 0;
    private int providerKey = -1;
    private int lastViewProviderKey = -1;
    private boolean multiplayerVideoAdFlag = false;
    /**
     * Set once loadAds has decided for a round and cleared by showAds; while it is set, a later
     * loadAds keeps the persisted providerKey instead of recomputing it and does not advance
     * smazzateCounter.
     */
    private boolean adsSeenFlag = false;
    private int profileInterstitial = 0;
    /**
     * Seed of the last handled round; loadAds ignores a request carrying the same seed.
     */
    private String lastSeedInterstitial = "";

    /**
     * Restores the persisted fields; if reading throws, the initializer defaults remain and the
     * failure is only logged.
     */
    private AdsProviderManager() {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext());
            providerKey = preferences.getInt("adsProviderKey", -1);
            lastViewProviderKey = preferences.getInt("adsLastViewProviderKey", -1);
            smazzateCounter = preferences.getInt("adsContSmazzate", 0);
            multiplayerVideoAdFlag = preferences.getBoolean("ads_video_partita_multiplayer", false);
            adsSeenFlag = preferences.getBoolean("adsDaVedere", false);
            profileInterstitial = preferences.getInt("adsProfileInterstitial", 0);
            lastSeedInterstitial = preferences.getString("adsLastSeedConInterstitialVisualizzato", "");
        } catch(Exception e) {
            Log.e("Scopaa15", "Exception AdsProviderManager costruttore");
        }
    }

    public static synchronized AdsProviderManager getInstance() {
        if(instance==null) {
            instance = new AdsProviderManager();
        }
        return instance;
    }

    /*
     * Mostra l'interstitial AdMob
     */
    private void showGoogleAd(String seed) {
        // Pauses the background music before show(). With nothing loaded, the round still counts
        // toward smazzateCounter outside multiplayer, which brings the next loadAds closer to an
        // even count, and the flow goes on through showNextAd as if an ad had closed.
        try {
            if(interstitialAd!=null && interstitialAd.isLoaded()==true) {
                lastSeedInterstitial = seed;
                BackgroundMusicManager.getInstance().playBackgroundMusic(false);
                Trace.log("AdsProviderManager showAdsGoogle show");
                interstitialAd.show();
            } else {
                Trace.log("AdsProviderManager showAdsGoogle not show");
                loadPending = false;
                if(StateGameManager.getInstance().getGameState().getBool("inizio_partita_multiplayer")==false) {
                    smazzateCounter++;
                }
                showNextAd();
            }
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception AdsProviderManager showAdsGoogle");
            loadPending = false;
            showNextAd();
        }

    }

    /**
     * Dropping the reference makes the next loadGoogleAd build a new interstitial and register a
     * new listener.
     */
    public void resetInterstitialAd() {
        try {
            interstitialAd = null;
        } catch(Exception e) {
            Log.e("Scopaa15", "Exception AdsProviderManager resetInterstitialAdGoogle");
        }
    }

    /*
    * Crea l'interstitial AdMob
    */
    private void createInterstitialAd() {
        try {
            MobileAds.initialize(CustomApplication.getMainActivity(), CustomApplication.getAppContext().getResources().getString(R.string.admob_id));
            interstitialAd = new InterstitialAd(CustomApplication.getAppContext());
            interstitialAd.setAdUnitId(CustomApplication.getAppContext().getResources().getString(R.string.ads_interstitial_a));
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadPending = false;
                    providerKey = -1;
                    saveData();
                    showNextAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    providerKey = 0;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    lastViewProviderKey = 0;
                    providerKey = -1;
                }
            });
        } catch (Exception e) {
            Log.e("Scopaa15", "Exception AdsProviderManager createInterstitialAdMob");
        }
    }

    /*
    * Inizia il caricamento dell'interstitial AdMob
    */
    private void loadGoogleAd() {
        try {
            // Set before the load starts, so showAds tries the AdMob path even while loading is
            // still in flight.
            providerKey = 0;
            Trace.log("AdsProviderManager loadAdsGoogle interstitialAdMob == null? "+(interstitialAd==null));
            if(interstitialAd == null) {
                createInterstitialAd();
            }
            // The personalization choice comes from the separate localPreferences file and
            // defaults to true; when it is false, the request carries the npa extra through
            // AdMobAdapter.
            SharedPreferences sharedPreferences = CustomApplication.getAppContext().getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
            if(sharedPreferences.getBoolean("adsPersonalizedSettingFlag", true)==true) {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                interstitialAd.loadAd(adRequest);
            }
        } catch(Exception e) {
            Log.e("Scopaa15", "Exception AdsProviderManagerPlus loadAdsGoogle");
        }
    }

    private void showNextAd() {
        // When the main activity is missing or destroyed, adsShow=true is recorded in default
        // preferences instead of calling into the activity.
        if(CustomApplication.getMainActivity()!=null && CustomApplication.getMainActivity().isActivityDestroyed()==false) {
            CustomApplication.getMainActivity().viewFragmentAfterAds();
        } else {
            PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext()).edit().putBoolean("adsShow", true).commit();
        }
    }

    public void loadAds(String seed) {
        try {
            // A request already in progress, or one for a seed already handled, is dropped without
            // touching any state.
            if(loadPending==true || lastSeedInterstitial.equals(seed)) {
                return;
            }

            adConsumed = false;
            loadPending = true;
            // Offline requests release loadPending at once, so the same seed can be retried later.
            if(NetworkUtils.isOnline()==false) {
                providerKey = -1;
                loadPending = false;
                return;
            }
            Trace.log("AdsProviderManager loadAds contSmazzate: "+smazzateCounter);
            Trace.log("AdsProviderManager loadAds before providerAds: "+providerKey);
            if(interstitialAd!=null && interstitialAd.isLoaded()==true) {
                Trace.log("MainActivity loadAds interstitialAdMob.isLoaded() = true");
                providerKey = 0;
            } else {
                // Single-player trace from smazzateCounter 0: the first call sees 0, picks -1, and
                // the counter becomes 1. The next sees 1, picks -1, and it becomes 2. The third
                // sees 2, picks 0 and resets to 0 before the increment below makes it 1. So after
                // the first two rounds an ad is loaded every second round. In multiplayer the even
                // test uses contatore_smazzate_multiplayer from the game state, and
                // smazzateCounter is left alone.
                if(adsSeenFlag==false) {
                    if (StateGameManager.getInstance().getGameState().getBool("inizio_partita_multiplayer") == true) {
                        if (StateGameManager.getInstance().getGameState().getInt("contatore_smazzate_multiplayer") % 2 == 0) {
                            providerKey = 0;
                        } else {
                            providerKey = -1;
                        }
                    } else {
                        if (smazzateCounter > 0 && smazzateCounter % 2 == 0) {
                            providerKey = 0;
                            smazzateCounter = 0;
                        } else {
                            providerKey = -1;
                        }
                    }
                }
                switch(providerKey) {
                    case -1:
                        // With no ad, loadPending stays set and the seed is stored, so further
                        // loadAds calls are ignored until showAds releases them.
                        loadPending = true;
                        lastSeedInterstitial = seed;
                        break;
                    case 0:
                        loadGoogleAd();
                        break;
                }
                if(adsSeenFlag==false && StateGameManager.getInstance().getGameState().getBool("inizio_partita_multiplayer")==false) {
                    smazzateCounter++;
                }
                adsSeenFlag = true; // false sarà settato dopo visualizzazione
                saveData();
            }
            Trace.log("AdsProviderManager loadAds profile: "+profileInterstitial);
            Trace.log("AdsProviderManager loadAds next providerAds: "+providerKey);
        } catch(Exception e) {
            Log.e("Scopaa15", "Exception AdsProviderManager loadAds");
            loadPending = false;
        }
    }

    /**
     * Presents what loadAds decided: providerKey 0 goes through showGoogleAd, and any other value
     * continues directly. The round is then closed by releasing loadPending, storing the seed and
     * clearing adsSeenFlag; these resets are not saved here but at the next saveData.
     */
    public void showAds(String seed, boolean userLevel) {
        try {
            Trace.log("AdsProviderManager showAds providerAds: "+providerKey);
            if(providerKey!=0) {
                showNextAd();
            } else {
                showGoogleAd(seed);
            }
            loadPending = false;
            lastSeedInterstitial = seed;
            adsSeenFlag = false;
        } catch(Exception e) {
            Log.e("Scopaa15", "Exception AdsProviderManager showAds");
            loadPending = false;
        }
    }

    /**
     * Loads an AdMob interstitial directly, bypassing the round counter and the seed check; only a
     * pending load or being offline stops it.
     */
    public void loadInterstitialMultiplayer() {
        Trace.log("AdsProviderManager loadInterstitialMultiplayer richiestaCaricamentoAdsRicevuta: "+loadPending);
        if(loadPending==false) {
            Trace.log("AdsProviderManager loadInterstitialMultiplayer richiestaCaricamentoAdsRicevuta false");
            if(NetworkUtils.isOnline()==false) {
                return;
            }
            loadPending = true;
            loadGoogleAd();
        }
    }

    /**
     * A loaded ad also sets providerKey to 0, so the next showAds uses it.
     */
    public boolean isInterstitialAvailable() {
        if(interstitialAd!=null && interstitialAd.isLoaded()==true) {
            providerKey = 0;
            return true;
        } else {
            return false;
        }
    }

    public boolean isAdAvailable() {
        return isInterstitialAvailable();
    }

    public void saveData() {
        try {
            PreferenceManager.getDefaultSharedPreferences(CustomApplication.getAppContext()).edit()
                    .putInt("adsProviderKey", providerKey)
                    .putInt("adsLastViewProviderKey", lastViewProviderKey)
                    .putInt("adsContSmazzate", smazzateCounter)
                    .putBoolean("ads_video_partita_multiplayer", multiplayerVideoAdFlag)
                    .putBoolean("adsDaVedere", adsSeenFlag)
                    .putInt("adsProfileInterstitial", profileInterstitial)
                    .putString("adsLastSeedConInterstitialVisualizzato", lastSeedInterstitial)
                    .commit();
        } catch(Exception e) {
            Log.e("Scopaa15", "Exception AdsProviderManager saveData");
        }
    }

}
