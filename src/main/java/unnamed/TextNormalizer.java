/*
 * Text rules of the search: normalize puts a text in Unicode composed form (NFC), so "č" typed as
 * c and a combining caron matches the page's "č"; transliterate spells Serbian Latin text in
 * Cyrillic letters (the digraphs lj, nj and dž first, each as one letter), keeping the case and
 * leaving every other character as it is.
 */
package unnamed;

import java.text.Normalizer;

public class TextNormalizer {

    private static final String LATIN = "abvgdđežzijklmnoprstćufhcčš";
    private static final String CYRILLIC = "абвгдђежзијклмнопрстћуфхцчш";

    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }

    public static String transliterate(String text) {
        String latin = normalize(text);
        StringBuilder cyrillic = new StringBuilder(latin.length());
        for (int i = 0; i < latin.length(); i++) {
            char c = latin.charAt(i);
            char lower = Character.toLowerCase(c);
            char next = i + 1 < latin.length() ? Character.toLowerCase(latin.charAt(i + 1)) : 0;
            char letter;
            if (lower == 'l' && next == 'j') {
                letter = 'љ';
            } else if (lower == 'n' && next == 'j') {
                letter = 'њ';
            } else if (lower == 'd' && next == 'ž') {
                letter = 'џ';
            } else {
                int index = LATIN.indexOf(lower);
                cyrillic.append(index < 0 ? c : c == lower ? CYRILLIC.charAt(index) : Character.toUpperCase(CYRILLIC.charAt(index)));
                continue;
            }
            cyrillic.append(c == lower ? letter : Character.toUpperCase(letter));
            i++;
        }
        return cyrillic.toString();
    }
}
