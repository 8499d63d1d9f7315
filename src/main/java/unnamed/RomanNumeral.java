/*
 * SKELETON: RomanNumeral (to be completed).
 */
package unnamed;



public class RomanNumeral  {
    public static long toNumber(String numeral) { return 0; }
}
