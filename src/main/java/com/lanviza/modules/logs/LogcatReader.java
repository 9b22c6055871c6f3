package com.lanviza.modules.logs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's log through the logcat command, from now on, in its "time" format:
 * "MM-DD HH:MM:SS.mmm L/Tag( pid): message".
 */
public class LogcatReader extends LogReader {
    public static final Pattern LINE = Pattern.compile("^(\\d\\d)-(\\d\\d) (\\d\\d):(\\d\\d):(\\d\\d)\\.(\\d{3}) ([VDIWEFA])/(.*?)\\(\\s*\\d+\\): (.*)$");
    public Process process;

    public LogcatReader(LogListener listener) {
        super(listener);
    }

    @Override
    protected void readLines() throws Exception {
        process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "-T", "1"});
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        try {
            String line;
            while (!stopped && (line = reader.readLine()) != null) {
                Matcher matcher = LINE.matcher(line);
                if (matcher.matches()) {
                    deliver(toMillis(matcher), matcher.group(7), matcher.group(8).trim(), matcher.group(9));
                }
            }
        } finally {
            process.destroy();
        }
    }

    @Override
    public synchronized void stop() {
        super.stop();
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * The line's time in this year (logcat leaves the year out).
     */
    private static long toMillis(Matcher matcher) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Integer.parseInt(matcher.group(1)) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(matcher.group(2)));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(matcher.group(3)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(matcher.group(4)));
        calendar.set(Calendar.SECOND, Integer.parseInt(matcher.group(5)));
        calendar.set(Calendar.MILLISECOND, Integer.parseInt(matcher.group(6)));
        return calendar.getTimeInMillis();
    }
}
