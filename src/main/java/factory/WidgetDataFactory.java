/*
 * Supplies a widget's photo collection view with one image item per saved photo. onCreate and
 * onDataSetChanged reload the photo list from the widget's stored preference key 26. getCount and
 * getViewAt read that list, and each item's image is decoded through decode at a reduced size.
 */
package factory;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.widgets.store.WidgetStore;

import com.pelmetec.widgets.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One item per photo of a widget (preference key 26: file paths or android.resource URIs).
 */
public class WidgetDataFactory implements RemoteViewsService.RemoteViewsFactory {
    public static final int MAX_SIDE = 1024;
    public final Context context;
    public final int widgetId;
    public final ArrayList<String> photos = new ArrayList<>();

    public WidgetDataFactory(Context context, int widgetId) {
        this.context = context;
        this.widgetId = widgetId;
    }

    @Override
    public void onCreate() {
        onDataSetChanged();
    }

    @Override
    public void onDataSetChanged() {
        photos.clear();
        // A missing list leaves the collection empty.
        List saved = new WidgetStore(context).loadWidget(widgetId).getPreference().getList(26, null);
        if (saved != null) photos.addAll(saved);
    }

    @Override
    public void onDestroy() {
        photos.clear();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.photo_item);
        String photo = photos.get(position);
        // Strings with the android.resource scheme are parsed as URIs, and anything else is taken
        // as a file path.
        Uri uri = photo.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE) ? Uri.parse(photo) : Uri.fromFile(new File(photo));
        Bitmap bitmap = decode(uri);
        // When decoding yields null, the item falls back to handing the URI to the image view.
        if (bitmap != null) views.setImageViewBitmap(R.id.photo_iv, bitmap);
        else views.setImageViewUri(R.id.photo_iv, uri);
        return views;
    }

    /**
     * Decodes the image scaled down by a power of two until its longer side fits MAX_SIDE; null
     * when it is not a bitmap.
     */
    public Bitmap decode(Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the image's dimensions, so no pixels are loaded.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // A 3000 x 2000 photo gives 3000, then 1500, then 750, so inSampleSize ends at 4.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure, such as a missing file, returns null, so the item falls back to the
            // URI.
            return null;
        }
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position in the list.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
