/*
 * Builds a two-item options menu on top of OptionsFragment. Neither item acts on the account
 * itself: each one only posts a command on the injected EventBus for other code to handle. prepare
 * injects eventBus through the hosting activity, which must be an InjectorActivity or the cast
 * throws, and eventBus is read only when an item's execute runs.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.command.ShowDeleteAccountDialogCommand;
import com.quasarix.chocodile.command.SignOutCommand;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.adapter.MenuAdapter;
import com.quasarix.taptalk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SignOutOptionsFragment extends OptionsFragment {

    @Inject
    EventBus eventBus;

    @Override
    protected void prepare() {
        InjectorActivity activity = (InjectorActivity) getActivity();
        activity.inject(this);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected List<MenuAdapter.Option> createOptions() {
        List<MenuAdapter.Option> options = new ArrayList<>();
        // The delete item gets the internal_red color and only asks for a dialog via
        // ShowDeleteAccountDialogCommand, so nothing is deleted at this point.
        options.add(new MenuAdapter.Option("Delete Account", getResources().getColor(R.color.internal_red)) {
            @Override
            public void execute() {
                eventBus.post(new ShowDeleteAccountDialogCommand());
            }
        });
        options.add(new MenuAdapter.Option("Just Sign Out") {
            @Override
            public void execute() {
                eventBus.post(new SignOutCommand(true));
            }
        });
        return options;
    }
}
