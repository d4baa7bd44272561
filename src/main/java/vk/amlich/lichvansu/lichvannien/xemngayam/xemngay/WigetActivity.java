/*
 * Drives a home-screen calendar widget that shows a date, the saved birth date and a good-or-bad
 * verdict for that day, and lets the user step back or forward a day or jump to today. Every
 * widget broadcast reaches onReceive or onUpdate, goes through updateWidgetState, and ends in
 * buildUpdate, which builds fresh views, rewires every click and then runs GenLich or
 * GenLichThangNay to fill the text. The static fields rview, timeChuyen and ii carry the views
 * being built and the shown date between these static methods and between broadcasts, so they last
 * only as long as the app process.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implementation of App Widget functionality.
 */
public class WigetActivity extends AppWidgetProvider {


    /**
     * Broadcast actions for the back, next, date-text and fourth click targets; buildUpdate wires
     * the first three to views, and onReceive routes all four to updateWidgetState.
     */
    public static final String TAG_IMAGE_CLICK =  "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.ACTION_ON_ImG_CLICK";
    public static final String TAG_IMAGE_CLICK2 =  "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.ACTION_ON_ImG_CLICK2";
    public static final String TAG_IMAGE_CLICK3 =  "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.ACTION_ON_ImG_CLICK3";
    public static final String TAG_IMAGE_CLICK4 =  "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay.ACTION_ON_ImG_CLICK4";
    /**
     * The views currently being built; GenLich, GenLichThangNay and SetNoiDungClick write into it,
     * so they must run after buildUpdate assigns it.
     */
    public static RemoteViews rview;
    public  static Context  c_paramContext ;
    /**
     * The date the widget shows; the back and next clicks shift it by one day.
     */
    public static Date timeChuyen;
    /**
     * Empty until the first date is shown in this process; only its emptiness is checked, so "OK"
     * and a y/M/d string act the same.
     */
    public static String ii ="";
    static java.text.SimpleDateFormat chineseDateFormat = new SimpleDateFormat(
            "yyyy/MM/dd");

    TextView txtNgayDuong=null,txtNhanVat=null;


    @Override
    public void onReceive(Context context,
                          Intent intent) {
        String action = intent.getAction();
        // Only the widget's own click actions are handled here; any other broadcast, including the
        // system update, goes to the base class, which calls onUpdate.
        if(intent.getAction().equals(TAG_IMAGE_CLICK) || intent.getAction().equals(TAG_IMAGE_CLICK2)|| intent.getAction().equals(TAG_IMAGE_CLICK3)|| intent.getAction().equals(TAG_IMAGE_CLICK4)) {
            updateWidgetState(context,action);

        } else {

            super.onReceive(context, intent);

        }
    }

    static void updateWidgetState(Context context,String action) {



        RemoteViews views = buildUpdate(context,action);
        // Update the widgets via the service
        ComponentName componentName = new ComponentName(context, WigetActivity.class);
        // Updating by ComponentName pushes the same views to every placed instance of this widget.
        AppWidgetManager.getInstance(context).updateAppWidget(componentName, views);

    }

    private static RemoteViews buildUpdate(Context context,String action) {
        rview = new RemoteViews(context.getPackageName(), R.layout.wigetactivity);

        c_paramContext = context;
        // Each click target uses request code 0 with flags 0, but the intents carry different
        // actions, so the system keeps them as separate PendingIntents.
        Intent active = new Intent(context, WigetActivity.class);
        active.setAction(TAG_IMAGE_CLICK);
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0, active, 0);
        rview.setOnClickPendingIntent(R.id.txtBack, actionPendingIntent);


        // A stored birth date replaces NamSinh only when it is non-empty; otherwise the previous
        // or default value stays.
        if (c_paramContext.getSharedPreferences(
                "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay",
                Context.MODE_PRIVATE)
                .getString(
                        "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay",
                        "").length()>0)
        {
            NamSinh = c_paramContext.getSharedPreferences(
                    "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay",
                    Context.MODE_PRIVATE)
                    .getString(
                            "vk.amlich.lichvansu.lichvannien.xemngayam.xemngay",
                            "");
        }


        // contains("") is true for any string, so the birth element is recomputed on every build;
        // on a parse failure it keeps its previous value.
        if(NguHanhNamSinhCuaBan.contains("")){
            try {
                LichAmDuong objLichNamSinh = new LichAmDuong(
                        chineseDateFormat.parse(NamSinh));
                NguHanhNamSinhCuaBan = objLichNamSinh
                        .NguHanhNamTheoNgaySinh(chineseDateFormat.parse(NamSinh));
            } catch (ParseException e) {

                e.printStackTrace();
            }
        }
        strNgaySinh = NamSinh;
        Calendar Lich = Calendar.getInstance();
        // If NamSinh does not parse, Lich keeps the current time, so the current date is shown as
        // the birth date.
        try {
            Lich.setTime(chineseDateFormat.parse(NamSinh));
        } catch (ParseException e) {

            e.printStackTrace();
        }
        int dlday = Lich.get(Calendar.DAY_OF_MONTH);
        int dlmonth = Lich.get(Calendar.MONTH) + 1;
        int dlyear = Lich.get(Calendar.YEAR);
        rview.setTextViewText(R.id.txtNhanVat,"Ngày sinh: " + dlday+ "/"+dlmonth+ "/"+dlyear);

        if(action.equals(TAG_IMAGE_CLICK)) {
            // The first back click in a process shows today rather than yesterday.
            if(ii.length()==0) {
                Calendar c = Calendar.getInstance();
                timeChuyen = c.getTime();
                LichAmDuong objLich = new LichAmDuong(timeChuyen);
                rview.setTextViewText(R.id.txtThuDuong,"Ngày " + objLich.NgayDuong()+ "/"+objLich.ThangDuong()+ "/"+objLich.NamDuong());
                ii = "OK";
                    GenLich(rview);
            }
            else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(timeChuyen);
                // Calendar.add rolls across month and year ends, e.g. 2021/03/01 minus one day
                // gives 2021/02/28.
                cal.add(Calendar.DATE, -1);
                timeChuyen = cal.getTime();
                LichAmDuong objLich = new LichAmDuong(timeChuyen);
                rview.setTextViewText(R.id.txtThuDuong,"Ngày " + objLich.NgayDuong()+ "/"+objLich.ThangDuong()+ "/"+objLich.NamDuong());
                ii = objLich.NamDuong()+ "/"+objLich.ThangDuong()+ "/"+objLich.NgayDuong() ;
                try {
                    // The shown fields are parsed back into timeChuyen; if that fails, timeChuyen
                    // keeps the shifted value.
                    timeChuyen= chineseDateFormat.parse(objLich.NamDuong()+ "/"+objLich.ThangDuong()+ "/"+objLich.NgayDuong());
                } catch (ParseException e) {

                    e.printStackTrace();
                }
                // Rewires the whole-widget click to the new date before the verdict text is
                // filled.
                SetNoiDungClick(context);
                GenLich(rview);
            }

        }


        Intent active2 = new Intent(context, WigetActivity.class);
        active2.setAction(TAG_IMAGE_CLICK2);
        PendingIntent actionPendingIntent2 = PendingIntent.getBroadcast(context, 0, active2, 0);
        rview.setOnClickPendingIntent(R.id.txtNext, actionPendingIntent2);
        if(action.equals(TAG_IMAGE_CLICK2)) {
            if(ii.length()==0) {
                Calendar c = Calendar.getInstance();
                timeChuyen = c.getTime();
                LichAmDuong objLich = new LichAmDuong(timeChuyen);
                rview.setTextViewText(R.id.txtThuDuong,"Ngày " + objLich.NgayDuong()+ "/"+objLich.ThangDuong()+ "/"+objLich.NamDuong());
                ii= "OK";
                GenLich(rview);

            }
            else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(timeChuyen);
                // Mirrors the back branch with +1 day, e.g. 2020/12/31 becomes 2021/01/01; here ii
                // is set after the re-parse.
                cal.add(Calendar.DATE, 1);
                timeChuyen = cal.getTime();
                LichAmDuong objLich = new LichAmDuong(timeChuyen);
                rview.setTextViewText(R.id.txtThuDuong,"Ngày " + objLich.NgayDuong()+ "/"+objLich.ThangDuong()+ "/"+objLich.NamDuong());

                try {
                    timeChuyen= chineseDateFormat.parse(objLich.NamDuong()+ "/"+objLich.ThangDuong()+ "/"+objLich.NgayDuong());
                } catch (ParseException e) {

                    e.printStackTrace();
                }
                ii = objLich.NamDuong()+ "/"+objLich.ThangDuong()+ "/"+objLich.NgayDuong() ;
                SetNoiDungClick(context);
                GenLich(rview);
            }
        }


        Intent active3 = new Intent(context, WigetActivity.class);
        active3.setAction(TAG_IMAGE_CLICK3);
        PendingIntent actionPendingIntent3 = PendingIntent.getBroadcast(context, 0, active3, 0);
        rview.setOnClickPendingIntent(R.id.txtThuDuong, actionPendingIntent3);
        // A click on the date text jumps back to today.
        if(action.equals(TAG_IMAGE_CLICK3)) {
            SetNoiDungClick(context);
            GenLichThangNay();
        }
        // The views are new on each build, so the whole-widget click must be rewired every time;
        // for the empty action from onUpdate this runs before the reset below, so the link carries
        // the previously shown date, or now if none.
        SetNoiDungClick(context);
        // The empty action comes only from onUpdate and always resets the widget to today.
        if(action.length()==0) {
            GenLichThangNay();

        }
        return rview;
    }

    /**
     * Resets timeChuyen to now, shows it, marks ii and fills the verdict; it writes into rview, so
     * it only works while buildUpdate is building.
     */
    public static void GenLichThangNay() {
        Calendar c = Calendar.getInstance();
        timeChuyen = c.getTime();
        LichAmDuong objLich = new LichAmDuong(timeChuyen);
        rview.setTextViewText(R.id.txtThuDuong,"Ngày " + objLich.NgayDuong()+ "/"+objLich.ThangDuong()+ "/"+objLich.NamDuong());
        ii= "OK";
        GenLich(rview);
    }

    /**
     * Makes a tap on the widget body open MainActivity with the shown date as an unpadded y/M/d
     * extra, e.g. 2024/3/5, adding 1 because Calendar months start at 0.
     */
    static void SetNoiDungClick(Context context){

        if (timeChuyen == null) {
            Calendar cal = Calendar.getInstance();
            timeChuyen = cal.getTime();
        }
        Intent intent = new Intent(context, MainActivity.class);
        Calendar cal = Calendar.getInstance();
        cal.setTime(timeChuyen);
        int _dlday = cal.get(Calendar.DAY_OF_MONTH);
        int _dlmonth = cal.get(Calendar.MONTH) + 1;
        int _dlyear = cal.get(Calendar.YEAR);
        intent.putExtra("strTimeChuyen", _dlyear + "/" + _dlmonth + "/" + _dlday);

        // FLAG_UPDATE_CURRENT is needed because extras are not part of intent equality, so without
        // it an existing PendingIntent would keep its old date.
        PendingIntent pending = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        rview.setOnClickPendingIntent(R.id.rlwidget, pending);
    }


    /**
     * Draws the text white, size 200, centred at x 150 with baseline y 260 on a 300 by 300 bitmap,
     * so longer strings run past both edges.
     */
    public Bitmap buildUpdate(String  time, Context context) {
        Bitmap myBitmap = Bitmap.createBitmap(300, 300,
                Bitmap.Config.ARGB_4444);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(200);
        paint.setTextAlign(Paint.Align.CENTER);
        myCanvas.drawText(time, 150, 260, paint);
        return myBitmap;
    }


    /**
     * Returns a 2 by 2 bitmap filled with bgcolor, or null if creating or drawing it throws.
     */
    public Bitmap buildToday(int bgcolor) {
        Bitmap bitmap;
        try {
            Bitmap.Config conf = Bitmap.Config.ARGB_8888;
            bitmap = Bitmap.createBitmap(2, 2, conf);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(bgcolor);
        } catch (Exception e) {
            bitmap=null;
        }

        return bitmap;

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The empty action makes buildUpdate reset the widget to today.
        updateWidgetState(context,"");
    }


    private static void GenLich(RemoteViews rview){


        Calendar c = Calendar.getInstance();
        // The verdict is for timeChuyen, not for the current date.
        LichAmDuong objLich = new LichAmDuong(timeChuyen);

        String strNgayDuong = String.valueOf(c
                .get(Calendar.DAY_OF_MONTH));
        String dlmonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        String dlyear = String
                .valueOf(c.get(Calendar.YEAR));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date NgaySinh = null;

        try {
            try {
                NgaySinh = sdf.parse(strNgaySinh);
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
        } catch (android.net.ParseException e) {

            e.printStackTrace();
        }



        try {
            LichAmDuong objLichAmDu = new LichAmDuong(chineseDateFormat.parse(NamSinh));
        } catch (ParseException e) {

            e.printStackTrace();
        }
        LuanTotXau objLuanTotXau = new LuanTotXau();
        // Combines the weekday of timeChuyen with LuanTotXauTheoMenh, given the birth element and
        // that day's element; it depends on NguHanhNamSinhCuaBan being set earlier in buildUpdate.
        rview.setTextViewText(R.id.txtNoiDung,"Hôm nay, " + objLich.NgayTrongTuan()+ ", với bạn là một ngày " +objLuanTotXau.LuanTotXauTheoMenh(NguHanhNamSinhCuaBan, objLich.NguHanhNgay()));

    }


    /**
     * Converts a y/M/d solar date string to its lunar form, either full as year/month/day or short
     * for a calendar cell.
     */
    static String DoiNgayDuongSangAm(String NgayDuong,Boolean returnfull, int objTV){


        Date timeChuyentemp = null;
        try {
            try {
                // On a parse failure the date stays null and is still passed to LichAmDuong.
                timeChuyentemp = chineseDateFormat.parse(NgayDuong);
            } catch (ParseException e) {

                e.printStackTrace();
            }
        } catch (android.net.ParseException e) {

            e.printStackTrace();
        }
        LichAmDuong objLich = new LichAmDuong(timeChuyentemp);

        String ngayam = "";
        if(returnfull)ngayam= objLich.NamAm()+ "/" + objLich.ThangAm()+ "/" + objLich.NgayAm();
        else{
            // Only lunar day 1 shows its month, marking where a lunar month begins, e.g. day "1"
            // in month "5" gives "1/5" while day "15" gives "15".
            if(objLich.NgayAm().length()==1 && objLich.NgayAm().contains("1")) ngayam =objLich.NgayAm() + "/" +objLich.ThangAm();
            else ngayam = objLich.NgayAm();
        }
        return ngayam;
    }

    static ArrayList<Integer> myEditTextList;
    static ArrayList<Integer> myEditTextListAL;
    static ArrayList<Integer> myEditTextListLayout;
    /**
     * Copy of NamSinh taken on each build and read by GenLich.
     */
    static String strNgaySinh = "";
    static String strHoVaTen = "";
    static String NguHanhNamSinhCuaBan = "";
    /**
     * Fallback birth date in the yyyy/MM/dd form that buildUpdate parses, used while no birth date
     * is stored.
     */
    static String NamSinh = "1919/01/01";
}
