/*
 * Builds a two-item options menu on OptionsFragment for hiding the user's location. prepare
 * injects eventBus through the hosting InjectorActivity. Only the first item posts anything, a
 * TurnOffLocationCommand on that bus.
 */
package com.quasarix.chocodile.ui.fragment;

import com.quasarix.chocodile.command.TurnOffLocationCommand;
import com.quasarix.chocodile.ui.activity.InjectorActivity;
import com.quasarix.chocodile.ui.adapter.MenuAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TurnOffLocationFragment extends OptionsFragment {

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
        options.add(new MenuAdapter.Option("Hide my Location") {
            @Override
            public void execute() {
                eventBus.post(new TurnOffLocationCommand());
            }
        });
        options.add(new MenuAdapter.Option("Cancel") {
            // Posts no command, so choosing Cancel changes no state here.
            @Override
            public void execute() {
            }
        });
        return options;
    }

}
