package com.lanviza.modules.logs;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;

/**
 * Reads the kernel log device /dev/log/main of older systems directly. Each entry is a little
 * endian header (payload length, header size, pid, tid, seconds, nanoseconds) followed by the
 * payload: priority byte, tag, NUL, message, NUL.
 */
public class LogFileReader extends LogReader {
    public static final String PATH = "/dev/log/main";
    public static final String LEVELS = "??VDIWEF";

    public LogFileReader(LogListener listener) {
        super(listener);
    }

    @Override
    protected void readLines() throws Exception {
        DataInputStream in = new DataInputStream(new FileInputStream(PATH));
        try {
            while (!stopped) {
                byte[] header = new byte[4];
                in.readFully(header);
                int length = (header[0] & 0xff) | (header[1] & 0xff) << 8;
                int headerSize = (header[2] & 0xff) | (header[3] & 0xff) << 8;
                byte[] rest = new byte[(headerSize < 20 ? 20 : headerSize) - 4];
                in.readFully(rest);
                long seconds = littleEndian(rest, 8);
                long nanos = littleEndian(rest, 12);
                byte[] payload = new byte[length];
                in.readFully(payload);
                int tagEnd = indexOf(payload, 1);
                if (length < 2 || tagEnd < 0) {
                    continue;
                }
                int messageEnd = indexOf(payload, tagEnd + 1);
                int priority = payload[0];
                String level = priority >= 0 && priority < LEVELS.length() ? LEVELS.substring(priority, priority + 1) : "V";
                String tag = new String(payload, 1, tagEnd - 1, "UTF-8");
                String message = new String(payload, tagEnd + 1, (messageEnd < 0 ? length : messageEnd) - tagEnd - 1, "UTF-8");
                deliver(seconds * 1000L + nanos / 1000000L, level, tag, message.trim());
            }
        } catch (EOFException e) {
            // the device closed
        } finally {
            in.close();
        }
    }

    private static long littleEndian(byte[] bytes, int offset) {
        return (bytes[offset] & 0xffL) | (bytes[offset + 1] & 0xffL) << 8 | (bytes[offset + 2] & 0xffL) << 16 | (bytes[offset + 3] & 0xffL) << 24;
    }

    private static int indexOf(byte[] bytes, int from) {
        for (int i = from; i < bytes.length; i++) {
            if (bytes[i] == 0) {
                return i;
            }
        }
        return -1;
    }
}
