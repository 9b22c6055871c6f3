package com.lanviza.localization;

import android.content.Context;

public class LocalizerProvider {
    public static Localizer getLocalizer(Context context) {
        return new Localizer(context.getResources(), context.getPackageName());
    }
}
