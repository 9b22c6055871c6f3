package com.facebook.stetho;

import android.content.Context;

/**
 * Stand-in for Facebook's Stetho debug bridge, which no registry here serves. It keeps the calls
 * OnBoardActivity makes and opens no inspector: the app runs the same without a debug bridge.
 */
public final class Stetho {

    private Stetho() {
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder(context);
    }

    public static Object defaultInspectorModulesProvider(Context context) {
        return null;
    }

    public static Object defaultDumperPluginsProvider(Context context) {
        return null;
    }

    public static void initialize(Initializer initializer) {
    }

    public static final class InitializerBuilder {
        final Context context;

        InitializerBuilder(Context context) {
            this.context = context;
        }

        public InitializerBuilder enableWebKitInspector(Object modulesProvider) {
            return this;
        }

        public InitializerBuilder enableDumpapp(Object pluginsProvider) {
            return this;
        }

        public Initializer build() {
            return new Initializer(context);
        }
    }

    public static final class Initializer {
        final Context context;

        Initializer(Context context) {
            this.context = context;
        }
    }
}
