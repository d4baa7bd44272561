/*
 * Runs the home activity and the screens it opens under Robolectric, checking dates, colours,
 * weather, zodiac texts, notes, dialogs, the clock and the ad gate. Screens that home starts are
 * not launched by themselves here: a test takes the next started Intent, checks its target in open
 * and builds that activity, and hands results back with receiveResult. Asynchronous results are
 * awaited with idleUntil, which pumps the main looper against a wall-clock deadline.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static final String APP = "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay";
    static final String ZODIAC = "► Theo 12 cung hoàng đạo: ";
    Application app;

    @Before
    public void setUp() {
        // Started before every test; unreachableServersGiveFallbackTexts stops it and starts it
        // again in its finally block.
        StandInServers.start();
        app = RuntimeEnvironment.getApplication();
        // 1990/05/15 gives the Canh Ngọ year and the Kim Ngưu sign that later assertions expect;
        // without this key home starts ActivityNgaySinh, as firstStartWithoutBirthDateAsksForIt
        // checks.
        app.getSharedPreferences(APP, Context.MODE_PRIVATE).edit().putString(APP, "1990/05/15").commit();
    }

    /**
     * Sleeps 100 ms between checks so work on other threads can finish, and runs queued
     * main-thread tasks before each check. After the deadline it idles and checks once more,
     * returning the result instead of throwing, so callers pass the current text as the assertion
     * message.
     */
    static boolean idleUntil(long ms, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    static MainActivity home() {
        // setup() takes the activity through create, start, resume and becoming visible, so
        // dialogs and started intents from start-up already exist on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T open(Class<T> c, Intent started) {
        // A wrong screen fails here with a readable class-name mismatch.
        assertEquals(c.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(c, started).setup().get();
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    // Home texts for a chosen date, holiday colour, verdict line for the birth year.
    @Test
    public void datePickerShowsLunarNewYearInRed() {
        MainActivity h = home();
        // The month is zero-based as in DatePickerDialog, so 1 is February: 10 February 2024 is a
        // Saturday and lunar 1/1 Giáp Thìn, shown in red.
        h.myDateSetListener.onDateSet(null, 2024, 1, 10);
        assertEquals("10", text(h.txtNgayDuong));
        assertEquals("Tháng 2 - 2024", text(h.txtThangNamTop));
        assertEquals("1", text(h.txtALNgay));
        assertEquals("1", text(h.txtALThang));
        assertEquals("Giáp Thìn", text(h.txtALCanChiNgay));
        assertEquals("Bính Dần", text(h.txtALCanChiThang));
        assertEquals("Giáp Thìn", text(h.txtALCanChiNam));
        assertEquals("Thứ Bảy", text(h.txtThuDuong));
        assertEquals(Color.RED, h.txtNgayDuong.getCurrentTextColor());
        assertEquals(Color.RED, h.txtThuDuong.getCurrentTextColor());
        // (?s) lets . match line breaks; the birth year gives the Canh Ngọ line whichever of the
        // five verdicts it reaches.
        assertTrue(text(h.txtTucNgu), text(h.txtTucNgu).matches(
                "(?s)► Mầu sắc tốt trong ngày: .*Tuổi Canh Ngọ hôm nay là một ngày (Rất Tốt|Tốt|Bình thường|Xấu|Rất Xấu):.*"));

        h.myDateSetListener.onDateSet(null, 2024, 2, 12); // Tuesday, lunar 3/2
        assertEquals("Thứ Ba", text(h.txtThuDuong));
        // A Tuesday on lunar 3/2 colours the day number #FF8000 instead of red.
        assertEquals(Color.parseColor("#FF8000"), h.txtNgayDuong.getCurrentTextColor());
    }

    static void fling(View.OnTouchListener l, View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Four evenly spaced points at y 200, 10 ms apart, so a 500 px move lasts 30 ms, about
        // 16,700 px/s.
        float[] xs = {fromX, fromX + (toX - fromX) / 3, fromX + 2 * (toX - fromX) / 3, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], 200, 0);
            l.onTouch(v, e);
            e.recycle();
        }
    }

    // Swipe left steps one day forward, swipe right one day back.
    @Test
    public void flingOnDayPanelStepsDays() {
        MainActivity h = home();
        // 29 February 2024 is a leap day: one left fling reaches 1 March, and two right flings go
        // back across the month edge to 28 February.
        h.myDateSetListener.onDateSet(null, 2024, 1, 29); // 29 Feb 2024
        View panel = h.findViewById(R.id.lladv);
        View.OnTouchListener l = shadowOf(panel).getOnTouchListener();
        fling(l, panel, 600, 100);
        assertEquals("1", text(h.txtNgayDuong));
        assertEquals("Tháng 3 - 2024", text(h.txtThangNamTop));
        fling(l, panel, 100, 600);
        fling(l, panel, 100, 600);
        assertEquals("28", text(h.txtNgayDuong));
        assertEquals("Tháng 2 - 2024", text(h.txtThangNamTop));
    }

    // Weather line and notification from the last known location, else Hà Nội.
    @Test
    public void weatherFromLastKnownLocation() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        // A point in Đà Nẵng; the GPS provider must be enabled and hold this location for the
        // last-known lookup to find it.
        loc.setLatitude(16.06);
        loc.setLongitude(108.2);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, loc);
        assertWeather("Đà Nẵng", "Hiện tại, 29°C, Độ ẩm: 74%, mưa nhẹ.");
    }

    @Test
    public void weatherWithoutLocationUsesHanoi() throws Exception {
        assertWeather("Hà Nội", "Hiện tại, 25°C, Độ ẩm: 78%, mây rải rác.");
    }

    void assertWeather(String place, String line) throws Exception {
        MainActivity h = home();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits up to 10 s for the weather line and notification 131315 together, since both come
        // from asynchronous work; the title must start with the place and a comma.
        assertTrue(text(h.txtThoiTiet), idleUntil(10000, () -> line.equals(text(h.txtThoiTiet))
                && shadowOf(nm).getNotification(131315) != null && shadowOf(nm).getNotification(131315)
                        .extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith(place + ", ")));
        Notification n = shadowOf(nm).getNotification(131315);
        // The notification text is the screen line without its leading Hiện tại, part.
        assertEquals(line.substring("Hiện tại, ".length()), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    // Zodiac snippet on home, the daily screen for the birth sign and for a chosen sign.
    @Test
    public void zodiacSnippetAndDailyScreen() throws Exception {
        MainActivity h = home();
        assertTrue(text(h.txtCungHoangDao), idleUntil(10000, () -> text(h.txtCungHoangDao).startsWith(ZODIAC)));
        String z = text(h.txtCungHoangDao);
        // The snippet for the stored birth date names Kim Ngưu, is cut off with the read-more
        // marker, and must not contain General:.
        assertTrue(z, z.contains("Kim Ngưu, ngày ") && z.endsWith("... (Xem thêm)") && !z.contains("General:"));

        h.txtCungHoangDao.performClick();
        // Clicking the snippet starts CungHoangDaoDaily, which fills its WebView through
        // loadDataWithBaseURL; the page is read from the shadow's last such call.
        CungHoangDaoDaily daily = open(CungHoangDaoDaily.class, shadowOf(h).getNextStartedActivity());
        ShadowWebView wv = shadowOf((WebView) daily.findViewById(R.id.activity_main_webview));
        assertTrue(idleUntil(10000, () -> wv.getLastLoadDataWithBaseURL() != null));
        String page = wv.getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Kim Ngưu, ngày ") && page.contains("<br/>► Tình cảm: "));

        ((Spinner) daily.findViewById(R.id.spinner1)).setSelection(4);
        // Spinner position 4 is Sư Tử; changing it reloads the page, so the wait is for the new
        // text.
        assertTrue(idleUntil(10000, () -> wv.getLastLoadDataWithBaseURL().data.contains("Sư Tử, ngày ")));
    }

    // Weather and zodiac without the servers: fallback texts, weather line left empty.
    @Test
    public void unreachableServersGiveFallbackTexts() throws Exception {
        // The finally block restarts them whether or not an assertion fails.
        StandInServers.stop();
        try {
            MainActivity h = home();
            assertTrue(text(h.txtCungHoangDao), idleUntil(10000,
                    () -> (ZODIAC + "Nội dung đang cập nhật.").equals(text(h.txtCungHoangDao))));
            h.txtCungHoangDao.performClick();
            CungHoangDaoDaily daily = open(CungHoangDaoDaily.class, shadowOf(h).getNextStartedActivity());
            ShadowWebView wv = shadowOf((WebView) daily.findViewById(R.id.activity_main_webview));
            assertTrue(idleUntil(10000, () -> wv.getLastLoadDataWithBaseURL() != null));
            assertTrue(wv.getLastLoadDataWithBaseURL().data.contains("Coming soon."));
            // A condition that never holds only pumps the looper for 3 s, giving any late weather
            // result time to land before the empty line is checked.
            idleUntil(3000, () -> false);
            assertEquals("", text(h.txtThoiTiet));
        } finally {
            StandInServers.start();
        }
    }

    // Month view opened from the lunar month marks the solar holiday 30/4, and tapping day
    // 20 brings home to that day.
    @Test
    public void monthViewReturnsTappedDay() {
        MainActivity h = home();
        // Zero-based month 3 is April, so this is 10 April 2024.
        h.myDateSetListener.onDateSet(null, 2024, 3, 10);
        h.txtALThang.performClick();
        Intent started = shadowOf(h).getNextStartedActivity();
        // Here the date goes as year/month/day without padding, unlike the d/M/yyyy string given
        // to LichNoteList.
        assertEquals("2024/4/10", started.getStringExtra("DateChuyen"));
        ActivityViewThang month = open(ActivityViewThang.class, started);
        TextView cell = null;
        // myEditTextList and myEditTextListAL are parallel: index i holds a cell's solar number
        // and its lunar text; 30 April shows lunar 22/3 in red and 29 April's lunar text is
        // #610B0B.
        for (int i = 0; i < month.myEditTextList.size(); i++) {
            TextView t = month.myEditTextList.get(i), lunar = month.myEditTextListAL.get(i);
            if ("20".equals(text(t))) cell = t;
            if ("30".equals(text(t))) assertEquals("22/3", text(lunar));
            if ("30".equals(text(t))) assertEquals(Color.RED, lunar.getCurrentTextColor());
            if ("29".equals(text(t))) assertEquals(Color.parseColor("#610B0B"), lunar.getCurrentTextColor());
        }
        assertNotNull(cell);
        ((View) cell.getParent()).performClick();
        // Tapping the cell's parent finishes the month screen.
        assertTrue(month.isFinishing());
        // The result carries no data, so home learns the tapped day without it; 20 April 2024 is
        // lunar 12/3, ten days before 22/3.
        shadowOf(h).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals("20", text(h.txtNgayDuong));
        assertEquals("Tháng 4 - 2024", text(h.txtThangNamTop));
        assertEquals("12", text(h.txtALNgay));
    }

    // Back asks before leaving; the start invitation depends on country and installed app.
    @Test
    public void backShowsExitDialogThatFinishes() {
        MainActivity h = home();
        // The dialog only appears; the activity finishes once the positive button's click has run
        // on the looper.
        h.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertFalse(h.isFinishing());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(h.isFinishing());
    }

    void simCountry(String iso) {
        // The country the start invitation depends on is set through the TelephonyManager shadow
        // before home is built.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
    }

    @Test
    public void invitationOnStartInSupportedCountry() {
        simCountry("vn");
        MainActivity h = home();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d != null && d.isShowing());
        // The positive button sends an ACTION_VIEW market link to the invited app's store page.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.UCMobile.intl", i.getDataString());
    }

    @Test
    public void noInvitationElsewhereOrWhenInstalled() {
        simCountry("us");
        home();
        // Neither start shows a dialog, so the latest dialog stays null across both home() calls.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        simCountry("vn");
        PackageInfo uc = new PackageInfo();
        uc.packageName = "com.UCMobile.intl";
        shadowOf(app.getPackageManager()).installPackage(uc);
        home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Notes of the date shown on home.
    @Test
    public void notesAreKeptPerDate() {
        MainActivity h = home();
        h.myDateSetListener.onDateSet(null, 2024, 1, 10);
        // Tapping imgtoday opens the notes for the shown date, passed as d/M/yyyy: 10/2/2024.
        h.imgtoday.performClick();
        Intent started = shadowOf(h).getNextStartedActivity();
        assertEquals("10/2/2024", started.getStringExtra("DateChuyen"));
        LichNoteList notes = open(LichNoteList.class, started);
        EditText edit = notes.findViewById(R.id.edtGhiChu);
        TextView list = notes.findViewById(R.id.txtGioChiTiet);
        edit.setText("Đi chúc Tết");
        notes.findViewById(R.id.btnSubmit).performClick();
        // Spaces only, so this submit must leave the list unchanged.
        edit.setText("   ");
        notes.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Đi chúc Tết", text(list));

        // A new LichNoteList instance reads the same preferences, and another date's key starts
        // empty.
        TextView again = open(LichNoteList.class, started).findViewById(R.id.txtGioChiTiet);
        assertEquals("Đi chúc Tết", text(again));
        Intent other = new Intent(app, LichNoteList.class).putExtra("DateChuyen", "11/2/2024");
        assertEquals("", text(open(LichNoteList.class, other).findViewById(R.id.txtGioChiTiet)));
    }

    // First start without a birth date asks for it, and home redraws with the saved date.
    @Test
    public void firstStartWithoutBirthDateAsksForIt() {
        app.getSharedPreferences(APP, Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity h = home();
        // The birth-date screen is the first intent home starts; the zodiac screen opened after it
        // is the next one.
        Intent asked = shadowOf(h).getNextStartedActivity();
        assertEquals(ActivityNgaySinh.class.getName(), asked.getComponent().getClassName());
        h.txtCungHoangDao.performClick();
        CungHoangDaoDaily daily = open(CungHoangDaoDaily.class, shadowOf(h).getNextStartedActivity());
        // Without a birth date the sign spinner starts at position 10.
        assertEquals(10, ((Spinner) daily.findViewById(R.id.spinner1)).getSelectedItemPosition());
        app.getSharedPreferences(APP, Context.MODE_PRIVATE).edit().putString(APP, "1990/05/15").commit();
        // The date is stored before the result arrives, because home redraws from the saved value
        // when it gets the result.
        shadowOf(h).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(text(h.txtTucNgu).contains("Tuổi Canh Ngọ"));
    }

    // The clock line is refreshed every 20 s until home is destroyed.
    @Test
    public void clockRefreshesUntilDestroyed() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity h = c.get();
        h.txtGioHienTai.setText("");
        // idleFor advances the looper clock by 20 s, running the scheduled refresh that rewrites
        // the blanked line as HH:mm Giờ and two words.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(text(h.txtGioHienTai), text(h.txtGioHienTai).matches("\\d\\d:\\d\\d Giờ \\S+ \\S+"));
        // After destroy no refresh runs, so the blanked line stays empty through another 20 s.
        c.destroy();
        h.txtGioHienTai.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("", text(h.txtGioHienTai));
    }

    // The 24-hour ad gate.
    @Test
    public void adGateOpensAfter24Hours() {
        MainActivity h = home();
        // Right after the first start the gate is closed.
        assertFalse(h.CoTheHienQuangCao());
        // Backdating fistTimeAction in vk.amlich.quangcao to 25 hours ago, past the 24-hour mark,
        // opens it.
        app.getSharedPreferences("vk.amlich.quangcao", Context.MODE_PRIVATE).edit()
                .putLong("fistTimeAction", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        assertTrue(h.CoTheHienQuangCao());
    }
}
