/*
 * Converts one instant into lunar calendar data and derives its stem-branch names and element
 * labels. The constructor reads the solar date, hour and weekday from a Calendar in the default
 * time zone, asks LichAmDuong_TZ for the lunar date and a day count, and stores them in fields
 * that the getters read later. Year, month, day and hour names each reduce a number to a 0..59
 * index and hand it to cyclicalm. The NguHanh methods look the same index up in the shared static
 * element table, refilling it first, and append the label SinhVuongMo picks from the name. Two
 * methods take another Date and convert it without touching the fields.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LichAmDuong {
  static final String[] chineseNumber = {"1", "2", "3", "4","5", "6", "7", "8", "9", "10", "11", "12"};
  /**
   * Shared by every instance and holding nulls until KhoiTaoCanChiHanh runs; indexed by the same
   * 0..59 position that cyclicalm decodes.
   */
  static final String[] arrCanChiHanh = new String[60];
  static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy/MM/dd");
  //Khởi tạo giá trị
  private int MaxNgayTrongThang = 0;
  /**
   * Set once in the constructor; every day and hour index is built from it.
   */
  private int NgayCoDinh = 0;
  /**
   * Hour of day 0..23 in the default time zone, read by CanChiGio().
   */
  private int GioCoDinh = 0;
  private String NgayTrongTuan;
  /**
   * Raw Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday.
   */
  private int NgayTrongTuan_Int;
  private int day;
  private int month;
  private int year;
  private boolean leap;
  /**
   * Solar date; dlmonth keeps Calendar's 0-based month, so January is 0 and each consumer adds 1.
   */
  private int dlday;
  private int dlmonth;
  private int dlyear;

  public LichAmDuong(Date timeChuyen) {
    // Calendar.getInstance uses the default time zone, so the same Date can yield a different day
    // or hour under another zone setting.
    Calendar cal = Calendar.getInstance();
    cal.setTime(timeChuyen);
    this.dlday = cal.get(Calendar.DATE);
    this.dlmonth = cal.get(Calendar.MONTH );
    this.dlyear = cal.get(Calendar.YEAR);
    this.GioCoDinh = cal.get(Calendar.HOUR_OF_DAY);
    this.NgayTrongTuan = GetNgayTrongTuan(cal.get(Calendar.DAY_OF_WEEK));
    this.NgayTrongTuan_Int = cal.get(Calendar.DAY_OF_WEEK);
    this.MaxNgayTrongThang = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    LichAmDuong_TZ objLTZ = new LichAmDuong_TZ();
    // The returned string is read below as year/month/day/leapFlag, separated by slashes.
    String str = objLTZ.convertSolar2Lunar(this.dlday, this.dlmonth + 1, this.dlyear);
    // Số ngày tính từ mốc Julian 2415051
    this.NgayCoDinh = (int) (objLTZ.jdFromDate(this.dlday, this.dlmonth + 1, this.dlyear) - 2415051.0);
    // Index 2 is the lunar day, 1 the month, 0 the year, and 3 is compared with 1 for the leap
    // flag.
    this.day = Integer.parseInt(str.split("/")[2]);
    this.month = Integer.parseInt(str.split("/")[1]);
    this.year = Integer.parseInt(str.split("/")[0]);
    this.leap = (Integer.parseInt(str.split("/")[3]) == 1);
  }

  /**
   * Fills all 60 slots, two adjacent positions per element; the table repeats after 30 entries, so
   * index i and i + 30 hold the same name, e.g. 0 and 30 are both Kim.
   */
  private void KhoiTaoCanChiHanh() {
    arrCanChiHanh[0] = "Kim";
    arrCanChiHanh[1] = "Kim";
    arrCanChiHanh[2] = "Hỏa";
    arrCanChiHanh[3] = "Hỏa";
    arrCanChiHanh[4] = "Mộc";
    arrCanChiHanh[5] = "Mộc";
    arrCanChiHanh[6] = "Thổ";
    arrCanChiHanh[7] = "Thổ";
    arrCanChiHanh[8] = "Kim";
    arrCanChiHanh[9] = "Kim";
    arrCanChiHanh[10] = "Hỏa";
    arrCanChiHanh[11] = "Hỏa";
    arrCanChiHanh[12] = "Thủy";
    arrCanChiHanh[13] = "Thủy";
    arrCanChiHanh[14] = "Thổ";
    arrCanChiHanh[15] = "Thổ";
    arrCanChiHanh[16] = "Kim";
    arrCanChiHanh[17] = "Kim";
    arrCanChiHanh[18] = "Mộc";
    arrCanChiHanh[19] = "Mộc";
    arrCanChiHanh[20] = "Thủy";
    arrCanChiHanh[21] = "Thủy";
    arrCanChiHanh[22] = "Thổ";
    arrCanChiHanh[23] = "Thổ";
    arrCanChiHanh[24] = "Hỏa";
    arrCanChiHanh[25] = "Hỏa";
    arrCanChiHanh[26] = "Mộc";
    arrCanChiHanh[27] = "Mộc";
    arrCanChiHanh[28] = "Thủy";
    arrCanChiHanh[29] = "Thủy";
    arrCanChiHanh[30] = "Kim";
    arrCanChiHanh[31] = "Kim";
    arrCanChiHanh[32] = "Hỏa";
    arrCanChiHanh[33] = "Hỏa";
    arrCanChiHanh[34] = "Mộc";
    arrCanChiHanh[35] = "Mộc";
    arrCanChiHanh[36] = "Thổ";
    arrCanChiHanh[37] = "Thổ";
    arrCanChiHanh[38] = "Kim";
    arrCanChiHanh[39] = "Kim";
    arrCanChiHanh[40] = "Hỏa";
    arrCanChiHanh[41] = "Hỏa";
    arrCanChiHanh[42] = "Thủy";
    arrCanChiHanh[43] = "Thủy";
    arrCanChiHanh[44] = "Thổ";
    arrCanChiHanh[45] = "Thổ";
    arrCanChiHanh[46] = "Kim";
    arrCanChiHanh[47] = "Kim";
    arrCanChiHanh[48] = "Mộc";
    arrCanChiHanh[49] = "Mộc";
    arrCanChiHanh[50] = "Thủy";
    arrCanChiHanh[51] = "Thủy";
    arrCanChiHanh[52] = "Thổ";
    arrCanChiHanh[53] = "Thổ";
    arrCanChiHanh[54] = "Hỏa";
    arrCanChiHanh[55] = "Hỏa";
    arrCanChiHanh[56] = "Mộc";
    arrCanChiHanh[57] = "Mộc";
    arrCanChiHanh[58] = "Thủy";
    arrCanChiHanh[59] = "Thủy";
  }

  public final String animalsYear()
  {
    String[] Animals = {"Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân", "Dậu", "Tuất", "Hợi"};
    // Lunar year 2024 gives 2020 % 12 = 4, which picks "Thìn".
    return Animals[((this.year - 4) % 12)];
  }

  /**
   * Stem is num mod 10 and branch num mod 12, so num mod 60 fixes the result; branch names carry a
   * leading space, so 160 gives "Giáp" + " Thìn" = "Giáp Thìn".
   */
  private static final String cyclicalm(int num) {
    String[] Gan = {"Giáp", "Ất", "Bính", "Đinh", "Mậu", "Kỷ", "Canh", "Tân", "Nhâm", "Quý"};
    String[] Zhi = {" Tý", " Sửu", " Dần", " Mão", " Thìn", " Tỵ", " Ngọ", " Mùi", " Thân", " Dậu", " Tuất", " Hợi"};
    return Gan[(num % 10)] + Zhi[(num % 12)];
  }

  public final String cyclical()
  {
    // Lunar year 2024 gives 2024 - 1900 + 36 = 160.
    int num = this.year - 1900 + 36;
    return cyclicalm(num);
  }

  String GetNgayTrongTuan(int NgayTrongTuan)
  {
    String NgayTrongTuan2;
    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); any other value gives "Vô Thứ".
    switch (NgayTrongTuan) {
      case 2:
        NgayTrongTuan2 = "Thứ Hai";
        break;
      case 3:
        NgayTrongTuan2 = "Thứ Ba";
        break;
      case 4:
        NgayTrongTuan2 = "Thứ Tư";
        break;
      case 5:
        NgayTrongTuan2 = "Thứ Năm";
        break;
      case 6:
        NgayTrongTuan2 = "Thứ Sáu";
        break;
      case 7:
        NgayTrongTuan2 = "Thứ Bảy";
        break;
      case 1:
        NgayTrongTuan2 = "Chủ Nhật";
        break;
      default:
        NgayTrongTuan2 = "Vô Thứ";
    }
    return NgayTrongTuan2;
  }

  public int NgayTrongTuan_Int() {
    return this.NgayTrongTuan_Int;
  }

  public int MaxNgayTrongThang()
  {
    return this.MaxNgayTrongThang;
  }

  public int GettimeZone()
  {
    int timezone = 7;
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"),Locale.getDefault());
    // This formatter uses the default time zone, not the calendar's GMT zone, so the offset is the
    // device's own.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("Z");
    String utcOffset = simpleDateFormat.format(calendar.getTime());  // e.g. "-0600"
    try {
      // Keeps sign and hours only: "+0700" becomes "+07", then "07", then 7, and "-0600" gives -6;
      // minutes are dropped, so "+0530" gives 5. If parsing throws, 7 stays.
      timezone = Integer.parseInt(utcOffset.substring(0, 3).replace("+", ""));
    }
    catch (Exception ex) {

    }

    return timezone;
  }

  public String NgayDuong() {
    return dlday +"" ;
  }

  public String ThangDuong() {
    return (dlmonth + 1) + "";
  }

  public String NamDuong() {
    return dlyear + "";
  }

  public String NgayAm() {
    return day + "" ;
  }

  public String ThangAm() {
    return month + "";
  }

  public String NamAm() {
    return year + "";
  }

  public String TenNam() {
    return cyclical();
  }

  public String NgayTrongTuan() {
    return NgayTrongTuan;
  }

  public Boolean NgayLeTrongNam(String NgayDL, String ThangDL, String NgayAL, String ThangAL) {
    // Each test asks whether the literal contains the argument, so the padded checks also accept
    // unpadded input: ("02").contains("2") is true. Matched pairs are solar 1/5, 2/9, 1/1 and
    // 30/4, and lunar 1/1 and 10/3.
    if(("1").contains(NgayDL) && ("5").contains(ThangDL)) return true;
    else if(("2").contains(NgayDL) && ("9").contains(ThangDL)) return true;
    else if(("02").contains(NgayDL) && ("09").contains(ThangDL)) return true;
    else if(("01").contains(NgayDL) && ("05").contains(ThangDL))return true;
    else if(("1").contains(NgayDL) && ("1").contains(ThangDL))return true;
    else if(("01").contains(NgayDL) && ("01").contains(ThangDL))return true;
    else if(("30").contains(NgayDL) && NgayDL.contains("30") && ("4").contains(ThangDL))return true;
    else if(("1").contains(NgayAL) && ("1").contains(ThangAL))return true;
    else if(("01").contains(NgayAL) && ("01").contains(ThangAL))return true;
    else if(("10").contains(NgayAL) && NgayAL.contains("10") && ("3").contains(ThangAL))return true;
    return false;
  }

  public String CanChiThang() {
    // With the decrement and wrap the index is (year * 12 + month + 13) mod 60. Lunar month 1 of
    // 2024: 24288 + 1 + 14 = 24303, mod 60 is 3, minus 1 gives 2, so "Bính Dần".
    int CanChiNam = (this.year * 12 + this.month + 14) % 60;
    CanChiNam --;
    if (CanChiNam < 0) CanChiNam = 59;
    return cyclicalm(CanChiNam);
  }

  public String CanChiNgay() {
    // The decrement with the reset of -1 to 59 steps back one place around the cycle, giving
    // (NgayCoDinh + 40) mod 60.
    int CanChiNgay = (NgayCoDinh + 41) % 60;
    CanChiNgay --;
    if (CanChiNgay < 0) CanChiNgay = 59;
    return cyclicalm(CanChiNgay);
  }

  /**
   * Converts the given Date on its own, in the default time zone, and names its lunar year the way
   * cyclical does, so a date before the lunar new year gets the previous year's name.
   */
  public String CanChiNamTheoNamBatKy(Date timeconvert) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(timeconvert);
    int _dlday = cal.get(Calendar.DATE);
    int _dlmonth = cal.get(Calendar.MONTH ) + 1;
    int _dlyear = cal.get(Calendar.YEAR);
    LichAmDuong_TZ objLTZ = new LichAmDuong_TZ();
    String str = objLTZ.convertSolar2Lunar(_dlday, _dlmonth, _dlyear);
    int _iyear = Integer.parseInt(str.split("/")[0]);
    int day = Integer.parseInt(str.split("/")[2]);
    int month = Integer.parseInt(str.split("/")[1]);
    int num2 = _iyear - 1900 + 36;
    return cyclicalm(num2);
  }

  public String NguHanhNamTheoNgaySinh(Date timeconvert) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(timeconvert);
    int _dlday = cal.get(Calendar.DATE);
    int _dlmonth = cal.get(Calendar.MONTH ) + 1;
    int _dlyear = cal.get(Calendar.YEAR);
    LichAmDuong_TZ objLTZ = new LichAmDuong_TZ();
    String str = objLTZ.convertSolar2Lunar(_dlday, _dlmonth, _dlyear);
    int _iyear = Integer.parseInt(str.split("/")[0]);
    int day = Integer.parseInt(str.split("/")[2]);
    int month = Integer.parseInt(str.split("/")[1]);
    int num = ((_iyear - 1900 + 37) % 60);
    num --;
    // Refilled before the read because the static table may not have been filled yet.
    KhoiTaoCanChiHanh();
    int num2 = _iyear - 1900 + 36;
    String TenNamNhap = cyclicalm(num2);
    if (num < 0) num = 59;
    return arrCanChiHanh[num] + " " + SinhVuongMo(TenNamNhap);
  }

  public String CanChiGio() {
    Float TempF;
    // Math.round rounds halves up: hour 13 gives 7.5, which becomes 8, and hour 0 gives 1, as in
    // CanChiGio(int).
    TempF = (float) GioCoDinh / 2 + 1;
    // Each day advances the index by 12, one per two-hour slot; hour 0 adds 1, so the index
    // becomes (NgayCoDinh * 12) mod 60 after the step back.
    int CanChiGio = (NgayCoDinh * 12 + Math.round(TempF)) % 60;
    CanChiGio = CanChiGio - 1;
    if (CanChiGio < 0) CanChiGio =  59;
    return cyclicalm(CanChiGio);
  }

  public String CanChiGio(int GioTrongNgay) {
    Float TempF;
    TempF = GioTrongNgay / 2f + 1;
    int CanChiGio = (NgayCoDinh * 12 + Math.round(TempF)) % 60;
    CanChiGio =  CanChiGio - 1;
    if (CanChiGio < 0) CanChiGio =  59;
    return cyclicalm(CanChiGio);
  }

  public String NguHanhGio(int GioTrongNgay) {
    int _GioTrongNgay = GioTrongNgay;
    // Integer division here: hour 13 gives 7 + 1 = 8 and hour 12 gives 6 + 1 = 7, as
    // CanChiGio(int) rounds them.
    int CanChiGio = (NgayCoDinh * 12 + ((GioTrongNgay + 1) / 2 + 1)) % 60;
    CanChiGio = CanChiGio - 1;
    if (CanChiGio < 0) CanChiGio =  59;
    KhoiTaoCanChiHanh();
    return arrCanChiHanh[CanChiGio] + " " + SinhVuongMo(CanChiGio(_GioTrongNgay));
  }

  public String NguHanhNgay() {
    // This index, (NgayCoDinh + 10) mod 60, differs from CanChiNgay's by 30, and the table repeats
    // every 30 entries, so the element matches that day's name.
    int CanChiNgay = (NgayCoDinh + 11) % 60;
    CanChiNgay --;
    KhoiTaoCanChiHanh();
    if (CanChiNgay < 0) CanChiNgay = 59;
    return arrCanChiHanh[CanChiNgay] + " " + SinhVuongMo(CanChiNgay());
  }

  public String NguHanhThang() {
    // Same index as CanChiThang, so the element and the label describe one month.
    int CanChiThang = (this.year * 12 + this.month + 14) % 60;
    CanChiThang --;
    KhoiTaoCanChiHanh();
    if (CanChiThang < 0) CanChiThang = 59;
    return arrCanChiHanh[CanChiThang] + " " + SinhVuongMo(CanChiThang());
  }

  public String NguHanhNam() {
    // As in NguHanhNamTheoNgaySinh, 37 minus 1 gives cyclical's index.
    int num = ((this.year - 1900 + 37) % 60);
    num --;
    KhoiTaoCanChiHanh();
    if (num < 0) num = 59;
    return arrCanChiHanh[num] + " " + SinhVuongMo(TenNam());
  }

  private String SinhVuongMo(String canchingay) {
    // Only the branch decides: no stem name contains any tested substring, and the first group
    // whose branch appears wins. Text with none of them gives an empty string.
    if(canchingay.indexOf("Tý") > -1 || canchingay.indexOf("Ti") > -1 || canchingay.indexOf("Sửu") > -1 || canchingay.indexOf("Ngọ") > -1 || canchingay.indexOf("Mùi") > -1) {
      return "Sinh";
    } else if(canchingay.indexOf("Mão") > -1 || canchingay.indexOf("Dần") > -1 || canchingay.indexOf("Thân") > -1 || canchingay.indexOf("Dậu") > -1) {
      return "Vượng";
    } else if(canchingay.indexOf("Tỵ") > -1 || canchingay.indexOf("Thìn") > -1 || canchingay.indexOf("Hợi") > -1 || canchingay.indexOf("Tuất") > -1) {
      return "Mộ";
    }
    return "";
  }
}
