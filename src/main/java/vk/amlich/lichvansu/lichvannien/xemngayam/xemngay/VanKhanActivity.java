/*
 * Shows one of twenty Vietnamese prayer texts at a time and lets the user pick which one from a
 * list dialog. The constructor builds all texts as fixed strings. onCreate inflates the layout,
 * binds a heading view and a body view, shows text 1, then opens the picker dialog. Taps on the
 * dialog's list and its close button go to MenuDialogListener objects that hold this activity. The
 * options menu can reopen the dialog or close the screen. Each time the dialog is built, an
 * interstitial ad load starts, and a banner ad loads once per onCreate.
 */
package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import callbacks.InterstitialCallback;
import callbacks.MenuDialogListener;

// Screen that shows the prayer texts (văn khấn) and a dialog listing them to choose from.
public class VanKhanActivity extends Activity implements View.OnClickListener {
    /**
     * The twenty final text fields are set once in the constructor. Within this class only
     * showVanKhan reads them, and each is used by exactly one case.
     */
    public final String khaiTruongText;
    public final String nhapTrachText;
    /**
     * Built in onCreate and used only for the banner view. The interstitial loads build their own
     * request each time.
     */
    public AdRequest adRequest;
    public final String cungGioText;
    public final String thanTaiText;
    /**
     * Heading view, found by the in_date id, that showVanKhan fills with the title of the chosen
     * text.
     */
    public TextView txt;
    public final String dongThoText;
    /**
     * Body view holding the chosen text, followed by three newlines that showVanKhan appends.
     */
    public TextView txtGioChiTiet;
    public final String cungMuDayThangText;
    public final String cungMuDayNamText;
    public final String ramTrungThuText;
    public final String ramThang7Text;
    public final String ramThanLinhText;
    public final String ramGiaTienText;
    public final String ramGiengText;
    public final String ongTaoText;
    public final String tatNienText;
    public final String hoaVangText;
    public final String toTienNewYearText;
    public final String thanLinhNewYearText;
    public final String giaoThuaIndoorText;
    public final String giaoThuaOutdoorText;
    public final String lePhatText;

    /**
     * Each text is joined from constant lines with "\n". Every text starts and ends with the same
     * invocation line, so it shows as a short block of separate lines.
     */
    public VanKhanActivity() {
        this.ongTaoText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Đông Trù Tư mệnh Táo phủ Thần quân.\n"
                + "Hôm nay ngày 23 tháng Chạp, con dâng hương hoa, cá chép, lễ vật tiễn Ngài về trời.\n"
                + "Xin Ngài tâu việc lành, bỏ qua lỗi nhỏ của gia đình con.\n"
                + "Cúi xin phù hộ cả nhà năm mới bình an.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.tatNienText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Thổ công, Táo quân và tổ tiên nội ngoại.\n"
                + "Chiều 30 Tết, con cháu dâng mâm cơm tất niên, hương hoa, trà quả.\n"
                + "Kính mời tổ tiên về đón Tết, phù hộ con cháu năm mới may mắn.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.giaoThuaOutdoorText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Đức Đương niên Hành khiển năm cũ và năm mới.\n"
                + "Phút giao thừa, con bày lễ ngoài trời, tiễn Quan cũ, đón Quan mới.\n"
                + "Cúi xin các Ngài che chở gia đình con năm mới bình yên.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.giaoThuaIndoorText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Thổ công, Táo quân và tổ tiên nội ngoại.\n"
                + "Phút giao thừa, con dâng hương, trà quả, bánh chưng trong nhà.\n"
                + "Kính mời tổ tiên về ăn Tết, phù hộ cả nhà an khang.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.thanLinhNewYearText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Hoàng thiên Hậu thổ, Thổ công, Táo quân, Long mạch.\n"
                + "Mùng 1 Tết, con dâng hương hoa, mâm ngũ quả đầu xuân.\n"
                + "Xin chư vị Tôn thần phù hộ gia đạo cả năm yên vui.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.toTienNewYearText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy các cụ tổ tiên nội ngoại.\n"
                + "Mùng 1 Tết, con cháu sum họp dâng mâm cơm, hương đăng, hoa quả.\n"
                + "Kính mời tổ tiên về hưởng lộc, phù hộ con cháu mạnh khỏe.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.hoaVangText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Thổ công, Táo quân và tổ tiên nội ngoại.\n"
                + "Lễ Tết đã xong, con dâng hương hoa, vàng mã, xin làm lễ hóa vàng.\n"
                + "Kính tiễn tổ tiên trở về, xin phù hộ cả năm an lành.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.ramGiengText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy chư Phật, chư vị Tôn thần và tổ tiên nội ngoại.\n"
                + "Rằm tháng Giêng, con dâng hương hoa, xôi chè, trà quả.\n"
                + "Xin phù hộ cả nhà năm mới mọi điều cát tường.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.ramGiaTienText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy tổ tiên nội ngoại họ ...\n"
                + "Ngày rằm (mồng 1) tháng ..., con cháu dâng hương hoa, trà quả.\n"
                + "Kính mời tổ tiên chứng giám, phù hộ con cháu bình an.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.ramThanLinhText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Hoàng thiên Hậu thổ, Thổ công, Táo quân.\n"
                + "Ngày rằm (mồng 1) tháng ..., con dâng hương hoa, trầu rượu.\n"
                + "Xin chư vị Tôn thần che chở gia đình con làm ăn thuận lợi.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.ramThang7Text = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy chư Phật, chư vị Tôn thần và tổ tiên nội ngoại.\n"
                + "Rằm tháng 7, mùa Vu Lan, con cháu dâng hương hoa, mâm cơm.\n"
                + "Nhớ ơn sinh thành, xin tổ tiên phù hộ gia đạo hưng vượng.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.ramTrungThuText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Thổ công, Táo quân và tổ tiên nội ngoại.\n"
                + "Rằm tháng 8, con dâng bánh nướng, bánh dẻo, hoa quả.\n"
                + "Xin phù hộ gia đình đoàn viên, trẻ nhỏ học hành tiến bộ.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.cungMuDayThangText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy mười hai bà Mụ và ba Đức Ông.\n"
                + "Cháu ... tròn một tháng, gia đình con dâng xôi chè, hoa quả.\n"
                + "Xin che chở cho cháu ăn ngoan, ngủ kỹ, mau lớn.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.cungMuDayNamText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy mười hai bà Mụ, ba Đức Ông và tổ tiên.\n"
                + "Cháu ... tròn một tuổi, gia đình con dâng xôi gà, bánh kẹo.\n"
                + "Xin phù hộ cho cháu khỏe mạnh, thông minh.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.thanTaiText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Thần Tài, Thổ địa và chư vị Tôn thần.\n"
                + "Ngày ... tháng ..., con dâng hương hoa, vàng mã, trà quả.\n"
                + "Xin phù hộ con làm ăn phát đạt, tài lộc đầy nhà.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.dongThoText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Hoàng thiên Hậu thổ, Thổ địa, Long mạch nơi đây.\n"
                + "Ngày lành, con khởi công xây nhà tại ..., dâng xôi gà, trầu rượu.\n"
                + "Xin cho phép động thổ, công việc suôn sẻ, nhà cửa vững bền.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.nhapTrachText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Thổ công, Táo quân, Long mạch và tổ tiên.\n"
                + "Ngày lành, gia đình con dọn về nhà mới tại ..., dâng hương hoa.\n"
                + "Xin che chở cho cả nhà an cư lạc nghiệp.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.khaiTruongText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Thần Tài, Thổ địa và chư vị Tôn thần.\n"
                + "Ngày lành, con mở cửa hàng tại ..., dâng hương hoa, lễ vật.\n"
                + "Xin phù hộ buôn may bán đắt, khách ra vào tấp nập.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.cungGioText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy tổ tiên nội ngoại họ ...\n"
                + "Hôm nay ngày giỗ của ..., con cháu dâng mâm cơm, hương hoa.\n"
                + "Kính mời hương linh về hưởng lễ, phù hộ con cháu hòa thuận.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
        this.lePhatText = "Nam mô A Di Đà Phật! (3 lần)\n"
                + "Con lạy Đức Bổn sư Thích Ca Mâu Ni Phật.\n"
                + "Ngày ... tháng ..., con dâng hoa quả, hương đăng trước Phật đài.\n"
                + "Nguyện xin chư Phật cho con tâm sáng, gia đình an lạc.\n"
                + "Nam mô A Di Đà Phật! (3 lần)";
    }

    /**
     * The calls must stay in this order. findViewById works only after setContentView, and
     * showVanKhan dereferences txt and txtGioChiTiet, so both must be bound before it runs.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_vankhan);
        try {
            // The screen is kept on, so the text stays readable without dimming. If setting a flag
            // fails, the error is ignored and the screen still opens.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }
        // The built request is kept in a field so that the banner load on the next line can use
        // it.
        this.adRequest = new AdRequest.Builder().build();
        // InterstitialAd.load returns at once and reports its result later to the callback, so the
        // screen does not wait for the ad.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialCallback(this, 3));
        ((AdView) findViewById(R.id.adView)).loadAd(this.adRequest);
        this.txt = findViewById(R.id.in_date);
        this.txtGioChiTiet = findViewById(R.id.txtGioChiTiet);
        // Text 1 is shown first, so the screen has content behind the dialog that opens next.
        showVanKhan(1);
        // The picker opens automatically on entry. Closing it leaves text 1 showing.
        showPopupMenu();
    }

    /**
     * Builds a new dialog on every call, so each call from onCreate or from the menu arrow adds a
     * fresh list. Each call also starts a new interstitial load, so onCreate, which loads one just
     * before calling here, starts two loads in total.
     */
    public final void showPopupMenu() {
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialCallback(this, 3));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("20 bài Văn Khấn hay dùng nhất");
        // Each row is inflated from the menu_items layout. The labels are added in the same order,
        // 01 to 20, as the case numbers in showVanKhan.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.menu_items);
        // A new label must be added here and handled in the showVanKhan switch, in matching order,
        // or the list and the texts no longer line up.
        arrayAdapter.add("▷ 01. Văn khấn Ông Táo (23 tháng Chạp)");
        arrayAdapter.add("▷ 02. Văn khấn Tất niên (chiều 30 Tết)");
        arrayAdapter.add("▷ 03. Văn khấn Giao thừa (ngoài trời)");
        arrayAdapter.add("▷ 04. Văn khấn Giao thừa (trong nhà)");
        arrayAdapter.add("▷ 05. Văn khấn Thần linh mồng 1 Tết");
        arrayAdapter.add("▷ 06. Văn khấn Tổ tiên mồng 1 Tết");
        arrayAdapter.add("▷ 07. Văn khấn Hóa vàng hết Tết");
        arrayAdapter.add("▷ 08. Văn khấn Rằm tháng Giêng");
        arrayAdapter.add("▷ 09. Văn khấn Rằm - mồng 1 (gia tiên)");
        arrayAdapter.add("▷ 10. Văn khấn Rằm - mồng 1 (thần linh)");
        arrayAdapter.add("▷ 11. Văn khấn Rằm tháng 7");
        arrayAdapter.add("▷ 12. Văn khấn Rằm Trung thu");
        arrayAdapter.add("▷ 13. Văn khấn Cúng mụ đầy tháng");
        arrayAdapter.add("▷ 14. Văn khấn Cúng mụ đầy năm");
        arrayAdapter.add("▷ 15. Văn khấn Thần Tài");
        arrayAdapter.add("▷ 16. Văn khấn Động thổ Xây nhà");
        arrayAdapter.add("▷ 17. Văn khấn Nhập trạch - Tân gia");
        arrayAdapter.add("▷ 18. Văn khấn Khai trương cửa hàng");
        arrayAdapter.add("▷ 19. Văn khấn Cúng giỗ");
        arrayAdapter.add("▷ 20. Văn khấn Lễ Phật");
        // The close button and the list share the listener type. The second constructor argument,
        // 0 here and 1 below, is the only thing that tells the two listeners apart.
        builder.setNegativeButton("Đóng", new MenuDialogListener(this, 0));
        // Android dismisses an adapter-backed AlertDialog when a row is tapped and passes the
        // listener the row's 0-based position. Label 01 therefore arrives as 0, while showVanKhan
        // numbers its cases from 1.
        builder.setAdapter(arrayAdapter, new MenuDialogListener(this, 1));
        // create() and show() must run on the UI thread. Both callers here are activity callbacks,
        // which already run there.
        builder.create().show();
    }

    /**
     * Sets the heading and body for case numbers 1 to 20, then adds three trailing newlines. For
     * example, showVanKhan(3) shows the outdoor New Year's Eve title and text plus "\n\n\n". Any
     * number outside 1 to 20 matches no case and leaves both views as they are. The newlines are
     * still appended, so repeated out-of-range calls keep adding blank lines to the body.
     */
    public final void showVanKhan(int i) {
        // Each case replaces both views with setText before the append below. A valid call
        // therefore always ends with exactly three trailing newlines, however many calls came
        // before it.
        switch (i) {
            case 1:
                this.txt.setText("Văn khấn Ông Táo (23 tháng Chạp)");
                this.txtGioChiTiet.setText(this.ongTaoText);
                break;
            case 2:
                this.txt.setText("Văn khấn Tất niên (chiều 30 Tết)");
                this.txtGioChiTiet.setText(this.tatNienText);
                break;
            case 3:
                this.txt.setText("Văn khấn Giao thừa (ngoài trời)");
                this.txtGioChiTiet.setText(this.giaoThuaOutdoorText);
                break;
            case 4:
                this.txt.setText("Văn khấn Giao thừa (trong nhà)");
                this.txtGioChiTiet.setText(this.giaoThuaIndoorText);
                break;
            case 5:
                // The heading titles are written here separately from the dialog labels. Changing
                // one does not change the other.
                this.txt.setText("Văn khấn Thần linh mùng 1 Tết");
                this.txtGioChiTiet.setText(this.thanLinhNewYearText);
                break;
            case 6:
                this.txt.setText("Văn khấn Tổ tiên mùng 1 Tết");
                this.txtGioChiTiet.setText(this.toTienNewYearText);
                break;
            case 7:
                this.txt.setText("Văn khấn Hóa vàng hết Tết");
                this.txtGioChiTiet.setText(this.hoaVangText);
                break;
            case 8:
                this.txt.setText("Văn khấn Rằm tháng Giêng");
                this.txtGioChiTiet.setText(this.ramGiengText);
                break;
            case 9:
                this.txt.setText("Văn khấn Rằm - mồng 1 (gia tiên)");
                this.txtGioChiTiet.setText(this.ramGiaTienText);
                break;
            case 10:
                this.txt.setText("Văn khấn Rằm - mồng 1 (thần linh)");
                this.txtGioChiTiet.setText(this.ramThanLinhText);
                break;
            case 11:
                this.txt.setText("Văn khấn Rằm tháng 7");
                this.txtGioChiTiet.setText(this.ramThang7Text);
                break;
            case 12:
                this.txt.setText("Văn khấn Rằm Trung thu");
                this.txtGioChiTiet.setText(this.ramTrungThuText);
                break;
            case 13:
                this.txt.setText("Văn khấn Cúng mụ đầy tháng");
                this.txtGioChiTiet.setText(this.cungMuDayThangText);
                break;
            case 14:
                this.txt.setText("Văn khấn Cúng mụ đầy năm");
                this.txtGioChiTiet.setText(this.cungMuDayNamText);
                break;
            case 15:
                this.txt.setText("Văn khấn Thần Tài");
                this.txtGioChiTiet.setText(this.thanTaiText);
                break;
            case 16:
                this.txt.setText("Văn khấn Động thổ - Xây nhà");
                this.txtGioChiTiet.setText(this.dongThoText);
                break;
            case 17:
                this.txt.setText("Văn khấn Nhập trạch - Tân gia");
                this.txtGioChiTiet.setText(this.nhapTrachText);
                break;
            case 18:
                this.txt.setText("Văn khấn Khai trương cửa hàng");
                this.txtGioChiTiet.setText(this.khaiTruongText);
                break;
            case 19:
                this.txt.setText("Văn khấn Cúng giỗ");
                this.txtGioChiTiet.setText(this.cungGioText);
                break;
            case 20:
                this.txt.setText("Văn khấn Lễ Phật");
                this.txtGioChiTiet.setText(this.lePhatText);
                break;
        }
        // Trailing blank lines so the end of the text is not hidden behind the ad banner
        this.txtGioChiTiet.setText(this.txtGioChiTiet.getText().toString() + "\n\n\n");
    }

    /**
     * Calls finish() directly without the superclass method, so Back always closes this screen.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Returning true makes the inflated menu_menu5 items appear in the action bar or the overflow
     * menu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_menu5, menu);
        return true;
    }

    /**
     * The arrow item reopens the picker, and the exit item closes the screen. Any other id goes to
     * the superclass, which returns false unless the platform handles that item.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.muitenphai:
                showPopupMenu();
                return true;
            case R.id.thoat:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

}
