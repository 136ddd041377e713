package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.util.McTraceImpl;

/**
 * Constants and helpers shared by the resource monitors: the comparison operators of numeric
 * thresholds, the file name pattern match and the monitors' trace switches.
 */
public class MccYrm
{
  /** Operator code: the value is greater than the limit. */
  public static final int yrmGreaterThan        = 1;
  /** Operator code: the value is greater than or equal to the limit. */
  public static final int yrmGreaterThanOrEqual = 2;
  /** Operator code: the value is less than the limit. */
  public static final int yrmLessThan           = 3;
  /** Operator code: the value is less than or equal to the limit. */
  public static final int yrmLessThanOrEqual    = 4;
  /** Operator code: the value is equal to the limit. */
  public static final int yrmEqual              = 5;
  /** Operator code: the value is not equal to the limit. */
  public static final int yrmNotEqual           = 6;

  /**
   * Tells whether the monitors trace the functions they enter. They do so when diagnostic trace
   * is on.
   */
  public static boolean isYRMFunctionTraceOn()
  {
    // Both trace questions read the same switch, so diagnostic trace turns on function and detail
    // trace together.
    return McTraceImpl.getTrace().isTraceDiagnosticOn();
  }

  /**
   * Tells whether the monitors trace the details of their work. They do so when diagnostic trace
   * is on.
   */
  public static boolean isYRMDetailTraceOn()
  {
    return McTraceImpl.getTrace().isTraceDiagnosticOn();
  }

  /**
   * Matches a string against a pattern in which each '*' stands for any run of characters,
   * the empty one included; every other character must match itself. For example "/logs/*.log"
   * matches "/logs/a.log" but not "/logs/a.txt".
   *
   * @param pattern The pattern
   * @param string The string to match
   * @return true if the whole string matches the pattern
   */
  public static boolean matchStringPattern(String pattern, String string)
  {
    // The -1 limit keeps trailing empty pieces: "a*" gives ["a", ""] and "*" gives ["", ""].
    // Without it "a*" would give ["a"] and be matched literally.
    String[] pieces = pattern.split("\\*", -1);
    if (pieces.length == 1)
    {
      // No '*' in the pattern: the whole string must equal it, case included.
      return pattern.equals(string);
    }

    // The first piece must start the string and the last one end it; the pieces between are
    // found left to right, each after the one before.
    String last = pieces[pieces.length - 1];
    if (!string.startsWith(pieces[0]) || !string.endsWith(last))
    {
      return false;
    }
    // Taking each middle piece at its first place after the one before leaves the most room for
    // the pieces that follow.
    int position = pieces[0].length();
    for (int i = 1; i < pieces.length - 1; i++)
    {
      int found = string.indexOf(pieces[i], position);
      if (found == -1)
      {
        return false;
      }
      position = found + pieces[i].length();
    }
    // Stops the middle pieces from running into the last piece. "a*b*b" against "ab": the middle
    // "b" ends at 2, but the last "b" must start at 1, so there is no match.
    return position <= string.length() - last.length();
  }

  /**
   * Compares a value with a limit.
   *
   * @param value The value, e.g. a measured size
   * @param operator One of the operator codes of this class
   * @param limit The limit, e.g. a threshold's value
   * @return true if "value operator limit" holds; false for any other operator code
   */
  public static boolean compareNumerics(long value, int operator, long limit)
  {
    switch (operator)
    {
      case yrmGreaterThan:
        return value > limit;
      case yrmGreaterThanOrEqual:
        return value >= limit;
      case yrmLessThan:
        return value < limit;
      case yrmLessThanOrEqual:
        return value <= limit;
      case yrmEqual:
        return value == limit;
      case yrmNotEqual:
        return value != limit;
      // An unknown operator code never holds, so no comparison with it is true.
      default:
        return false;
    }
  }
}
