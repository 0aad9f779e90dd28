/*
 * Shows the subscriptions the user already holds, one read-only card each, giving type, day count,
 * start and end. Each line is a localized label from the string resources, followed by a space and
 * the value. No clicks are handled.
 */
package com.dev.mobile.econews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.service_interface.retrofit.abonnement.model.Abonnement;

import java.util.List;

public class ItemAbonnementAdapter extends RecyclerView.Adapter<ItemAbonnementAdapter.Holder> {

    List<Abonnement> abonnementList;
    /**
     * Needed during binding to resolve the label strings; inflation uses the parent's context
     * instead.
     */
    Context context;

    public ItemAbonnementAdapter(Context context, List<Abonnement> abonnementList) {
        this.abonnementList = abonnementList;
        this.context = context;
    }

    @Override
    public ItemAbonnementAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abonnement_souscrit,parent,false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(ItemAbonnementAdapter.Holder holder, int position) {


        // A null type or day count shows the label followed by a space and nothing else. deb and
        // fin are not null-checked, and string concatenation turns a null there into the text
        // null.
        holder.type.setText(context.getString(R.string.type) +" "+ (abonnementList.get(position).getType()==null ? "" : abonnementList.get(position).getType()));
        holder.nbrejour.setText(context.getString(R.string.days) +" "+ (abonnementList.get(position).getNbrejour()==null ? "" : abonnementList.get(position).getNbrejour()));
        holder.deb.setText(context.getString(R.string.create) +" "+ abonnementList.get(position).getDeb());
        holder.fin.setText(context.getString(R.string.expire) +" "+ abonnementList.get(position).getFin());

    }

    @Override
    public int getItemCount() {
        return abonnementList.size();
    }


    public class Holder extends RecyclerView.ViewHolder {

        TextView type, nbrejour, deb, fin;

        public Holder(View itemView) {
            super(itemView);

            type = itemView.findViewById(R.id.type);
            nbrejour = itemView.findViewById(R.id.nbrejour);
            deb = itemView.findViewById(R.id.deb);
            fin = itemView.findViewById(R.id.fin);
        }
    }
}
