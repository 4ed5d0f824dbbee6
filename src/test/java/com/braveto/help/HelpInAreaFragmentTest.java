package com.braveto.help;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every test starts the app with AppDriver and reaches the screen through the drawer or a link.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpInAreaFragmentTest {

    /** Chooses the state at the given index of R.array.bundeslander and taps "next". */
    private static void showResults(MainActivity main, int state) {
        ((Spinner) main.findViewById(R.id.help_bundesland)).setSelection(state);
        // Idling after the selection lets the spinner's listener run before the click, and idling
        // after the click lets the screen switch complete.
        AppDriver.idle();
        main.findViewById(R.id.help_next).performClick();
        AppDriver.idle();
    }

    /** The names the result list shows, in its order. */
    private static List<String> names(RecyclerView list) {
        // Reads the rows the RecyclerView has laid out as children, not the adapter's data.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.orga_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void stateWithTwoOrganisationsListsBothInNameOrderAndBackShowsTheForm() throws Exception {
        MainActivity main = AppDriver.start();
        assertTrue(AppDriver.open(main, R.id.helpinthearea) instanceof HelpInAreaFragment);

        showResults(main, 13); // Sachsen
        RecyclerView list = main.findViewById(R.id.helpinthearea_recycleview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.help_relativeLayout).getVisibility());
        // Sorted by name: Dresden comes before Leipzig even though their trailing numbers are 09
        // and 08.
        assertEquals(Arrays.asList("Placeholder Dresden help centre (09)", "Placeholder Leipzig help centre (08)"),
                names(list));

        // A full press of the back key, down and then up, on the list brings the form back rather
        // than leaving the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.idle();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.help_relativeLayout).getVisibility());
    }

    @Test
    public void storedStateIsPreselectedAndATapShowsTheDetailsWithMailAndLinks() throws Exception {
        // commit writes the value before the app starts, so the screen reads it when it opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("Bundesland", 3).commit(); // Berlin
        MainActivity main = AppDriver.start();
        AppDriver.open(main, R.id.helpinthearea);
        assertEquals(3, ((Spinner) main.findViewById(R.id.help_bundesland)).getSelectedItemPosition());

        main.findViewById(R.id.help_next).performClick();
        AppDriver.idle();
        RecyclerView list = main.findViewById(R.id.helpinthearea_recycleview);
        // Berlin has three organisations; the first row shows the verified mark and the second
        // does not.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.orga_verified).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.orga_verified).getVisibility());

        list.getChildAt(0).performClick();
        AppDriver.idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof HelpDetailFragment);
        assertEquals("Placeholder Berlin help centre (01)",
                ((TextView) main.findViewById(R.id.help_detail_text_name)).getText().toString());
        assertEquals("placeholder1@example.org",
                ((TextView) main.findViewById(R.id.help_detail_text_mail)).getText().toString());
        // The phone number becomes a tel: link and the address becomes a geo: query, each read
        // from the first URLSpan in the text.
        assertEquals("tel:000-0001", link(main, R.id.help_detail_text_phone));
        assertTrue(link(main, R.id.help_detail_text_address).startsWith("geo:0,0?q=Placeholder street 1"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.help_detail_label_verified).getVisibility());

        // Back from the details pops to the results screen with its list still shown, not the
        // form.
        main.onBackPressed();
        AppDriver.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HelpInAreaFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.helpinthearea_recycleview).getVisibility());
    }

    private static String link(MainActivity main, int id) {
        Spanned text = (Spanned) ((TextView) main.findViewById(id)).getText();
        // Taking index 0 fails the test when the text has no link at all.
        return text.getSpans(0, text.length(), URLSpan.class)[0].getURL();
    }

    @Test
    public void nextToastsForNoChoiceOutsideOfGermanyAndNoResults() throws Exception {
        MainActivity main = AppDriver.start();
        AppDriver.open(main, R.id.helpinthearea);

        // Index 0 is the no-choice entry and index 17 lies outside Germany; each of the three
        // cases only toasts, and the form stays visible.
        showResults(main, 0);
        assertEquals(main.getString(R.string.login_bundes_makeselect), ShadowToast.getTextOfLatestToast());
        showResults(main, 17);
        assertEquals(main.getString(R.string.helpinthearea_outsideofgermany), ShadowToast.getTextOfLatestToast());
        showResults(main, 1); // Baden-Württemberg has no organisation
        assertEquals(main.getString(R.string.helpinthearea_no_results), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.help_relativeLayout).getVisibility());
    }

    @Test
    public void deepLinkOpensHelpInTheArea() throws Exception {
        AppDriver.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("braveto://open/helpinthearea"));
        // The manifest's intent filter must resolve the link to MainActivity, which is then built
        // with the link as its intent.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        AppDriver.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HelpInAreaFragment);
    }
}
