/*
 * Shows the signed-in user's login, balance and purchased subscriptions, and reloads them on
 * pull-to-refresh and after a recharge payment. onViewCreated binds the views and listeners, then
 * calls getData. getData fetches user info by the id stored in UserAuth; on success it fills the
 * header through setData and chains into getAbonnement, which refills the shared souscription list
 * the adapter renders. The recharge button opens a popup whose amount goes to
 * NewsPaperRequest.AccountRecharge, and each returned payment URL is launched through
 * someActivityResultLauncher, whose callback reports the outcome and calls getData again.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.adapter.ItemAbonnementAdapter;
import com.dev.mobile.econews.context.Constants;
import com.dev.mobile.econews.context.IntentStarter;
import com.dev.mobile.econews.context.UserAuth;
import com.dev.mobile.econews.popup.RechargePopup;
import com.dev.mobile.econews.service_interface.retrofit.abonnement.AbonnementRequest;
import com.dev.mobile.econews.service_interface.retrofit.abonnement.model.Abonnement;
import com.dev.mobile.econews.service_interface.retrofit.login.AuthRequest;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.NewsPaperRequest;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.RechargeAcount;
import com.dev.mobile.econews.user.Auth;

import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends Fragment {


    /**
     * Bundle keys written by newInstance and read back in onCreate for the two optional string
     * arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView solde,userName,abonnementEmpty;
    SwipeRefreshLayout refresher;
    ProgressBar progressBar3;
    Button btn_recharge;
    RecyclerView abonnement;
    ItemAbonnementAdapter abonnementAdapter;
    /**
     * Owned by the fragment and shared by reference with abonnementAdapter, so it is cleared and
     * refilled in place and the adapter only needs notifyDataSetChanged.
     */
    List<Abonnement> souscription = new ArrayList<>();
    Auth user;
    CardView cardView3;
    private String mParam1;
    private String mParam2;
    /**
     * Registered in a field initializer so registration happens during fragment creation, before
     * it starts, as the Activity Result API requires. Both the cancelled and the OK outcome end in
     * getData, so the shown balance reflects the payment.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        Toast.makeText(getContext(), R.string.paiement_annule, Toast.LENGTH_SHORT).show();
                        getData();
                    }

                    if (result.getResultCode() == Activity.RESULT_OK) {

                        // The payment outcome comes back under Constants.STATUS; only "success"
                        // and "failed" get a toast, and any other value just refreshes.
                        String status = result.getData().getStringExtra(Constants.STATUS);


                        if (status.equals("success")) {
                            Toast.makeText(getContext(), R.string.paiement_success, Toast.LENGTH_SHORT).show();
                        }

                        if (status.equals("failed")) {

                            Toast.makeText(getContext(), R.string.paiement_echec, Toast.LENGTH_SHORT).show();
                        }
                        getData();

                    }
                }
            });


    public ProfileFragment() {
    }


    public static ProfileFragment newInstance(String param1, String param2) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profilee, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getData parses this user's id to an int, so login must have stored a user in UserAuth
        // before this fragment is shown.
        user = UserAuth.getInstance().getUser();

        abonnement = getView().findViewById(R.id.abonnement);
        cardView3 = getView().findViewById(R.id.cardView3);
        // Both empty-state views start hidden; getAbonnement shows them only when the server
        // reports no subscription.
        cardView3.setVisibility(View.GONE);

        abonnementEmpty = getView().findViewById(R.id.abonnementEmpty);
        abonnementEmpty.setVisibility(View.GONE);

        refresher = getView().findViewById(R.id.refresher);
        progressBar3 = view.findViewById(R.id.progressBar3);
        btn_recharge = view.findViewById(R.id.btn_recharge);
        userName = view.findViewById(R.id.userName);
        solde = view.findViewById(R.id.solde);

        // Pull-to-refresh re-runs the whole chain of user info, then subscriptions.
        refresher.setOnRefreshListener(() ->  getData());

        btn_recharge.setOnClickListener(view1 -> {
            // The popup hands back the entered amount as an Object, which is cast to String and
            // sent unchanged.
            new RechargePopup(getContext(), o -> {
                String somme = (String) o;
                progressBar3.setVisibility(View.VISIBLE);
                NewsPaperRequest.AccountRecharge(somme, (succes, o1) -> {

                    if (succes) {
                        // On success the spinner stays visible until getData runs after the
                        // payment screen returns. One payment screen is started per returned
                        // RechargeAcount, using its getUrlmonetbil value.
                        List<RechargeAcount> rechargeAcount = (List<RechargeAcount>) o1;
                        for (RechargeAcount rechargeAcount1 : rechargeAcount)
                            IntentStarter.startBuy(getContext(), rechargeAcount1.getUrlmonetbil(), someActivityResultLauncher);

                    } else {
                        progressBar3.setVisibility(View.GONE);
                        Toast.makeText(getContext(), R.string.error_occured, Toast.LENGTH_SHORT).show();
                    }

                });

            }).
                    setOnDismissListener(dialogInterface -> {

                    });

        });

        abonnementAdapter = new ItemAbonnementAdapter(getContext(),souscription);
        abonnement.setNestedScrollingEnabled(false);
        abonnement.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        abonnement.setAdapter(abonnementAdapter);

        getData();
    }

    void getData() {

        // Stops the swipe indicator at once, so progressBar3 is the only loading indicator during
        // the request.
        refresher.setRefreshing(false);
        progressBar3.setVisibility(View.VISIBLE);

        AuthRequest.UserInfos(Integer.parseInt(user.getIduser()), (succes, o) -> {

            // The response can arrive after the fragment is detached; returning then avoids
            // touching views or a null context.
            if (!isAdded()) return;
            if (succes && o instanceof Auth) {
                progressBar3.setVisibility(View.GONE);
                setData((Auth) o);
                // Subscriptions are fetched only after user info succeeds, so a failed user
                // request leaves the list as it was.
                getAbonnement();
            } else {
                progressBar3.setVisibility(View.GONE);
               Toast.makeText(getContext(),R.string.error_occured,Toast.LENGTH_SHORT).show();
            }

        });

    }

    void getAbonnement(){

        AbonnementRequest.listBuyAbonnement((succes, o) -> {

            if(succes){
                progressBar3.setVisibility(View.GONE);

                List<Abonnement> abonnementList = (List<Abonnement>) o;

                // The first element's getRetour acts as a flag. A non-zero value means the list
                // holds subscriptions; zero means none, which empties the list and shows the empty
                // message and cardView3.
                if(abonnementList.get(0).getRetour() != 0){

                    abonnementEmpty.setVisibility(View.GONE);
                    cardView3.setVisibility(View.GONE);

                    souscription.clear();
                    souscription.addAll(abonnementList);
                    abonnementAdapter.notifyDataSetChanged();

                }else {

                    abonnementEmpty.setVisibility(View.VISIBLE);
                    cardView3.setVisibility(View.VISIBLE);
                    abonnementEmpty.setText(R.string.empty_abonnements);
                    souscription.clear();
                    abonnementAdapter.notifyDataSetChanged();

                }

            }else {
                // On failure the current list and the empty-state views are left unchanged.
                progressBar3.setVisibility(View.GONE);

            }

        });

    }

    void setData(Auth auth){
        // The balance line is the avalable_balance string, a colon, getFonds and a fixed currency
        // suffix.
        userName.setText("Login: "+auth.getLogin());
        solde.setText(getResources().getString(R.string.avalable_balance)+": "+auth.getFonds()+" "+"XAF");
    }

}
