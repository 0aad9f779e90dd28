/*
 * Lists subscription offers as a single-choice group of radio buttons, each row with a price
 * label. The adapter-wide selectedPosition records the chosen row. Checking any row's button moves
 * the selection there and redraws every row, so only that row is rebound as checked. Binding the
 * selected row also hands its Abonnement to the listener, so the caller learns the choice whenever
 * that row is rebound.
 */
package com.dev.mobile.econews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.interfaces.SelectObjectListerner;
import com.dev.mobile.econews.service_interface.retrofit.abonnement.model.Abonnement;

import java.util.List;

public class AbonnementAdapter extends RecyclerView.Adapter<AbonnementAdapter.Holder> {

    Context context;
    List<Abonnement> abonnementList;
    SelectObjectListerner listerner;
    /**
     * -1 means no offer is selected. Callers may read or set it directly, and a change only
     * appears after the rows are rebound.
     */
    public int selectedPosition = -1;


    public AbonnementAdapter(Context context, List<Abonnement> abonnementList, SelectObjectListerner listerner) {
        this.context = context;
        this.abonnementList = abonnementList;
        this.listerner = listerner;
    }

    @Override
    public AbonnementAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_abonnement,parent,false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(AbonnementAdapter.Holder holder, int position) {


        holder.radio_button.setText(abonnementList.get(position).getLibelle());
        holder.montant.setText(abonnementList.get(position).getPrix()+" XAF");

        // The old listener is removed first. Otherwise setChecked below, on a recycled holder,
        // would fire the CheckListener left from another position and move the selection back
        // there.
        holder.radio_button.setOnCheckedChangeListener(null);
        holder.radio_button.setTag(position);
        if (position == selectedPosition){
            holder.radio_button.setChecked(true);
            // This runs on every bind of the selected row, not only on the tap, so the listener
            // may receive the same offer several times.
            if (listerner!= null)
                listerner.onSelect(abonnementList.get(position));
        }
        else
            holder.radio_button.setChecked(false);

        holder.radio_button.setOnCheckedChangeListener(new CheckListener(holder.radio_button, position));
    }

    @Override
    public int getItemCount() {
        return abonnementList.size();
    }


    /**
     * Each row gets its own instance, holding that row's position. When a button becomes checked,
     * it moves the selection to that position and refreshes all rows, which unchecks the one
     * chosen before. Example: with row 2 selected, tapping row 0 sets selectedPosition to 0, and
     * the refresh rebinds row 2 unchecked.
     */
    class CheckListener implements CompoundButton.OnCheckedChangeListener{

        private  RadioButton radioButton;
        private int position;

        public CheckListener(RadioButton radioButton, int position) {
            this.radioButton = radioButton;
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b){
                radioButton.setChecked(true);
                selectedPosition = position;
                notifyDataSetChanged();
            }else{
                radioButton.setChecked(false);
            }
            compoundButton.setChecked(b);
        }
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView montant;
        RadioButton radio_button;

        public Holder(View itemView) {
            super(itemView);

            montant = itemView.findViewById(R.id.montant);
            radio_button = itemView.findViewById(R.id.radio_button);
        }
    }
}
