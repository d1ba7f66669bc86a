package com.gj.music;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses LRC text ("[01:02.50]text", several time tags per line allowed) into lines sorted by
 * time. Tags without a time ([ar:...], [ti:...]) and lines without a tag are skipped.
 */
public abstract class LrcParser {
    public static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    public static List<LrcLine> parse(String lrc) {
        List<LrcLine> lines = new ArrayList<>();
        if (TextUtils.isEmpty(lrc)) {
            return lines;
        }
        for (String raw : lrc.split("\\r?\\n")) {
            Matcher m = TIME_TAG.matcher(raw);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                long min = Long.parseLong(m.group(1));
                long sec = Long.parseLong(m.group(2));
                long ms = 0;
                String fraction = m.group(3);
                if (fraction != null) {
                    ms = Long.parseLong(fraction);
                    // "5" is 500 ms, "50" is 500 ms, "500" is 500 ms.
                    for (int i = fraction.length(); i < 3; i++) {
                        ms *= 10;
                    }
                }
                times.add(min * 60000L + sec * 1000L + ms);
                end = m.end();
            }
            if (times.isEmpty()) {
                continue;
            }
            String text = raw.substring(end).trim();
            for (Long time : times) {
                lines.add(new LrcLine(time, text));
            }
        }
        Collections.sort(lines);
        return lines;
    }
}
