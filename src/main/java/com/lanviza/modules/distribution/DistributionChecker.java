package com.lanviza.modules.distribution;

import com.lanviza.DistributionStatusListener;
import com.lanviza.library.http.ResponseHandler;
import com.lanviza.library.http.HttpParams;
import com.lanviza.lifecycle.SessionContext;
import com.lanviza.network.ReportSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server whether a newer build of the app is distributed. The answer is
 * {"status":"ok","updateAvailable":bool,"newVersion":"..."}; anything else is a failure.
 */
public class DistributionChecker {
    public final SessionContext sessionContext;
    public final ReportSender sender;

    public DistributionChecker(SessionContext sessionContext, ReportSender sender) {
        this.sessionContext = sessionContext;
        this.sender = sender;
    }

    public void check(String token, final DistributionStatusListener listener) {
        HttpParams params = new HttpParams();
        params.put("appToken", token);
        params.put("packageName", sessionContext.getPackageName());
        params.put("versionCode", sessionContext.getAppVersionCode());
        params.put("versionName", sessionContext.getAppVersionName());
        sender.sendAppInfo(params, new ResponseHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject answer = new JSONObject(response);
                    if (!"ok".equals(answer.optString("status"))) {
                        listener.onFailure(answer.optString("message", "status " + answer.optString("status")));
                        return;
                    }
                    listener.onStatus(answer.optBoolean("updateAvailable"), answer.optString("newVersion", null));
                } catch (JSONException e) {
                    listener.onFailure("Unreadable answer: " + response);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String response) {
                listener.onFailure(throwable == null ? response : throwable.getMessage());
            }
        });
    }
}
