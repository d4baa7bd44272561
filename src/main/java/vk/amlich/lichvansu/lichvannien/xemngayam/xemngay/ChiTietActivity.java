/*
 * Shows, for one calendar day, a header built from the stored birth date and the day's LichAmDuong
 * labels, then twelve two-hour blocks, each with an hour name and the LuanTotXau verdict for that
 * block. onCreate reads the day from the default preferences and the birth date from a private
 * preferences file, builds both texts and may show an interstitial ad. The menu arrows move the
 * field date by one day and call updateDisplay, which rebuilds the same texts. Both routines share
 * date, dateFormat and the two text views, so onCreate must set these before any menu item is
 * handled.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import callbacks.InterstitialCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ChiTietActivity extends Activity implements View.OnClickListener {
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    /**
     * Both start with placeholders that onCreate replaces from preferences before use; whatever is
     * stored must match the yyyy/MM/dd pattern, or parse throws and the catch shows a toast.
     */
    public String savedDate = "1987/02/14", julianBirthDate = "1989/01/05";
    /**
     * The formatter is created with the default locale when the object is built, which is before
     * Locale.setDefault runs in onCreate, so that call does not change this formatter.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * The day on display: null until onCreate parses savedDate, then moved one day at a time by
     * the menu arrows.
     */
    public Date date = null;

    public TextView dateText, hourText;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chiiet);
        // an full man hinh
        try {
            // Passing the same flag as value and mask turns fullscreen on. Any exception here is
            // swallowed, so the screen still loads without these flags.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } catch (Exception e) {
        }

        adRequest = new AdRequest.Builder().build();
        // The load runs asynchronously and reports to an InterstitialCallback built with this
        // activity and 0.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialCallback(this, 0));

        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);

        dateText = findViewById(R.id.in_date);
        hourText = findViewById(R.id.txtGioChiTiet);


        // Copies the locale of the resource configuration into the process default.
        Locale.setDefault(this.getResources().getConfiguration().locale);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        savedDate = prefs.getString("maunenSaved", "1988/08/08");
        if (savedDate.equals("1988/08/08")) {

        }
        // vì để so sánh ngày tuổi
        SharedPreferences prefsDate = getSharedPreferences("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", MODE_PRIVATE);
        // The file name and the key are the same string. When the key is absent, "1900/08/08" is
        // used, which still parses.
        julianBirthDate = prefsDate.getString("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", "1900/08/08");

        savedDate = prefs.getString("maunenSaved", "1988/08/08");
        if (savedDate.equals("1988/08/08")) {

        }
        try {
            // If this parse fails, date stays null and control jumps to the catch, so no text is
            // built.
            date = dateFormat.parse(savedDate);
            LuanTotXau myZodiac = new LuanTotXau();

            LichAmDuong lunarDate = new LichAmDuong(date);


            String zodiacD = lunarDate.NguHanhNamTheoNgaySinh(dateFormat.parse(julianBirthDate));

            String muongay_zodiac = lunarDate.CanChiNamTheoNamBatKy(dateFormat.parse(julianBirthDate));

            String ngay_zodiac = "Tuổi " + muongay_zodiac + "\n" + "Ngày " + lunarDate.CanChiNgay() + " - " + lunarDate.CanChiThang() +" - "+ lunarDate.TenNam() ;
            dateText.setText(ngay_zodiac);
            String hour_zodiac_setText = "";
            // one entry per two-hour period, the last one wraps past midnight
            for (int i = 1; i < 24; i = i + 2) {
                // The first block has no leading blank lines. With i = 1 it reads "Từ 1:00 đến
                // 3:00 - Giờ Sửu", because getZodiacHour(2) returns "Sửu".
                if (i == 1) {
                    hour_zodiac_setText = hour_zodiac_setText + "Từ " + i + ":00 đến " + (i + 2) + ":00 - " + "Giờ " +getZodiacHour(i+1) + "\n" +"Tuổi " + muongay_zodiac + " giờ này "
                            + myZodiac.LuanTotXauTheoMenh(zodiacD, lunarDate.NguHanhGio(i));
                } else if (i + 2 < 24) {
                    // Later blocks are separated by three newlines. For example, i = 21 gives "Từ
                    // 21:00 đến 23:00 - Giờ Hợi", since getZodiacHour(22) returns "Hợi".
                    hour_zodiac_setText = hour_zodiac_setText + "\n\n\nTừ " + i + ":00 đến " + (i + 2) + ":00 - " + "Giờ " +getZodiacHour(i+1) + "\n" +"Tuổi " + muongay_zodiac + " giờ này "
                            + myZodiac.LuanTotXauTheoMenh(zodiacD, lunarDate.NguHanhGio(i));
                } else {


                    // Only i = 23 reaches this branch, because 23 + 2 is not below 24. Its end
                    // hour is written as 1:00 and its name is the fixed text "Tý".
                    hour_zodiac_setText = hour_zodiac_setText + "\n\n\nTừ " + i +":00"+" đến 1:00 - Giờ Tý"+"\n" +"Tuổi " + muongay_zodiac + " giờ này "
                            + myZodiac.LuanTotXauTheoMenh(zodiacD, lunarDate.NguHanhGio(i));

                }


            }

            // Trailing blank lines added after the last block.
            hour_zodiac_setText = hour_zodiac_setText + "\n\n" + "\n\n";

            hourText.setText(hour_zodiac_setText);
            if (interstitialAd != null) {
                Random rand = new Random();
                // nextInt(99) returns 0 to 98, so only 71 to 98 pass: 28 of 99 values, about 28
                // percent of the times this screen opens.
                if (rand.nextInt(99) > 70) {
                    interstitialAd.show(this);
                }
            }
        } catch (Exception e) {
            // Any failure while parsing or building the texts shows the exception text for the
            // long duration instead of closing the activity. The text views keep whatever they
            // showed before.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Ends the activity directly instead of calling the default back handling.
     */
    public final void onBackPressed() {
        finish();
    }

    public void onClick(View v) {

    }

    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_menu3, menu);
        return true;
    }

    /**
     * Both arrows start from the current field date, so repeated taps keep moving from the last
     * day shown.
     */
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.muitentrai:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(this.date);
                // Adding -1 carries across month and year boundaries, so 2020/03/01 becomes
                // 2020/02/29.
                calendar.add(Calendar.DATE, -1);
                this.date = calendar.getTime();
                updateDisplay();
                return true;
            case R.id.muitenphai:
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(this.date);
                // Adding 1 also carries across boundaries, so 2020/12/31 becomes 2021/01/01.
                calendar2.add(Calendar.DATE, 1);
                this.date = calendar2.getTime();
                updateDisplay();
                return true;
            case R.id.thoat:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Repeats onCreate's text building, but uses the field date instead of the saved preference
     * and shows no ad. The birth date is read again on each call, so a changed preference shows on
     * the next arrow tap. Any failure shows the exception text as a toast and leaves both views
     * unchanged.
     */
    public final void updateDisplay() {
        try {
            SharedPreferences prefsDate = getSharedPreferences("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", MODE_PRIVATE);
            julianBirthDate = prefsDate.getString("vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", "1900/08/08");
            LuanTotXau myZodiac = new LuanTotXau();

            LichAmDuong lunarDate = new LichAmDuong(date);

            String zodiacD = lunarDate.NguHanhNamTheoNgaySinh(dateFormat.parse(julianBirthDate));

            String muongay_zodiac = lunarDate.CanChiNamTheoNamBatKy(dateFormat.parse(julianBirthDate));

            String ngay_zodiac = "Tuổi " + muongay_zodiac + "\n" + "Ngày " + lunarDate.CanChiNgay() + " - " + lunarDate.CanChiThang() + " - " + lunarDate.TenNam();

            dateText.setText(ngay_zodiac);


            String hour_zodiac_setText = "";
            for (int i = 1; i < 24; i = i + 2) {
                if (i == 1 ) {
                    hour_zodiac_setText = hour_zodiac_setText + "Từ " + i + ":00 đến " + (i + 2) + ":00 - " + "Giờ " + getZodiacHour(i + 1) + "\n" + "Tuổi " + muongay_zodiac + " giờ này "
                            + myZodiac.LuanTotXauTheoMenh(zodiacD, lunarDate.NguHanhGio(i));
                } else if (i + 2 < 24) {
                    hour_zodiac_setText = hour_zodiac_setText + "\n\n\nTừ " + i + ":00 đến " + (i + 2) + ":00 - " + "Giờ " + getZodiacHour(i + 1) + "\n" + "Tuổi " + muongay_zodiac + " giờ này "
                            + myZodiac.LuanTotXauTheoMenh(zodiacD, lunarDate.NguHanhGio(i));
                } else {

                    hour_zodiac_setText = hour_zodiac_setText + "\n\n\nTừ " + i + ":00" + " đến 1:00 - Giờ Tý" + "\n" + "Tuổi " + muongay_zodiac + " giờ này "
                            + myZodiac.LuanTotXauTheoMenh(zodiacD, lunarDate.NguHanhGio(i));

                }

            }
            hour_zodiac_setText = hour_zodiac_setText + "\n\n" + "\n\n";

            hourText.setText(hour_zodiac_setText);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Maps a clock hour to a name in pairs: 1–2 give Sửu, 3–4 Dần, and so on up to 21–22 Hợi. Any
     * other value, including 0, 23 and 24, falls to the default "Tý". The loops pass i + 1, the
     * even end of each pair.
     */
    public static String getZodiacHour(int daHour) {
        switch (daHour) {
            case 13:
            case 14:
                return "Mùi";

            case 15:
            case 16:
                return "Thân";
            case 17:
            case 18:
                return "Dậu";
            case 21:
            case 22:
                return "Hợi";
            case 1:
            case 2:
                return "Sửu";

            case 3:
            case 4:
                return "Dần";

            case 5:
            case 6:
                return "Mão";

            case 7:
            case 8:
                return "Thìn";

            case 9:
            case 10:
                return "Tỵ";

            case 19:
            case 20:
                return "Tuất";
            case 11:
            case 12:
                return "Ngọ";
            default:
                return "Tý";
        }
    }

}
