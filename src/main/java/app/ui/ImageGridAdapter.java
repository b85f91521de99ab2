/*
 * Binds an image grid in which position 0 is always an add tile and position p shows images[p-1].
 * Each image tile is drawn from a resource URI or from a file decoded at reduced size. It is
 * marked when its path is in selectedImages and gets ImageClick handlers: a tap goes to
 * listener.toggleImage, a long press to the current editor's onItemRemoved. The fields are
 * assigned from outside, and selection changes come back as notifyDataSetChanged from
 * ImageListController.save.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetec.widgets.R;
import com.pelmetec.widgets.activity.EditActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Type 11 editor's grid: an add tile (photo picker through launcher), then images (paths; the
 * placeholder first). Checked images are those in selectedImages. A click toggles an image through
 * listener; a long click on a copied image hands it to the activity's current editor for removal.
 * Positions in images are item positions after the add tile.
 */
public final class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {
    public ArrayList images;
    public ArrayList selectedImages;
    public ActivityResultLauncher launcher;
    public EditActivity activity;
    public ImageListController listener;

    @Override
    public int getItemCount() {
        return images.size() + 1;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(activity.getLayoutInflater().inflate(R.layout.image_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Shifts past the add tile; for example, position 0 gives index -1 and becomes the add
        // tile, and position 1 shows images[0].
        int index = position - 1;
        if (index < 0) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setImageResource(R.drawable.add_icon);
            holder.check.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new DispatchClickListener(1, this));
            // Holders are recycled, so a holder that once showed an image would otherwise keep
            // that image's removal handler.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        String path = (String) images.get(index);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A path with the android.resource scheme is loaded by URI; any other string is read as a
        // file path and decoded scaled down.
        if (path.startsWith("android.resource:")) {
            holder.image.setImageURI(Uri.parse(path));
        } else {
            holder.image.setImageBitmap(decodeThumbnail(path));
        }
        holder.check.setVisibility(selectedImages.contains(path) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new ImageClick(this, index));
        // Index 0, the first image, gets no long-click handler and cannot be removed this way.
        // Setting null also clears a handler left by a recycled holder.
        holder.itemView.setOnLongClickListener(index > 0 ? new ImageClick(this, index) : null);
    }

    // about 256 px on the longer side; null when the file can't be read
    public static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions, not the pixels, so the sample size is known
        // before the real decode.
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while one more halving still leaves the long side at 256 or above.
        // For example, 2000 px: 1000 gives sample 2, 500 gives 4, and 250 stops, so sample 4
        // yields about 500 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= 256) {
            sample *= 2;
        }
        // A fresh Options drops inJustDecodeBounds so pixels are decoded. A new stream is opened
        // because the first one has already been read.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final ImageView check;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_iv);
            check = itemView.findViewById(R.id.check_iv);
        }
    }

    /**
     * Keeps the list index captured at bind time, while images is read again on each click, so
     * rebinding after any change to the list keeps the two in step.
     */
    public static final class ImageClick implements View.OnClickListener, View.OnLongClickListener {
        public final ImageGridAdapter adapter;
        public final int index;

        public ImageClick(ImageGridAdapter adapter, int index) {
            this.adapter = adapter;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            adapter.listener.toggleImage((String) adapter.images.get(index));
        }

        @Override
        public boolean onLongClick(View view) {
            adapter.activity.currentEditor.onItemRemoved(index);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
