/*
 * Builds and binds the colour grid. The adapter owns colors and selected, ColorHolder caches each
 * tile's three views, and ColorClick carries a tile's colors index back to the adapter. A click
 * changes selected, rebinds every tile and then notifies clickListener. launcher, colorTypes,
 * clickListener and editor are set after construction, and the add tile appears only once both
 * launcher and colorTypes are set.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetec.widgets.util.WidgetUtils;
import com.pelmetec.widgets.R;
import com.pelmetec.widgets.data.ColorPref;

import compat.CompatActivity;
import graphics.ThemeColors;

import java.util.ArrayList;

/**
 * The colour grid: an add tile (when the picker launcher is set and solid colours, category 1, are
 * allowed), then, when autoColor, the "follow the theme" colour, the user's colours and the
 * built-in ones. A click selects a colour and tells clickListener; a long click on a user colour
 * hands it to editor for removal. Positions in colors are item positions after the add tile.
 */
public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    public final CompatActivity host;
    public final ArrayList colors = new ArrayList();
    public final boolean autoColor;
    public ColorPref selected;
    public ActivityResultLauncher launcher;
    public int[] colorTypes;
    public ColorPrefListener clickListener;
    public EditorCallback editor;

    public ColorAdapter(CompatActivity host, ArrayList user, ArrayList defaults, ColorPref selected, boolean autoColor) {
        this.host = host;
        this.selected = selected;
        this.autoColor = autoColor;
        if (autoColor) {
            // onBindViewHolder compares getMode against the sentinel -2147483647 to draw this tile
            // in the theme's primary colour. Marking it non-user means it never gets a long-click
            // removal.
            ColorPref auto = new ColorPref(-2147483647, 0);
            auto.setUser(false);
            colors.add(auto);
        }
        colors.addAll(user);
        colors.addAll(defaults);
    }

    /**
     * Returns 0 or 1. It returns 1 only when launcher and colorTypes are both non-null and
     * colorTypes contains 1, so {2, 4} gives 0 and {4, 1} gives 1. Every mapping between position
     * and index subtracts this count.
     */
    public int addTileCount() {
        if (launcher == null || colorTypes == null) {
            return 0;
        }
        for (int type : colorTypes) {
            if (type == 1) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return colors.size() + addTileCount();
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(host.getLayoutInflater().inflate(R.layout.color_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setCornerRadius(WidgetUtils.dpToPx(12));
        holder.label.setVisibility(View.GONE);
        // With an add tile, position 0 gives index -1 and position 3 gives colors[2]. Without one,
        // index equals position.
        int index = position - addTileCount();
        if (index < 0) {
            swatch.setColor(ThemeColors.getColor(host, R.attr.colorSurfaceContainer, 0xFFE0E0E0));
            holder.swatch.setBackground(swatch);
            holder.icon.setImageResource(R.drawable.add_icon);
            holder.icon.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new ColorClick(this, -1));
            // Holders are recycled, so a long-click listener left over from a user-colour tile has
            // to be cleared here.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        ColorPref pref = (ColorPref) colors.get(index);
        // The sentinel is checked first. A type 4 pref with a colour array becomes a gradient, and
        // anything else falls back to its single colour.
        if (pref.getMode() == -2147483647L) {
            swatch.setColor(ThemeColors.getColor(host, R.attr.colorPrimary, 0xFF808080));
            holder.label.setText(R.string.auto_label);
            holder.label.setVisibility(View.VISIBLE);
        } else if (pref.getType() == 4 && pref.getColors() != null) {
            swatch.setColors(pref.getColors());
            if (pref.getOrientation() != null) {
                swatch.setOrientation(pref.getOrientation());
            }
        } else {
            swatch.setColor(pref.getColor());
        }
        swatch.setStroke(1, 0x33808080);
        holder.swatch.setBackground(swatch);
        holder.icon.setImageResource(R.drawable.tick_icon_btn);
        // The tick shows only on the pref equal to selected. It is hidden on all others, because a
        // recycled holder may still show it.
        holder.icon.setVisibility(pref.equals(selected) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new ColorClick(this, index));
        // Only user colours get a long click, and only once editor is set. Passing null clears any
        // listener kept from an earlier bind.
        holder.itemView.setOnLongClickListener(pref.isUser() && editor != null ? new ColorClick(this, index) : null);
    }

    public static final class ColorHolder extends RecyclerView.ViewHolder {
        public final View swatch;
        public final ImageView icon;
        public final TextView label;

        public ColorHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.color_view);
            icon = itemView.findViewById(R.id.color_iv);
            label = itemView.findViewById(R.id.color_tv);
        }
    }

    /**
     * Index -1 is the add tile (opens the colour picker); other indexes select or remove colors[index].
     */
    public static final class ColorClick implements View.OnClickListener, View.OnLongClickListener {
        public final ColorAdapter adapter;
        public final int index;

        public ColorClick(ColorAdapter adapter, int index) {
            this.adapter = adapter;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            if (index < 0) {
                // Index -1 is bound only on the add tile, which exists only while launcher is
                // non-null.
                adapter.launcher.launch(null, null);
                return;
            }
            ColorPref pref = (ColorPref) adapter.colors.get(index);
            adapter.selected = pref;
            // Every tile is rebound so the old tick disappears before clickListener learns of the
            // new choice.
            adapter.notifyDataSetChanged();
            adapter.clickListener.onColorSelected(pref);
        }

        @Override
        public boolean onLongClick(View view) {
            // The colors index is passed, not the adapter position. With an add tile the two
            // differ by one.
            adapter.editor.onItemRemoved(index);
            return true;
        }
    }
}
