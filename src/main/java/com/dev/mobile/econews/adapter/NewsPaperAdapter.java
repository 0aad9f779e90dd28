/*
 * Lists newspapers as cards, each with a cover, a title and a buy-or-read action. Tapping the
 * action text hands the row's NewsPaper to the listener, which decides what buying or reading
 * means. Tapping the card opens the detail screen through IntentStarter.startDetail. The action
 * label depends on each item's own isBuy flag.
 */
package com.dev.mobile.econews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.mobile.econews.R;
import com.dev.mobile.econews.context.IntentStarter;
import com.dev.mobile.econews.interfaces.SelectObjectListerner;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.NewsPaper;

import java.util.List;

public class NewsPaperAdapter extends RecyclerView.Adapter<NewsPaperAdapter.Holder> {

    Context context;
    List<NewsPaper> list;
    SelectObjectListerner listerner;
    /**
     * Set only by the four-argument constructor; it stays false otherwise.
     */
    boolean isbuy = false;

    public NewsPaperAdapter(Context context, List<NewsPaper> list, SelectObjectListerner listerner) {
        this.context = context;
        this.list = list;
        this.listerner = listerner;
    }

    public NewsPaperAdapter(Context context, List<NewsPaper> list, boolean isbuy, SelectObjectListerner listerner) {
        this.context = context;
        this.list = list;
        this.isbuy = isbuy;
        this.listerner = listerner;
    }

    @Override
    public NewsPaperAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newspaper,parent,false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(NewsPaperAdapter.Holder holder, int position) {
        try {
            // The try covers only exceptions thrown while setting up the image request or the
            // title, and the action label below is set either way.
            Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(list.get(position).getUrlimg()).into(holder.cover);
            holder.title.setText(list.get(position).getTitle());
        }catch (Exception e){
            e.printStackTrace();
        }

        // Purchased items show the read label; the others show the buy label with the price, so a
        // price of 500 gives the buy label followed by " (500 XAF)".
        if (list.get(position).isBuy())
            holder.buy.setText(context.getResources().getString(R.string.lire_le_journal));
        else
            holder.buy.setText(context.getResources().getString(R.string.acheter) +
                    " (" + list.get(position).getPrice() + " XAF)");

        // Both lambdas capture the position given at bind time, so a tap acts on the item at that
        // index in the list.
        holder.buy.setOnClickListener(view -> {

            if (listerner != null)
                listerner.onSelect(list.get(position));

        });
        holder.cardView.setOnClickListener(view -> IntentStarter.startDetail(context, list.get(position)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }




    public class Holder extends RecyclerView.ViewHolder {

        ImageView cover;
        CardView cardView;
        TextView buy, title;

        public Holder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.imageView4);
            cardView = itemView.findViewById(R.id.viewImage);
            buy = itemView.findViewById(R.id.textView6);
            title = itemView.findViewById(R.id.title);

        }
    }
}
