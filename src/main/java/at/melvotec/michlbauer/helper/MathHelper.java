/*
 * Rounds a float to the nearest whole number with halves going upward (2.5 gives 3, -2.5 gives -2)
 * and returns it as text; a null argument throws on unboxing.
 */
package at.melvotec.michlbauer.helper;

public class MathHelper {

    private static final String LOG_TAG = MathHelper.class.getSimpleName();

    public static String getRoundedNumber(Float num) {
        return String.valueOf(Math.round(num));
    }
}
