/*
 * Shows a non-cancelable, multi-page consent dialog and reports the user's acceptance to the
 * Consent singleton. mCurrentTermsPage drives the flow: the accept button moves through pages 0
 * and 1, and links inside the message open option pages 2 and 3 or a WebViewDialog. updateViews
 * redraws the current page and rewrites the message's URL spans each time. Each resume starts a
 * session, each pause records its length, and both the pause and the final acceptance report the
 * time since the last resume. While resumed, the host activity is locked to portrait.
 */
package com.lorrafen.consent;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrafen.consent.analytics.ConsentLogger;
import com.lorrafen.consent.log.ConsentLog;
import com.lorrafen.consent.ui.ClickableNoUnderlineSpan;
import com.lorrafen.consent.ui.URLSpanNoUnderline;
import com.lorrafen.consent.ui.WebViewDialog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ConsentAcquireDialog extends DialogFragment implements View.OnClickListener {

    /**
     * GDPR Applies state.
     */
    public static final String PARAM_GDPR_APPLIES = "GDPR_APPLIES";

    /**
     * A pause longer than 10 * 1000 = 10 000 ms counts as a new session when updateSession runs on
     * the next resume.
     */
    private static final long OLD_SESSION_LENGTH_MILLIS = 10L * 1000L;

    private ConsentLogger mConsentLogger;
    private ConsentSettings mConsentSettings;

    /**
     * Read from the arguments in onCreate; only the value 1 makes isGDPRApplies true, so the
     * default 0 or any other value takes the single-page path.
     */
    private int GDPRApplies = 0;
    /**
     * Pages 0 and 1 are the main terms pages, and 2 and 3 are the option pages opened from them.
     * Because the instance is retained, this value survives view recreation and onCreateView
     * redraws the same page.
     */
    private int mCurrentTermsPage = 0;

    /**
     * Set on every resume and used by onPause and onTermsConsent to measure time since then;
     * mLastOnPause stays 0 until the first pause and is cleared on each resume.
     */
    private final AtomicLong mSessionStart = new AtomicLong(0);
    private final AtomicLong mLastOnPause = new AtomicLong(0);
    private final AtomicInteger mSessionNumber = new AtomicInteger();

    private View root;
    private TextView tvMessage;
    private TextView tvTitle;
    private ImageView ivBg;
    private TextView btnAccept;
    private TextView btnMore;

    /**
     * Filled in onResume before the portrait lock, so onPause can restore the activity's own
     * orientation setting.
     */
    private int mPrevOrientationMode;

    @Nullable
    private WebViewDialog mWebViewDialog;

    public ConsentAcquireDialog() {
        // Assigned here because the field is final; it casts the clicked view's tag to a String
        // and opens it in a WebViewDialog.
        linkClickListener = (view) -> {
            openLink((String) view.getTag());
        };
    }

    /**
     * Creates and shows the consent dialog.
     *
     * @param activity     Current activity.
     * @param GDPRApplies  Is GDPR applies to user or not.
     */
    public static ConsentAcquireDialog show(@NonNull FragmentActivity activity,
                                            int GDPRApplies) {

        Bundle args = new Bundle();
        args.putInt(PARAM_GDPR_APPLIES, GDPRApplies);
        return show(activity, args);
    }

    /**
     * Creates and shows the consent dialog.
     *
     * @param activity  Current activity.
     * @param args      DialogFragment arguments.
     */
    public static ConsentAcquireDialog show(@NonNull FragmentActivity activity, @Nullable Bundle args) {
        ConsentAcquireDialog GDPRTermsDialog = new ConsentAcquireDialog();
        if (GDPRTermsDialog.getArguments() == null) {
            GDPRTermsDialog.setArguments(args);
        } else {
            GDPRTermsDialog.getArguments().clear();
            GDPRTermsDialog.getArguments().putAll(args);
        }
        // The fragment tag is the class's simple name; the arguments must be set before show so
        // onCreate can read the GDPR value.
        GDPRTermsDialog.show(activity.getSupportFragmentManager(), ConsentAcquireDialog.class.getSimpleName());
        return GDPRTermsDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog; the dismiss calls in onClick end
        // it.
        this.setCancelable(false);
        // Keeps the page and session fields across configuration changes, which onDestroyView and
        // onCreateView depend on.
        this.setRetainInstance(true);

        if (getArguments() != null) {
            GDPRApplies = getArguments().getInt(PARAM_GDPR_APPLIES);
        }

        mConsentLogger = Consent.getInstance().getLogger();
        mConsentSettings = Consent.getInstance().getSettings();

        setStyle(DialogFragment.STYLE_NORMAL, R.style.eb_consent_BasicDialogTheme);
    }

    @Override
    public void onPause() {
        super.onPause();

        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(mPrevOrientationMode);
        }

        // Stored so the next updateSession can tell a short interruption from a new session.
        mLastOnPause.set(SystemClock.elapsedRealtime());

        final long sessionDuration = SystemClock.elapsedRealtime() - mSessionStart.get();
        Consent.getInstance().setLastSessionDuration(sessionDuration);
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = getActivity();
        if (activity != null) {
            // Lock to portrait, remembering the previous mode for onPause
            mPrevOrientationMode = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        updateSession();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained dialog, clearing the dismiss message stops the dialog from dismissing
        // itself when its view is torn down on rotation.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        // Drops view references so the retained fragment does not hold on to a destroyed view
        // hierarchy.
        root = null;
        tvMessage = null;
        tvTitle = null;
        ivBg = null;
        btnAccept = null;
        btnMore = null;

        super.onDestroyView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.eb_consent_consent_dialog, container, false);

        tvMessage = root.findViewById(R.id.tvMessage);
        tvTitle = root.findViewById(R.id.tvTitle);
        ivBg = root.findViewById(R.id.bg);

        btnAccept = root.findViewById(R.id.btnAccept);
        btnMore = root.findViewById(R.id.btnMore);

        btnAccept.setOnClickListener(this);
        btnMore.setOnClickListener(this);

        // Without a movement method, the clickable spans set by addCustomActionSpan would not
        // receive taps.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        setBackground();
        // Redraws whatever page was current, so a recreated view shows the same step; the page's
        // open event is logged again.
        updateViews(mCurrentTermsPage);

        onConsentUIShow();

        return root;
    }

    private void onConsentUIShow() {
        // blockingFirst waits on the calling thread for the stored flag; the show event is logged
        // and the flag saved only the first time.
        boolean isConsentUIShown = mConsentSettings.isConsentUIShown().blockingFirst();
        if (!isConsentUIShown) {
            mConsentLogger.logTermsShow();
            mConsentSettings.saveConsentUIShown();
        }
    }

    private void onTermsConsent() {
        final long sessionDuration = SystemClock.elapsedRealtime() - mSessionStart.get();
        Consent.getInstance().setLastSessionDuration(sessionDuration);
        // The session time is recorded before the grant. The value passed is 102 when GDPR applies
        // and 101 otherwise.
        Consent.getInstance().setConsentGranted(isGDPRApplies()
                ? 102
                : 101);
    }

    private void updateSession() {
        mSessionStart.set(SystemClock.elapsedRealtime());
        // getAndSet(0) reads and clears the pause time. For example, a pause at 100 000 ms and a
        // resume at 105 000 ms gives 5 000, which is a resume; a resume at 120 000 gives 20 000,
        // which is a new session. On the first resume the stored 0 makes the difference the whole
        // elapsedRealtime.
        if (SystemClock.elapsedRealtime() - mLastOnPause.getAndSet(0) > OLD_SESSION_LENGTH_MILLIS) {
            // new session
            mSessionNumber.incrementAndGet();
            mConsentLogger.onNewSessionStart();

            ConsentLog.d("New Terms session started: " + mSessionNumber.get());
        } else {
            // resume
            ConsentLog.d("Resume Terms session: " + mSessionNumber.get());
        }
    }

    private void setBackground() {
        Activity activity = getActivity();
        if (activity != null) {
            // Looks up a drawable named gdpr_bg in the host app's package at run time; a result of
            // 0 means none exists, so the root gets opaque white instead.
            final int bgId = getResources().getIdentifier("gdpr_bg", "drawable", activity.getPackageName());

            if (bgId > 0) {
                ivBg.setImageResource(bgId);
            } else {
                root.setBackgroundColor(0xFFFFFFFF);
            }
        }
    }

    private void updateViews(int termsPage) {
        // Animates the text and visibility changes that follow, but leaves the two buttons out so
        // their label swaps happen at once.
        TransitionManager.beginDelayedTransition((ViewGroup) root, new AutoTransition()
                .excludeTarget(btnAccept, true)
                .excludeTarget(btnMore, true));

        switch (termsPage) {
            case 0:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.eb_consent_terms_title_page_1);
                tvMessage.setText(R.string.eb_consent_terms_message_page_1);

                btnAccept.setText(R.string.eb_consent_terms_accept);
                btnMore.setVisibility(View.INVISIBLE);

                mConsentLogger.logTermsPage1Opened();

                break;
            case 1:
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.eb_consent_terms_title_page_2);
                tvMessage.setText(R.string.eb_consent_terms_message_page_2);

                btnAccept.setText(R.string.eb_consent_terms_accept_eu);
                btnMore.setVisibility(View.INVISIBLE);

                mConsentLogger.logTermsPage2Opened();

                break;
            case 2:
                // Option pages hide the title, turn the accept button into a close button, and
                // show btnMore only on page 3.
                mConsentLogger.logTermsPage1PopupOpened();
                tvTitle.setVisibility(View.GONE);
                tvMessage.setText(R.string.eb_consent_options_message_1);
                btnAccept.setText(R.string.eb_consent_close);
                btnMore.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mConsentLogger.logTermsPage2PopupOpened();
                tvTitle.setVisibility(View.GONE);
                tvMessage.setText(R.string.eb_consent_options_message_2);
                btnAccept.setText(R.string.eb_consent_close);
                btnMore.setVisibility(View.VISIBLE);
                break;
        }

        // Runs after the new text is set, so each page's links are rewired. An empty-URL link
        // opens page 2 from page 0 and page 3 from any other page.
        addCustomActionSpan(tvMessage, view -> {
            if (mCurrentTermsPage == 0) {
                mCurrentTermsPage = 2;
                updateViews(2);
            } else {
                mCurrentTermsPage = 3;
                updateViews(3);
            }
        });
    }

    private boolean isGDPRApplies() {
        return (GDPRApplies == 1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnAccept) {
            // On page 0, GDPR users go on to page 1 while others grant and dismiss at once. Pages
            // 2 and 3 go back to pages 0 and 1.
            switch (mCurrentTermsPage) {
                case 0:
                    if (isGDPRApplies()) {
                        mCurrentTermsPage = 1;
                        updateViews(1);
                    } else {
                        onTermsConsent();
                        dismiss();
                    }
                    break;
                case 1:
                    onTermsConsent();
                    dismiss();
                    break;
                case 2:
                    // return back
                    mConsentLogger.logTermsPage1PopupClosed("close");
                    mCurrentTermsPage = 0;
                    updateViews(0);
                    break;
                case 3:
                    // return back
                    mConsentLogger.logTermsPage2PopupClosed("close");
                    mCurrentTermsPage = 1;
                    updateViews(1);
                    break;
            }
        } else if (id == R.id.btnMore) {
            // btnMore is visible only on page 3, so this logs closing that page for the privacy
            // reason and opens the privacy page.
            mConsentLogger.logTermsPage2PopupClosed("privacy");
            openLink("https://company.example/privacy#targeted_ad");
        }
    }

    private final View.OnClickListener linkClickListener;

    private void addCustomActionSpan(@NonNull TextView textView,
                                     @Nullable View.OnClickListener clickListener) {

        // The text is copied into a SpannableString so its URLSpans can be swapped in place.
        Spannable spannable = new SpannableString(textView.getText());
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);

            // The original span is removed so that only the replacement handles the tap, at the
            // same start and end.
            spannable.removeSpan(span);

            // A link with an empty href becomes an in-dialog action. Any other link keeps its URL
            // and opens through linkClickListener.
            if (TextUtils.isEmpty(span.getURL())) {
                spannable.setSpan(new ClickableNoUnderlineSpan(clickListener),
                        start,
                        end,
                        0);
            } else {
                spannable.setSpan(new URLSpanNoUnderline(span.getURL(), linkClickListener),
                        start,
                        end,
                        0);
            }
        }
        textView.setText(spannable);
    }

    /**
     * Open WebViewDialog.
    */
    private void openLink(@Nullable String link) {
        // Closes any earlier web view dialog first, so mWebViewDialog tracks at most one shown
        // dialog.
        if (mWebViewDialog != null && mWebViewDialog.isAdded()) {
            mWebViewDialog.dismissAllowingStateLoss();
        }

        Bundle args = new Bundle();
        args.putString("url", link);

        mWebViewDialog = new WebViewDialog();
        mWebViewDialog.setArguments(args);

        // When the fragment is detached, the manager is null and the new dialog is created but not
        // shown.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            mWebViewDialog.show(fragmentManager, WebViewDialog.class.getSimpleName());
        }
    }
}
