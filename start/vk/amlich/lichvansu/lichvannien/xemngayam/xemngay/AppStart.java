package vk.amlich.lichvansu.lichvannien.xemngayam.xemngay;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServers;

/**
 * Starts the app the way Android does (MyApplication and the startup provider, then MainActivity)
 * with the stand-in servers up, lets its background work finish and prints the home screen; it
 * also draws the screen to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServers.start();
        // Android starts the manifest's providers with the process; Robolectric leaves it to us.
        Robolectric.setupContentProvider(InitializationProvider.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        for (int i = 0; i < 100 && (home.txtThoiTiet.getText().length() == 0
                || !home.txtCungHoangDao.getText().toString().contains("►")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("Home screen:\n"
                + home.txtThangNamTop.getText() + "\n"
                + home.txtThuDuong.getText() + " " + home.txtNgayDuong.getText() + "\n"
                + "Âm lịch: ngày " + home.txtALNgay.getText() + " (" + home.txtALCanChiNgay.getText() + "), tháng "
                + home.txtALThang.getText() + " (" + home.txtALCanChiThang.getText() + "), năm "
                + home.txtALNam.getText() + " (" + home.txtALCanChiNam.getText() + ")\n"
                + home.txtGioHienTai.getText() + "\n"
                + home.txtTucNgu.getText() + "\n"
                + home.txtThoiTiet.getText() + "\n"
                + home.txtCungHoangDao.getText());
        View screen = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }
}
