/*
 * Decides from a remote JSON config whether to prompt the user to update the app before letting
 * the caller continue. runCheck stores the caller's continuation in actionIfNoUpdate and, with a
 * network, starts NotifConfigTask. The task fetches urlConfig, parses it into notifModel and calls
 * checkUpdate. checkUpdate either runs the continuation or shows the update dialog, whose "not
 * now" button runs it after dismissing. In the must-update dialog no button runs the continuation,
 * so the caller does not proceed.
 */
package net.belnovio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.belnovio.R;

public class NotifCheckerAssistant {


    private final String TAG = "Notif Update : ";
    private final String CHECK_UPDATE = "checkUpdate";
    private final String VERSION_NAME = "versionName"; // update if versionName != currentversion;
    private final String APP_PACKAGE_NAME = "appPackageName";
    private final String UPDATE_DIALOG_TYPE = "updateDialogType";
    private Activity act;
    private String customMessage ;
    /**
     * Set at the start of runCheck, before any path can call it. checkUpdate and the dialog rely
     * on it being non-null.
     */
    private ActionNext actionIfNoUpdate;
    private String urlConfig;
    /**
     * Written by the task's onPostExecute on the main thread. It stays at its previous value, null
     * on a new instance, when the body is not valid JSON for NotifModel.
     */
    private NotifModel notifModel;

    public NotifCheckerAssistant(Activity act, String url) {
        this.act = act;
        this.urlConfig = url;
    }

    /**
     * The caller's next step, run whenever no update prompt blocks it.
     */
    public interface ActionNext { public void run();}

    /**
     * Without a network no fetch starts. The user gets a toast and the continuation runs at once.
     */
    public void runCheck(ActionNext a) {
        this.actionIfNoUpdate = a;
        if (JsonUtils.isNetworkAvailable(act)) {
            NotifConfigTask task = new NotifConfigTask();
            task.execute(urlConfig);
        } else {
            showToast("Internet Not Available. Please Check Your Network Connection");
            a.run();
        }
    }

    /**
     * Runs the continuation when the config is missing, its checkUpdate flag is false, or both the
     * installed versionName and the package name equal the configured ones. Otherwise it shows the
     * dialog. The test is string equality, not ordering: installed "1.3" against configured "1.2"
     * still prompts. A package-name mismatch prompts even when the versions match.
     */
    private void checkUpdate()
    {
        if(notifModel != null) {
            if(notifModel.isCheckUpdate()) {
                try {
                    PackageInfo pInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
                    String verName = pInfo.versionName;
                   if(verName.equals(notifModel.getVersionName()) && act.getPackageName().equals(notifModel.getAppPackageName())) {
                       actionIfNoUpdate.run();
                   } else {
                       showDialogUpdate();
                   }

                } catch(PackageManager.NameNotFoundException e) {
                    // If the app's own package info cannot be read, the update check is skipped
                    // and the caller continues.
                    showToast("System Reading Error");
                    actionIfNoUpdate.run();
                }
            } else {
                actionIfNoUpdate.run();
            }

        } else {
            actionIfNoUpdate.run();
        }

    }

    private void showToast(String str)
    {
        Toast.makeText(act, str, Toast.LENGTH_LONG).show();
    }



    /**
     * Builds a full-width, wrap-height, centered dialog. It is not cancelable, so back or an
     * outside tap cannot close it; only the "not now" button dismisses it.
     */
    private void showDialogUpdate() {
        final Dialog d = new Dialog(act);
        d.setContentView(R.layout.dialog_update_message);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the dialog window's current attributes, so only width, height and gravity
        // change.
        lp.copyFrom(d.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        d.getWindow().setAttributes(lp);

        TextView tvMessage = d.findViewById(R.id.tv_message);
        Button btUpdate = d.findViewById(R.id.bt_Update);
        btUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackageName = notifModel.getAppPackageName();
                try {
                    // The store app's market URI is tried first. If no activity handles it, the
                    // web store page opens instead. The dialog stays open either way.
                    act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        Button btCancel = d.findViewById(R.id.bt_notnow);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HERE WE WILL SKIP AND RUN AFTER ACTION
                d.dismiss();
                actionIfNoUpdate.run();

            }
        });

        d.setCancelable(false);


        // Type 1 hides the "not now" button and shows the must-update text, leaving no way past
        // the dialog. Any other value shows the button and the informational text.
        if(notifModel.getUpdateDialogType() == 1) {
            // have to update
            btCancel.setVisibility(View.GONE);
            tvMessage.setText(act.getString(R.string.update_question_mustupdate));
        } else {
            btCancel.setVisibility(View.VISIBLE);
            tvMessage.setText(act.getString(R.string.update_question_justinfo));
        }

        d.show();
    }


    private class NotifConfigTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Uses the network-only variant, so urlConfig must be a full URL. Any other string
            // fails, yields null and takes the error-toast path.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("YVW", "AdsOnline Task PostExecute");
            // An empty or null body counts as a failed load; a toast is shown and the action runs
            // anyway. A body that is not a NotifModel leaves notifModel null, so the action runs.
            if (result != null && result.length() != 0) {
                Gson gson = new Gson();
                try {
                    notifModel = gson.fromJson(result,  NotifModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                checkUpdate();

            } else {
                showToast("Error Load Config Update. Server Connection Error");
                // DEFAULT ACTION
                actionIfNoUpdate.run();
            }
        }
    }
}
