/*
 * Robolectric tests for the quick check, which asks five yes/no questions one at a time in a
 * single text view and then shows a result there. answer checks each question against the resource
 * array in order, clicks yes or no, and idles after each click. At the end it compares the text
 * with the HTML-rendered result string and checks that both answer buttons are gone. The two tests
 * expect one yes to give the positive result and two yes answers to give the negative one.
 */
package com.braveto.quickcheck;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuickCheckTest {

    @Test
    public void oneYesOfFiveShowsThePositiveResult() throws Exception {
        answer(true, false, false, false, false, R.string.qc_positive);
    }

    @Test
    public void twoYesOfFiveShowTheNegativeResult() throws Exception {
        answer(false, true, false, false, true, R.string.qc_negative);
    }

    /** Answers the five questions from the drawer's quick check and checks the result shown. */
    private static void answer(boolean a, boolean b, boolean c, boolean d, boolean e, int result) throws Exception {
        MainActivity main = AppDriver.start();
        View view = AppDriver.open(main, R.id.quickcheck).getView();
        TextView question = view.findViewById(R.id.qc_question);
        String[] questions = main.getResources().getStringArray(R.array.qc_questions);
        boolean[] answers = {a, b, c, d, e};
        for (int i = 0; i < answers.length; i++) {
            // Each question is checked before it is answered, so a failure names the step where
            // the order went wrong.
            assertEquals(questions[i], question.getText().toString());
            view.findViewById(answers[i] ? R.id.qc_yes : R.id.qc_no).performClick();
            AppDriver.idle();
        }
        assertEquals(Html.fromHtml(main.getString(result)).toString(), question.getText().toString());
        // With the result shown, both answer buttons are GONE rather than merely disabled.
        assertEquals(View.GONE, view.findViewById(R.id.qc_yes).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.qc_no).getVisibility());
    }
}
