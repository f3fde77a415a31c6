/*
 * Asks the user to confirm deleting their account inside the ConfirmationFragment frame, with a
 * fixed title and message. Confirming asks the backbone to delete the account and then posts a
 * deletion-requested event. The cancel choice does nothing but close the dialog.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.event.DeleteAccountRequestedEvent;
import com.quasarix.chocodile.job.master.Backbone;
import com.quasarix.chocodile.ui.activity.InjectorActivity;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class DeleteAccountFragment extends ConfirmationFragment {

    @Inject Backbone backbone;
    @Inject EventBus eventBus;

    /**
     * Runs before the hooks, so backbone and eventBus are set when the delete choice executes.
     */
    @Override
    protected void inject() {
        ((InjectorActivity) getActivity()).inject(this);
    }

    @Override
    protected String getTitle() {
        return "Confirm Account Deletion";
    }

    @Override
    protected CharSequence getMessage() {
        return "Are you sure you want to delete your account?";
    }

    @Override
    protected Choice getPositiveChoice() {
        return new Choice("Delete") {
            @Override
            public void execute() {
                backbone.deleteAccount();
                eventBus.post(new DeleteAccountRequestedEvent());
            }
        };
    }

    @Override
    protected Choice getNegativeChoice() {
        return new Choice("Cancel") {
            @Override
            public void execute() {

            }
        };
    }
}
