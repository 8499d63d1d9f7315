/*
 * Orders column labels of the form roman part, dash, number, dash, number, comparing the roman
 * numeral first and then each number in turn.
 */
package unnamed;

import java.util.Comparator;

public final class ColumnComparator implements Comparator<Object> {

  @Override
  public int compare(Object o1, Object o2) {

    String column1 = "";
    String column2 = "";

    // Null values compare as empty strings, and any exception from compareColumns is reported and
    // treated as equal.
    if (o1 != null) {
      column1 = o1.toString();
    }

    if (o2 != null) {
      column2 = o2.toString();
    }

    try {
      return compareColumns(column1, column2);
    } catch (Exception e) {
      e.printStackTrace();

      System.err.println(
          new StringBuilder("Desila se greška u komparaciji rubrika: ")
              .append(column1)
              .append(", i: ")
              .append(column2)
              .toString());
    }
    return 0;
  }

  public int compareColumns(String column1, String column2) throws Exception {

    // da li su iste rubrike
    if (column1.equalsIgnoreCase(column2)) {
      return 0;
    }

    // rubrika2 je prazna
    if (column2.trim().isEmpty() || column2.trim().equals("-")) {
      return 1;
    }

    // rubrika1 je prazna
    if (column1.trim().isEmpty() || column1.trim().equals("-")) {
      return -1;
    }

    // formatiraj rubrike
    String[] firstData = {"", "", ""}; // inicijalizuj stringove
    // Splitting on "-" fills up to three parts and missing ones stay empty; a label with more than
    // three parts throws, which compare turns into 0.
    for (int i = 0; i < column1.split("-").length; i++) {
      firstData[i] = column1.split("-")[i];
    }
    String[] secondData = {"", "", ""}; // inicijalizuj stringove
    for (int i = 0; i < column2.split("-").length; i++) {
      secondData[i] = column2.split("-")[i];
    }

    // poredi rimske brojeve iz prvog dela rubrike
    if (firstData[0] != null && secondData[0] != null) {
      String romanFirst = firstData[0];
      // Only the text from the last space onward is read as the numeral, so "Part II" yields "
      // II".
      if (firstData[0].lastIndexOf(" ") > 0) {
        romanFirst = firstData[0].substring(firstData[0].lastIndexOf(" "), firstData[0].length());
      }
      String romanSecond = secondData[0];
      if (secondData[0].lastIndexOf(" ") > 0) {
        romanSecond =
            secondData[0].substring(secondData[0].lastIndexOf(" "), secondData[0].length());
      }
      if (RomanNumeral.toNumber(romanFirst)
          != RomanNumeral.toNumber(romanSecond)) {
        return Long.valueOf(RomanNumeral.toNumber(romanFirst))
            .compareTo(Long.valueOf(RomanNumeral.toNumber(romanSecond)));
      }
    }

    // druga oblast
    if (firstData[1] == null && secondData[1] == null) {
      return 0;
    }
    // Parts that are empty or not plain integers, such as " 3" with a space, count as 0. Example:
    // "Part II-3" against "Part II-10" has equal numerals, then 3 against 10 gives a negative
    // result.
    Integer i1 = 0, i2 = 0;
    try {
      i1 = Integer.valueOf(firstData[1]);
    } catch (Exception e) {
    }
    try {
      i2 = Integer.valueOf(secondData[1]);
    } catch (Exception e) {
    }
    if (i1.intValue() != i2.intValue()) {
      return i1.compareTo(i2);
    }

    // treca oblast
    if (firstData[2] != null || secondData[2] != null) {
      i1 = 0;
      i2 = 0;
      try {
        i1 = Integer.valueOf(firstData[2]);
      } catch (Exception e) {
      }
      try {
        i2 = Integer.valueOf(secondData[2]);
      } catch (Exception e) {
      }
      if (i1.intValue() != i2.intValue()) {
        return i1.compareTo(i2);
      }
    }

    return 0;
  }
}
