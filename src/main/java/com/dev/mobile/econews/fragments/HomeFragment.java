/*
 * Home screen with an auto-advancing slide carousel and a horizontal strip of newspapers, where
 * papers the user owns are marked and open directly while others go through a purchase. On start
 * the owned list is fetched and then a search by today's date fills newsPaperList; search, getPost
 * and scroll paging each flag papers whose idprod matches an owned entry before adding them.
 * Picking a date re-runs search, while clearing it zeroes Constants.Post_*, reloads the owned list
 * and loads page "1" of the general listing. Scrolling to the end fetches further pages while
 * scrollId does not exceed total, and returning from the reader or payment screen resets paging
 * and reloads. A Handler moves the carousel one slide 10 seconds after each page change and is
 * stopped in onPause.
 */
package com.dev.mobile.econews.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import androidx.viewpager2.widget.ViewPager2;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.adapter.NewsPaperAdapter;
import com.dev.mobile.econews.adapter.SildeAdapter;
import com.dev.mobile.econews.context.Constants;
import com.dev.mobile.econews.context.IntentStarter;
import com.dev.mobile.econews.popup.ConfirmBooking;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.NewsPaperRequest;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.NewsPaper;
import com.dev.mobile.econews.service_interface.retrofit.newspaper.model.Page;
import com.dev.mobile.econews.service_interface.retrofit.silde.SildeRequest;
import com.dev.mobile.econews.service_interface.retrofit.silde.model.Silde;
import com.dev.mobile.econews.utils.DatePickerFragment;
import com.dev.mobile.econews.utils.ZoomOutPageTransformer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {


    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    SwipeRefreshLayout refresher;
    RelativeLayout action_search;
    RecyclerView recycler_newspaper;
    SildeAdapter sildeAdapter;
    TextView choose_date_text;
    TextView text_empty_content;

    ImageView clear_date;
    ViewPager2 sildePager;

    NewsPaperAdapter newsPaperAdapter;

    /**
     * Backing list shared with NewsPaperAdapter; every loader clears or appends to this same
     * instance and then notifies the adapter.
     */
    List<NewsPaper> newsPaperList = new ArrayList<>();
    List<Page> pageList = new ArrayList<>();
    /**
     * Papers the user owns, filled only by setNewsPaperListBuy and used as an idprod lookup when
     * marking listed papers.
     */
    List<NewsPaper> newsPaperListBuy = new ArrayList<>();
    List<Silde> sildeList= new ArrayList<>();

    ZoomOutPageTransformer zoomOutPageTransformer = new ZoomOutPageTransformer();

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it only runs sildeRunable.
     */
    Handler handler = new Handler();
    LinearLayoutManager mLayoutManager;
    Calendar calendar = Calendar.getInstance();

    /**
     * These take Calendar.MONTH as is, so the month here is zero-based, unlike the one-based month
     * written to Constants.Post_MONTH.
     */
    int day;
    int month;
    int year;
    /**
     * Page count from the last page metadata seen in a listing response; scroll paging stops once
     * scrollId exceeds it.
     */
    int total;
    /**
     * Gate for scroll paging: it is set false when a page request goes out and back to true on a
     * successful answer or by the activity result callback.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Number of the next page to request, kept as text; it starts at "1" and becomes page + 1
     * after each response that carries page metadata.
     */
    String scrollId = "1";
    /**
     * Listing responses arrive as untyped objects, so each element is written back to JSON with
     * this Gson and read again as Page or NewsPaper.
     */
    Gson gs = new Gson();
    Page pageCast = new Page();
    NewsPaper newsPaperCast = new NewsPaper();




    ProgressBar progressBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refresher = view.findViewById(R.id.refresher);
        // Pull to refresh reloads the slides and re-runs today's search, but does not refetch the
        // owned list, so marking uses whatever newsPaperListBuy already holds.
        refresher.setOnRefreshListener(() -> {
            getSilde();
            setDefaultDate();
        });

        choose_date_text = view.findViewById(R.id.choose_date_text);
        clear_date = view.findViewById(R.id.clear_date);

        text_empty_content = view.findViewById(R.id.text_empty_content);
        text_empty_content.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);


        sildePager = view.findViewById(R.id.sildePager);
        sildeAdapter = new SildeAdapter(sildeList, sildePager, getContext());

        action_search = view.findViewById(R.id.choose_date);

        sildePager.setAdapter(sildeAdapter);
        sildePager.setPageTransformer(zoomOutPageTransformer);

        // Each page change cancels the pending advance and schedules a new one 10000 ms ahead, so
        // the carousel moves 10 seconds after the last change, whether the user swiped or
        // sildeRunable did.
        sildePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                handler.removeCallbacks(sildeRunable);
                handler.postDelayed(sildeRunable,  10000);
            }
        });


        recycler_newspaper = view.findViewById(R.id.recycler_News);

        // Owned papers open the reader directly; others go through buyPaper. For each returned
        // entry, retour "3" opens the payment URL. Otherwise a URL longer than 5 characters shows
        // a confirmation that opens the returned URL.
        newsPaperAdapter = new NewsPaperAdapter(getActivity(),newsPaperList, item ->{

            // The progress bar goes up for both paths; the owned path hides it at once and opens
            // the reader with the paper's own URL.
            final NewsPaper newsPaper = (NewsPaper) item;
            progressBar.setVisibility(View.VISIBLE);
            if(newsPaper.isBuy()){
                progressBar.setVisibility(View.GONE);
                IntentStarter.startRead(getContext(), newsPaper.getUrl(), someActivityResultLauncher);
            }else {
                NewsPaperRequest.buyPaper(newsPaper.getIdprod(), (succes, o) -> {
                    if (succes) {

                        List<NewsPaper> newsPaperList_ =(List<NewsPaper>) o;

                        for (NewsPaper newsPaper1 : newsPaperList_){
                            if(!newsPaper1.getRetour().equals("3")) {
                                if (newsPaper1.getUrl().length() > 5) {
                                    // Each entry that qualifies gets its own dialog; confirming
                                    // hides the progress bar and opens the reader, while
                                    // dismissing hides it and calls setClear_date, which reloads
                                    // the owned list and page 1.
                                    new ConfirmBooking(getContext(), o1 -> {
                                        progressBar.setVisibility(View.GONE);
                                        IntentStarter.startRead(getContext(), newsPaper1.getUrl(), someActivityResultLauncher);
                                    }).setOnDismissListener(dialogInterface -> {
                                        progressBar.setVisibility(View.GONE);

                                        setClear_date();
                                    });
                                }
                            }else{
                                progressBar.setVisibility(View.GONE);
                                IntentStarter.startBuy(getContext(), newsPaper1.getUrlmonetbil(), someActivityResultLauncher);
                            }
                        }

                    }
                });
            }
        });



        recycler_newspaper.setNestedScrollingEnabled(false);
        // Kept in a field because the scroll listener reads its child count, item count and first
        // visible position.
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recycler_newspaper.setLayoutManager(mLayoutManager);
        recycler_newspaper.setAdapter(newsPaperAdapter);

        year=calendar.get(Calendar.YEAR);
        month=calendar.get(Calendar.MONTH);
        day=calendar.get(Calendar.DAY_OF_MONTH);


        // Tapping the date area opens the picker, whose choice re-runs search for that day.
        action_search.setOnClickListener(v -> selectDate());

        // The first search marks owned papers, so the owned list is loaded before it.
        NewsPaperRequest.userNewsPapers((succes, o) -> {
            if (succes)
                setNewsPaperListBuy((List<NewsPaper>) o);
            // The search for today runs even when the owned fetch fails; newsPaperListBuy is then
            // still empty on first load, so no paper is marked.
            setDefaultDate();
        });

        clear_date.setOnClickListener(v -> setClear_date());

        // The carousel load does not depend on the newspaper listing and runs in parallel with it.
        getSilde();
        attachOnScrollListener();

    }



    /**
     * Adds a listener that asks for the next page when the horizontal strip reaches its last item,
     * guarded by loading and by scrollId against total.
     */
    public void attachOnScrollListener() {
        recycler_newspaper.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only rightward scrolls are checked; leftward and vertical movement never trigger
                // a load.
                if(dx>0){
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        // The end is reached when the visible items plus those scrolled past cover
                        // the whole adapter, for example 4 visible starting at position 16 of 20
                        // items gives 4 + 16 >= 20.
                        if (loading && (visibleItemCount + pastVisiblesItems >= totalItemCount)) {
                            // Example: with total 3, scrollId "3" is still requested, but after
                            // page 3 it becomes "4" and paging stops until a listing resets it.
                            if (Integer.parseInt(scrollId) <= total){
                                // Clearing loading before the request stops further scroll events
                                // from sending the same page again while this one is pending.
                                loading = false;
                                progressBar.setVisibility(View.VISIBLE);
                            NewsPaperRequest.listNewsPaperMore(scrollId, (succes, o) -> {
                                if (succes) {
                                    loading = true;
                                    List<Object> objectList =(List<Object>) o;

                                    List<NewsPaper> paperList = new ArrayList<>();
                                    List<NewsPaper> filtedList = new ArrayList<>();

                                    // An element whose JSON text contains "nbrepage" is read as
                                    // page metadata, updating total and setting scrollId to its
                                    // page + 1 (page "2" gives "3"); every other element becomes a
                                    // NewsPaper.
                                    for (Object o1 : objectList){
                                        String js= gs.toJson(o1);
                                        if (js.contains("nbrepage")){
                                            pageCast=gs.fromJson(js, Page.class);
                                            total=pageCast.getNbrepage();
                                            scrollId= String.valueOf(Integer.parseInt(pageCast.getPage())+1);
                                        }else{
                                            newsPaperCast=gs.fromJson(js, NewsPaper.class);
                                            paperList.add(newsPaperCast);
                                        }
                                    }

                                    // A paper whose idprod matches an owned entry is flagged as
                                    // bought; either way each paper is added once, so the response
                                    // order is kept.
                                    for (NewsPaper newsPaper : paperList){

                                        boolean exist=false;

                                        for (NewsPaper act : newsPaperListBuy){
                                            if(newsPaper.getIdprod().equals(act.getIdprod())){
                                                exist=true;
                                                newsPaper.setBuy(exist);
                                                filtedList.add(newsPaper);
                                                break;
                                            }
                                        }
                                        if(!exist){
                                            filtedList.add(newsPaper);
                                        }
                                    }

                                    progressBar.setVisibility(View.GONE);
                                    text_empty_content.setVisibility(View.GONE);
                                    // Pages are appended to what is already shown, extending the
                                    // strip instead of replacing it.
                                    newsPaperList.addAll(filtedList);
                                    newsPaperAdapter.notifyDataSetChanged();
                                    paperList.clear();
                                    objectList.clear();
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });}
                        }


                }
            }
        });
    }




    /**
     * Zeroes Constants.Post_DAY, Post_MONTH and Post_YEAR to stand for no date filter, shows
     * "All", hides the clear button, and reloads through getPostBuy.
     */
    void setClear_date() {
        Constants.Post_DAY=0;
        Constants.Post_MONTH=0;
        Constants.Post_YEAR=0;
        choose_date_text.setText("All");
        clear_date.setVisibility(View.GONE);
        getPostBuy();
    }

    /**
     * Stores today as the active filter and searches for it; Calendar.MONTH is zero-based, so
     * March reads 2 and is stored as 3.
     */
    void setDefaultDate() {
        Calendar defaultCalendar = Calendar.getInstance();
        int day = defaultCalendar.get(Calendar.DAY_OF_MONTH);
        int month = defaultCalendar.get(Calendar.MONTH)+1;
        int year = defaultCalendar.get(Calendar.YEAR);

        Constants.Post_DAY = day;
        Constants.Post_MONTH = month;
        Constants.Post_YEAR = year;

        // The "dd/MM/yyyy" pattern yields digits and slashes only, so upper-casing leaves the text
        // unchanged; the same string is shown and sent to search.
        String dat = DateFormat.format("dd/MM/yyyy", defaultCalendar).toString().toUpperCase();
        choose_date_text.setText(dat);
        search(dat);
    }

    /**
     * Does what setDefaultDate does but for the picked day, and also shows the clear button so the
     * filter can be dropped.
     */
    void selectDate() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setDatePickerListener((date, formattedDate, selectedCalendar) -> {

            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            int month = selectedCalendar.get(Calendar.MONTH) + 1;
            int year = selectedCalendar.get(Calendar.YEAR);

            Constants.Post_DAY = day;
            Constants.Post_MONTH = month;
            Constants.Post_YEAR = year;

            String dat = DateFormat.format("dd/MM/yyyy", selectedCalendar).toString().toUpperCase();

            choose_date_text.setText(dat);

            clear_date.setVisibility(View.VISIBLE);

            search(dat);
        });

        // The picker needs the activity's fragment manager, so it is only shown while the fragment
        // is attached to an activity.
        if (getActivity() != null) {
            newFragment.show(getActivity().getSupportFragmentManager(), getResources().getString(R.string.select_date));
        }
    }

    /**
     * Clears the strip before the request so old papers are not shown while waiting; a failed
     * search falls back to setClear_date and the undated listing.
     */
    private void search(String text) {
        refresher.setRefreshing(false);
        progressBar.setVisibility(View.VISIBLE);
        newsPaperList.clear();
        newsPaperAdapter.notifyDataSetChanged();
        NewsPaperRequest.searchNewsPaper(text,(succes, o) -> {
            if (succes) {
                List<NewsPaper> result=(List<NewsPaper>) o;
                List<NewsPaper> filtedList = new ArrayList<>();
                text_empty_content.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                // Same owned-marking pass as in paging: matching idprod sets the bought flag, and
                // every result is added once in its original order.
                for (NewsPaper newsPaper : result){
                    boolean exist=false;

                    for (NewsPaper act : newsPaperListBuy){
                        if(newsPaper.getIdprod().equals(act.getIdprod())){
                            exist=true;
                            newsPaper.setBuy(exist);
                            filtedList.add(newsPaper);
                            break;
                        }
                    }
                    if(!exist){
                        filtedList.add(newsPaper);
                    }
                }
                newsPaperList.addAll(filtedList);
                newsPaperAdapter.notifyDataSetChanged();
            } else {
                progressBar.setVisibility(View.GONE);
                setClear_date();
            }
        });
    }


    /**
     * Always asks for page "1" and clears newsPaperList inside the success callback, so the strip
     * is replaced; the page metadata resets total and scrollId, so scroll paging then continues
     * from the next page.
     */
    void getPost() {
        NewsPaperRequest.listNewsPaperMore("1",(succes, o) -> {
            if (succes) {
                List<Object> objectList =(List<Object>) o;
                List<NewsPaper> paperList = new ArrayList<>();
                List<NewsPaper> filtedList = new ArrayList<>();
                newsPaperList.clear();

                for (Object o1 : objectList){
                    String js= gs.toJson(o1);
                    if (js.contains("nbrepage")){
                        pageCast=gs.fromJson(js, Page.class);
                        total=pageCast.getNbrepage();
                        scrollId= String.valueOf(Integer.parseInt(pageCast.getPage())+1);
                    }else{
                        newsPaperCast=gs.fromJson(js, NewsPaper.class);
                        paperList.add(newsPaperCast);
                    }
                }

                for (NewsPaper newsPaper : paperList){

                    boolean exist=false;

                    for (NewsPaper act : newsPaperListBuy){
                        if(newsPaper.getIdprod().equals(act.getIdprod())){
                            exist=true;
                            newsPaper.setBuy(exist);
                            filtedList.add(newsPaper);
                            break;
                        }
                    }
                    if(!exist){
                        filtedList.add(newsPaper);
                    }
                }

                progressBar.setVisibility(View.GONE);
                text_empty_content.setVisibility(View.GONE);
                newsPaperList.addAll(filtedList);
                newsPaperAdapter.notifyDataSetChanged();
                objectList.clear();
                paperList.clear();
            }
        });
    }

    /**
     * Empties the strip, refreshes the owned list, and then calls getPost whether that refresh
     * succeeded or not, so marking uses the newest owned list when one was obtained.
     */
    void getPostBuy() {
        progressBar.setVisibility(View.VISIBLE);
        newsPaperList.clear();
        newsPaperAdapter.notifyDataSetChanged();
        NewsPaperRequest.userNewsPapers((succes, o) -> {
            if (succes) {
                setNewsPaperListBuy((List<NewsPaper>) o);
                getPost();
            } else {
                getPost();
            }
        });
    }

    /**
     * Replaces the owned list, which the listings use to mark bought papers.
     */
    void setNewsPaperListBuy(List<NewsPaper> paperList) {
        // Only entries with a non-null image URL are kept, each flagged as bought; three entries
        // with one null image leave two owned papers.
        newsPaperListBuy.clear();

        for (NewsPaper newsPaper : paperList){
            if(newsPaper.getUrlimg()!=null){
                newsPaper.setBuy(true);
                newsPaperListBuy.add(newsPaper);
            }
        }
    }


    /**
     * Moves the carousel one slide forward; the resulting onPageSelected schedules the next run,
     * which keeps the cycle going.
     */
    private final Runnable sildeRunable = new Runnable() {
        @Override
        public void run() {
            sildePager.setCurrentItem(sildePager.getCurrentItem() + 1);
        }
    };


    /**
     * Replaces the slides in place so SildeAdapter keeps its list reference; a failure only hides
     * the progress bar.
     */
    void getSilde(){
        SildeRequest.listSilde((succes, o) -> {
            if (succes) {
                List<Silde> result=(List<Silde>) o;
                sildeList.clear();
                sildeList.addAll(result);
                sildeAdapter.notifyDataSetChanged();
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Registered while the fragment is constructed, as registerForActivityResult requires; both a
     * cancelled and an OK return reset scrollId and loading and call setClear_date, so the strip
     * is rebuilt from page 1 with a fresh owned list.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        scrollId="1";
                        loading=true;
                        setClear_date();

                    }
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        String status = result.getData().getStringExtra(Constants.STATUS);
                        // The toast depends on the status extra, but the reload below runs for any
                        // OK result, including one whose status is neither "success" nor "failed".
                        if (status.equals("success")) {
                            Toast.makeText(getContext(), R.string.paiement_success, Toast.LENGTH_SHORT).show();


                        }
                        if (status.equals("failed")) {
                            Toast.makeText(getContext(), R.string.paiement_echec, Toast.LENGTH_SHORT).show();

                        }
                        scrollId="1";
                        loading=true;
                        setClear_date();
                    }


                }
            });


    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending run stops the carousel from advancing while the fragment is paused.
        handler.removeCallbacks(sildeRunable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Schedules one advance 10 seconds after resuming; later ones come from onPageSelected.
        handler.postDelayed(sildeRunable, 10000);
    }
}
