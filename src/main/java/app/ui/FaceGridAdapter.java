/*
 * Feeds the home RecyclerView. typeAt decides for each position whether the battery card or a face
 * card goes there. Binding then either wires the card's battery button, or fills a face card from
 * its renderer's preview and forwards taps to listener. showBatteryPrompt is state shared by all
 * these methods: it shifts every face index by one, and the card's own button clears it. The
 * public fields are assigned from outside and must be set before the first bind.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MixedTaskHandler;
import app.settings.BillingManager;
import app.settings.PreviewRegistry;
import app.widget.render.AbstractWidgetUpdater;

import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.WidgetData;

import java.util.ArrayList;

import ui.BatteryPrompt;

/**
 * The home grid: the battery prompt card first (type 2, full width) while showBatteryPrompt,
 * then one card per face (type 1).
 */
public final class FaceGridAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public BillingManager billingManager;
    public boolean showAllFaces;
    public boolean showBatteryPrompt;
    public BaseActivity activity;
    public FaceClickListener listener;

    /**
     * With the prompt shown, position 0 is the card and faces follow; for example, three faces sit
     * at positions 1 to 3, all of type 1.
     */
    public final int typeAt(int position) {
        return showBatteryPrompt && position == 0 ? 2 : 1;
    }

    @Override
    public final int getItemCount() {
        // One extra slot holds the prompt card, so an empty items list with the prompt shown still
        // gives a count of 1.
        return items.size() + (showBatteryPrompt ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        return typeAt(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 2 ? R.layout.grid_battery_prompt : R.layout.grid_face_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // An empty anonymous holder is enough, because binding looks up its child views by id each
        // time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (typeAt(position) == 2) {
            holder.itemView.findViewById(R.id.battery_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // opens the battery-optimisation settings and records BATT_OPT_ACTIONED
                    new MixedTaskHandler(26, new BatteryPrompt(activity)).perform();
                    // Clearing the flag removes the card and moves every face back by one
                    // position, so the whole data set is reported changed rather than a single
                    // removal.
                    showBatteryPrompt = false;
                    notifyDataSetChanged();
                }
            });
            return;
        }
        // This undoes the prompt's offset; for example, with the card shown, position 1 reads
        // items[0].
        final WidgetData face = (WidgetData) items.get(showBatteryPrompt ? position - 1 : position);
        AbstractWidgetUpdater preview = PreviewRegistry.getPreview(face.getRendererId());
        ((ImageView) holder.itemView.findViewById(R.id.preview_iv)).setImageResource(preview.previewResId);
        ((TextView) holder.itemView.findViewById(R.id.label_tv)).setText(preview.defaultLabel);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFaceClick(face);
            }
        });
    }
}
