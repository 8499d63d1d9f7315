/*
 * SKELETON: TextNormalizer (to be completed).
 */
package unnamed;



public class TextNormalizer  {
    public static String normalize(String text) { return text; }
    public static String transliterate(String text) { return text; }
}
