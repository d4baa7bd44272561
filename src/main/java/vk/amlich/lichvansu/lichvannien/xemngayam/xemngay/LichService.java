package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class implements the service which checks if any action has been done in
 * the app today or no. If no then it sends a notification to notify the user.
 * <p/>
 * The service also sets an alarm manager to restart itself after a certain
 * period, then stops right away.
 */
public class LichService extends Service {

    // The tag for logging
    private static final String TAG = "CheckRecentPlay";


    /**
     * Runs the whole check once per start. It notifies if needed, schedules the next start and
     * then stops, so nothing stays running between checks.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "checktime:: Service started");

        // Get the last time an action was done
        SharedPreferences prefs = getSharedPreferences("vk.amlich.noitice",
                MODE_PRIVATE);
        // The default 0 makes the elapsed time huge when nothing has been stored yet, so the very
        // first run always notifies.
        Long lastActionTime = prefs.getLong("lastTimeActionDone", 0);

        // Check the time since the last action was done
        if (System.currentTimeMillis() - lastActionTime >= delay) {
            // Last time action was not done lets send a notification
            sendNotification();
        } else {
            Log.i(TAG, "Action recently done");
        }
        // Logs the elapsed milliseconds next to the one-day threshold.
        Log.d("checktime:",
                "checktime::" + (System.currentTimeMillis() - lastActionTime)
                        + "|" + delay);
        // Set the alarm for next checking
        setAlarm();

        Log.v(TAG, "Service stopped" + lastActionTime);

        // Stop the service right now
        stopSelf();
    }



    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86400000.
     */
    private static Long MILLISECS_PER_DAY = 86400000L;

    // 10 Min in milliseconds
    private static long delayCheck = 10 * 60 * 1000L;
    /**
     * The stored stamp is 08:00 of the notification day, not the send time. A notice sent at 10:15
     * stores 08:00, so the next one is due from 08:00 the following day.
     */
    private static long delay = MILLISECS_PER_DAY ;


    /**
     * A method which sets a alarm to restart the service after a set
     * time
     */
    public void setAlarm() {
        // The intent for service restart
        Intent intentService = new Intent(this, LichService.class);

        // The fixed request code with FLAG_CANCEL_CURRENT replaces any earlier pending restart, so
        // only one is ever queued. The alarm fires once, and the chain goes on only because every
        // run calls this again.
        PendingIntent pintentservice = PendingIntent.getService(this, 131313,
                intentService, PendingIntent.FLAG_CANCEL_CURRENT);

        // Alarm manager for setting the alarm
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Setting to go off after a certain time to restart the service
        alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                + delayCheck, pintentservice);

        Log.v(TAG, "Alarm set");

    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static String NamSinh = "01/01/1990";
    static SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
            "yyyy/MM/dd");
    SharedPreferences pre;
    SharedPreferences.Editor editor;
    public String NoiDungHomNay() {

        String strKetQua = "",NguHanhNamSinhCuaBan="";
        try {
            // An unset preference yields "". The parse then throws, the catch below swallows it,
            // and the method returns "".
            NamSinh = getSharedPreferences(
                    "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay",
                    Context.MODE_PRIVATE).getString(
                    "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay", "");

            LichAmDuong objLichNamSinh = new LichAmDuong(
                    chineseDateFormat.parse(NamSinh));
            NguHanhNamSinhCuaBan = objLichNamSinh
                    .NguHanhNamTheoNgaySinh(chineseDateFormat.parse(NamSinh));

            Calendar Lich = Calendar.getInstance();
            try {
                Lich.setTime(chineseDateFormat.parse(NamSinh));
            } catch (ParseException e) {

                e.printStackTrace();
            }
            int dlday = Lich.get(Calendar.DAY_OF_MONTH);
            int dlmonth = Lich.get(Calendar.MONTH) + 1;
            int dlyear = Lich.get(Calendar.YEAR);

            // Lay thoi gian trong ngay
            Lich = Calendar.getInstance();
            LichAmDuong objLich = new LichAmDuong(Lich.getTime());
            String strNgayDuong = String.valueOf(Lich
                    .get(Calendar.DAY_OF_MONTH));
            dlmonth = Lich.get(Calendar.MONTH) + 1;
            dlyear = Lich.get(Calendar.YEAR);
            Date NgaySinh = null;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                NgaySinh = sdf.parse(NamSinh);
            } catch (ParseException e) {

                e.printStackTrace();
            }

            try {
                if (NgaySinh.before(sdf.parse("01/01/1900"))) {
                    try {
                        sdf.parse("01/01/1900");
                    } catch (ParseException e) {

                        e.printStackTrace();
                    }
                }
            } catch (ParseException e) {

                e.printStackTrace();
            }


            try {
                LichAmDuong objLichAmDu = new LichAmDuong(chineseDateFormat.parse(NamSinh));
            } catch (ParseException e) {

                e.printStackTrace();
            }

            LuanTotXau objLuanTotXau = new LuanTotXau();
            // The verdict compares the element of the birth year with the element of today.
            strKetQua = "Hôm nay, là một ngày " +objLuanTotXau.LuanTotXauTheoMenh(NguHanhNamSinhCuaBan, objLich.NguHanhNgay());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strKetQua;
    }

    // Send notification to the user
    public void sendNotification() {

        // With no stored birth date the parse fails, CanChiNamSinh stays "" and the title reads
        // just "Tuổi ".
        NamSinh = getSharedPreferences(
                "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay",
                Context.MODE_PRIVATE)
                .getString(
                        "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay",
                        "");


        String CanChiNamSinh = "";
        try {
            LichAmDuong objLichAmDuong = new LichAmDuong(
                    chineseDateFormat.parse(NamSinh));
            CanChiNamSinh = objLichAmDuong
                    .CanChiNamTheoNamBatKy(chineseDateFormat.parse(NamSinh));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Create the notification intent
        Intent mainIntent = new Intent(this, MainActivity.class);
        // Build notification
        Notification n = new Notification.Builder(this).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 131314,
                        mainIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle("Tuổi " + CanChiNamSinh)
                .setContentText(NoiDungHomNay()).setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.icon2).setTicker("Lich van nien 2016")
                .setWhen(System.currentTimeMillis()).getNotification();
        // Send the notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(131315, n);

        Log.v(TAG, "Notification sent");

        Calendar calendar = Calendar.getInstance();
        // Today's date at 08:00
        calendar.setTime(new Date());
        int dlday  = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH stays zero-based here and goes straight back into set(), which expects
        // the same base, so no +1.
        int dlmonth = calendar.get(Calendar.MONTH);
        int dlyear= calendar.get(Calendar.YEAR);
        //Cai dat thoi gian
        calendar.clear();
        // clear() above wipes the milliseconds, so the stamp is exactly 08:00:00.000 today.
        calendar.set(dlyear, dlmonth, dlday, 8, 0, 0);
        long mSec = calendar.getTimeInMillis();


        // Save the last reminder/notification time in preferences

                pre =getSharedPreferences("vk.amlich.noitice",
                        MODE_PRIVATE);
                editor = pre.edit();
                editor.putLong("lastTimeActionDone", mSec);
                // commit() writes synchronously, so the stamp is saved before onCreate calls
                // stopSelf().
                editor.commit();


    }
}
