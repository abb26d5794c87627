package lv.dravobex.pieturas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads one image in the background and puts it into the given view once the download
 * finishes.
 */
public final class BitmapDownloadTask extends AsyncTask {
    public final ImageView imageView;

    /**
     * Konstruktors
     *
     * @param imageView ImageView, kurā ielikt lejupielādēto attēlu
     */
    public BitmapDownloadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Fonā lejupielādē attēlu
     * @param params masīvs ar URL adresēm, izmanto pirmo elementu
     * @return Bitmap ar lejupielādēto attēlu vai null kļūdas gadījumā
     */
    @Override
    public final Object doInBackground(Object[] params) {
        // The first argument is the URL String. An empty array throws below, is caught, and results
        // in null.
        Bitmap result = null;
        try {
            InputStream is = new URL((String) params[0]).openStream();
            result = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            // An exception without a message logs "null"; Log.e throws on a null message.
            String message = e.getMessage();
            Log.e("Error", String.valueOf(message));
            e.printStackTrace();
        }
        // If the download or decode fails, null is passed to onPostExecute unchanged, and the view
        // receives a null bitmap.
        return result;
    }

    /**
     * Ieliek lejupielādēto attēlu ImageView
     *
     * @param params Bitmap ar lejupielādēto attēlu
     */
    @Override
    public final void onPostExecute(Object params) {
        Bitmap result = (Bitmap) params;
        imageView.setImageBitmap(result);
    }
}
