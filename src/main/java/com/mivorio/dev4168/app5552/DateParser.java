/*
 * Turns a feed date string into a Date by trying a fixed list of SimpleDateFormat patterns in
 * order and returning the first one that parses.
 */
package com.mivorio.dev4168.app5552;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the RSS (RFC 822) and Atom (RFC 3339) date forms.
 */
final class DateParser {

    /**
     * Three RFC 822 variants (with seconds, without seconds, without weekday) come first, then two
     * ISO forms with and without milliseconds; XXX accepts both Z and offsets such as +01:00.
     */
    private static final String[] FORMATS = {
        "EEE, d MMM yyyy HH:mm:ss z",
        "EEE, d MMM yyyy HH:mm z",
        "d MMM yyyy HH:mm:ss z",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
    };

    private DateParser() {}

    /**
     * The date, or null when the text is in none of the forms.
     */
    static Date parse(String text) {
        for (String format : FORMATS) {
            try {
                // A new US-locale formatter is built on each try, so that English day and month
                // names are read whatever the device locale. The text must not be null, and
                // surrounding blanks are removed.
                return new SimpleDateFormat(format, Locale.US).parse(text.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
