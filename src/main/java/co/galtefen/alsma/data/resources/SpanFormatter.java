package co.galtefen.alsma.data.resources;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Use this class only to format {@link android.text.Spanned} strings. If your string isn't
 * spanned use only the {@link java.lang.String#format(String, Object...)} instance.
 * <p>
 * This class wraps the {@link java.lang.String#format(String, Object...)} method to replace the
 * {@code %s} placeholder if it is spanned. Minimalistic implementation only.
 */
public class SpanFormatter {

    /**
     * Group 1 is an explicit index like "2$", "<" for the previous argument, or empty; group 2 the
     * flags and width; group 3 the conversion, with t/T taking a second letter.
     */
    public static final Pattern FORMAT_SEQUENCE = Pattern
            .compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");

    private SpanFormatter() {
        //do nothing, only static utility functions
    }

    public static SpannedString format(CharSequence format, Object... args) {
        return format(Locale.getDefault(), format, args);
    }

    /**
     * Replaces placeholders one at a time in a builder so spans in the format and in Spanned %s
     * arguments are preserved.
     */
    public static SpannedString format(Locale l, CharSequence format, Object... args) {
        SpannableStringBuilder output = new SpannableStringBuilder(format);

        int next = 0;
        int autoIndex = -1;

        while (next < output.length()) {
            Matcher m;
            // A new matcher is built each pass because the builder changes length after every
            // replacement.
            m = FORMAT_SEQUENCE.matcher(output);
            if (!m.find(next)) {
                break;
            }

            // Scanning resumes after the inserted text, so a literal "%" in a substitution is
            // never reformatted.
            next = m.start();
            int end = m.end();

            String index = m.group(1);
            String flags = m.group(2);
            CharSequence sub;
            String conversion = m.group(3);

            if (conversion.equals("%")) {
                sub = "%";
            } else if (conversion.equals("n")) {
                sub = "\n";
            } else {
                int i;
                if (index.equals("")) {
                    // Plain placeholders advance a shared counter; "%s %s" uses args 0 then 1.
                    autoIndex++;
                    i = autoIndex;
                } else if (!index.equals("<")) {
                    // Explicit indexes are one-based: "2$" selects args[1]. They do not move the
                    // auto counter.
                    int position = Integer.parseInt(index.substring(0, index.length() - 1));
                    i = position - 1;
                } else {
                    // "<" reuses the last auto index; before any plain placeholder this is -1 and
                    // args[-1] throws.
                    i = autoIndex;
                }

                Object arg = args[i];

                // Only %s with a Spanned argument is inserted as-is; everything else goes through
                // String.format with the captured flags.
                if (conversion.equals("s") && arg instanceof Spanned) {
                    sub = (Spanned) arg;
                } else {
                    sub = String.format(l, "%" + flags + conversion, arg);
                }
            }

            output.replace(next, end, sub);
            next += sub.length();
        }

        return new SpannedString(output);
    }
}
