/*
 * Runs a short yes/no questionnaire. Questions come from a string array, and each click on either
 * answer button goes through onAnswer, which counts Yes answers and advances the index. After the
 * fifth answer the question text is recentered and enlarged, then replaced with one of two HTML
 * result strings, and both buttons are faded and hidden. Views are looked up through a lazily
 * built id-to-view map that is emptied in onDestroyView.
 */
package com.braveto.quickcheck;

import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.ViewIds;
import com.braveto.view.BravetoButton;
import com.braveto.view.BravetoTextView;

import java.util.HashMap;

public final class QuickCheckFragment extends Fragment {
    /**
     * Position of the shown question. It starts at 0 and is incremented once per answer, so it
     * equals the number of answers given.
     */
    private int questionIndex;
    /**
     * Number of Yes answers; after five answers, a count below 2 selects the positive result text.
     */
    private int yesCount;
    public String[] questions;
    /**
     * Fades from transparent to opaque, and is restarted on the question view for each new
     * question and for the result.
     */
    private AlphaAnimation fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
    private HashMap<Integer, View> viewCache;

    /**
     * Static entry point the two click listeners use to reach the private onAnswer.
     */
    public static final void onAnswerClicked(QuickCheckFragment fragment, View view) {
        fragment.onAnswer(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BravetoApplication.getInstance().trackScreenView("Quick Check Screen");

        return inflater.inflate(R.layout.fragment_quickcheck, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded here, before any click can reach onAnswer, which indexes this array.
        this.questions = this.getResources().getStringArray(R.array.qc_questions);
        TextView questionView = (BravetoTextView)this.findCachedView(ViewIds.qc_question);
        questionView.setText(this.questions[this.questionIndex]);
        ((BravetoButton)this.findCachedView(ViewIds.qc_yes)).setOnClickListener(new YesClickListener(this));
        ((BravetoButton)this.findCachedView(ViewIds.qc_no)).setOnClickListener(new NoClickListener(this));
        this.fadeAnimation.setDuration(500L);
        this.fadeAnimation.setRepeatMode(Animation.REVERSE);
    }

    private final void onAnswer(View answerButton) {
        // Identity comparison with the cached Yes button; any other view, including No, counts as
        // a no.
        if (answerButton == (BravetoButton)this.findCachedView(ViewIds.qc_yes)) {
            ++this.yesCount;
        }

        ++this.questionIndex;
        // Trace: after the fifth click questionIndex becomes 5, so the result branch runs instead
        // of indexing questions[5].
        if (this.questionIndex < 5) {
            ((BravetoTextView)this.findCachedView(ViewIds.qc_question)).startAnimation(this.fadeAnimation);
            TextView questionView = (BravetoTextView)this.findCachedView(ViewIds.qc_question);
            questionView.setText(this.questions[this.questionIndex]);
        } else {
            // All questions answered: center the result text and hide the answer buttons
            ((BravetoTextView)this.findCachedView(ViewIds.qc_question)).startAnimation(this.fadeAnimation);
            // Both width and height wrap the content, so the text takes only its own size and can
            // be centered.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            TextView questionView = (BravetoTextView)this.findCachedView(ViewIds.qc_question);
            questionView.setLayoutParams(layoutParams);
            ConstraintSet constraintSet = new ConstraintSet();
            // The set starts as a copy of the root's current constraints, so only the question
            // view's anchors change.
            constraintSet.clone((ConstraintLayout)this.findCachedView(ViewIds.qc_root));
            // The old vertical anchors are cleared before the view is centered.
            constraintSet.clear(questionView.getId(), ConstraintSet.TOP);
            constraintSet.clear(questionView.getId(), ConstraintSet.BOTTOM);
            int questionId = questionView.getId();
            ViewGroup root = (ConstraintLayout)this.findCachedView(ViewIds.qc_root);
            constraintSet.centerHorizontally(questionId, root.getId());
            constraintSet.centerVertically(questionId, root.getId());
            constraintSet.applyTo((ConstraintLayout)this.findCachedView(ViewIds.qc_root));
            ((BravetoTextView)this.findCachedView(ViewIds.qc_question)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            // Lets links inside the HTML result text respond to taps.
            questionView.setMovementMethod(LinkMovementMethod.getInstance());
            // Example: answers Yes, No, No, No, No give yesCount 1 and the positive text; two or
            // more Yes answers give the negative text.
            if (this.yesCount < 2) {
                questionView.setText(Html.fromHtml(this.getResources().getString(R.string.qc_positive)));
            } else {
                questionView.setText(Html.fromHtml(this.getResources().getString(R.string.qc_negative)));
            }

            BravetoButton button = (BravetoButton)this.findCachedView(ViewIds.qc_yes);
            this.fadeOut(button, 500L);
            // GONE is set right after the fade starts, so the button vanishes at once rather than
            // after 500 ms.
            button.setVisibility(View.GONE);
            button = (BravetoButton)this.findCachedView(ViewIds.qc_no);
            this.fadeOut(button, 500L);
            button.setVisibility(View.GONE);
        }

    }

    private final ViewPropertyAnimator fadeOut(View view, long duration) {
        return view.animate().alpha(0.0F).setDuration(duration);
    }

    /**
     * Returns the view with this id from a lazily created map, searching the fragment's view on a
     * miss. It returns null when there is no fragment view, and a null search result is stored but
     * retried next time because get returns null.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                this.viewCache.put(id, view);
            }
        }

        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views keeps a later view hierarchy from being served views of the
        // destroyed one.
        this.clearViewCache();
    }
}
