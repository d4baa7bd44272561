/*
 * Robolectric tests for the LichService notice and its alarm, the home-screen widget
 * WigetActivity, and the menu, birth-date, date-conversion and hour-detail screens. Expected
 * verdicts are computed with the app's own LuanTotXau and LichAmDuong rules rather than fixed
 * strings, so the tests check how screens use those rules, not the rules themselves. A custom
 * AppWidgetManager shadow delivers provider-wide updates to every widget the test created. setUp
 * clears WigetActivity's static state, so each test starts from empty statics as a new process
 * would.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The WidgetHost shadow is registered for every test here, so widgets made with createWidget
 * receive the app's updates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServiceWidgetScreensTest.WidgetHost.class)
public class ServiceWidgetScreensTest {
  /** Pushes updateAppWidget(ComponentName, ...) to every widget of that provider, as the system does. */
  @Implements(AppWidgetManager.class)
  public static class WidgetHost extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
      // Looks up every id created for that provider and renders the views into each through the
      // array overload.
      updateAppWidget(getAppWidgetIds(provider), views);
    }
  }

  /**
   * Used both as the preferences file name and as the birth-date key.
   */
  private static final String KEY = "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay";
  private static final String BIRTH = "1990/05/15";
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    WigetActivity.timeChuyen = null;
    WigetActivity.ii = "";
  }

  private void saveBirth(String date) {
    // Mode 0 is MODE_PRIVATE; commit writes synchronously before the code under test reads it.
    app.getSharedPreferences(KEY, 0).edit().putString(KEY, date).commit();
  }

  private static Date parse(String d) throws Exception {
    return new SimpleDateFormat("yyyy/MM/dd").parse(d);
  }

  /**
   * Keeps the text before the first colon, e.g. "Tốt: ..." gives "Tốt"; with no colon,
   * substring(0, -1) throws.
   */
  private static String verdict(String luan) {
    return luan.substring(0, luan.indexOf(':'));
  }

  /** Verdict word of the app's own rules for BIRTH against a day or hour element. */
  private static String expected(String element) throws Exception {
    // Takes the birth year's element from BIRTH and judges it against the given day or hour
    // element.
    Date b = parse(BIRTH);
    return verdict(new LuanTotXau().LuanTotXauTheoMenh(new LichAmDuong(b).NguHanhNamTheoNgaySinh(b), element));
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static int selected(Activity a, int spinnerId) {
    return ((Spinner) a.findViewById(spinnerId)).getSelectedItemPosition();
  }

  private static void select(Activity a, int spinnerId, int index) {
    ((Spinner) a.findViewById(spinnerId)).setSelection(index);
    // Idles the main looper so the spinner's posted selection callback runs before the test
    // continues.
    shadowOf(Looper.getMainLooper()).idle();
  }

  // LichService

  private ShadowNotificationManager notes() {
    return shadowOf(app.getSystemService(NotificationManager.class));
  }

  private void runServiceExpectReArmed() {
    // before and after bracket the create call, so the alarm must fall 600000 ms, ten minutes,
    // after some moment inside that call.
    long before = System.currentTimeMillis();
    LichService s = Robolectric.buildService(LichService.class).create().get();
    long after = System.currentTimeMillis();
    ScheduledAlarm a = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
    assertEquals(AlarmManager.RTC_WAKEUP, a.type);
    assertTrue(a.triggerAtTime >= before + 600_000L && a.triggerAtTime <= after + 600_000L);
    // The alarm must restart LichService itself, and the service must have stopped itself after
    // its work.
    assertTrue(shadowOf(a.operation).isServiceIntent());
    assertEquals(LichService.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
    assertTrue(shadowOf(s).isStoppedBySelf());
  }

  @Test
  public void serviceNotifiesVerdictStampsEightAndReArms() throws Exception {
    saveBirth(BIRTH);
    runServiceExpectReArmed();
    Notification n = notes().getNotification(131315);
    assertEquals("Tuổi Canh Ngọ", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    String body = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    String prefix = "Hôm nay, là một ngày ";
    assertTrue(body, body.startsWith(prefix));
    // The verdict after the fixed prefix must match the app's verdict for today's day element.
    assertEquals(expected(new LichAmDuong(new Date()).NguHanhNgay()), verdict(body.substring(prefix.length())));
    assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    // The stored stamp is today at 08:00:00.000 local time; milliseconds are zeroed because
    // Calendar.set leaves them unchanged.
    Calendar eight = Calendar.getInstance();
    eight.set(eight.get(Calendar.YEAR), eight.get(Calendar.MONTH), eight.get(Calendar.DATE), 8, 0, 0);
    eight.set(Calendar.MILLISECOND, 0);
    assertEquals(eight.getTimeInMillis(),
        app.getSharedPreferences("vk.amlich.noitice", 0).getLong("lastTimeActionDone", 0));
  }

  @Test
  public void serviceStartedAgainSameDayPostsNothingButReArms() {
    saveBirth(BIRTH);
    // The first run posts and stamps; after its notice is cleared, a second run on the same day
    // posts nothing but still sets the alarm.
    Robolectric.buildService(LichService.class).create();
    app.getSystemService(NotificationManager.class).cancelAll();
    runServiceExpectReArmed();
    assertEquals(0, notes().size());
  }

  @Test
  public void serviceWithoutBirthDateTitlesJustTuoi() {
    Robolectric.buildService(LichService.class).create();
    // With no stored birth date the year name is empty, leaving "Tuổi " with its trailing space.
    assertEquals("Tuổi ", notes().getNotification(131315).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
  }

  // WigetActivity

  private ShadowAppWidgetManager widgets() {
    return shadowOf(AppWidgetManager.getInstance(app));
  }

  private static String fmt(String pattern, Date d) {
    return new SimpleDateFormat(pattern).format(d);
  }

  private static Date day(int plus) {
    // Calendar.add rolls across month and year ends, so day(1) and day(-1) stay valid on any date.
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DATE, plus);
    return c.getTime();
  }

  private String widgetText(int id, int viewId) {
    return ((TextView) widgets().getViewFor(id).findViewById(viewId)).getText().toString();
  }

  private void assertWidgetShows(int id, Date d) throws Exception {
    // The date line uses unpadded d/M/yyyy, e.g. "Ngày 5/3/2024".
    assertEquals("Ngày " + fmt("d/M/yyyy", d), widgetText(id, R.id.txtThuDuong));
    LichAmDuong l = new LichAmDuong(d);
    String prefix = "Hôm nay, " + l.NgayTrongTuan() + ", với bạn là một ngày ";
    String body = widgetText(id, R.id.txtNoiDung);
    assertTrue(body, body.startsWith(prefix));
    assertEquals(expected(l.NguHanhNgay()), verdict(body.substring(prefix.length())));
  }

  private void tap(int id, int viewId) {
    // Clicks a view inside the rendered widget, then idles the looper so the work the click queued
    // runs.
    widgets().getViewFor(id).findViewById(viewId).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private String bodyOpensHomeOn(int id) {
    tap(id, R.id.rlwidget);
    // The body tap must start MainActivity, and the date it passes in strTimeChuyen is returned
    // for checking.
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    return started.getStringExtra("strTimeChuyen");
  }

  @Test
  public void widgetUpdateShowsTodayAndBodyOpensHome() throws Exception {
    saveBirth(BIRTH);
    // createWidget runs the provider's update, so the widget shows today straight away.
    int id = widgets().createWidget(WigetActivity.class, R.layout.wigetactivity);
    assertWidgetShows(id, day(0));
    // The birth date is shown unpadded: 1990/05/15 becomes 15/5/1990, while the extra uses
    // yyyy/M/d.
    assertEquals("Ngày sinh: 15/5/1990", widgetText(id, R.id.txtNhanVat));
    assertEquals(fmt("yyyy/M/d", day(0)), bodyOpensHomeOn(id));
  }

  @Test
  public void widgetArrowsStepDaysDateResetsAndBodyFollows() throws Exception {
    saveBirth(BIRTH);
    int id = widgets().createWidget(WigetActivity.class, R.layout.wigetactivity);
    // Next adds a day, two Backs give yesterday, and tapping the date line goes back to today.
    tap(id, R.id.txtNext);
    assertWidgetShows(id, day(1));
    assertEquals(fmt("yyyy/M/d", day(1)), bodyOpensHomeOn(id));
    tap(id, R.id.txtBack);
    tap(id, R.id.txtBack);
    assertWidgetShows(id, day(-1));
    tap(id, R.id.txtThuDuong);
    assertWidgetShows(id, day(0));
    // A new process starts with empty statics: the first arrow shows today instead of stepping.
    WigetActivity.timeChuyen = null;
    WigetActivity.ii = "";
    tap(id, R.id.txtNext);
    assertWidgetShows(id, day(0));
  }

  // ActivityMenu

  @Test
  public void menuTilesOpenTheirScreens() {
    ActivityMenu m = Robolectric.buildActivity(ActivityMenu.class).setup().get();
    // Parallel arrays: tile i must start screen i.
    int[] tiles = {R.id.lladvNgaySinh, R.id.lladvDoiNgayAmDuong, R.id.lladvGopy};
    Class<?>[] targets = {ActivityNgaySinh.class, ActivityDoiNgay.class, ChiTietVanKhan.class};
    for (int i = 0; i < 3; i++) {
      m.findViewById(tiles[i]).performClick();
      assertEquals(targets[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }
  }

  // ActivityNgaySinh

  private String storedBirth() {
    return app.getSharedPreferences(KEY, 0).getString(KEY, "");
  }

  @Test
  public void birthDateSpinnersSaveDateAndShowYearName() {
    ActivityNgaySinh a = Robolectric.buildActivity(ActivityNgaySinh.class).setup().get();
    // Indexes are zero-based from day 1, January and 1920: 14, 4 and 70 give 1990/05/15.
    select(a, R.id.spinner_Ngay, 14);
    select(a, R.id.spinner_Thang, 4);
    select(a, R.id.spinner_Nam, 70);
    assertEquals(BIRTH, storedBirth());
    assertEquals("Xem Tốt - Xấu theo tuổi Canh Ngọ", text(a, R.id.txtThangNamTopAL));
  }

  @Test
  public void birthDateScreenRestoresStoredDate() {
    saveBirth("1985/12/03");
    ActivityNgaySinh a = Robolectric.buildActivity(ActivityNgaySinh.class).setup().visible().get();
    shadowOf(Looper.getMainLooper()).idle();
    // 1985/12/03 maps to day index 2, month index 11 and year index 65 under the same offsets.
    assertEquals(2, selected(a, R.id.spinner_Ngay));
    assertEquals(11, selected(a, R.id.spinner_Thang));
    assertEquals(65, selected(a, R.id.spinner_Nam));
    for (int id : new int[] {R.id.spinner_Ngay, R.id.spinner_Thang, R.id.spinner_Nam}) {
      TextView shown = (TextView) ((Spinner) a.findViewById(id)).getSelectedView();
      // Each selected label must be wide enough for its whole text after padding.
      assertTrue(shown.getWidth() - shown.getTotalPaddingLeft() - shown.getTotalPaddingRight()
          >= shown.getPaint().measureText(shown.getText().toString()));
    }
    assertEquals("1985/12/03", storedBirth());
    assertEquals("Xem Tốt - Xấu theo tuổi Ất Sửu", text(a, R.id.txtThangNamTopAL));
  }

  // ActivityDoiNgay

  private ActivityDoiNgay convert(int d, int m, int y, int lich) {
    // Spinner indexes follow the same offsets from day 1, month 1 and year 1920; lich 0 takes a
    // solar date and 1 a lunar date.
    ActivityDoiNgay a = Robolectric.buildActivity(ActivityDoiNgay.class).setup().get();
    select(a, R.id.spinner_Ngay, d - 1);
    select(a, R.id.spinner_Thang, m - 1);
    select(a, R.id.spinner_Nam, y - 1920);
    select(a, R.id.spinner_Lich, lich);
    return a;
  }

  @Test
  public void convertSolarToLunarAndBack() {
    // Solar 10/2/2024 is lunar 1/1/2024, and lunar 1/1/2024 converts back to 10/2/2024.
    ActivityDoiNgay a = convert(10, 2, 2024, 0);
    assertEquals("Ngày 01 / 01 / 2024 - Âm Lịch", text(a, R.id.txtDoiNgayAmLich));
    assertEquals("Ngày 10 / 02 / 2024 - Dương lịch", text(a, R.id.txtDoiNgay));
    ActivityDoiNgay b = convert(1, 1, 2024, 1);
    assertEquals("Ngày 10 / 02 / 2024 - Dương lịch", text(b, R.id.txtDoiNgay));
  }

  @Test
  public void leapMonthLineShownOnlyWhenThatLeapMonthExists() {
    // Lunar 1/2/2023 also yields the leap second month's 22/03/2023; lunar 1/3/2023 has no leap
    // month, so only one line appears.
    assertEquals("Ngày 20 / 02 / 2023 - Dương lịch\nNgày 22 / 03 / 2023 - Tháng nhuận",
        text(convert(1, 2, 2023, 1), R.id.txtDoiNgay));
    assertEquals("Ngày 20 / 04 / 2023 - Dương lịch", text(convert(1, 3, 2023, 1), R.id.txtDoiNgay));
  }

  // ActivityGioChiTiet

  @Test
  public void hourDetailListsSevenBlocksColouredByVerdict() throws Exception {
    Date birth = parse(BIRTH);
    LichAmDuong b = new LichAmDuong(birth);
    // The screen takes the day as yyyy/M/d and the birth year's element and name as extras.
    Intent i = new Intent(app, ActivityGioChiTiet.class).putExtra("DateChuyen", "2024/2/10")
        .putExtra("NguHanhNamSinhCuaBan", b.NguHanhNamTheoNgaySinh(birth)).putExtra("CanChiNamSinh", b.CanChiNamTheoNamBatKy(birth));
    ActivityGioChiTiet a = Robolectric.buildActivity(ActivityGioChiTiet.class, i).setup().get();
    LichAmDuong day = new LichAmDuong(parse("2024/02/10"));
    assertEquals("Ngày 10-2-2024 (1-1 ÂL)", text(a, R.id.txtThangNamTop));
    assertEquals("Tuổi Canh Ngọ ngày này " + expected(day.NguHanhNgay()), text(a, R.id.txtThangNamTopAL));

    Spanned s = (Spanned) ((TextView) a.findViewById(R.id.txtGioChiTiet)).getText();
    String t = s.toString();
    // Seven blocks start at hours -1, 3, …, 23, with the first shown as 0:00 through max. For
    // example, k=0 must read "TỪ 0:00 GIỜ ĐẾN 3:00" and is judged by NguHanhGio(-1). Searching on
    // from the last match also forces the blocks into order.
    int[] hour = {-1, 3, 7, 11, 15, 19, 23};
    String[] ends = {"3", "7", "11", "15", "19", "23", "24"};
    int pos = 0;
    for (int k = 0; k < 7; k++) {
      String head = "TỪ " + Math.max(hour[k], 0) + ":00 GIỜ ĐẾN " + ends[k] + ":00";
      pos = t.indexOf(head, pos);
      assertTrue(head, pos >= 0);
      // The verdict word follows "giờ này ", which is eight characters long.
      String word = verdict(t.substring(t.indexOf("giờ này ", pos) + 8));
      assertEquals(head, expected(day.NguHanhGio(hour[k])), word);
      // Exactly one colour span must start each block: blue for verdicts ending in Tốt, red for
      // those ending in Xấu, black otherwise.
      ForegroundColorSpan[] spans = s.getSpans(pos, pos + 1, ForegroundColorSpan.class);
      assertEquals(head, 1, spans.length);
      assertEquals(head, word.endsWith("Tốt") ? 0xFF0000FF : word.endsWith("Xấu") ? 0xFFFF0000 : 0xFF000000,
          spans[0].getForegroundColor());
    }
  }
}
