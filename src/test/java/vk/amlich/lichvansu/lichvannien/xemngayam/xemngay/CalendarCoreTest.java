/*
 * Checks the calendar core without Android: fixed solar-to-lunar and lunar-to-solar dates on
 * LichAmDuong_TZ, a 400-day round trip, every element pairing in LuanTotXau, and the names
 * LichAmDuong gives for the first day of the 2024 lunar year.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import org.junit.Test;

public class CalendarCoreTest {
  private final LichAmDuong_TZ tz = new LichAmDuong_TZ();

  @Test
  public void solarToLunar() {
    // Results read year/month/day/leap; 22 March 2023 opens the leap second month, a month after
    // 20 February 2023 opens the ordinary one, and 23 May 2020 opens the leap fourth month.
    assertEquals("2024/1/1/0", tz.convertSolar2Lunar(10, 2, 2024));
    assertEquals("2025/1/1/0", tz.convertSolar2Lunar(29, 1, 2025));
    assertEquals("2023/2/1/1", tz.convertSolar2Lunar(22, 3, 2023));
    assertEquals("2023/2/1/0", tz.convertSolar2Lunar(20, 2, 2023));
    assertEquals("2020/4/1/1", tz.convertSolar2Lunar(23, 5, 2020));
    assertEquals("1990/1/1/0", tz.convertSolar2Lunar(27, 1, 1990));
  }

  @Test
  public void lunarToSolar() {
    assertEquals("2023/3/22", tz.convertLunar2Solar(1, 2, 2023, 1));
    assertEquals("2023/2/20", tz.convertLunar2Solar(1, 2, 2023, 0));
    // 2023's leap month is the second, so asking for a leap third month gives an empty string.
    assertEquals("", tz.convertLunar2Solar(1, 3, 2023, 1));
    assertEquals("2024/2/10", tz.convertLunar2Solar(1, 1, 2024, 0));
  }

  @Test
  public void roundTrip() {
    // clear() zeroes the time fields and Calendar.MONTH counts from 0, hence the +1; from 1
    // December 2022 the 400 days reach early January 2024 and cross the 2023 leap month.
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(2022, Calendar.DECEMBER, 1);
    for (int i = 0; i < 400; i++) {
      int d = c.get(Calendar.DATE);
      int m = c.get(Calendar.MONTH) + 1;
      int y = c.get(Calendar.YEAR);
      String[] l = tz.convertSolar2Lunar(d, m, y).split("/");
      String back = tz.convertLunar2Solar(Integer.parseInt(l[2]), Integer.parseInt(l[1]),
          Integer.parseInt(l[0]), Integer.parseInt(l[3]));
      assertEquals(y + "/" + m + "/" + d, back);
      c.add(Calendar.DATE, 1);
    }
  }

  @Test
  public void allElementPairs() {
    String[] hanh = {"Kim", "Mộc", "Thủy", "Hỏa", "Thổ"};
    String[] tt = {"Sinh", "Vượng", "Mộ"};
    String[] verdicts = {"Rất Tốt:", "Tốt:", "Bình thường:", "Xấu:", "Rất Xấu:"};
    LuanTotXau luan = new LuanTotXau();
    // Five elements by three states on each side gives 225 pairs; each verdict must open with one
    // of the five labels and run to at least 20 characters.
    for (String h1 : hanh) for (String t1 : tt) for (String h2 : hanh) for (String t2 : tt) {
      String r = luan.LuanTotXauTheoMenh(h1 + " " + t1, h2 + " " + t2);
      boolean ok = false;
      for (String v : verdicts) ok |= r.startsWith(v);
      assertTrue(h1 + t1 + "/" + h2 + t2 + ": " + r, ok && r.length() >= 20);
    }
    assertTrue(luan.LuanTotXauTheoMenh("Kim Sinh", "Thổ Vượng").startsWith("Rất Tốt:"));
    assertTrue(luan.LuanTotXauTheoMenh("Kim Sinh", "Hỏa Mộ").startsWith("Rất Xấu:"));
    assertTrue(luan.LuanTotXauTheoMenh("Thủy Mộ", "Thủy Sinh").startsWith("Tốt:"));
    assertTrue(luan.LuanTotXauTheoMenh("Mộc Mộ", "Thổ Mộ").startsWith("Xấu:"));
  }

  @Test
  public void lichAmDuongTet2024() {
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(2024, Calendar.FEBRUARY, 10, 12, 0);
    LichAmDuong l = new LichAmDuong(c.getTime());
    assertEquals("Giáp Thìn", l.CanChiNgay());
    assertEquals("Bính Dần", l.CanChiThang());
    assertEquals("Giáp Thìn", l.TenNam());
    assertEquals("1", l.NgayAm());
    assertEquals("1", l.ThangAm());
    assertEquals("Hỏa Mộ", l.NguHanhNam());
    assertEquals("Canh Ngọ", l.CanChiGio());
    assertEquals("Canh Ngọ", l.CanChiGio());
    assertEquals("Ất Sửu", l.CanChiGio(2));
    assertEquals("Kim Sinh", l.NguHanhGio(2));
    // The same date at 00:30 must give Giáp Tý instead of noon's Canh Ngọ.
    c.set(2024, Calendar.FEBRUARY, 10, 0, 30);
    assertEquals("Giáp Tý", new LichAmDuong(c.getTime()).CanChiGio());
  }
}
