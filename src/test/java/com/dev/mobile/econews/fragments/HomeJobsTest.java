/*
 * Each test stores a user and launches straight into the home tab. It then drives the slide pager,
 * the date picker, the clear-date button and the paper list, reading rows back as "title | buy
 * label". The backend's data fixes the numbers: three slides, two papers today, one two days ago,
 * none four days ago, and seven in the full list, loaded three per page.
 */
package com.dev.mobile.econews.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dev.mobile.econews.R;
import com.dev.mobile.econews.activity.DetailsNewsPaperActivity;
import com.dev.mobile.econews.activity.views.ImageViewActivity;
import com.dev.mobile.econews.context.Constants;
import com.dev.mobile.econews.context.UserAuth;

import econews.backend.Backend;
import econews.host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** Jobs 8, 9, 10 and 13: slides, papers by date, all papers page by page, details. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * main is the launched activity; papers is its paper list, looked up once in setUp.
     */
    Activity main;
    RecyclerView papers;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserAuth.logout();
        Device.storeUser("home@example.com");
        main = Device.launch();
        papers = main.findViewById(R.id.recycler_News);
    }

    /** The title and buy label of each paper on screen, once the list has the given size. */
    static List<String> shown(RecyclerView papers, int count) {
        // Holders exist only for laid-out positions. So each row is scrolled into view and the
        // main looper run before its holder is read: seven such rounds for a list of 7.
        Device.waitFor(() -> papers.getAdapter().getItemCount() == count);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            papers.scrollToPosition(i);
            Device.idle(0);
            RecyclerView.ViewHolder holder = papers.findViewHolderForAdapterPosition(i);
            shown.add(((TextView) holder.itemView.findViewById(R.id.title)).getText() + " | "
                    + ((TextView) holder.itemView.findViewById(R.id.textView6)).getText());
        }
        // Ending at the top leaves the list where later steps expect it, such as scrolling for the
        // next page or tapping row 0.
        papers.scrollToPosition(0);
        Device.idle(0);
        return shown;
    }

    static String day(int daysAgo) {
        // Uses the same dd/MM/yyyy pattern as DatePickerFragment, so the result compares directly
        // with the date label.
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    void pickDate(int daysAgo) {
        main.findViewById(R.id.choose_date).performClick();
        Device.idle(0);
        // The picker is looked up by the select_date string, used as its fragment tag.
        DialogFragment picker = (DialogFragment) ((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentByTag(main.getString(R.string.select_date));
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        LocalDate date = LocalDate.now().minusDays(daysAgo);
        // DatePickerDialog months count from 0, hence the minus one. Pressing the positive button
        // fires onDateSet as a user's tap would.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(0);
    }

    @Test
    public void slidesAdvanceEveryTenSeconds() {
        ViewPager2 pager = main.findViewById(R.id.sildePager);
        // Each ten-second jump of the main looper clock should move the pager one slide on.
        // Reaching item 4 needs more than 3 items, so it also depends on SildeAdapter having grown
        // the list.
        Device.waitFor(() -> pager.getAdapter().getItemCount() == 3);
        for (int slide = 1; slide <= 4; slide++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(slide, pager.getCurrentItem());
        }
    }

    @Test
    public void papersOfTodayThenOfAPickedDate() {
        assertEquals(List.of("Le Quotidien | Buy (500 XAF)", "Economie Matin | Buy (300 XAF)"), shown(papers, 2));
        assertEquals(day(0), ((TextView) main.findViewById(R.id.choose_date_text)).getText().toString());

        pickDate(2);
        assertEquals(List.of("Sport Hebdo | Buy (400 XAF)"), shown(papers, 1));
        assertEquals(day(2), ((TextView) main.findViewById(R.id.choose_date_text)).getText().toString());
    }

    @Test
    public void dateWithoutPapersFallsBackToAllPapers() {
        shown(papers, 2);
        pickDate(4);
        // Four days ago has no papers, so the screen falls back to the first page of the full
        // list: three rows, with the label reading All.
        assertEquals(3, shown(papers, 3).size());
        assertEquals("All", ((TextView) main.findViewById(R.id.choose_date_text)).getText().toString());
    }

    @Test
    public void allPapersLoadPageByPageUpToTheLastPage() {
        shown(papers, 2);
        main.findViewById(R.id.clear_date).performClick();
        shown(papers, 3);
        // Each large sideways scroll reaches the end and should fetch one more page. The count
        // goes 3 to 6, then 7, and the third scroll finds nothing more, so it stays 7.
        for (int count : new int[]{6, 7, 7}) {
            papers.scrollBy(10000, 0);
            Device.idle(300);
            List<String> shown = shown(papers, count);
            assertEquals(count, shown.size());
        }
        assertEquals("Le Quotidien | Buy (500 XAF)", shown(papers, 7).get(6));

        // Scrolling past the last page does not stop paging for the next listing.
        pickDate(0);
        shown(papers, 2);
        main.findViewById(R.id.clear_date).performClick();
        shown(papers, 3);
        // After a new listing restarts from page one, one more scroll must again grow 3 rows to 6.
        papers.scrollBy(10000, 0);
        Device.idle(300);
        assertEquals(6, shown(papers, 6).size());
    }

    @Test
    public void coverOpensDetailsThenFullImage() throws Exception {
        shown(papers, 2);
        papers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewImage).performClick();
        Activity details = Device.follow(main);
        assertEquals(DetailsNewsPaperActivity.class, details.getClass());
        assertEquals("Le Quotidien", ((TextView) details.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("500 XAF", ((TextView) details.findViewById(R.id.price)).getText().toString());

        details.findViewById(R.id.viewImage).performClick();
        Activity image = Device.follow(details);
        assertEquals(ImageViewActivity.class, image.getClass());
        // The cover URL handed to the image screen is expected to be the backend's base URL plus
        // placeholder.png.
        assertEquals(Backend.start().url + "placeholder.png", image.getIntent().getStringExtra(Constants.URLIMAGE));
    }
}
