/*
 * Drives the app's AdMob setup: the consent check, fetching the ad configuration from an online
 * JSON endpoint, persisting that configuration, and rate-limiting interstitials. checkConsent
 * initializes the Mobile Ads SDK and runs the User Messaging Platform flow, and every branch of
 * that flow ends by calling the given ActionPostCheck. prepareAdsConfig starts AdsOnlineTask,
 * whose onPostExecute parses the JSON into fields; checkAvailableAds then saves them as an AdsObj
 * and notifies AdsLoadListener. The offline and failure paths notify the same listener with
 * failedLoadOnlineConfig set. Two SharedPreferences files are used: one holds the serialized
 * AdsObj, and the other holds the interstitial counter and last display time that isDisplayAds
 * reads.
 */
package net.belnovio.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import net.belnovio.activity.MainActivity;
import net.belnovio.config.AdsConfig;
import net.belnovio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsAssistants {
    public static int COUNTER_DISPLAY_BANNER;
    public static int COUNTER_DISPLAY_INTERSITIAL;
    public static String LAST_ACTIVE_BANNER_ADS;
    public static String LAST_ACTIVE_ADS;
    private MainActivity.ActionPostCheck actionPostCheck;
    private Activity mainActivity;
    private int counterPriority;
    private String activatedAds;
    private ConsentInformation consentInformation;
    private String appPackageName, versionName;
    /**
     * Set to true on the offline, empty-response and bad-JSON paths and never cleared in this
     * class, so once set it stays true for the object's lifetime.
     */
    private boolean failedLoadOnlineConfig;
    //property from json
    private String AdsAppId;

    public boolean isFailedLoadOnlineConfig() {
        return failedLoadOnlineConfig;
    }

    private String AdsAdmobBanner;
    private String AdsAdmobInterstitals;

    private int interstitialShowMaxInPeriod;
    private int interstitialShowTimePeriod;
    private int interstitialShowRandom;
    private int updateDialogType;
    private AdsLoadListener adsLoadListener;

    /**
     * Names the preferences file that holds the serialized AdsObj; the counter and last-time keys
     * below are stored in the separate file named by getPreferenceName().
     */
    private String MY_PREF_NAME = "ywebview-ads-session";
    private String MY_PREF_KEY_ADSOBJ = "adsobj_key";
    private String MY_PREF_KEY_LATESTTIME = "lastdatetime";
    private String MY_PREF_KEY_COUNTER_INTERSTITIAL = "counterads";

    private SharedPreferences adsSession;
    /**
     * In-memory config that isDisplayAds consults; it starts as an empty AdsObj and is replaced by
     * saveAdsObj or by a successful getSessionAdsObj.
     */
    private AdsObj adsObj;

    public AdsAssistants(Activity mainActivity) {
        this.mainActivity = mainActivity;
        this.counterPriority = 1;
        adsSession = this.mainActivity.getSharedPreferences(MY_PREF_NAME, Context.MODE_PRIVATE);
        adsObj = new AdsObj();
    }

    private void checkAvailableAds() {
        // currently only String ADS ADMOB
        Log.d("YVW", "Check Available Ads");
        // AdMob is the only ad network set here. The value is saved as part of AdsObj, so
        // saveAdsObj must run after this line.
        activatedAds = AdsConfig.ADS_ADMOB;
        saveAdsObj();
        if (adsLoadListener != null) {
            adsLoadListener.onConfigLoaded();
        }
    }

    /**
     * MobileAds.initialize is started without waiting for its completion callback. The consent
     * update then either shows the form through loadForm or goes straight to actionPostCheck, and
     * a failed update also continues, so the app proceeds without consent info instead of
     * stalling.
     */
    public void checkConsent(MainActivity.ActionPostCheck actionPostCheck) {
        MobileAds.initialize(mainActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        this.actionPostCheck = actionPostCheck;
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(mainActivity);
        consentInformation.requestConsentInfoUpdate(mainActivity, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        } else {
                            actionPostCheck.run();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        actionPostCheck.run();

                    }
                });

    }

    private void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                mainActivity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // The form is shown only when the status is REQUIRED; when the form loads
                        // but consent is not required, the flow continues at once.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    mainActivity,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            actionPostCheck.run();
                                        }
                                    });
                        } else {
                            actionPostCheck.run();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        actionPostCheck.run();
                    }
                }
        );
    }

    /**
     * Decides whether an interstitial may show. With INTERSTITIAL_SHOW_RANDOM at 0 it always
     * allows. Otherwise, on first use (no stored time) or once the period has passed since the
     * stored time, it restarts the window with the counter at 0 and allows. Inside the period it
     * allows only while the counter is at most the max, and then by chance: nextInt(11) yields 0
     * to 10, six of which are even, so about 6 in 11. Example: period 60 s, last saved 30 s ago,
     * counter 2, max 3; a draw of 4 gives true.
     */
    public boolean isDisplayAds() {
        if (adsObj.getINTERSTITIAL_SHOW_RANDOM() == 0) {
            return true;
        } else {
            long lastTimer = getLastTimeDisplayAds(mainActivity);
            if (lastTimer == 0) {
                saveLastTimeDisplayAds(mainActivity);
                saveCounterAds(mainActivity, 0);
                return true;
            } else {
                Date lastTimeDisplayAds = new Date(lastTimer);
                Date currentTime = Calendar.getInstance().getTime();
                // Elapsed milliseconds since the stored time, truncated to whole seconds by the
                // division, so 59,999 ms counts as 59 s.
                long diff = currentTime.getTime() - lastTimeDisplayAds.getTime();
                long seconds = diff / 1000;
                int counterAds = getCounterAds(mainActivity);
                Log.d("LD1", "Seconds = " + seconds + " s, CounterAds = " + counterAds);
                if (seconds < adsObj.getINTERSTITIAL_SHOW_TIME_PERIOD()) {
                    if (counterAds <= adsObj.getINTERSTITIAL_SHOW_MAX_IN_PERIOD()) {
                        int ranNumber = 0, minNumber = 0, maxNumber = 10;
                        ranNumber = new Random().nextInt(maxNumber + 1) + minNumber;
                        Log.d("LD1", "Seconds = " + seconds + " s, CounterAds = " + counterAds + ", RanNmber = " + ranNumber);
                        if (ranNumber % 2 == 0) {
                            return true;
                        }
                    }
                    Log.d("LD1", "DisplayAds = false");
                    return false;
                } else {
                    saveLastTimeDisplayAds(mainActivity);
                    saveCounterAds(mainActivity, 0);
                    return true;
                }
            }
        }
    }


    /**
     * Per-package file name for the counter and last-time values, separate from the MY_PREF_NAME
     * file; resetSession clears the ads object and the counter but leaves the timestamp stored
     * here.
     */
    private String getPreferenceName() {
        return mainActivity.getPackageName() + "-adspref";
    }

    /**
     * Increments the stored counter and moves the stored time to now, so isDisplayAds then
     * measures its period from this latest display and not from the start of the window.
     */
    public void updateCountInterstitial() {
        int counterAds = getCounterAds(mainActivity) + 1;
        saveCounterAds(mainActivity, counterAds);
        saveLastTimeDisplayAds(mainActivity);
    }

    public void saveCounterAds(Context context, int counterAds) {
        SharedPreferences sharedPref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(MY_PREF_KEY_COUNTER_INTERSTITIAL, counterAds);
        // commit writes synchronously on the calling thread, unlike the apply used in saveAdsObj.
        editor.commit();
    }

    public int getCounterAds(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        return sharedPref.getInt(MY_PREF_KEY_COUNTER_INTERSTITIAL, 0);
    }

    public void saveLastTimeDisplayAds(Context context) {
        Calendar calendar = Calendar.getInstance();
        Date currentLocalTime = calendar.getTime();
        SharedPreferences sharedPref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(MY_PREF_KEY_LATESTTIME, currentLocalTime.getTime());
        editor.commit();
    }

    public long getLastTimeDisplayAds(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        return sharedPref.getLong(MY_PREF_KEY_LATESTTIME, 0);
    }


    /**
     * Adds a banner AdView of the given size and unit to linearAds and starts loading it. When no
     * listener is passed, a default one makes linearAds visible once an ad loads and leaves it
     * unchanged on failure; a listener from the caller replaces that one, and showing the
     * container is then the caller's job.
     */
    public void createAdmobBanner(LinearLayout linearAds, String unitId, AdSize adSize, AdListener adListener) {

        AdView admobAdView = new AdView(mainActivity);
        admobAdView.setAdSize(adSize);
        admobAdView.setAdUnitId(unitId);



        //listener
        if (adListener == null) {
            admobAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                }

                @Override
                public void onAdLoaded() {
                    linearAds.setVisibility(View.VISIBLE);
                    super.onAdLoaded();

                }
            });
        } else {
            admobAdView.setAdListener(adListener);
        }
        //end listener
        AdRequest adRequest = new AdRequest.Builder().build();
        admobAdView.loadAd(adRequest);
        linearAds.addView(admobAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


    }


    public String getActivatedAds() {
        return activatedAds;
    }

    public void setAdsLoadListener(AdsLoadListener adsLoadListener) {
        this.adsLoadListener = adsLoadListener;
    }


    /**
     * Starts the online config fetch when a network is available. Otherwise it marks failure and
     * notifies adsLoadListener directly, so setAdsLoadListener must be called before this.
     */
    public void prepareAdsConfig() {

        Log.d("YVW", "Prepare Ads Config");

        //load json from online config
        if (JsonUtils.isNetworkAvailable(mainActivity)) {
            Log.d("YVW", "Run AdsOnline Task");
            //get JSON from Server
            AdsOnlineTask task = new AdsOnlineTask();
            task.execute(AdsConfig.ADS_CONFIGMODE_ONLINE_URL);
        } else {
            failedLoadOnlineConfig = true;
            adsLoadListener.onConfigLoaded();
        }

    }

    public void showToast(String text) {
        Toast.makeText(mainActivity, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Rebuilds adsObj from the fields parsed in AdsOnlineTask plus activatedAds and replaces the
     * in-memory copy. It then stores the object as Gson JSON under MY_PREF_KEY_ADSOBJ with apply,
     * which writes in the background.
     */
    private void saveAdsObj() {
        adsObj = new AdsObj();
        adsObj.setADS_APP_ID(AdsAppId);
        adsObj.setADS_ADMOB_BANNER(AdsAdmobBanner);
        adsObj.setADS_ADMOB_INTERSTITIALS(AdsAdmobInterstitals);
        adsObj.setINTERSTITIAL_SHOW_MAX_IN_PERIOD(interstitialShowMaxInPeriod);
        adsObj.setINTERSTITIAL_SHOW_TIME_PERIOD(interstitialShowTimePeriod);
        adsObj.setINTERSTITIAL_SHOW_RANDOM(interstitialShowRandom);
        adsObj.setCurrentActivatedAds(activatedAds);
        Gson gson = new Gson();
        String adsobj = gson.toJson(adsObj);
        SharedPreferences.Editor editor = adsSession.edit();
        editor.putString(MY_PREF_KEY_ADSOBJ, adsobj);
        editor.apply();
    }

    /**
     * Returns null and leaves adsObj unchanged when nothing is stored. Otherwise it deserializes
     * the stored JSON and also makes it the in-memory adsObj that isDisplayAds uses.
     */
    public AdsObj getSessionAdsObj() {
        Gson gson = new Gson();
        String adsobj = adsSession.getString(MY_PREF_KEY_ADSOBJ, null);
        AdsObj result = null;
        if (adsobj != null) {
            result = gson.fromJson(adsobj, AdsObj.class);
            adsObj = result;
            return result;
        }
        return result;
    }

    public void resetSession() {
        Log.d("YVW", "Reset Session");
        SharedPreferences.Editor spEditor = adsSession.edit();
        // Putting null removes the key, so getSessionAdsObj returns null afterwards. The counter
        // is reset too, but the last display time is kept.
        spEditor.putString(MY_PREF_KEY_ADSOBJ, null);
        spEditor.commit();
        saveCounterAds(mainActivity, 0);
    }

    //Get jsoninfo from online config
    private class AdsOnlineTask extends AsyncTask<String, Void, String> {

        public AdsOnlineTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a background thread with the URL passed from prepareAdsConfig; the returned
            // string goes to onPostExecute on the main thread.
            return JsonUtils.getJSONString(mainActivity, strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("YVW", "AdsOnline Task PostExecute");
            // An empty or null response counts as a failure: the user sees a toast and the
            // listener is still notified. A config that can't be read also counts as a failure.
            if (s == null || s.length() == 0) {
                showToast("Error Load Ads: Server Connection Error");
                failedLoadOnlineConfig = true;
                adsLoadListener.onConfigLoaded();

            } else {
                try {
                    JSONObject jsonObject = null;

                    JSONObject jsonObjRecv = new JSONObject(s);
                    // A missing object, or any missing or non-numeric field below, throws
                    // JSONException, which lands in the catch and takes the failure path.
                    jsonObject = jsonObjRecv.getJSONObject(AdsConfig.JSONARRAY_ADSNAME);


                    if (jsonObject != null) {
                        AdsAppId = jsonObject.getString("ADS_APP_ID");
                        AdsAdmobBanner = jsonObject.getString("ADS_ADMOB_BANNER");
                        AdsAdmobInterstitals = jsonObject.getString("ADS_ADMOB_INTERSTITIALS");
                        interstitialShowMaxInPeriod = jsonObject.getInt("INTERSTITIAL_SHOW_MAX_IN_PERIOD");
                        interstitialShowTimePeriod = jsonObject.getInt("INTERSTITIAL_SHOW_TIME_PERIOD");
                        interstitialShowRandom = jsonObject.getInt("INTERSTITIAL_SHOW_RANDOM");
                        // On the success path checkAvailableAds saves the parsed values and
                        // notifies the listener, and failedLoadOnlineConfig is not set.
                        checkAvailableAds();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    failedLoadOnlineConfig = true;
                    adsLoadListener.onConfigLoaded();
                }
            }

        }
    }
}
