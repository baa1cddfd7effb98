/*
 * Binds a list of game entries to RecyclerView rows. Each row shows the name, the play count
 * formatted to one decimal before a K suffix, and an icon that Glide loads as a bitmap and sets as
 * the image view's background. setData keeps the caller's list by reference and does not notify,
 * so the caller changes that list in place and calls the notify methods itself. A row click hands
 * its bound entry to the listener, if one is set.
 */
package com.evrivel.ue4.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.YourCompany.MyProject5.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrivel.ue4.bean.GameInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameListViewHolder> {

    private List<GameInfo.DataBean> list = new ArrayList<>();
    /**
     * "#.0" always prints one decimal place and drops a leading zero: 12.34 becomes "12.3" and 0.5
     * becomes ".5".
     */
    private DecimalFormat df = new DecimalFormat("#.0");
    /**
     * Built once, on the first icon load, then shared by every holder because it lives on the
     * adapter.
     */
    private RoundedCornersTransformation transformation;
    private OnItemClickListener<GameInfo.DataBean> itemClickListener;

    /**
     * Only swaps the reference and never calls notifyDataSetChanged.
     */
    public void setData(List<GameInfo.DataBean> list) {
        this.list = list;
    }

    public void setItemClickListener(OnItemClickListener<GameInfo.DataBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public GameListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_list, parent, false));
    }

    @Override
    public void onBindViewHolder(GameListViewHolder holder, int position) {
        // Final so the click listener captures this row's entry; rebinding a recycled view
        // replaces the listener, so a click never reports the row the view showed before.
        final GameInfo.DataBean info = list.get(position);
        holder.tvName.setText(info.getItemName());
        // df.format supplies the number in front of the K suffix, e.g. a play value of 12.34 shows
        // 12.3.
        holder.tvPlay.setText(String.format(Locale.getDefault(), "最近访问量%sK", df.format(info.getPlay())));
        holder.loadIcon(info.getImgUrl());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after the rows are bound still receives
                // clicks.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Converts dips to pixels and truncates to int, e.g. 24dp at density 2.0 gives 48px.
     */
    private int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    class GameListViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final ImageView ivIcon;
        private final TextView tvPlay;
        /**
         * The last target this holder started; the next loadIcon clears it first.
         */
        private SimpleTarget<Bitmap> iconTarget;

        public GameListViewHolder(View itemView) {
            super(itemView);
            this.tvName = itemView.findViewById(R.id.tv_game_item_name);
            this.ivIcon = itemView.findViewById(R.id.iv_game_item_icon);
            this.tvPlay = itemView.findViewById(R.id.tv_game_item_play);
        }

        public void loadIcon(String url) {
            if (transformation == null) {
                // Takes its display metrics from the icon's context, because the adapter holds no
                // context of its own.
                int radius = dp(ivIcon.getContext(), 24);
                // Corner radius in pixels with a margin of 0.
                transformation = new RoundedCornersTransformation(radius, 0);
            }
            // Clears this holder's earlier load, so an icon still in flight for its previous row can't land here.
            Glide.with(ivIcon.getContext()).clear(iconTarget);
            // The bitmap goes into the background, not the image source.
            iconTarget = Glide.with(ivIcon.getContext())
                    .asBitmap()
                    .optionalTransform(transformation)
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ivIcon.setBackground(new BitmapDrawable(resource));
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // The cleared bitmap may go back to Glide's pool, so it is shown no longer.
                            ivIcon.setBackground(placeholder);
                        }
                    });
        }
    }
}
