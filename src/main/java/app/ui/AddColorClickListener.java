package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AddColorClickListener implements View.OnClickListener {
    public final ColorListController owner;
    public final int position;
    public final String name;
    public final boolean favorite;

    public AddColorClickListener(ColorListController owner, int position, String name, boolean favorite) {
        this.owner = owner;
        this.position = position;
        this.name = name;
        this.favorite = favorite;
    }

    @Override
    public final void onClick(View view) {
        owner.persistColor(name, favorite);
        ColorListHolder holder = (ColorListHolder) owner.holder;
        holder.images.add(position, name);
        holder.observable.notifyItemInserted(position);
        ((RecyclerView) owner.recyclerView).scrollToPosition(position);
    }
}
