/*
 * Thread that compresses the service's drawn bitmap as JPEG at quality 10, then the optional
 * passed bitmap as PNG, into one in-memory stream local to run.
 */
package app.screenshot;

import android.graphics.Bitmap;

import com.garrorel.autoclicker.utils.MainViewService;

import java.io.ByteArrayOutputStream;

public class ScreenshotThread extends Thread{

    public final Bitmap bitmap;
    public final MainViewService.CurveDrawView view;

    public ScreenshotThread(MainViewService.CurveDrawView view, Bitmap bitmap) {
        this.view=view;
        this.bitmap=bitmap;
    }

    @Override
    public void run() {
        super.run();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        view.service.drawnBitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);

        // A null bitmap skips the second write.
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, stream);
        }

    }
}
