/*
 * Binds each slide's image URL into its page with Glide. Binding the second-to-last page doubles
 * the list on a later main-thread turn. With 3 slides, binding position 1 grows the list to 6, and
 * binding position 4 later grows it to 12.
 */
package com.dev.mobile.econews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.dev.mobile.econews.R;
import com.dev.mobile.econews.service_interface.retrofit.silde.model.Silde;

import java.util.List;

/**
 * Slides of the home pager. Near the end the list is appended to itself, so the pager's
 * auto-advance never runs out of pages.
 */
public class SildeAdapter extends RecyclerView.Adapter<SildeAdapter.Holder> {

    List<Silde> sildeList;
    ViewPager2 viewPager2;
    Context context;

    public SildeAdapter(List<Silde> sildeList, ViewPager2 viewPager2, Context context) {
        this.sildeList = sildeList;
        this.viewPager2 = viewPager2;
        this.context = context;
    }

    @Override
    public SildeAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_silde, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(SildeAdapter.Holder holder, int position) {
        Glide.with(context).load(sildeList.get(position).getUrlimgslide()).into(holder.image);

        // The growth is posted rather than done inline, because RecyclerView does not accept
        // change notifications while it is laying out and binding.
        if (position == sildeList.size() - 2)
            viewPager2.post(() -> {
                // The list grows in place. The constructor kept the caller's list, so the caller
                // sees it grow too.
                sildeList.addAll(sildeList);
                notifyDataSetChanged();
            });
    }

    @Override
    public int getItemCount() {
        return sildeList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView image;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageSilde);
        }
    }
}
