package com.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//======================================================================
/**
*  class Format()
*  printf-style formatting of one value with the rules of C's printf:
*  a precision on an integer conversion is its least number of digits
*  ("%2.2d" of 3 gives "03"), and a width of 0 is no width.
*/
//======================================================================
public class Format
{
  private static final Pattern SPEC = Pattern.compile("%([-+ 0#]*)(\\d*)(?:\\.(\\d+))?([a-zA-Z%])");

// ===================================================================
/**
*  sprintf()
*  formats one value (String or number) by a format with C's printf rules
*/
// ===================================================================
  public static String sprintf(String format, Object value)
  {
    StringBuffer out = new StringBuffer();
    Matcher m = SPEC.matcher(format);
    while (m.find()) {
      String flags = m.group(1);
      int width = m.group(2).length() == 0 ? 0 : Integer.parseInt(m.group(2));
      String precision = m.group(3);
      char conversion = m.group(4).charAt(0);
      String text;
      if (conversion == '%') {
        text = "%";
      } else if ((conversion == 'd' || conversion == 'i') && precision != null) {
        long number = ((Number) value).longValue();
        String digits = String.valueOf(Math.abs(number));
        text = (number < 0 ? "-" : flags.indexOf('+') >= 0 ? "+" : flags.indexOf(' ') >= 0 ? " " : "")
            + repeat('0', Integer.parseInt(precision) - digits.length()) + digits;
        text = String.format("%" + flags.replace("0", "").replace("+", "").replace(" ", "") + (width > 0 ? width : "") + "s", text);
      } else {
        text = String.format("%" + flags + (width > 0 ? width : "") + (precision == null ? "" : "." + precision)
            + (conversion == 'i' ? 'd' : conversion), value);
      }
      m.appendReplacement(out, Matcher.quoteReplacement(text));
    }
    m.appendTail(out);
    return out.toString();
  }

// ===================================================================
/**
*  repeat()
*  a string of count times the character c (empty for count below 1)
*/
// ===================================================================
  public static String repeat(char c, int count)
  {
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < count; i++) {
      out.append(c);
    }
    return out.toString();
  }
}
