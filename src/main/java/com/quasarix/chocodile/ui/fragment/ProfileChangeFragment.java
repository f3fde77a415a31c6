/*
 * Builds the profile settings menu on OptionsFragment with five options. They change the profile
 * image, display name, email or phone number, or sign out, and each works by posting a command on
 * the EventBus. prepare injects eventBus through the hosting InjectorActivity. Because
 * OptionsFragment calls prepare before createOptions, the bus is set before any option can run.
 * Tapping outside the dialog closes it.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.command.ChangePhoneNumberDialogCommand;
import com.quasarix.chocodile.command.OpenSignOutDialogCommand;
import com.quasarix.chocodile.command.ShowChangeEmailDialogCommand;
import com.quasarix.chocodile.command.ShowChangeNameDialogCommand;
import com.quasarix.chocodile.command.ShowProfileImageChangeDialogCommand;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.adapter.MenuAdapter;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileChangeFragment extends OptionsFragment {

    /**
     * Stays null until prepare runs inside onCreateDialog.
     */
    @Inject
    EventBus eventBus;

    @Override
    protected void prepare() {
        ((InjectorActivity) getActivity()).inject(this);
    }

    @Override
    protected String getTitle() {
        // The title comes from a string resource; getActivity is attached while onCreateDialog
        // runs, so it is non-null here.
        return getActivity().getString(R.string.profile_change_title);
    }

    @Override
    protected List<MenuAdapter.Option> createOptions() {
        List<MenuAdapter.Option> options = new ArrayList<MenuAdapter.Option>();

        options.add(new MenuAdapter.Option("Change Profile Image") {
            @Override
            public void execute() {
                eventBus.post(new ShowProfileImageChangeDialogCommand());
            }
        });

        options.add(new MenuAdapter.Option("Change Display Name") {
            @Override
            public void execute() {
                eventBus.post(new ShowChangeNameDialogCommand());
            }
        });

        options.add(new MenuAdapter.Option("Change Email") {
            @Override
            public void execute() {
                eventBus.post(new ShowChangeEmailDialogCommand());
            }
        });

        options.add(new MenuAdapter.Option("Change Phone Number") {
            @Override
            public void execute() {
                eventBus.post(new ChangePhoneNumberDialogCommand());
            }
        });

        // Sign Out is the last row and is drawn in red. It does not sign out by itself; it only
        // posts a command that asks for the sign-out dialog.
        options.add(new MenuAdapter.Option("Sign Out", getResources().getColor(R.color.internal_red)) {
            @Override
            public void execute() {
                eventBus.post(new OpenSignOutDialogCommand());
            }
        });

        return options;
    }

    @Override
    protected boolean isOutsideTouchCancelable() {
        return true;
    }
}
