/*
 * Finds an email address among the accounts on the device and posts it on EventBus in a
 * ProfileFetchedEvent. Context and EventBus arrive by field injection.
 */
package com.quasarix.chocodile.job;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.quasarix.chocodile.annotation.ForApplication;
import com.quasarix.chocodile.event.ProfileFetchedEvent;
import com.quasarix.chocodile.util.Priority;

import de.greenrobot.event.EventBus;

import java.util.regex.Pattern;

import javax.inject.Inject;

public class GetUserProfileJob extends Job{

    @ForApplication @Inject Context context;
    @Inject EventBus eventBus;

    public GetUserProfileJob() {
        super(new Params(Priority.medium));
    }

    @Override public void onAdded() {

    }

    @Override public void onRun() throws Throwable {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // An empty account list leaves email null.
        Account[] accounts = AccountManager.get(context).getAccounts();
        String email = null;
        // Each account whose name is an email address overwrites email, and the loop stops at the
        // first such account whose type contains com.google. For example, a@x (another type), b@y
        // (com.google) and c@z (com.google) yield b@y. Two other-type accounts a@x and d@w yield
        // d@w, the last match.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                email = account.name;

                if ((email != null) && account.type.contains("com.google")) {
                    break;
                }
            }
        }
        // No display name is known here. If no account name matches, the posted email is null.
        eventBus.post(new ProfileFetchedEvent(null, email));
    }

    @Override protected void onCancel() {

    }

    @Override protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
