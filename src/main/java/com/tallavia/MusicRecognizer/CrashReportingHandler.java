/*
 * Crash handler for App that stores a crash count, then defers to App's saved default handler.
 */
package com.tallavia.MusicRecognizer;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    public final App app;

    public CrashReportingHandler(App app) {
        this.app = app;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // Counts uncaught exceptions before handing them to the default handler
        int exceptionCount = App.prefsHolder.readInt("uncaughtException");
        // A missing key reads as 0, so the first crash stores 1; the guard stops the count at
        // Integer.MAX_VALUE instead of wrapping negative.
        if (exceptionCount < Integer.MAX_VALUE) {
            App.prefsHolder.writeInt(exceptionCount + 1, "uncaughtException");
        }

        app.defaultExceptionHandler.uncaughtException(t, e);
    }
}
