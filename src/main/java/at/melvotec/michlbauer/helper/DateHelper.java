/*
 * Converts between the date string formats the app uses: timestamp strings with milliseconds and a
 * zone offset, year-month-day strings, and German display forms. Parse failures are printed and
 * turn into an empty string, or into the current date for stringToDate, so callers never see an
 * exception. The three static formats are shared, while the timestamp format is built fresh on
 * each call.
 */
package at.melvotec.michlbauer.helper;

import android.os.Build;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateHelper {
    private static final String LOG_TAG = DateHelper.class.getSimpleName();

    /**
     * Despite its name it parses year-month-day strings in yyyy-MM-dd form.
     */
    private final static SimpleDateFormat dateEnglish = new SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN);
    private final static SimpleDateFormat dateGerman = new SimpleDateFormat("dd. MM. yyyy", Locale.GERMAN);
    private final static SimpleDateFormat displayFormat = new SimpleDateFormat("EEE, dd.MM.yyyy, HH:mm:ss", Locale.GERMAN);

    /**
     * Return a format based on SDK_INT, api > 23 behaves differently.
     *
     * @return a SimpleDateFropmat based on the SDK_INT of the system.
     */
    public static SimpleDateFormat getAwsFormat() {
        // Levels above 23 use the XXX offset pattern and older ones ZZZZZ; both handle the zone at
        // the end of a millisecond timestamp.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.GERMAN);
        } else {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.GERMAN);
        }
    }


    /**
     * Parses a timestamp string and reformats it as weekday, day.month.year and time; null or
     * unparsable input gives an empty string.
     */
    public static String getDisplayDateTime(String date) {
        if (date == null) {
            Log.e(LOG_TAG, "DATE IS NULL");
            return "";
        }
        String result = "";
        Date parsedDate = null;
        try {
            parsedDate = getAwsFormat().parse(date);
            if (parsedDate != null) {
                result = displayFormat.format(parsedDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same parsing as getDisplayDateTime, but keeps only the date in "dd. MM. yyyy" form.
     */
    public static String getDisplayDate(String date) {

        if (date == null) {
            Log.e(LOG_TAG, "DATE IS NULL");
            return "";
        }
        String result = "";
        Date parsedDate = null;
        try {
            parsedDate = getAwsFormat().parse(date);
            if (parsedDate != null) {
                result = dateGerman.format(parsedDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Helfermethode, welche eine Zeichenkette, die das übergebene Datum repräsentiert, im AWS-Format
     * zurückgibt.
     *
     * @return awsDate
     */
    public static String toAWSDateTime(Date date) {
        // Null input gives an empty string rather than an exception.
        String awsDate = "";
        if (date != null) {
            awsDate = getAwsFormat().format(date);
            Log.d(LOG_TAG, "awsDate: " + awsDate);
        }
        return awsDate;
    }

    public static String getMinutesSeconds(long milliSeconds) {
        Log.d(LOG_TAG, "getMinutesSeconds: " + milliSeconds);
        // formating into minute and second
        long seconds = milliSeconds / 1000;
        Log.d(LOG_TAG, "minutes: " + TimeUnit.MILLISECONDS.toMinutes(seconds));
        // The seconds field is zero-padded to two digits by %02d.
        String minSec = String.format(Locale.GERMAN, "%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(seconds),
                TimeUnit.MILLISECONDS.toSeconds(seconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(seconds))
        );
        Log.d(LOG_TAG, "minSec: " + minSec);
        return minSec;
    }

    /**
     * Rewrites a yyyy-MM-dd string as "dd. MM. yyyy"; unparsable input yields an empty string.
     */
    public static String getFormattedBirthdate(String birthdate) {
        String myFormat = "dd. MM. yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.GERMAN);

        String result = "";
        Date parsedDate = null;
        try {
            parsedDate = dateEnglish.parse(birthdate);
            if (parsedDate != null) {
                result = sdf.format(parsedDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static Date stringToDate(String date) {
        try {
            return dateEnglish.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Unparsable input falls back to the current date and time, so a returned date does not
        // prove the input was valid.
        return new Date();
    }
}
