/*
 * Robolectric tests that drive several screens through their real views, menus and timers:
 * MainActivity2's card, sounds and song player, the app-open ad logged on start and on return, the
 * lifecycle adapter, the day and hour verdicts in ChiTietActivity, the prayer list in
 * VanKhanActivity, and the prayer pages in ChiTietVanKhan. Shared helpers build an options menu
 * the way each activity fills it and select its items. They read the resource id an image was
 * created from, and advance the main looper's virtual clock so delayed work runs at a known time.
 * Birth dates are written to preferences before an activity is built, so the activity reads them
 * on create.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;
import androidx.startup.InitializationProvider;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
  /**
   * Used both as the preferences file name and as the key under which the birth date is stored.
   */
  private static final String PKG = "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay";
  /**
   * Prefix of every asset URL the prayer WebView loads, compared with the shadow's last loaded
   * URL.
   */
  private static final String PAGES = "file:///android_asset/vankhan/";

  /**
   * Each call gives a new RoboMenu filled by the activity's own onCreateOptionsMenu, so item ids
   * and icons match what the activity inflates.
   */
  private static Menu menu(Activity a) {
    Menu m = new RoboMenu(a);
    a.onCreateOptionsMenu(m);
    return m;
  }

  /**
   * Fails unless the activity reports the item as handled by returning true.
   */
  private static void select(Activity a, Menu m, int id) {
    assertTrue(a.onOptionsItemSelected(m.findItem(id)));
  }

  /**
   * Compares images by the drawable resource they were loaded from, as recorded by Robolectric,
   * rather than by pixels.
   */
  private static int res(ImageView v) {
    return shadowOf(v.getDrawable()).getCreatedFromResId();
  }

  private static int res(MenuItem i) {
    return shadowOf(i.getIcon()).getCreatedFromResId();
  }

  /** True when some of the view's height is on the screen, not cut off by its parents. */
  private static boolean shows(View v) {
    // Both checks are needed: getGlobalVisibleRect is false when the view is fully clipped, and
    // the height test rejects a zero-height strip.
    Rect onScreen = new Rect();
    return v.getGlobalVisibleRect(onScreen) && onScreen.height() > 0;
  }

  /**
   * Moves the main looper's clock forward by ms and runs every task due by then, so posted delays
   * fire deterministically.
   */
  private static void idle(long ms) {
    ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
  }

  /**
   * commit is synchronous, so the value is stored before the next activity reads it.
   */
  private static void storeBirthDate(String date) {
    RuntimeEnvironment.getApplication().getSharedPreferences(PKG, Context.MODE_PRIVATE)
        .edit().putString(PKG, date).commit();
  }

  @Test
  public void mainActivity2TapsFlashPlayAndSnow() {
    // visible() attaches the window, which shows() needs to compute an on-screen rectangle.
    MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().visible().get();
    ImageView card = a.findViewById(R.id.covu1);
    assertTrue(shows(card));
    ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
    int before = decor.getChildCount();
    // soundPool is a static of MainActivity2; its shadow records every resource played.
    ShadowSoundPool pool = shadowOf(MainActivity2.soundPool);
    card.performClick();
    assertEquals(R.drawable.ngaiadida2, res(card));
    assertTrue(pool.wasResourcePlayed(R.raw.tiengmo));
    // One tap adds five views to the decor view, and each added view must be running a
    // TranslateAnimation.
    assertEquals(before + 5, decor.getChildCount());
    for (int i = before; i < decor.getChildCount(); i++) {
      assertTrue(decor.getChildAt(i).getAnimation() instanceof TranslateAnimation);
    }
    // After 139 ms the card is back to its normal image; after another 2000 ms all added views are
    // removed again.
    idle(139);
    assertEquals(R.drawable.ngaiadida, res(card));
    idle(2000);
    assertEquals(before, decor.getChildCount());
    // The card tap plays only tiengmo; the other two sounds belong to note1 and note2.
    assertFalse(pool.wasResourcePlayed(R.raw.khanhtay) || pool.wasResourcePlayed(R.raw.chuong));
    a.findViewById(R.id.note1).performClick();
    assertTrue(pool.wasResourcePlayed(R.raw.khanhtay));
    a.findViewById(R.id.note2).performClick();
    assertTrue(pool.wasResourcePlayed(R.raw.chuong));
  }

  @Test
  public void mainActivity2MenuPlaysPausesRestartsStepsAndLeaves() {
    // Only topic 1's song is known to the player, so another topic's song would not start.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + PKG + "/"
        + R.raw.adidaphat), new ShadowMediaPlayer.MediaInfo(60000, 0));
    MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
    Menu m = menu(a);
    MenuItem play = m.findItem(R.id.chiase);
    // First selection starts the song: playState 0 means playing and the icon shows traihint.
    select(a, m, R.id.chiase);
    MediaPlayer song = a.mediaPlayer;
    assertTrue(song.isPlaying());
    assertEquals(0, a.playState);
    assertEquals(R.drawable.traihint, res(play));
    // Completion sets playState to 1 and restores the play icon.
    shadowOf(song).invokeCompletionListener();
    assertEquals(1, a.playState);
    assertEquals(R.drawable.traihintplay, res(play));

    // Two further selections leave the first player in END state, that is released, with nothing
    // playing and the play icon shown.
    select(a, m, R.id.chiase);
    select(a, m, R.id.chiase);
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(song).getState());
    assertFalse(a.mediaPlayer.isPlaying());
    assertEquals(R.drawable.traihintplay, res(play));

    select(a, m, R.id.chiase);
    // help steps to topic 2 and stops playback; the card shows that topic's image.
    select(a, m, R.id.help);
    assertEquals(2, a.currentIndex);
    assertFalse(a.mediaPlayer.isPlaying());
    assertEquals(1, a.playState);
    assertEquals(R.drawable.traihintplay, res(play));
    assertEquals(R.drawable.ngaithichca2, res(a.cardImage));
    // Stepping from index 7 wraps around to topic 1.
    a.currentIndex = 7;
    select(a, m, R.id.help);
    assertEquals(1, a.currentIndex);
    assertEquals(R.drawable.ngaiadida2, res(a.cardImage));

    MediaPlayer paused = a.mediaPlayer;
    // Turning giainghia on swaps its icon and noteView0's image at once, but the new player only
    // replaces the paused one after a 500 ms delay.
    select(a, m, R.id.giainghia);
    assertEquals(R.drawable.phaihint2, res(m.findItem(R.id.giainghia)));
    assertEquals(R.drawable.mo2, res(a.noteView0));
    assertSame(paused, a.mediaPlayer);
    idle(500);
    assertNotSame(paused, a.mediaPlayer);
    assertTrue(a.mediaPlayer.isPlaying());
    // Turning it off restores the icon, and no new player appears within a second while the
    // current one keeps playing.
    select(a, m, R.id.giainghia);
    assertEquals(R.drawable.phaihint, res(m.findItem(R.id.giainghia)));
    MediaPlayer current = a.mediaPlayer;
    idle(1000);
    assertSame(current, a.mediaPlayer);
    assertTrue(current.isPlaying());

    // help2back both finishes the activity and stops the song.
    select(a, m, R.id.help2back);
    assertTrue(a.isFinishing());
    assertFalse(current.isPlaying());
  }

  private static long appOpenAds() {
    // Counts log lines under the "Ads" tag whose message reports an app-open ad shown over
    // MainActivity.
    return ShadowLog.getLogsForTag("Ads").stream()
        .filter(l -> l.msg.matches("app-open ad .* shown over MainActivity")).count();
  }

  @Test
  public void appStartShowsAppOpenAdAndAgainOnReturn() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
    // Android starts the manifest's providers with the process; Robolectric leaves it to the test.
    Robolectric.setupContentProvider(InitializationProvider.class);
    storeBirthDate("1990/05/15");
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    // The process lifecycle owner outlives Robolectric's per-test application, so each earlier
    // test's AppOpenManager hears the same starts: count this start's ads, then expect as many again.
    long shown = appOpenAds();
    assertTrue(shown > 0);
    // The app leaves the foreground, 700 ms pass, then it returns; returning must show as many ads
    // as the first start did.
    c.pause().stop();
    idle(700);
    c.restart().start().resume();
    assertEquals(2 * shown, appOpenAds());
  }

  @Test
  public void lifecycleAdapterCallsOnStartOncePerLoggerOnlyForStart() {
    // A one-element array lets the anonymous subclass change the counter.
    int[] calls = {0};
    AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(
        new AppOpenManager() {
          @Override
          public void onStart() {
            calls[0]++;
          }
        });
    MethodCallsLogger logger = new MethodCallsLogger();
    // The same logger on a second ON_START skips the call, because it records that onStart already
    // ran; a fresh logger runs it again.
    adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
    adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
    assertEquals(1, calls[0]);
    adapter.callMethods(null, Lifecycle.Event.ON_START, false, new MethodCallsLogger());
    assertEquals(2, calls[0]);
    adapter.callMethods(null, Lifecycle.Event.ON_STOP, false, new MethodCallsLogger());
    // ON_STOP does not reach onStart, and neither does the onAny pass (third argument true), since
    // onStart is bound to ON_START only.
    adapter.callMethods(null, Lifecycle.Event.ON_START, true, new MethodCallsLogger());
    assertEquals(2, calls[0]);
  }

  /**
   * Splits the text on blank-line pairs into 12 rows. Row i covers hours 2i+1 to (2i+3) mod 24
   * with branch i, e.g. i=11 gives "Từ 23:00 đến 1:00 - Giờ Tý" since 25 % 24 = 1. Every row must
   * name the Canh Ngọ age and one of five verdicts.
   */
  private static void assertHourRows(String text) {
    String[] branches = "Sửu Dần Mão Thìn Tỵ Ngọ Mùi Thân Dậu Tuất Hợi Tý".split(" ");
    String[] rows = text.trim().split("\n\n\n");
    assertEquals(12, rows.length);
    for (int i = 0; i < 12; i++) {
      assertTrue(rows[i], rows[i].matches("(?s)Từ " + (2 * i + 1) + ":00 đến " + (2 * i + 3) % 24
          + ":00 - Giờ " + branches[i] + "\nTuổi Canh Ngọ giờ này (Rất Tốt|Tốt|Bình thường|Xấu|Rất Xấu):.+"));
    }
  }

  @Test
  public void chiTietActivityShowsDayAndHourVerdictsAndMovesDays() {
    // maunenSaved in the default preferences chooses the shown day; 2024/02/29 makes the next step
    // cross a leap day.
    storeBirthDate("1990/05/15");
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .edit().putString("maunenSaved", "2024/02/29").commit();
    ChiTietActivity a = Robolectric.buildActivity(ChiTietActivity.class).setup().visible().get();
    assertNotNull(a.interstitialAd);
    TextView day = a.findViewById(R.id.in_date);
    TextView hours = a.findViewById(R.id.txtGioChiTiet);
    assertTrue(shows(hours));
    assertTrue(day.getText().toString().startsWith("Tuổi Canh Ngọ\nNgày Quý Hợi - "));
    assertHourRows(hours.getText().toString());
    Menu m = menu(a);
    // One step forward goes from 2024/02/29 to 2024/03/01, and the day name moves from Quý Hợi to
    // Giáp Tý; two steps back land on 2024/02/28, Nhâm Tuất.
    select(a, m, R.id.muitenphai);
    assertEquals("2024/03/01", a.dateFormat.format(a.date));
    assertTrue(day.getText().toString().startsWith("Tuổi Canh Ngọ\nNgày Giáp Tý - "));
    assertHourRows(hours.getText().toString());
    select(a, m, R.id.muitentrai);
    select(a, m, R.id.muitentrai);
    assertEquals("2024/02/28", a.dateFormat.format(a.date));
    assertTrue(day.getText().toString().startsWith("Tuổi Canh Ngọ\nNgày Nhâm Tuất - "));
    select(a, m, R.id.thoat);
    assertTrue(a.isFinishing());
  }

  @Test
  public void vanKhanListShowsEachChosenPrayerAndReopens() {
    // The activity opens its 20-entry prayer list dialog on create.
    VanKhanActivity a = Robolectric.buildActivity(VanKhanActivity.class).setup().visible().get();
    AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(list.isShowing());
    assertEquals(20, list.getListView().getAdapter().getCount());
    // Choosing position 4 fills the title and text, with three newlines after the text, and closes
    // the dialog.
    list.getListView().performItemClick(null, 4, 4);
    TextView title = a.findViewById(R.id.in_date);
    TextView text = a.findViewById(R.id.txtGioChiTiet);
    assertEquals("Văn khấn Thần linh mùng 1 Tết", title.getText().toString());
    assertEquals(a.thanLinhNewYearText + "\n\n\n", text.getText().toString());
    assertTrue(shows(text));
    assertFalse(list.isShowing());
    Menu m = menu(a);
    // The arrow opens a new dialog; cancelling it leaves the shown prayer unchanged.
    select(a, m, R.id.muitenphai);
    AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
    assertNotSame(list, again);
    assertTrue(again.isShowing());
    again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    // Runs the queued dismissal before checking.
    idle(0);
    assertFalse(again.isShowing());
    assertEquals("Văn khấn Thần linh mùng 1 Tết", title.getText().toString());

    Set<String> titles = new HashSet<>();
    Set<String> texts = new HashSet<>();
    // Choosing each entry in turn must give 20 distinct titles and texts, each ending in "(3 lần)"
    // plus three newlines.
    for (int p = 0; p < 20; p++) {
      select(a, m, R.id.muitenphai);
      ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, p, p);
      titles.add(title.getText().toString());
      assertTrue(text.getText().toString().endsWith("(3 lần)\n\n\n"));
      texts.add(text.getText().toString());
    }
    assertEquals(20, titles.size());
    assertEquals(20, texts.size());
  }

  @Test
  public void chiTietVanKhanLoadsChosenPrayerPage() {
    // Without a URL extra the page is vankhan23.html; picking spinner position 36 loads
    // vklephat.html once the looper runs.
    ChiTietVanKhan a = Robolectric.buildActivity(ChiTietVanKhan.class).setup().get();
    WebView page = a.findViewById(R.id.activity_main_webview);
    assertEquals(PAGES + "vankhan23.html", shadowOf(page).getLastLoadedUrl());
    Spinner spinner = a.findViewById(R.id.spinner1);
    assertEquals(51, spinner.getCount());
    spinner.setSelection(36);
    idle(0);
    assertEquals(PAGES + "vklephat.html", shadowOf(page).getLastLoadedUrl());

    // With a URL extra the spinner moves to that file's position, 32, and the same file is loaded.
    a = Robolectric.buildActivity(ChiTietVanKhan.class,
        new Intent().putExtra("URL", "vkthantai.html")).setup().visible().get();
    idle(0);
    assertEquals(32, ((Spinner) a.findViewById(R.id.spinner1)).getSelectedItemPosition());
    assertEquals(PAGES + "vkthantai.html",
        shadowOf((WebView) a.findViewById(R.id.activity_main_webview)).getLastLoadedUrl());
  }

  @Test
  public void everyPrayerInTheSpinnerHasItsAssetPage() throws Exception {
    ChiTietVanKhan a = Robolectric.buildActivity(ChiTietVanKhan.class).setup().get();
    // Reads the private spinner array by reflection, since it is not otherwise reachable.
    Field field = ChiTietVanKhan.class.getDeclaredField("array_spinnerYNghia");
    field.setAccessible(true);
    String[] names = (String[]) field.get(a);
    assertEquals(51, names.length);
    // Sorted sets ignore order, so the 51 names must be exactly the files under assets/vankhan.
    assertEquals(new TreeSet<>(Arrays.asList(a.getAssets().list("vankhan"))),
        new TreeSet<>(Arrays.asList(names)));
    for (String name : names) {
      // Each listed page must open and hold at least one byte.
      try (InputStream in = a.getAssets().open("vankhan/" + name)) {
        assertTrue(name, in.read() >= 0);
      }
    }
  }
}
