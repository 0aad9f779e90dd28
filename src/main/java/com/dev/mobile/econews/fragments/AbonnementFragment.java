/*
 * Shows the subscription offers returned by AbonnementRequest.listAbonnement, lets the user pick
 * one, and starts a purchase for it. onViewCreated binds the views, routes the adapter's click
 * callback into the abonnement field, wires the swipe gesture and the recharge button, and then
 * calls getData to fill abonnementList. Tapping recharge sends the picked offer's price and day
 * count to BuyAbonnement and opens each returned payment URL through someActivityResultLauncher.
 * That launcher's callback turns the returned result code and status extra into a toast.
 */
package com.dev.mobile.econews.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.adapter.AbonnementAdapter;
import com.dev.mobile.econews.context.Constants;
import com.dev.mobile.econews.context.IntentStarter;
import com.dev.mobile.econews.service_interface.retrofit.abonnement.AbonnementRequest;
import com.dev.mobile.econews.service_interface.retrofit.abonnement.model.Abonnement;
import com.dev.mobile.econews.service_interface.retrofit.abonnement.model.AbonnementBuy;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AbonnementFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AbonnementFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public AbonnementFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AbonnementFragment.
     */
    public static AbonnementFragment newInstance(String param1, String param2) {
        // The strings travel in the arguments Bundle rather than constructor fields, so they are
        // still there when the framework recreates the fragment with the empty constructor.
        AbonnementFragment fragment = new AbonnementFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor rather than
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_abonnement, container, false);
    }

    RecyclerView abonement_recycle;
    /**
     * Offer last tapped in the list; the adapter callback sets it and the recharge button reads
     * its price and day count.
     */
    Abonnement abonnement;
    AbonnementAdapter abonnementAdapter;
    /**
     * This one list instance is handed to the adapter, so getData refills it in place instead of
     * assigning a new list.
     */
    List<Abonnement> abonnementList =new ArrayList<>();
    Button btn_recharge;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress bar and swipe layout are looked up first because the refresh listener and
        // getData both use them.
        progressBar4=view.findViewById(R.id.progressBar4);

        swipe=view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(()-> {
            getData();
        });

        abonement_recycle=view.findViewById(R.id.abonement_recycle);
        btn_recharge=view.findViewById(R.id.btn_recharge);

        // The item callback only records the tapped offer; no request is made until btn_recharge
        // is pressed.
        abonnementAdapter = new AbonnementAdapter(getContext(),abonnementList,  item ->
                abonnement = (Abonnement) item);

        abonement_recycle.setNestedScrollingEnabled(false);
        abonement_recycle.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        abonement_recycle.setAdapter(abonnementAdapter);

        btn_recharge.setOnClickListener(v -> {
            progressBar4.setVisibility(View.VISIBLE);
            // On success every AbonnementBuy in the returned list gets its own startBuy call, so a
            // list of two entries opens two payment screens; the progress bar is hidden on both
            // outcomes.
            AbonnementRequest.BuyAbonnement(abonnement.getPrix(), abonnement.getNbrejour(), (succes, o) -> {
                if (succes) {
                    List<AbonnementBuy> abonnementBuys =(List<AbonnementBuy>) o;
                    progressBar4.setVisibility(View.GONE);
                    for(AbonnementBuy abonnementBuy: abonnementBuys){
                        IntentStarter.startBuy(getContext(), abonnementBuy.getUrlmonetbil(), someActivityResultLauncher);
                    }
                } else {
                    progressBar4.setVisibility(View.GONE);
                }
            });
        });

        getData();
    }


    SwipeRefreshLayout swipe;
    ProgressBar progressBar4;
    void getData(){
        // The swipe spinner is stopped as soon as the request is sent, not when its answer
        // arrives.
        swipe.setRefreshing(false);
        AbonnementRequest.listAbonnement((succes, o) -> {
            // The answer can arrive after the fragment has been detached; returning early keeps it
            // from touching views or a null context.
            if (!isAdded()) return;
            if (succes) {
                List<Abonnement> result =(List<Abonnement>) o;
                // Clearing and re-adding keeps the adapter's list reference valid while replacing
                // its whole content.
                abonnementList.clear();
                abonnementList.addAll(result);
                abonnementAdapter.notifyDataSetChanged();
                progressBar4.setVisibility(View.GONE);
            } else {
                progressBar4.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.error_occured, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Registered in a field initializer, that is while the fragment is constructed, because
     * registerForActivityResult must be called before the fragment is created.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled screen only shows a toast; an OK result reads the status extra,
                    // and a status other than "success" or "failed" shows nothing.
                    if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        Toast.makeText(getContext(), R.string.paiement_annule, Toast.LENGTH_SHORT).show();
                    }
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        String status = result.getData().getStringExtra(Constants.STATUS);
                        if (status.equals("success")) {
                            Toast.makeText(getContext(), R.string.paiement_success, Toast.LENGTH_SHORT).show();
                        }
                        if (status.equals("failed")) {
                            Toast.makeText(getContext(), R.string.paiement_echec, Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
}
