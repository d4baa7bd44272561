package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

/**
 * Converts between the solar (Gregorian) calendar and the Vietnamese lunar calendar for the
 * Vietnam time zone (UTC+7). New moons and the sun's longitude are computed with the usual
 * astronomical series (Meeus). Lunar month 11 is the month that contains the winter solstice; a
 * lunar year with 13 months gets its leap month at the first month without a major solar term.
 */
public class LichAmDuong_TZ {
  /** Hours east of Greenwich. */
  private static final double TIME_ZONE = 7.0;
  /** Mean length of a synodic month in days. */
  private static final double SYNODIC_MONTH = 29.530588853;
  /** Julian day of the new moon used as k = 0 (1900-01-01). */
  private static final double NEW_MOON_EPOCH = 2415021.076998695;
  private static final double DR = Math.PI / 180.0;

  public LichAmDuong_TZ() {
  }

  /**
   * Julian day number of a date. Dates before 15 October 1582 are read in the Julian calendar.
   */
  public int jdFromDate(int day, int month, int year) {
    int a = (14 - month) / 12;
    int y = year + 4800 - a;
    int m = month + 12 * a - 3;
    int jd = day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    if (jd < 2299161) {
      jd = day + (153 * m + 2) / 5 + 365 * y + y / 4 - 32083;
    }
    return jd;
  }

  /** Inverse of jdFromDate: returns {day, month, year}. */
  private int[] jdToDate(int jd) {
    int b;
    int c;
    if (jd > 2299160) {
      int a = jd + 32044;
      b = (4 * a + 3) / 146097;
      c = a - (b * 146097) / 4;
    } else {
      b = 0;
      c = jd + 32082;
    }
    int d = (4 * c + 3) / 1461;
    int e = c - (1461 * d) / 4;
    int m = (5 * e + 2) / 153;
    int day = e - (153 * m + 2) / 5 + 1;
    int month = m + 3 - 12 * (m / 10);
    int year = b * 100 + d - 4800 + m / 10;
    return new int[] {day, month, year};
  }

  /** Julian day (with fraction, UT) of the k-th new moon after 1900-01-01. */
  private double newMoon(int k) {
    double t = k / 1236.85;
    double t2 = t * t;
    double t3 = t2 * t;
    double jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * t2 - 0.000000155 * t3
        + 0.00033 * Math.sin((166.56 + 132.87 * t - 0.009173 * t2) * DR);
    double m = 359.2242 + 29.10535608 * k - 0.0000333 * t2 - 0.00000347 * t3;
    double mpr = 306.0253 + 385.81691806 * k + 0.0107306 * t2 + 0.00001236 * t3;
    double f = 21.2964 + 390.67050646 * k - 0.0016528 * t2 - 0.00000239 * t3;
    double c1 = (0.1734 - 0.000393 * t) * Math.sin(m * DR) + 0.0021 * Math.sin(2 * DR * m)
        - 0.4068 * Math.sin(mpr * DR) + 0.0161 * Math.sin(2 * DR * mpr)
        - 0.0004 * Math.sin(3 * DR * mpr) + 0.0104 * Math.sin(2 * DR * f)
        - 0.0051 * Math.sin(DR * (m + mpr)) - 0.0074 * Math.sin(DR * (m - mpr))
        + 0.0004 * Math.sin(DR * (2 * f + m)) - 0.0004 * Math.sin(DR * (2 * f - m))
        - 0.0006 * Math.sin(DR * (2 * f + mpr)) + 0.0010 * Math.sin(DR * (2 * f - mpr))
        + 0.0005 * Math.sin(DR * (2 * mpr + m));
    double deltaT;
    if (t < -11) {
      deltaT = 0.001 + 0.000839 * t + 0.0002261 * t2 - 0.00000845 * t3 - 0.000000081 * t * t3;
    } else {
      deltaT = -0.000278 + 0.000265 * t + 0.000262 * t2;
    }
    return jd1 + c1 - deltaT;
  }

  /** Local day number of the k-th new moon. */
  private int getNewMoonDay(int k) {
    return (int) Math.floor(newMoon(k) + 0.5 + TIME_ZONE / 24.0);
  }

  /** Apparent longitude of the sun in radians, 0 to 2 pi, at Julian day jdn (UT). */
  private double sunLongitude(double jdn) {
    double t = (jdn - 2451545.0) / 36525.0;
    double t2 = t * t;
    double m = 357.52910 + 35999.05030 * t - 0.0001559 * t2 - 0.00000048 * t * t2;
    double l0 = 280.46645 + 36000.76983 * t + 0.0003032 * t2;
    double dl = (1.914600 - 0.004817 * t - 0.000014 * t2) * Math.sin(DR * m)
        + (0.019993 - 0.000101 * t) * Math.sin(2 * DR * m)
        + 0.000290 * Math.sin(3 * DR * m);
    double l = (l0 + dl) * DR;
    l = l - 2 * Math.PI * Math.floor(l / (2 * Math.PI));
    return l;
  }

  /**
   * Sector (0 to 11, 30 degrees each) of the sun's longitude at local midnight starting the day.
   * Sector 9 begins at the winter solstice.
   */
  private int getSunLongitude(int dayNumber) {
    double l = sunLongitude(dayNumber - 0.5 - TIME_ZONE / 24.0);
    return (int) Math.floor(l / Math.PI * 6);
  }

  /** Day number of the start of lunar month 11 of the given solar year. */
  private int getLunarMonth11(int year) {
    double off = jdFromDate(31, 12, year) - 2415021.0;
    int k = (int) Math.floor(off / SYNODIC_MONTH);
    int nm = getNewMoonDay(k);
    if (getSunLongitude(nm) >= 9) {
      nm = getNewMoonDay(k - 1);
    }
    return nm;
  }

  /**
   * Offset (counted in months after month 11) of the leap month of the 13-month year that starts
   * at a11: the first month whose start has the same sun sector as the next month's start.
   */
  private int getLeapMonthOffset(int a11) {
    int k = (int) Math.floor((a11 - NEW_MOON_EPOCH) / SYNODIC_MONTH + 0.5);
    int i = 1;
    int arc = getSunLongitude(getNewMoonDay(k + i));
    int last;
    do {
      last = arc;
      i++;
      arc = getSunLongitude(getNewMoonDay(k + i));
    } while (arc != last && i < 14);
    return i - 1;
  }

  /** Returns "lunarYear/lunarMonth/lunarDay/leap", leap being 1 for a leap month, else 0. */
  public String convertSolar2Lunar(int day, int month, int year) {
    int dayNumber = jdFromDate(day, month, year);
    int k = (int) Math.floor((dayNumber - NEW_MOON_EPOCH) / SYNODIC_MONTH);
    int monthStart = getNewMoonDay(k + 1);
    if (monthStart > dayNumber) {
      monthStart = getNewMoonDay(k);
    }
    int a11 = getLunarMonth11(year);
    int b11 = a11;
    int lunarYear;
    if (a11 >= monthStart) {
      lunarYear = year;
      a11 = getLunarMonth11(year - 1);
    } else {
      lunarYear = year + 1;
      b11 = getLunarMonth11(year + 1);
    }
    int lunarDay = dayNumber - monthStart + 1;
    int diff = (monthStart - a11) / 29;
    int lunarLeap = 0;
    int lunarMonth = diff + 11;
    if (b11 - a11 > 365) {
      int leapMonthDiff = getLeapMonthOffset(a11);
      if (diff >= leapMonthDiff) {
        lunarMonth = diff + 10;
        if (diff == leapMonthDiff) {
          lunarLeap = 1;
        }
      }
    }
    if (lunarMonth > 12) {
      lunarMonth = lunarMonth - 12;
    }
    if (lunarMonth >= 11 && diff < 4) {
      lunarYear -= 1;
    }
    return lunarYear + "/" + lunarMonth + "/" + lunarDay + "/" + lunarLeap;
  }

  /**
   * Returns "year/month/day" of the given lunar date. With leap 1 the month is read as the leap
   * month; if the year has no such leap month the result is "".
   */
  public String convertLunar2Solar(int day, int month, int year, int leap) {
    int a11;
    int b11;
    if (month < 11) {
      a11 = getLunarMonth11(year - 1);
      b11 = getLunarMonth11(year);
    } else {
      a11 = getLunarMonth11(year);
      b11 = getLunarMonth11(year + 1);
    }
    int k = (int) Math.floor(0.5 + (a11 - NEW_MOON_EPOCH) / SYNODIC_MONTH);
    int off = month - 11;
    if (off < 0) {
      off += 12;
    }
    if (b11 - a11 > 365) {
      int leapOff = getLeapMonthOffset(a11);
      // The leap month repeats the number of the month before it: offset 1 is month 11.
      int leapMonth = (leapOff + 10) % 12;
      if (leapMonth == 0) {
        leapMonth = 12;
      }
      if (leap != 0 && month != leapMonth) {
        return "";
      } else if (leap != 0 || off >= leapOff) {
        off += 1;
      }
    } else if (leap != 0) {
      return "";
    }
    int monthStart = getNewMoonDay(k + off);
    int[] d = jdToDate(monthStart + day - 1);
    return d[2] + "/" + d[1] + "/" + d[0];
  }
}
