/*
 * Handles a broadcast carrying a "referrer" extra. When a pattern finds digits followed later by
 * an "=" and a word, the whole referrer is written to the Firebase Realtime Database under
 * "UTMtesting". The child key is the stored "initTimeStamp" preference, or the current epoch
 * seconds when none is stored. Every broadcast then hands the referrer, possibly null, to
 * parseReferrerParams, which splits it into key=value pairs and screens out empty keys and the
 * share and UTM keys.
 */
package com.selvelio.taleemabadgrade6.firebase.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.database.FirebaseDatabase;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CampaignTrackingReceiver extends BroadcastReceiver
{
    public FirebaseDatabase analytics;
    public CampaignTrackingReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent arg1) {
        String referrer = arg1.getStringExtra("referrer");
        Log.wtf("CampaignTrackingReceiver", "Campaign Referrer is %s" + referrer);
        analytics = FirebaseDatabase.getInstance();

        if(referrer != null)
        {

            SharedPreferences sp = context.getSharedPreferences("DefaultSPForTaleemabadGrade6",0);
            sp.edit();

            //Regex Matcher
            Pattern p = Pattern.compile(".*?" + "(\\d+)" + ".*?=" + "(\\w+)",Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
            Matcher m = p.matcher(referrer);
            // The lazy prefix makes group 1 the first run of digits and group 2 the word after the
            // next "=". For "utm_source=abc123&utm_medium=cpc" that gives "123" and "cpc".
            if(m.find())
            {
                String source = m.group(1);
                String medium = m.group(2);
                Log.wtf("this","(" + source + ")(" + medium + ")\n");

                Log.wtf("-this","EDIT : " + referrer);
                Log.wtf("-this","Source : " + source);
                Log.wtf("-this","Medium : " + medium);
                Log.e("here","--------------");

                // setValue replaces the child, so a later matching referrer with the same stored
                // timestamp overwrites the earlier one.
                long campaignTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                String timeInSeconds = String.valueOf(campaignTime);
                analytics.getReference().child("UTMtesting")
                        .child(""+sp.getString("initTimeStamp",timeInSeconds))
                        .setValue(""+ referrer);
            }
            else
            {
                Log.e("here","Error--------------");
            }
        }



        // This call sits outside the null check; parseReferrerParams returns at once for null.
        this.parseReferrerParams(referrer);
    }

    public final void parseReferrerParams(String referrer)
    {
        if(referrer == null) return;
        // For "a=1&b&=x", "b" is skipped for lacking "=" and "=x" for its empty key, leaving only
        // "a" with value "1" to reach the key filter.
        String[] params = referrer.split("&");
        if(params.length > 0) {
            for(String param : params) {
                // pos >= 1 skips params with no '=' or with an empty key.
                int pos = param.indexOf('=');
                if(pos >= 1) {
                    String key = param.substring(0, pos);
                    String value = param.substring(pos + 1);
                    if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && !"share_token".equals(key)
                            && !"utm_source".equals(key) && !"utm_campaign".equals(key) && !"utm_medium".equals(key)
                            && !"utm_content".equals(key)) {
                        "utm_term".equals(key);
                    }
                }
            }
        }

    }

}
