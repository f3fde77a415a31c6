/*
 * Builds the menu of ways to invite someone to the app, shown through the OptionsFragment base.
 * prepare injects this fragment through its activity, which must be an InjectorActivity, and must
 * run before createOptions, which reads the username from session. createOptions formats one
 * invite message and offers it by SMS when some app can take the SMS intent, through any app that
 * accepts shared plain text, and as a download link copied to the clipboard.
 */
package com.quasarix.chocodile.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.squareup.phrase.Phrase;
import com.quasarix.chocodile.persistance.prefernces.Session;
import com.quasarix.chocodile.tracker.TrackUtil;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.adapter.MenuAdapter;
import com.quasarix.chocodile.util.Utils;
import com.quasarix.taptalk.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.log4j.Logger;

public class InviteFragment extends OptionsFragment {

    private Logger logger = Logger.getLogger(InviteFragment.class.getSimpleName());

    @Inject
    Session session;

    @Inject
    TrackUtil trackUtil;

    @Override
    protected void prepare() {
        InjectorActivity activity = (InjectorActivity) getActivity();
        activity.inject(this);
    }

    @Override
    protected String getTitle() {
        return "Invite via";
    }

    @Override
    protected List<MenuAdapter.Option> createOptions() {
        List<MenuAdapter.Option> options = new ArrayList<>();

        // The invite_text resource must hold the app_name, username and url keys, since Phrase
        // fails when a key is put that the pattern lacks or when a pattern key is left unset at
        // format time.
        final String inviteText = Phrase
                .from(getActivity(), R.string.invite_text)
                .put("app_name", getString(R.string.app_name))
                .put("username", session.getUsername())
                .put("url", "https://chatapp.example/download")
                .format()
                .toString();

        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category, the
        // ones startActivity can reach with this implicit intent.
        final Intent smsIntent = Utils.createSmsIntent(getActivity(), inviteText);
        final List<ResolveInfo> resolveInfos = getActivity()
                .getPackageManager()
                .queryIntentActivities(smsIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // only offer SMS when an app can handle the intent
        if (resolveInfos != null && resolveInfos.size() > 0)
            options.add(new MenuAdapter.Option("SMS") {
                @Override
                public void execute() {
                    try {
                        // An app may still be missing at click time, for example if it was
                        // uninstalled after the menu was built, so the failure is logged, sent as
                        // a tracking warning and shown as a toast.
                        startActivity(smsIntent);
                    } catch (ActivityNotFoundException e) {
                        logger.error("can't find sms app", e);
                        trackUtil.warn("InviteFragment", "ActivityNotFoundException for sending sms");
                        Toast.makeText(getActivity(), "Couldn't find sms app", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        options.add(new MenuAdapter.Option("Other App...") {
            @Override
            public void execute() {
                // ACTION_SEND with type text/plain lets any sharing app receive the same invite
                // text; no chooser is wrapped around the intent.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, inviteText);
                startActivity(shareIntent);
            }
        });

        options.add(new MenuAdapter.Option("Copy Download Link") {
            @Override
            public void execute() {
                // Only the download link goes to the clipboard, not the full invite text; the
                // first argument is the clip's label.
                Object systemService = getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipboardManager clipboard;
                clipboard = (ClipboardManager) systemService;
                ClipData clip = ClipData.newPlainText("Taptalk Download Link", "https://chatapp.example/download");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Download link copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });
        return options;
    }

    @Override
    protected boolean isOutsideTouchCancelable() {
        return true;
    }
}
