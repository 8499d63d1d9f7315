/*
 * Reads a Roman numeral (I, V, X, L, C, D, M written the usual way, "XIV" is 14, up to MMMCMXCIX)
 * into its value. Surrounding spaces are ignored; anything that is not such a numeral throws.
 */
package unnamed;

import java.util.regex.Pattern;

public class RomanNumeral {

    private static final Pattern NUMERAL = Pattern.compile("M{0,3}(CM|CD|D?C{0,3})(XC|XL|L?X{0,3})(IX|IV|V?I{0,3})");
    private static final String LETTERS = "IVXLCDM";
    private static final int[] VALUES = {1, 5, 10, 50, 100, 500, 1000};

    public static long toNumber(String numeral) {
        String text = numeral.trim();
        if (text.isEmpty() || !NUMERAL.matcher(text).matches()) {
            throw new NumberFormatException("Not a Roman numeral: \"" + numeral + "\"");
        }
        long value = 0;
        for (int i = 0; i < text.length(); i++) {
            int letter = VALUES[LETTERS.indexOf(text.charAt(i))];
            // A letter before a greater one is taken away: the I of IV, the C of CM.
            if (i + 1 < text.length() && letter < VALUES[LETTERS.indexOf(text.charAt(i + 1))]) {
                value -= letter;
            } else {
                value += letter;
            }
        }
        return value;
    }
}
