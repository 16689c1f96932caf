// Stand-in for an image load request (Picasso's RequestCreator): b.a(w, h) sets the resize; a(view) downloads
// the image off the main thread, decodes and resizes it, and sets the bitmap on the view on the main thread.
package q8;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class v_2 {
    public final Builder b = new Builder();
    private final String url;

    v_2(String url) {
        this.url = url;
    }

    public static final class Builder {
        int width, height;

        public final void a(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public final void a(ImageView view) {
        Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) return;
                Bitmap image = b.width > 0 ? Bitmap.createScaledBitmap(bitmap, b.width, b.height, true) : bitmap;
                main.post(() -> view.setImageBitmap(image));
            } catch (IOException e) {
                Log.w("Picasso", "failed to load " + url, e);
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
